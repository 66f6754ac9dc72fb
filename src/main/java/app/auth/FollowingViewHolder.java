package app.auth;

import android.view.View;

import app.recycler.l1;

/**
 * ViewHolder for following list items
 */
public final class FollowingViewHolder extends l1 {
  
  /**
   * Holder for item_following rows, created by FollowAdapter when listType is 1.
   */
  public FollowingViewHolder(View itemView) {
    super(itemView);
  }
}
