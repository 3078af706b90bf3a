/*
 * Computes a value on the first getValue call and caches it, using double-checked locking on the
 * instance itself.
 */
package app.util.functional

import java.io.Serializable

internal class SynchronizedLazy<out T>(initializer: (() -> T)?) : Serializable {
    private var initializer: (() -> T)? = initializer
    @Volatile private var value: Any? = UninitializedValue
    private val lock = this

    fun getValue(): T {
        val _v1 = value
        // Once a value is stored, this volatile read returns it without taking the lock.
        if (_v1 !== UninitializedValue) {
            @Suppress("UNCHECKED_CAST")
            return _v1 as T
        }

        return synchronized(lock) {
            val _v2 = value
            val vx = initializer
            // A thread that waited for the lock sees the stored value here and does not run the
            // initializer again.
            if (_v2 !== UninitializedValue) {
                @Suppress("UNCHECKED_CAST") (_v2 as T)
            } else {
                val typedValue = vx!!.invoke()
                value = typedValue
                initializer = null
                typedValue
            }
        }
    }

    override fun toString(): String = if (value !== UninitializedValue) getValue().toString() else "Lazy value not initialized yet."
}
