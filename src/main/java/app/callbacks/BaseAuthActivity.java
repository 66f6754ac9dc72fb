/*
 * Base activity for auth screens that holds a LoginViewModel, runs two subclass setup hooks
 * whenever content is set, shows or hides up to two subclass-supplied views, and can swallow drags
 * near the left edge. onCreate gets the view model from a ViewModelProvider scoped to this
 * activity and calls init on it, so getLoginViewModel and getToken work only after onCreate. The
 * public flag edgeTouchBlocked is read on every touch dispatch; contentShown records the last show
 * or hide call.
 */
package app.callbacks;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.auth.LoginViewModel;

/**
 * 持有 LoginViewModel 的 Activity 基类
 * 提供Toast工具方法、内容显示/隐藏控制以及边缘触摸拦截功能
 */
public abstract class BaseAuthActivity extends AppCompatActivity {
    
    /**
     * Null until onCreate assigns it; reading it through getLoginViewModel before then throws
     * instead of returning null.
     */
    public LoginViewModel loginViewModel;

    public boolean contentShown = false;
    /**
     * When true, dispatchTouchEvent drops ACTION_MOVE events whose x lies within 100dp of the left
     * edge.
     */
    public boolean edgeTouchBlocked = false;
    
    @Override
    public void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // 初始化登录视图模型
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        // This goes through getLoginViewModel(), so it must come after the assignment above or it
        // would throw.
        getLoginViewModel().init(this);    }
    /**
     * 显示Toast消息
     */
    public final void showToastMessage(String message) {
        p5.g.f("message", message);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * 获取当前用户的token
     */
    public final String getToken() {
        // Delegates to the view model, so calling it before onCreate throws.
        return this.getLoginViewModel().getToken();
    }
    
    /**
     * 获取LoginViewModel实例
     */
    public final LoginViewModel getLoginViewModel() {
        if (loginViewModel == null) {
            p5.g.j("loginViewModel");
            throw null;
        }
        return loginViewModel;
    }

    // ==================== 子类必须实现的抽象方法 ====================

    /**
     * 子类初始化视图组件
     */
    public abstract void initViews();

    /**
     * 子类初始化事件监听器
     */
    public abstract void initListeners();

    /**
     * 获取主视图（用于控制显示/隐藏）
     * 如果没有则返回 null
     */
    public abstract android.view.View getPrimaryView();

    /**
     * 获取次要视图（用于控制显示/隐藏）
     * 如果没有则返回 null
     */
    public abstract android.view.View getSecondaryView();

    // ==================== 基类模板方法 ====================

    /**
     * 基类的 onContentChanged 实现
     * 统一调用 initViews() 和 initListeners()
     */
    @Override
    public void onContentChanged() {
        // 统一按固定顺序初始化
        initViews();
        // The framework calls onContentChanged after each setContentView, so both hooks run again
        // on every such call and not at all before the first one.
        initListeners();
    }

    // ==================== 边缘触摸拦截功能 ====================

    /**
     * 在 dispatchTouchEvent 中拦截左侧边缘的滑动事件
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        p5.g.f("ev", ev);
        if (this.edgeTouchBlocked) {
            // 将100dp转换为像素（适配不同屏幕）
            float density = getResources().getDisplayMetrics().density;
            // Example: at density 2.75 the strip is 275 pixels wide, so a move at x = 200 is
            // swallowed and one at x = 300 passes.
            float edgeThreshold = 100f * density;
            
            // Only moves inside the left strip are swallowed; down and up
            // events still pass through.
            if (ev.getX() < edgeThreshold && ev.getAction() == MotionEvent.ACTION_MOVE) {
                // Returning true reports the event as consumed, so no view in the hierarchy
                // receives it.
                return true;
            }
        }
        // Events that are not swallowed, and all events while blocking is off, take the normal
        // dispatch path.
        return super.dispatchTouchEvent(ev);
    }

    // ==================== 内容显示/隐藏控制 ====================

    /**
     * 显示内容视图
     */
    public final void showContent() {
        // The flag is set before the views change, so it reads true even when a hook throws and
        // the exception is swallowed below.
        this.contentShown = true;
        try {
            // 显示次要视图
            android.view.View secondaryView = getSecondaryView();
            // Either hook may return null, and that view is then skipped without error.
            if (secondaryView != null) {
                secondaryView.setVisibility(View.VISIBLE);
            }
            // 显示主视图
            android.view.View primaryView = getPrimaryView();
            if (primaryView != null) {
                primaryView.setVisibility(View.VISIBLE);
            }
        } catch (Exception exception) {
        }
    }

    /**
     * 隐藏内容视图
     */
    public final void hideContent() {
        // GONE also removes the views from layout, so the remaining content can take their space.
        this.contentShown = false;
        try {
            // 隐藏次要视图
            android.view.View secondaryView = getSecondaryView();
            if (secondaryView != null) {
                secondaryView.setVisibility(View.GONE);
            }
            // 隐藏主视图
            android.view.View primaryView = getPrimaryView();
            if (primaryView != null) {
                primaryView.setVisibility(View.GONE);
            }
        } catch (Exception exception) {
        }
    }

    /**
     * 显示Toast消息
     */
    public final void showToast(String message) {
        // Behaves the same as showToastMessage: a short toast on this activity.
        p5.g.f("message", message);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

}
