package app.keybar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import signal.SignalBarInfo
import signal.TradeSignalInfo

/**
 * The filter options of the two lists, for LoadTask kinds 1 and 2: LogoutCoroutine modes 0 and 1
 * run the request on the IO dispatcher. userId may be null; the server then answers for no user.
 */
object KeyBarRepository {
    /** GET /api/subinfo/getHowSignalBarInfo: symbols, type names and periods of the key bars. */
    @Suppress("UNCHECKED_CAST")
    suspend fun loadSymbolList(userId: String?): Response<SignalBarInfo> =
        withContext(Dispatchers.IO, LogoutCoroutine(userId, null, 0) as suspend CoroutineScope.() -> Response<SignalBarInfo>)

    /** GET /api/SubInfo/getHowTradeSignalInfo: symbols and states of the trade signals. */
    @Suppress("UNCHECKED_CAST")
    suspend fun loadTradeSymbolList(userId: String?): Response<TradeSignalInfo> =
        withContext(Dispatchers.IO, LogoutCoroutine(userId, null, 1) as suspend CoroutineScope.() -> Response<TradeSignalInfo>)
}
