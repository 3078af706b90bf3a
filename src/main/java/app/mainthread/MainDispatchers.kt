/*
 * Builds a HandlerDispatcher on the main looper once. instance is null if creating the handler or
 * dispatcher throws. From Android P on, the handler comes from Handler.createAsync via reflection.
 * Earlier versions try the hidden three-argument constructor.
 */
package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

internal object MainDispatchers {

    val instance: MainDispatcher? = runCatching {
        HandlerDispatcher(Looper.getMainLooper().createHandler)
    }.getOrNull()


    val Looper.createHandler: Handler
        
        get() = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Handler::class
                    .java
                    .getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(null, this) as Handler
            else -> try {
                // true is passed for the Boolean flag. Only NoSuchMethodException falls back to a
                // plain Handler, and other failures reach runCatching.
                Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.java
                ).newInstance(this, null, true)
            } catch (exception: NoSuchMethodException) {
                // Fallback to a compatible way.
                android.os.Handler(this)
            }
        }

    @Volatile
    private var choreographer: Choreographer? = null

}
