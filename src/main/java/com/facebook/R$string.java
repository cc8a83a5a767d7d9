/*
 * Maps string resource names to fixed int IDs that callers hand to the Android resource APIs, such
 * as Context.getString, to load localized text. Every member is a public static final int, so each
 * value is a compile-time constant that the Java compiler copies into any class referring to it;
 * changing a value here without recompiling those classes leaves them holding the old ID.
 */
package com.facebook;

/**
 * Holds only static constants and no behaviour, so it acts as a namespace that code uses by name
 * rather than through instances.
 */
public final class R$string {

    /**
     * IDs in this first run rise by one per field, from 0x7f080000 here to 0x7f080007 for
     * abc_capital_on, and the sequence resumes below at abc_search_hint with 0x7f080008.
     */
    public static final int abc_action_bar_home_description = 0x7f080000;
    public static final int abc_action_bar_up_description = 0x7f080001;
    public static final int abc_action_menu_overflow_description = 0x7f080002;
    public static final int abc_action_mode_done = 0x7f080003;
    public static final int abc_activity_chooser_view_see_all = 0x7f080004;
    public static final int abc_activitychooserview_choose_application = 0x7f080005;
    public static final int abc_capital_off = 0x7f080006;
    public static final int abc_capital_on = 0x7f080007;

    /**
     * These font-family IDs, 0x7f08018c to 0x7f080197, are far above the entries around them, so
     * declaration order does not follow numeric order; code must not assume the IDs are contiguous
     * or sorted by their position in this class.
     */
    public static final int abc_font_family_body_1_material = 0x7f08018c;
    public static final int abc_font_family_body_2_material = 0x7f08018d;
    public static final int abc_font_family_button_material = 0x7f08018e;
    public static final int abc_font_family_caption_material = 0x7f08018f;
    public static final int abc_font_family_display_1_material = 0x7f080190;
    public static final int abc_font_family_display_2_material = 0x7f080191;
    public static final int abc_font_family_display_3_material = 0x7f080192;
    public static final int abc_font_family_display_4_material = 0x7f080193;
    public static final int abc_font_family_headline_material = 0x7f080194;
    public static final int abc_font_family_menu_material = 0x7f080195;
    public static final int abc_font_family_subhead_material = 0x7f080196;
    public static final int abc_font_family_title_material = 0x7f080197;

    public static final int abc_search_hint = 0x7f080008;
    public static final int abc_searchview_description_clear = 0x7f080009;
    public static final int abc_searchview_description_query = 0x7f08000a;
    public static final int abc_searchview_description_search = 0x7f08000b;
    public static final int abc_searchview_description_submit = 0x7f08000c;
    public static final int abc_searchview_description_voice = 0x7f08000d;
    public static final int abc_shareactionprovider_share_with = 0x7f08000e;
    public static final int abc_shareactionprovider_share_with_application = 0x7f08000f;
    public static final int abc_toolbar_collapse_description = 0x7f080010;
    /**
     * The com_facebook_ entries carry the same sequence straight on from the abc_ ones, so
     * 0x7f080010 above is followed by 0x7f080011 here, up to 0x7f080027 for the tooltip string.
     */
    public static final int com_facebook_device_auth_instructions = 0x7f080011;
    public static final int com_facebook_image_download_unknown_error = 0x7f080012;
    public static final int com_facebook_internet_permission_error_message = 0x7f080013;
    public static final int com_facebook_internet_permission_error_title = 0x7f080014;
    public static final int com_facebook_like_button_liked = 0x7f080015;
    public static final int com_facebook_like_button_not_liked = 0x7f080016;
    public static final int com_facebook_loading = 0x7f080017;
    public static final int com_facebook_loginview_cancel_action = 0x7f080018;
    public static final int com_facebook_loginview_log_in_button = 0x7f080019;
    public static final int com_facebook_loginview_log_in_button_continue = 0x7f08001a;
    public static final int com_facebook_loginview_log_in_button_long = 0x7f08001b;
    public static final int com_facebook_loginview_log_out_action = 0x7f08001c;
    public static final int com_facebook_loginview_log_out_button = 0x7f08001d;
    public static final int com_facebook_loginview_logged_in_as = 0x7f08001e;
    public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f08001f;
    public static final int com_facebook_send_button_text = 0x7f080020;
    public static final int com_facebook_share_button_text = 0x7f080021;

    public static final int com_facebook_smart_device_instructions = 0x7f080022;
    public static final int com_facebook_smart_device_instructions_or = 0x7f080023;
    public static final int com_facebook_smart_login_confirmation_cancel = 0x7f080024;
    public static final int com_facebook_smart_login_confirmation_continue_as = 0x7f080025;
    public static final int com_facebook_smart_login_confirmation_title = 0x7f080026;
    public static final int com_facebook_tooltip_default = 0x7f080027;

    /**
     * This value leaves a gap after 0x7f080027, yet every ID in the class is distinct, so each
     * name resolves to exactly one string resource.
     */
    public static final int search_menu_title = 0x7f080043;
}
