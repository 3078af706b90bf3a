/*
 * Static helpers callable from Java and Kotlin: unwrapping an injection component to a requested
 * type, finding the current channel entry, building a one-element list, logging a screen view to
 * analytics, trimming leading dashes and failing with a formatted state message. The top-level
 * functions at the end forward to the companion's logScreenView.
 */
package app.util

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.internal.GeneratedComponent
import di.ComponentManager
import epg.ChannelItem
import java.util.Collections

open class AppUtils {

    companion object {
        @JvmStatic
        fun unwrapComponent(component: Any?, klass: Class<*>): Any? {
            if (component is GeneratedComponent) {
                return klass.cast(component)
            }
            // A manager's get() result is unwrapped again recursively, so nested managers are
            // peeled until a GeneratedComponent appears; klass.cast throws ClassCastException if
            // that component is not of klass.
            if (component is ComponentManager<*>) {
                return unwrapComponent(
                    (component as ComponentManager<*>).get(),
                    klass
                )
            }
            throw IllegalStateException(
                "Given component holder "
                        + component!!.javaClass.toString()
                        + " does not implement "
                        + GeneratedComponent::class.java.toString()
                        + " or "
                        + ComponentManager::class.java.toString()
            )
        }

        @JvmStatic
        fun findCurrentItem(list: List<ChannelItem>): ChannelItem? {
            // Returns the first entry whose item is current; an empty list or no current entry
            // gives null.
            for (entry in list) {
                if (entry.item.isCurrent) {
                    return entry
                }
            }
            return null
        }

        @JvmStatic
        fun <T> singletonListOf(element: T): List<T> = Collections.singletonList(element)

        @JvmStatic
        fun logScreenView(firebaseAnalytics: FirebaseAnalytics, name: String) {
            val bundle = Bundle()
            bundle.putString("screen_name", name)
            firebaseAnalytics.logEvent("screen_view", bundle)
        }

        @JvmStatic
        fun stripDashes(str: String?): String? {
            if (str == null) {
                return null
            }
            // Only one prefix is removed: "--verbose" gives "verbose", "-v" gives "v", "---x"
            // gives "-x".
            if (str.startsWith("--")) {
                return str.substring(2, str.length)
            }
            return if (str.startsWith("-")) str.substring(1, str.length) else str
        }

        @JvmStatic
        fun checkState(expression: Boolean, errorMessageTemplate: String, vararg errorMessageArgs: Any?) {
            if (!expression) {
                // The message is formatted only when the check fails, so a passing check never
                // formats its arguments.
                throw IllegalStateException(String.format(errorMessageTemplate, *errorMessageArgs))
            }
        }
    }
}

fun FirebaseAnalytics.logScreenView(name: String) = AppUtils.logScreenView(this, name)

/**
 * The extension above compiles to the same JVM signature (FirebaseAnalytics, String), so this
 * overload needs a distinct JVM name to avoid a clash.
 */
@JvmName("logScreenViewOf")
fun logScreenView(firebaseAnalytics: FirebaseAnalytics, name: String) = AppUtils.logScreenView(firebaseAnalytics, name)
