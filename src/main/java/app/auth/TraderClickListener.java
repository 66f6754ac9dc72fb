/*
 * Serves several buttons of a trader screen, each instance bound to one action by its mode.
 * Actions work only through the activity's binding and methods. The request path reads the remark,
 * shows loading, then launches a LoadTask coroutine.
 */
package app.auth;

import android.text.Editable;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.lorsanex.xau.ui.auth.TraderActivity;

import app.layout.ProfileScreenBinding;

import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.profile.ui.LoadTask;

/**
 * 交易者页面按钮的点击监听器
 */
public final class TraderClickListener implements View.OnClickListener {

  /**
   * 0 shows the profile card and bio, 1 hides the loading views, and any other value sends a
   * follow request with the typed remark.
   */
  private final int clickMode;
  private final TraderActivity activity;

  public TraderClickListener(TraderActivity activity, int clickMode) {
    this.clickMode = clickMode;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    switch (clickMode) {
      case 0:
        ProfileScreenBinding cardBinding = activity.binding;
        cardBinding.profileCard.setVisibility(View.VISIBLE);
        ProfileScreenBinding bioBinding = activity.binding;
        bioBinding.bioView.setVisibility(View.VISIBLE);
        break;
      case 1:
        int REQUEST_CODE = TraderActivity.REQUEST_CODE;
        activity.hideLoadingViews();
        break;
      default:
        ProfileScreenBinding binding = activity.binding;

        // The remark may be empty after trimming and is still sent.
        Editable remarkText = binding.nameEdit.getText();
        // The remark is read before showLoading runs.
        String remark = StringsKt.trim(remarkText.toString()).toString();
        activity.showLoading();
        // Launched in the activity's lifecycle scope on the main dispatcher, so the coroutine is
        // cancelled when the activity is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getMain(), CoroutineStart.DEFAULT, new LoadTask(3, activity, remark));
        break;
    }
  }
}
