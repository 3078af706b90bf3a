package crash.report;

import android.net.Uri;

import java.util.ArrayList;

import org.acra.ACRA;

import org.acra.config.CoreConfiguration;

public final class StringUriConverter implements UriConverter {
    @Override
    public final ArrayList toUris(CoreConfiguration reportData) {
        ArrayList uris = new ArrayList();
        // A string that fails to parse is logged and skipped, so the result can be shorter than
        // the input.
        for (String uri : reportData.getAttachmentUris()) {
            try {
                uris.add(Uri.parse(uri));
            } catch (Exception e) {
                String tag = ACRA.LOG_TAG;
                String message = "Failed to parse Uri " + uri;
                ACRA.log.e(tag, message, e);
            }
        }
        return uris;
    }
}
