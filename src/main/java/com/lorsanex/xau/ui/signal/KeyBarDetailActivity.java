package com.lorsanex.xau.ui.signal;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lorsanex.xau.R;
import com.lorsanex.xau.ui.common.NavBar;

import app.callbacks.BaseAuthActivity;
import app.callbacks.MultiTaskRunnable;
import app.callbacks.NavDirection;
import app.callbacks.NavigationAction;

/**
 * Hosts KeyBarDetailFragment (nav_host_fragment) for the bar_id it is started with (request 1001
 * from the key-bar list); on finish it reports mark_status_changed, set when the bar was marked.
 */
public final class KeyBarDetailActivity extends BaseAuthActivity {
    /** Read by other classes only to initialise this one first, as the shrunk build does. */
    public static int INITIAL_VALUE;

    private static final String TAG = "KeyBarDetailActivity";

    public String barId;
    public boolean markChanged;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_bar_detail);
        NavBar.configure(findViewById(R.id.navbar), "关键形态详情", NavDirection.BACK, new NavigationAction(6, this), null, null, 48);
        this.barId = getIntent().getStringExtra("bar_id");
        Log.d(TAG, "接收到参数 barId=" + this.barId);
        if (this.barId == null || this.barId.length() == 0) {
            Toast.makeText(this, "关键形态ID无效", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The fragment of the nav host exists once this activity has started: hand it the
        // parameters then.
        getWindow().getDecorView().post(new MultiTaskRunnable(this, 5, getToken()));
    }

    @Override
    public void finish() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("mark_status_changed", this.markChanged);
        setResult(RESULT_OK, resultIntent);
        super.finish();
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public View getPrimaryView() {
        return null;
    }

    @Override
    public View getSecondaryView() {
        return null;
    }
}
