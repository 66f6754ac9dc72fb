/*
 * Handles taps on the edit-profile screen, one instance per control, with action choosing the
 * branch. Actions 0 and 4 open the gallery once permission is held, actions 1 to 3 set the
 * activity's access policy, and any other value runs the save flow. Saving checks the nickname and
 * email fields and turns loading on. When an avatar was picked, it copies the image to a file and
 * uploads it with the view model's token. The returned URL, or its failure, reaches an
 * EditProfileResultHandler built with action 0.
 */
package app.profile.ui;

import android.net.Uri;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.lorsanex.xau.ui.profile.EditProfileActivity;

import java.io.File;

import kotlin.text.StringsKt;

import app.layout.ProfileScreenBinding;
import upload.result.ImageUploader;

public final class EditProfileClickListener implements View.OnClickListener {
    public final int action;
    public final EditProfileActivity activity;

    public EditProfileClickListener(EditProfileActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        EditProfileActivity activity = this.activity;
        switch (i) {
            case 0:
            case 4:
                int i5 = EditProfileActivity.REQUEST_CODE;
                // When checkPermission returns false this branch does nothing further.
                if (activity.checkPermission()) {
                    activity.openGallery();
                    return;
                }
                return;
            case 1:
                int i6 = EditProfileActivity.REQUEST_CODE;
                // Cases 1 to 3 only assign the activity's accessPolicy field and return; no
                // request or screen update happens in this listener.
                activity.accessPolicy = AccessPolicy.ALLOW;
                return;
            case 2:
                int i7 = EditProfileActivity.REQUEST_CODE;
                activity.accessPolicy = AccessPolicy.REQUIRE_APPROVAL;
                return;
            case 3:
                int i8 = EditProfileActivity.REQUEST_CODE;
                activity.accessPolicy = AccessPolicy.DENY;
                return;
            default:
                // The nickname is read from addressView and trimmed, so a value of only spaces
                // counts as empty, blocks saving and moves focus to that field.
                ProfileScreenBinding profileScreenBinding = activity.binding;
                if (profileScreenBinding == null) {
                    p5.g.j("binding");
                    throw null;
                } else if (StringsKt.trim(((EditText) profileScreenBinding.addressView).getText().toString()).toString().length() == 0) {
                    activity.showMessage("请填写昵称");
                    ProfileScreenBinding profileScreenBinding2 = activity.binding;
                    if (profileScreenBinding2 != null) {
                        ((EditText) profileScreenBinding2.addressView).requestFocus();
                        return;
                    } else {
                        p5.g.j("binding");
                        throw null;
                    }
                } else {
                    ProfileScreenBinding profileScreenBinding3 = activity.binding;
                    if (profileScreenBinding3 != null) {
                        String email = StringsKt.trim(((EditText) profileScreenBinding3.emailView).getText().toString()).toString();
                        if (email.length() > 0 && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                            activity.showMessage("请输入有效的电子邮箱地址");
                            ProfileScreenBinding profileScreenBinding4 = activity.binding;
                            if (profileScreenBinding4 != null) {
                                ((EditText) profileScreenBinding4.emailView).requestFocus();
                                return;
                            } else {
                                p5.g.j("binding");
                                throw null;
                            }
                        } else {
                            // Loading is switched on before any work; each failure branch below
                            // switches it off again, either directly or through the result
                            // handler's null case.
                            activity.setLoading(true);
                            Uri uri = activity.avatarUri;
                            if (uri != null) {
                                try {
                                    // copyToFile turns the picked URI into a local file for the
                                    // upload; a null result ends the save with loading off and a
                                    // toast.
                                    File file = activity.copyToFile(uri);
                                    if (file != null) {
                                        EditProfileViewModel editProfileViewModel = activity.viewModel;
                                        if (editProfileViewModel == null) {
                                            p5.g.j("editProfileViewModel");
                                            throw null;
                                        }
                                        EditProfileResultHandler resultHandler = new EditProfileResultHandler(activity, 0);
                                        String token = editProfileViewModel.token;
                                        if (token != null && token.length() != 0) {
                                            // The upload reads the token again from the view
                                            // model, the same value checked just above.
                                            ImageUploader imageUploader = (ImageUploader) ImageUploader.instance.getValue();
                                            String uploadToken = editProfileViewModel.token;
                                            p5.g.c(uploadToken);
                                            imageUploader.uploadAvatar(file, uploadToken, new AvatarUploadCallback(editProfileViewModel, resultHandler));
                                        } else {
                                            // Without a token nothing is uploaded and the handler reports the failure
                                            resultHandler.invoke(null);
                                        }
                                        return;
                                    }
                                    activity.setLoading(false);
                                    activity.showToast("图片处理失败");
                                    return;
                                } catch (Exception e) {
                                    // Any exception from copying or starting the upload is logged
                                    // and ends the save with loading turned off.
                                    Log.e(activity.TAG, "上传头像异常", e);
                                    activity.setLoading(false);
                                    activity.showToast("上传异常");
                                    return;
                                }
                            } else {
                                // With no new avatar the flow carries on through setAvatarUrl with
                                // null, and this method leaves loading on.
                                activity.setAvatarUrl(null);
                                return;
                            }
                        }
                    } else {
                        p5.g.j("binding");
                        throw null;
                    }
                }
        }
    }
}
