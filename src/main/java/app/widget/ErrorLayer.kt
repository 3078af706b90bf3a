package app.widget

import android.view.View
import databinding.ErrorBinding

/** The player's error layer: a message, the error code and a retry button. */
class ErrorLayer(val binding: ErrorBinding) {
    fun hide() {
        // GONE, so the layer takes no layout space.
        binding.root.visibility = View.GONE
    }

    /**
     * Replaces any earlier retry listener, so only the latest one fires.
     */
    fun show(message: String, code: Int, retryListener: View.OnClickListener) {
        binding.errorMessage.text = message
        binding.errorCode.text = code.toString()
        binding.btnRefresh.setOnClickListener(retryListener)
        binding.root.visibility = View.VISIBLE
    }
}
