/*
 * Holds two int values set in the static initializer, so neither is a compile-time constant.
 */
package app.mediarouter.res;

public final class InterpolatorResources {
    public static final int mr_fast_out_slow_in;
    public static final int mr_linear_out_slow_in;

    static {
        mr_fast_out_slow_in = 2131492878;
        mr_linear_out_slow_in = 2131492879;
    }
}
