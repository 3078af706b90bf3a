/*
 * Mutable record of a name, an int count and a string params map, which starts as null.
 */
package app.analytics.tasks;

import java.util.Map;

public final class Tally {
    public Map<String, String> params;
    public String name;
    public int count;

    public Tally(String name, int count) {
        this();
        this.name = name;
        this.count = count;
    }

    public Tally() {
        super();
    }
}
