/*
 * Turns the attachment URI strings from an ACRA configuration into Uri objects. Each string is
 * parsed on its own; one that throws is logged and skipped, so the result may be shorter than the
 * input.
 */
package crash.report;

import android.net.Uri;

import java.util.ArrayList;

import org.acra.ACRA;

import org.acra.config.CoreConfiguration;

public final class StringUriConverter implements UriConverter {
    @Override
    public final ArrayList toUris(CoreConfiguration reportData) {
        ArrayList uris = new ArrayList();
        for (String uri : reportData.getAttachmentUris()) {
            try {
                uris.add(Uri.parse(uri));
            } catch (Exception e) {
                ACRA.log.e(ACRA.LOG_TAG, "Failed to parse Uri " + uri, e);
            }
        }
        return uris;
    }
}
