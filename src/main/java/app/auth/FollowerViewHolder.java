/*
 * Wraps a follower row view; FollowAdapter creates it for list type 0 and binds through itemView.
 */
package app.auth;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder for follower list items
 */
public final class FollowerViewHolder extends RecyclerView.ViewHolder {
  
  public FollowerViewHolder(View itemView) {
    super(itemView);
  }
}
