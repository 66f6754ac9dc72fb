package app.callbacks;

import android.view.View;
import android.widget.TextView;

import com.lorsanex.xau.ui.common.AvatarView;
import com.lorsanex.xau.ui.common.AvatarViewDemoActivity;

/**
 * 头像演示页中清除头像与设置基础URL按钮的点击监听器
 */
public final class AvatarClearClickListener implements View.OnClickListener {
    public final int kind;
    public final AvatarView avatarView;
    public final TextView textView;

    public AvatarClearClickListener(AvatarView avatarView, TextView textView, int kind) {
        this.kind = kind;
        this.avatarView = avatarView;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            // The URL is cleared before the placeholder is shown, so later refreshes do not bring
            // back the old image.
            case 0: {
                // 清除头像
                int initialValue = AvatarViewDemoActivity.INITIAL_VALUE;
                avatarView.imageUrl = null;
                avatarView.showPlaceholder();
                textView.setText("已清除头像");
                break;
            }
            default: {
                // 设置基础URL
                int initialValue = AvatarViewDemoActivity.INITIAL_VALUE;
                // The base URL must be set before loadAvatar, because the relative path below is
                // resolved against it.
                // The address is a setting (xau.avatars), read the way ServiceFactory reads xau.server.
                avatarView.setBaseUrl(System.getProperty("xau.avatars", "https://randomuser.me/api/portraits/"));
                avatarView.loadAvatar("women/4.jpg", false); // 使用相对路径
                textView.setText("基础URL + 相对路径");
                break;
            }
        }
    }
}
