package com.lorsanex.xau.ui.common

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import app.callbacks.NavDirection

/**
 * NavBar's Kotlin face: `navBar.configure(title = …, navDirection = …, navigationAction = { … })`
 * with named and default arguments, the same setup as the static NavBar.configure.
 */
abstract class NavBarBase(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    fun configure(
        title: String,
        navDirection: NavDirection = NavDirection.BACK,
        navigationAction: (() -> Unit)? = null,
        rightIconRes: Int? = null,
        rightAction: (() -> Unit)? = null
    ) {
        NavBar.configure(this as NavBar, title, navDirection, navigationAction, rightIconRes, rightAction, 0)
    }
}
