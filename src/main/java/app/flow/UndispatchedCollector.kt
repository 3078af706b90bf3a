/*
 * Passes each value to the wrapped collector through AppUtils.withTracingContext, together with a
 * fixed coroutine context and that context's thread-context elements, instead of calling emit
 * directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import app.util.AppUtils
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.threadContextElements

/**
 * Emits every value to [collector] inside [context] without dispatching.
 */
class UndispatchedCollector<T>(
    collector: FlowCollector<T>,
    private val context: CoroutineContext
) : FlowCollector<T> {

    /**
     * Computed once, so every emit reuses the same value instead of scanning the context again.
     */
    private val countOrElement = threadContextElements(context)
    /**
     * Built once and reused for every emit.
     */
    private val emitRef: suspend (value: T) -> Unit = { value -> collector.emit(value) }

    override suspend fun emit(value: T) {
        AppUtils.withTracingContext(context, value, countOrElement, emitRef)
    }
}
