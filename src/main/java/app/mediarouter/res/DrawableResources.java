/*
 * Holds named int identifiers, one public static final field each, with no methods, so callers
 * read the fields directly. Values rise strictly in the order the fields are declared, and that
 * order is alphabetical by name. Most fields are set inline and so are compile-time constants: the
 * compiler copies their values into every class that reads them, and changing one means
 * recompiling those readers. Four fields are left blank and assigned in the static initializer at
 * the end; their values are fetched at run time.
 */
package app.mediarouter.res;

public final class DrawableResources {
    /**
     * Where a dark and a light name sort next to each other, their values are adjacent with dark
     * first, as here: 2131231018 and 2131231019.
     */
    public static final int ic_audiotrack_dark = 2131231018;
    public static final int ic_audiotrack_light = 2131231019;
    /**
     * The checkbox fields are far apart, this one here and ic_unchecked_checkbox at 2131231233,
     * because fields follow name order rather than grouping by meaning.
     */
    public static final int ic_checked_checkbox = 2131231026;
    public static final int ic_dialog_close_dark = 2131231032;
    public static final int ic_dialog_close_light = 2131231033;
    /**
     * The collapse series runs 00 to 15 over sixteen consecutive values, so step n is 2131231035 +
     * n; for example, step 10 is 2131231045. Each value is a separate literal, so inserting a step
     * means rewriting every later value by hand.
     */
    public static final int ic_group_collapse_00 = 2131231035;
    public static final int ic_group_collapse_01 = 2131231036;
    public static final int ic_group_collapse_02 = 2131231037;
    public static final int ic_group_collapse_03 = 2131231038;
    public static final int ic_group_collapse_04 = 2131231039;
    public static final int ic_group_collapse_05 = 2131231040;
    public static final int ic_group_collapse_06 = 2131231041;
    public static final int ic_group_collapse_07 = 2131231042;
    public static final int ic_group_collapse_08 = 2131231043;
    public static final int ic_group_collapse_09 = 2131231044;
    public static final int ic_group_collapse_10 = 2131231045;
    public static final int ic_group_collapse_11 = 2131231046;
    public static final int ic_group_collapse_12 = 2131231047;
    public static final int ic_group_collapse_13 = 2131231048;
    public static final int ic_group_collapse_14 = 2131231049;
    public static final int ic_group_collapse_15 = 2131231050;
    /**
     * The expand series starts right after collapse_15 with no gap between them, so step n is
     * 2131231051 + n; step 15 gives 2131231066.
     */
    public static final int ic_group_expand_00 = 2131231051;
    public static final int ic_group_expand_01 = 2131231052;
    public static final int ic_group_expand_02 = 2131231053;
    public static final int ic_group_expand_03 = 2131231054;
    public static final int ic_group_expand_04 = 2131231055;
    public static final int ic_group_expand_05 = 2131231056;
    public static final int ic_group_expand_06 = 2131231057;
    public static final int ic_group_expand_07 = 2131231058;
    public static final int ic_group_expand_08 = 2131231059;
    public static final int ic_group_expand_09 = 2131231060;
    public static final int ic_group_expand_10 = 2131231061;
    public static final int ic_group_expand_11 = 2131231062;
    public static final int ic_group_expand_12 = 2131231063;
    public static final int ic_group_expand_13 = 2131231064;
    public static final int ic_group_expand_14 = 2131231065;
    public static final int ic_group_expand_15 = 2131231066;
    /**
     * The values skip from 2131231066 to 2131231076 here, so the sequence is not contiguous and
     * index arithmetic cannot span groups. The six media fields then take 2131231076 through
     * 2131231081, with dark before light for pause, play and stop.
     */
    public static final int ic_media_pause_dark = 2131231076;
    public static final int ic_media_pause_light = 2131231077;
    public static final int ic_media_play_dark = 2131231078;
    public static final int ic_media_play_light = 2131231079;
    public static final int ic_media_stop_dark = 2131231080;
    public static final int ic_media_stop_light = 2131231081;
    /**
     * The connected series has 31 steps, 00 to 30, each a dark and light pair, so it uses 62
     * consecutive values. Dark for step n is 2131231082 + 2n and light is one more; step 05 dark
     * is 2131231082 + 10 = 2131231092, matching the field.
     */
    public static final int ic_mr_button_connected_00_dark = 2131231082;
    public static final int ic_mr_button_connected_00_light = 2131231083;
    public static final int ic_mr_button_connected_01_dark = 2131231084;
    public static final int ic_mr_button_connected_01_light = 2131231085;
    public static final int ic_mr_button_connected_02_dark = 2131231086;
    public static final int ic_mr_button_connected_02_light = 2131231087;
    public static final int ic_mr_button_connected_03_dark = 2131231088;
    public static final int ic_mr_button_connected_03_light = 2131231089;
    public static final int ic_mr_button_connected_04_dark = 2131231090;
    public static final int ic_mr_button_connected_04_light = 2131231091;
    public static final int ic_mr_button_connected_05_dark = 2131231092;
    public static final int ic_mr_button_connected_05_light = 2131231093;
    public static final int ic_mr_button_connected_06_dark = 2131231094;
    public static final int ic_mr_button_connected_06_light = 2131231095;
    public static final int ic_mr_button_connected_07_dark = 2131231096;
    public static final int ic_mr_button_connected_07_light = 2131231097;
    public static final int ic_mr_button_connected_08_dark = 2131231098;
    public static final int ic_mr_button_connected_08_light = 2131231099;
    public static final int ic_mr_button_connected_09_dark = 2131231100;
    public static final int ic_mr_button_connected_09_light = 2131231101;
    public static final int ic_mr_button_connected_10_dark = 2131231102;
    public static final int ic_mr_button_connected_10_light = 2131231103;
    public static final int ic_mr_button_connected_11_dark = 2131231104;
    public static final int ic_mr_button_connected_11_light = 2131231105;
    public static final int ic_mr_button_connected_12_dark = 2131231106;
    public static final int ic_mr_button_connected_12_light = 2131231107;
    public static final int ic_mr_button_connected_13_dark = 2131231108;
    public static final int ic_mr_button_connected_13_light = 2131231109;
    public static final int ic_mr_button_connected_14_dark = 2131231110;
    public static final int ic_mr_button_connected_14_light = 2131231111;
    public static final int ic_mr_button_connected_15_dark = 2131231112;
    public static final int ic_mr_button_connected_15_light = 2131231113;
    public static final int ic_mr_button_connected_16_dark = 2131231114;
    public static final int ic_mr_button_connected_16_light = 2131231115;
    public static final int ic_mr_button_connected_17_dark = 2131231116;
    public static final int ic_mr_button_connected_17_light = 2131231117;
    public static final int ic_mr_button_connected_18_dark = 2131231118;
    public static final int ic_mr_button_connected_18_light = 2131231119;
    public static final int ic_mr_button_connected_19_dark = 2131231120;
    public static final int ic_mr_button_connected_19_light = 2131231121;
    public static final int ic_mr_button_connected_20_dark = 2131231122;
    public static final int ic_mr_button_connected_20_light = 2131231123;
    public static final int ic_mr_button_connected_21_dark = 2131231124;
    public static final int ic_mr_button_connected_21_light = 2131231125;
    public static final int ic_mr_button_connected_22_dark = 2131231126;
    public static final int ic_mr_button_connected_22_light = 2131231127;
    public static final int ic_mr_button_connected_23_dark = 2131231128;
    public static final int ic_mr_button_connected_23_light = 2131231129;
    public static final int ic_mr_button_connected_24_dark = 2131231130;
    public static final int ic_mr_button_connected_24_light = 2131231131;
    public static final int ic_mr_button_connected_25_dark = 2131231132;
    public static final int ic_mr_button_connected_25_light = 2131231133;
    public static final int ic_mr_button_connected_26_dark = 2131231134;
    public static final int ic_mr_button_connected_26_light = 2131231135;
    public static final int ic_mr_button_connected_27_dark = 2131231136;
    public static final int ic_mr_button_connected_27_light = 2131231137;
    public static final int ic_mr_button_connected_28_dark = 2131231138;
    public static final int ic_mr_button_connected_28_light = 2131231139;
    public static final int ic_mr_button_connected_29_dark = 2131231140;
    public static final int ic_mr_button_connected_29_light = 2131231141;
    public static final int ic_mr_button_connected_30_dark = 2131231142;
    public static final int ic_mr_button_connected_30_light = 2131231143;
    /**
     * The connecting series follows without a gap and has the same shape: dark for step n is
     * 2131231144 + 2n and light is one more. Step 30 gives 2131231204 and 2131231205.
     */
    public static final int ic_mr_button_connecting_00_dark = 2131231144;
    public static final int ic_mr_button_connecting_00_light = 2131231145;
    public static final int ic_mr_button_connecting_01_dark = 2131231146;
    public static final int ic_mr_button_connecting_01_light = 2131231147;
    public static final int ic_mr_button_connecting_02_dark = 2131231148;
    public static final int ic_mr_button_connecting_02_light = 2131231149;
    public static final int ic_mr_button_connecting_03_dark = 2131231150;
    public static final int ic_mr_button_connecting_03_light = 2131231151;
    public static final int ic_mr_button_connecting_04_dark = 2131231152;
    public static final int ic_mr_button_connecting_04_light = 2131231153;
    public static final int ic_mr_button_connecting_05_dark = 2131231154;
    public static final int ic_mr_button_connecting_05_light = 2131231155;
    public static final int ic_mr_button_connecting_06_dark = 2131231156;
    public static final int ic_mr_button_connecting_06_light = 2131231157;
    public static final int ic_mr_button_connecting_07_dark = 2131231158;
    public static final int ic_mr_button_connecting_07_light = 2131231159;
    public static final int ic_mr_button_connecting_08_dark = 2131231160;
    public static final int ic_mr_button_connecting_08_light = 2131231161;
    public static final int ic_mr_button_connecting_09_dark = 2131231162;
    public static final int ic_mr_button_connecting_09_light = 2131231163;
    public static final int ic_mr_button_connecting_10_dark = 2131231164;
    public static final int ic_mr_button_connecting_10_light = 2131231165;
    public static final int ic_mr_button_connecting_11_dark = 2131231166;
    public static final int ic_mr_button_connecting_11_light = 2131231167;
    public static final int ic_mr_button_connecting_12_dark = 2131231168;
    public static final int ic_mr_button_connecting_12_light = 2131231169;
    public static final int ic_mr_button_connecting_13_dark = 2131231170;
    public static final int ic_mr_button_connecting_13_light = 2131231171;
    public static final int ic_mr_button_connecting_14_dark = 2131231172;
    public static final int ic_mr_button_connecting_14_light = 2131231173;
    public static final int ic_mr_button_connecting_15_dark = 2131231174;
    public static final int ic_mr_button_connecting_15_light = 2131231175;
    public static final int ic_mr_button_connecting_16_dark = 2131231176;
    public static final int ic_mr_button_connecting_16_light = 2131231177;
    public static final int ic_mr_button_connecting_17_dark = 2131231178;
    public static final int ic_mr_button_connecting_17_light = 2131231179;
    public static final int ic_mr_button_connecting_18_dark = 2131231180;
    public static final int ic_mr_button_connecting_18_light = 2131231181;
    public static final int ic_mr_button_connecting_19_dark = 2131231182;
    public static final int ic_mr_button_connecting_19_light = 2131231183;
    public static final int ic_mr_button_connecting_20_dark = 2131231184;
    public static final int ic_mr_button_connecting_20_light = 2131231185;
    public static final int ic_mr_button_connecting_21_dark = 2131231186;
    public static final int ic_mr_button_connecting_21_light = 2131231187;
    public static final int ic_mr_button_connecting_22_dark = 2131231188;
    public static final int ic_mr_button_connecting_22_light = 2131231189;
    public static final int ic_mr_button_connecting_23_dark = 2131231190;
    public static final int ic_mr_button_connecting_23_light = 2131231191;
    public static final int ic_mr_button_connecting_24_dark = 2131231192;
    public static final int ic_mr_button_connecting_24_light = 2131231193;
    public static final int ic_mr_button_connecting_25_dark = 2131231194;
    public static final int ic_mr_button_connecting_25_light = 2131231195;
    public static final int ic_mr_button_connecting_26_dark = 2131231196;
    public static final int ic_mr_button_connecting_26_light = 2131231197;
    public static final int ic_mr_button_connecting_27_dark = 2131231198;
    public static final int ic_mr_button_connecting_27_light = 2131231199;
    public static final int ic_mr_button_connecting_28_dark = 2131231200;
    public static final int ic_mr_button_connecting_28_light = 2131231201;
    public static final int ic_mr_button_connecting_29_dark = 2131231202;
    public static final int ic_mr_button_connecting_29_light = 2131231203;
    public static final int ic_mr_button_connecting_30_dark = 2131231204;
    public static final int ic_mr_button_connecting_30_light = 2131231205;
    /**
     * The disabled and disconnected pairs continue straight on from the connecting series, at
     * 2131231206 through 2131231209.
     */
    public static final int ic_mr_button_disabled_dark = 2131231206;
    public static final int ic_mr_button_disabled_light = 2131231207;
    public static final int ic_mr_button_disconnected_dark = 2131231208;
    public static final int ic_mr_button_disconnected_light = 2131231209;
    /**
     * ic_mr_button_grey has no dark or light variant and sits alone between the disconnected pair
     * and the wifi pair.
     */
    public static final int ic_mr_button_grey = 2131231210;
    public static final int ic_mr_wifi_icon_dark = 2131231211;
    public static final int ic_mr_wifi_icon_light = 2131231212;
    /**
     * Values here jump from 2131231212 to 2131231233, and 2131231234 is skipped just after.
     */
    public static final int ic_unchecked_checkbox = 2131231233;
    public static final int ic_vol_mute = 2131231235;
    /**
     * Names sort as speaker_dark, speaker_group_dark, speaker_group_light, speaker_light. So the
     * speaker dark and light values are 2131231236 and 2131231239, not adjacent; a light value is
     * not always its dark value plus one.
     */
    public static final int ic_vol_type_speaker_dark = 2131231236;
    public static final int ic_vol_type_speaker_group_dark = 2131231237;
    public static final int ic_vol_type_speaker_group_light = 2131231238;
    public static final int ic_vol_type_speaker_light = 2131231239;
    public static final int ic_vol_type_tv_dark = 2131231240;
    public static final int ic_vol_type_tv_light = 2131231241;
    /**
     * ic_vol_unmute, like ic_vol_mute, has no dark or light variant.
     */
    public static final int ic_vol_unmute = 2131231242;
    /**
     * The mr_button fields use 2131231269 through 2131231276. Each _static variant comes right
     * after its base name, because mr_button_dark_static sorts between mr_button_dark and
     * mr_button_light.
     */
    public static final int mr_button_connected_dark = 2131231269;
    public static final int mr_button_connected_light = 2131231270;
    public static final int mr_button_connecting_dark = 2131231271;
    public static final int mr_button_connecting_light = 2131231272;
    public static final int mr_button_dark = 2131231273;
    public static final int mr_button_dark_static = 2131231274;
    public static final int mr_button_light = 2131231275;
    public static final int mr_button_light_static = 2131231276;
    /**
     * Blank final whose value, 2131231277, is set in the static initializer, so it is not a
     * compile-time constant. Reading it from another class fetches it at run time, which first
     * initializes this class, and it cannot serve as a switch case label.
     */
    public static final int mr_cast_checkbox;
    public static final int mr_cast_group_seekbar_track = 2131231278;
    /**
     * Another blank final, set later to 2131231279, which fills the gap between
     * mr_cast_group_seekbar_track and mr_cast_route_seekbar_track so the ascending order still
     * holds.
     */
    public static final int mr_cast_mute_button;
    public static final int mr_cast_route_seekbar_track = 2131231280;
    public static final int mr_cast_stop = 2131231281;
    public static final int mr_cast_thumb = 2131231282;
    public static final int mr_dialog_close_dark = 2131231283;
    public static final int mr_dialog_close_light = 2131231284;
    public static final int mr_dialog_material_background_dark = 2131231285;
    public static final int mr_dialog_material_background_light = 2131231286;
    /**
     * mr_group_collapse and mr_group_expand are both blank finals, set to 2131231287 and
     * 2131231288 in the static block. Unlike the inline fields, changing their values needs no
     * recompiling of readers.
     */
    public static final int mr_group_collapse;
    public static final int mr_group_expand;
    public static final int mr_media_pause_dark = 2131231289;
    public static final int mr_media_pause_light = 2131231290;
    public static final int mr_media_play_dark = 2131231291;
    public static final int mr_media_play_light = 2131231292;
    public static final int mr_media_stop_dark = 2131231293;
    public static final int mr_media_stop_light = 2131231294;
    public static final int mr_vol_type_audiotrack_dark = 2131231295;
    public static final int mr_vol_type_audiotrack_light = 2131231296;
    /**
     * The last wifi pair ends the class with its highest value, 2131231298.
     */
    public static final int mr_wifi_icon_dark = 2131231297;
    public static final int mr_wifi_icon_light = 2131231298;

    static {
        // Java requires each blank final static field to be assigned exactly once by the end of
        // this initializer. Removing one of these four assignments, or assigning a field twice,
        // fails to compile.
        mr_cast_checkbox = 2131231277;
        mr_cast_mute_button = 2131231279;
        mr_group_collapse = 2131231287;
        mr_group_expand = 2131231288;
    }
}
