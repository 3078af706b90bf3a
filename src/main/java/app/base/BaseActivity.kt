/*
 * Logs each activity lifecycle callback with the runtime subclass name, then delegates to the
 * superclass.
 */
package app.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import logging.Logger

abstract class BaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.debug(javaClass.simpleName + " onCreate()")
        super.onCreate(savedInstanceState)
    }

    /**
     * onStart, onPause and onStop are final, so subclasses cannot hook them; onCreate, onResume
     * and onDestroy stay open and log only when an override calls super.
     */
    final override fun onStart() {
        Logger.debug(javaClass.simpleName + " onStart()")
        super.onStart()
    }

    override fun onResume() {
        Logger.debug(javaClass.simpleName + " onResume()")
        super.onResume()
    }

    final override fun onPause() {
        Logger.debug(javaClass.simpleName + " onPause()")
        super.onPause()
    }

    final override fun onStop() {
        Logger.debug(javaClass.simpleName + " onStop()")
        super.onStop()
    }

    override fun onDestroy() {
        Logger.debug(javaClass.simpleName + " onDestroy()")
        super.onDestroy()
    }
}
