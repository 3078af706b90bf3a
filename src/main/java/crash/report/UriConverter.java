/*
 * Contract for turning a report configuration's attachment entries into URIs.
 */
package crash.report;

import java.util.ArrayList;

import org.acra.config.CoreConfiguration;

public interface UriConverter {
    ArrayList toUris(CoreConfiguration reportData);
}
