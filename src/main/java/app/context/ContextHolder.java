/*
 * Holds the application instance as a plain Context for code that needs one.
 */
package app.context;

import android.content.Context;

import app.di.BaseApplication;

public final class ContextHolder {

    public final Context context;

    public ContextHolder(BaseApplication application) {
        context = application;
    }

}
