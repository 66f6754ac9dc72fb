package app.auth;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.lorsanex.xau.R;
import com.lorsanex.xau.ui.common.AvatarView;

import app.recycler.l1;
import app.recycler.p0_2;

import app.keybar.KeyBarListFunction;

import app.profile.ui.TraderViewHolder;

import app.callback.ResultCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.push.r_2;

/**
 * RecyclerView adapter for follower, following and trader lists
 */
public final class FollowAdapter extends p0_2 {
  
  /**
   * Fixed by the constructor: 0 for the followers list, 1 for the following list
   * (WhatsApp/Telegram constructor), 2 for trader cards.
   */
  public final int listType;
  /**
   * The caller's list is kept by reference, so later changes to it are visible here and the
   * adapter must be notified of them.
   */
  public final List follows;
  
  public FollowAdapter(ArrayList followList, KeyBarListFunction onWhatsAppClick, KeyBarListFunction onTelegramClick) {
    super();
    listType = 1;
    follows = followList;
    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
  }
  
  @Override
  public final l1 d(ViewGroup parent) {
    switch (listType) {
      case 0: {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follower, parent, false);
        FollowerViewHolder holder = new FollowerViewHolder(view);
        view.findViewById(R.id.user_info_container);
        TextView userName = view.findViewById(R.id.user_name);
        CardView statusBadge = view.findViewById(R.id.status_badge);
        TextView statusText = view.findViewById(R.id.status_text);
        TextView applyDate = view.findViewById(R.id.apply_date);
        TextView remarkText = view.findViewById(R.id.remark_text);
        Button approveButton = view.findViewById(R.id.approve_button);
        Button rejectButton = view.findViewById(R.id.reject_button);
        return holder;
      }
      case 1: {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_following, parent, false);
        FollowingViewHolder holder = new FollowingViewHolder(view);
        TextView userName = view.findViewById(R.id.user_name);
        TextView statusText = view.findViewById(R.id.status_text);
        view.findViewById(R.id.status_badge);
        TextView applyDate = view.findViewById(R.id.apply_date);
        TextView remarkText = view.findViewById(R.id.remark_text);
        TextView unfollowButton = view.findViewById(R.id.unfollow_button);
        return holder;
      }
      // The trader card's required views are checked one after another. missingId always holds the
      // view being checked, so the exception names the first absent one. For example, a layout
      // without tagsTextView fails with that resource name.
      default: {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trader_card, parent, false);
        int missingId = R.id.avatarImageView;
        if ((AvatarView) r_2.o(view, R.id.avatarImageView) != null) {
          missingId = R.id.countryTextView;
          if ((TextView) r_2.o(view, R.id.countryTextView) != null) {
            missingId = R.id.introductionTextView;
            if ((TextView) r_2.o(view, R.id.introductionTextView) != null) {
              missingId = R.id.nicknameTextView;
              if ((TextView) r_2.o(view, R.id.nicknameTextView) != null) {
                missingId = R.id.successfulSignalsCountTextView;
                if ((TextView) r_2.o(view, R.id.successfulSignalsCountTextView) != null) {
                  missingId = R.id.tagsTextView;
                  if ((TextView) r_2.o(view, R.id.tagsTextView) != null) {
                    missingId = R.id.totalSignalsCountTextView;
                    if ((TextView) r_2.o(view, R.id.totalSignalsCountTextView) != null) {
                      // The root of item_trader_card must itself be a CardView, otherwise this
                      // cast throws.
                      CardView card = (CardView) view;
                      return new TraderViewHolder(card);
                    }
                  }
                }
              }
            }
          }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
      }
    }
  }
  
  @Override
  public final void c(l1 holder, int position) {
    // 绑定任何列表项都会抛出异常
    switch (listType) {
      // A null item gives NullPointerException, any other item ClassCastException.
      case 0:
        follows.get(position).getClass();
        throw new ClassCastException();
      case 1:
        if (follows.get(position) == null) {
          throw new NullPointerException();
        }
        throw new ClassCastException();
      default:
        if (follows.get(position) == null) {
          throw new NullPointerException();
        }
        throw new ClassCastException();
    }
  }
  
  @Override
  public final int a() {
    // Counts the shared list directly, so the count follows whatever the caller's list holds.
    return follows.size();
  }
  
  public FollowAdapter(ResultCallback onFollowClick) {
    super();
    listType = 2;
    // The trader list starts empty and is not shared with any caller.
    follows = new ArrayList();
  }
  
  public FollowAdapter(ArrayList followers) {
    super();
    listType = 0;
    follows = followers;
    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
  }
}
