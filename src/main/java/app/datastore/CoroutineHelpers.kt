/*
 * Gathers static helpers and interface callbacks used around a preferences store and its coroutine
 * machinery. The companion functions start, launch and resume coroutines on a TaskScope, switch
 * contexts, encode durations and marshal parcelable lists. preferenceStoreDelegate builds a
 * PreferenceDataStoreDelegate with an IO-plus-supervisor scope. On the instance side, encode
 * writes GIF bytes to a file and create hands out new sets. setCardRadius and updateCardPadding
 * keep a card's rounded background and shadow padding in step, and setCardRadius always finishes
 * through updateCardPadding.
 */
package app.datastore

import android.os.Bundle
import android.os.Parcel
import android.util.Log
import buffers.BufferFiles
import callbacks.Preparable
import cardview.CardDelegate
import cardview.CardLayout
import cardview.RoundedBackground
import cardview.ShadowPaddings
import com.google.android.gms.common.internal.InternalListener
import com.google.android.gms.internal.atv_ads_framework.AdsFrameworkListener
import com.google.android.gms.internal.cast.CastCallback
import com.google.android.gms.internal.cast.CastListener
import com.google.android.gms.internal.cloudmessaging.MessagingListener
import com.google.android.gms.internal.common.CommonListener
import com.google.android.gms.internal.pal.PalCallback
import com.google.android.gms.internal.pal.PalListener
import com.google.android.gms.stats.StatsListener
import com.google.android.play.core.appupdate.CoroutineStarter
import coroutines.CompletedWithError
import coroutines.ContextSupport
import coroutines.CopyableElementsCheck
import coroutines.DeferredTask
import coroutines.DispatcherExecutor
import coroutines.DispatcherPool
import coroutines.ExecutorDispatcher
import coroutines.LaunchContext
import coroutines.LazyDeferredTask
import coroutines.LazyStandaloneTask
import coroutines.PendingDispatch
import coroutines.Scopes
import coroutines.StandaloneTask
import coroutines.StartMode
import coroutines.StateBoxes
import coroutines.SupervisorTask
import coroutines.SuspendingTask
import coroutines.TaskScope
import coroutines.UndispatchedTask
import coroutinewrappers.CompletionWrapper
import coroutinewrappers.RestrictedCompletionWrapper
import dispatch.DispatchedCall
import dispatch.ScopeWithContext
import dispatch.ScopedTask
import dispatch.ThreadState
import durations.TimeScale
import engine.ResourceHolder
import factories.ObjectFactory
import gif.GifImage
import hooks.Releasable
import http.HttpExchange
import http.HttpResponse
import http.ResponseCallback
import loading.EncodeOptions
import loading.FileResourceEncoder
import loading.StoreStrategy
import parcels.ParcelableLists
import prefstore.PreferenceValues
import storehandlers.FileReplacingHandler
import support.CoroutineSupport
import timeconvert.UnitConversions
import java.io.File
import java.io.IOException
import java.util.concurrent.Executor
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.math.ceil

open class CoroutineHelpers : ResponseCallback, Preparable, Releasable, FileResourceEncoder, ObjectFactory,
    InternalListener, AdsFrameworkListener, CastListener, CastCallback, MessagingListener, CommonListener,
    PalListener, PalCallback, StatsListener {
    companion object {

        @JvmStatic
        fun <T> startDeferred(
            scope: ScopeWithContext,
            block: suspend TaskScope.() -> T,
        ): DeferredTask<T> {
            // The context is fixed to EmptyCoroutineContext and the start mode to DEFAULT. The
            // coroutine therefore gets only what ContextSupport.newContext derives from the scope,
            // and it is built as a plain DeferredTask.
            val context = EmptyCoroutineContext
            val start = StartMode.DEFAULT
            val newContext = ContextSupport.newContext(scope, context)
            val coroutine: DeferredTask<T> = if (start == StartMode.LAZY) {
                LazyDeferredTask(newContext, block)
            } else {
                DeferredTask(newContext, true)
            }
            // The coroutine is passed as the receiver of block, so block runs with the new task as
            // its TaskScope.
            coroutine.start(start, coroutine, block)
            return coroutine
        }

        /**
         * Creates the coroutine without starting it and without a dispatcher. Nothing runs until
         * the returned continuation is resumed with Unit, and the final value or failure goes to
         * completion.
         */
        @JvmStatic
        fun <R, T> createUnintercepted(
            receiver: R,
            completion: Continuation<T>,
            block: suspend R.() -> T,
        ): Continuation<Unit> = block.createCoroutineUnintercepted(receiver, completion)

        /**
         * Produces the bytes of a Bundle that holds a copy of the list under key "c", so a reader
         * must unmarshal a Bundle and read the same key. The Parcel goes back to the pool with
         * recycle only after marshall has copied its contents out.
         */
        @JvmStatic
        fun marshallParcelableList(list: List<*>): ByteArray {
            val copyList = ParcelableLists.copyOf(list)
            val data = Bundle()
            data.putParcelableArrayList("c", copyList)
            val parcel = Parcel.obtain()
            parcel.writeBundle(data)
            val bytes = parcel.marshall()
            parcel.recycle()
            return bytes
        }

        /**
         * Every call wraps the executor in a new ExecutorDispatcher.
         */
        @JvmStatic
        fun asCoroutineDispatcher(executor: Executor): ExecutorDispatcher {
            if (executor is DispatcherExecutor) {
                val dispatcherExecutor: DispatcherExecutor = executor
            }
            return ExecutorDispatcher(executor)
        }

        /**
         * Precondition: the delegate must be a CardLayout.ShadowDelegate whose cardBackground is a
         * RoundedBackground, otherwise the casts throw ClassCastException.
         */
        @JvmStatic
        fun getBackgroundDrawable(holderView: CardDelegate): RoundedBackground {
            val cacheCardBackgroundDrawable =
                (holderView as CardLayout.ShadowDelegate).cardBackground as RoundedBackground

            return cacheCardBackgroundDrawable
        }

        /**
         * Returns the continuation wrapped by the ContinuationInterceptor of its context, so
         * resuming it goes through that dispatcher. With no interceptor, the continuation itself
         * comes back.
         */
        @JvmStatic
        fun <T> interceptedContinuation(continuation: Continuation<T>): Continuation<T> =
            continuation.intercepted()

        /**
         * True only for 1 and 2; 0, negative values and anything from 3 up are rejected.
         */
        @JvmStatic
        fun isValidMode(i: Int): Boolean {
            return i == 1 || i == 2
        }

        /**
         * The bits of mask choose defaults: bit 1 replaces context with EmptyCoroutineContext and
         * bit 2 replaces start with StartMode.DEFAULT. For example, mask 3 ignores both arguments.
         * Mask 0 uses both as given, in which case start must not be null or startMode!! throws.
         */
        @JvmStatic
        fun launchWithDefaults(
            scope: TaskScope,
            context: LaunchContext?,
            start: StartMode?,
            block: suspend TaskScope.() -> Unit,
            mask: Int,
        ): StandaloneTask {
            var launchContext: CoroutineContext? = context
            var startMode = start
            if ((mask and 1) != 0) {
                launchContext = EmptyCoroutineContext
            }
            if ((mask and 2) != 0) {
                startMode = StartMode.DEFAULT
            }
            val newContext = ContextSupport.newContext(scope, launchContext)
            val mode = startMode!!
            // LAZY keeps block in a LazyStandaloneTask and other modes use a plain StandaloneTask.
            // In both cases the coroutine itself is the receiver passed to start.
            val coroutine: StandaloneTask = if (mode == StartMode.LAZY) {
                LazyStandaloneTask(newContext, block)
            } else {
                StandaloneTask(newContext, true)
            }
            coroutine.start(mode, coroutine, block)
            return coroutine
        }

        /**
         * Each call builds a fresh scope from the IO dispatcher plus a SupervisorTask with no
         * parent. It uses ContextUnitLambda, so the resulting store is given no migrations.
         */
        @JvmStatic
        fun preferenceStoreDelegate(
            name: String,
            corruptionHandler: FileReplacingHandler<PreferenceValues>?,
        ): PreferenceDataStoreDelegate {
            val produceMigrations = ContextUnitLambda
            val io = DispatcherPool.IO
            val supervisor = SupervisorTask(null)
            val scope = Scopes.create(io + supervisor)
            return PreferenceDataStoreDelegate(name, corruptionHandler, produceMigrations, scope)
        }

        /** Turns a completed-with-error state into a failed result; any other state is returned as is. */
        @JvmStatic
        fun stateToResult(state: Any?): Result<Any?> =
            if (state is CompletedWithError) Result.failure(state.cause) else Result.success(state)

        /**
         * Resumes delegate with the outcome held in task. exceptionalResult decides whether the
         * result is a failure; otherwise successfulResult unwraps the value from the same taken
         * state.
         */
        @JvmStatic
        fun <T> dispatchResume(
            task: PendingDispatch<T>,
            delegate: Continuation<T>,
            undispatched: Boolean,
        ) {
            val state = task.takeState()
            val exception = task.exceptionalResult(state)
            val result: Result<T> = if (exception != null) {
                Result.failure(exception)
            } else {
                Result.success(task.successfulResult<T>(state))
            }

            // In the undispatched case the DispatchedCall's inner continuation is resumed right
            // here on the calling thread. Its context's thread-local elements are therefore
            // installed with ThreadState.update first.
            if (undispatched) {
                val dispatched = delegate as DispatchedCall<T>
                val continuation = dispatched.continuation
                val context = continuation.context
                val oldValue = ThreadState.update(context, dispatched.countOrElement)
                val undispatchedCompletion: UndispatchedTask<*>? =
                    if (oldValue !== ThreadState.NONE) {
                        ContextSupport.undispatchedCompletion(continuation, context, oldValue)
                    } else {
                        null
                    }
                try {
                    continuation.resumeWith(result)
                } finally {
                    // Restoring in finally keeps the thread's state correct even if resumeWith
                    // throws. The restore is skipped only when such a task exists and its
                    // clearThreadContext returns false.
                    if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                        ThreadState.restore(context, oldValue)
                    }
                }
            } else {
                // Otherwise the delegate's own resumeWith handles dispatching.
                delegate.resumeWith(result)
            }
        }

        /** Returns the raw duration value: nanoseconds shifted left, or clamped milliseconds shifted left plus one. */
        @JvmStatic
        fun toDurationValue(value: Int, unit: TimeScale): Long {
            val rawValue: Long
            // For units up to SECONDS, an Int input always fits in nanoseconds, so the value is
            // converted and shifted left, leaving the low bit 0. For example, 5 SECONDS becomes
            // 5000000000 ns and is stored as 10000000000.
            if (unit <= TimeScale.SECONDS) {
                rawValue = UnitConversions.convert(value.toLong(), unit, TimeScale.NANOSECONDS) shl 1
            } else {
                val longValue = value.toLong()
                val nanoUnit = TimeScale.NANOSECONDS
                // Larger units are first checked against the nanosecond bound expressed in the
                // same unit, and a value inside it still gets the nanosecond encoding. For
                // example, 3 MINUTES becomes 180000000000 ns and is stored as 360000000000.
                val maxInUnit = UnitConversions.convert(4611686018426999999L, nanoUnit, unit)
                val minInUnit = -maxInUnit
                val range = LongRange(minInUnit, maxInUnit)
                if (minInUnit <= longValue && longValue <= range.last) {
                    rawValue = UnitConversions.convert(longValue, unit, nanoUnit) shl 1
                } else {
                    // Out-of-range values are kept in milliseconds with the low bit set to 1.
                    // Clamping to plus or minus 4611686018427387903 keeps millis shl 1 plus 1
                    // inside Long, and the top clamp gives exactly Long.MAX_VALUE.
                    val millisUnit = TimeScale.MILLISECONDS
                    var millis = millisUnit.toTimeUnit().convert(longValue, unit.toTimeUnit())
                    if (millis >= -4611686018427387903L) {
                        if (millis > 4611686018427387903L) {
                            millis = 4611686018427387903L
                        }
                    } else {
                        millis = -4611686018427387903L
                    }
                    rawValue = (millis shl 1) + 1L
                }
            }
            return rawValue
        }

        /**
         * Runs block under the completion's context merged with context, and returns either
         * block's value or COROUTINE_SUSPENDED.
         */
        @JvmStatic
        fun <T> runInContext(
            completion: Continuation<T>,
            context: CoroutineContext,
            block: suspend TaskScope.() -> T,
        ): Any? {
            val oldContext = completion.context
            // CopyableElementsCheck reports whether context carries elements that need copying.
            // Without them a plain plus is enough; otherwise ContextSupport.mergeCopies builds the
            // merge.
            val newContext: CoroutineContext = if (!context.fold(false, CopyableElementsCheck.INSTANCE)) {
                oldContext + context
            } else {
                ContextSupport.mergeCopies(oldContext, context, false)
            }
            // The merged context is checked before anything starts, so an inactive one stops the
            // call here.
            CoroutineSupport.ensureActive(newContext)
            val result: Any?
            if (newContext === oldContext) {
                val coroutine = ScopedTask(completion, newContext)
                result = CoroutineSupport.startUndispatchedOrReturn(coroutine, coroutine, block)
            } else if (newContext[ContinuationInterceptor] != oldContext[ContinuationInterceptor]) {
                val coroutine = SuspendingTask(completion, newContext)
                CoroutineStarter.startCancellable(block, coroutine, coroutine)
                // The loop races the resume. If DECISION is still 0, the CAS to 1 records that
                // this call suspends and COROUTINE_SUSPENDED is returned. If it is already 2,
                // block has finished, so its unboxed state is returned or its error rethrown. Any
                // other non-zero value throws.
                do {
                    val decision = SuspendingTask.DECISION
                    val current = decision.get(coroutine)
                    if (current != 0) {
                        if (current != 2) {
                            throw IllegalStateException("Already suspended")
                        }
                        val state = StateBoxes.unbox(coroutine.getState())
                        if (state is CompletedWithError) {
                            throw state.cause
                        }
                        return state
                    }
                } while (!decision.compareAndSet(coroutine, 0, 1))
                result = COROUTINE_SUSPENDED
            } else {
                // With the same interceptor but other elements changed, block runs undispatched on
                // this thread inside an UndispatchedTask. The new context's thread state is
                // installed first and restored in finally, even if block throws.
                val coroutine = UndispatchedTask(completion, newContext)
                val undispatchedContext = coroutine.context
                val oldValue = ThreadState.update(undispatchedContext, null)
                result = try {
                    CoroutineSupport.startUndispatchedOrReturn(coroutine, coroutine, block)
                } finally {
                    ThreadState.restore(undispatchedContext, oldValue)
                }
            }
            return result
        }

        /**
         * Calls block directly with a wrapped completion and returns either its value or
         * COROUTINE_SUSPENDED, without going through any dispatcher.
         */
        @JvmStatic
        fun <R, T> startUninterceptedOrReturn(
            receiver: R,
            completion: Continuation<T>,
            block: suspend R.() -> T,
        ): Any? {
            val context = completion.context
            // An empty context gets RestrictedCompletionWrapper; any other context is passed along
            // to CompletionWrapper.
            val wrapper: Continuation<T> = if (context === EmptyCoroutineContext) {
                RestrictedCompletionWrapper(completion)
            } else {
                CompletionWrapper(completion, context)
            }
            // A suspend lambda with a receiver can be invoked as a two-argument function taking
            // the receiver and the continuation, which lets it start here directly.
            return (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, wrapper)
        }
    }

    override fun onResponse(call: HttpExchange?, response: HttpResponse) {
    }

    /**
     * Precondition: data is a ResourceHolder whose get returns a GifImage, otherwise the casts
     * throw. The decoder's bytes are written unchanged, so the file holds the source data.
     */
    override fun encode(data: Any, file: File, options: EncodeOptions): Boolean {
        val gifBuilder = (data as ResourceHolder<*>).get() as GifImage

        return try {
            // asReadOnlyBuffer gives an independent view, so writing neither moves the position of
            // the decoder's own buffer nor allows changes to it.
            BufferFiles.write(
                gifBuilder.state.frameLoader.gifDecoder.data.asReadOnlyBuffer(),
                file
            )
            true
        } catch (e: IOException) {
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            false
        }
    }

    /**
     * SOURCE matches encode, which writes the original bytes rather than a re-encoded image.
     */
    override fun encodeStrategy(options: EncodeOptions): StoreStrategy {
        return StoreStrategy.SOURCE
    }

    override fun prepare() {

    }

    override fun release() {

    }

    /**
     * Each call returns a new empty LinkedHashSet, which keeps insertion order.
     */
    override fun create(): Any {
        return LinkedHashSet<Any?>()
    }

    /**
     * Copies radius and the card's useCompatPadding and preventCornerOverlap into the rounded
     * background.
     */
    fun setCardRadius(holderView: CardDelegate, radius: Float) {

        val backgroundDrawable = getBackgroundDrawable(holderView)
        val delegate = holderView as CardLayout.ShadowDelegate
        val useCompatPadding = delegate.outer.useCompatPadding
        val preventCornerOverlap = delegate.outer.preventCornerOverlap

        // The background is changed, re-measured with updateBounds(null) and invalidated only when
        // one of the three values differs, so repeated calls with the same values do not redraw.
        if (radius != backgroundDrawable.padding || backgroundDrawable.insetForPadding != useCompatPadding
            || backgroundDrawable.insetForRadius != preventCornerOverlap
        ) {
            backgroundDrawable.padding = radius
            backgroundDrawable.insetForPadding = useCompatPadding
            backgroundDrawable.insetForRadius = preventCornerOverlap
            backgroundDrawable.updateBounds(null)
            backgroundDrawable.invalidateSelf()
        }

        // Padding is recomputed on every call, since it depends on the same values.
        updateCardPadding(holderView)
    }

    /**
     * Sets the same shadow padding on opposite sides, derived from the background's padding and
     * radius.
     */
    fun updateCardPadding(holderView: CardDelegate) {

        val delegate = holderView as CardLayout.ShadowDelegate

        // Without compat padding, all four sides are set to 0.
        if (!delegate.outer.useCompatPadding) {
            delegate.setShadowPadding(0, 0, 0, 0)
            return
        }

        val maxRadius: Float = getBackgroundDrawable(holderView).padding
        val defaultRadius: Float = getBackgroundDrawable(holderView).radius
        val card = delegate.outer

        // ceil rounds each fractional padding up, so the applied padding is never less than the
        // computed amount. For example, 3.2 becomes 4 and 3.0 stays 3.
        val widthPadding: Int =
            ceil(
                ShadowPaddings.horizontal(
                    maxRadius,
                    defaultRadius,
                    card.preventCornerOverlap
                ).toDouble()
            ).toInt()
        val heightPadding: Int =
            ceil(
                ShadowPaddings.vertical(
                    maxRadius,
                    defaultRadius,
                    card.preventCornerOverlap
                ).toDouble()
            ).toInt()

        // Left and right both get widthPadding; top and bottom both get heightPadding.
        delegate.setShadowPadding(
            widthPadding,
            heightPadding,
            widthPadding,
            heightPadding
        )

    }

}
