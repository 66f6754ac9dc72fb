package app.keybar

import androidx.lifecycle.MutableLiveData
import com.lorsanex.xau.ui.signal.TradeSignalDetailFragment

// SignalDetailUpdater's names for the detail screen's mark state: the fragment keeps it as
// cachedResult and hasLoaded, the view model as marked.

var TradeSignalDetailFragment.cachedMarkStatus: Boolean?
    get() = cachedResult
    set(value) {
        cachedResult = value
    }

var TradeSignalDetailFragment.hasInitialized: Boolean
    get() = hasLoaded
    set(value) {
        hasLoaded = value
    }

val TradeSignalViewModel.markStatus: MutableLiveData<Boolean>
    get() = marked
