/*
 * Custom top bar with a left icon, a centred single-line title and an optional right icon, sized
 * to sit under the status bar. The constructor builds the three child views in code and pads the
 * top by the status-bar height. When placed in an Activity on Android 11 and later, it also asks
 * for window insets. configure then sets the title, picks the left icon from the direction and
 * attaches click listeners. The right icon starts hidden and becomes visible only when configure
 * receives an icon resource.
 */
package com.lorsanex.xau.ui.common;

import app.callbacks.CallbackAdapter;
import app.callbacks.NavBarClickListener;
import app.callbacks.NavDirection;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.lorsanex.xau.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;

/**
 * NavBar 说明：
 * - 高度为 56dp + 状态栏高度
 * - 左侧为返回或关闭按钮
 * - 标题居中
 * - 右侧按钮：传入图标资源 + 回调 callback
 * - 内部自行处理状态栏 padding
 */
public final class NavBar extends NavBarBase {
    /** Read by other classes only to initialise this one first, as the shrunk build does. */
    public static int INITIAL_VALUE;

    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final TextView titleView;

    public NavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#F5F5F5"));
        setElevation(4.0F);
        // Read once here and used only for the insets check at the end of the constructor.
        int sdkInt = Build.VERSION.SDK_INT;
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // 内部处理 status bar padding
        int statusBarHeight = getStatusBarHeight();
        // Top padding keeps the children below the status bar while the bar's background extends
        // under it; for example, at density 2.75 with a 66px status bar, the bar is 154 + 66 =
        // 220px tall.
        setPadding(0, statusBarHeight, 0, 0);

        // 尺寸：高度 = status bar height + 56dp
        setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                dpToPx(56) + statusBarHeight
        ));

        // 左侧 item ImageView
        ImageView left = new ImageView(context);
        // Both icons are 48dp wide and fill the bar's height; with 12dp padding on each side, the
        // drawable area is 24dp, centred without scaling.
        FrameLayout.LayoutParams leftParams = new FrameLayout.LayoutParams(dpToPx(48), FrameLayout.LayoutParams.MATCH_PARENT);
        leftParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        left.setLayoutParams(leftParams);
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER;
        left.setScaleType(scaleType);
        left.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12));
        leftIcon = left;
        addView(leftIcon);

        // 右侧 item ImageView
        ImageView right = new ImageView(context);
        FrameLayout.LayoutParams rightParams = new FrameLayout.LayoutParams(dpToPx(48), FrameLayout.LayoutParams.MATCH_PARENT);
        rightParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        right.setLayoutParams(rightParams);
        right.setScaleType(scaleType);
        right.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12));
        // Hidden until configure gets a non-null rightIconRes.
        right.setVisibility(View.GONE);
        rightIcon = right;
        addView(rightIcon);

        // title
        TextView title = new TextView(context);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        titleParams.gravity = Gravity.CENTER;
        title.setLayoutParams(titleParams);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
        // Long titles stay on one line and end in an ellipsis; the icons are added first, so the
        // title is drawn above them where they overlap.
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        titleView = title;
        addView(titleView);

        // 处理 window insets（Android 11+）
        if (context instanceof Activity && sdkInt >= Build.VERSION_CODES.R) {
            // Only an Activity context on API 30 or later gets this listener; in other cases the
            // fixed status-bar padding set above is all the bar has.
            ViewCompat.setOnApplyWindowInsetsListener(this, new CallbackAdapter(0, this));
            requestApplyInsets();
        }
    }

    /**
     * 配置导航栏
     * @param navBar 导航栏
     * @param title 标题
     * @param leftIconType 左侧图标类型（BACK 或 CLOSE）
     * @param leftAction 左侧点击回调
     * @param rightIconRes 右侧图标资源（可选）
     * @param rightAction 右侧点击回调（可选）
     * @param defaultsMask 置位 8 时忽略 rightIconRes，置位 0x10 时忽略 rightAction
     */
    public static void configure(
            NavBar navBar,
            String title,
            NavDirection leftIconType,
            Function0 leftAction,
            Integer rightIconRes,
            Function0 rightAction,
            int defaultsMask
    ) {
        // The mask bits let callers drop the optional arguments: 0x18 (24) clears both, 48 (0x30)
        // clears only rightAction, and 32 (0x20) clears neither.
        if ((defaultsMask & 8) != 0) {
            rightIconRes = null;
        }
        if ((defaultsMask & 0x10) != 0) {
            rightAction = null;
        }
        ImageView leftIcon = navBar.leftIcon;
        ImageView rightIcon = navBar.rightIcon;

        // 设置标题
        TextView titleView = navBar.titleView;
        titleView.setText(title);
        titleView.setTextColor(Color.BLACK);

        // 设置左侧图标
        int ordinal = leftIconType.ordinal();
        // Ordinal 0 gets the back drawable and 1 the close drawable; any other ordinal throws
        // NoWhenBranchMatchedException.
        if (ordinal != 0) {
            if (ordinal != 1) {
                throw new NoWhenBranchMatchedException();
            }
            leftIcon.setImageResource(R.drawable.ic_close);
        } else {
            leftIcon.setImageResource(R.drawable.ic_back);
        }
        // A new listener replaces any earlier one, so configure can be called again on the same
        // bar.
        leftIcon.setOnClickListener(new NavBarClickListener(leftAction, 0));

        // 设置右侧图标
        if (rightIconRes != null) {
            rightIcon.setImageResource(rightIconRes);
            rightIcon.setVisibility(View.VISIBLE);
            rightIcon.setOnClickListener(new NavBarClickListener(rightAction, 1));
            // Returns early, so the GONE step below runs only when there is no right icon; a
            // listener is attached even when rightAction is null.
            return;
        }
        rightIcon.setVisibility(View.GONE);
    }

    /**
     * Title, left icon and left action only: no right icon.
     */
    public static void configure(NavBar navBar, String title, NavDirection leftIconType, Function0 leftAction) {
        // 0x18 sets both bits, so the right icon and action are always cleared and the icon ends
        // up hidden.
        configure(navBar, title, leftIconType, leftAction, null, null, 0x18);
    }

    private final int getStatusBarHeight() {
        // getIdentifier returns 0 when the platform has no such dimension, which sends the code to
        // the 24dp fallback.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            return getResources().getDimensionPixelSize(resId);
        }
        // fallback
        return dpToPx(24);
    }

    public final int dpToPx(int dp) {
        // The cast truncates: at density 2.75, 56dp gives 154px and 12dp gives 33px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public final void setTitle(String title) {
        titleView.setText(title);
    }
}
