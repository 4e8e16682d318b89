package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainHandlerFactory {
    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Any failure here is swallowed, leaving handler null.
     */
    private val handler = runCatching { HandlerWrapper(createMainHandler(Looper.getMainLooper())) }.getOrNull()

    // Builds a handler on the given looper whose messages are asynchronous where the platform allows it.
    fun createMainHandler(looper: Looper): Handler {
        // From API 28 (P), Handler.createAsync exists; it is reached by reflection, and any
        // reflection failure propagates to the caller.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
        } else {
            // Below API 28, the hidden constructor that takes an async flag is used, falling back
            // to a plain synchronous Handler when it is absent.
            val constructor = try {
                Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.java)
            } catch(e: NoSuchMethodException) {
                return Handler(looper)
            }
            return constructor.newInstance(looper, null, true)
        }
    }
}
