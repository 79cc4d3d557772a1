/*
 * Table of int id constants, one public static final field per string name, with no behaviour of
 * its own. Fields are listed in ASCII order of their names, and values rise strictly in that same
 * order. A new entry can therefore be placed by name and checked against its neighbours. Only
 * authentication_failure_credentials is set in the static block; every other field is a constant
 * expression.
 */
package app.strings;

public final class StringResources {
    /**
     * No and no are separate fields because Java names are case sensitive. No sorts first because
     * uppercase letters come before lowercase in ASCII, which matches 0x7F10001E being the
     * smallest value.
     */
    public static final int No = 0x7F10001E;
    /**
     * abc_ entries run from 0x7F100036 to 0x7F10005C with a skip after
     * abc_font_family_title_material, so a value cannot be found by adding an offset to its
     * neighbour.
     */
    public static final int abc_action_bar_home_description = 0x7F100036;
    public static final int abc_action_bar_up_description = 0x7F100037;
    public static final int abc_action_menu_overflow_description = 0x7F100038;
    public static final int abc_action_mode_done = 0x7F100039;
    public static final int abc_activity_chooser_view_see_all = 0x7F10003A;
    public static final int abc_activitychooserview_choose_application = 0x7F10003B;
    public static final int abc_capital_off = 0x7F10003C;
    public static final int abc_capital_on = 0x7F10003D;
    public static final int abc_font_family_body_1_material = 0x7F10003E;
    public static final int abc_font_family_body_2_material = 0x7F10003F;
    public static final int abc_font_family_button_material = 0x7F100040;
    public static final int abc_font_family_caption_material = 0x7F100041;
    public static final int abc_font_family_display_1_material = 0x7F100042;
    public static final int abc_font_family_display_2_material = 0x7F100043;
    public static final int abc_font_family_display_3_material = 0x7F100044;
    public static final int abc_font_family_display_4_material = 0x7F100045;
    public static final int abc_font_family_headline_material = 0x7F100046;
    public static final int abc_font_family_menu_material = 0x7F100047;
    public static final int abc_font_family_subhead_material = 0x7F100048;
    public static final int abc_font_family_title_material = 0x7F100049;
    public static final int abc_search_hint = 0x7F100054;
    public static final int abc_searchview_description_clear = 0x7F100055;
    public static final int abc_searchview_description_query = 0x7F100056;
    public static final int abc_searchview_description_search = 0x7F100057;
    public static final int abc_searchview_description_submit = 0x7F100058;
    public static final int abc_searchview_description_voice = 0x7F100059;
    public static final int abc_shareactionprovider_share_with = 0x7F10005A;
    public static final int abc_shareactionprovider_share_with_application = 0x7F10005B;
    public static final int abc_toolbar_collapse_description = 0x7F10005C;
    public static final int accept_terms_of_service_to_proceed = 0x7F100065;
    public static final int app_name = 0x7F100097;
    /**
     * Blank final, assigned in the static block at the end of the class. It cannot be a switch
     * case label or an annotation value, and other classes read it at run time instead of inlining
     * it.
     */
    public static final int authentication_failure_credentials;
    /**
     * com_facebook_ entries take consecutive values from 0x7F1000D8 through 0x7F1000EE, one per
     * field in listed order.
     */
    public static final int com_facebook_device_auth_instructions = 0x7F1000D8;
    public static final int com_facebook_image_download_unknown_error = 0x7F1000D9;
    public static final int com_facebook_internet_permission_error_message = 0x7F1000DA;
    public static final int com_facebook_internet_permission_error_title = 0x7F1000DB;
    public static final int com_facebook_like_button_liked = 0x7F1000DC;
    public static final int com_facebook_like_button_not_liked = 0x7F1000DD;
    public static final int com_facebook_loading = 0x7F1000DE;
    public static final int com_facebook_loginview_cancel_action = 0x7F1000DF;
    public static final int com_facebook_loginview_log_in_button = 0x7F1000E0;
    public static final int com_facebook_loginview_log_in_button_continue = 0x7F1000E1;
    public static final int com_facebook_loginview_log_in_button_long = 0x7F1000E2;
    public static final int com_facebook_loginview_log_out_action = 0x7F1000E3;
    public static final int com_facebook_loginview_log_out_button = 0x7F1000E4;
    public static final int com_facebook_loginview_logged_in_as = 0x7F1000E5;
    public static final int com_facebook_loginview_logged_in_using_facebook = 0x7F1000E6;
    public static final int com_facebook_send_button_text = 0x7F1000E7;
    public static final int com_facebook_share_button_text = 0x7F1000E8;
    public static final int com_facebook_smart_device_instructions = 0x7F1000E9;
    public static final int com_facebook_smart_device_instructions_or = 0x7F1000EA;
    public static final int com_facebook_smart_login_confirmation_cancel = 0x7F1000EB;
    public static final int com_facebook_smart_login_confirmation_continue_as = 0x7F1000EC;
    public static final int com_facebook_smart_login_confirmation_title = 0x7F1000ED;
    public static final int com_facebook_tooltip_default = 0x7F1000EE;
    /**
     * common_google_play_services_ entries are consecutive from 0x7F1000EF to 0x7F1000FD, and the
     * common_ fields after them continue without a gap to 0x7F100100. updating_text sorts after
     * update_title because 'e' comes before 'i'.
     */
    public static final int common_google_play_services_enable_button = 0x7F1000EF;
    public static final int common_google_play_services_enable_text = 0x7F1000F0;
    public static final int common_google_play_services_enable_title = 0x7F1000F1;
    public static final int common_google_play_services_install_button = 0x7F1000F2;
    public static final int common_google_play_services_install_text = 0x7F1000F3;
    public static final int common_google_play_services_install_title = 0x7F1000F4;
    public static final int common_google_play_services_notification_channel_name = 0x7F1000F5;
    public static final int common_google_play_services_notification_ticker = 0x7F1000F6;
    public static final int common_google_play_services_unknown_issue = 0x7F1000F7;
    public static final int common_google_play_services_unsupported_text = 0x7F1000F8;
    public static final int common_google_play_services_update_button = 0x7F1000F9;
    public static final int common_google_play_services_update_text = 0x7F1000FA;
    public static final int common_google_play_services_update_title = 0x7F1000FB;
    public static final int common_google_play_services_updating_text = 0x7F1000FC;
    public static final int common_google_play_services_wear_update_text = 0x7F1000FD;
    public static final int common_open_on_phone = 0x7F1000FE;
    public static final int common_signin_button_text = 0x7F1000FF;
    public static final int common_signin_button_text_long = 0x7F100100;
    public static final int fb_app_id = 0x7F10017A;
    /**
     * Names sort as strings, so 10 through 12 sit between 1 and 2 and take the next values.
     * internet_down_10 is internet_down_1 + 1, while internet_down_2 is internet_down_1 + 4.
     * Adding n - 1 to internet_down_1 therefore does not give internet_down_n; for n = 2 it gives
     * internet_down_10.
     */
    public static final int internet_down_1 = 0x7F1001DB;
    public static final int internet_down_10 = 0x7F1001DC;
    public static final int internet_down_11 = 0x7F1001DD;
    public static final int internet_down_12 = 0x7F1001DE;
    public static final int internet_down_2 = 0x7F1001DF;
    public static final int internet_down_3 = 0x7F1001E0;
    public static final int internet_down_4 = 0x7F1001E1;
    public static final int internet_down_5 = 0x7F1001E2;
    public static final int internet_down_6 = 0x7F1001E3;
    public static final int internet_down_7 = 0x7F1001E4;
    public static final int internet_down_8 = 0x7F1001E5;
    public static final int internet_down_9 = 0x7F1001E6;
    public static final int location_permission_denied = 0x7F100216;
    public static final int no = 0x7F100263;
    /**
     * none, none_of_the_above and none_of_these are distinct consecutive values, each separate
     * from no.
     */
    public static final int none = 0x7F10026F;
    public static final int none_of_the_above = 0x7F100270;
    public static final int none_of_these = 0x7F100271;
    public static final int permission_rationale_location = 0x7F1002A1;
    public static final int permission_required_toast = 0x7F1002A4;
    public static final int search_menu_title = 0x7F10031C;
    public static final int something_goes_wrong = 0x7F100353;
    /**
     * status_bar_notification_info_overflow is last in both name order and value order.
     */
    public static final int status_bar_notification_info_overflow = 0x7F10035B;

    static {
        // The only assignment in this block. As a static initializer it runs once, when the class
        // is initialized, before any other class can read the field.
        authentication_failure_credentials = 0x7F10009B;
    }
}
