package app.profile.ui

import android.util.Log
import account.UpdateInfoRequest
import app.request.FormField
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Field values are taken as given with no trimming; only empty strings and a null headImg are
 * skipped, so a blank " " nickname is still added.
 */
class SubmitProfileTask(
    // Holds the raw nickname field value
    private val nickname: String,
    // Holds the raw MT name field value
    private val mtName: String,
    // Holds the raw email field value
    private val email: String,
    // Holds the raw country name field value
    private val countryName: String,
    // Holds the raw tag name field value
    private val tagName: String,
    // Holds the raw remark field value
    private val remark: String,
    // Holds the headimg Base64 string (may be null)
    private val headImg: String?,
    // Holds the follow approve setting ("0" / "1" / "2")
    private val followApprove: String,

    // Holds the EditProfileViewModel instance
    private val viewModel: EditProfileViewModel
) {
    // Submits the edited profile fields and reports the outcome on the main thread
    suspend operator fun invoke() {
        try {
            try {
                val formParams = mutableListOf<FormField>()

                // Adds nickname field if non-empty
                if (nickname.isNotEmpty()) {
                    formParams.add(FormField(name = "nickname", value = nickname))
                }

                // Adds mtname field if non-empty
                if (mtName.isNotEmpty()) {
                    formParams.add(FormField(name = "mtname", value = mtName))
                }

                // Adds Email field if non-empty
                if (email.isNotEmpty()) {
                    formParams.add(FormField(name = "Email", value = email))
                }

                // Adds CountryName field if non-empty
                if (countryName.isNotEmpty()) {
                    formParams.add(FormField(name = "CountryName", value = countryName))
                }

                // Adds TagName field if non-empty
                if (tagName.isNotEmpty()) {
                    formParams.add(FormField(name = "TagName", value = tagName))
                }

                // Adds remark field if non-empty
                if (remark.isNotEmpty()) {
                    formParams.add(FormField(name = "remark", value = remark))
                }

                // Adds headimg field if present
                if (headImg != null) {
                    formParams.add(FormField(name = "HeadImg", value = headImg))
                }

                // Maps followApprove to "1", "2" or the default "0"
                val followApproveValue = when (followApprove) {
                    "1" -> followApprove
                    "2" -> followApprove
                    else -> "0"
                }

                // Adds FollowApprove field
                formParams.add(FormField(name = "FollowApprove", value = followApproveValue))

                val requestBody = UpdateInfoRequest(formParams)

                // A null token throws NullPointerException here, which the catch reports through
                // onSubmitError before any request is made.
                val token = viewModel.token!!

                // Calls update info endpoint only
                val updateResult = viewModel.profileService.updateInfo(token, requestBody).execute()
                // Only the callbacks are switched to Dispatchers.Main; the update call itself runs
                // on whatever dispatcher invoke was called from.
                withContext(Dispatchers.Main) { viewModel.onSubmitResponse(updateResult) }
            } catch (e: Exception) {
                Log.e(viewModel.tag, "提交用户信息异常", e)
                withContext(Dispatchers.Main) { viewModel.onSubmitError(e) }
            }
        } finally {
            // Runs after either the success or the error callback, and also when one of those
            // callbacks throws, so onSubmitFinished is always the last call.
            withContext(Dispatchers.Main) { viewModel.onSubmitFinished() }
        }
    }
}
