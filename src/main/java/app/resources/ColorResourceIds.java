/*
 * Holds a flat table of named int constants with no methods or behaviour. Most fields get their
 * value where they are declared, which makes them compile-time constants that the compiler copies
 * into every class that reads them. Seven fields, Blue, Gold_Yellow, Green, LightGrey,
 * colorPrimary, transparent and white, are blank finals assigned in the static block, so their
 * values are read at run time once the class is initialized. Down the list the values rise one at
 * a time with three jumps, and each blank final's value fills the slot between its neighbours.
 */
package app.resources;

/**
 * Being final, the class cannot be subclassed; its fields are read statically, e.g.
 * ColorResourceIds.Black.
 */
public final class ColorResourceIds {
    /**
     * The lowest value in the table; every later field is greater than the one before it, so no
     * two fields share a value.
     */
    public static final int Black = 2131099648;

    /**
     * Names follow character-code order, which puts Black_alpha_10 before Black_alpha_30 and every
     * capitalized name before the lowercase ones.
     */
    public static final int Black_alpha_10 = 2131099649;
    public static final int Black_alpha_30 = 2131099650;
    /**
     * Blank final whose value, 2131099651, is set in the static block, between Black_alpha_30 at
     * 2131099650 and BlueDark at 2131099652. Because it is not a constant variable, it cannot be
     * used as a switch case label.
     */
    public static final int Blue;

    /**
     * BlueDark comes before Blue_alpha_30 because an uppercase D sorts before an underscore.
     */
    public static final int BlueDark = 2131099652;
    public static final int Blue_alpha_30 = 2131099653;
    public static final int Blue_alpha_50 = 2131099654;
    public static final int Blue_alpha_70 = 2131099655;
    public static final int Blue_alpha_95 = 2131099656;
    public static final int Bronze = 2131099657;

    public static final int FB_Blue = 2131099658;
    /**
     * Assigned 2131099659 in the static block, between FB_Blue and Gold_Yellow_shadow.
     */
    public static final int Gold_Yellow;

    public static final int Gold_Yellow_shadow = 2131099660;
    /**
     * Green and LightGrey are both blank finals and get 2131099661 and 2131099662 from the static
     * block.
     */
    public static final int Green;
    public static final int LightGrey;

    public static final int LightGrey_alpha_10 = 2131099663;
    public static final int LightGrey_alpha_30 = 2131099664;
    public static final int LightGrey_alpha_50 = 2131099665;
    public static final int LightGrey_alpha_70 = 2131099666;
    public static final int Purple = 2131099667;
    public static final int SILVER = 2131099668;
    public static final int WFGreen = 2131099669;

    public static final int WWGreen = 2131099670;
    /**
     * The 24 abc_ fields run without a jump from 2131099671 to 2131099694.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099671;
    public static final int abc_background_cache_hint_selector_material_light = 2131099672;

    public static final int abc_btn_colored_borderless_text_material = 2131099673;
    public static final int abc_btn_colored_text_material = 2131099674;

    public static final int abc_color_highlight_material = 2131099675;
    public static final int abc_hint_foreground_material_dark = 2131099676;
    public static final int abc_hint_foreground_material_light = 2131099677;

    public static final int abc_input_method_navigation_guard = 2131099678;
    public static final int abc_primary_text_disable_only_material_dark = 2131099679;
    public static final int abc_primary_text_disable_only_material_light = 2131099680;

    public static final int abc_primary_text_material_dark = 2131099681;
    public static final int abc_primary_text_material_light = 2131099682;
    public static final int abc_search_url_text = 2131099683;
    public static final int abc_search_url_text_normal = 2131099684;

    public static final int abc_search_url_text_pressed = 2131099685;
    public static final int abc_search_url_text_selected = 2131099686;
    public static final int abc_secondary_text_material_dark = 2131099687;

    public static final int abc_secondary_text_material_light = 2131099688;
    public static final int abc_tint_btn_checkable = 2131099689;
    public static final int abc_tint_default = 2131099690;

    public static final int abc_tint_edittext = 2131099691;
    public static final int abc_tint_seek_thumb = 2131099692;
    public static final int abc_tint_spinner = 2131099693;

    public static final int abc_tint_switch_track = 2131099694;
    public static final int accent_material_dark = 2131099695;

    public static final int accent_material_light = 2131099696;
    public static final int background_floating_material_dark = 2131099697;
    public static final int background_floating_material_light = 2131099698;

    public static final int background_material_dark = 2131099699;
    public static final int background_material_light = 2131099700;
    public static final int bright_foreground_disabled_material_dark = 2131099701;

    public static final int bright_foreground_disabled_material_light = 2131099702;
    public static final int bright_foreground_inverse_material_dark = 2131099703;
    public static final int bright_foreground_inverse_material_light = 2131099704;

    public static final int bright_foreground_material_dark = 2131099705;
    public static final int bright_foreground_material_light = 2131099706;

    /**
     * No field here holds 2131099707, so the sequence skips one value between
     * bright_foreground_material_light and button_material_dark.
     */
    public static final int button_material_dark = 2131099708;
    public static final int button_material_light = 2131099709;
    public static final int cardview_dark_background = 2131099710;

    public static final int cardview_light_background = 2131099711;
    public static final int cardview_shadow_end_color = 2131099712;
    public static final int cardview_shadow_start_color = 2131099713;
    public static final int colorAccent = 2131099714;

    /**
     * Blank final set to 2131099715 in the static block, between colorAccent and colorPrimaryDark.
     */
    public static final int colorPrimary;
    public static final int colorPrimaryDark = 2131099716;
    /**
     * The 20 com_facebook_ fields cover 2131099717 to 2131099736 with no jump.
     */
    public static final int com_facebook_blue = 2131099717;
    public static final int com_facebook_button_background_color = 2131099718;
    public static final int com_facebook_button_background_color_disabled = 2131099719;

    public static final int com_facebook_button_background_color_focused = 2131099720;
    public static final int com_facebook_button_background_color_focused_disabled = 2131099721;
    public static final int com_facebook_button_background_color_pressed = 2131099722;

    public static final int com_facebook_button_background_color_selected = 2131099723;
    public static final int com_facebook_button_border_color_focused = 2131099724;
    public static final int com_facebook_button_login_background_color = 2131099725;

    public static final int com_facebook_button_login_silver_background_color = 2131099726;
    public static final int com_facebook_button_login_silver_background_color_pressed = 2131099727;
    public static final int com_facebook_button_send_background_color = 2131099728;

    public static final int com_facebook_button_send_background_color_pressed = 2131099729;
    public static final int com_facebook_button_text_color = 2131099730;
    public static final int com_facebook_device_auth_text = 2131099731;

    public static final int com_facebook_likeboxcountview_border_color = 2131099732;
    public static final int com_facebook_likeboxcountview_text_color = 2131099733;
    public static final int com_facebook_likeview_text_color = 2131099734;

    public static final int com_facebook_messenger_blue = 2131099735;
    public static final int com_facebook_send_button_text_color = 2131099736;
    /**
     * Follows the com_facebook_ group at 2131099737, since com_s sorts after com_f.
     */
    public static final int com_smart_login_code = 2131099737;

    /**
     * The 11 common_google_signin_btn_ fields take 2131099738 to 2131099748.
     */
    public static final int common_google_signin_btn_text_dark = 2131099738;
    public static final int common_google_signin_btn_text_dark_default = 2131099739;
    public static final int common_google_signin_btn_text_dark_disabled = 2131099740;

    public static final int common_google_signin_btn_text_dark_focused = 2131099741;
    public static final int common_google_signin_btn_text_dark_pressed = 2131099742;
    public static final int common_google_signin_btn_text_light = 2131099743;

    public static final int common_google_signin_btn_text_light_default = 2131099744;
    public static final int common_google_signin_btn_text_light_disabled = 2131099745;
    public static final int common_google_signin_btn_text_light_focused = 2131099746;

    public static final int common_google_signin_btn_text_light_pressed = 2131099747;
    public static final int common_google_signin_btn_tint = 2131099748;
    /**
     * The value jumps here from 2131099748 to 2131099756, so seven values have no field; the 13
     * design_ fields then run to 2131099768.
     */
    public static final int design_bottom_navigation_shadow_color = 2131099756;
    public static final int design_default_color_primary = 2131099757;

    public static final int design_default_color_primary_dark = 2131099758;
    public static final int design_error = 2131099759;
    public static final int design_fab_shadow_end_color = 2131099760;
    public static final int design_fab_shadow_mid_color = 2131099761;
    public static final int design_fab_shadow_start_color = 2131099762;
    public static final int design_fab_stroke_end_inner_color = 2131099763;
    public static final int design_fab_stroke_end_outer_color = 2131099764;
    public static final int design_fab_stroke_top_inner_color = 2131099765;

    public static final int design_fab_stroke_top_outer_color = 2131099766;
    public static final int design_snackbar_background_color = 2131099767;
    public static final int design_tint_password_toggle = 2131099768;
    public static final int dim_foreground_disabled_material_dark = 2131099769;

    public static final int dim_foreground_disabled_material_light = 2131099770;
    public static final int dim_foreground_material_dark = 2131099771;
    public static final int dim_foreground_material_light = 2131099772;
    /**
     * Another jump, from 2131099772 to 2131099781, leaves eight values without a field.
     */
    public static final int error_color_material_dark = 2131099781;

    public static final int error_color_material_light = 2131099782;
    public static final int foreground_material_dark = 2131099783;
    public static final int foreground_material_light = 2131099784;
    public static final int highlighted_text_material_dark = 2131099785;

    public static final int highlighted_text_material_light = 2131099786;
    /**
     * The 12 material_ fields span 2131099787 to 2131099798; material_grey_50 comes after
     * material_grey_300 because names sort by character, not by number.
     */
    public static final int material_blue_grey_800 = 2131099787;
    public static final int material_blue_grey_900 = 2131099788;
    public static final int material_blue_grey_950 = 2131099789;

    public static final int material_deep_teal_200 = 2131099790;
    public static final int material_deep_teal_500 = 2131099791;
    public static final int material_grey_100 = 2131099792;
    public static final int material_grey_300 = 2131099793;

    public static final int material_grey_50 = 2131099794;
    public static final int material_grey_600 = 2131099795;
    public static final int material_grey_800 = 2131099796;
    public static final int material_grey_850 = 2131099797;

    public static final int material_grey_900 = 2131099798;
    /**
     * The 26 mtrl_ fields take 2131099799 to 2131099824.
     */
    public static final int mtrl_bottom_nav_colored_item_tint = 2131099799;
    public static final int mtrl_bottom_nav_item_tint = 2131099800;

    public static final int mtrl_btn_bg_color_disabled = 2131099801;
    public static final int mtrl_btn_bg_color_selector = 2131099802;
    public static final int mtrl_btn_ripple_color = 2131099803;

    public static final int mtrl_btn_stroke_color_selector = 2131099804;
    public static final int mtrl_btn_text_btn_ripple_color = 2131099805;
    public static final int mtrl_btn_text_color_disabled = 2131099806;

    public static final int mtrl_btn_text_color_selector = 2131099807;
    public static final int mtrl_btn_transparent_bg_color = 2131099808;
    public static final int mtrl_chip_background_color = 2131099809;

    public static final int mtrl_chip_close_icon_tint = 2131099810;
    public static final int mtrl_chip_ripple_color = 2131099811;
    public static final int mtrl_chip_text_color = 2131099812;

    public static final int mtrl_fab_ripple_color = 2131099813;
    public static final int mtrl_scrim_color = 2131099814;
    public static final int mtrl_tabs_colored_ripple_color = 2131099815;

    public static final int mtrl_tabs_icon_color_selector = 2131099816;
    public static final int mtrl_tabs_icon_color_selector_colored = 2131099817;
    public static final int mtrl_tabs_legacy_text_color_selector = 2131099818;

    public static final int mtrl_tabs_ripple_color = 2131099819;
    public static final int mtrl_text_btn_text_color_selector = 2131099820;
    public static final int mtrl_textinput_default_box_stroke_color = 2131099821;

    public static final int mtrl_textinput_disabled_color = 2131099822;
    public static final int mtrl_textinput_filled_box_default_background_color = 2131099823;
    public static final int mtrl_textinput_hovered_box_stroke_color = 2131099824;

    public static final int notification_action_color_filter = 2131099825;
    public static final int notification_icon_bg_color = 2131099826;
    public static final int notification_material_background_media_default_color = 2131099827;

    public static final int primary_dark_material_dark = 2131099828;
    public static final int primary_dark_material_light = 2131099829;
    public static final int primary_material_dark = 2131099830;

    public static final int primary_material_light = 2131099831;
    public static final int primary_text_default_material_dark = 2131099832;
    public static final int primary_text_default_material_light = 2131099833;

    public static final int primary_text_disabled_material_dark = 2131099834;
    public static final int primary_text_disabled_material_light = 2131099835;
    public static final int progressColor = 2131099836;

    public static final int ripple_material_dark = 2131099837;
    public static final int ripple_material_light = 2131099838;
    public static final int secondary_text_default_material_dark = 2131099839;

    public static final int secondary_text_default_material_light = 2131099840;
    public static final int secondary_text_disabled_material_dark = 2131099841;
    public static final int secondary_text_disabled_material_light = 2131099842;

    public static final int switch_thumb_disabled_material_dark = 2131099843;
    public static final int switch_thumb_disabled_material_light = 2131099844;
    public static final int switch_thumb_material_dark = 2131099845;

    public static final int switch_thumb_material_light = 2131099846;
    public static final int switch_thumb_normal_material_dark = 2131099847;
    public static final int switch_thumb_normal_material_light = 2131099848;

    public static final int tooltip_background_dark = 2131099849;
    public static final int tooltip_background_light = 2131099850;
    /**
     * Blank final assigned 2131099851, between tooltip_background_light and tw__blue_default.
     */
    public static final int transparent;
    /**
     * The 11 tw__ fields cover 2131099852 to 2131099862.
     */
    public static final int tw__blue_default = 2131099852;

    public static final int tw__blue_pressed = 2131099853;
    public static final int tw__composer_black = 2131099854;
    public static final int tw__composer_blue = 2131099855;

    public static final int tw__composer_blue_text = 2131099856;
    public static final int tw__composer_deep_gray = 2131099857;
    public static final int tw__composer_light_gray = 2131099858;
    public static final int tw__composer_red = 2131099859;

    public static final int tw__composer_white = 2131099860;
    public static final int tw__light_gray = 2131099861;
    public static final int tw__solid_white = 2131099862;

    /**
     * The 14 ucrop_ fields run from 2131099863 to 2131099876.
     */
    public static final int ucrop_color_crop_background = 2131099863;
    public static final int ucrop_color_default_crop_frame = 2131099864;
    public static final int ucrop_color_default_crop_grid = 2131099865;


    public static final int ucrop_color_default_dimmed = 2131099866;
    public static final int ucrop_color_default_logo = 2131099867;
    public static final int ucrop_color_progress_wheel_line = 2131099868;

    public static final int ucrop_color_statusbar = 2131099869;
    public static final int ucrop_color_toolbar = 2131099870;
    public static final int ucrop_color_toolbar_widget = 2131099871;

    public static final int ucrop_color_widget = 2131099872;
    public static final int ucrop_color_widget_active = 2131099873;
    public static final int ucrop_color_widget_background = 2131099874;

    public static final int ucrop_color_widget_text = 2131099875;
    public static final int ucrop_scale_text_view_selector = 2131099876;
    /**
     * The last and highest value, 2131099877, assigned in the static block.
     */
    public static final int white;

    static {
        // Java requires each blank final above to be assigned exactly once here, so adding a blank
        // final without a line in this block fails to compile. These seven values take effect when
        // the class initializer runs. Changing one needs no recompilation of the classes that read
        // it, unlike the inline constants, which are copied into those classes at compile time.
        Blue = 2131099651;
        Gold_Yellow = 2131099659;
        Green = 2131099661;
        LightGrey = 2131099662;
        colorPrimary = 2131099715;
        transparent = 2131099851;
        white = 2131099877;
    }
}
