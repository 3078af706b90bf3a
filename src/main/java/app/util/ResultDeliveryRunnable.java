/*
 * Delivers a synchronously produced activity result through the registry, as if it had arrived for
 * the given request code.
 */
package app.util;

import contract.ActivityResultContract;

import result.ActivityResultCallback;
import result.ActivityResultRegistry;

public final class ResultDeliveryRunnable implements Runnable {
    public final ComponentActivity.ResultRegistry registry;
    public final int requestCode;
    public final ActivityResultContract.SynchronousResult result;

    public ResultDeliveryRunnable(ComponentActivity.ResultRegistry registry, int requestCode, ActivityResultContract.SynchronousResult result) {

        this.registry = registry;
        this.requestCode = requestCode;
        this.result = result;
    }


    @Override
    public void run() {
        Object output = result.value;
        ActivityResultRegistry registry = this.registry;
        // A request code with no key in rcToKey is dropped without any effect.
        String key = (String) registry.rcToKey.get(this.requestCode);
        if (key != null) {
            ActivityResultRegistry.CallbackAndContract callbackAndContract =
                    (ActivityResultRegistry.CallbackAndContract) registry.keyToCallback.get(key);
            if (callbackAndContract != null) {
                ActivityResultCallback callback = callbackAndContract.callback;
                if (callback != null) {
                    // remove both checks and consumes the launch mark, so a result for a key not
                    // marked launched is discarded, and a second delivery for the same launch
                    // reaches no callback.
                    if (registry.launchedKeys.remove(key)) {
                        callback.onActivityResult(output);
                    }
                    return;
                }

            }

            // Without a registered callback, the output is kept under the key as a parsed pending
            // result, replacing any raw pending entry.
            registry.pendingResults.remove(key);
            registry.parsedPendingResults.put(key, output);
        }
    }
}
