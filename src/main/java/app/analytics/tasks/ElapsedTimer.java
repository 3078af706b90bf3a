/*
 * Holds a non-null Clock and a mutable lastTimeMillis, which is zero until assigned.
 */
package app.analytics.tasks;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.Clock;

public final class ElapsedTimer {
    public final Clock clock;
    public long lastTimeMillis;

    public ElapsedTimer(Clock clock) {
        super();
        Preconditions.checkNotNull(clock);
        this.clock = clock;
    }
}
