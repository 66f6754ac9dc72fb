package com.lorsanex.xau.ui.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.NavDirection;
import app.ui.NavClickListener;

import com.lorsanex.xau.R;
import com.lorsanex.xau.ui.common.FragmentContainerActivity;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/**
 * Test screen of the fragment host: each button opens FragmentContainerActivity with one fragment
 * (DemoFragment with arguments, PriceFragment, SignalFragment, the board), and one opens the
 * NavBar test screen.
 */
public final class FragmentContainerDemoActivity extends AppCompatActivity {

    /**
     * Opens the fragment host with the extras it reads: fragment_class, title, left_icon_type and
     * the fragment's arguments (fragment_args). The last argument is the callers' defaults mask;
     * every value it could stand for is passed explicitly, so it is not read.
     */
    public static void launch(Activity activity, KClass<?> fragmentClass, String title, NavDirection leftIconType, Bundle args, int defaultsMask) {
        Intent intent = new Intent(activity, FragmentContainerActivity.class);
        intent.putExtra("fragment_class", JvmClassMappingKt.getJavaClass(fragmentClass).getName());
        intent.putExtra("title", title);
        intent.putExtra("left_icon_type", leftIconType.ordinal());
        if (args != null) {
            intent.putExtra("fragment_args", args);
        }
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container_demo);
        findViewById(R.id.btn_demo_fragment).setOnClickListener(new NavClickListener(this, 0));
        findViewById(R.id.btn_price_fragment).setOnClickListener(new NavClickListener(this, 1));
        findViewById(R.id.btn_signal_fragment).setOnClickListener(new NavClickListener(this, 2));
        findViewById(R.id.btn_discuss_fragment).setOnClickListener(new NavClickListener(this, 3));
        findViewById(R.id.btn_nav_bar_test).setOnClickListener(
                v -> startActivity(new Intent(this, NavBarTestActivity.class)));
    }
}
