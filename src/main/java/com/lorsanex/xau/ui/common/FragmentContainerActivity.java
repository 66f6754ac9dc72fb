/*
 * Hosts any fragment named by class in the launching intent, under a NavBar whose title and icons
 * also come from intent extras. onCreate reads fragment_class (required), title, left_icon_type,
 * right_icon_res and fragment_args, configures the bar and registers a back-press callback. On
 * first creation only, it builds the fragment by reflection and puts it into the container. When
 * the activity is recreated from saved state, no new fragment is built.
 */
package com.lorsanex.xau.ui.common;

import app.navigation.BackPressedCallback;

import app.callbacks.BaseAuthActivity;
import app.callbacks.NavDirection;
import app.callbacks.NavigationAction;
import app.callbacks.ServiceFactory;

import android.os.Bundle;
import android.view.View;

import com.lorsanex.xau.R;

import androidx.fragment.app.Fragment;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.full.KClasses;

public final class FragmentContainerActivity extends BaseAuthActivity {
    /** Read by other classes only to initialise this one first, as the shrunk build does. */
    public static int INITIAL_VALUE;

    public NavBar navBar;
    public String fragmentClass;
    public String title;
    public NavDirection leftIconType;

    @Override
    public final void initViews() {}

    @Override
    public final void initListeners() {}

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_container);

        navBar = (NavBar) findViewById(R.id.navbar);

        // 获取Fragment容器
        findViewById(R.id.fragmentContainer);

        // 从Intent获取参数
        String fragmentClassExtra = getIntent().getStringExtra("fragment_class");
        if (fragmentClassExtra == null) {
            throw new IllegalArgumentException("必须提供Fragment类名");
        }
        fragmentClass = fragmentClassExtra;

        String titleExtra = getIntent().getStringExtra("title");
        title = titleExtra == null ? "" : titleExtra;

        // The extra is used as an ordinal: a missing extra gives 0, the first NavDirection
        // constant, and a number outside the enum's range throws ArrayIndexOutOfBoundsException.
        leftIconType = NavDirection.values()[getIntent().getIntExtra("left_icon_type", 0)];

        int rightIconExtra = getIntent().getIntExtra("right_icon_res", 0);
        // 0 stands for no extra, since 0 is never a valid resource ID; it becomes null so
        // configure hides the right icon. Mask 32 in the call below sets neither bit 8 nor 0x10,
        // so both the icon and the ServiceFactory action are kept.
        Integer rightIconRes = rightIconExtra != 0 ? Integer.valueOf(rightIconExtra) : null;

        // 配置NavBar
        NavBar.configure(
                navBar,
                title,
                leftIconType,
                new NavigationAction(0, this),
                rightIconRes,
                new ServiceFactory(this),
                32
        );

        // 设置回退事件处理
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this));

        // 如果是首次创建，加载Fragment
        if (savedInstanceState == null) {
            // Class.forName plus createInstance needs a class that exists, extends Fragment and
            // can be built without arguments; any failure, including the cast, is caught, printed
            // and ends the activity.
            try {
                // 通过反射获取Fragment类
                Fragment fragment = (Fragment) KClasses.createInstance(JvmClassMappingKt.getKotlinClass(Class.forName(fragmentClass)));
                // When fragment_args is absent, getBundleExtra gives null and the fragment gets
                // null arguments.
                fragment.setArguments(getIntent().getBundleExtra("fragment_args"));
                // replace, not add, so the container holds only this fragment.
                getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
        }
    }

    @Override
    public final View getPrimaryView() {
        return null;
    }

    @Override
    public final View getSecondaryView() {
        return null;
    }
}
