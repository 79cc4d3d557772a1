/*
 * Maps each of about three hundred snake_case names to a distinct int, all exposed as public
 * static final fields of one class with no methods, for other code to read by name. Most fields
 * get their value in the declaration and so are compile-time constants. Thirteen are declared
 * without a value and are assigned once each in the static block at the end, which runs when the
 * class is first initialized. Values rise steadily down the listing, and the static block's values
 * fill the slots between their sorted neighbours.
 */
package app.resources;

/**
 * Holds only constants, so nothing here keeps mutable state or needs calls in any order; the only
 * runtime work is the static block, which the JVM runs once on first active use of the class.
 */
public final class DimenResources {
    /**
     * This first prefix group runs from 2131165207 here to 2131165281 at
     * abc_text_size_title_material_toolbar with no gaps: 75 fields on a step of one, so 2131165281
     * - 2131165207 = 74. Keep that run unbroken when inserting a name here, or two fields end up
     * sharing a number.
     */
    public static final int abc_action_bar_content_inset_material = 2131165207;

    public static final int abc_action_bar_content_inset_with_nav = 2131165208;

    public static final int abc_action_bar_default_height_material = 2131165209;

    public static final int abc_action_bar_default_padding_end_material = 2131165210;

    public static final int abc_action_bar_default_padding_start_material = 2131165211;

    public static final int abc_action_bar_elevation_material = 2131165212;

    public static final int abc_action_bar_icon_vertical_padding_material = 2131165213;

    public static final int abc_action_bar_overflow_padding_end_material = 2131165214;

    public static final int abc_action_bar_overflow_padding_start_material = 2131165215;

    public static final int abc_action_bar_stacked_max_height = 2131165216;

    public static final int abc_action_bar_stacked_tab_max_width = 2131165217;

    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165218;

    public static final int abc_action_bar_subtitle_top_margin_material = 2131165219;

    public static final int abc_action_button_min_height_material = 2131165220;

    public static final int abc_action_button_min_width_material = 2131165221;

    public static final int abc_action_button_min_width_overflow_material = 2131165222;

    public static final int abc_alert_dialog_button_bar_height = 2131165223;

    public static final int abc_alert_dialog_button_dimen = 2131165224;

    public static final int abc_button_inset_horizontal_material = 2131165225;

    public static final int abc_button_inset_vertical_material = 2131165226;

    public static final int abc_button_padding_horizontal_material = 2131165227;

    public static final int abc_button_padding_vertical_material = 2131165228;

    public static final int abc_cascading_menus_min_smallest_width = 2131165229;

    public static final int abc_config_prefDialogWidth = 2131165230;

    public static final int abc_control_corner_material = 2131165231;

    public static final int abc_control_inset_material = 2131165232;

    public static final int abc_control_padding_material = 2131165233;

    public static final int abc_dialog_corner_radius_material = 2131165234;

    public static final int abc_dialog_fixed_height_major = 2131165235;

    public static final int abc_dialog_fixed_height_minor = 2131165236;

    public static final int abc_dialog_fixed_width_major = 2131165237;

    public static final int abc_dialog_fixed_width_minor = 2131165238;

    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165239;

    public static final int abc_dialog_list_padding_top_no_title = 2131165240;

    public static final int abc_dialog_min_width_major = 2131165241;

    public static final int abc_dialog_min_width_minor = 2131165242;

    public static final int abc_dialog_padding_material = 2131165243;

    public static final int abc_dialog_padding_top_material = 2131165244;

    public static final int abc_dialog_title_divider_material = 2131165245;

    public static final int abc_disabled_alpha_material_dark = 2131165246;

    public static final int abc_disabled_alpha_material_light = 2131165247;

    public static final int abc_dropdownitem_icon_width = 2131165248;

    public static final int abc_dropdownitem_text_padding_left = 2131165249;

    public static final int abc_dropdownitem_text_padding_right = 2131165250;

    public static final int abc_edit_text_inset_bottom_material = 2131165251;

    public static final int abc_edit_text_inset_horizontal_material = 2131165252;

    public static final int abc_edit_text_inset_top_material = 2131165253;

    public static final int abc_floating_window_z = 2131165254;

    public static final int abc_list_item_padding_horizontal_material = 2131165255;

    public static final int abc_panel_menu_list_width = 2131165256;

    public static final int abc_progress_bar_height_material = 2131165257;

    public static final int abc_search_view_preferred_height = 2131165258;

    public static final int abc_search_view_preferred_width = 2131165259;

    public static final int abc_seekbar_track_background_height_material = 2131165260;

    public static final int abc_seekbar_track_progress_height_material = 2131165261;

    public static final int abc_select_dialog_padding_start_material = 2131165262;

    public static final int abc_switch_padding = 2131165263;

    public static final int abc_text_size_body_1_material = 2131165264;

    public static final int abc_text_size_body_2_material = 2131165265;

    public static final int abc_text_size_button_material = 2131165266;

    public static final int abc_text_size_caption_material = 2131165267;

    public static final int abc_text_size_display_1_material = 2131165268;

    public static final int abc_text_size_display_2_material = 2131165269;

    public static final int abc_text_size_display_3_material = 2131165270;

    public static final int abc_text_size_display_4_material = 2131165271;

    public static final int abc_text_size_headline_material = 2131165272;

    public static final int abc_text_size_large_material = 2131165273;

    public static final int abc_text_size_medium_material = 2131165274;

    public static final int abc_text_size_menu_header_material = 2131165275;

    public static final int abc_text_size_menu_material = 2131165276;

    public static final int abc_text_size_small_material = 2131165277;

    public static final int abc_text_size_subhead_material = 2131165278;

    public static final int abc_text_size_subtitle_material_toolbar = 2131165279;

    public static final int abc_text_size_title_material = 2131165280;

    public static final int abc_text_size_title_material_toolbar = 2131165281;

    /**
     * The count jumps from 2131165281 to 2131165289 here, and then from 2131165290 to 2131165312
     * at between_margin. No field in this class holds the skipped values, so the numbering is
     * sparse across groups even where it is dense within one.
     */
    public static final int activity_horizontal_margin = 2131165289;

    public static final int activity_vertical_margin = 2131165290;

    /**
     * A blank final: no initializer, so the static block must assign it exactly once, and the
     * compiler rejects both a missing assignment and a second one. Its value, 2131165312, sorts
     * just before border_width's 2131165315.
     */
    public static final int between_margin;

    /**
     * A plain constant between two blank finals: its 2131165315 sits between between_margin
     * (2131165312) and bottom_margin (2131165316). Both kinds of field follow one numbering,
     * wherever their value is written.
     */
    public static final int border_width = 2131165315;

    /**
     * This field and the next two are blank finals valued 2131165316, 2131165317 and 2131165318 in
     * the static block, so btn_padding's 2131165319 continues the run with no gap.
     */
    public static final int bottom_margin;

    public static final int bottom_nav_height;

    public static final int btn_height;

    public static final int btn_padding = 2131165319;

    public static final int btn_round_radius = 2131165320;

    /**
     * Three consecutive values, 2131165327 to 2131165329, after a gap from btn_round_radius at
     * 2131165320.
     */
    public static final int cardview_compat_inset_shadow = 2131165327;

    public static final int cardview_default_elevation = 2131165328;

    public static final int cardview_default_radius = 2131165329;

    /**
     * This prefix group has 16 fields on consecutive values, 2131165352 through 2131165367, and
     * the compat_ group picks up at 2131165368 with no gap.
     */
    public static final int com_facebook_auth_dialog_corner_radius = 2131165352;

    public static final int com_facebook_auth_dialog_corner_radius_oversized = 2131165353;

    public static final int com_facebook_button_corner_radius = 2131165354;

    public static final int com_facebook_button_login_corner_radius = 2131165355;

    public static final int com_facebook_likeboxcountview_border_radius = 2131165356;

    public static final int com_facebook_likeboxcountview_border_width = 2131165357;

    public static final int com_facebook_likeboxcountview_caret_height = 2131165358;

    public static final int com_facebook_likeboxcountview_caret_width = 2131165359;

    public static final int com_facebook_likeboxcountview_text_padding = 2131165360;

    public static final int com_facebook_likeboxcountview_text_size = 2131165361;

    public static final int com_facebook_likeview_edge_padding = 2131165362;

    public static final int com_facebook_likeview_internal_padding = 2131165363;

    public static final int com_facebook_likeview_text_size = 2131165364;

    public static final int com_facebook_profilepictureview_preset_size_large = 2131165365;

    public static final int com_facebook_profilepictureview_preset_size_normal = 2131165366;

    public static final int com_facebook_profilepictureview_preset_size_small = 2131165367;

    /**
     * Seven consecutive values, 2131165368 to 2131165374, then counter_radius takes 2131165375.
     */
    public static final int compat_button_inset_horizontal_material = 2131165368;

    public static final int compat_button_inset_vertical_material = 2131165369;

    public static final int compat_button_padding_horizontal_material = 2131165370;

    public static final int compat_button_padding_vertical_material = 2131165371;

    public static final int compat_control_corner_material = 2131165372;

    public static final int compat_notification_large_icon_max_height = 2131165373;

    public static final int compat_notification_large_icon_max_width = 2131165374;

    public static final int counter_radius = 2131165375;

    /**
     * This prefix group is the second-largest dense run: 44 fields from 2131165427 to 2131165470,
     * a span of 43 on a step of one.
     */
    public static final int design_appbar_elevation = 2131165427;

    public static final int design_bottom_navigation_active_item_max_width = 2131165428;

    public static final int design_bottom_navigation_active_item_min_width = 2131165429;

    public static final int design_bottom_navigation_active_text_size = 2131165430;

    public static final int design_bottom_navigation_elevation = 2131165431;

    public static final int design_bottom_navigation_height = 2131165432;

    public static final int design_bottom_navigation_icon_size = 2131165433;

    public static final int design_bottom_navigation_item_max_width = 2131165434;

    public static final int design_bottom_navigation_item_min_width = 2131165435;

    public static final int design_bottom_navigation_margin = 2131165436;

    public static final int design_bottom_navigation_shadow_height = 2131165437;

    public static final int design_bottom_navigation_text_size = 2131165438;

    public static final int design_bottom_sheet_modal_elevation = 2131165439;

    public static final int design_bottom_sheet_peek_height_min = 2131165440;

    public static final int design_fab_border_width = 2131165441;

    public static final int design_fab_elevation = 2131165442;

    public static final int design_fab_image_size = 2131165443;

    public static final int design_fab_size_mini = 2131165444;

    public static final int design_fab_size_normal = 2131165445;

    public static final int design_fab_translation_z_hovered_focused = 2131165446;

    public static final int design_fab_translation_z_pressed = 2131165447;

    public static final int design_navigation_elevation = 2131165448;

    public static final int design_navigation_icon_padding = 2131165449;

    public static final int design_navigation_icon_size = 2131165450;

    public static final int design_navigation_item_horizontal_padding = 2131165451;

    public static final int design_navigation_item_icon_padding = 2131165452;

    public static final int design_navigation_max_width = 2131165453;

    public static final int design_navigation_padding_bottom = 2131165454;

    public static final int design_navigation_separator_vertical_padding = 2131165455;

    public static final int design_snackbar_action_inline_max_width = 2131165456;

    public static final int design_snackbar_background_corner_radius = 2131165457;

    public static final int design_snackbar_elevation = 2131165458;

    public static final int design_snackbar_extra_spacing_horizontal = 2131165459;

    public static final int design_snackbar_max_width = 2131165460;

    public static final int design_snackbar_min_width = 2131165461;

    public static final int design_snackbar_padding_horizontal = 2131165462;

    public static final int design_snackbar_padding_vertical = 2131165463;

    public static final int design_snackbar_padding_vertical_2lines = 2131165464;

    public static final int design_snackbar_text_size = 2131165465;

    public static final int design_tab_max_width = 2131165466;

    public static final int design_tab_scrollable_min_width = 2131165467;

    public static final int design_tab_text_size = 2131165468;

    public static final int design_tab_text_size_2line = 2131165469;

    public static final int design_textinput_caption_translate_y = 2131165470;

    /**
     * 2131165471 is skipped between design_textinput_caption_translate_y and this field, so the
     * pair sits at 2131165472 and 2131165473.
     */
    public static final int disabled_alpha_material_dark = 2131165472;

    public static final int disabled_alpha_material_light = 2131165473;

    /**
     * Three consecutive values, 2131165520 to 2131165522, after a gap of 47 from 2131165473.
     */
    public static final int fastscroll_default_thickness = 2131165520;

    public static final int fastscroll_margin = 2131165521;

    public static final int fastscroll_minimum_range = 2131165522;

    /**
     * goal_coin_top_margin is a constant at 2131165532, while the two graph_marker fields that
     * follow are blank finals set to 2131165535 and 2131165536 in the static block.
     */
    public static final int goal_coin_top_margin = 2131165532;

    /**
     * Because this is not a compile-time constant, it cannot be a case label in a switch or an
     * annotation argument; code that needs that must use a literal-initialized field.
     */
    public static final int graph_marker_size;

    public static final int graph_marker_x_offset;

    /**
     * Seven consecutive alpha-named values, 2131165542 through 2131165548, after a gap from
     * graph_marker_x_offset's 2131165536.
     */
    public static final int highlight_alpha_material_colored = 2131165542;

    public static final int highlight_alpha_material_dark = 2131165543;

    public static final int highlight_alpha_material_light = 2131165544;

    public static final int hint_alpha_material_dark = 2131165545;

    public static final int hint_alpha_material_light = 2131165546;

    public static final int hint_pressed_alpha_material_dark = 2131165547;

    public static final int hint_pressed_alpha_material_light = 2131165548;

    /**
     * Blank final set to 2131165550 in the static block; it sorts between
     * hint_pressed_alpha_material_light (2131165548) and indicator_radius (2131165556).
     */
    public static final int icon_size;

    public static final int indicator_radius = 2131165556;

    /**
     * Three consecutive values, 2131165558 to 2131165560.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165558;

    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165559;

    public static final int item_touch_helper_swipe_escape_velocity = 2131165560;

    /**
     * From here to login_btn_height the values are spaced out (2131165563, 2131165567, 2131165569,
     * 2131165573, 2131165575), not on a step of one. The sort puts loginView_height before
     * login_btn_height because an uppercase V orders before an underscore in character codes.
     */
    public static final int landing_indicator_margin_bottom = 2131165563;

    public static final int left_margin = 2131165567;

    public static final int list_item_translation_z = 2131165569;

    public static final int loginView_height = 2131165573;

    public static final int login_btn_height = 2131165575;

    /**
     * This prefix group is the largest dense run: 48 fields from 2131165620 to 2131165667.
     * mtrl_bottomappbar_fabOffsetEndMode comes before mtrl_bottomappbar_fab_cradle_margin for the
     * same reason: uppercase O sorts before the underscore.
     */
    public static final int mtrl_bottomappbar_fabOffsetEndMode = 2131165620;

    public static final int mtrl_bottomappbar_fab_cradle_margin = 2131165621;

    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131165622;

    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131165623;

    public static final int mtrl_bottomappbar_height = 2131165624;

    public static final int mtrl_btn_corner_radius = 2131165625;

    public static final int mtrl_btn_dialog_btn_min_width = 2131165626;

    public static final int mtrl_btn_disabled_elevation = 2131165627;

    public static final int mtrl_btn_disabled_z = 2131165628;

    public static final int mtrl_btn_elevation = 2131165629;

    public static final int mtrl_btn_focused_z = 2131165630;

    public static final int mtrl_btn_hovered_z = 2131165631;

    public static final int mtrl_btn_icon_btn_padding_left = 2131165632;

    public static final int mtrl_btn_icon_padding = 2131165633;

    public static final int mtrl_btn_inset = 2131165634;

    public static final int mtrl_btn_letter_spacing = 2131165635;

    public static final int mtrl_btn_padding_bottom = 2131165636;

    public static final int mtrl_btn_padding_left = 2131165637;

    public static final int mtrl_btn_padding_right = 2131165638;

    public static final int mtrl_btn_padding_top = 2131165639;

    public static final int mtrl_btn_pressed_z = 2131165640;

    public static final int mtrl_btn_stroke_size = 2131165641;

    public static final int mtrl_btn_text_btn_icon_padding = 2131165642;

    public static final int mtrl_btn_text_btn_padding_left = 2131165643;

    public static final int mtrl_btn_text_btn_padding_right = 2131165644;

    public static final int mtrl_btn_text_size = 2131165645;

    public static final int mtrl_btn_z = 2131165646;

    public static final int mtrl_card_elevation = 2131165647;

    public static final int mtrl_card_spacing = 2131165648;

    public static final int mtrl_chip_pressed_translation_z = 2131165649;

    public static final int mtrl_chip_text_size = 2131165650;

    public static final int mtrl_fab_elevation = 2131165651;

    public static final int mtrl_fab_translation_z_hovered_focused = 2131165652;

    public static final int mtrl_fab_translation_z_pressed = 2131165653;

    public static final int mtrl_navigation_elevation = 2131165654;

    public static final int mtrl_navigation_item_horizontal_padding = 2131165655;

    public static final int mtrl_navigation_item_icon_padding = 2131165656;

    public static final int mtrl_snackbar_background_corner_radius = 2131165657;

    public static final int mtrl_snackbar_margin = 2131165658;

    public static final int mtrl_textinput_box_bottom_offset = 2131165659;

    public static final int mtrl_textinput_box_corner_radius_medium = 2131165660;

    public static final int mtrl_textinput_box_corner_radius_small = 2131165661;

    public static final int mtrl_textinput_box_label_cutout_padding = 2131165662;

    public static final int mtrl_textinput_box_padding_end = 2131165663;

    public static final int mtrl_textinput_box_stroke_width_default = 2131165664;

    public static final int mtrl_textinput_box_stroke_width_focused = 2131165665;

    public static final int mtrl_textinput_outline_box_expanded_padding = 2131165666;

    public static final int mtrl_toolbar_default_height = 2131165667;

    /**
     * 16 consecutive values, 2131165669 through 2131165684, after 2131165668 is skipped.
     */
    public static final int notification_action_icon_size = 2131165669;

    public static final int notification_action_text_size = 2131165670;

    public static final int notification_big_circle_margin = 2131165671;

    public static final int notification_content_margin_start = 2131165672;

    public static final int notification_icon_size = 2131165673;

    public static final int notification_large_icon_height = 2131165674;

    public static final int notification_large_icon_width = 2131165675;

    public static final int notification_main_column_padding_top = 2131165676;

    public static final int notification_media_narrow_margin = 2131165677;

    public static final int notification_right_icon_size = 2131165678;

    public static final int notification_right_side_padding_top = 2131165679;

    public static final int notification_small_icon_background_padding = 2131165680;

    public static final int notification_small_icon_size_as_large = 2131165681;

    public static final int notification_subtext_size = 2131165682;

    public static final int notification_top_pad = 2131165683;

    public static final int notification_top_pad_large_text = 2131165684;

    /**
     * From here to right_margin the values are spaced out: 2131165695, 2131165698, 2131165699,
     * then 2131165727, 2131165734, 2131165735, 2131165738.
     */
    public static final int picker_bg_margin_top = 2131165695;

    public static final int popup_icon_margin_top = 2131165698;

    public static final int popup_icon_size = 2131165699;

    public static final int progress_size = 2131165727;

    public static final int remove_Tag_padding = 2131165734;

    public static final int report_btn_height = 2131165735;

    public static final int right_margin = 2131165738;

    /**
     * Four consecutive values, 2131165756 to 2131165759, then selected_category_height continues
     * at 2131165760 and 2131165761.
     */
    public static final int search_box_margin = 2131165756;

    public static final int search_box_padding = 2131165757;

    public static final int search_icon_size = 2131165758;

    public static final int search_progress_size = 2131165759;

    public static final int selected_category_height = 2131165760;

    public static final int selected_category_height_bg = 2131165761;

    public static final int sharing_dialog_btn_height = 2131165763;

    public static final int snap_caption_height = 2131165774;

    /**
     * Four consecutive values, 2131165780 to 2131165783.
     */
    public static final int subtitle_corner_radius = 2131165780;

    public static final int subtitle_outline_width = 2131165781;

    public static final int subtitle_shadow_offset = 2131165782;

    public static final int subtitle_shadow_radius = 2131165783;

    /**
     * Both tag_image fields are blank finals, set to 2131165789 and 2131165790 in the static
     * block. full_width sorts before width because the letter f orders before w.
     */
    public static final int tag_image_full_width;

    public static final int tag_image_width;

    /**
     * Eight consecutive values, 2131165810 through 2131165817. The blank final top_margin then
     * takes 2131165818 in the static block, and top_margin_minus continues at 2131165819.
     */
    public static final int tooltip_corner_radius = 2131165810;

    public static final int tooltip_horizontal_padding = 2131165811;

    public static final int tooltip_margin = 2131165812;

    public static final int tooltip_precise_anchor_extra_offset = 2131165813;

    public static final int tooltip_precise_anchor_threshold = 2131165814;

    public static final int tooltip_vertical_padding = 2131165815;

    public static final int tooltip_y_offset_non_touch = 2131165816;

    public static final int tooltip_y_offset_touch = 2131165817;

    /**
     * Reading this field from another class runs a field read at runtime, and initializes this
     * class on first use. A literal-valued field such as top_margin_minus is instead copied into
     * the calling class when that class is compiled.
     */
    public static final int top_margin;

    public static final int top_margin_minus = 2131165819;

    /**
     * This group has 18 consecutive values, 2131165823 through 2131165840.
     */
    public static final int tw__composer_avatar_size = 2131165823;

    public static final int tw__composer_char_count_height = 2131165824;

    public static final int tw__composer_close_size = 2131165825;

    public static final int tw__composer_divider_height = 2131165826;

    public static final int tw__composer_font_size_small = 2131165827;

    public static final int tw__composer_logo_height = 2131165828;

    public static final int tw__composer_logo_width = 2131165829;

    public static final int tw__composer_spacing_large = 2131165830;

    public static final int tw__composer_spacing_medium = 2131165831;

    public static final int tw__composer_spacing_small = 2131165832;

    public static final int tw__composer_tweet_btn_height = 2131165833;

    public static final int tw__composer_tweet_btn_radius = 2131165834;

    public static final int tw__login_btn_drawable_padding = 2131165835;

    public static final int tw__login_btn_height = 2131165836;

    public static final int tw__login_btn_left_padding = 2131165837;

    public static final int tw__login_btn_radius = 2131165838;

    public static final int tw__login_btn_right_padding = 2131165839;

    public static final int tw__login_btn_text_size = 2131165840;

    /**
     * The eight txt_h fields take 2131165843 to 2131165850 in order. h1, h3 and h6 are blank
     * finals set in the static block, and the other five are literal constants, so the kind of
     * field changes within one numeric run.
     */
    public static final int txt_h1;

    public static final int txt_h2 = 2131165844;

    public static final int txt_h3;

    public static final int txt_h4 = 2131165846;

    public static final int txt_h5 = 2131165847;

    public static final int txt_h6;

    public static final int txt_h7 = 2131165849;

    public static final int txt_h8 = 2131165850;

    /**
     * This group has 19 consecutive values, 2131165851 through 2131165869. Names are kept exactly
     * as they are spelled, because callers bind to the identifier text.
     */
    public static final int ucrop_default_crop_frame_stoke_width = 2131165851;

    public static final int ucrop_default_crop_grid_stoke_width = 2131165852;

    public static final int ucrop_default_crop_logo_size = 2131165853;

    public static final int ucrop_default_crop_rect_corner_touch_area_line_length = 2131165854;

    public static final int ucrop_default_crop_rect_corner_touch_threshold = 2131165855;

    public static final int ucrop_default_crop_rect_min_size = 2131165856;

    public static final int ucrop_height_crop_aspect_ratio_text = 2131165857;

    public static final int ucrop_height_divider_shadow = 2131165858;

    public static final int ucrop_height_horizontal_wheel_progress_line = 2131165859;

    public static final int ucrop_height_wrapper_controls = 2131165860;

    public static final int ucrop_height_wrapper_states = 2131165861;

    public static final int ucrop_margin_horizontal_wheel_progress_line = 2131165862;

    public static final int ucrop_margit_top_widget_text = 2131165863;

    public static final int ucrop_padding_crop_frame = 2131165864;

    public static final int ucrop_progress_size = 2131165865;

    public static final int ucrop_size_dot_scale_text_view = 2131165866;

    public static final int ucrop_size_wrapper_rotate_button = 2131165867;

    public static final int ucrop_text_size_widget_text = 2131165868;

    public static final int ucrop_width_horizontal_wheel_progress_line = 2131165869;

    /**
     * The last and highest value in the class, 2131165893, after a gap of 23 from
     * ucrop_width_horizontal_wheel_progress_line.
     */
    public static final int wps_offset_margin = 2131165893;

    // Set at class initialization, so these are not compile-time constants.
    static {
        // Each of the 13 blank finals declared above is assigned exactly once here, matching its
        // declaration. These values are read from this class at runtime, so recompiling only this
        // class updates what callers see for these 13 fields. Callers of the literal-valued fields
        // keep their copied values until they are recompiled too.
        between_margin = 2131165312;
        bottom_margin = 2131165316;
        bottom_nav_height = 2131165317;
        btn_height = 2131165318;
        // The two graph_marker values are consecutive, 2131165535 and 2131165536, and fill slots
        // after goal_coin_top_margin's 2131165532.
        graph_marker_size = 2131165535;
        graph_marker_x_offset = 2131165536;
        icon_size = 2131165550;
        // These two values are consecutive and fill the slots just before tooltip_corner_radius's
        // 2131165810 run begins further up the sort.
        tag_image_full_width = 2131165789;
        tag_image_width = 2131165790;
        top_margin = 2131165818;
        // These three values, 2131165843, 2131165845 and 2131165848, interleave with the literal
        // txt_h2, txt_h4, txt_h5, txt_h7 and txt_h8. Together they complete the unbroken run from
        // 2131165843 to 2131165850.
        txt_h1 = 2131165843;
        txt_h3 = 2131165845;
        txt_h6 = 2131165848;
    }
}
