package crashreport;

import org.acra.scheduler.SenderSchedulerFactory;

import org.acra.config.CoreConfiguration;

public final class SchedulerFilter {

    /**
     * Always returns true; neither argument is read.
     */
    public static boolean shouldSchedule(SenderSchedulerFactory factory, CoreConfiguration config) {
        return true;
    }
}
