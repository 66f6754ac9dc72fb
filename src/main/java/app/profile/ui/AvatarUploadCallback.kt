package app.profile.ui

import android.util.Log

/**
 * Receives ImageUploader's outcome (a kotlin.Result, as upload.result's dispatchers deliver it) and
 * hands the uploaded avatar URL, or null on any failure, to the edit screen's result handler.
 */
class AvatarUploadCallback(
    private val viewModel: EditProfileViewModel,
    private val handler: EditProfileResultHandler,
) : (Any?) -> Unit {
    override fun invoke(outcome: Any?) {
        val url = when (outcome) {
            is Result<*> -> {
                outcome.exceptionOrNull()?.let { Log.e(viewModel.tag, "头像上传失败", it) }
                outcome.getOrNull() as? String
            }
            else -> outcome as? String
        }
        viewModel.uploadResult.postValue(url)
        handler.invoke(url)
    }
}
