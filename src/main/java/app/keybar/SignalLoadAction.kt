package app.keybar

import android.util.Log
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import v2.SignalQuery

/**
 * Runs one signal load in a coroutine. variant 0 uses SignalListViewModel and fetch mode 0; any
 * other value uses KeyBarSignalViewModel and fetch mode 1.
 */
class SignalLoadAction(
    val viewModel: ViewModel,
    val forceReload: Boolean,
    val count: Int,
    val symbol: String,
    val request: SignalQuery,
    val variant: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
    // This cast sits outside the try, so a viewModel that does not match the variant throws to the
    // caller.
    0 -> { val vm: SignalListViewModel = viewModel as SignalListViewModel
                try {
                    val result: Response<*> = withContext(Dispatchers.IO, SignalFetchTask(symbol, request, 0))
                    // Loading is cleared as soon as the IO call returns, before the body is
                    // checked.
                    vm.loading.value = false
                    
                    val body = result.body()
                    // 响应体无法转换为所需类型
                    if (result.isSuccessful && body != null) {
                        throw ClassCastException()
                    }
                    if (body != null) {
                        throw ClassCastException()
                    }
                    vm.errorMessage.value = "加载失败，请稍后重试"
                } catch (e: Exception) {
                    Log.e("KeyBarListVM", "加载K线信号失败", e)
                    // Cleared again because an exception from the fetch skips the earlier reset.
                    vm.loading.value = false
                    vm.errorMessage.value = "网络异常，请稍后重试"
                }
            }
    else -> { val vm: KeyBarSignalViewModel = viewModel as KeyBarSignalViewModel
                try {
                    val result: Response<*> = withContext(Dispatchers.IO, SignalFetchTask(symbol, request, 1))
                    vm.loading.value = false
                    
                    val body = result.body()
                    // 响应体无法转换为所需类型
                    if (result.isSuccessful && body != null) {
                        throw ClassCastException()
                    }
                    if (body != null) {
                        throw ClassCastException()
                    }
                    vm.errorMessage.value = "加载信号失败，请稍后重试"
                } catch (e: Exception) {
                    Log.e("TradeSignalListVM", "加载信号失败", e)
                    vm.loading.value = false
                    vm.errorMessage.value = "加载信号失败，请稍后重试"
                }
            }
}
    }
}
