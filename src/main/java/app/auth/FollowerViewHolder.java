package app.auth;

import android.view.View;

import app.recycler.l1;

/**
 * ViewHolder for follower list items
 */
public final class FollowerViewHolder extends l1 {
  
  /**
   * Holder for item_follower rows, created by FollowAdapter when listType is 0.
   */
  public FollowerViewHolder(View itemView) {
    super(itemView);
  }
}
