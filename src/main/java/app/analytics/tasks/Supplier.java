/*
 * Generic source of a value of type V, obtained by calling get.
 */
package app.analytics.tasks;

public interface Supplier<V> {

    V get();
}
