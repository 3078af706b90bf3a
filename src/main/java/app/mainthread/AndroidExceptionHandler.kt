/*
 * Forwards a coroutine's uncaught exception to the thread pre-handler on API 26 and 27 only, and
 * does nothing on other levels. The first call looks up the public static
 * Thread.getUncaughtExceptionPreHandler by reflection and caches the Method, or null if it is
 * absent or the lookup fails. Each later call reuses that cached result.
 */
package app.mainthread

import android.os.Build
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class AndroidExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    // Holds `this` until the pre-handler lookup has run, then the found method or null
    @Volatile
    private var _preHandler: Any? = this

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        if (Build.VERSION.SDK_INT in 26..27) {
            val raw = _preHandler
            // `this` marks "not looked up yet", which keeps it apart from a cached null meaning
            // "not found".
            val method: Method? = if (raw !== this) {
                raw as Method?
            } else {
                val handler = try {
                    Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler").takeIf {
                        val mod = it.modifiers
                        Modifier.isPublic(mod) && Modifier.isStatic(mod)
                    }
                } catch (error: Throwable) {
                    null
                }
                _preHandler = handler
                handler
            }
            // The method is static, so it is invoked with a null receiver. A result that is not an
            // UncaughtExceptionHandler is ignored.
            val result = method?.invoke(null)
            (result as? Thread.UncaughtExceptionHandler)?.uncaughtException(Thread.currentThread(), exception)
        }
    }
}
