/*
 * Demo screen that shows one avatar at a time from a fixed list of test URLs and prints the
 * current URL above it. onCreate wires four buttons to listeners that get this activity, the URL
 * label and the avatar view, then shows the entry at index 0. showAvatarUrl is the shared step
 * that reads the entry at index and pushes it to both views.
 */
package com.lorsanex.xau.ui.common;

import app.callbacks.AvatarCycleClickListener;
import app.callbacks.AvatarClearClickListener;
import app.callbacks.MultiClickListener;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.lorsanex.xau.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class AvatarViewDemoActivity extends AppCompatActivity {
    /** Read by other classes only to initialise this one first, as the shrunk build does. */
    public static int INITIAL_VALUE;

    /**
     * Position in urls; it starts at 0 and must stay within 0..4, or urls.get throws
     * IndexOutOfBoundsException.
     */
    public int index;
    /**
     * Five entries, including an empty string and null, so the avatar view is also given missing
     * URLs.
     */
    public final List urls = CollectionsKt.listOf(new String[]{
            "https://randomuser.me/api/portraits/men/1.jpg",
            "https://randomuser.me/api/portraits/women/2.jpg",
            "https://randomuser.me/api/portraits/men/3.jpg",
            "",
            null
    });

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avatar_view_demo);

        Button btnNext = (Button) findViewById(R.id.btn_next);
        Button btnRefresh = (Button) findViewById(R.id.btn_refresh);
        Button btnClear = (Button) findViewById(R.id.btn_clear);
        Button btnSetBaseUrl = (Button) findViewById(R.id.btn_set_base_url);
        TextView urlText = (TextView) findViewById(R.id.url_text);
        AvatarView avatarView = (AvatarView) findViewById(R.id.avatar_view);

        btnNext.setOnClickListener(new AvatarCycleClickListener(this, urlText, avatarView));
        btnRefresh.setOnClickListener(new MultiClickListener(avatarView, 0, this));
        btnClear.setOnClickListener(new AvatarClearClickListener(avatarView, urlText, 0));
        btnSetBaseUrl.setOnClickListener(new AvatarClearClickListener(avatarView, urlText, 1));

        showAvatarUrl(urlText, avatarView);
    }

    public final void showAvatarUrl(TextView text, AvatarView avatarView) {
        String url = (String) urls.get(index);
        // A null entry is printed as the word null; the empty entry prints nothing after the
        // label.
        text.setText("当前URL: ".concat(url == null ? "null" : url));
        avatarView.loadAvatar(url, false);
    }
}
