/*
 * Single-method callback that hands its implementer one enabled/disabled flag.
 */
package app.events

interface BooleanListener {
    fun onChanged(isEnabled: Boolean)
}
