package app.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import logging.Logger2

/**
 * Logs fragment lifecycle callbacks before calling super. onActivityCreated, onStop and onDestroy
 * are final.
 */
abstract class BaseFragment : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        Logger2.debug(javaClass.simpleName + " onCreate()")
        super.onCreate(savedInstanceState)
    }

    /**
     * Subclasses can't override this; anything that depends on the activity has to go in another
     * callback.
     */
    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        Logger2.debug(javaClass.simpleName + " onActivityCreated()")
        super.onActivityCreated(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger2.debug(javaClass.simpleName + " onViewCreated()")
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        Logger2.debug(javaClass.simpleName + " onResume()")
        super.onResume()
    }

    override fun onPause() {
        Logger2.debug(javaClass.simpleName + " onPause()")
        super.onPause()
    }

    final override fun onStop() {
        Logger2.debug(javaClass.simpleName + " onStop()")
        super.onStop()
    }

    override fun onStart() {
        Logger2.debug(javaClass.simpleName + " onStart()")
        super.onStart()
    }

    override fun onDestroyView() {
        Logger2.debug(javaClass.simpleName + " onDestroyView()")
        super.onDestroyView()
    }

    final override fun onDestroy() {
        Logger2.debug(javaClass.simpleName + " onDestroy()")
        super.onDestroy()
    }
}
