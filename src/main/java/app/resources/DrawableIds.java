/*
 * Holds a flat table of named int constants, one public static final field per name, with no
 * methods and no instance state. Each value is a compile-time constant, so the Java compiler
 * copies the number into any class that reads the field; changing a value here reaches those
 * readers only once they are recompiled. Names are listed in alphabetical order, and the values
 * rise strictly in that same order, from 2131230726 at the top to 2131231408 at the bottom, so no
 * two fields share a value. Several runs of names that share a prefix take consecutive values,
 * while the jumps between runs are numbers that no field here holds.
 */
package app.resources;

/**
 * Declared final, so no subclass can add to or shadow the table. The class keeps no map from a
 * number back to its name, so finding which field holds a given value means scanning the
 * declarations; because values ascend with the names, that scan can stop once it passes the number
 * sought.
 */
public final class DrawableIds {
  /**
   * The abc_ names form one unbroken run of 84 fields, from 2131230726 here to 2131230809 at
   * abc_vector_test, each one above the last. For example, abc_btn_check_material, the fourth
   * field, is 2131230726 + 3 = 2131230729.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;

  public static final int abc_action_bar_item_background_material = 2131230727;

  public static final int abc_btn_borderless_material = 2131230728;

  public static final int abc_btn_check_material = 2131230729;

  /**
   * This field and abc_btn_check_to_on_mtrl_015 differ by exactly one (2131230730 and 2131230731),
   * so the digits ending the names play no part in the values; the same holds for the _00001 and
   * _00012 pair below.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;

  public static final int abc_btn_colored_material = 2131230732;

  public static final int abc_btn_default_mtrl_shape = 2131230733;

  public static final int abc_btn_radio_material = 2131230734;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230735;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230736;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230737;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230738;

  public static final int abc_cab_background_internal_bg = 2131230739;

  public static final int abc_cab_background_top_material = 2131230740;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230741;

  public static final int abc_control_background_material = 2131230742;

  public static final int abc_dialog_material_background = 2131230743;

  public static final int abc_edit_text_material = 2131230744;

  public static final int abc_ic_ab_back_material = 2131230745;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230746;

  public static final int abc_ic_clear_material = 2131230747;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230748;

  public static final int abc_ic_go_search_api_material = 2131230749;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230751;

  public static final int abc_ic_menu_overflow_material = 2131230752;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230754;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230755;

  public static final int abc_ic_search_api_material = 2131230756;

  public static final int abc_ic_star_black_16dp = 2131230757;

  public static final int abc_ic_star_black_36dp = 2131230758;

  public static final int abc_ic_star_black_48dp = 2131230759;

  public static final int abc_ic_star_half_black_16dp = 2131230760;

  public static final int abc_ic_star_half_black_36dp = 2131230761;

  public static final int abc_ic_star_half_black_48dp = 2131230762;

  public static final int abc_ic_voice_search_api_material = 2131230763;

  public static final int abc_item_background_holo_dark = 2131230764;

  public static final int abc_item_background_holo_light = 2131230765;

  public static final int abc_list_divider_material = 2131230766;

  public static final int abc_list_divider_mtrl_alpha = 2131230767;

  public static final int abc_list_focused_holo = 2131230768;

  public static final int abc_list_longpressed_holo = 2131230769;

  public static final int abc_list_pressed_holo_dark = 2131230770;

  public static final int abc_list_pressed_holo_light = 2131230771;

  public static final int abc_list_selector_background_transition_holo_dark = 2131230772;

  public static final int abc_list_selector_background_transition_holo_light = 2131230773;

  public static final int abc_list_selector_disabled_holo_dark = 2131230774;

  public static final int abc_list_selector_disabled_holo_light = 2131230775;

  public static final int abc_list_selector_holo_dark = 2131230776;

  public static final int abc_list_selector_holo_light = 2131230777;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230778;

  public static final int abc_popup_background_mtrl_mult = 2131230779;

  public static final int abc_ratingbar_indicator_material = 2131230780;

  public static final int abc_ratingbar_material = 2131230781;

  public static final int abc_ratingbar_small_material = 2131230782;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230783;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230784;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230785;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230786;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230787;

  public static final int abc_seekbar_thumb_material = 2131230788;

  public static final int abc_seekbar_tick_mark_material = 2131230789;

  public static final int abc_seekbar_track_material = 2131230790;

  public static final int abc_spinner_mtrl_am_alpha = 2131230791;

  public static final int abc_spinner_textfield_background_material = 2131230792;

  public static final int abc_switch_thumb_material = 2131230793;

  public static final int abc_switch_track_mtrl_alpha = 2131230794;

  public static final int abc_tab_indicator_material = 2131230795;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230796;

  public static final int abc_text_cursor_material = 2131230797;

  public static final int abc_text_select_handle_left_mtrl_dark = 2131230798;

  public static final int abc_text_select_handle_left_mtrl_light = 2131230799;

  public static final int abc_text_select_handle_middle_mtrl_dark = 2131230800;

  public static final int abc_text_select_handle_middle_mtrl_light = 2131230801;

  public static final int abc_text_select_handle_right_mtrl_dark = 2131230802;

  public static final int abc_text_select_handle_right_mtrl_light = 2131230803;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230804;

  public static final int abc_textfield_default_mtrl_alpha = 2131230805;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230806;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230807;

  public static final int abc_textfield_search_material = 2131230808;

  /**
   * Closes the abc_ run at 2131230809. The next value, 2131230821 for avd_hide_password, skips the
   * 11 numbers 2131230810 through 2131230820, which no field in this class holds.
   */
  public static final int abc_vector_test = 2131230809;

  public static final int avd_hide_password = 2131230821;

  public static final int avd_show_password = 2131230822;

  /**
   * The bg_ values are not consecutive. bg_blue is 2131230829 and bg_circle_color_primary is
   * 2131230833, with three numbers skipped between them. The run ends at bg_yellow, 2131230856, so
   * 15 names are spread over a span of 28 values.
   */
  public static final int bg_blue = 2131230829;

  public static final int bg_circle_color_primary = 2131230833;

  public static final int bg_circle_golden = 2131230834;

  public static final int bg_circle_green = 2131230835;

  public static final int bg_circle_grey = 2131230836;

  public static final int bg_circle_white = 2131230841;

  public static final int bg_color_primary_round_bottom_end = 2131230843;

  public static final int bg_green = 2131230844;

  public static final int bg_grey = 2131230846;

  public static final int bg_grey_round_bottom_start = 2131230850;

  public static final int bg_primary_color = 2131230851;

  public static final int bg_transparent = 2131230853;

  public static final int bg_wf_green = 2131230854;

  public static final int bg_white = 2131230855;

  public static final int bg_yellow = 2131230856;

  /**
   * The five border_ names span 2131230858 to 2131230865 with gaps. For example, border_blue to
   * border_golden skips 2131230859 and 2131230860.
   */
  public static final int border_blue = 2131230858;

  public static final int border_golden = 2131230861;

  public static final int border_green = 2131230862;

  public static final int border_grey = 2131230864;

  public static final int border_primary_white_bg = 2131230865;

  /**
   * Sits alone at 2131230881. The 15 numbers after border_primary_white_bg (2131230866 through
   * 2131230880) and the single number 2131230882 before circle_blue belong to no field here.
   */
  public static final int check_mark_green = 2131230881;

  public static final int circle_blue = 2131230883;

  public static final int circle_golden = 2131230884;

  public static final int circle_green = 2131230885;

  public static final int circle_green_wf = 2131230886;

  public static final int circle_grey = 2131230887;

  /**
   * The name is spelled circle_purpule, and Java code must use that spelling. Its value,
   * 2131230890, comes after circle_grey at 2131230887, with 2131230888 and 2131230889 skipped.
   */
  public static final int circle_purpule = 2131230890;

  public static final int circle_white = 2131230892;

  /**
   * From here to 2131230946 the values are unbroken. This run of 28 fields ends at 2131230927 and
   * is followed without a gap by the 19 common_ fields, 2131230928 through 2131230946, for 47
   * consecutive values in all.
   */
  public static final int com_facebook_auth_dialog_background = 2131230900;

  public static final int com_facebook_auth_dialog_cancel_background = 2131230901;

  public static final int com_facebook_auth_dialog_header_background = 2131230902;

  public static final int com_facebook_button_background = 2131230903;

  public static final int com_facebook_button_icon = 2131230904;

  public static final int com_facebook_button_icon_blue = 2131230905;

  public static final int com_facebook_button_icon_white = 2131230906;

  public static final int com_facebook_button_like_background = 2131230907;

  public static final int com_facebook_button_like_icon_selected = 2131230908;

  public static final int com_facebook_button_login_background = 2131230909;

  public static final int com_facebook_button_login_logo = 2131230910;

  public static final int com_facebook_button_login_silver_background = 2131230911;

  public static final int com_facebook_button_send_background = 2131230912;

  public static final int com_facebook_button_send_icon_blue = 2131230913;

  public static final int com_facebook_button_send_icon_white = 2131230914;

  public static final int com_facebook_close = 2131230915;

  public static final int com_facebook_favicon_blue = 2131230916;

  public static final int com_facebook_profile_picture_blank_portrait = 2131230917;

  public static final int com_facebook_profile_picture_blank_square = 2131230918;

  public static final int com_facebook_send_button_icon = 2131230919;

  public static final int com_facebook_tooltip_black_background = 2131230920;

  public static final int com_facebook_tooltip_black_bottomnub = 2131230921;

  public static final int com_facebook_tooltip_black_topnub = 2131230922;

  public static final int com_facebook_tooltip_black_xout = 2131230923;

  public static final int com_facebook_tooltip_blue_background = 2131230924;

  public static final int com_facebook_tooltip_blue_bottomnub = 2131230925;

  public static final int com_facebook_tooltip_blue_topnub = 2131230926;

  public static final int com_facebook_tooltip_blue_xout = 2131230927;

  public static final int common_full_open_on_phone = 2131230928;

  public static final int common_google_signin_btn_icon_dark = 2131230929;

  public static final int common_google_signin_btn_icon_dark_focused = 2131230930;

  public static final int common_google_signin_btn_icon_dark_normal = 2131230931;

  public static final int common_google_signin_btn_icon_dark_normal_background = 2131230932;

  public static final int common_google_signin_btn_icon_disabled = 2131230933;

  public static final int common_google_signin_btn_icon_light = 2131230934;

  public static final int common_google_signin_btn_icon_light_focused = 2131230935;

  public static final int common_google_signin_btn_icon_light_normal = 2131230936;

  public static final int common_google_signin_btn_icon_light_normal_background = 2131230937;

  public static final int common_google_signin_btn_text_dark = 2131230938;

  public static final int common_google_signin_btn_text_dark_focused = 2131230939;

  public static final int common_google_signin_btn_text_dark_normal = 2131230940;

  public static final int common_google_signin_btn_text_dark_normal_background = 2131230941;

  public static final int common_google_signin_btn_text_disabled = 2131230942;

  public static final int common_google_signin_btn_text_light = 2131230943;

  public static final int common_google_signin_btn_text_light_focused = 2131230944;

  public static final int common_google_signin_btn_text_light_normal = 2131230945;

  public static final int common_google_signin_btn_text_light_normal_background = 2131230946;

  /**
   * The name stands as curve_shap. Together with custom_scroll_style and the six design_ fields
   * below, it fills the eight consecutive values 2131230952 through 2131230959. The five numbers
   * before it, 2131230947 through 2131230951, belong to no field.
   */
  public static final int curve_shap = 2131230952;

  public static final int custom_scroll_style = 2131230953;

  public static final int design_bottom_navigation_item_background = 2131230954;

  public static final int design_fab_background = 2131230955;

  public static final int design_ic_visibility = 2131230956;

  public static final int design_ic_visibility_off = 2131230957;

  public static final int design_password_eye = 2131230958;

  public static final int design_snackbar_background = 2131230959;

  /**
   * Stands alone at 2131230994, which is 35 above design_snackbar_background. The 34 numbers
   * between them are held by no field here.
   */
  public static final int facebook_button_icon_white = 2131230994;

  /**
   * The 17 flags_ fields take the consecutive values 2131231007 through 2131231023. flags_deutch
   * and flags_duetsch are separate fields with the adjacent values 2131231009 and 2131231010, so
   * code that names one gets a different number from code that names the other.
   */
  public static final int flags_arabic = 2131231007;

  public static final int flags_denmark = 2131231008;

  public static final int flags_deutch = 2131231009;

  public static final int flags_duetsch = 2131231010;

  public static final int flags_english = 2131231011;

  public static final int flags_finland = 2131231012;

  public static final int flags_french = 2131231013;

  public static final int flags_greek = 2131231014;

  public static final int flags_india = 2131231015;

  public static final int flags_italy = 2131231016;

  public static final int flags_norway = 2131231017;

  public static final int flags_polish = 2131231018;

  public static final int flags_portugal = 2131231019;

  public static final int flags_russian = 2131231020;

  public static final int flags_spain = 2131231021;

  public static final int flags_sweden = 2131231022;

  public static final int flags_turkey = 2131231023;

  /**
   * Comes 59 above flags_turkey, with the 58 values 2131231024 through 2131231081 unused.
   * googleg_standard_color_18 follows directly at 2131231083.
   */
  public static final int googleg_disabled_color_18 = 2131231082;

  public static final int googleg_standard_color_18 = 2131231083;

  /**
   * ic_action_done is 2131231097. The other four ic_ fields run from 2131231099 to 2131231102,
   * leaving 2131231098 unheld.
   */
  public static final int ic_action_done = 2131231097;

  public static final int ic_keyboard_grey_500_36dp = 2131231099;

  public static final int ic_mtrl_chip_checked_black = 2131231100;

  public static final int ic_mtrl_chip_checked_circle = 2131231101;

  public static final int ic_mtrl_chip_close_circle = 2131231102;

  /**
   * list_selector stands alone at 2131231118. The two mtrl_ fields and navigation_empty_icon then
   * take the three consecutive values 2131231151 through 2131231153.
   */
  public static final int list_selector = 2131231118;

  public static final int mtrl_snackbar_background = 2131231151;

  public static final int mtrl_tabs_default_indicator = 2131231152;

  public static final int navigation_empty_icon = 2131231153;

  /**
   * The notification_, notify_ and np_ fields take the 14 consecutive values 2131231162 through
   * 2131231175. The seven oval_ fields continue the run without a gap to 2131231182, making 21
   * unbroken values.
   */
  public static final int notification_action_background = 2131231162;

  public static final int notification_bg = 2131231163;

  public static final int notification_bg_low = 2131231164;

  public static final int notification_bg_low_normal = 2131231165;

  public static final int notification_bg_low_pressed = 2131231166;

  public static final int notification_bg_normal = 2131231167;

  public static final int notification_bg_normal_pressed = 2131231168;

  public static final int notification_icon_background = 2131231169;

  public static final int notification_template_icon_bg = 2131231170;

  public static final int notification_template_icon_low_bg = 2131231171;

  public static final int notification_tile_bg = 2131231172;

  public static final int notification_w_white = 2131231173;

  public static final int notify_panel_notification_icon_bg = 2131231174;

  public static final int np_numberpicker_selection_divider = 2131231175;

  public static final int oval_blue = 2131231176;

  public static final int oval_golden = 2131231177;

  public static final int oval_green = 2131231178;

  public static final int oval_green_light = 2131231179;

  public static final int oval_green_white_border = 2131231180;

  public static final int oval_purple = 2131231181;

  public static final int oval_white = 2131231182;

  /**
   * placeholder is 2131231194 and preview_send_btn is 2131231200. The five numbers between them
   * and the 14 before radio_bg at 2131231215 are not used by any field.
   */
  public static final int placeholder = 2131231194;

  public static final int preview_send_btn = 2131231200;

  /**
   * The ten radio_ values step by one or two: 2131231215, 2131231217, 2131231219, 2131231221,
   * 2131231222, 2131231224, 2131231226, 2131231227, 2131231229 and 2131231231. They span 17
   * values, so neighbours by name do not always differ by one.
   */
  public static final int radio_bg = 2131231215;

  public static final int radio_bg_round_end = 2131231217;

  public static final int radio_bg_round_start = 2131231219;

  public static final int radio_border = 2131231221;

  public static final int radio_border_end = 2131231222;

  public static final int radio_border_start = 2131231224;

  public static final int radio_btn = 2131231226;

  public static final int radio_btn_end = 2131231227;

  public static final int radio_btn_no_border = 2131231229;

  public static final int radio_btn_start = 2131231231;

  /**
   * search_icon is 2131231260 and search_x is 2131231262. The five share_ fields that follow run
   * from 2131231270 to 2131231276, with 2131231271 and 2131231275 skipped.
   */
  public static final int search_icon = 2131231260;

  public static final int search_x = 2131231262;

  public static final int share_fb_icon = 2131231270;

  public static final int share_mail_grey_icon = 2131231272;

  public static final int share_other_icon = 2131231273;

  public static final int share_star_icon = 2131231274;

  public static final int share_twitter_blue_icon = 2131231276;

  /**
   * After share_twitter_blue_icon at 2131231276, the 90 numbers 2131231277 through 2131231366 go
   * unused before this field at 2131231367. tooltip_frame_light follows directly at 2131231368.
   */
  public static final int tooltip_frame_dark = 2131231367;

  public static final int tooltip_frame_light = 2131231368;

  /**
   * The nine tw__ fields take the consecutive values 2131231371 through 2131231379. The double
   * underscore is part of each name, so Java code must spell it that way; tw_login_btn, for
   * instance, names no field in this class.
   */
  public static final int tw__btn_composer_tweet = 2131231371;

  public static final int tw__composer_close = 2131231372;

  public static final int tw__composer_logo_blue = 2131231373;

  public static final int tw__composer_logo_white = 2131231374;

  public static final int tw__ic_logo_default = 2131231375;

  public static final int tw__login_btn = 2131231376;

  public static final int tw__login_btn_default = 2131231377;

  public static final int tw__login_btn_disabled = 2131231378;

  public static final int tw__login_btn_pressed = 2131231379;

  /**
   * The twelve ucrop_ fields take the consecutive values 2131231381 through 2131231392. They start
   * two above tw__login_btn_pressed, so 2131231380 is held by no field.
   */
  public static final int ucrop_ic_angle = 2131231381;

  public static final int ucrop_ic_crop = 2131231382;

  public static final int ucrop_ic_cross = 2131231383;

  public static final int ucrop_ic_done = 2131231384;

  public static final int ucrop_ic_next = 2131231385;

  public static final int ucrop_ic_reset = 2131231386;

  public static final int ucrop_ic_rotate = 2131231387;

  public static final int ucrop_ic_scale = 2131231388;

  public static final int ucrop_shadow_upside = 2131231389;

  public static final int ucrop_vector_ic_crop = 2131231390;

  public static final int ucrop_vector_loader = 2131231391;

  public static final int ucrop_vector_loader_animated = 2131231392;

  /**
   * wf_border_white (2131231402) and white_radius (2131231403) are adjacent. wikipedia_logo then
   * follows at 2131231408, with four numbers skipped.
   */
  public static final int wf_border_white = 2131231402;

  public static final int white_radius = 2131231403;

  /**
   * Holds the largest value, 2131231408, which is 682 above the first field's 2131230726. The
   * class declares 264 fields over those 683 possible values, so a value cannot be read as a
   * field's position in the list.
   */
  public static final int wikipedia_logo = 2131231408;
}
