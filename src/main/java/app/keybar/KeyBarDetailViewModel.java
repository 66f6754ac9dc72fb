/*
 * Holds the state of one key bar's detail screen in a0_2 holders and fills it from two network
 * calls. The caller sets token and barId before loadDetail, which fetches the bar together with
 * its mark. toggleMark then needs a loaded signal and sends the flipped mark. Each response
 * callback first clears its own flag (loading or busy), then either stores the result or puts a
 * text into errorMessage, which both calls share for errors.
 */
package app.keybar;

import android.util.Log;

import androidx.lifecycle.a0_2;
import androidx.lifecycle.ViewModel;

import internal.NullChecks;
import model.KeyBarDetail;
import network.ApiHolder;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import signal.SignalResult;
import signal.SubActionRequest;

/**
 * KeyBarDetailViewModel — 关键形态详情数据 + 标记操作。
 */
public final class KeyBarDetailViewModel extends ViewModel {

    public KeyBarDetailViewModel() {
        // Initial state: no signal and no error, with loading, isMarked and busy all FALSE.
        this.signal = new a0_2(null);
        this.loading = new a0_2<>(Boolean.FALSE);
        this.errorMessage = new a0_2(null);
        this.isMarked = new a0_2<>(Boolean.FALSE);
        this.busy = new a0_2(Boolean.FALSE);
    }

    /**
     * 加载当前关键形态：GET /api/subinfo/fetchOneBar。The bar's mark for this user comes with it.
     */
    public final void loadDetail() {
        String authToken = this.token;
        String id = this.barId;
        // Missing or empty credentials only set an error: loading is not raised and no request is
        // sent.
        if (authToken == null || authToken.length() == 0 || id == null || id.length() == 0) {
            errorMessage.setValue("加载失败：认证信息无效或参数缺失");
            return;
        }
        // Raised before enqueue. Both callbacks lower it before anything else, so it is cleared on
        // every outcome.
        loading.setValue(Boolean.TRUE);
        ApiHolder.subInfoApi().fetchOneBar(authToken, id).enqueue(new Callback<SignalResult<KeyBarDetail>>() {
            @Override
            public void onResponse(Call<SignalResult<KeyBarDetail>> call, Response<SignalResult<KeyBarDetail>> response) {
                loading.setValue(Boolean.FALSE);
                SignalResult<KeyBarDetail> body = response.body();
                // Success needs all four conditions: an HTTP 2xx, a parsed body, its success flag
                // set, and non-null data.
                if (response.isSuccessful() && body != null && body.success && body.data != null) {
                    signal.setValue(body.data);
                    // The mark comes with the detail, so isMarked is set from the same response.
                    isMarked.setValue(body.data.marked);
                    return;
                }
                String message = body != null ? body.message : null;
                // The server's message takes priority; without one, the HTTP status is used. For
                // example, a 404 with no body gives 加载失败：HTTP 404.
                errorMessage.setValue("加载失败：" + (message != null ? message : "HTTP " + response.code()));
            }

            @Override
            public void onFailure(Call<SignalResult<KeyBarDetail>> call, Throwable t) {
                loading.setValue(Boolean.FALSE);
                errorMessage.setValue("网络异常，请稍后重试");
                Log.e("KeyBarDetailViewModel", "加载关键形态失败", t);
            }
        });
    }

    /**
     * 标记/取消标记当前信号。
     */
    public final void toggleMark() {
        String token = this.token;
        // The holder is captured so the enqueued callbacks below report into the same
        // errorMessage.
        a0_2 errors = this.errorMessage;
        // Needs both a non-empty token and a loaded signal. Otherwise only the generic failure
        // text is set and busy is never raised.
        if (token != null && token.length() != 0) {
            a0_2 signal = this.signal;
            if (signal.d() != null) {
                Object current = signal.d();
                NullChecks.checkNotNull(current);
                KeyBarDetail detail = (KeyBarDetail) current;
                Boolean currentMark = (Boolean) this.isMarked.getValue();

                a0_2 busy = this.busy;
                busy.h(Boolean.TRUE);

                try {
                    // A null mark counts as unmarked, so the first tap marks.
                    boolean newState = !Boolean.TRUE.equals(currentMark);
                    SubActionRequest request = new SubActionRequest();
                    request.id = detail.id;
                    // The request names its target by detail.id with a fixed type of keybar, and
                    // state carries the mark to apply.
                    request.type = "keybar";
                    request.state = newState;
                    ApiHolder.subInfoApi().doAction(token, request).enqueue(new Callback<SignalResult<Boolean>>() {
                        @Override
                        public void onResponse(Call<SignalResult<Boolean>> call, Response<SignalResult<Boolean>> response) {
                            busy.setValue(Boolean.FALSE);
                            SignalResult<Boolean> body = response.body();
                            if (response.isSuccessful() && body != null && body.success) {
                                // The state returned by the server is preferred; when data is
                                // null, the requested newState is stored. For example, toggling
                                // from TRUE sends false and stores false.
                                KeyBarDetailViewModel.this.isMarked.setValue(body.data != null ? body.data : newState);
                                return;
                            }
                            String message = body != null ? body.message : null;
                            errors.setValue("标记操作失败：" + (message != null ? message : "HTTP " + response.code()));
                        }

                        @Override
                        public void onFailure(Call<SignalResult<Boolean>> call, Throwable t) {
                            busy.setValue(Boolean.FALSE);
                            // The failure text uses the throwable's message, which may be null and
                            // then reads 标记操作失败：null.
                            errors.setValue("标记操作失败：" + t.getMessage());
                        }
                    });
                    return;
                } catch (Exception e) {
                    busy.h(Boolean.FALSE);
                    errors.h("标记操作失败：" + e.getMessage());
                    Log.e("KeyBarDetailViewModel", "标记操作异常", e);
                    return;
                }
            }
        }
        // Reached only when the token is missing or empty, or when no signal has been loaded.
        errors.h("操作失败：认证信息无效或数据未加载");
    }

    // ── 状态 ────────────────────────────────────────────────────────────

    /** 当前信号 */
    public final a0_2<KeyBarDetail> signal;
    public final a0_2<Boolean> loading;
    public final a0_2<String> errorMessage;
    /** 当前是否已标记 */
    public final a0_2<Boolean> isMarked;
    public final a0_2<Boolean> busy;

    /** The login token, sent as Authorization (checked first by toggleMark). */
    public String token;
    /** The key bar shown. */
    public String barId;
}
