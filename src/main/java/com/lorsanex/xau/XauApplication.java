/*
 * On process start, opens the private "auth_prefs" shared preferences and stores them in a static
 * holder so later code can read them, then logs completion.
 */
package com.lorsanex.xau;

import android.app.Application;
import android.util.Log;

import prefs.AuthPrefsHolder;

/**
 * XAU应用程序类
 */
public final class XauApplication extends Application {
    
    public final String TAG = "XauApplication";
    
    @Override
    public final void onCreate() {
        super.onCreate();
        
        // 初始化认证信息存储
        AuthPrefsHolder.preferences = getSharedPreferences("auth_prefs", MODE_PRIVATE);
        
        Log.d(TAG, "应用初始化完成");
    }
}
