/*
 * Handles taps on the profile page, with index selecting the target. 0 opens the help page in
 * WebViewActivity, falling back to the system browser; 1 and 2 open the followers and following
 * lists with the login token; 3 opens the trader list. Any other value shows a popup menu with
 * three account items. Each branch except 3 catches exceptions and reports them with a toast, so a
 * failed start leaves the user on the page.
 */
package app.profile.ui;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import com.lorsanex.xau.ui.auth.MyFollowersActivity;
import com.lorsanex.xau.ui.auth.MyFollwingIngActivity;
import com.lorsanex.xau.ui.common.WebViewActivity;
import com.lorsanex.xau.ui.profile.ProfileFragment;
import com.lorsanex.xau.ui.profile.TraderListActivity;

import androidx.appcompat.widget.PopupMenu;

import app.auth.LoginViewModel;
import app.dispatch.CallbackDispatcher;

public final class ProfileMenuClickListener implements View.OnClickListener {
    public final int index;
    public final ProfileFragment fragment;

    public ProfileMenuClickListener(ProfileFragment profileFragment, int i) {
        this.index = i;
        this.fragment = profileFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        ProfileFragment profileFragment = this.fragment;
        switch (i) {
            case 0:
                Log.d(profileFragment.logTag, "点击使用帮助&须知");
                String str = profileFragment.logTag;
                try {
                    // Everything up to startActivity sits in the try, so an unset loginViewModel,
                    // which ends in a thrown exception, also leads to the browser fallback.
                    LoginViewModel loginViewModel = profileFragment.loginViewModel;
                    if (loginViewModel == null) {
                        p5.g.j("loginViewModel");
                        throw null;
                    }
                    String token = loginViewModel.getToken();
                    Log.d(str, "打开订阅网页: https://www.help-portal.example/xpage/appioshelp, 标题: 使用帮助&须知");
                    Intent intent = new Intent(profileFragment.requireContext(), WebViewActivity.class);
                    intent.putExtra("url", "https://www.help-portal.example/xpage/appioshelp");
                    intent.putExtra("title", "使用帮助&须知");
                    // The auth_token extra is added only when getToken returns a non-empty value.
                    if (token != null && token.length() != 0) {
                        intent.putExtra("auth_token", token);
                    }
                    profileFragment.startActivity(intent);
                    return;
                } catch (Exception e) {
                    Log.e(str, "打开订阅网页失败", e);
                    Toast.makeText(profileFragment.requireContext(), "打开网页失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    try {
                        // The fallback hands the same page to whichever app handles ACTION_VIEW;
                        // no token is passed there.
                        Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.help-portal.example/xpage/appioshelp"));
                        profileFragment.startActivity(intent2);
                        return;
                    } catch (Exception e2) {
                        Log.e(str, "使用系统浏览器打开失败", e2);
                        Toast.makeText(profileFragment.requireContext(), "无法打开网页", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            case 1:
                String str2 = profileFragment.logTag;
                Log.d(str2, "粉丝点击，跳转到MyFollowersActivity");
                try {
                    Intent intent3 = new Intent(profileFragment.requireContext(), MyFollowersActivity.class);
                    LoginViewModel loginViewModel2 = profileFragment.loginViewModel;
                    if (loginViewModel2 == null) {
                        p5.g.j("loginViewModel");
                        throw null;
                    }
                    String token2 = loginViewModel2.getToken();
                    // Unlike the help page, an empty token is still passed here; only null is left
                    // out, and the activity starts either way.
                    if (token2 != null) {
                        intent3.putExtra("token", token2);
                        Log.d(str2, "Token已添加到Intent");
                    } else {
                        Log.w(str2, "Token为空，无法传递");
                    }
                    profileFragment.startActivity(intent3);
                    Log.d(str2, "MyFollowersActivity启动成功");
                    return;
                } catch (Exception e3) {
                    Log.e(str2, "启动粉丝页面失败: " + e3.getMessage(), e3);
                    Toast.makeText(profileFragment.requireContext(), "无法打开粉丝页面", Toast.LENGTH_SHORT).show();
                    return;
                }
            case 2:
                String str3 = profileFragment.logTag;
                Log.d(str3, "关注点击，跳转到MyFollwingIngActivity");
                try {
                    Intent intent4 = new Intent(profileFragment.requireContext(), MyFollwingIngActivity.class);
                    LoginViewModel loginViewModel3 = profileFragment.loginViewModel;
                    if (loginViewModel3 == null) {
                        p5.g.j("loginViewModel");
                        throw null;
                    }
                    String token3 = loginViewModel3.getToken();
                    if (token3 != null) {
                        intent4.putExtra("token", token3);
                        Log.d(str3, "Token已添加到Intent");
                    } else {
                        Log.w(str3, "Token为空，无法传递");
                    }
                    profileFragment.startActivity(intent4);
                    Log.d(str3, "MyFollwingIngActivity启动成功");
                    return;
                } catch (Exception e4) {
                    Log.e(str3, "启动关注页面失败: " + e4.getMessage(), e4);
                    Toast.makeText(profileFragment.requireContext(), "无法打开关注页面", Toast.LENGTH_SHORT).show();
                    return;
                }
            case 3:
                Log.d(profileFragment.logTag, "查找朋友点击，跳转到TraderListActivity");
                // This branch has no try, so a failure to start TraderListActivity is not caught
                // here.
                profileFragment.startActivity(new Intent(profileFragment.requireContext(), TraderListActivity.class));
                return;
            default:
                String str4 = profileFragment.logTag;
                Log.d(str4, "菜单按钮被点击，调用showPopupMenu");
                p5.g.c(view);
                try {
                    Log.d(str4, "开始创建PopupMenu");
                    profileFragment.requireContext();
                    PopupMenu popupMenu = new PopupMenu(profileFragment.requireContext(), view);
                    Menu menu = popupMenu.getMenu();
                    Log.d(str4, "PopupMenu实例创建成功");
                    // Item ids 1 to 3 identify the items to the click listener, and orders 0 to 2
                    // fix the display order: edit info, change password, log out.
                    menu.add(0, 1, 0, "修改信息");
                    menu.add(0, 2, 1, "修改密码");
                    menu.add(0, 3, 2, "退出登录");
                    Log.d(str4, "菜单项添加完成");
                    // Item clicks go to a CallbackDispatcher built with 1 and the fragment.
                    popupMenu.setOnMenuItemClickListener(new CallbackDispatcher(1, profileFragment));
                    Log.d(str4, "准备显示PopupMenu");
                    popupMenu.show();
                    Log.d(str4, "PopupMenu显示成功");
                    return;
                } catch (Exception e5) {
                    Log.e(str4, "PopupMenu显示失败: " + e5.getMessage(), e5);
                    Toast.makeText(profileFragment.requireContext(), "菜单显示失败", Toast.LENGTH_SHORT).show();
                    return;
                }
        }
    }
}
