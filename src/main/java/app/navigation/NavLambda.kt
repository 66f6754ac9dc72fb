/*
 * Builds one zero-argument callable that runs one of several navigation tasks on the object it
 * holds, chosen by an integer kind. The tasks are: create a saved-state view model factory for a
 * back stack entry, create an inflater for a controller, complete pending transitions, build a
 * whole controller for a host fragment, or return a list. Kind and target are fixed at
 * construction, and the target must have the type that the branch casts it to, or invoke throws
 * ClassCastException. The fragment branch wires the lifecycle, view model store, navigators,
 * restored state and graph in a fixed order before it returns the controller.
 */
package app.navigation

import android.app.Application
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.v0_2
import androidx.navigation.fragment.NavHostFragment
import app.lifecycle.ViewModelLoader
import app.navigation.fragment.DialogFragmentNavigator
import app.navigation.fragment.FragmentNavigator
import kotlin.jvm.internal.Lambda
import javax.net.ssl.SSLPeerUnverifiedException
import com.lorsanex.xau.R

/**
 * Zero-argument lambda whose body is selected by [kind] and which works on [target].
 */
class NavLambda(@JvmField val kind: Int, @JvmField val target: Any?) : Lambda<Any?>(0), () -> Any? {
    /**
     * Builds kind 3, so invoking marks every in-progress transition of the given state complete;
     * the entry argument is not kept.
     */
    constructor(entry: NavBackStackEntry, state: NavigatorState) : this(3, state)

    /**
     * Builds kind 6, which invokes the wrapped block and expects a list from it.
     */
    constructor(block: () -> Any?) : this(6, block as Lambda<*>)

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val e = target as NavBackStackEntry
                // The application is null when the entry has no context or its application context
                // is not an Application.
                val l = e.context?.applicationContext as? Application
                return SavedStateViewModelFactory(l, e, e.arguments)
            }
            1 -> {
                val c = target as NavController
                return NavInflater(c.context, c.navigatorProvider)
            }
            2 -> return androidx.lifecycle.l0_2.f(target as v0_2)
            3 -> {
                val o = target as NavigatorState
                // Each transition currently held in the state's in-progress set is passed to
                // markTransitionComplete.
                for (i in o.transitionsInProgress.value) {
                    o.markTransitionComplete(i)
                }
                return Unit
            }
            4 -> {
                val fragment = target as NavHostFragment
                val c2 = fragment.context
                    ?: throw IllegalStateException("NavController cannot be created before the fragment is attached")
                val f = NavController(c2)
                // Moving the observer from the previous lifecycle owner to the fragment keeps a
                // single registration, so controller lifecycle events follow the fragment.
                if (fragment != f.lifecycleOwner) {
                    val lifecycleOwner = f.lifecycleOwner
                    val observer = f.lifecycleObserver

                    lifecycleOwner?.lifecycle?.removeObserver(observer)

                    f.lifecycleOwner = fragment // Fragment
                    fragment.lifecycle.addObserver(observer)
                }
                val t = fragment.viewModelStore
                val factory = NavControllerViewModel.FACTORY
                if (f.viewModel != ViewModelLoader(t, factory, 0).get(NavControllerViewModel::class.java)) {
                    // The view model can only be replaced while the back queue is empty; once a
                    // graph has been set, this check throws IllegalStateException.
                    check(f.backQueue.isEmpty()) { "ViewModelStore should be set before setGraph call" }
                    f.viewModel = ViewModelLoader(t, factory, 0).get(NavControllerViewModel::class.java)
                }
                val mm = DialogFragmentNavigator(fragment.requireContext(), fragment.childFragmentManager)
                f.navigatorProvider.addNavigator(mm)
                val ctx = fragment.requireContext()
                val fm = fragment.childFragmentManager
                val roll = fragment.id
                var id: Int
                // A fragment id of 0 or -1 is treated as unusable, so the fragment navigator falls
                // back to the default container; for example, id 0 gives
                // R.id.nav_host_fragment_container.
                if (roll != 0 && roll != -1) {
                    id = roll
                } else {
                    id = R.id.nav_host_fragment_container
                }
                val ms = FragmentNavigator(ctx, fm, id)
                f.navigatorProvider.addNavigator(ms)
                // Restore the controller state saved with the fragment, if any.
                val m = fragment.savedStateRegistry.consumeRestoredStateForKey("android-support-nav:fragment:navControllerState")
                if (m != null) {
                    // Setting the class loader before any read lets the parcelables inside the
                    // bundle unmarshal with the app's classes.
                    m.classLoader = c2.classLoader
                    f.navigatorStateToRestore = m.getBundle("android-support-nav:controller:navigatorState")
                    f.backStackToRestore = m.getParcelableArray("android-support-nav:controller:backStack")
                    f.backStackStates.clear()
                    val bp = m.getIntArray("android-support-nav:controller:backStackDestIds")
                    val tv = m.getStringArrayList("android-support-nav:controller:backStackIds")
                    // Destination ids and back stack ids are paired by position, so ids [5, 9]
                    // with names [a, b] map 5 to a and 9 to b; if either array is absent, nothing
                    // is mapped.
                    if (bp != null && tv != null) {
                        for ((idx, i) in bp.withIndex()) {
                            f.backStackMap.put(i, tv[idx])
                        }
                    }
                    val keys = m.getStringArrayList("android-support-nav:controller:backStackStates")
                    // Each saved key names its own parcelable array, whose entries are rebuilt in
                    // order into a deque stored under that key; keys without an array are skipped.
                    keys?.forEach { id ->
                        val ids = m.getParcelableArray("android-support-nav:controller:backStackStates:$id")
                        if (ids != null) {
                            val states = ArrayDeque<NavBackStackEntryState>(ids.size)
                            ids.forEach { parcelable: Parcelable ->
                                states += parcelable as NavBackStackEntryState
                            }
                            f.backStackStates[id] = states
                        }
                    }
                    f.deepLinkHandled = m.getBoolean("android-support-nav:controller:deepLinkHandled")
                }
                // Registering after the restore means the next save writes the controller's
                // current state under the same key that was just consumed.
                fragment.savedStateRegistry.registerSavedStateProvider(
                    "android-support-nav:fragment:navControllerState",
                    androidx.fragment.app.b0_2(2, f)
                )
                val k = fragment.savedStateRegistry.consumeRestoredStateForKey("android-support-nav:fragment:graphId")
                if (k != null) {
                    fragment.graphId = k.getInt("android-support-nav:fragment:graphId")
                }
                fragment.savedStateRegistry.registerSavedStateProvider(
                    "android-support-nav:fragment:graphId",
                    androidx.fragment.app.b0_2(3, fragment)
                )
                val obj = fragment.graphId
                // A graph id restored from saved state takes precedence; otherwise the id and
                // start arguments come from the fragment arguments, and if neither yields a
                // nonzero id, no graph is set.
                if (obj != 0) {
                    f.setGraph(f.navInflater.inflate(obj), null)
                } else {
                    val p = fragment.arguments
                    var graphId = 0
                    if (p != null) {
                        graphId = p.getInt("android-support-nav:fragment:graphId")
                    }
                    var startD: Bundle? = null
                    if (p != null) {
                        startD = p.getBundle("android-support-nav:fragment:startDestinationArgs")
                    }
                    if (graphId != 0) {
                        f.setGraph(f.navInflater.inflate(graphId), startD)
                    }
                }
                return f
            }
            // Kind 5 returns the target cast to a list; any kind not matched here returns the
            // target unchanged.
            5 -> return target as List<*>
            // An SSLPeerUnverifiedException thrown by the block yields an empty list; other
            // exceptions, and a result that is not a list, propagate to the caller.
            6 -> return try {
                val result = (target as () -> Any?).invoke()
                result as List<*>
            } catch (e1: SSLPeerUnverifiedException) {
                emptyList<Any>()
            }
            else -> return target
        }
    }
}
