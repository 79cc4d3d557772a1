/*
 * Holds eighteen named int constants, again with no methods or state, which the compiler inlines
 * into callers as compile-time constants. Their values rise from 2131361796 to 2131361845 and lie
 * wholly above every IdResources value, whose highest is 2131297511, so no number is shared
 * between the two classes.
 */
package app.resources;

/**
 * Integer resources.
 */

public final class IntegerResources {
    
    public static final int abc_config_activityDefaultDur = 2131361796;
    public static final int abc_config_activityShortDur   = 2131361797;
    public static final int app_bar_elevation_anim_duration = 2131361799;
    public static final int bottom_sheet_slide_duration   = 2131361801;
    public static final int cancel_button_image_alpha     = 2131361802;
    public static final int config_tooltipAnimTime        = 2131361806;
    public static final int design_snackbar_text_max_lines = 2131361825;
    public static final int design_tab_indicator_anim_duration_ms = 2131361826;
    /**
     * Like its neighbours, this field holds only the literal 2131361827; nothing in this class
     * computes or reads a version.
     */
    public static final int google_play_services_version  = 2131361827;
    public static final int graph_marker_y_offset         = 2131361828;
    public static final int hide_password_duration        = 2131361830;
    public static final int mtrl_btn_anim_delay_ms        = 2131361831;
    public static final int mtrl_btn_anim_duration_ms     = 2131361832;
    public static final int mtrl_chip_anim_duration       = 2131361833;
    public static final int mtrl_tab_indicator_anim_duration_ms = 2131361834;
    public static final int show_password_duration        = 2131361837;
    public static final int status_bar_notification_info_maxnum = 2131361842;
    public static final int ucrop_progress_loading_anim_time = 2131361845;
}
