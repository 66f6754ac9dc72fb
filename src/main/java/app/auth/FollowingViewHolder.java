/*
 * Wraps a following row view; FollowAdapter creates it for list type 1 and binds through itemView.
 */
package app.auth;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder for following list items
 */
public final class FollowingViewHolder extends RecyclerView.ViewHolder {
  
  public FollowingViewHolder(View itemView) {
    super(itemView);
  }
}
