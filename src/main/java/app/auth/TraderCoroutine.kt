package app.auth

import android.util.Log
import app.messageboard.MessageBoardViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The coroutine body callers launch: kind 2 loads the message board's symbols
 * (MessageBoardViewModel); kinds 0 (the trader page) and 1 (unfollow) serve issue 10, not joined
 * yet (TraderCoroutinePendingParts). completion is the launcher's slot and is not used.
 */
class TraderCoroutine(
    private val target: Any,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = when (kind) {
        2 -> (target as MessageBoardViewModel).loadSymbols()
        else -> Unit
    }
}

/**
 * The server's symbols, when it names any, are loaded on the main dispatcher. Otherwise:
 * Every path, including a null repository or a thrown error, finishes by loading defaultSymbols on
 * the main dispatcher.
 */
suspend fun MessageBoardViewModel.loadSymbols() {
    try {
        repository?.let { repo ->
            val response = repo.getHowTalkInfo("android", lastSymbol ?: "").execute()
            val symbols = response.body()?.symbols
            
            if (response.isSuccessful && !symbols.isNullOrEmpty()) {
                withContext(Dispatchers.Main) {
                    loadSymbols(symbols)
                }
            } else {
                withContext(Dispatchers.Main) {
                    loadSymbols(defaultSymbols)
                }
            }
        } ?: run {
            withContext(Dispatchers.Main) {
                loadSymbols(defaultSymbols)
            }
        }
    } catch (e: Exception) {
        Log.e("MessageBoardViewModel", "加载品种列表异常", e)
        withContext(Dispatchers.Main) {
            loadSymbols(defaultSymbols)
        }
    }
}
