package crashreport;

import android.content.Context;

import org.acra.config.CoreConfiguration;
import org.acra.sender.ReportSender;

/**
 * Holds the context and configuration it is given; neither field can be reassigned.
 */
public final class ReportSenderHolder implements ReportSender {
    public final Context context;
    public final CoreConfiguration config;

    public ReportSenderHolder(Context context, CoreConfiguration config) {
        this.context = context;
        this.config = config;
    }
}
