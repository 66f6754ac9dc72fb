/*
 * Lets the signed-in user edit their trader profile. onCreate builds the binding from the inflated
 * layout and connects the view model's LiveData to EditProfileResultHandler instances and to fill.
 * It then starts a LoadTask when a token is present. fill copies the loaded trader identity, or
 * the account values before it, into the form and the follow-policy toggle. setAvatarUrl reads the
 * form and the chosen policy into a SubmitProfileTask, which runs on the IO dispatcher while the
 * overlay is shown. The gallery path checks the image permission through permissionLauncher, opens
 * the picker through galleryLauncher, and copyToFile turns a picked content Uri into a file in the
 * cache directory.
 */
package com.lorsanex.xau.ui.profile

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.callbacks.BaseAuthActivity
import app.callbacks.NavDirection
import app.callbacks.NavigationAction
import app.layout.ProfileScreenBinding
import app.profile.ui.AccessPolicy
import app.profile.ui.EditProfileClickListener
import app.profile.ui.EditProfileEditorActionListener
import app.profile.ui.EditProfileResultHandler
import app.profile.ui.EditProfileViewModel
import app.profile.ui.LoadTask
import app.profile.ui.SubmitProfileTask
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.lorsanex.xau.R
import com.lorsanex.xau.network.model.trader.TraderIdentity
import com.lorsanex.xau.network.model.trader.UserInfo
import com.lorsanex.xau.ui.common.AvatarView
import com.lorsanex.xau.ui.common.NavBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * Edit profile: the current values, an avatar picked from the gallery and uploaded, the
 * follow policy, then POST api/AppTraderIdentity/updateinfo. binding is ProfileScreenBinding's
 * first form: addressView nickname, cityView MT5 name, emailView e-mail, bioView country,
 * dividerView tags, nameEdit remark; phoneView / saveButton / editButton the three follow
 * policies; logoutButton saves; rootContainer is the loading overlay.
 */
class EditProfileActivity : BaseAuthActivity() {
    /**
     * An instance field rather than a constant; copyToFile uses it as the log tag.
     */
    @JvmField val TAG = "EditProfileActivity"

    /**
     * Both lateinit properties are assigned in onCreate, and reading them earlier throws, which is
     * why initListeners checks binding with isInitialized first.
     */
    lateinit var binding: ProfileScreenBinding
    lateinit var viewModel: EditProfileViewModel

    /** The picked image, uploaded on save. */
    @JvmField var avatarUri: Uri? = null

    /**
     * fill replaces this value, and its ordinal is what setAvatarUrl submits; REQUIRE_APPROVAL is
     * also the value fill falls back to.
     */
    @JvmField var accessPolicy: AccessPolicy = AccessPolicy.REQUIRE_APPROVAL

    /**
     * The form is filled once from the trader profile (the account's values stand in until it
     * arrives), so typing is never overwritten afterwards.
     */
    private var filled = false

    /**
     * Each launcher hands its result to its own EditProfileResultHandler. Both launchers are
     * created as property initialisers because the Activity Result API requires registration
     * before the activity reaches STARTED.
     */
    private val permissionHandler = EditProfileResultHandler(this, 4)
    private val galleryHandler = EditProfileResultHandler(this, 5)
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissionHandler.onActivityResult(it) }
    private val galleryLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { galleryHandler.onActivityResult(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to this activity, so a recreated activity gets the same
        // instance and its already loaded LiveData values.
        viewModel = ViewModelProvider(this)[EditProfileViewModel::class.java]
        // The elvis only replaces null. An empty "token" extra is therefore kept, and the load at
        // the end of onCreate is then skipped rather than falling back to getToken().
        viewModel.token = intent.getStringExtra("token") ?: getToken()

        // The layout is inflated without a parent; setContentView supplies the layout parameters
        // afterwards.
        val root = layoutInflater.inflate(R.layout.activity_edit_profile, null, false)
        // The arguments are positional and several have the same type (EditText, MaterialButton).
        // Their order must match ProfileScreenBinding's constructor exactly, because swapping two
        // fields of the same type still compiles but binds the wrong view.
        binding = ProfileScreenBinding(
            root as ConstraintLayout,
            root.findViewById<RelativeLayout>(R.id.edit_loading),
            root.findViewById<AvatarView>(R.id.edit_avatar),
            root.findViewById<EditText>(R.id.edit_remark),
            root.findViewById<CardView>(R.id.edit_avatar_card),
            root.findViewById<EditText>(R.id.edit_country),
            root.findViewById<EditText>(R.id.edit_email),
            root.findViewById<MaterialButton>(R.id.edit_policy_allow),
            root.findViewById<MaterialButton>(R.id.edit_policy_approval),
            root.findViewById<MaterialButtonToggleGroup>(R.id.edit_policy_group),
            root.findViewById<MaterialButton>(R.id.edit_policy_deny),
            root.findViewById<NavBar>(R.id.edit_nav_bar),
            root.findViewById<EditText>(R.id.edit_nickname),
            root.findViewById<EditText>(R.id.edit_mt_name),
            root.findViewById<Button>(R.id.edit_save),
            root.findViewById<EditText>(R.id.edit_tags),
        )
        // setContentView comes only after the binding exists, so every binding field already
        // refers to views of the shown layout.
        setContentView(root)

        viewModel.loading.observe(this) { EditProfileResultHandler(this, 1).invoke(it) }
        viewModel.errorMessage.observe(this) { EditProfileResultHandler(this, 2).invoke(it) }
        // A null saveResult is ignored, so only an actual result reaches handler 3.
        viewModel.saveResult.observe(this) { if (it != null) EditProfileResultHandler(this, 3).invoke(it) }
        // Each source calls fill with its own new value and the other source's current value.
        // Whichever load finishes first fills the form, and the identity can still complete it
        // later.
        viewModel.identity.observe(this) { fill(it, viewModel.userInfo.value) }
        viewModel.userInfo.observe(this) { fill(viewModel.identity.value, it) }

        // With no usable token nothing is loaded and the overlay is never switched on.
        if (!viewModel.token.isNullOrEmpty()) {
            // loading is set before the coroutine starts, so the overlay appears at once instead
            // of after the first suspension.
            viewModel.loading.value = true
            // The task runs in viewModelScope, so it keeps going across a configuration change and
            // is cancelled only when the view model is cleared.
            viewModel.viewModelScope.launch { LoadTask(0, viewModel, null).invoke(this) }
        }
    }

    override fun initViews() {}

    override fun initListeners() {
        // When binding is not yet assigned, this returns without attaching any listener.
        if (!::binding.isInitialized) return
        NavBar.configure(binding.toolbarNavBar, "修改资料", NavDirection.BACK, NavigationAction(4, this))
        binding.avatarView.setOnClickListener(EditProfileClickListener(this, 0))
        binding.profileCard.setOnClickListener(EditProfileClickListener(this, 4))
        binding.phoneView.setOnClickListener(EditProfileClickListener(this, 1))
        binding.saveButton.setOnClickListener(EditProfileClickListener(this, 2))
        binding.editButton.setOnClickListener(EditProfileClickListener(this, 3))
        binding.logoutButton.setOnClickListener(EditProfileClickListener(this, 5))
        (binding.addressView as EditText).setOnEditorActionListener(EditProfileEditorActionListener(this, 1))
        (binding.cityView as EditText).setOnEditorActionListener(EditProfileEditorActionListener(this, 2))
        (binding.emailView as EditText).setOnEditorActionListener(EditProfileEditorActionListener(this, 3))
        (binding.bioView as EditText).setOnEditorActionListener(EditProfileEditorActionListener(this, 4))
        (binding.dividerView as EditText).setOnEditorActionListener(EditProfileEditorActionListener(this, 0))
    }

    override fun getPrimaryView(): View = binding.rootContainer

    override fun getSecondaryView(): View? = null

    /**
     * fill runs at most once with a trader identity, but any number of times with account values
     * alone.
     */
    private fun fill(identity: TraderIdentity?, user: UserInfo?) {
        // If both inputs are null there is nothing to show, and the form is left untouched.
        if (filled || (identity == null && user == null)) return
        // filled only becomes true once an identity arrives. Example: userInfo arrives first with
        // nickName "A", so the field shows "A" and filled stays false. The identity then arrives
        // with nickname "B", the field shows "B" and filled becomes true. Later changes from
        // either source are ignored.
        filled = identity != null
        (binding.addressView as EditText).setText(identity?.nickname ?: user?.nickName ?: "")
        (binding.cityView as EditText).setText(identity?.mtname ?: user?.mtName ?: "")
        (binding.emailView as EditText).setText(identity?.Email ?: user?.email ?: "")
        (binding.bioView as EditText).setText(identity?.CountryName ?: "")
        (binding.dividerView as EditText).setText(identity?.TagName ?: "")
        // Country, tags and remark come only from the identity; with the account alone these
        // fields are set to "".
        binding.nameEdit.setText(identity?.remark ?: "")
        // An empty or missing HeadImg leaves the avatar view as it is rather than clearing it.
        identity?.HeadImg?.takeIf { it.isNotEmpty() }?.let { binding.avatarView.loadAvatar(it, false) }
        // "0" maps to ALLOW and "2" to DENY. "1", null or any other string maps to
        // REQUIRE_APPROVAL.
        accessPolicy = when (identity?.FollowApprove) {
            "0" -> AccessPolicy.ALLOW
            "2" -> AccessPolicy.DENY
            else -> AccessPolicy.REQUIRE_APPROVAL
        }
        // The when covers every AccessPolicy value, so adding a value to the enum requires a new
        // branch here before this compiles.
        val checked = when (accessPolicy) {
            AccessPolicy.ALLOW -> binding.phoneView
            AccessPolicy.REQUIRE_APPROVAL -> binding.saveButton
            AccessPolicy.DENY -> binding.editButton
        }
        (binding.genderToggleGroup as MaterialButtonToggleGroup).check(checked.id)
    }

    /**
     * Continues the save once the avatar is settled: url is the uploaded image, or null when no new
     * image was picked (the server then keeps the old one).
     */
    fun setAvatarUrl(url: String?) {
        // Only the e-mail is trimmed; the other fields are sent exactly as typed.
        val task = SubmitProfileTask(
            (binding.addressView as EditText).text.toString(),
            (binding.cityView as EditText).text.toString(),
            (binding.emailView as EditText).text.toString().trim(),
            (binding.bioView as EditText).text.toString(),
            (binding.dividerView as EditText).text.toString(),
            binding.nameEdit.text.toString(),
            url,
            accessPolicy.ordinal.toString(),
            viewModel,
        )
        // setLoading(true) runs before the task starts, so the save button is already disabled
        // when the request begins.
        setLoading(true)
        // The task runs on the IO dispatcher inside lifecycleScope, so it is cancelled if the
        // activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) { task.invoke() }
    }

    /**
     * A true value calls showContent and a false value calls hideContent. The save button is
     * disabled while loading is true, so a second tap cannot submit again.
     */
    fun setLoading(loading: Boolean) {
        if (loading) showContent() else hideContent()
        binding.logoutButton.isEnabled = !loading
    }

    fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * From API 33 (TIRAMISU) gallery access needs READ_MEDIA_IMAGES; older versions need
     * READ_EXTERNAL_STORAGE.
     */
    private fun imagePermission(): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE

    /** True when the gallery may be opened now; otherwise the permission is asked for. */
    fun checkPermission(): Boolean {
        val permission = imagePermission()
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            return true
        }
        // A false return means the request is now pending. The answer arrives later through
        // permissionLauncher to permissionHandler, not to the caller.
        permissionLauncher.launch(arrayOf(permission))
        return false
    }

    fun openGallery() {
        // ACTION_PICK on the external images collection lets the user choose one image; the result
        // goes to galleryHandler.
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.type = "image/*"
        galleryLauncher.launch(intent)
    }

    fun openAppSettings() {
        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
    }

    /** Copies the picked image into the cache, named with the extension its type gives. */
    fun copyToFile(uri: Uri): File? {
        return try {
            // The extension follows the reported MIME type. PNG, GIF and BMP keep their own
            // extension, and any other type, including a null one, gets "jpg".
            val extension = when (contentResolver.getType(uri)) {
                "image/png" -> "png"
                "image/gif" -> "gif"
                "image/bmp" -> "bmp"
                else -> "jpg"
            }
            // The millisecond timestamp gives each pick a new file name; this method deletes no
            // earlier copies.
            val file = File(cacheDir, "avatar_upload_" + System.currentTimeMillis() + "." + extension)
            // A null stream returns before the output file is opened, so no empty file is created.
            val input = contentResolver.openInputStream(uri) ?: return null
            // Both streams are closed by use, even when copying throws.
            input.use { source -> file.outputStream().use { source.copyTo(it) } }
            file
        } catch (e: Exception) {
            Log.e(TAG, "复制图片失败", e)
            null
        }
    }

    companion object {
        /** Read by other classes only to initialise this one first, as the shrunk build does. */
        @JvmField
        var INITIAL_VALUE = 0
        @JvmField
        var REQUEST_CODE = 0
    }
}
