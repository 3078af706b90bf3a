package app.util.functional

/**
 * Creates a [Result.Failure] holding the given exception.
 */
inline fun failure(exception: Throwable): Result.Failure =
    Result.Failure(exception)

/**
 * A non-Failure receiver, including null, returns normally; a Failure rethrows its exception.
 */
inline fun Any?.throwOnFailure() {
    if (this is Result.Failure) throw exception
}
