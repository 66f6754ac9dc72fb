/*
 * Handles the reply to a mark request: each path first clears the view model's operating flag. A
 * success copies the requested state into the detail object and the marked LiveData. An error
 * status or a failed call leaves both unchanged and posts an error message.
 */
package app.keybar;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import signal.TradeSignalDetail;

/**
 * Answer of the mark request sent by TradeSignalViewModel.toggleMark: ends the operation and, on
 * success, stores the new mark state (the detail screen restyles its button from it).
 */
@SuppressWarnings("rawtypes")
public final class MarkResultCallback implements Callback {
    public final TradeSignalViewModel viewModel;
    /**
     * The state asked for before the call, applied only when the server answers with success.
     */
    public final boolean newState;
    public final TradeSignalDetail detail;

    public MarkResultCallback(TradeSignalViewModel viewModel, boolean newState, TradeSignalDetail detail) {
        this.viewModel = viewModel;
        this.newState = newState;
        this.detail = detail;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Cleared before the result is checked, so the busy flag drops on every outcome.
        viewModel.operating.setValue(Boolean.FALSE);
        if (response.isSuccessful()) {
            detail.marked = newState;
            viewModel.marked.setValue(newState);
        } else {
            Log.e("TradeSignalDetailViewModel", "标记操作失败: " + response.code());
            viewModel.errorMessage.setValue("标记操作失败：" + response.code() + " " + response.message());
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        viewModel.operating.setValue(Boolean.FALSE);
        Log.e("TradeSignalDetailViewModel", "标记操作失败", t);
        viewModel.errorMessage.setValue("标记操作失败：" + t.getMessage());
    }
}
