/*
 * Single-method callback whose onComplete signals that an action has finished.
 */
package app.common.callback

interface ActionCallback {
    fun onComplete()
}
