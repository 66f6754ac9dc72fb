package app.auth

import kotlinx.coroutines.CoroutineScope
import network.ApiHolder
import network.TraderIdentityApi
import retrofit2.Response

/**
 * The blocking request of TraderCoroutine's loads, run through withContext on the IO dispatcher:
 * type 0 reads a trader's profile (getinfo), type 1 unfollows the trader (unfollow).
 */
class TraderRequestCoroutine(
    private val type: Int,
    private val token: String?,
    private val userId: String,
) : suspend (CoroutineScope) -> Response<*> {
    override suspend fun invoke(scope: CoroutineScope): Response<*> = when (type) {
        0 -> (ApiHolder.traderIdentityHolder.value as TraderIdentityApi).getInfo(token ?: "", userId).execute()
        else -> ApiHolder.followApi().unfollow(token ?: "", userId, 1).execute()
    }
}
