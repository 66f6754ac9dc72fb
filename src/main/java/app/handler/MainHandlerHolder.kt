/*
 * When the companion is first initialized, it builds an asynchronous Handler on the main looper
 * through reflection and wraps it in a HandlerCoroutineDispatcher.
 */
package app.handler

import android.os.Handler
import android.os.Looper
import android.view.Choreographer

abstract class MainHandlerHolder {

    companion object {
        @Volatile
        private var choreographer: Choreographer? = null

        init {
            // A failure is wrapped by createFailure and then discarded as null
            val dispatcher = try {
                val mainHandler = createMainHandler(Looper.getMainLooper())
                HandlerCoroutineDispatcher(mainHandler, false)
            } catch (e: Throwable) {
                com.bumptech.glide.d_2.f(e)
            } as? HandlerCoroutineDispatcher
        }

        fun createMainHandler(looper: Looper): Handler {
            // Handler.createAsync is static, so invoke takes null as its receiver. The method
            // exists only from API 28, and the reflective lookup throws where it is absent.
            return Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java
            ).invoke(null, looper) as Handler
        }
    }
}
