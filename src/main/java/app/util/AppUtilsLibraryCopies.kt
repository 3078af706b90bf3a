// The members of AppUtils that nothing in the app calls: copies of library internals (kotlinx.coroutines, Guava,
// Glide, ExoPlayer, Hilt, Firebase) that were merged into AppUtils in a packaged build. They need those libraries'
// internal or unserved classes, so this file is left out of the build (see README); AppUtils.kt holds the members
// the app calls.
package app.util

import analytics.AnalyticsListener
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.EditText
import androidx.appcompat.widget.WithHint
import com.google.android.gms.tasks.Task
import com.google.common.base.Predicate
import com.google.common.collect.Ordering
import com.google.common.collect.SortedIterable
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import components.ComponentCreator
import components.ComponentLookup
import data.ValueSource
import di.component.ComponentManager
import di.component.EntryComponent
import diskcache.DiskStore
import engine.CacheWriter
import extractor.DiscardingTrackSink
import extractor.ExtractorSink
import extractor.SeekPoints
import extractor.TrackSink
import java.io.EOFException
import java.io.File
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale
import java.util.SortedSet
import java.util.TreeSet
import java.util.concurrent.CancellationException
import java.util.logging.Level
import java.util.logging.Logger
import json.ObjectFactory
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.enums.EnumEntries
import kotlin.enums.EnumEntriesList
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CancelHandler
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobNode
import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.flow.internal.StackFrameContinuation
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.internal.CLOSED
import kotlinx.coroutines.internal.DiagnosticCoroutineContextException
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.ExceptionSuccessfullyProcessed
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.Segment
import kotlinx.coroutines.internal.platformExceptionHandlers
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.tasks.DirectExecutor
import kotlinx.coroutines.unboxState
import load.CacheKey
import okio.Buffer
import org.acra.ACRA
import org.acra.config.Configuration
import org.acra.config.CoreConfiguration
import player.BundleBinder
import playerutil.DeviceInfo
import playerutil.LogUtil
import selection.Candidate
import shared.CommonUtils
import tasks.TaskListener
import webkit.FeatureCatalog
import webkit.OptionalFeature
import webkit.WebFeatures

/**
 * Its instance methods answer each interface with a fixed result: writes, seek points and track
 * ends are dropped, the cache lookup finds nothing, and the factories build a new object on each
 * call. The companion holds the static helpers.
 */
open class AppUtilsLibraryCopies: ValueSource,
    ObjectFactory,
    TaskListener,
    AnalyticsListener,
    ExtractorSink,
    DiskStore,
    ComponentCreator {

    companion object {
        /**
         * Holds the reflected Bundle method once looked up, so later calls on old SDKs skip the
         * lookup.
         */
        @JvmField
        var putBinderMethod: Method? = null

        @JvmField
        var cachedThread: Thread? = null

        /**
         * Returns the flow's first element. The collector stores it and aborts with an exception
         * naming itself as owner; the NULL marker, not null, tells an empty flow apart, so a null
         * element is still returned.
         */
        @JvmStatic
        suspend fun first(flow: Flow<*>): Any? {
            var result: Any? = NULL
            val collector = object : FlowCollector<Any?> {
                override suspend fun emit(value: Any?) {
                    result = value
                    throw AbortFlowException(this)
                }
            }
            try {
                flow.collect(collector)
            } catch (e: AbortFlowException) {
                // An abort raised by another collector, for instance an outer first() around this
                // flow, is not this one's and must travel on.
                if (e.owner !== collector) {
                    throw e
                }
            }
            val element = result
            if (element !== NULL) {
                return element
            }
            // Reached only when the flow completes without emitting; a failure of the flow itself
            // was not caught and has already escaped.
            throw NoSuchElementException("Expected at least one element")
        }

        @JvmStatic
        fun <T> getLast(iterable: Iterable<T>): T {
            // Lists are read by index in one step; any other iterable is walked to its end, so an
            // empty one throws NoSuchElementException from next().
            if (iterable is List<T>) {
                if (iterable.isEmpty()) {
                    throw NoSuchElementException()
                }
                return iterable[iterable.size - 1]
            }
            val iterator = iterable.iterator()
            var current: T
            do {
                current = iterator.next()
            } while (iterator.hasNext())
            return current
        }

        /**
         * One less than the size, so -1 for an empty list.
         */
        @JvmStatic
        val <T> List<T>.lastIndex: Int
            get() = this.size - 1

        /**
         * Gives a cancellable wrapper for a continuation: a plain one gets a new wrapper in mode
         * 1, while a dispatched one first tries the wrapper it already holds and otherwise gets a
         * new one in mode 2.
         */
        @JvmStatic
        fun <T> acquireCancellable(delegate: Continuation<T>): CancellableContinuationImpl<T> {
            if (delegate !is DispatchedContinuation<T>) {
                return CancellableContinuationImpl(delegate, 1)
            }
            // Reuse the continuation the dispatcher holds when its state can be reset
            delegate.claimReusableCancellableContinuation()?.takeIf { it.resetStateReusable() }?.let { return it }
            return CancellableContinuationImpl(delegate, 2)
        }

        /**
         * Builds a path string starting at $ from the first depth entries of the parallel arrays:
         * states 3, 4 and 5 add a dot and the name when present, 1 and 2 add the index in
         * brackets, other states add nothing. For depth 2, states [4, 1], names [a, null] and
         * indexes [0, 3], the result is $.a[3].
         */
        @JvmStatic
        fun buildPath(depth: Int, state: IntArray, name: Array<String?>, index: IntArray): String {
            val b = StringBuilder("$")
            for (i in 0 until depth) {
                when (state[i]) {
                    4 -> {
                        b.append(".")
                        name[i]?.let {b.append(it)}
                    }
                    5 -> {
                        b.append(".")

                        name[i]?.let {b.append(it)}
                    }
                    2 -> {
                        b.append("[")
                        b.append(index[i])
                        b.append("]")
                    }
                    1 -> {
                        b.append("[")
                        b.append(index[i])
                        b.append("]")
                    }
                    3->{
                        b.append(".");
                        name[i]?.let {b.append(it)}
                    }
                    else -> Unit
                }
            }
            return b.toString()
        }

        /**
         * Returns the first registered plugin configuration whose class is clazz or a subclass of
         * it, so the order of pluginConfigurations decides which wins; none matching throws. The
         * debug lines are logged only while ACRA dev logging is on.
         */
        @JvmStatic
        fun <T : Configuration> findPluginConfig(g: CoreConfiguration, clazz: Class<T>): Configuration {
            if (ACRA.DEV_LOGGING) {
                ACRA.log.d(
                    ACRA.LOG_TAG,
                    "Checking plugin Configurations : " + g.pluginConfigurations + " for class : " + clazz
                )
            }
            for (d in g.pluginConfigurations) {
                if (ACRA.DEV_LOGGING) {
                    ACRA.log.d(
                        ACRA.LOG_TAG,
                        "Checking plugin Configuration : " + d + " against plugin class : " + clazz
                    )
                }
                if (clazz.isAssignableFrom(d.javaClass)) {
                    return d
                }
            }
            throw IllegalArgumentException(clazz.name + " is no registered configuration")
        }

        /**
         * Gives the last value a progression from first toward last by step really reaches. For
         * first 0, last 10, step 3: 10 mod 3 is 1 and 0 mod 3 is 0, so the result is 10 - 1 = 9.
         * For first 10, last 0, step -3: (1 - 0) mod 3 is 1, giving 1. When first is already at or
         * past last, last comes back unchanged; step 0 throws.
         */
        @JvmStatic
        fun coerceLast(first: Int, last: Int, step: Int): Int {
            if (step > 0) {
                // mod, unlike %, is never negative for a positive divisor, so negative bounds work
                // too: first -1, last 5, step 3 gives 5 - 0 = 5, from -1, 2, 5.
                return if (first >= last) last else last - (last.mod(step) - first.mod(step)).mod(step)
            } else if (step < 0) {
                return if (first <= last) last else last + (first.mod(-step) - last.mod(-step)).mod(-step)
            } else {
                throw IllegalArgumentException("Step is zero.")
            }
        }

        /**
         * The CLOSED marker holds no segment; any other state is cast to Segment as it is.
         */
        @JvmStatic
        fun requireSegment(state: Any?): Segment<*> {
            if (state === CLOSED) {
                throw IllegalStateException("Does not contain segment")
            }
            return state as Segment<*>
        }

        /**
         * Builds a US-locale SimpleDateFormat from fixed patterns: a MEDIUM date with a SHORT time
         * gives MMM d, yyyy h:mm a. FULL and LONG share one time pattern, and a style outside the
         * four throws.
         */
        @JvmStatic
        fun getDefaultDateTimeFormat(dateStyle: Int, timeStyle: Int) = buildString {
            append(when (dateStyle)
            {
                DateFormat.FULL -> "EEEE, MMMM d, yyyy"
                DateFormat.LONG -> "MMMM d, yyyy"
                DateFormat.MEDIUM -> "MMM d, yyyy"
                DateFormat.SHORT -> "M/d/yy"
                else -> throw IllegalArgumentException("Unknown DateFormat style: $dateStyle")
            })
            append(" ")
            append(when (timeStyle)
            {
                DateFormat.FULL, DateFormat.LONG -> "h:mm:ss a z"
                DateFormat.MEDIUM -> "h:mm:ss a"
                DateFormat.SHORT -> "h:mm a"
                else -> throw IllegalArgumentException("Unknown DateFormat style: $timeStyle")
            })
        }.let { SimpleDateFormat(it, Locale.US) }

        /**
         * Tries every platform handler in turn. A handler throwing ExceptionSuccessfullyProcessed
         * ends the handling; any other failure of a handler goes to the current thread's uncaught
         * handler, and the loop goes on to the next handler.
         */
        @JvmStatic
        fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
            for (handler in platformExceptionHandlers) {
                try {
                    handler.handleException(context, exception)
                } catch (_: ExceptionSuccessfullyProcessed) {
                    return
                } catch (t: Throwable) {
                    // Wrap the handler's own failure unless it rethrew the original exception
                    val cause = if (exception !== t) {
                        RuntimeException("Exception while trying to handle coroutine exception", t).apply {
                            addSuppressed(exception)
                        }
                    } else exception
                    Thread.currentThread().let { it.uncaughtExceptionHandler.uncaughtException(it, cause) }
                }
            }
            // pass the exception on to the current thread's handler
            try {
                // Attaches the coroutine context as a suppressed diagnostic before the thread's
                // handler sees the exception; failing to attach it must not stop the report.
                exception.addSuppressed(DiagnosticCoroutineContextException(context))
            } catch (t: Throwable) {
                // ignore
            }
            Thread.currentThread().let { it.uncaughtExceptionHandler.uncaughtException(it, exception) }
        }

        /**
         * True only when other is sorted by a comparator equal to the given one; a SortedSet with
         * no comparator counts as sorted by natural ordering, and any unsorted iterable gives
         * false.
         */
        @JvmStatic
        fun <T> hasSameComparator(comparator: Comparator<in T>, other: Iterable<T>): Boolean {
            return when (other) {
                is SortedSet<*> ->
                    comparator == (other.comparator() ?: Ordering.natural<Comparable<Any>>())
                is SortedIterable<*> ->
                    comparator == other.comparator()
                else -> false
            }
        }

        /**
         * Registers the handler only on the library's own implementation; any other
         * CancellableContinuation throws UnsupportedOperationException.
         */
        @JvmStatic
        fun <T> define_init_cancellable_block(g: CancellableContinuation<T>, f: CancelHandler) {
            val impl = g as? CancellableContinuationImpl<T>
                ?: throw UnsupportedOperationException("third-party implementation of CancellableContinuation is not supported")
            impl.invokeOnCancellationImpl(f)
        }

        /**
         * A JobSupport takes the node directly; any other job gets the node's invoke as a plain
         * callback through the public overload.
         */
        @JvmStatic
        fun Job.invokeOnCompletion(
            onCancelling: Boolean = false,
            invokeImmediately: Boolean = true,
            handler: JobNode
        ): DisposableHandle = when(this) {
            is JobSupport -> invokeOnCompletionInternal(onCancelling, invokeImmediately, handler)
            else -> invokeOnCompletion(onCancelling, invokeImmediately, handler::invoke)
        }

        /**
         * True only for the CLOSED marker, compared by identity.
         */
        @JvmStatic
        fun Any?.isUninitialized() = this === CLOSED

        /**
         * An input type of 0 means the field takes no text input.
         */
        @JvmStatic
        fun EditText.safe_hasInputType(): Boolean {
            return inputType != 0
        }

        /**
         * Gathers every registered feature published under the name WEB_MESSAGE_LISTENER and
         * returns true if any of them is supported on the device. An empty match throws, so a
         * missing registration shows up as an error rather than as false.
         */
        @JvmStatic
        fun WebMessageListener(): Boolean {
            // Reading the feature makes sure it is registered in the catalog
            @Suppress("UNUSED_VARIABLE")
            val feature = WebFeatures.WEB_MESSAGE_LISTENER
            val features = Collections.unmodifiableSet(FeatureCatalog.REGISTERED)
            val matching = HashSet<OptionalFeature>()
            for (candidate in features) {
                if (candidate.publicFeatureName == "WEB_MESSAGE_LISTENER") {
                    matching.add(candidate)
                }
            }
            if (matching.isEmpty()) {
                throw RuntimeException("Unknown feature WEB_MESSAGE_LISTENER")
            }
            for (candidate in matching) {
                if (candidate.isSupported) {
                    return true
                }
            }
            return false
        }

        /**
         * Guesses whether the buffer holds text: it copies at most the first 64 bytes, leaving the
         * original unread, and checks up to 16 code points. An empty buffer counts as text; an
         * EOFException while decoding the copied prefix counts as not text.
         */
        @JvmStatic
        fun Buffer.looksLikeText(): Boolean {
            try {
                val prefix = Buffer()
                copyTo(prefix, 0, minOf(size, 64L))
                for (i in 0 until 16) {
                    if (prefix.exhausted()) break
                    val codePoint = prefix.readUtf8CodePoint()
                    // Tab, newline and carriage return pass as whitespace; a NUL or escape
                    // character fails.
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                }
                return true
            } catch (_: EOFException) {
                return false
            }
        }

        /**
         * Covers both Java whitespace and Unicode space characters, so a no-break space, which
         * isWhitespace rejects, also counts.
         */
        @JvmStatic
        fun Char.isWhitespaceOrSpace()= Character.isWhitespace(this) || Character.isSpaceChar(this)

        /**
         * Fills each %s in the template with the next argument's string form; leftover
         * placeholders stay as they are and extra arguments are appended in brackets. Template %s
         * + %s with argument 1 gives 1 + %s; template %s with 1, 2 and 3 gives 1 [2, 3].
         */
        @JvmStatic
        fun lenientFormat(template: String, vararg args: Any?): String {
            // the arguments are replaced in place by their string forms
            @Suppress("UNCHECKED_CAST")
            val values = args as Array<Any?>
            for (index in values.indices) {
                val arg = values[index]
                // A null argument prints as null, and one whose toString throws is shown as its
                // class and identity hash with the exception's class after a warning is logged, so
                // a bad argument does not make formatting fail.
                values[index] = if (arg == null) {
                    "null"
                } else {
                    try {
                        arg.toString()
                    } catch (e: Exception) {
                        val objectToString =
                            arg.javaClass.name + '@' + Integer.toHexString(System.identityHashCode(arg))
                        Logger.getLogger("com.google.common.base.Strings")
                            .log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
                        "<" + objectToString + " threw " + e.javaClass.name + ">"
                    }
                }
            }

            // start substituting the arguments into the '%s' placeholders
            val builder = StringBuilder(template.length + 16 * args.size)
            var templateStart = 0
            var i = 0
            while (i < args.size) {
                // Searching resumes after the previous placeholder in the template, so a %s inside
                // an argument's text is not replaced.
                val placeholderStart = template.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                builder.append(template, templateStart, placeholderStart)
                builder.append(args[i++])
                templateStart = placeholderStart + 2
            }
            builder.append(template, templateStart, template.length)

            // if we run out of placeholders, append the extra args in square braces
            if (i < args.size) {
                builder.append(" [")
                builder.append(args[i++])
                while (i < args.size) {
                    builder.append(", ")
                    builder.append(args[i++])
                }
                builder.append(']')
            }

            return builder.toString()
        }

        /**
         * No arguments give the shared empty list; otherwise the result is a fixed-size list view
         * over the argument array.
         */
        @JvmStatic
        fun <T> listOf(vararg elements: T): List<T> {
            return if (elements.size > 0) elements.asList() else emptyList()
        }

        /**
         * Keeps the bits of prefix outside mask and takes those inside it from suffix: prefix
         * 0x12, suffix 0x34 and mask 0x0F give 0x14.
         */
        @JvmStatic
        fun maskCombine(prefix: Int, suffix: Int, mask: Int): Int {
            return prefix and mask.inv() or (suffix and mask)
        }

        /**
         * Alternates characters of the receiver and the argument, starting with the receiver,
         * which may be at most one character longer: ace with bd gives abcde, and any other length
         * difference throws IllegalArgumentException.
         */
        @JvmStatic
        fun String.interleave(interleavedString: String): String {
            require(length - interleavedString.length in 0 .. 1) {
                "Invalid input received"
            }
            val stringBuilder: StringBuilder = StringBuilder(length + interleavedString.length)
            for ((i, e) in withIndex()) {
                stringBuilder.append(e)
                if (interleavedString.length > i) {
                    stringBuilder.append(interleavedString[i])
                }
            }
            return stringBuilder.toString()
        }

        /**
         * Fills a missing hint in the editor info from the nearest ancestor view that has one.
         * Nothing changes when there is no input connection, a hint is already set, or no ancestor
         * up the view chain offers a hint.
         */
        @JvmStatic
        fun View.safe_applyHintText(editorInfo: EditorInfo, inputConnection: InputConnection?) {
            if (inputConnection == null) {
                return
            }
            if (editorInfo.hintText != null) {
                return
            }
            var ancestor: ViewParent? = parent
            while (ancestor is View) {
                if (ancestor is WithHint) {
                    editorInfo.hintText = (ancestor as WithHint).hint
                    return
                }
                ancestor = ancestor.parent
            }
        }

        /**
         * Case-sensitive: only the exact names GET and HEAD return false, so get returns true.
         */
        @JvmStatic
        fun String.requiresBody(): Boolean = !equals("GET") && !equals("HEAD")

        /**
         * Grows a value that is nothing, one element or an ArrayList: null with a gives a, a with
         * b gives a new list [a, b], and that list with c gets c added in place and is returned. A
         * single value that is itself an ArrayList is treated as the list.
         */
        @JvmStatic
        fun Any?.appendToList(e: Any?): Any? {

            when(this){
                null->{
                    return e
                }
                is ArrayList<*>->{
                    @Suppress("UNCHECKED_CAST")
                    (this as ArrayList<Any?>).add(e)
                    return this
                }
                else->{
                    return ArrayList<Any?>(4).apply {
                        add(this@appendToList)
                        add(e)
                    }
                }
            }
        }

        /**
         * A transform, when given, decides the text; otherwise null, character sequences and chars
         * are appended as they are, and anything else through toString.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun StringBuilder.appendValue(element: Any?, transform: ((Any?) -> CharSequence)?) {
            when {
                transform != null -> append(transform(element))
                element == null || element is CharSequence || element is Char -> append(element)
                else -> append(element.toString())
            }
        }

        /**
         * Puts the binder directly on SDK 18 and later; below that it looks up putIBinder by
         * reflection once and caches it in putBinderMethod. A missing method, or a call failing
         * with one of the caught exceptions, is only logged, and the binder is then not stored.
         */
        @JvmStatic
        fun putBinder(bundle: Bundle, key: String?, binder: BundleBinder) {
            if (DeviceInfo.SDK_INT >= 18) {
                bundle.putBinder(key, binder)
            } else {
                var putBinder = putBinderMethod
                if (putBinder == null) {
                    try {
                        val found = Bundle::class.java.getMethod(
                            "putIBinder",
                            String::class.java,
                            IBinder::class.java
                        )
                        putBinderMethod = found
                        found.isAccessible = true
                    } catch (e: NoSuchMethodException) {
                        Log.i("BundleUtil", LogUtil.appendThrowableString("Failed to retrieve putIBinder method", e))
                        return
                    }
                    putBinder = putBinderMethod
                }
                try {
                    putBinder!!.invoke(bundle, key, binder)
                } catch (e: InvocationTargetException) {
                    Log.i("BundleUtil", LogUtil.appendThrowableString("Failed to invoke putIBinder via reflection", e))
                } catch (e: IllegalAccessException) {
                    Log.i("BundleUtil", LogUtil.appendThrowableString("Failed to invoke putIBinder via reflection", e))
                } catch (e: IllegalArgumentException) {
                    Log.i("BundleUtil", LogUtil.appendThrowableString("Failed to invoke putIBinder via reflection", e))
                }
            }
        }

        /**
         * A task that is already complete answers at once: its exception is thrown first, then a
         * cancelled task throws CancellationException, otherwise the result is returned. An
         * incomplete task suspends until its completion listener, run on the completing thread,
         * resumes, fails or cancels the continuation.
         */
        @JvmStatic
        suspend fun <T> Task<T>.await(): T {
            if (isComplete) {
                val exception = exception
                if (exception != null) {
                    throw exception
                }
                if (isCanceled) {
                    throw CancellationException("Task $this was cancelled normally.")
                }
                @Suppress("UNCHECKED_CAST")
                return result as T
            }
            return suspendCancellableCoroutine { continuation ->
                addOnCompleteListener(DirectExecutor) { task ->
                    val failure = task.exception
                    if (failure == null) {
                        if (task.isCanceled) {
                            continuation.cancel()
                        } else {
                            @Suppress("UNCHECKED_CAST")
                            continuation.resume(task.result as T)
                        }
                    } else {
                        continuation.resumeWithException(failure)
                    }
                }
            }
        }

        // Unlinks the matching entry from its hash bucket chain and returns its index, or -1
        @JvmStatic
        fun removeEntry(
            key: Any?,
            value: Any?,
            mask: Int,
            table: Any,
            entries: IntArray,
            keys: Array<Any?>,
            values: Array<Any?>?
        ): Int {
            // Each entry packs the next entry's 1-based index in the mask bits and the high bits
            // of the key's hash above them; the table holds the 1-based index of each bucket's
            // first entry, with 0 for an empty bucket. A match needs the hash prefix and an equal
            // key, and an equal value too when values is given.
            val hash = CommonUtils.smearedHash(key)
            val tableIndex = hash and mask
            var entryIndex = tableGet(tableIndex, table)
            if (entryIndex == 0) {
                return -1
            }
            val hashPrefixMask = mask.inv()
            val hashPrefix = hash and hashPrefixMask
            var lastEntryIndex = -1
            while (true) {
                // Table and next links are 1-based, so step down to the array index before
                // reading.
                entryIndex--
                val entry = entries[entryIndex]
                if ((entry and hashPrefixMask) == hashPrefix && equal(key, keys[entryIndex])
                    && (values == null || equal(value, values[entryIndex]))) {
                    // Pointing the predecessor, or the bucket head when the match came first, at
                    // the match's successor drops it from the chain; the arrays keep the entry
                    // itself.
                    val newNext = entry and mask
                    if (lastEntryIndex == -1) {
                        tableSet(tableIndex, newNext, table)
                    } else {
                        // Only the predecessor's next bits change; maskCombine keeps its hash
                        // prefix bits.
                        entries[lastEntryIndex] = maskCombine(entries[lastEntryIndex], newNext, mask)
                    }
                    return entryIndex
                }
                val next = entry and mask
                // A 0 link ends the chain, so the key is absent.
                if (next == 0) {
                    return -1
                }
                lastEntryIndex = entryIndex
                entryIndex = next
            }
        }

        /**
         * Cancels the context's Job; a context without one is left alone.
         */
        @JvmStatic
        fun CoroutineContext.cancel(cause: CancellationException?) {
            this[Job]?.cancel(cause)
        }

        /**
         * Stores the owner as a tag on this view under a fixed id, where a lookup through the view
         * tree can find it.
         */
        @JvmStatic
        fun View.setViewTreeBackDispatcherOwner(onBackPressedDispatcherOwner: BackDispatcherOwner) {
            setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, onBackPressedDispatcherOwner)
        }

        /**
         * Collects the flow into collector and tells apart where a failure came from: an exception
         * thrown upstream is returned for the caller to handle, normal completion returns null,
         * and failures of the collector itself or the cancellation of the current job are
         * rethrown.
         */
        @JvmStatic
        suspend fun <T> Flow<T>.catchImpl(collector: FlowCollector<T>): Throwable? {
            var fromDownstream: Throwable? = null
            try {
                collect { value ->
                    try {
                        collector.emit(value)
                    } catch (e: Throwable) {
                        // Remembered so the outer catch can recognise the same exception coming
                        // back out of collect.
                        fromDownstream = e
                        throw e
                    }
                }
            } catch (e: Throwable) {
                val downstream = fromDownstream
                // When both an upstream and a downstream failure occurred, one is thrown with the
                // other suppressed: the downstream one wins over a CancellationException,
                // otherwise the upstream one is thrown.
                if (downstream == null || downstream != e) {
                    val job = coroutineContext[Job]
                    if (job == null || !job.isCancelled || job.getCancellationException() != e) {
                        if (downstream == null) {
                            return e
                        }
                        if (e is CancellationException) {
                            downstream.addSuppressed(e)
                            throw downstream
                        }
                        e.addSuppressed(downstream)
                        throw e
                    }
                }
                throw e
            }
            return null
        }

        /**
         * Walks backwards so removals do not shift indexes still to visit: elements after from
         * that match the predicate are removed, then every element from from - 1 down to to is
         * removed. For [a, b, c, d, e] with from 3 and to 1, e is tested and c and b are removed.
         */
        @JvmStatic
        fun <T> removeIfFromRandomAccessList(list: MutableList<T>, predicate: Predicate<in T>, to: Int, from: Int) {
            for (n in list.size - 1 downTo from + 1) {
                if (predicate.apply(list[n])) {
                    list.removeAt(n)
                }
            }
            for (n in from - 1 downTo to) {
                list.removeAt(n)
            }
        }

        /**
         * Runs block on the current thread without dispatch and completes the coroutine on the
         * spot: a thrown exception becomes an exceptional result, a suspension or a wait on
         * children returns COROUTINE_SUSPENDED, an exceptional completion throws its cause, and
         * any other result is returned unboxed.
         */
        @JvmStatic
        fun <T> ScopeCoroutine<T>.startUndispatchedOrReturn(
            receiver: ScopeCoroutine<T>,
            block: suspend ScopeCoroutine<T>.() -> T
        ): Any? {
            val result = try {
                block.startCoroutineUninterceptedOrReturn(receiver, this)
            } catch (e: Throwable) {
                CompletedExceptionally(e, false)
            }
            if (result === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            val state = makeCompletingOnce(result)
            if (state === COMPLETING_WAITING_CHILDREN) {
                return COROUTINE_SUSPENDED
            }
            if (state is CompletedExceptionally) {
                throw state.cause
            }
            return state.unboxState()
        }

        @JvmStatic
        fun requireArgument(message: String?, expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException(message)
            }
        }

        // The table is a byte, short or int array depending on its size
        @JvmStatic
        fun tableGet(index: Int, table: Any): Int {
            // Byte and short entries are read unsigned, so a stored 200 reads back as 200 rather
            // than -56.
            if (table is ByteArray) {
                return table[index].toInt() and 0xff
            }
            if (table is ShortArray) {
                return table[index].toInt() and 0xffff
            }
            return (table as IntArray)[index]
        }

        @JvmStatic
        fun checkArgument(expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException()
            }
        }

        /**
         * Values must fit the table's unsigned width, 255 for bytes and 65535 for shorts, since
         * narrowing keeps only the low bits that tableGet reads back.
         */
        @JvmStatic
        fun tableSet(index: Int, entry: Int, table: Any) {
            if (table is ByteArray) {
                table[index] = entry.toByte()
            } else if (table is ShortArray) {
                table[index] = entry.toShort()
            } else {
                (table as IntArray)[index] = entry
            }
        }

        @JvmStatic
        fun throwIndexOverflow() {
            throw ArithmeticException("Index overflow has happened.")
        }

        /**
         * Starts block on the caller's thread with the new context's thread-local elements
         * installed and a continuation carrying newContext; the old thread context is restored as
         * soon as block returns, first suspends or throws.
         */
        @JvmStatic
        suspend fun <T, V> withContextUndispatched(
            newContext: CoroutineContext,
            value: V,
            countOrElement: Any?,
            block: suspend (V) -> T
        ): T = suspendCoroutineUninterceptedOrReturn { uCont ->
            val oldValue = updateThreadContext(newContext, countOrElement)
            try {
                block.startCoroutineUninterceptedOrReturn(value, StackFrameContinuation(uCont, newContext))
            } finally {
                restoreThreadContext(newContext, oldValue)
            }
        }

        @JvmStatic
        fun checkArgumentNotNull(value: Any?) {
            checkNotNull(value, "Argument must not be null")
        }

        @JvmStatic
        fun checkNotNull(value: Any?, message: String?) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        @JvmStatic
        fun requireNonNull(value: Any?, message: String?) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        /**
         * Accepts 2 through 36 inclusive; 1 or 37 throws with the range in the message.
         */
        @JvmStatic
        fun checkRadix(radix: Int) {
            if (!IntRange(2, 36).contains(radix)) {
                throw IllegalArgumentException("radix $radix was not in valid range ${IntRange(2, 36)}")
            }
        }

        /**
         * Runs action for each value, cancelling a still-running action when a newer value
         * arrives; buffer(0) leaves no buffer between the mapping and the terminal collect.
         */
        @JvmStatic
        suspend fun <T> Flow<T>.collectLatest(action: suspend (value: T) -> Unit) {
            mapLatest(action).buffer(0).collect()
        }

        /**
         * Identical values, including two nulls, compare equal; a null sorts before any non-null
         * value, and otherwise a's compareTo decides.
         */
        @JvmStatic
        fun compareValues(a: Comparable<*>?, b: Comparable<*>?): Int {
            if (a === b) {
                return 0
            }
            if (a == null) {
                return -1
            }
            if (b == null) {
                return 1
            }
            @Suppress("UNCHECKED_CAST")
            return (a as Comparable<Any>).compareTo(b)
        }

        /**
         * Picks the narrowest array for a power-of-two bucket count from 2 to 2^30: up to 256
         * buckets gives a ByteArray, up to 65536 a ShortArray, more an IntArray. 512 gives a
         * ShortArray, while 300 or 1 throws.
         */
        @JvmStatic
        fun createTable(buckets: Int): Any {
            if (buckets < 2 || buckets > 1073741824 || Integer.highestOneBit(buckets) != buckets) {
                throw IllegalArgumentException("must be power of 2 between 2^1 and 2^30: $buckets")
            }
            if (buckets <= 256) {
                return ByteArray(buckets)
            }
            if (buckets <= 65536) {
                return ShortArray(buckets)
            }
            return IntArray(buckets)
        }

        /**
         * Euclidean distance in double precision, rounded to float: (0, 0) to (3, 4) gives 5.
         */
        @JvmStatic
        fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
            return Math.hypot((x2 - x1).toDouble(), (y2 - y1).toDouble()).toFloat()
        }

        /**
         * Throws the job's cancellation exception once the job is no longer active, which includes
         * a completed job; a context with no Job does not throw.
         */
        @JvmStatic
        fun CoroutineContext.ensureActive() {
            val job = this[Job]
            if (job != null && !job.isActive) {
                throw job.getCancellationException()
            }
        }

        @JvmStatic
        fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntries<E> {
            return EnumEntriesList(entries)
        }

        /**
         * Null-safe equality: two nulls are equal, and null never equals a non-null value.
         */
        @JvmStatic
        fun equal(a: Any?, b: Any?): Boolean {
            return a === b || a != null && a == b
        }

        /**
         * With ignoreCase, characters match when their upper cases match or the lower cases of
         * those upper cases do; the second step catches characters whose upper cases differ but
         * share a lower case.
         */
        @JvmStatic
        fun charsEqual(first: Char, second: Char, ignoreCase: Boolean): Boolean {
            if (first == second) {
                return true
            }
            if (!ignoreCase) {
                return false
            }
            val firstUpper = Character.toUpperCase(first)
            val secondUpper = Character.toUpperCase(second)
            return firstUpper == secondUpper || Character.toLowerCase(firstUpper) == Character.toLowerCase(secondUpper)
        }

    }

    /**
     * The write is dropped; nothing is stored.
     */
    override fun put(key: CacheKey, writer: CacheWriter) {}

    /**
     * Seek points are ignored.
     */
    override fun seekMap(seekMap: SeekPoints) {}

    /**
     * A lookup finds nothing, since put keeps nothing.
     */
    override fun get(key: CacheKey): File? {
        return null
    }

    override fun endTracks() {}

    /**
     * Each call builds a new empty TreeSet.
     */
    override fun construct(): Any {
        return TreeSet<Any>()
    }

    /**
     * Each call returns a new DiscardingTrackSink, whatever the id and type.
     */
    override fun track(id: Int, type: Int): TrackSink {
        return DiscardingTrackSink()
    }

    /**
     * Builds the component through AnalyticsConnectorRegistrar with the given lookup.
     */
    override fun create(container: ComponentLookup): Any? {
        return AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)
    }
}
