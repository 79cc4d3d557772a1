/*
 * Defines a flat set of named int constants that other code reads by field name; there are no
 * methods, no mutable state and no call order to keep. Every field is public static final with a
 * literal initializer, so each is a compile-time constant that javac copies into any class reading
 * it, and changing a value here only reaches classes that are recompiled. All values fall between
 * 2131755038 and 2131756099, but they leave gaps and do not follow declaration order, so callers
 * should use fields by name and never derive one value from another.
 */
package app.resources;

/**
 * Declared final so no subclass can add to or shadow these fields; with no explicit constructor
 * the compiler still supplies a public no-argument one, and an instance would carry nothing, since
 * every member is static.
 */
public final class StringResources {
    /**
     * Java names are case-sensitive, so No here and no further down are separate fields with
     * different values, 2131755038 and 2131755619; picking the wrong one still compiles.
     */
    public static final int No = 2131755038;
    /**
     * WOK_login and the lowercase wok_ fields near the end are likewise unrelated identifiers
     * despite sharing letters.
     */
    public static final int WOK_login = 2131755051;
    /**
     * abort is 2131755101 and abort_or_report is 2131755102, yet the next field declared holds
     * 2131755062, which shows that source order says nothing about value order.
     */
    public static final int abort = 2131755101;
    public static final int abort_or_report = 2131755102;
    public static final int abc_action_bar_home_description = 2131755062;
    public static final int abc_action_bar_up_description = 2131755063;
    public static final int abc_action_menu_overflow_description = 2131755064;
    public static final int abc_action_mode_done = 2131755065;
    public static final int abc_activity_chooser_view_see_all = 2131755066;
    public static final int abc_activitychooserview_choose_application = 2131755067;
    public static final int abc_capital_off = 2131755068;
    public static final int abc_capital_on = 2131755069;
    /**
     * The twelve font family fields hold the consecutive values 2131755070 through 2131755081, one
     * per field.
     */
    public static final int abc_font_family_body_1_material = 2131755070;
    public static final int abc_font_family_body_2_material = 2131755071;
    public static final int abc_font_family_button_material = 2131755072;
    public static final int abc_font_family_caption_material = 2131755073;
    public static final int abc_font_family_display_1_material = 2131755074;
    public static final int abc_font_family_display_2_material = 2131755075;
    public static final int abc_font_family_display_3_material = 2131755076;
    public static final int abc_font_family_display_4_material = 2131755077;
    public static final int abc_font_family_headline_material = 2131755078;
    public static final int abc_font_family_menu_material = 2131755079;
    public static final int abc_font_family_subhead_material = 2131755080;
    public static final int abc_font_family_title_material = 2131755081;
    /**
     * add_a_caption sits among the abc_ fields in the source, but its value 2131755119 lies past
     * abc_toolbar_collapse_description at 2131755100.
     */
    public static final int add_a_caption = 2131755119;

    /**
     * The shortcut label fields pick up at 2131755082, one past the last font family value, and
     * run without a break to 2131755091.
     */
    public static final int abc_menu_alt_shortcut_label = 2131755082;
    public static final int abc_menu_ctrl_shortcut_label = 2131755083;
    public static final int abc_menu_delete_shortcut_label = 2131755084;
    public static final int abc_menu_enter_shortcut_label = 2131755085;
    public static final int abc_menu_function_shortcut_label = 2131755086;
    public static final int abc_menu_meta_shortcut_label = 2131755087;
    public static final int abc_menu_shift_shortcut_label = 2131755088;
    public static final int abc_menu_space_shortcut_label = 2131755089;
    public static final int abc_menu_sym_shortcut_label = 2131755090;
    public static final int abc_prepend_shortcut_label = 2131755091;
    public static final int abc_search_hint = 2131755092;
    public static final int abc_searchview_description_clear = 2131755093;
    public static final int abc_searchview_description_query = 2131755094;
    public static final int abc_searchview_description_search = 2131755095;
    public static final int abc_searchview_description_submit = 2131755096;
    public static final int abc_searchview_description_voice = 2131755097;
    public static final int abc_shareactionprovider_share_with = 2131755098;
    public static final int abc_shareactionprovider_share_with_application = 2131755099;
    public static final int abc_toolbar_collapse_description = 2131755100;
    /**
     * After abc_toolbar_collapse_description at 2131755100 the next value declared is 2131755109,
     * so values between them have no field here; the range is not dense.
     */
    public static final int accept_terms_of_service_to_proceed = 2131755109;
    public static final int action_cannot_be_completed_please_try_again = 2131755116;
    public static final int alert_bad_answers = 2131755141;
    public static final int alert_bad_question = 2131755142;
    public static final int alert_bad_writing_spelling = 2131755143;
    public static final int alert_done_msg = 2131755144;
    public static final int alert_irrelevant_tag = 2131755145;
    public static final int alert_pic_not_related = 2131755146;
    public static final int alert_reason_hint = 2131755147;
    public static final int allow = 2131755153;
    /**
     * Despite the name, this field holds 2131755154, from the same band as its neighbours, so
     * comparing it with a version number would be meaningless; the _alpha variant is simply the
     * next value.
     */
    public static final int android_latest_version_code = 2131755154;
    public static final int android_latest_version_code_alpha = 2131755155;
    public static final int app_name = 2131755159;

    public static final int appbar_scrolling_view_behavior = 2131755160;
    public static final int authentication_failure_credentials = 2131755163;

    public static final int bottom_sheet_behavior = 2131755178;
    public static final int by_refuse_you_will_lose_cache_image_display_speed_inside_app = 2131755179;
    public static final int camera_permission_needed = 2131755180;
    public static final int cancel_btn = 2131755181;
    public static final int character_counter_content_description = 2131755204;
    public static final int character_counter_pattern = 2131755205;
    /**
     * The com_facebook_ fields run from 2131755224 to 2131755246, and the common_ fields after
     * them continue from 2131755247 to 2131755264.
     */
    public static final int com_facebook_device_auth_instructions = 2131755224;
    public static final int com_facebook_image_download_unknown_error = 2131755225;
    public static final int com_facebook_internet_permission_error_message = 2131755226;
    public static final int com_facebook_internet_permission_error_title = 2131755227;
    public static final int com_facebook_like_button_liked = 2131755228;
    public static final int com_facebook_like_button_not_liked = 2131755229;
    public static final int com_facebook_loading = 2131755230;
    public static final int com_facebook_loginview_cancel_action = 2131755231;
    public static final int com_facebook_loginview_log_in_button = 2131755232;
    public static final int com_facebook_loginview_log_in_button_continue = 2131755233;
    public static final int com_facebook_loginview_log_in_button_long = 2131755234;
    public static final int com_facebook_loginview_log_out_action = 2131755235;
    public static final int com_facebook_loginview_log_out_button = 2131755236;
    public static final int com_facebook_loginview_logged_in_as = 2131755237;
    public static final int com_facebook_loginview_logged_in_using_facebook = 2131755238;
    public static final int com_facebook_send_button_text = 2131755239;
    public static final int com_facebook_share_button_text = 2131755240;
    public static final int com_facebook_smart_device_instructions = 2131755241;
    public static final int com_facebook_smart_device_instructions_or = 2131755242;
    public static final int com_facebook_smart_login_confirmation_cancel = 2131755243;
    public static final int com_facebook_smart_login_confirmation_continue_as = 2131755244;
    public static final int com_facebook_smart_login_confirmation_title = 2131755245;
    public static final int com_facebook_tooltip_default = 2131755246;
    public static final int common_google_play_services_enable_button = 2131755247;
    public static final int common_google_play_services_enable_text = 2131755248;
    public static final int common_google_play_services_enable_title = 2131755249;
    public static final int common_google_play_services_install_button = 2131755250;
    public static final int common_google_play_services_install_text = 2131755251;
    public static final int common_google_play_services_install_title = 2131755252;
    public static final int common_google_play_services_notification_channel_name = 2131755253;
    public static final int common_google_play_services_notification_ticker = 2131755254;
    public static final int common_google_play_services_unknown_issue = 2131755255;
    public static final int common_google_play_services_unsupported_text = 2131755256;
    public static final int common_google_play_services_update_button = 2131755257;
    public static final int common_google_play_services_update_text = 2131755258;
    public static final int common_google_play_services_update_title = 2131755259;
    public static final int common_google_play_services_updating_text = 2131755260;
    public static final int common_google_play_services_wear_update_text = 2131755261;
    public static final int common_open_on_phone = 2131755262;
    public static final int common_signin_button_text = 2131755263;
    public static final int common_signin_button_text_long = 2131755264;
    public static final int confirm_new_password = 2131755268;
    public static final int current_pwd = 2131755311;
    public static final int current_pwd_not_correct = 2131755312;

    public static final int data_not_complete = 2131755315;
    /**
     * Like fb_app_id below, this field holds only an int from the shared band and carries no text
     * of its own.
     */
    public static final int default_notification_channel_id = 2131755318;
    public static final int deny = 2131755325;
    public static final int do_you_want_to_abort_or_report = 2131755333;
    public static final int edit_password = 2131755345;
    public static final int edit_question = 2131755346;
    public static final int enter_your_email_address = 2131755356;
    public static final int fab_transformation_scrim_behavior = 2131755372;
    public static final int fab_transformation_sheet_behavior = 2131755373;
    public static final int fb_app_id = 2131755386;
    public static final int google_login_failed = 2131755424;
    public static final int hide_bottom_view_on_scroll_behavior = 2131755463;
    public static final int hint_email = 2131755465;
    public static final int incorrect_answers = 2131755480;
    public static final int incorrect_category = 2131755481;
    /**
     * The internet_down_ fields are declared in text order 1, 10, 11, 12, 2 … 9 and their values
     * follow that order, so code picking entry n cannot add n minus 1 to internet_down_1: for n
     * equal to 2 that yields 2131755484, which is internet_down_10, while internet_down_2 is
     * 2131755487.
     */
    public static final int internet_down_1 = 2131755483;
    public static final int internet_down_10 = 2131755484;
    public static final int internet_down_11 = 2131755485;
    public static final int internet_down_12 = 2131755486;
    public static final int internet_down_2 = 2131755487;
    public static final int internet_down_3 = 2131755488;
    public static final int internet_down_4 = 2131755489;
    public static final int internet_down_5 = 2131755490;
    public static final int internet_down_6 = 2131755491;
    public static final int internet_down_7 = 2131755492;
    public static final int internet_down_8 = 2131755493;
    public static final int internet_down_9 = 2131755494;
    /**
     * invalid_email is 2131755496, one value is skipped after internet_down_9 at 2131755494.
     */
    public static final int invalid_email = 2131755496;
    public static final int label_select_picture = 2131755512;
    public static final int languages_in_app = 2131755516;
    public static final int later = 2131755525;

    public static final int load_more = 2131755538;
    public static final int location_permission_denied = 2131755542;
    public static final int logged_out = 2131755544;
    public static final int login_by_FB = 2131755546;
    public static final int logout_msg = 2131755549;
    public static final int mtrl_chip_close_icon_content_description = 2131755603;
    public static final int my_quizzes = 2131755610;

    public static final int new_pwd = 2131755614;
    /**
     * new_pwd_not_matched (2131755615) and password_not_matched further down (2131755667) are
     * distinct constants; swapping them compiles without complaint.
     */
    public static final int new_pwd_not_matched = 2131755615;
    public static final int no = 2131755619;
    /**
     * superWoker is declared between no and none, but its value 2131755872 lies far beyond none at
     * 2131755631.
     */
    public static final int superWoker = 2131755872;
    public static final int none = 2131755631;
    public static final int none_of_the_above = 2131755632;
    public static final int none_of_these = 2131755633;
    public static final int offensive_content = 2131755650;
    public static final int ok_btn = 2131755651;
    public static final int other_concerns = 2131755662;
    public static final int password_not_matched = 2131755667;
    public static final int password_toggle_content_description = 2131755668;
    /**
     * The four path_password_ fields take the consecutive values 2131755672 to 2131755675.
     */
    public static final int path_password_eye = 2131755672;
    public static final int path_password_eye_mask_strike_through = 2131755673;
    public static final int path_password_eye_mask_visible = 2131755674;
    public static final int path_password_strike_through = 2131755675;
    public static final int permission_rationale_location = 2131755681;
    public static final int permission_read_storage_for_cache = 2131755682;
    public static final int permission_read_storage_rationale = 2131755683;
    public static final int permission_required_toast = 2131755684;
    public static final int permission_title_rationale = 2131755685;
    public static final int permission_write_storage_rationale = 2131755686;
    public static final int please_enter_current_new_pwd = 2131755696;
    public static final int please_wait = 2131755699;
    public static final int please_wait_while_creating_your_account = 2131755700;
    public static final int pwd_has_been_updated = 2131755714;
    /**
     * In the question_history_ group the values follow alphabetical name order, not declaration
     * order: chat is 2131755726, created 2131755727, delete_tag 2131755728 and get_ownership
     * 2131755729, although get_ownership is declared before the other three.
     */
    public static final int question_history = 2131755719;
    public static final int question_history_add_extra_info = 2131755720;
    public static final int question_history_add_pic = 2131755721;
    public static final int question_history_add_tag = 2131755722;
    public static final int question_history_added_comment = 2131755723;
    public static final int question_history_added_to_quiz = 2131755724;
    public static final int question_history_alerted = 2131755725;
    public static final int question_history_get_ownership = 2131755729;
    public static final int question_history_created = 2131755727;
    public static final int question_history_chat = 2131755726;
    public static final int question_history_delete_tag = 2131755728;
    public static final int question_history_remove_from_quiz = 2131755730;
    public static final int question_history_update_pic = 2131755731;
    public static final int question_history_updated_answer = 2131755732;
    public static final int question_history_updated_category = 2131755733;
    public static final int question_history_updated_class = 2131755734;
    public static final int question_history_updated_question = 2131755735;
    /**
     * report is 2131755767 and report_question directly below is 2131755768.
     */
    public static final int report = 2131755767;

    public static final int report_question = 2131755768;
    public static final int review_wikimaster_challenge = 2131755781;
    public static final int search = 2131755793;
    public static final int search_menu_title = 2131755804;
    public static final int search_wikipedia = 2131755806;
    public static final int select_language = 2131755815;
    public static final int shared_successfully = 2131755835;
    public static final int sharing_dialog_fb_share_btn = 2131755836;
    public static final int sharing_dialog_invite_friend = 2131755837;
    public static final int sharing_dialog_rate_btn = 2131755838;
    public static final int sharing_dialog_share_others = 2131755839;
    public static final int sharing_dialog_twitter_share_btn = 2131755840;
    public static final int sharing_your_feed_to_fb = 2131755841;
    public static final int show_All = 2131755842;
    public static final int signin_forgetpwd = 2131755849;
    public static final int signup_btn = 2131755851;
    public static final int signup_for_free = 2131755854;
    public static final int something_goes_wrong = 2131755859;
    public static final int status_bar_notification_info_overflow = 2131755867;

    /**
     * The four toast_ fields hold the consecutive values 2131755999 to 2131756002.
     */
    public static final int toast_cannot_retrieve_cropped_image = 2131755999;
    public static final int toast_cannot_retrieve_selected_image = 2131756000;
    public static final int toast_cannot_upload_image_to_server = 2131756001;
    public static final int toast_unexpected_error = 2131756002;
    /**
     * The tw__ prefix uses a double underscore, so these names differ from any single-underscore
     * spelling.
     */
    public static final int tw__composer_hint = 2131756009;
    public static final int tw__login_btn_txt = 2131756010;
    /**
     * tw__max_tweet_chars holds 2131756011 like its neighbours, not a character limit, so it must
     * not be used as a count.
     */
    public static final int tw__max_tweet_chars = 2131756011;
    public static final int tw__post_tweet = 2131756012;
    /**
     * The ucrop_ fields run from 2131756014 to 2131756018 in declaration order.
     */
    public static final int ucrop_error_input_data_is_absent = 2131756014;
    public static final int ucrop_label_edit_photo = 2131756015;
    public static final int ucrop_label_original = 2131756016;
    public static final int ucrop_menu_crop = 2131756017;
    public static final int ucrop_mutate_exception_hint = 2131756018;

    public static final int update_available_msg = 2131756022;
    public static final int update_title = 2131756027;

    /**
     * The five wiki_common_ fields hold 2131756043 through 2131756047.
     */
    public static final int wiki_common_author = 2131756043;
    public static final int wiki_common_credit = 2131756044;
    public static final int wiki_common_license = 2131756045;
    public static final int wiki_common_name = 2131756046;
    public static final int wiki_common_upload_date = 2131756047;
    public static final int wmw_share_msg = 2131756064;
    public static final int woker_info = 2131756078;
    public static final int woker_register = 2131756079;
    /**
     * Both wikipedia_ fields are declared after woker_register at 2131756079 yet hold smaller
     * values, 2131756059 and 2131756061, with 2131756060 unused here.
     */
    public static final int wikipedia_License = 2131756059;
    public static final int wikipedia_content_License = 2131756061;

    /**
     * wok_terms_privacy (2131756072) and wok_terms_privacy_settings (2131756073) are adjacent in
     * value though another field is declared between them.
     */
    public static final int wok_terms_privacy = 2131756072;
    public static final int you_can_switch_default_language_from_settings = 2131756098;

    public static final int wok_terms_privacy_settings = 2131756073;
    /**
     * wrong_user_or_passwd (2131756091) is declared before wrong_passwd_msg (2131756089) despite
     * the larger value.
     */
    public static final int wrong_user_or_passwd = 2131756091;
    public static final int wrong_passwd_msg = 2131756089;
    public static final int yes = 2131756096;
    /**
     * At 2131756099 this is the largest value in the class, one above
     * you_can_switch_default_language_from_settings at 2131756098.
     */
    public static final int you_can_switch_language_any_time_from_settings = 2131756099;
}
