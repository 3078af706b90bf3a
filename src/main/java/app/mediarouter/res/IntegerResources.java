/*
 * Holds five named int values, all blank finals set in the static initializer, so none is a
 * compile-time constant. Readers fetch them at run time, which initializes this class first, and
 * none can be a switch case label.
 */
package app.mediarouter.res;

public final class IntegerResources {
    public static final int mr_cast_volume_slider_layout_animation_duration_ms;
    public static final int mr_controller_volume_group_list_animation_duration_ms;
    public static final int mr_controller_volume_group_list_fade_in_duration_ms;
    public static final int mr_controller_volume_group_list_fade_out_duration_ms;
    public static final int mr_update_routes_delay_ms;

    static {
        // The values are consecutive, 2131427384 through 2131427388, in declaration order.
        mr_cast_volume_slider_layout_animation_duration_ms = 2131427384;
        mr_controller_volume_group_list_animation_duration_ms = 2131427385;
        mr_controller_volume_group_list_fade_in_duration_ms = 2131427386;
        mr_controller_volume_group_list_fade_out_duration_ms = 2131427387;
        mr_update_routes_delay_ms = 2131427388;
    }
}
