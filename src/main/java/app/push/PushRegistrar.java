/*
 * Handles the results of register and unregister commands. On a successful register (errorCode 0),
 * it copies the reg id and secret into the ClientInfo already held in clientInfos under the
 * command's appId and marks it valid. It then caches that ClientInfo in ClientInfoStore and saves
 * it as JSON in shared preferences. Both methods report the outcome through PushSender, even when
 * nothing was stored.
 */
package app.push;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import k6.PushSender;
import u4.Logger;
import app.codec.BaseMessage;
import app.codec.RegisterCommand;
import app.codec.UnregisterCommand;

/**
 * 客户端注册/注销管理类
 */
public abstract class PushRegistrar
{
    /**
     * Keyed by appId; handleRegister only updates entries already present here and never adds one.
     */
    public static final HashMap clientInfos = new HashMap();

    static
    {
        new HashMap();
    }

    public static void handleRegister(Context context, RegisterCommand command){
        String s = command.appId;
        long l = command.errorCode;
        ArrayList arraylist = null;
        // Only a successful registration updates and persists the client info
        if(l == 0L) {
            HashMap hashmap = clientInfos;
            ClientInfo clientInfo = (ClientInfo)hashmap.get(s);
            // With no entry for this appId, nothing is saved, but the result is still reported
            // below.
            if(clientInfo != null) {
                String s4 = command.regId;
                String s5 = command.regSecret;
                clientInfo.regId = s4;
                clientInfo.regSecret = s5;
                Context context1 = clientInfo.context;
                // The version name comes from the package of the context stored in the ClientInfo,
                // not from the context passed in.
                clientInfo.versionName = BaseMessage.getVersionName(context1, context1.getPackageName());
                clientInfo.valid = true;
                ClientInfoStore clientinfostore = ClientInfoStore.getInstance(context);
                ((HashMap)clientinfostore.infoMap).put(s, clientInfo);
                String json;
                try {
                    JSONObject object = new JSONObject();
                    object.put("appId", clientInfo.appId);
                    object.put("appToken", clientInfo.appToken);
                    object.put("regId", clientInfo.regId);
                    object.put("regSec", clientInfo.regSecret);
                    object.put("vName", clientInfo.versionName);
                    object.put("valid", clientInfo.valid);
                    object.put("paused", clientInfo.paused);
                    object.put("envType", clientInfo.envType);
                    object.put("regResource", clientInfo.regResource);
                    json = object.toString();
                } catch (Throwable t) {
                    Logger.error(t);
                    // A null json makes putString below remove the key instead of storing a value.
                    json = null;
                }
                String key = androidx.activity.g.q("hybrid_app_info_", s);
                ClientInfoStore.getPreferences((Context)clientinfostore.context).edit().putString(key, json).commit();
            }
        }
        // The reg id list stays null when the command has no regId, for example after a failed
        // registration.
        if(!TextUtils.isEmpty(command.regId)) {
            arraylist = new ArrayList();
            arraylist.add(command.regId);
        }
        PushSender.sendCommandResult("register", arraylist, command.errorCode, command.reason, null, null);
    }

    public static void unregister(UnregisterCommand command)
    {
        // Unlike register, this leaves clientInfos and the stored preferences untouched.
        PushSender.sendCommandResult("unregister", null, command.errorCode, command.reason, null, null);
    }
}
