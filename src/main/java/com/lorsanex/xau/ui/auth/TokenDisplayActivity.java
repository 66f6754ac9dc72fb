/*
 * Shows the session token on its own screen, with a copy button and a bar with a back icon.
 * onCreate inflates the layout by hand and checks that each required child view exists. It packs
 * the views it uses into the binding before the base class's onCreate and setContentView run.
 * initListeners then fills the token text, or shows a placeholder and a toast when the token is
 * null or empty. The loading card and overlay kept in the binding are handed out through
 * getPrimaryView and getSecondaryView.
 */
package com.lorsanex.xau.ui.auth;

import app.callbacks.BaseAuthActivity;
import app.callbacks.NavDirection;
import app.callbacks.NavigationAction;
import app.messageboard.ActionClickListener;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import bindings.MyFollwingIngBinding;

import com.lorsanex.xau.R;
import com.lorsanex.xau.ui.common.NavBar;
import com.google.android.material.button.MaterialButton;

// Token显示界面
public final class TokenDisplayActivity extends BaseAuthActivity {
    /** Read by other classes only to initialise this one first, as the shrunk build does. */
    public static int INITIAL_VALUE;


    public MyFollwingIngBinding binding;
    /**
     * Log tag for the messages in initListeners, set once in the constructor.
     */
    public final String tag;

    public TokenDisplayActivity() {
        tag = "TokenDisplayActivity";
    }

    @Override
    public final void initViews() {
        // 视图已在onCreate中初始化
    }

    @Override
    public final void initListeners() {
        // 获取Token
        String token = getToken();

        // Null and empty tokens both take the else branch, so the text view never shows an empty
        // string; only the token's length is logged, not its value.
        if (token != null && token.length() != 0) {
            Log.d(tag, "成功获取Token，长度: " + token.length());

            // 显示Token
            ((TextView) binding.tokenTextView).setText(token);

        } else {
            Log.w(tag, "Token为空");
            ((TextView) binding.tokenTextView).setText("未获取到Token");

            // 显示提示
            showToastMessage("未获取到Token，请重新登录");
        }

        // 设置复制按钮点击事件
        ((MaterialButton) binding.copyTokenButton).setOnClickListener(new ActionClickListener(7, this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        View root = getLayoutInflater().inflate(R.layout.activity_token_display, null, false);
        // 逐个查找必需的子视图，缺失时报告对应的ID
        int missingId = R.id.copy_token_button;
        MaterialButton copyTokenButton = ViewBindings.findChildViewById(root, R.id.copy_token_button);
        if (copyTokenButton != null) {
            missingId = R.id.loading_card;
            CardView loadingCard = ViewBindings.findChildViewById(root, R.id.loading_card);
            if (loadingCard != null) {
                missingId = R.id.loading_overlay;
                View loadingOverlay = ViewBindings.findChildViewById(root, R.id.loading_overlay);
                if (loadingOverlay != null) {
                    missingId = R.id.navbar;
                    NavBar navbar = ViewBindings.findChildViewById(root, R.id.navbar);
                    if (navbar != null) {
                        missingId = R.id.progress_bar;
                        // progress_bar and token_label are only checked for presence; neither is
                        // kept in the binding.
                        if (ViewBindings.findChildViewById(root, R.id.progress_bar) != null) {
                            missingId = R.id.token_label;
                            if (ViewBindings.findChildViewById(root, R.id.token_label) != null) {
                                missingId = R.id.token_text_view;
                                TextView tokenTextView = ViewBindings.findChildViewById(root, R.id.token_text_view);
                                if (tokenTextView != null) {
                                    // The inflated root is cast to ConstraintLayout, so the
                                    // layout's root element must be one; otherwise a
                                    // ClassCastException is thrown here instead of the
                                    // missing-view error.
                                    ConstraintLayout layout = (ConstraintLayout) root;
                                    // The binding is filled before super.onCreate and
                                    // setContentView, so code they reach can already read it.
                                    binding = new MyFollwingIngBinding(layout, copyTokenButton, loadingCard, loadingOverlay, navbar, tokenTextView);
                                    // The view model must exist before setContentView, whose
                                    // content-changed hook reads the token.
                                    super.onCreate(savedInstanceState);
                                    setContentView(layout);

                                    // Mask 48 is 0x30: bit 0x10 is set, so configure drops the
                                    // right action; bit 8 is clear, but the right icon resource
                                    // passed is null anyway, so the right icon stays hidden.
                                    NavBar.configure(
                                            (NavBar) binding.navbar,
                                            "Token信息",
                                            NavDirection.BACK,
                                            new NavigationAction(14, this),
                                            null,
                                            null,
                                            48
                                    );
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any lookup above fails; missingId holds the ID of the first view not
        // found, because each step moves it on only after the previous view was found.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getPrimaryView() {
        // Both getters rely on onCreate having built the binding; before that, binding is null and
        // they throw NullPointerException.
        return (CardView) binding.loadingCard;
    }

    @Override
    public final View getSecondaryView() {
        return (View) binding.loadingOverlay;
    }
}
