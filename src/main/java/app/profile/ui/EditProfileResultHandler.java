/*
 * Carries the edit screen's results back into the activity. Through invoke it receives the avatar
 * upload URL, loading flags, messages to show and the save outcome. Through onActivityResult it
 * receives the storage permission answer and the image picker result. A picked image is stored as
 * avatarUri and previewed from a JPEG copy in the cache directory, while the upload happens later,
 * when the user saves.
 */
package app.profile.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.app.ActivityCompat;

import com.lorsanex.xau.ui.common.AvatarView;
import com.lorsanex.xau.ui.profile.EditProfileActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import app.layout.ProfileScreenBinding;
import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;

/**
 * Serves both the profile flow callbacks (invoke) and activity results (onActivityResult). The action
 * value selects the branch, so each instance is built for one purpose.
 */
public final class EditProfileResultHandler implements Function1<Object, Unit>, ActivityResultCallback<Object> {
    public final int action;
    public final EditProfileActivity activity;

    public EditProfileResultHandler(EditProfileActivity editProfileActivity, int i) {
        this.action = i;
        this.activity = editProfileActivity;
    }

    /**
     * The argument's type depends on action: a String for 0 and 2, a Boolean for 1 and every other
     * value; a value of another type fails the cast.
     */
    @Override
    public final Unit invoke(Object obj) {
        int i = this.action;
        EditProfileActivity editProfileActivity = this.activity;
        switch (i) {
            case 0:
                String str = (String) obj;
                int i3 = EditProfileActivity.REQUEST_CODE;
                // A non-null URL hands the save on to setAvatarUrl with loading still on; null
                // means the upload failed, so loading is turned off here.
                if (str != null) {
                    editProfileActivity.setAvatarUrl(str);
                    break;
                } else {
                    editProfileActivity.setLoading(false);
                    editProfileActivity.showToast("头像上传失败");
                    break;
                }
            case 1:
                Boolean bool = (Boolean) obj;
                int i4 = EditProfileActivity.REQUEST_CODE;
                p5.g.c(bool);
                editProfileActivity.setLoading(bool.booleanValue());
                break;
            case 2:
                String str2 = (String) obj;
                int i5 = EditProfileActivity.REQUEST_CODE;
                // Null or empty messages are ignored, so clearing the message shows no toast.
                if (str2 != null && str2.length() != 0) {
                    editProfileActivity.showToast(str2);
                    break;
                }
                break;
            default:
                Boolean bool2 = (Boolean) obj;
                int i6 = EditProfileActivity.REQUEST_CODE;
                // Only true finishes the activity after the success toast; false leaves the screen
                // open, and a null Boolean cannot be unboxed.
                if (bool2.booleanValue()) {
                    Toast.makeText(editProfileActivity, "保存成功", Toast.LENGTH_SHORT).show();
                    editProfileActivity.finish();
                    break;
                }
                break;
        }
        return c5.h_2.b;
    }

    @Override
    public final void onActivityResult(Object obj) {
        int i = this.action;
        EditProfileActivity editProfileActivity = this.activity;
        switch (i) {
            case 4:
                Map<String, Object> map = (Map) obj;
                int i4 = EditProfileActivity.REQUEST_CODE;
                String str;
                // From API 33 (TIRAMISU) image access has its own permission, so the map is looked
                // up under READ_MEDIA_IMAGES there and READ_EXTERNAL_STORAGE below it; the key
                // must match the one that was requested.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    str = Manifest.permission.READ_MEDIA_IMAGES;
                } else {
                    str = Manifest.permission.READ_EXTERNAL_STORAGE;
                }
                // A missing entry counts as denied, since only an exact TRUE passes.
                if (p5.g.a(map.get(str), Boolean.TRUE)) {
                    editProfileActivity.openGallery();
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(editProfileActivity, str)) {
                    // Denied with no rationale to show is treated as a final denial, so the user
                    // is sent to the app settings instead of being asked again.
                    editProfileActivity.showMessage("权限被拒绝且不再提示，请在设置中手动开启存储权限");
                    editProfileActivity.openAppSettings();
                } else {
                    editProfileActivity.showMessage("需要存储权限来选择头像");
                }
                return;
            default:
                ActivityResult activityResult = (ActivityResult) obj;
                String str2 = editProfileActivity.TAG;
                int resultCode = activityResult.getResultCode();
                Intent data = activityResult.getData();
                Log.d(str2, "图片选择结果 - resultCode: " + resultCode + ", data: " + data);
                // Three outcomes: OK with a URI stores it and builds a preview, OK without data or
                // any code other than cancel shows a message, and a cancel is only logged.
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.getData() != null) {
                        // avatarUri is set before the preview is made, so a preview failure below
                        // still leaves the picked image in place for the save.
                        editProfileActivity.avatarUri = data.getData();
                        Log.d(str2, "成功选择图片，URI: " + editProfileActivity.avatarUri);
                        editProfileActivity.showMessage("已选择图片，请点击保存");
                        try {
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(editProfileActivity.getContentResolver(), editProfileActivity.avatarUri);
                            ProfileScreenBinding profileScreenBinding = editProfileActivity.binding;
                            if (profileScreenBinding == null) {
                                p5.g.j("binding");
                                throw null;
                            }
                            AvatarView avatarView = profileScreenBinding.avatarView;
                            File file = new File(editProfileActivity.getCacheDir(), "temp_avatar_preview_" + System.currentTimeMillis() + ".jpg");
                            FileOutputStream fileOutputStream = new FileOutputStream(file);
                            try {
                                // Quality 80 applies only to this preview copy; the save uploads a
                                // file copied from avatarUri instead.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
                            } catch (Throwable th) {
                                try {
                                    throw th;
                                } catch (Throwable th2) {
                                    // If compress throws, the stream is passed to closeFinally
                                    // together with the error before it is rethrown.
                                    CloseableKt.closeFinally(fileOutputStream, th);
                                    throw th2;
                                }
                            }
                            fileOutputStream.close();
                            String str3 = "file://" + file.getAbsolutePath();
                            avatarView.loadAvatar(str3, false);
                            Log.d(str2, "通过临时文件设置AvatarView图片预览成功: " + str3);
                            // The bitmap is recycled once its pixels are in the file, as the view
                            // reads the file rather than this bitmap.
                            bitmap.recycle();
                            return;
                        } catch (Exception e) {
                            Log.e(str2, "显示预览图片失败", e);
                            editProfileActivity.showMessage("无法显示预览图片");
                            return;
                        }
                    } else {
                        Log.w(str2, "选择图片后返回的数据为空");
                        editProfileActivity.showMessage("未选择图片");
                        return;
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    Log.d(str2, "用户取消了图片选择");
                    return;
                } else {
                    Log.w(str2, "图片选择返回非成功结果: " + resultCode);
                    editProfileActivity.showMessage("图片选择失败");
                    return;
                }
        }
    }
}
