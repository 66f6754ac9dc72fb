package app.profile.ui

import android.util.Log
import app.keybar.KeyBarRepository
import app.keybar.KeyBarSignalViewModel
import app.keybar.SignalListViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadTask(
    private val kind: Int,
    private val target: Any,
    private val arg: String? = null,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The casts on target happen outside each loader's try, so a target of the wrong type for kind
     * throws ClassCastException out of invoke.
     * Callers launch the task itself as the coroutine body; arg is the user id for kinds 1 and 2.
     */
    override suspend fun invoke(scope: CoroutineScope) = when (kind) {
        1 -> loadSymbolFilters(target as SignalListViewModel, arg)
        2 -> loadTradeFilters(target as KeyBarSignalViewModel, arg)
        // Kinds 0 (the profile load) and 3 (the follow request) serve parts not joined yet
        // (LoadTaskPendingParts).
        else -> Unit
    }

    private suspend fun loadSymbolFilters(vm: SignalListViewModel, userId: String?) {
        try {
            val response = withContext(Dispatchers.IO) { KeyBarRepository.loadSymbolList(userId) }
            if (response.isSuccessful && response.body() != null) {
                val info = response.body()!!
                vm.symbols.value = info.symbols ?: emptyList()
                vm.typeNames.value = info.typeNames ?: emptyList()
                vm.periodNames.value = info.periodNames ?: emptyList()
                return
            }
            // Reached when the response is unsuccessful or has no body, and shows the same text as
            // when the call throws.
            vm.errorMessage.value = "加载筛选条件失败，请稍后重试"
        } catch (e: Exception) {
            Log.e("KeyBarListVM", "加载筛选项失败", e)
            vm.errorMessage.value = "加载筛选条件失败，请稍后重试"
        }
    }

    private suspend fun loadTradeFilters(vm: KeyBarSignalViewModel, userId: String?) {
        try {
            val response = withContext(Dispatchers.IO) { KeyBarRepository.loadTradeSymbolList(userId) }
            if (response.isSuccessful && response.body() != null) {
                val info = response.body()!!
                // The trade-signal list picks the symbol from typeNames and the state from
                // periodNames.
                vm.typeNames.value = info.symbols ?: emptyList()
                vm.periodNames.value = info.statuses ?: emptyList()
                return
            }
            vm.errorMessage.value = "加载筛选条件失败，请稍后重试"
        } catch (e: Exception) {
            Log.e("TradeSignalListVM", "加载筛选项失败", e)
            vm.errorMessage.value = "加载筛选条件失败，请稍后重试"
        }
    }
}
