package app.util;

import functions.Callback;

/**
 * Exposes reportFullyDrawn as a Callback; call always returns null.
 */
public final class ReportFullyDrawnCallback implements Callback {
    public final ComponentActivity activity;


    public ReportFullyDrawnCallback(ComponentActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call() {
        activity.reportFullyDrawn();
        return null;
    }


}
