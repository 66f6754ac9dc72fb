/*
 * Treats a reply as a success only when the HTTP status is 2xx, a body was parsed, and that body's
 * success flag is true. Every other reply is logged as an error, and transport failures arrive in
 * onFailure with their exception.
 */
package app.messageboard;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import talk.TalkResult;

/** Logs the answer of POST /api/apptalk/doaction (ActionClickListener kind 0). */
public final class ActionResultCallback implements Callback<TalkResult> {
    @Override
    public void onResponse(Call<TalkResult> call, Response<TalkResult> response) {
        TalkResult result = response.body();
        if (response.isSuccessful() && result != null && result.success) {
            Log.d("MessageBoardPanel", "操作成功");
        } else {
            // Without a body the HTTP status message is logged; with one, the server's own message
            // is logged, even when it is null.
            Log.e("MessageBoardPanel", "操作失败: " + response.code() + " " + (result == null ? response.message() : result.message));
        }
    }

    @Override
    public void onFailure(Call<TalkResult> call, Throwable t) {
        Log.e("MessageBoardPanel", "操作失败", t);
    }
}
