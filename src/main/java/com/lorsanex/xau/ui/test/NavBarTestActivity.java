package com.lorsanex.xau.ui.test;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.NavDirection;
import app.ui.NavBarActionTask;

import com.lorsanex.xau.R;
import com.lorsanex.xau.ui.common.NavBar;

/**
 * Test screen of the NavBar: the left (close) icon toasts and closes the screen, the right icon
 * only toasts.
 */
public final class NavBarTestActivity extends AppCompatActivity {
    public NavBar navBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav_bar_test);
        navBar = findViewById(R.id.navbar);
        NavBar.configure(navBar, "NavBar测试", NavDirection.CLOSE, new NavBarActionTask(this, 0),
                android.R.drawable.ic_menu_more, new NavBarActionTask(this, 1), 0);
    }
}
