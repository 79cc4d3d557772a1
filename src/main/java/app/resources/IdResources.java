/*
 * Holds named int constants and nothing else: there are no methods, no instances and no mutable
 * state, so other code names an element by one of these fields instead of repeating the number.
 * Each field is public, static, final and set from a literal, which makes it a Java compile-time
 * constant that the compiler copies into every class using it; a changed value therefore reaches a
 * caller only when that caller is recompiled. The fields fall into two blocks, each listed in
 * rising value order, and the lower block's values slot into gaps of the upper one. No number
 * appears twice anywhere in the file, which also lets any of these names serve together as case
 * labels in one switch.
 */
package app.resources;

/**
 * Id resources.
 */

public final class IdResources {
    
    /**
     * The upper block starts here, and its values climb without a single step back down until
     * wrapper_states, which holds the largest number in the file. Gaps are common: action0 is
     * 2131296281 and action_bar is 2131296283, so no constant in this file holds 2131296282. A gap
     * in this block is not proof that a number is unused, though, because the lower block fills
     * several of them.
     */
    public static final int action0                      = 2131296281;
    public static final int action_bar                   = 2131296283;
    public static final int action_bar_activity_content  = 2131296284;
    public static final int action_bar_container         = 2131296285;
    public static final int action_bar_root              = 2131296287;
    public static final int action_bar_spinner           = 2131296288;
    public static final int action_bar_subtitle          = 2131296289;
    public static final int action_bar_title             = 2131296290;
    public static final int action_container             = 2131296292;
    public static final int action_context_bar           = 2131296293;
    public static final int action_divider               = 2131296294;
    public static final int action_image                 = 2131296295;
    public static final int action_menu_divider          = 2131296296;
    public static final int action_menu_presenter        = 2131296297;
    public static final int action_mode_bar              = 2131296298;
    public static final int action_mode_bar_stub         = 2131296299;
    public static final int action_mode_close_button     = 2131296300;
    public static final int action_text                  = 2131296302;
    public static final int actions                      = 2131296303;
    public static final int activity_chooser_view_content = 2131296304;
    public static final int activity_zoom                = 2131296305;
    public static final int add                          = 2131296306;
    public static final int adjust_height                = 2131296311;
    public static final int adjust_width                 = 2131296312;
    public static final int alertTitle                   = 2131296313;
    public static final int always                       = 2131296320;
    /**
     * ascending is 2131296358, which is 38 above always on the line before; steps between
     * neighbours vary like this throughout, and nothing in the class ties one constant to another
     * by a fixed offset.
     */
    public static final int ascending                    = 2131296358;
    /**
     * async (2131296359), authorTV from the lower block (2131296360), auto (2131296361) and
     * automatic (2131296362) form an unbroken run of four values, split across the two blocks.
     */
    public static final int async                        = 2131296359;
    public static final int auto                         = 2131296361;
    public static final int automatic                    = 2131296362;
    public static final int badge_index                  = 2131296378;
    public static final int beginning                    = 2131296381;
    public static final int blocking                     = 2131296383;
    public static final int both                         = 2131296393;
    public static final int bottom                       = 2131296394;
    public static final int box_count                    = 2131296396;
    public static final int btnSendMessage               = 2131296398;
    public static final int button                       = 2131296401;
    public static final int buttonPanel                  = 2131296402;
    /**
     * cancel_action (2131296457) and cancel_button (2131296459) sit on either side of cancel_btn
     * (2131296458) from the lower block, and caption_layout (2131296460) follows, so the four
     * numbers from 2131296457 to 2131296460 are all taken.
     */
    public static final int cancel_action                = 2131296457;
    public static final int cancel_button                = 2131296459;
    public static final int center                       = 2131296470;
    public static final int center_horizontal            = 2131296471;
    public static final int center_vertical              = 2131296472;
    public static final int checkbox                     = 2131296489;
    public static final int chronometer                  = 2131296491;
    public static final int clip_horizontal              = 2131296506;
    public static final int clip_vertical                = 2131296507;
    public static final int collapseActionView           = 2131296509;
    /**
     * From com_facebook_body_frame at 2131296510 through
     * com_facebook_tooltip_bubble_view_top_pointer at 2131296519, the names sharing this prefix
     * hold ten consecutive values with no gap, so any number inside that range would equal an
     * existing constant.
     */
    public static final int com_facebook_body_frame      = 2131296510;
    public static final int com_facebook_button_xout     = 2131296511;
    
    public static final int com_facebook_device_auth_instructions         = 2131296512;
    public static final int com_facebook_fragment_container               = 2131296513;
    public static final int com_facebook_login_fragment_progress_bar      = 2131296514;
    public static final int com_facebook_smart_instructions_0             = 2131296515;
    public static final int com_facebook_smart_instructions_or            = 2131296516;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131296517;
    public static final int com_facebook_tooltip_bubble_view_text_body    = 2131296518;
    public static final int com_facebook_tooltip_bubble_view_top_pointer  = 2131296519;
    
    public static final int confirmation_code            = 2131296522;
    public static final int container                    = 2131296523;
    public static final int content                      = 2131296525;
    public static final int contentPanel                 = 2131296526;
    public static final int coordinator                  = 2131296528;
    /**
     * Between coordinator (2131296528) and custom (2131296561) the only number held anywhere in
     * the file is creditTV's 2131296559 in the lower block.
     */
    public static final int custom                       = 2131296561;
    public static final int customPanel                  = 2131296562;
    public static final int dark                         = 2131296563;
    public static final int debounceClick_last_Timestamp = 2131296567;
    public static final int decor_content_parent         = 2131296568;
    public static final int default_activity_button      = 2131296570;
    public static final int descending                   = 2131296574;
    public static final int design_bottom_sheet          = 2131296576;
    public static final int design_menu_item_action_area = 2131296577;
    
    /**
     * design_menu_item_action_area (2131296577) and this _stub field (2131296578) sit on adjacent
     * numbers; the blank line above breaks no sequence, because the values simply carry on.
     */
    public static final int design_menu_item_action_area_stub = 2131296578;
    public static final int design_menu_item_text        = 2131296579;
    public static final int design_navigation_view       = 2131296580;
    public static final int disableHome                  = 2131296585;
    public static final int display_always               = 2131296586;
    public static final int edit_query                   = 2131296607;
    public static final int end                          = 2131296614;
    public static final int end_padder                   = 2131296615;
    public static final int expand_activities_button     = 2131296636;
    public static final int expanded_menu                = 2131296640;
    /**
     * fill (2131296657) comes directly after fb_share_btn (2131296656) from the lower block, while
     * expanded_menu two lines up is 2131296640, a step of 17 within this block alone.
     */
    public static final int fill                         = 2131296657;
    public static final int fill_horizontal              = 2131296658;
    public static final int fill_vertical                = 2131296659;
    public static final int filled                       = 2131296660;
    public static final int fixed                        = 2131296662;
    public static final int flip_btn_id                  = 2131296665;
    
    public static final int forever                      = 2131296682;
    public static final int ghost_view                   = 2131296691;
    public static final int glide_tag                    = 2131296692;
    public static final int gone                         = 2131296703;
    public static final int group_divider                = 2131296708;
    public static final int holder_position              = 2131296736;
    public static final int home                         = 2131296737;
    public static final int homeAsUp                     = 2131296738;
    public static final int horizontal                   = 2131296739;
    public static final int icon                         = 2131296742;
    public static final int icon_group                   = 2131296743;
    public static final int icon_only                    = 2131296744;
    public static final int ifRoom                       = 2131296745;
    public static final int image                        = 2131296746;
    /**
     * image_view from the lower block (2131296753) and the fields from image_view_crop down to
     * imageview_rear (2131296754 to 2131296760) together fill eight consecutive numbers.
     */
    public static final int image_view_crop              = 2131296754;
    public static final int image_view_logo              = 2131296755;
    public static final int image_view_state_aspect_ratio = 2131296756;
    public static final int image_view_state_rotate      = 2131296757;
    public static final int image_view_state_scale       = 2131296758;
    public static final int imageview_front              = 2131296759;
    
    public static final int imageview_rear               = 2131296760;
    /**
     * info jumps to 2131296785, 25 above imageview_rear; invite_friend_mail_btn (2131296798) and
     * ivLanguage (2131296813) from the lower block fall between invisible, italic and labeled
     * further down this block.
     */
    public static final int info                         = 2131296785;
    public static final int inline                       = 2131296789;
    public static final int invisible                    = 2131296796;
    public static final int italic                       = 2131296800;
    public static final int item_touch_helper_previous_elevation = 2131296809;
    public static final int labeled                      = 2131296816;
    public static final int large                        = 2131296825;
    public static final int largeLabel                   = 2131296826;
    public static final int layout_aspect_ratio          = 2131296840;
    public static final int layout_rotate_wheel          = 2131296841;
    public static final int layout_scale_wheel           = 2131296846;
    public static final int left                         = 2131296848;
    public static final int light                        = 2131296852;
    /**
     * line1 (2131296853) and line3 (2131296854) are adjacent numbers; the digit in a name has no
     * tie to its value. line_separator from the lower block takes the next number, 2131296855.
     */
    public static final int line1                        = 2131296853;
    public static final int line3                        = 2131296854;
    public static final int listMode                     = 2131296858;
    public static final int list_item                    = 2131296859;
    public static final int masked                       = 2131296877;
    
    public static final int media_actions                = 2131296891;
    public static final int menu_crop                    = 2131296895;
    public static final int menu_loader                  = 2131296898;
    public static final int message                      = 2131296903;
    public static final int middle                       = 2131296906;
    public static final int mini                         = 2131296907;
    public static final int mtrl_child_content_container = 2131296929;
    
    /**
     * mtrl_internal_children_alpha_tag (2131296930) and multiply (2131296931) follow
     * mtrl_child_content_container (2131296929) on consecutive numbers, even though the blank line
     * visually splits the group.
     */
    public static final int mtrl_internal_children_alpha_tag = 2131296930;
    public static final int multiply                     = 2131296931;
    public static final int navigation_header_container  = 2131296943;
    public static final int never                        = 2131296944;
    public static final int never_display                = 2131296945;
    public static final int none                         = 2131296949;
    public static final int normal                       = 2131296950;
    public static final int notification_background      = 2131296955;
    
    public static final int notification_main_column     = 2131296957;
    public static final int notification_main_column_container = 2131296958;
    /**
     * np__numberpicker_input is 2131296960; oky_btn from the lower block (2131296965) lies between
     * it and open_graph (2131296968).
     */
    public static final int np__numberpicker_input       = 2131296960;
    public static final int open_graph                   = 2131296968;
    /**
     * outline is 2131297016, 48 above open_graph, the widest step so far in this block; no
     * constant in either block falls between the two.
     */
    public static final int outline                      = 2131297016;
    public static final int packed                       = 2131297019;
    public static final int page                         = 2131297020;
    public static final int parallax                     = 2131297021;
    public static final int parent                       = 2131297022;
    public static final int parentPanel                  = 2131297023;
    public static final int parent_matrix                = 2131297025;
    public static final int percent                      = 2131297033;
    public static final int pin                          = 2131297085;
    public static final int place_holder                 = 2131297088;
    public static final int popup_icon                   = 2131297092;
    public static final int progress_bar                 = 2131297116;
    public static final int progress_circular            = 2131297117;
    public static final int progress_horizontal          = 2131297118;
    
    /**
     * radio (2131297163) and recycler_container (2131297168) bracket rate_btn (2131297165) from
     * the lower block.
     */
    public static final int radio                        = 2131297163;
    public static final int recycler_container           = 2131297168;
    public static final int recyclerview                 = 2131297169;
    public static final int right                        = 2131297174;
    public static final int right_icon                   = 2131297175;
    public static final int right_side                   = 2131297177;
    public static final int rotate_scroll_wheel          = 2131297180;
    public static final int save_image_matrix            = 2131297198;
    public static final int save_non_transition_alpha    = 2131297199;
    public static final int save_scale_type             = 2131297200;
    /**
     * scale_scroll_wheel (2131297206) comes after save_scale_type (2131297200), so the listed
     * order follows the numbers rather than the alphabet, where scale would sort before save.
     */
    public static final int scale_scroll_wheel           = 2131297206;
    
    public static final int screen                       = 2131297213;
    public static final int scrollIndicatorDown          = 2131297215;
    public static final int scrollIndicatorUp            = 2131297216;
    public static final int scrollView                   = 2131297217;
    public static final int scrollable                   = 2131297218;
    public static final int searchET                     = 2131297219;
    
    /**
     * The search_ fields run from 2131297220 to 2131297236 but are not fully contiguous:
     * 2131297227 lies between search_icon and search_mag_icon, and 2131297233 to 2131297235 lie
     * between search_stop_btn and search_voice_btn, none of them held by any constant here.
     */
    public static final int search_badge                 = 2131297220;
    public static final int search_bar                   = 2131297221;
    public static final int search_button                = 2131297222;
    public static final int search_close_btn             = 2131297223;
    public static final int search_edit_frame            = 2131297224;
    public static final int search_go_btn                = 2131297225;
    public static final int search_icon                  = 2131297226;
    public static final int search_mag_icon              = 2131297228;
    public static final int search_plate                 = 2131297229;
    public static final int search_progress              = 2131297230;
    public static final int search_src_text              = 2131297231;
    public static final int search_stop_btn              = 2131297232;
    public static final int search_voice_btn             = 2131297236;
    
    public static final int select_dialog_listview       = 2131297237;
    public static final int selected                     = 2131297238;
    /**
     * selected (2131297238) and shortcut (2131297251) leave a gap that holds only share_others_btn
     * (2131297249) from the lower block.
     */
    public static final int shortcut                     = 2131297251;
    public static final int showCustom                   = 2131297252;
    public static final int showHome                     = 2131297253;
    public static final int showTitle                    = 2131297254;
    public static final int small                        = 2131297259;
    public static final int smallLabel                   = 2131297260;
    public static final int snackbar_action              = 2131297261;
    /**
     * snackbar_text (2131297262) and spacer (2131297273) enclose snapshot_IV (2131297266) and
     * snapshot_text (2131297268) from the lower block.
     */
    public static final int snackbar_text                = 2131297262;
    public static final int spacer                       = 2131297273;
    public static final int split_action_bar             = 2131297276;
    public static final int spread                       = 2131297279;
    public static final int spread_inside                = 2131297280;
    public static final int src_atop                     = 2131297281;
    public static final int src_in                       = 2131297282;
    public static final int src_over                     = 2131297283;
    public static final int standard                     = 2131297284;
    public static final int start                        = 2131297285;
    public static final int state_aspect_ratio           = 2131297286;
    public static final int state_rotate                 = 2131297288;
    public static final int state_scale                  = 2131297289;
    public static final int status_bar_latest_event_content = 2131297290;
    public static final int stretch                      = 2131297291;
    public static final int submenuarrow                 = 2131297294;
    public static final int submit_area                  = 2131297295;
    
    /**
     * swipyrefreshlayout is 2131297304, a step of 9 above submit_area; nothing else in the file
     * lies between them.
     */
    public static final int swipyrefreshlayout           = 2131297304;
    public static final int tabMode                      = 2131297305;
    public static final int tag_transition_group         = 2131297316;
    public static final int tag_unhandled_key_event_manager = 2131297317;
    public static final int tag_unhandled_key_listeners  = 2131297318;
    /**
     * text (2131297332) and text2 (2131297333) are adjacent, and the text_ and textinput_ fields
     * that follow keep rising one by one from 2131297339 to 2131297345 once time is counted.
     */
    public static final int text                         = 2131297332;
    public static final int text2                        = 2131297333;
    public static final int textSpacerNoButtons          = 2131297336;
    public static final int textSpacerNoTitle            = 2131297337;
    public static final int text_input_password_toggle   = 2131297339;
    
    public static final int text_view_rotate             = 2131297340;
    public static final int text_view_scale              = 2131297341;
    public static final int textinput_counter            = 2131297342;
    public static final int textinput_error              = 2131297343;
    public static final int textinput_helper_text        = 2131297344;
    public static final int time                         = 2131297345;
    public static final int title                        = 2131297349;
    public static final int titleDividerNoCustom         = 2131297351;
    public static final int title_template               = 2131297358;
    public static final int toolbar                      = 2131297360;
    public static final int toolbar_title                = 2131297362;
    public static final int top                          = 2131297363;
    public static final int topPanel                     = 2131297364;
    public static final int touch_outside                = 2131297372;
    public static final int transition_current_scene     = 2131297376;
    public static final int transition_layout_save       = 2131297377;
    public static final int transition_position          = 2131297378;
    public static final int transition_scene_layoutid_cache = 2131297379;
    public static final int transition_transform         = 2131297380;
    /**
     * The fifteen tw__ fields hold 2131297393 to 2131297407 in order; with twitter_share_btn
     * (2131297408) from the lower block, the ucrop and u fields below and uploadDateTV aside, the
     * numbers from 2131297393 up to up at 2131297415 form one unbroken run of 23.
     */
    public static final int tw__author_avatar            = 2131297393;
    public static final int tw__char_count               = 2131297394;
    public static final int tw__composer_close           = 2131297395;
    public static final int tw__composer_header          = 2131297396;
    public static final int tw__composer_profile_divider = 2131297397;
    public static final int tw__composer_scroll_view     = 2131297398;
    public static final int tw__composer_toolbar         = 2131297399;
    public static final int tw__composer_toolbar_divider = 2131297400;
    public static final int tw__composer_view            = 2131297401;
    public static final int tw__edit_tweet               = 2131297402;
    public static final int tw__image_view               = 2131297403;
    public static final int tw__post_tweet               = 2131297404;
    public static final int tw__spinner                  = 2131297405;
    public static final int tw__twitter_logo             = 2131297406;
    public static final int tw__web_view                 = 2131297407;
    public static final int ucrop                        = 2131297409;
    public static final int ucrop_frame                  = 2131297410;
    public static final int ucrop_photobox               = 2131297411;
    public static final int uniform                      = 2131297412;
    public static final int unknown                      = 2131297413;
    public static final int unlabeled                    = 2131297414;
    public static final int up                           = 2131297415;
    public static final int useLogo                      = 2131297419;
    /**
     * vertical is 2131297456, 37 above useLogo; uploadDateTV from the lower block (2131297417)
     * falls between up and useLogo rather than in this wider gap.
     */
    public static final int vertical                     = 2131297456;
    public static final int view_offset_helper           = 2131297460;
    public static final int view_overlay                 = 2131297461;
    public static final int visible                      = 2131297462;
    
    /**
     * wide (2131297473) and wiki_common_layout (2131297475) interleave with wf1_mainImage
     * (2131297470), wf1_progress (2131297471), wikiPic (2131297474) and wiki_common_nameTV
     * (2131297476) from the lower block.
     */
    public static final int wide                         = 2131297473;
    public static final int wiki_common_layout           = 2131297475;
    public static final int withText                     = 2131297489;
    public static final int wrap                         = 2131297506;
    public static final int wrap_content                 = 2131297507;
    
    /**
     * The four wrapper_ fields take 2131297508 to 2131297511 in a row, and wrapper_states holds
     * the file's largest value, which is still 16186136 below Integer.MAX_VALUE, so every constant
     * fits in int without overflow.
     */
    public static final int wrapper_controls             = 2131297508;
    public static final int wrapper_reset_rotate         = 2131297509;
    public static final int wrapper_rotate_by_angle      = 2131297510;
    public static final int wrapper_states               = 2131297511;
    
    /**
     * The lower block starts here and is ordered by its own rising values, from 2131296360 to
     * 2131297476, but it is not merged into the sequence above. Each value lies strictly between
     * two neighbours of the upper block; authorTV's 2131296360, for example, lies between async
     * and auto. Finding whether a number is taken therefore means searching both blocks.
     */
    public static final int authorTV                     = 2131296360;
    public static final int cancel_btn                   = 2131296458;
    public static final int caption_layout               = 2131296460;
    public static final int central_progress             = 2131296473;
    public static final int creditTV                     = 2131296559;
    public static final int dialog_msg                   = 2131296582;
    public static final int fb_share_btn                 = 2131296656;
    /**
     * history_date (2131296729) and history_msg (2131296731) differ by two; no constant in the
     * file holds 2131296730.
     */
    public static final int history_date                 = 2131296729;
    public static final int history_msg                  = 2131296731;
    public static final int image_view                   = 2131296753;
    public static final int invite_friend_mail_btn       = 2131296798;
    public static final int ivLanguage                   = 2131296813;
    public static final int licenseTV                    = 2131296851;
    public static final int line_separator               = 2131296855;
    /**
     * markPic (2131296875) lies just below masked (2131296877) in the upper block, with 2131296876
     * held by no constant here.
     */
    public static final int markPic                      = 2131296875;
    public static final int oky_btn                      = 2131296965;
    public static final int rate_btn                     = 2131297165;
    public static final int share_others_btn             = 2131297249;
    public static final int snapshot_IV                  = 2131297266;
    public static final int snapshot_text                = 2131297268;
    /**
     * tvContent (2131297384) and tvLanguage (2131297385) fill part of the gap between
     * transition_transform (2131297380) and tw__author_avatar (2131297393) above.
     */
    public static final int tvContent                    = 2131297384;
    public static final int tvLanguage                   = 2131297385;
    public static final int twitter_share_btn            = 2131297408;
    public static final int uploadDateTV                 = 2131297417;
    /**
     * wf1_mainImage and wf1_progress hold 2131297470 and 2131297471, below wide's 2131297473 in
     * the upper block.
     */
    public static final int wf1_mainImage                = 2131297470;
    public static final int wf1_progress                 = 2131297471;
    public static final int wikiPic                      = 2131297474;
    /**
     * This last field, at 2131297476, sits directly after wiki_common_layout (2131297475) from the
     * upper block, and it is the highest value in the lower block.
     */
    public static final int wiki_common_nameTV           = 2131297476;
}
