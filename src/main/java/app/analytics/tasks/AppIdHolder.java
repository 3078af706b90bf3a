/*
 * Immutable wrapper carrying a single string id, fixed at construction.
 */
package app.analytics.tasks;

public final class AppIdHolder {
    public final String id;

    public AppIdHolder(String id) {
        this.id = id;
    }
}
