package app.auth;

import android.view.View;
import android.widget.Button;

import com.lorsanex.xau.ui.auth.MyFollowersActivity;

/**
 * 关注者页面按钮的点击监听器
 */
public final class FollowerFilterClickListener implements View.OnClickListener {

  /**
   * Button index 0..3, set once per button. The activity's filterMode is one less: -1 for all,
   * then 0 pending, 1 approved, 2 rejected.
   * Any other index refreshes.
   */
  private final int filterMode;
  private final MyFollowersActivity activity;

  public FollowerFilterClickListener(MyFollowersActivity activity, int filterMode) {
    this.filterMode = filterMode;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    switch (filterMode) {
      case 0:
        // 全部
        Button filterAll = (Button) activity.binding.titleView;
        // The button is highlighted before applyFilter runs, so the filter and the selection
        // change together on each click.
        activity.setSelectedFilter(filterAll);
        activity.filterMode = -1;
        activity.applyFilter();
        break;
      case 1:
        // 待处理
        Button filterPending = (Button) activity.binding.footerView;
        activity.setSelectedFilter(filterPending);
        activity.filterMode = 0;
        activity.applyFilter();
        break;
      case 2:
        // 已批准
        Button filterApproved = (Button) activity.binding.subtitleView;
        activity.setSelectedFilter(filterApproved);
        activity.filterMode = 1;
        activity.applyFilter();
        break;
      case 3:
        // 已拒绝
        Button filterRejected = (Button) activity.binding.headerView;
        activity.setSelectedFilter(filterRejected);
        activity.filterMode = 2;
        activity.applyFilter();
        break;
      default:
        // Any other index (the empty list's refresh button) reloads the current filter.
        activity.refresh();
        break;
    }
  }
}
