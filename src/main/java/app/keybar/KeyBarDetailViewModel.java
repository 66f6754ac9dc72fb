package app.keybar;

import android.util.Log;

import androidx.lifecycle.a0_2;
import androidx.lifecycle.q0_2;

import internal.NullChecks;
import model.KeyBarDetail;

/**
 * KeyBarDetailViewModel — 关键形态详情数据 + 标记操作。
 */
public final class KeyBarDetailViewModel extends q0_2 {

    public KeyBarDetailViewModel() {
        this.signal = new a0_2(null);
        this.markingFlag = new a0_2(Boolean.FALSE);
        this.errorMessage = new a0_2(null);
        this.markedState = new a0_2(Boolean.FALSE);
        this.busy = new a0_2(Boolean.FALSE);
    }

    /**
     * 标记/取消标记当前信号。
     */
    public final void markSignal() {
        String id = this.signalId;
        a0_2 errors = this.errorMessage;
        // Needs both a non-empty signalId and a loaded signal. Otherwise only the generic failure
        // text is set and busy is never raised.
        if (id != null && id.length() != 0) {
            a0_2 signal = this.signal;
            if (signal.d() != null) {
                Object current = signal.d();
                NullChecks.checkNotNull(current);
                KeyBarDetail detail = (KeyBarDetail) current;
                Boolean isMarked = (Boolean) this.markedState.d();

                a0_2 busy = this.busy;
                // busy is raised before the request. The catch lowers it again so the UI leaves
                // its busy state after a failure.
                busy.h(Boolean.TRUE);

                try {
                    throw null;
                } catch (Exception e) {
                    busy.h(Boolean.FALSE);
                    // The exception message is appended to the prefix. A null message shows as the
                    // text "null".
                    errors.h("标记操作失败：" + e.getMessage());
                    Log.e("KeyBarDetailViewModel", "标记操作异常", e);
                    return;
                }
            }
        }
        errors.h("操作失败：认证信息无效或数据未加载");
    }

    // ── 状态 ────────────────────────────────────────────────────────────

    /** 当前信号 */
    public final a0_2 signal;
    public final a0_2 markingFlag;
    public final a0_2 errorMessage;
    /** 当前是否已标记 */
    public final a0_2 markedState;
    public final a0_2 busy;

    public String signalId;
}
