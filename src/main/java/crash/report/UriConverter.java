package crash.report;

import java.util.ArrayList;

import uc.g_2;

public interface UriConverter {
    /**
     * Returns one entry for each input string that parses; failures are dropped, not replaced by
     * null.
     */
    ArrayList toUris(g_2 reportData);
}
