/*
 * Displays one of three row kinds in a RecyclerView: followers (0), followings (1) or trader cards
 * (2). The kind is fixed per instance by the constructor used. onCreateViewHolder inflates the
 * layout for that kind, and for trader cards it first checks each required child view.
 * onBindViewHolder takes the item at the position from the shared follows list, casts it to Follow
 * or TraderIdentity, and passes the row view to the matching bind helper. The follower and
 * following helpers share bindStatus and bindDateAndRemark.
 */
package app.auth;

import app.push.r_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsanex.xau.R;
import com.lorsanex.xau.network.model.trader.Follow;
import com.lorsanex.xau.network.model.trader.TraderIdentity;
import com.lorsanex.xau.ui.common.AvatarView;

import kotlin.jvm.functions.Function1;

import app.profile.ui.TraderViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * RecyclerView adapter for follower, following and trader lists
 */
public final class FollowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  
  /**
   * Fixed by the constructor: 0 for the followers list, 1 for the following list
   * (three-argument constructor), 2 for trader cards.
   */
  public final int listType;
  /**
   * Items in display order, and the source of getItemCount. Types 0 and 1 expect Follow elements
   * and type 2 expects TraderIdentity; any other element type fails with ClassCastException when
   * bound. The type 0 and 1 constructors store the caller's list itself, so the caller's later
   * edits reach the adapter.
   */
  public final List follows;
  /** List type 1: the unfollow button and the trader's name of a row. */
  public final Function1<Follow, ?> onUnfollowClick;
  /**
   * List type 1 only: receives the row's Follow when the user name is tapped. It is null for the
   * other types, whose bind helpers never read it.
   */
  public final Function1<Follow, ?> onUserClick;
  /** List type 2: a trader card. */
  public final Function1<TraderIdentity, ?> onTraderClick;
  
  /**
   * Following-list constructor (type 1). Both callbacks are attached on every bind, so passing
   * null makes the matching tap throw NullPointerException.
   */
  public FollowAdapter(List followList, Function1<Follow, ?> onUnfollowClick, Function1<Follow, ?> onUserClick) {
    super();
    listType = 1;
    follows = followList;
    this.onUnfollowClick = onUnfollowClick;
    this.onUserClick = onUserClick;
    this.onTraderClick = null;
    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
  }
  
  /**
   * viewType is ignored: the layout depends only on listType, so one instance never mixes row
   * kinds.
   */
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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
      default: {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trader_card, parent, false);
        // missingId always holds the view about to be checked, and each found view moves it on, so
        // a null lookup leaves the id of the first absent view. Example: avatar and country are
        // found but introduction is absent, so the message names introductionTextView.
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
                      // The layout's root must itself be a CardView, or this cast throws
                      // ClassCastException.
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
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Each list type fills its row from its own model.
    switch (listType) {
      // A null item gives NullPointerException.
      case 0:
        // getClass() here serves as the null check that the other branches make explicitly.
        follows.get(position).getClass();
        bindFollower(holder.itemView, (Follow) follows.get(position));
        break;
      case 1:
        if (follows.get(position) == null) {
          throw new NullPointerException();
        }
        bindFollowing(holder.itemView, (Follow) follows.get(position));
        break;
      default:
        if (follows.get(position) == null) {
          throw new NullPointerException();
        }
        bindTrader(holder.itemView, (TraderIdentity) follows.get(position));
        break;
    }
  }

  /**
   * Status 1 shows the approved label and 2 the rejected one; any other value, including 0 or an
   * unknown code, shows the pending one. The colour resource id is resolved through the row's
   * context because setCardBackgroundColor takes a colour value, not a resource id.
   */
  private static void bindStatus(View row, int status, String pending, String approved, String rejected) {
    TextView statusText = row.findViewById(R.id.status_text);
    CardView statusBadge = row.findViewById(R.id.status_badge);
    int color;
    if (status == 1) {
      statusText.setText(approved);
      color = R.color.follow_status_approved;
    } else if (status == 2) {
      statusText.setText(rejected);
      color = R.color.follow_status_rejected;
    } else {
      statusText.setText(pending);
      color = R.color.follow_status_pending;
    }
    statusBadge.setCardBackgroundColor(ContextCompat.getColor(row.getContext(), color));
  }

  /**
   * Text is always set, even to empty, so a recycled row never keeps the previous item's remark. A
   * null applyTime leaves just the label prefix. A null or empty remark gets empty text and a GONE
   * view that takes no space.
   */
  private static void bindDateAndRemark(View row, Follow follow) {
    ((TextView) row.findViewById(R.id.apply_date)).setText("申请时间: " + (follow.applyTime != null ? follow.applyTime : ""));
    TextView remarkText = row.findViewById(R.id.remark_text);
    boolean hasRemark = follow.remark != null && follow.remark.length() != 0;
    remarkText.setText(hasRemark ? "备注: " + follow.remark : "");
    remarkText.setVisibility(hasRemark ? View.VISIBLE : View.GONE);
  }

  /**
   * Shows followerName, or followerId when the name is null, and attaches no click listeners.
   */
  private void bindFollower(View row, Follow follow) {
    ((TextView) row.findViewById(R.id.user_name)).setText(follow.followerName != null ? follow.followerName : follow.followerId);
    bindStatus(row, follow.status, "待处理", "已批准", "已拒绝");
    bindDateAndRemark(row, follow);
  }

  /**
   * Shows the followed side of the Follow with its own labels. Listeners are set again on every
   * bind, so a recycled row's lambdas capture the current Follow rather than an earlier one.
   */
  private void bindFollowing(View row, Follow follow) {
    TextView userName = row.findViewById(R.id.user_name);
    userName.setText(follow.followingName != null ? follow.followingName : follow.followingId);
    userName.setOnClickListener(v -> onUserClick.invoke(follow));
    bindStatus(row, follow.status, "待审核", "已关注", "已拒绝");
    bindDateAndRemark(row, follow);
    row.findViewById(R.id.unfollow_button).setOnClickListener(v -> onUnfollowClick.invoke(follow));
  }

  private void bindTrader(View card, TraderIdentity trader) {
    // An empty HeadImg is passed as null, so loadAvatar gets one no-image value for both cases.
    // Nickname falls back to userId, other missing texts become empty, and both counts are
    // appended to fixed labels.
    String headImg = trader.HeadImg;
    ((AvatarView) card.findViewById(R.id.avatarImageView)).loadAvatar(headImg != null && headImg.length() != 0 ? headImg : null, false);
    ((TextView) card.findViewById(R.id.nicknameTextView)).setText(trader.nickname != null ? trader.nickname : trader.userId);
    ((TextView) card.findViewById(R.id.countryTextView)).setText(trader.CountryName != null ? trader.CountryName : "");
    ((TextView) card.findViewById(R.id.tagsTextView)).setText(trader.TagName != null ? trader.TagName : "");
    ((TextView) card.findViewById(R.id.introductionTextView)).setText(trader.remark != null ? trader.remark : "");
    ((TextView) card.findViewById(R.id.totalSignalsCountTextView)).setText("信号 " + trader.totalSignals);
    ((TextView) card.findViewById(R.id.successfulSignalsCountTextView)).setText("成功 " + trader.successfulSignals);
    card.setOnClickListener(v -> onTraderClick.invoke(trader));
  }
  
  @Override
  public final int getItemCount() {
    return follows.size();
  }
  
  /**
   * Trader-card constructor (type 2). It starts from a new empty list, so cards appear only after
   * items are added to the public follows field.
   */
  public FollowAdapter(Function1<TraderIdentity, ?> onTraderClick) {
    super();
    listType = 2;
    this.onUnfollowClick = null;
    this.onUserClick = null;
    this.onTraderClick = onTraderClick;
    follows = new ArrayList();
  }
  
  /**
   * Followers constructor (type 0): no callbacks, since bindFollower attaches none.
   */
  public FollowAdapter(ArrayList followers) {
    super();
    listType = 0;
    this.onUnfollowClick = null;
    this.onUserClick = null;
    this.onTraderClick = null;
    follows = followers;
    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
  }
}
