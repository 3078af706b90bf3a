/*
 * Logs each fragment lifecycle callback with the runtime subclass name, then delegates to the
 * superclass. onActivityCreated, onStop and onDestroy are final. The other logged callbacks stay
 * open, and an override logs only if it calls super.
 */
package app.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import logging.Logger

abstract class BaseFragment : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.debug(javaClass.simpleName + " onCreate()")
        super.onCreate(savedInstanceState)
    }

    /**
     * Because this is final, subclasses that need setup once the view exists use onViewCreated
     * instead, as LiveVideoDetailsFragment does.
     */
    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        Logger.debug(javaClass.simpleName + " onActivityCreated()")
        super.onActivityCreated(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger.debug(javaClass.simpleName + " onViewCreated()")
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        Logger.debug(javaClass.simpleName + " onResume()")
        super.onResume()
    }

    override fun onPause() {
        Logger.debug(javaClass.simpleName + " onPause()")
        super.onPause()
    }

    final override fun onStop() {
        Logger.debug(javaClass.simpleName + " onStop()")
        super.onStop()
    }

    override fun onStart() {
        Logger.debug(javaClass.simpleName + " onStart()")
        super.onStart()
    }

    override fun onDestroyView() {
        Logger.debug(javaClass.simpleName + " onDestroyView()")
        super.onDestroyView()
    }

    final override fun onDestroy() {
        Logger.debug(javaClass.simpleName + " onDestroy()")
        super.onDestroy()
    }
}
