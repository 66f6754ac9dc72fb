package app.callbacks

/** What MessagePostDialog runs after a successful post (MessageBoardFragment hands it NavigationAction kind 3). */
typealias PostCallback = () -> Any?
