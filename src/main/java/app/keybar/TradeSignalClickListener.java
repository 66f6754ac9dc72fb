/*
 * Handles three kinds of click on the trade-signal detail screen, chosen by mode, all acting on
 * the fragment's viewModel. Mode 0 plays a press animation, asks toggleMark to flip the mark and
 * shows a toast. Mode 1 passes true to refreshing. Any other mode opens a dialog previewing the
 * signal's image. The preview wires a ScaleGestureDetector to the image container through
 * TouchListener mode 0 and ImageZoomListener, and loads the image with BackgroundTaskCoroutine
 * mode 0.
 */
package app.keybar;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorsanex.xau.R;
import androidx.appcompat.app.AlertDialog;

import com.lorsanex.xau.ui.signal.TradeSignalDetailFragment;

import app.messageboard.ActionClickListener;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import signal.TradeSignalDetail;

public final class TradeSignalClickListener implements View.OnClickListener {
    public final int mode;
    public final TradeSignalDetailFragment fragment;

    public TradeSignalClickListener(TradeSignalDetailFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                try {
                    // The view shrinks to 95% over 100 ms, and the end action is given the same
                    // view.
                    view.animate()
                            .scaleX(0.95f)
                            .scaleY(0.95f)
                            .setDuration(100)
                            .withEndAction(new DelayedViewAction(view, 1))
                            .start();

                    TradeSignalViewModel viewModel = fragment.viewModel;
                    if (viewModel == null) {
                        p5.g.j("viewModel");
                        throw null;
                    }
                    viewModel.toggleMark();
                    TradeSignalViewModel tradeSignalViewModel = fragment.viewModel;
                    if (tradeSignalViewModel == null) {
                        p5.g.j("viewModel");
                        throw null;
                    }
                    // toggleMark does not change marked itself, so this reads the state before the
                    // toggle and the text predicts the new one. false gives 已标记, true gives 已取消标记,
                    // and null gives 已标记.
                    Boolean cm = (Boolean) tradeSignalViewModel.marked.d();
                    String message = cm != null ? cm ^ true ? "已标记" : "已取消标记" : "已标记";
                    Toast.makeText(fragment.K(), message, Toast.LENGTH_SHORT).show();
                } catch (Exception exception) {
                    Log.e("TradeSignalDetail", "标记操作异常", exception);
                    Toast.makeText(fragment.K(), "标记操作失败: " + exception.getMessage(), Toast.LENGTH_SHORT).show();
                }
                return;
            case 1:
                TradeSignalViewModel tradeSignalViewModel = fragment.viewModel;
                if (tradeSignalViewModel == null) {
                    p5.g.j("viewModel");
                    throw null;
                }
                // Mode 1 loads nothing itself; it only passes true to refreshing.h.
                tradeSignalViewModel.refreshing.h(true);
                return;
            default:
                TradeSignalDetailFragment tradeSignalDetailFragment = fragment;
                TradeSignalViewModel tradeSignalViewModel2 = tradeSignalDetailFragment.viewModel;
                if (tradeSignalViewModel2 == null) {
                    p5.g.j("viewModel");
                    throw null;
                }
                TradeSignalDetail tradeSignalDetail = (TradeSignalDetail) tradeSignalViewModel2.signalDetail.d();
                // Without a loaded detail, or with a null URL, the click does nothing. An empty
                // URL shows a toast instead of the dialog.
                if (tradeSignalDetail != null) {
                    String str = tradeSignalDetail.imageUrl;
                    if (str != null) {
                        if (str.length() > 0) {
                            AlertDialog dialog = new AlertDialog.Builder(tradeSignalDetailFragment.requireContext()).create();
                            LayoutInflater layoutInflater = tradeSignalDetailFragment.getLayoutInflater();
                            View inflate = layoutInflater.inflate(R.layout.dialog_image_preview, null);
                            dialog.setView(inflate);
                            Window window = dialog.getWindow();
                            if (window != null) {
                                // A transparent window background leaves only the inflated preview
                                // layout visible.
                                window.setBackgroundDrawableResource(android.R.color.transparent);
                            }
                            ImageView previewImage = (ImageView) inflate.findViewById(R.id.preview_image);
                            FrameLayout imageContainer = (FrameLayout) inflate.findViewById(R.id.image_container);
                            ImageView closeButton = (ImageView) inflate.findViewById(R.id.close_button);

                            closeButton.setOnClickListener(new ActionClickListener(3, dialog));

                            ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(tradeSignalDetailFragment.K(), new ImageZoomListener(previewImage));
                            // Pinches anywhere in the container scale previewImage. TouchListener
                            // mode 0 consumes every event it forwards.
                            imageContainer.setOnTouchListener(new TouchListener(0, scaleGestureDetector));

                            // The load runs in a new scope on the Main dispatcher, so Glide is
                            // called on the main thread. The null continuation is never used,
                            // because launch makes its own copy through create.
                            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                    new BackgroundTaskCoroutine(tradeSignalDetailFragment, str, previewImage, null, 0));
                            // The dialog is shown only after its listeners and the load are set
                            // up. Glide loads asynchronously, so the image may appear after the
                            // dialog does.
                            dialog.show();
                        } else {
                            Toast.makeText(tradeSignalDetailFragment.K(), "暂无分析图", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
        }
    }
}
