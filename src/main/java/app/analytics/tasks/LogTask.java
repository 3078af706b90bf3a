package app.analytics.tasks;

import android.util.Log;

import com.google.android.gms.measurement.internal.zzfw;
import com.google.android.gms.measurement.internal.zzgl;

public final class LogTask implements Runnable {
    public final Object arg3;
    public final Object arg1;
    public final Object arg2;
    public final int level;
    public final zzfw logger;
    public final String message;

    public LogTask(zzfw callers, int level, String message, Object arg1, Object arg2, Object arg3) {
        this.level = level;
        this.message = message;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.logger = callers;
    }

    @Override
    public final void run() {
        zzfw callers = this.logger;
        ConfigState config = callers.a.zzn();
        if (!config.initialized) {
            Log.println(6, callers.i(), "Persisted config not initialized. Not logging error/warn");
            return;
        }

        if(callers.c == '\u0000') {
            if(callers.zze().zzy()) {
                callers.c = 'C';
            }
            else {
                callers.c = 'c';
            }
        }

        if(callers.d < 0) {
            callers.d = 97001;
        }

        char shortLevel = "01VDIWEA?".charAt(this.level);
        char tag = callers.c;
        long timestamp = callers.d;
        String formatted = zzfw.e(true, this.message, this.arg1, this.arg2, this.arg3);
        String logEntry = android.support.v4.media.session.e_2.j(new StringBuilder("2").append(shortLevel).append(tag).append(timestamp), ":", formatted);
        if(logEntry.length() > 1024) {
            logEntry = logEntry.substring(0, 1024);
        }

        zzgl firebaseLogger = config.errorLog;
        if(firebaseLogger != null) {
            firebaseLogger.zza(logEntry, 1);
        }
    }
}
