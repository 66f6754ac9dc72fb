/*
 * Runs one page load of a signal list in a coroutine and writes the outcome into the given view
 * model's LiveData. Variant 0 targets SignalListViewModel with KeyBarDetail items; any other
 * variant targets KeyBarSignalViewModel with TradeSignalDetail cards. The request runs on
 * Dispatchers.IO, and the values are set afterwards with .value, which LiveData only allows on the
 * main thread. loading is cleared first. Then a success writes the items, page, total and
 * lastPageLoaded, and a failure writes errorMessage.
 */
package app.keybar

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.KeyBarDetail
import retrofit2.Response
import signal.SignalPage
import signal.SignalQuery
import signal.TradeSignalDetail

class SignalLoadAction(
    val viewModel: ViewModel,
    val append: Boolean,
    val pageNumber: Int,
    val token: String,
    val query: SignalQuery,
    val variant: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
    // The cast sits outside the try, so a view model of the wrong type throws out of invoke and
    // leaves no error message.
    0 -> { val vm: SignalListViewModel = viewModel as SignalListViewModel
                try {
                    val result: Response<*> = withContext(Dispatchers.IO, SignalFetchTask(token, query, 0))
                    vm.loading.value = false
                    
                    val body = result.body()
                    // A page is used only when the HTTP status succeeded, the body is a SignalPage
                    // and its success flag is true; the element type of data is not checked.
                    if (result.isSuccessful && body is SignalPage<*> && body.success) {
                        @Suppress("UNCHECKED_CAST")
                        val newItems = (body.data ?: emptyList<Any?>()) as List<KeyBarDetail>
                        // A next page goes after the items shown.
                        val shown = if (append) vm.items.value ?: emptyList() else emptyList()
                        // With append, 20 items shown and 20 new ones against a total of 45,
                        // merged has 40 items and is not the last page; a next page of 5 reaches
                        // 45 and sets lastPageLoaded.
                        val merged = shown + newItems
                        vm.items.value = merged
                        vm.total.value = body.total
                        vm.page.value = pageNumber
                        // The last page is reached when everything matched is shown.
                        vm.lastPageLoaded.value = newItems.isEmpty() || merged.size >= body.total
                        return
                    }
                    // The server's own message is preferred, and the generic text is used only
                    // when it is missing or empty.
                    if (body is SignalPage<*> && !body.message.isNullOrEmpty()) {
                        vm.errorMessage.value = body.message
                        return
                    }
                    vm.errorMessage.value = "加载失败，请稍后重试"
                } catch (e: Exception) {
                    // A cancelled load (the view model cleared) is no network failure.
                    if (e is CancellationException) throw e
                    Log.e("KeyBarListVM", "加载K线信号失败", e)
                    vm.loading.value = false
                    vm.errorMessage.value = "网络异常，请稍后重试"
                }
            }
    else -> { val vm: KeyBarSignalViewModel = viewModel as KeyBarSignalViewModel
                try {
                    val result: Response<*> = withContext(Dispatchers.IO, SignalFetchTask(token, query, 1))
                    vm.loading.value = false
                    
                    val body = result.body()
                    // A non-null body that is not a SignalPage throws at this cast, and the catch
                    // turns that into the generic error.
                    if (result.isSuccessful && body != null) {
                        val page = body as SignalPage<*>
                        if (page.success) {
                            @Suppress("UNCHECKED_CAST")
                            val newItems = (page.data ?: emptyList<Any?>()) as List<TradeSignalDetail>
                            // A next page goes after the cards shown.
                            val shown = if (append) vm.signals.value ?: emptyList() else emptyList()
                            val merged = shown + newItems
                            vm.signals.value = merged
                            // The page goes before the total, whose observer writes the page text.
                            vm.page.value = pageNumber
                            vm.totalCount.value = page.total
                            vm.lastPageLoaded.value = newItems.isEmpty() || merged.size >= page.total
                            return
                        }
                    }
                    // For a failed HTTP status Retrofit's body() is null, so this branch mostly
                    // covers a page whose success flag is false.
                    if (body != null) {
                        val message = (body as SignalPage<*>).message
                        if (!message.isNullOrEmpty()) {
                            vm.errorMessage.value = message
                            return
                        }
                    }
                    vm.errorMessage.value = "加载信号失败，请稍后重试"
                } catch (e: Exception) {
                    if (e is CancellationException) throw e
                    Log.e("TradeSignalListVM", "加载信号失败", e)
                    vm.loading.value = false
                    vm.errorMessage.value = "加载信号失败，请稍后重试"
                }
            }
}
    }
}

/** The list request of one mode as a block for the IO dispatcher (FetchCoroutine). */
@Suppress("UNCHECKED_CAST", "FunctionName")
private fun SignalFetchTask(token: String, query: SignalQuery, mode: Int): suspend CoroutineScope.() -> Response<*> =
    FetchCoroutine(token, query, null, mode) as suspend CoroutineScope.() -> Response<*>
