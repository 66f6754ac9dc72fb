package app.shared

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonParser
import network.ApiHolder
import network.TalkApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import talk.SendItemRequest
import talk.TalkResult

/** The outcome of one post: success, or the message to show. */
data class PostResult(val success: Boolean, val message: String?)

/**
 * Posts board messages for MessagePostDialog: POST /api/apptalk/senditem with the content, the
 * symbol and the user's token; each post answers through its own LiveData.
 */
class MessageViewModel(private val api: () -> TalkApi = { ApiHolder.talkHolder.value as TalkApi }) {

    fun post(content: String, symbol: String, token: String): LiveData<PostResult> {
        val result = MutableLiveData<PostResult>()
        api().sendItem("Bearer $token", SendItemRequest(content, symbol)).enqueue(object : Callback<TalkResult> {
            override fun onResponse(call: Call<TalkResult>, response: Response<TalkResult>) {
                val body = response.body()
                if (response.isSuccessful && body != null && body.success) {
                    result.value = PostResult(true, body.message)
                } else {
                    result.value = PostResult(false, body?.message ?: errorMessage(response))
                }
            }

            override fun onFailure(call: Call<TalkResult>, t: Throwable) {
                result.value = PostResult(false, "网络错误: ${t.message}")
            }
        })
        return result
    }

    /** The "message" of a JSON error body, else the HTTP status. */
    private fun errorMessage(response: Response<TalkResult>): String {
        val text = try {
            response.errorBody()?.string()
        } catch (e: Exception) {
            null
        }
        val message = try {
            text?.let { JsonParser.parseString(it).asJsonObject.get("message")?.asString }
        } catch (e: Exception) {
            null
        }
        return message ?: "服务器错误 (${response.code()})"
    }
}

/** View models shared across screens. */
object SharedViewModels {
    val messageViewModel: MessageViewModel by lazy { MessageViewModel() }
}
