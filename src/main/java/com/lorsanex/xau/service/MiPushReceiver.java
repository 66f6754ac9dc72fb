/*
 * Handles callbacks from the MiPush SDK: pass-through messages and command results are only
 * logged, a tapped notification opens a screen chosen by its "type" extra, and a successful
 * registration runs a fresh LoginViewModel init. Screens are looked up by class name at run time
 * and started in a new task. Each callback calls the SDK base method first, then logs the message.
 */
package com.lorsanex.xau.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import app.auth.LoginViewModel;

import java.util.List;
import java.util.Map;

/**
 * 小米推送消息接收器
 */
public final class MiPushReceiver extends PushMessageReceiver {
    
    public final String TAG = "MiPushReceiver";
    
    /**
     * 接收透传消息
     */
    @Override
    public final void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        super.onReceivePassThroughMessage(context, message);
        
        // 记录消息日志
        String logMessage = "收到透传消息: " + message;
        Log.d(TAG, logMessage);
    }
    
    /**
     * 处理通知点击
     */
    @Override
    public final void onNotificationMessageClicked(Context context, MiPushMessage message) {
        super.onNotificationMessageClicked(context, message);
        
        // 记录通知点击日志
        String logMessage = "用户点击了通知: " + message;
        Log.d(TAG, logMessage);
        
        // With no message or context, a tap does nothing beyond the log above.
        if (message != null && context != null) {
            // The "type" extra picks the branch, and "idx" or "messageId" carries the id of the
            // item to open.
            Map<String, String> extras = message.getExtra();
            
            // 根据消息类型打开对应页面
            if (extras.containsKey("type")) {
                String type = extras.get("type");
                // The key can be present with a null value, so this check is still needed; an
                // unknown type matches no case and nothing opens.
                if (type != null) {
                    switch (type) {
                        case "tradsignal":
                            // Example: type "tradsignal" with idx "42" starts
                            // TradeSignalDetailActivity with signal_id "42"; without idx nothing
                            // opens.
                            String signalId = extras.get("idx");
                            if (signalId != null) {
                                try {
                                    // Class.forName resolves the activity only at run time, so a
                                    // renamed or removed class is not caught at compile time and
                                    // ends in the catch below.
                                    android.content.Intent intent = new android.content.Intent(context, 
                                        Class.forName("com.lorsanex.xau.ui.signal.TradeSignalDetailActivity"));
                                    intent.putExtra("signal_id", signalId);
                                    // A receiver's context is not an Activity, and Android
                                    // requires this flag to start an activity from such a context.
                                    intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                    // Returning skips the break, so reaching the break means no id
                                    // or no class, and the tap opens nothing.
                                    return;
                                } catch (ClassNotFoundException e) {
                                    // A missing target class is logged; a tap never crashes.
                                    Log.e(TAG, "页面不存在", e);
                                }
                            }
                            break;
                            
                        case "keybar":
                            // Same pattern as the trade signal branch, with the id passed as
                            // "bar_id".
                            String barId = extras.get("idx");
                            if (barId != null) {
                                try {
                                    android.content.Intent intent = new android.content.Intent(context, 
                                        Class.forName("com.lorsanex.xau.ui.signal.KeyBarDetailActivity"));
                                    intent.putExtra("bar_id", barId);
                                    intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                    return;
                                } catch (ClassNotFoundException e) {
                                    Log.e(TAG, "页面不存在", e);
                                }
                            }
                            break;
                            
                        case "message":
                            // Unlike the other types, the id is read from "messageId" and passed
                            // on under that same key.
                            String messageId = extras.get("messageId");
                            if (messageId != null) {
                                try {
                                    // The generic container activity gets the fragment to show as
                                    // a class-name string extra.
                                    android.content.Intent intent = new android.content.Intent(context, 
                                        Class.forName("com.lorsanex.xau.ui.common.FragmentContainerActivity"));
                                    // No message detail screen exists: the board opens instead.
                                    intent.putExtra("fragment_class", "com.lorsanex.xau.ui.discussion.MessageBoardFragment");
                                    intent.putExtra("messageId", messageId);
                                    intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                    return;
                                } catch (ClassNotFoundException e) {
                                    Log.e(TAG, "页面不存在", e);
                                }
                            }
                            break;
                    }
                }
            }
        }
    }
    
    /**
     * 接收注册结果
     */
    @Override
    public final void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        super.onReceiveRegisterResult(context, message);
        
        // 记录注册结果日志
        String logMessage = "注册结果: " + message;
        Log.d(TAG, logMessage);
        // A new registration id goes to the server with the device id when a user is logged in.
        if (message != null && message.getResultCode() == 0 && context != null) {
            // The application context outlives this callback, so it is passed instead of the
            // receiver's context.
            new LoginViewModel().init(context.getApplicationContext());
        }
    }
    
    /**
     * 接收命令响应
     */
    @Override
    public final void onCommandResult(Context context, MiPushCommandMessage message) {
        super.onCommandResult(context, message);
        
        // 记录命令响应日志
        String logMessage = "命令响应: " + message;
        Log.d(TAG, logMessage);
        
        if (message != null) {
            String command = message.getCommand();
            // A code of 0 is treated as success here and in the register result above; reason is
            // used only in the default log.
            long resultCode = message.getResultCode();
            String reason = message.getReason();
            List<String> arguments = message.getCommandArguments();
            
            // 命令为空时按未知命令处理
            switch (command != null ? command : "") {
                // Known commands log only on success, so a failed known command logs nothing
                // beyond the line above, while unknown commands also log code and reason.
                case "register":
                    if (resultCode == 0) {
                        Log.d(TAG, "小米推送注册成功");
                        String regId;
                        // Short-circuiting means arguments.get(0) runs only for a non-null list; a
                        // null list or null first element logs an empty id, and ["abc"] logs
                        // "推送ID: abc".
                        if (arguments == null || (regId = arguments.get(0)) == null) {
                            regId = "";
                        }
                        Log.d(TAG, "推送ID: " + regId);
                    }
                    break;
                    
                case "set-alias":
                    if (resultCode == 0) {
                        Log.d(TAG, "设置别名成功");
                    }
                    break;
                    
                case "unset-alias":
                    if (resultCode == 0) {
                        Log.d(TAG, "取消别名成功");
                    }
                    break;
                    
                case "set-user-account":
                    if (resultCode == 0) {
                        Log.d(TAG, "设置用户账号成功");
                    }
                    break;
                    
                case "unset-user-account":
                    if (resultCode == 0) {
                        Log.d(TAG, "取消用户账号成功");
                    }
                    break;
                    
                case "pause-push":
                    if (resultCode == 0) {
                        Log.d(TAG, "暂停推送成功");
                    }
                    break;
                    
                case "resume-push":
                    if (resultCode == 0) {
                        Log.d(TAG, "恢复推送成功");
                    }
                    break;
                    
                default:
                    // A null command reaches this branch through the "" substitute and is printed
                    // as "null".
                    Log.d(TAG, "命令: " + command + ", 结果: " + resultCode + ", 原因: " + reason);
                    break;
            }
        }
    }
}
