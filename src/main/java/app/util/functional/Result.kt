package app.util.functional

import java.io.Serializable

/**
 * A discriminated union that encapsulates successful outcome with a value
 * of type [T] or a failure with an arbitrary [Throwable] exception.
 */
class Result<out T> : Serializable {
    /**
     * Marks failure by its type in place of a value; callers detect it with a type check.
     */
    class Failure(
        @JvmField
        val exception: Throwable
    ) : Serializable {
        override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception
        override fun hashCode(): Int = exception.hashCode()
        override fun toString(): String = "Failure($exception)"
    }

    companion object {
        /**
         * Any argument that is not a Failure, including null, gives null.
         */
        fun exceptionOrNull(result: Any?): Throwable? =
            if (result is Result.Failure) result.exception
            else null
    }
}
