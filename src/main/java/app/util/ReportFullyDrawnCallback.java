/*
 * Wraps an activity as a no-argument Kotlin function; invoking it calls reportFullyDrawn on that
 * activity and returns null.
 */
package app.util;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

public final class ReportFullyDrawnCallback implements Function0 {
    public final ComponentActivity activity;


    public ReportFullyDrawnCallback(ComponentActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        activity.reportFullyDrawn();
        return null;
    }


}
