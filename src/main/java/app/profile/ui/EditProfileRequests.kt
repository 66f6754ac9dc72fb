package app.profile.ui

import com.lorsanex.xau.network.model.trader.Reply
import com.lorsanex.xau.network.model.trader.TraderIdentity
import com.lorsanex.xau.network.model.trader.UserInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * The two profile loads LoadTask 0 runs side by side, each on the IO dispatcher through
 * EditProfileCoroutine (1: GET /appauth/userinfo, 0: GET api/AppTraderIdentity/getcurrent).
 */
@Suppress("UNCHECKED_CAST")
suspend fun EditProfileViewModel.getUserBasicInfo(): Response<Reply<UserInfo>> =
    withContext(Dispatchers.IO, EditProfileCoroutine(this, null, 1) as suspend CoroutineScope.() -> Any?) as Response<Reply<UserInfo>>

@Suppress("UNCHECKED_CAST")
suspend fun EditProfileViewModel.getUserProfileInfo(): Response<Reply<TraderIdentity>> =
    withContext(Dispatchers.IO, EditProfileCoroutine(this, null, 0) as suspend CoroutineScope.() -> Any?) as Response<Reply<TraderIdentity>>
