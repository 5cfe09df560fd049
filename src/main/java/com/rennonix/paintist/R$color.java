/*
 * Maps each color resource name to a fixed int identifier, which resource lookups take in place of
 * the name; the color itself is not stored here. Every constant packs three fields into one int:
 * the top byte 0x7f, a second byte 0x06 shared by every field in this class, and a 16-bit entry
 * index in the low half. Entry indices start at 0 and rise by exactly one per field in declaration
 * order, and that order is plain ASCII order of the names, so the last index plus one gives the
 * number of constants. The class has no methods, no mutable state and no call order; callers only
 * read these numbers, usually comparing them with == or handing them to a lookup.
 */
package com.rennonix.paintist;

/**
 * All fields are static final ints set from literals, so they are compile-time constants that
 * javac copies into each class that reads them. A caller compiled against one set of values keeps
 * those numbers until it is recompiled itself, even if the values here change. The class is final
 * and holds no instance data, so nothing here depends on creating an object.
 */
public final class R$color {
    /**
     * A Java identifier cannot begin with a digit, so this name carries a leading underscore. The
     * underscore (0x5F) ranks below every lowercase letter, which is why this name takes entry 0.
     * That gives 0x7f060000, or 2131099648 as a decimal int; the top byte 0x7f keeps the sign bit
     * clear, so every value in the class is positive.
     */
    public static final int _1F2033 = 0x7f060000;
    /**
     * This entry 1 and entry 0xe9 (233), held by gray_59636E, are separate identifiers even though
     * the names end in the same characters. Nothing at the ID level ties them together, so
     * swapping one for the other returns whatever each name's own resource holds.
     */
    public static final int _59636E = 0x7f060001;
    /**
     * The abc_ group runs from entry 0x02 to 0x1a, 25 constants in all. A name that is a prefix of
     * another always sorts first, so abc_search_url_text at 0x0f comes before
     * abc_search_url_text_normal at 0x10 and its pressed and selected siblings.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f060002;
    public static final int abc_background_cache_hint_selector_material_light = 0x7f060003;
    public static final int abc_btn_colored_borderless_text_material = 0x7f060004;
    public static final int abc_btn_colored_text_material = 0x7f060005;
    public static final int abc_color_highlight_material = 0x7f060006;
    public static final int abc_decor_view_status_guard = 0x7f060007;
    public static final int abc_decor_view_status_guard_light = 0x7f060008;
    public static final int abc_hint_foreground_material_dark = 0x7f060009;
    public static final int abc_hint_foreground_material_light = 0x7f06000a;
    public static final int abc_primary_text_disable_only_material_dark = 0x7f06000b;
    public static final int abc_primary_text_disable_only_material_light = 0x7f06000c;
    public static final int abc_primary_text_material_dark = 0x7f06000d;
    public static final int abc_primary_text_material_light = 0x7f06000e;
    public static final int abc_search_url_text = 0x7f06000f;
    public static final int abc_search_url_text_normal = 0x7f060010;
    public static final int abc_search_url_text_pressed = 0x7f060011;
    public static final int abc_search_url_text_selected = 0x7f060012;
    public static final int abc_secondary_text_material_dark = 0x7f060013;
    public static final int abc_secondary_text_material_light = 0x7f060014;
    /**
     * The abc_tint_ run fills 0x15 through 0x1a. Suffixes are compared character by character, so
     * btn_checkable leads because 'b' is the lowest first letter among them, and switch_track ends
     * the run.
     */
    public static final int abc_tint_btn_checkable = 0x7f060015;
    public static final int abc_tint_default = 0x7f060016;
    public static final int abc_tint_edittext = 0x7f060017;
    public static final int abc_tint_seek_thumb = 0x7f060018;
    public static final int abc_tint_spinner = 0x7f060019;
    public static final int abc_tint_switch_track = 0x7f06001a;
    /**
     * Like the other *_material_dark / *_material_light twins in this class, the two sit side by
     * side with _dark one lower, here 0x1b and 0x1c, because 'd' (0x64) is below 'l' (0x6C).
     */
    public static final int accent_material_dark = 0x7f06001b;
    public static final int accent_material_light = 0x7f06001c;
    /**
     * These eight al_exo_ constants span 0x1d to 0x24. The digit suffixes _60 and _70 are ordered
     * as characters, not as numbers; they agree here only because both have two digits.
     */
    public static final int al_exo_black_opacity_60 = 0x7f06001d;
    public static final int al_exo_black_opacity_70 = 0x7f06001e;
    public static final int al_exo_bottom_bar_background = 0x7f06001f;
    public static final int al_exo_edit_mode_background_color = 0x7f060020;
    public static final int al_exo_error_message_background_color = 0x7f060021;
    public static final int al_exo_styled_error_message_background = 0x7f060022;
    public static final int al_exo_white = 0x7f060023;
    public static final int al_exo_white_opacity_70 = 0x7f060024;
    /**
     * The androidx_core_ pair takes 0x25 and 0x26. "androidx" follows "al_exo" because 'n'
     * outranks 'l' at the second character, and "accent" came earlier still because 'c' is lower
     * than both.
     */
    public static final int androidx_core_ripple_material_light = 0x7f060025;
    public static final int androidx_core_secondary_text_default_material_light = 0x7f060026;
    /**
     * Sixteen constants with this sdk prefix fill 0x27 through 0x36. Their mixed-case suffixes
     * still follow raw character order, and brand_color at 0x29 precedes brand_color_dark at 0x2a
     * because the shorter string is a prefix of the longer one.
     */
    public static final int applovin_sdk_adBadgeTextColor = 0x7f060027;
    public static final int applovin_sdk_adControlbutton_brightBlueColor = 0x7f060028;
    public static final int applovin_sdk_brand_color = 0x7f060029;
    public static final int applovin_sdk_brand_color_dark = 0x7f06002a;
    public static final int applovin_sdk_checkmarkColor = 0x7f06002b;
    public static final int applovin_sdk_ctaButtonColor = 0x7f06002c;
    public static final int applovin_sdk_ctaButtonPressedColor = 0x7f06002d;
    public static final int applovin_sdk_disclosureButtonColor = 0x7f06002e;
    public static final int applovin_sdk_greenColor = 0x7f06002f;
    public static final int applovin_sdk_listViewBackground = 0x7f060030;
    public static final int applovin_sdk_listViewSectionTextColor = 0x7f060031;
    public static final int applovin_sdk_textColorPrimary = 0x7f060032;
    public static final int applovin_sdk_textColorPrimaryDark = 0x7f060033;
    public static final int applovin_sdk_textColorSecondaryDark = 0x7f060034;
    public static final int applovin_sdk_warningColor = 0x7f060035;
    public static final int applovin_sdk_xmarkColor = 0x7f060036;
    public static final int assist_yellow = 0x7f060037;
    /**
     * The four background_ entries, 0x38 to 0x3b, order floating_ before material_ by their first
     * differing letter, then dark before light within each.
     */
    public static final int background_floating_material_dark = 0x7f060038;
    public static final int background_floating_material_light = 0x7f060039;
    public static final int background_material_dark = 0x7f06003a;
    public static final int background_material_light = 0x7f06003b;
    /**
     * bg sorts before black because 'g' is below 'l' at the second character, and black_66 follows
     * black as the longer string with the same prefix. Entry 0x3c is 60, so bg is 0x7f06003c,
     * decimal 2131099708.
     */
    public static final int bg = 0x7f06003c;
    public static final int black = 0x7f06003d;
    public static final int black_66 = 0x7f06003e;
    public static final int blank_background = 0x7f06003f;
    public static final int blue_dark = 0x7f060040;
    public static final int bright_foreground_disabled_material_dark = 0x7f060041;
    public static final int bright_foreground_disabled_material_light = 0x7f060042;
    public static final int bright_foreground_inverse_material_dark = 0x7f060043;
    public static final int bright_foreground_inverse_material_light = 0x7f060044;
    public static final int bright_foreground_material_dark = 0x7f060045;
    public static final int bright_foreground_material_light = 0x7f060046;
    public static final int browser_actions_bg_grey = 0x7f060047;
    public static final int browser_actions_divider_color = 0x7f060048;
    public static final int browser_actions_text_color = 0x7f060049;
    public static final int browser_actions_title_color = 0x7f06004a;
    public static final int button_material_dark = 0x7f06004b;
    public static final int button_material_light = 0x7f06004c;
    public static final int button_wrapper = 0x7f06004d;
    /**
     * The four cardview_ constants run 0x4e to 0x51. shadow_end_color precedes shadow_start_color
     * only because 'e' is below 's'; the numbering carries no meaning of start or end.
     */
    public static final int cardview_dark_background = 0x7f06004e;
    public static final int cardview_light_background = 0x7f06004f;
    public static final int cardview_shadow_end_color = 0x7f060050;
    public static final int cardview_shadow_start_color = 0x7f060051;
    public static final int challenge_bg_blue = 0x7f060052;
    public static final int checkbox_themeable_attribute_color = 0x7f060053;
    public static final int close_rewarded_button_background_color = 0x7f060054;
    public static final int close_rewarded_button_color = 0x7f060055;
    public static final int close_rewarded_dialog_background = 0x7f060056;
    public static final int close_rewarded_sub_title_color = 0x7f060057;
    public static final int close_rewarded_title_color = 0x7f060058;
    /**
     * Uppercase letters rank below the underscore, so colorAccent, colorNavigationBar,
     * colorPrimary and colorPrimaryDark (0x59 to 0x5c) all come before color_fill_bg at 0x5d, even
     * though color_ looks like the shorter prefix.
     */
    public static final int colorAccent = 0x7f060059;
    public static final int colorNavigationBar = 0x7f06005a;
    /**
     * Taking this value apart: (0x7f06005b >>> 24) is 0x7f, (0x7f06005b >>> 16) & 0xff is 0x06,
     * and 0x7f06005b & 0xffff is 0x5b, entry 91. The whole int is 2131099739.
     */
    public static final int colorPrimary = 0x7f06005b;
    public static final int colorPrimaryDark = 0x7f06005c;
    public static final int color_fill_bg = 0x7f06005d;
    public static final int color_main_bg_bottom = 0x7f06005e;
    public static final int color_try_it = 0x7f06005f;
    /**
     * Sixteen constants share this com_ prefix, entries 0x60 to 0x6f. The next name,
     * com_smart_login_code at 0x70, lands after all of them because 's' is above 'f' right after
     * the shared "com_".
     */
    public static final int com_facebook_blue = 0x7f060060;
    public static final int com_facebook_button_background_color = 0x7f060061;
    public static final int com_facebook_button_background_color_disabled = 0x7f060062;
    public static final int com_facebook_button_background_color_pressed = 0x7f060063;
    public static final int com_facebook_button_send_background_color = 0x7f060064;
    public static final int com_facebook_button_send_background_color_pressed = 0x7f060065;
    public static final int com_facebook_button_text_color = 0x7f060066;
    public static final int com_facebook_device_auth_text = 0x7f060067;
    public static final int com_facebook_likeboxcountview_border_color = 0x7f060068;
    public static final int com_facebook_likeboxcountview_text_color = 0x7f060069;
    public static final int com_facebook_likeview_text_color = 0x7f06006a;
    public static final int com_facebook_messenger_blue = 0x7f06006b;
    public static final int com_facebook_primary_button_disabled_text_color = 0x7f06006c;
    public static final int com_facebook_primary_button_pressed_text_color = 0x7f06006d;
    public static final int com_facebook_primary_button_text_color = 0x7f06006e;
    public static final int com_facebook_send_button_text_color = 0x7f06006f;
    public static final int com_smart_login_code = 0x7f060070;
    /**
     * The comment_ names, 0x71 to 0x77, sort after every com_ name because the underscore at the
     * fourth character is below 'm'. They sort before the common_ names because 'e' is below 'o'
     * at the fifth.
     */
    public static final int comment_et_comment_background = 0x7f060071;
    public static final int comment_et_comment_hint = 0x7f060072;
    public static final int comment_et_comment_hintColor = 0x7f060073;
    public static final int comment_et_comment_text = 0x7f060074;
    public static final int comment_iv_avatar_background = 0x7f060075;
    public static final int comment_tv_message_count_background = 0x7f060076;
    public static final int comment_view_top_line = 0x7f060077;
    /**
     * This common_ group holds eleven entries, 0x78 to 0x82. Every _dark variant comes before
     * every _light one, and the bare _dark name precedes _dark_default because it is a prefix of
     * it.
     */
    public static final int common_google_signin_btn_text_dark = 0x7f060078;
    public static final int common_google_signin_btn_text_dark_default = 0x7f060079;
    public static final int common_google_signin_btn_text_dark_disabled = 0x7f06007a;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f06007b;
    public static final int common_google_signin_btn_text_dark_pressed = 0x7f06007c;
    public static final int common_google_signin_btn_text_light = 0x7f06007d;
    public static final int common_google_signin_btn_text_light_default = 0x7f06007e;
    public static final int common_google_signin_btn_text_light_disabled = 0x7f06007f;
    public static final int common_google_signin_btn_text_light_focused = 0x7f060080;
    public static final int common_google_signin_btn_text_light_pressed = 0x7f060081;
    public static final int common_google_signin_btn_tint = 0x7f060082;
    public static final int context_pro_desc = 0x7f060083;
    /**
     * current_fill_color at 0x84 (132) comes after context_pro_desc because 'u' outranks 'o' at
     * the second character. Whether a name belongs to the app or to a library makes no difference
     * to its place in the sequence.
     */
    public static final int current_fill_color = 0x7f060084;
    public static final int daily_num = 0x7f060085;
    public static final int daily_sign_in_bg = 0x7f060086;
    public static final int daily_sign_in_reward_item_bg = 0x7f060087;
    public static final int dark_green = 0x7f060088;
    /**
     * The design_ block spans 38 entries, 0x89 to 0xae. Its design_dark_default_color_* run (0x8b
     * to 0x97) and its design_default_color_* run (0x98 to 0xa4) each hold 13 names with the same
     * suffixes in the same order, so a suffix at entry n in the first sits at n + 13 in the
     * second. This is a fact of the current names only, and adding a suffix to one run alone
     * breaks it.
     */
    public static final int design_bottom_navigation_shadow_color = 0x7f060089;
    public static final int design_box_stroke_color = 0x7f06008a;
    public static final int design_dark_default_color_background = 0x7f06008b;
    public static final int design_dark_default_color_error = 0x7f06008c;
    public static final int design_dark_default_color_on_background = 0x7f06008d;
    public static final int design_dark_default_color_on_error = 0x7f06008e;
    public static final int design_dark_default_color_on_primary = 0x7f06008f;
    public static final int design_dark_default_color_on_secondary = 0x7f060090;
    public static final int design_dark_default_color_on_surface = 0x7f060091;
    public static final int design_dark_default_color_primary = 0x7f060092;
    public static final int design_dark_default_color_primary_dark = 0x7f060093;
    public static final int design_dark_default_color_primary_variant = 0x7f060094;
    public static final int design_dark_default_color_secondary = 0x7f060095;
    public static final int design_dark_default_color_secondary_variant = 0x7f060096;
    public static final int design_dark_default_color_surface = 0x7f060097;
    public static final int design_default_color_background = 0x7f060098;
    public static final int design_default_color_error = 0x7f060099;
    public static final int design_default_color_on_background = 0x7f06009a;
    public static final int design_default_color_on_error = 0x7f06009b;
    public static final int design_default_color_on_primary = 0x7f06009c;
    public static final int design_default_color_on_secondary = 0x7f06009d;
    public static final int design_default_color_on_surface = 0x7f06009e;
    public static final int design_default_color_primary = 0x7f06009f;
    public static final int design_default_color_primary_dark = 0x7f0600a0;
    public static final int design_default_color_primary_variant = 0x7f0600a1;
    public static final int design_default_color_secondary = 0x7f0600a2;
    public static final int design_default_color_secondary_variant = 0x7f0600a3;
    public static final int design_default_color_surface = 0x7f0600a4;
    public static final int design_error = 0x7f0600a5;
    public static final int design_fab_shadow_end_color = 0x7f0600a6;
    public static final int design_fab_shadow_mid_color = 0x7f0600a7;
    public static final int design_fab_shadow_start_color = 0x7f0600a8;
    public static final int design_fab_stroke_end_inner_color = 0x7f0600a9;
    public static final int design_fab_stroke_end_outer_color = 0x7f0600aa;
    public static final int design_fab_stroke_top_inner_color = 0x7f0600ab;
    public static final int design_fab_stroke_top_outer_color = 0x7f0600ac;
    public static final int design_icon_tint = 0x7f0600ad;
    public static final int design_snackbar_background_color = 0x7f0600ae;
    /**
     * dialogFragment_ comes after design_ because 'i' outranks 'e' at the second character. Its
     * capital F (0x46) ranks below the underscore, so any dialog_ name would follow this whole
     * group. The group's 17 entries run 0xaf to 0xbf.
     */
    public static final int dialogFragment_comment_et_comment = 0x7f0600af;
    public static final int dialogFragment_comment_tv_comment = 0x7f0600b0;
    public static final int dialogFragment_comment_tv_date = 0x7f0600b1;
    public static final int dialogFragment_comment_tv_name = 0x7f0600b2;
    public static final int dialogFragment_comment_tv_reply_background = 0x7f0600b3;
    public static final int dialogFragment_comment_tv_reply_text = 0x7f0600b4;
    public static final int dialogFragment_comment_tv_title = 0x7f0600b5;
    public static final int dialogFragment_nickname_background = 0x7f0600b6;
    public static final int dialogFragment_nickname_cancle = 0x7f0600b7;
    public static final int dialogFragment_nickname_comment_half = 0x7f0600b8;
    public static final int dialogFragment_nickname_comment_max = 0x7f0600b9;
    public static final int dialogFragment_nickname_et = 0x7f0600ba;
    public static final int dialogFragment_nickname_et_background = 0x7f0600bb;
    public static final int dialogFragment_nickname_et_hint = 0x7f0600bc;
    public static final int dialogFragment_nickname_et_line = 0x7f0600bd;
    public static final int dialogFragment_nickname_et_text = 0x7f0600be;
    public static final int dialogFragment_nickname_title = 0x7f0600bf;
    /**
     * The four dim_foreground_ entries, 0xc0 to 0xc3, order disabled_material before plain
     * material because 'd' is below 'm', and dark before light inside each pair.
     */
    public static final int dim_foreground_disabled_material_dark = 0x7f0600c0;
    public static final int dim_foreground_disabled_material_light = 0x7f0600c1;
    public static final int dim_foreground_material_dark = 0x7f0600c2;
    public static final int dim_foreground_material_light = 0x7f0600c3;
    public static final int draw_pb_circle = 0x7f0600c4;
    public static final int enhance_tab_layout_select_color = 0x7f0600c5;
    public static final int error_color_material_dark = 0x7f0600c6;
    public static final int error_color_material_light = 0x7f0600c7;
    public static final int exit_text = 0x7f0600c8;
    public static final int finish_art_show_double_receive_bg = 0x7f0600c9;
    public static final int foreground_material_dark = 0x7f0600ca;
    public static final int foreground_material_light = 0x7f0600cb;
    public static final int fyber_accent = 0x7f0600cc;
    public static final int fyber_identifier_bg_color = 0x7f0600cd;
    public static final int fyber_white = 0x7f0600ce;
    public static final int gallery_fragment_selected_picture_type = 0x7f0600cf;
    public static final int gallery_tab_select = 0x7f0600d0;
    /**
     * The 23 gmts_ constants take 0xd1 to 0xe7. gmts_error precedes gmts_error_bg as its prefix,
     * and the digits in google_grey800 are compared as characters like any other letter.
     */
    public static final int gmts_admanager_primary_dark = 0x7f0600d1;
    public static final int gmts_admob_primary_dark = 0x7f0600d2;
    public static final int gmts_blue = 0x7f0600d3;
    public static final int gmts_blue_bg = 0x7f0600d4;
    public static final int gmts_button_bg = 0x7f0600d5;
    public static final int gmts_dark_background_inactive = 0x7f0600d6;
    public static final int gmts_dark_gray = 0x7f0600d7;
    public static final int gmts_dark_text_inactive = 0x7f0600d8;
    public static final int gmts_dark_text_primary = 0x7f0600d9;
    public static final int gmts_dark_text_secondary = 0x7f0600da;
    public static final int gmts_error = 0x7f0600db;
    public static final int gmts_error_bg = 0x7f0600dc;
    public static final int gmts_google_grey800 = 0x7f0600dd;
    public static final int gmts_light_gray = 0x7f0600de;
    public static final int gmts_light_text = 0x7f0600df;
    public static final int gmts_list_background = 0x7f0600e0;
    public static final int gmts_native_ad_frame = 0x7f0600e1;
    public static final int gmts_native_assets = 0x7f0600e2;
    public static final int gmts_ok = 0x7f0600e3;
    public static final int gmts_ok_bg = 0x7f0600e4;
    public static final int gmts_recycler_header = 0x7f0600e5;
    public static final int gmts_warning = 0x7f0600e6;
    public static final int gmts_warning_bg = 0x7f0600e7;
    /**
     * gray at 0xe8 and gray_59636E at 0xe9 are adjacent because one name is the prefix of the
     * other; they are two distinct resources with two distinct IDs.
     */
    public static final int gray = 0x7f0600e8;
    public static final int gray_59636E = 0x7f0600e9;
    public static final int highlighted_text_material_dark = 0x7f0600ea;
    public static final int highlighted_text_material_light = 0x7f0600eb;
    public static final int honor_pink = 0x7f0600ec;
    public static final int honor_task_progress = 0x7f0600ed;
    /**
     * Sixteen ia_ entries fill 0xee to 0xfd. The two iab_ names come right after, at 0xfe and
     * 0xff, because '_' is below 'b'. 0xff is 255, the largest index that fits one byte, and the
     * next field moves to 0x100 without touching the upper bytes, since the index field is 16 bits
     * wide.
     */
    public static final int ia_endcard_background = 0x7f0600ee;
    public static final int ia_endcard_gray = 0x7f0600ef;
    public static final int ia_fullscreen_background = 0x7f0600f0;
    public static final int ia_mraid_expanded_dimmed_bk = 0x7f0600f1;
    public static final int ia_overlay_bg_color = 0x7f0600f2;
    public static final int ia_overlay_stroke_color = 0x7f0600f3;
    public static final int ia_video_background_color = 0x7f0600f4;
    public static final int ia_video_overlay_stroke = 0x7f0600f5;
    public static final int ia_video_overlay_text = 0x7f0600f6;
    public static final int ia_video_overlay_text_background = 0x7f0600f7;
    public static final int ia_video_overlay_text_background_pressed = 0x7f0600f8;
    public static final int ia_video_overlay_text_shadow = 0x7f0600f9;
    public static final int ia_video_progressbar = 0x7f0600fa;
    public static final int ia_video_progressbar_background = 0x7f0600fb;
    public static final int ia_video_progressbar_green = 0x7f0600fc;
    public static final int ia_video_transparent_overlay = 0x7f0600fd;
    public static final int iab_color_primary = 0x7f0600fe;
    public static final int iab_color_primary_half_transparent = 0x7f0600ff;
    /**
     * Within the item_item_pro_ names, all three bg_ entries (0x100 to 0x102) come before first,
     * second and third (0x103 to 0x105) because 'b' is below 'f'. Inside each trio, first, second
     * and third are ordered by their letters, not by their meaning.
     */
    public static final int item_item_pro_bg_first = 0x7f060100;
    public static final int item_item_pro_bg_second = 0x7f060101;
    public static final int item_item_pro_bg_third = 0x7f060102;
    public static final int item_item_pro_first = 0x7f060103;
    public static final int item_item_pro_second = 0x7f060104;
    public static final int item_item_pro_third = 0x7f060105;
    public static final int item_light_gray_line = 0x7f060106;
    public static final int light_gray = 0x7f060107;
    public static final int link_text = 0x7f060108;
    /**
     * The main_ names occupy 0x109 to 0x10f. main_color precedes main_color_highlight and
     * main_color_primary_dark as their common prefix, and main_purple_blue ends the run on 'u'.
     */
    public static final int main_bg = 0x7f060109;
    public static final int main_color = 0x7f06010a;
    public static final int main_color_highlight = 0x7f06010b;
    public static final int main_color_primary_dark = 0x7f06010c;
    public static final int main_primary_subtitle = 0x7f06010d;
    public static final int main_primary_title = 0x7f06010e;
    public static final int main_purple_blue = 0x7f06010f;
    public static final int mask_bubble_num = 0x7f060110;
    public static final int mask_gray = 0x7f060111;
    /**
     * The material_ group has 22 entries, 0x112 to 0x127. blue_500 precedes blue_grey_800 because
     * '5' (0x35) is below 'g', so digits sort ahead of letters at the same position.
     */
    public static final int material_blue_500 = 0x7f060112;
    public static final int material_blue_grey_800 = 0x7f060113;
    public static final int material_blue_grey_900 = 0x7f060114;
    public static final int material_blue_grey_950 = 0x7f060115;
    public static final int material_deep_teal_200 = 0x7f060116;
    public static final int material_deep_teal_500 = 0x7f060117;
    public static final int material_grey_100 = 0x7f060118;
    public static final int material_grey_300 = 0x7f060119;
    /**
     * Character comparison puts "50" after "300" and before "600", so material_grey_50 is entry
     * 0x11a, between grey_300 at 0x119 and grey_600 at 0x11b. The numbers in the suffixes do not
     * decide the entry order.
     */
    public static final int material_grey_50 = 0x7f06011a;
    public static final int material_grey_600 = 0x7f06011b;
    public static final int material_grey_800 = 0x7f06011c;
    public static final int material_grey_850 = 0x7f06011d;
    public static final int material_grey_900 = 0x7f06011e;
    public static final int material_on_background_disabled = 0x7f06011f;
    public static final int material_on_background_emphasis_high_type = 0x7f060120;
    public static final int material_on_background_emphasis_medium = 0x7f060121;
    public static final int material_on_primary_disabled = 0x7f060122;
    public static final int material_on_primary_emphasis_high_type = 0x7f060123;
    public static final int material_on_primary_emphasis_medium = 0x7f060124;
    public static final int material_on_surface_disabled = 0x7f060125;
    public static final int material_on_surface_emphasis_high_type = 0x7f060126;
    public static final int material_on_surface_emphasis_medium = 0x7f060127;
    /**
     * The mbridge_ block is 50 constants long, 0x128 to 0x159. Hex-looking suffixes such as 999999
     * and cc000000 are only name text here and take part in ordering like any letters.
     */
    public static final int mbridge_black_alpha_50 = 0x7f060128;
    public static final int mbridge_cm_feedback_dialog_chice_bg_pressed = 0x7f060129;
    public static final int mbridge_cm_feedback_rb_text_color_color_list = 0x7f06012a;
    public static final int mbridge_color_999999 = 0x7f06012b;
    public static final int mbridge_color_cc000000 = 0x7f06012c;
    public static final int mbridge_common_white = 0x7f06012d;
    public static final int mbridge_cpb_blue = 0x7f06012e;
    public static final int mbridge_cpb_blue_dark = 0x7f06012f;
    public static final int mbridge_cpb_green = 0x7f060130;
    public static final int mbridge_cpb_green_dark = 0x7f060131;
    public static final int mbridge_cpb_grey = 0x7f060132;
    public static final int mbridge_cpb_red = 0x7f060133;
    public static final int mbridge_cpb_red_dark = 0x7f060134;
    public static final int mbridge_cpb_white = 0x7f060135;
    public static final int mbridge_dd_grey = 0x7f060136;
    public static final int mbridge_ee_grey = 0x7f060137;
    public static final int mbridge_interstitial_black = 0x7f060138;
    public static final int mbridge_interstitial_white = 0x7f060139;
    public static final int mbridge_more_offer_list_bg = 0x7f06013a;
    public static final int mbridge_nativex_cta_txt_nor = 0x7f06013b;
    public static final int mbridge_nativex_cta_txt_pre = 0x7f06013c;
    public static final int mbridge_nativex_land_cta_bg_nor = 0x7f06013d;
    public static final int mbridge_nativex_por_cta_bg_nor = 0x7f06013e;
    public static final int mbridge_nativex_por_cta_bg_pre = 0x7f06013f;
    public static final int mbridge_nativex_sound_bg = 0x7f060140;
    public static final int mbridge_reward_black = 0x7f060141;
    public static final int mbridge_reward_cta_bg = 0x7f060142;
    public static final int mbridge_reward_desc_textcolor = 0x7f060143;
    public static final int mbridge_reward_endcard_hor_bg = 0x7f060144;
    public static final int mbridge_reward_endcard_land_bg = 0x7f060145;
    public static final int mbridge_reward_endcard_line_bg = 0x7f060146;
    public static final int mbridge_reward_endcard_vast_bg = 0x7f060147;
    public static final int mbridge_reward_kiloo_background = 0x7f060148;
    public static final int mbridge_reward_layer_text_bg = 0x7f060149;
    public static final int mbridge_reward_minicard_bg = 0x7f06014a;
    /**
     * The trio six_black_transparent, ...1 and ...2 gets 0x14b, 0x14c and 0x14d, because the bare
     * name is the prefix of the other two and '1' is below '2'.
     */
    public static final int mbridge_reward_six_black_transparent = 0x7f06014b;
    public static final int mbridge_reward_six_black_transparent1 = 0x7f06014c;
    public static final int mbridge_reward_six_black_transparent2 = 0x7f06014d;
    public static final int mbridge_reward_title_textcolor = 0x7f06014e;
    public static final int mbridge_reward_white = 0x7f06014f;
    public static final int mbridge_video_common_alertview_bg = 0x7f060150;
    public static final int mbridge_video_common_alertview_cancel_button_bg_default = 0x7f060151;
    public static final int mbridge_video_common_alertview_cancel_button_bg_pressed = 0x7f060152;
    public static final int mbridge_video_common_alertview_cancel_button_textcolor = 0x7f060153;
    public static final int mbridge_video_common_alertview_confirm_button_bg_default = 0x7f060154;
    public static final int mbridge_video_common_alertview_confirm_button_bg_pressed = 0x7f060155;
    public static final int mbridge_video_common_alertview_confirm_button_textcolor = 0x7f060156;
    public static final int mbridge_video_common_alertview_content_textcolor = 0x7f060157;
    public static final int mbridge_video_common_alertview_feedback_rb_bg = 0x7f060158;
    public static final int mbridge_video_common_alertview_title_textcolor = 0x7f060159;
    /**
     * mine_fragment_Achievement_finish_schedule keeps its capital A. The A does not affect its
     * place, which is settled earlier by 'f' after mine_, putting it at 0x15b between
     * mine_empty_text and mine_round_rect.
     */
    public static final int mine_empty_text = 0x7f06015a;
    public static final int mine_fragment_Achievement_finish_schedule = 0x7f06015b;
    public static final int mine_round_rect = 0x7f06015c;
    public static final int mine_title = 0x7f06015d;
    /**
     * The mtrl_ block is 52 entries, 0x15e to 0x191. mtrl_bottom_nav_colored_* precedes
     * mtrl_bottom_nav_item_* because 'c' is below 'i', even though both belong to the same bottom
     * navigation family.
     */
    public static final int mtrl_bottom_nav_colored_item_tint = 0x7f06015e;
    public static final int mtrl_bottom_nav_colored_ripple_color = 0x7f06015f;
    public static final int mtrl_bottom_nav_item_tint = 0x7f060160;
    public static final int mtrl_bottom_nav_ripple_color = 0x7f060161;
    public static final int mtrl_btn_bg_color_selector = 0x7f060162;
    public static final int mtrl_btn_ripple_color = 0x7f060163;
    public static final int mtrl_btn_stroke_color_selector = 0x7f060164;
    public static final int mtrl_btn_text_btn_bg_color_selector = 0x7f060165;
    public static final int mtrl_btn_text_btn_ripple_color = 0x7f060166;
    public static final int mtrl_btn_text_color_disabled = 0x7f060167;
    public static final int mtrl_btn_text_color_selector = 0x7f060168;
    public static final int mtrl_btn_transparent_bg_color = 0x7f060169;
    public static final int mtrl_calendar_item_stroke_color = 0x7f06016a;
    public static final int mtrl_calendar_selected_range = 0x7f06016b;
    public static final int mtrl_card_view_foreground = 0x7f06016c;
    public static final int mtrl_card_view_ripple = 0x7f06016d;
    public static final int mtrl_chip_background_color = 0x7f06016e;
    public static final int mtrl_chip_close_icon_tint = 0x7f06016f;
    public static final int mtrl_chip_ripple_color = 0x7f060170;
    public static final int mtrl_chip_surface_color = 0x7f060171;
    public static final int mtrl_chip_text_color = 0x7f060172;
    public static final int mtrl_choice_chip_background_color = 0x7f060173;
    public static final int mtrl_choice_chip_ripple_color = 0x7f060174;
    public static final int mtrl_choice_chip_text_color = 0x7f060175;
    public static final int mtrl_error = 0x7f060176;
    public static final int mtrl_extended_fab_bg_color_selector = 0x7f060177;
    public static final int mtrl_extended_fab_ripple_color = 0x7f060178;
    public static final int mtrl_extended_fab_text_color_selector = 0x7f060179;
    public static final int mtrl_fab_ripple_color = 0x7f06017a;
    public static final int mtrl_filled_background_color = 0x7f06017b;
    public static final int mtrl_filled_icon_tint = 0x7f06017c;
    public static final int mtrl_filled_stroke_color = 0x7f06017d;
    public static final int mtrl_indicator_text_color = 0x7f06017e;
    public static final int mtrl_navigation_item_background_color = 0x7f06017f;
    public static final int mtrl_navigation_item_icon_tint = 0x7f060180;
    public static final int mtrl_navigation_item_text_color = 0x7f060181;
    public static final int mtrl_on_primary_text_btn_text_color_selector = 0x7f060182;
    public static final int mtrl_outlined_icon_tint = 0x7f060183;
    public static final int mtrl_outlined_stroke_color = 0x7f060184;
    public static final int mtrl_popupmenu_overlay_color = 0x7f060185;
    public static final int mtrl_scrim_color = 0x7f060186;
    public static final int mtrl_tabs_colored_ripple_color = 0x7f060187;
    public static final int mtrl_tabs_icon_color_selector = 0x7f060188;
    public static final int mtrl_tabs_icon_color_selector_colored = 0x7f060189;
    public static final int mtrl_tabs_legacy_text_color_selector = 0x7f06018a;
    public static final int mtrl_tabs_ripple_color = 0x7f06018b;
    public static final int mtrl_text_btn_text_color_selector = 0x7f06018c;
    public static final int mtrl_textinput_default_box_stroke_color = 0x7f06018d;
    public static final int mtrl_textinput_disabled_color = 0x7f06018e;
    public static final int mtrl_textinput_filled_box_default_background_color = 0x7f06018f;
    public static final int mtrl_textinput_focused_box_stroke_color = 0x7f060190;
    public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f060191;
    /**
     * noti_reminder_title_text at 0x192 precedes every notification_ name because '_' (0x5F) is
     * below 'f' (0x66) at the fifth character.
     */
    public static final int noti_reminder_title_text = 0x7f060192;
    public static final int notification_action_color_filter = 0x7f060193;
    public static final int notification_icon_bg_color = 0x7f060194;
    public static final int notification_material_background_media_default_color = 0x7f060195;
    public static final int novice_guide_main_color = 0x7f060196;
    public static final int novice_guide_mask_hint_color = 0x7f060197;
    public static final int novice_video_mask = 0x7f060198;
    public static final int orange = 0x7f060199;
    public static final int permission_slides_background = 0x7f06019a;
    public static final int price_text_gray = 0x7f06019b;
    /**
     * The primary_ names run dark_material, then material, then text_default and text_disabled,
     * from 0x19c to 0x1a3, following their first differing letters d, m and t.
     */
    public static final int primary_dark_material_dark = 0x7f06019c;
    public static final int primary_dark_material_light = 0x7f06019d;
    public static final int primary_material_dark = 0x7f06019e;
    public static final int primary_material_light = 0x7f06019f;
    public static final int primary_text_default_material_dark = 0x7f0601a0;
    public static final int primary_text_default_material_light = 0x7f0601a1;
    public static final int primary_text_disabled_material_dark = 0x7f0601a2;
    public static final int primary_text_disabled_material_light = 0x7f0601a3;
    /**
     * pro_ names land between primary_ and progress_: "pro" beats "pri" on 'o' over 'i', and
     * "pro_" beats "prog" because '_' is below 'g'.
     */
    public static final int pro_desc_txt = 0x7f0601a4;
    public static final int pro_price_title = 0x7f0601a5;
    public static final int pro_upgrade_yellow_light = 0x7f0601a6;
    public static final int pro_upgrade_yellow_slight = 0x7f0601a7;
    public static final int progress_bar_second_color = 0x7f0601a8;
    public static final int progress_round_color = 0x7f0601a9;
    /**
     * purple_200, 500 and 700 at 0x1aa to 0x1ac happen to sort in numeric order only because their
     * suffixes have the same number of digits.
     */
    public static final int purple_200 = 0x7f0601aa;
    public static final int purple_500 = 0x7f0601ab;
    public static final int purple_700 = 0x7f0601ac;
    public static final int red = 0x7f0601ad;
    public static final int red_dark = 0x7f0601ae;
    public static final int reward_ad_round = 0x7f0601af;
    public static final int ripple_material_dark = 0x7f0601b0;
    public static final int ripple_material_light = 0x7f0601b1;
    public static final int round_color = 0x7f0601b2;
    /**
     * runtimePermissionColorPrimary at 0x1b3 follows round_color because 'u' outranks 'o', and it
     * precedes runtimePermissionColorPrimaryDark because it is that name's prefix.
     */
    public static final int runtimePermissionColorPrimary = 0x7f0601b3;
    public static final int runtimePermissionColorPrimaryDark = 0x7f0601b4;
    public static final int secondary_text_default_material_dark = 0x7f0601b5;
    public static final int secondary_text_default_material_light = 0x7f0601b6;
    public static final int secondary_text_disabled_material_dark = 0x7f0601b7;
    public static final int secondary_text_disabled_material_light = 0x7f0601b8;
    /**
     * Five selector_color_ constants fill 0x1b9 to 0x1bd. The word selector in a name gives the ID
     * no special form; it is numbered like every other entry.
     */
    public static final int selector_color_challenge_detail_button = 0x7f0601b9;
    public static final int selector_color_exit_dislike = 0x7f0601ba;
    public static final int selector_color_honor_task_item_reward = 0x7f0601bb;
    public static final int selector_color_personal_preference_tag_item = 0x7f0601bc;
    public static final int selector_color_unlock_art_loading_watch = 0x7f0601bd;
    public static final int setting_bg = 0x7f0601be;
    public static final int setting_title = 0x7f0601bf;
    public static final int show_art_bg = 0x7f0601c0;
    public static final int step_content = 0x7f0601c1;
    public static final int step_title = 0x7f0601c2;
    public static final int store_exchange_gold_selected = 0x7f0601c3;
    public static final int store_exchange_gold_unselected = 0x7f0601c4;
    public static final int store_exchange_item_bg = 0x7f0601c5;
    public static final int store_title_video_bg = 0x7f0601c6;
    /**
     * The six switch_thumb_ entries, 0x1c7 to 0x1cc, order disabled, then plain material, then
     * normal, with dark before light inside each pair.
     */
    public static final int switch_thumb_disabled_material_dark = 0x7f0601c7;
    public static final int switch_thumb_disabled_material_light = 0x7f0601c8;
    public static final int switch_thumb_material_dark = 0x7f0601c9;
    public static final int switch_thumb_material_light = 0x7f0601ca;
    public static final int switch_thumb_normal_material_dark = 0x7f0601cb;
    public static final int switch_thumb_normal_material_light = 0x7f0601cc;
    /**
     * teal_ comes before test_ because 'a' is below 's', so test_mtrl_calendar_day and its
     * _selected sibling sit at 0x1cf and 0x1d0, far from the mtrl_ block.
     */
    public static final int teal_200 = 0x7f0601cd;
    public static final int teal_700 = 0x7f0601ce;
    public static final int test_mtrl_calendar_day = 0x7f0601cf;
    public static final int test_mtrl_calendar_day_selected = 0x7f0601d0;
    public static final int text_explore_bottom = 0x7f0601d1;
    public static final int text_gray = 0x7f0601d2;
    public static final int text_light_gray = 0x7f0601d3;
    public static final int text_title = 0x7f0601d4;
    /**
     * The th_ block is the largest here, 85 constants from 0x1d5 to 0x229. th_ also precedes
     * title_main_black at 0x22a because 'h' is below 'i'.
     */
    public static final int th_accent = 0x7f0601d5;
    public static final int th_ads_placeholder_bg = 0x7f0601d6;
    public static final int th_bg_black_select_h = 0x7f0601d7;
    public static final int th_bg_default_button_select = 0x7f0601d8;
    public static final int th_bg_dialog_list_item_h = 0x7f0601d9;
    public static final int th_bg_dialpad_cell_default_h = 0x7f0601da;
    public static final int th_bg_dialpad_cell_primary_h = 0x7f0601db;
    public static final int th_bg_ripple_button = 0x7f0601dc;
    public static final int th_bg_ripple_h = 0x7f0601dd;
    public static final int th_bg_tip_mask = 0x7f0601de;
    public static final int th_bottom_bar_bg = 0x7f0601df;
    public static final int th_bottom_bar_button = 0x7f0601e0;
    public static final int th_bottom_bar_line = 0x7f0601e1;
    public static final int th_bottom_bar_top_line = 0x7f0601e2;
    public static final int th_button_disabled = 0x7f0601e3;
    public static final int th_button_text_default = 0x7f0601e4;
    public static final int th_card_bg = 0x7f0601e5;
    public static final int th_clickable_span = 0x7f0601e6;
    public static final int th_color_highlight_comment_select = 0x7f0601e7;
    public static final int th_color_highlight_title_select = 0x7f0601e8;
    public static final int th_color_mini_btn_orange_select = 0x7f0601e9;
    public static final int th_color_mini_btn_primary_select = 0x7f0601ea;
    public static final int th_content_bg = 0x7f0601eb;
    public static final int th_content_bg_h = 0x7f0601ec;
    public static final int th_control_on_bg = 0x7f0601ed;
    public static final int th_dialog_button_bg = 0x7f0601ee;
    public static final int th_dialog_button_bg_h = 0x7f0601ef;
    public static final int th_dialog_button_border = 0x7f0601f0;
    public static final int th_dialog_button_text = 0x7f0601f1;
    public static final int th_dialog_content_bg = 0x7f0601f2;
    public static final int th_dialog_content_text = 0x7f0601f3;
    public static final int th_dialog_list_desc_text = 0x7f0601f4;
    public static final int th_dialog_title_text = 0x7f0601f5;
    public static final int th_floating_actions_menu_mask = 0x7f0601f6;
    public static final int th_highlight_dot = 0x7f0601f7;
    /**
     * The four th_holo_ entries, 0x1f8 to 0x1fb, run blue, green, orange, red purely by first
     * letter.
     */
    public static final int th_holo_blue_bright = 0x7f0601f8;
    public static final int th_holo_green_light = 0x7f0601f9;
    public static final int th_holo_orange_light = 0x7f0601fa;
    public static final int th_holo_red_light = 0x7f0601fb;
    public static final int th_list_divider = 0x7f0601fc;
    public static final int th_list_header_divider = 0x7f0601fd;
    public static final int th_list_item_comment_text = 0x7f0601fe;
    public static final int th_list_item_text = 0x7f0601ff;
    public static final int th_menu_bg_color = 0x7f060200;
    public static final int th_menu_bg_color_h = 0x7f060201;
    public static final int th_menu_front_color = 0x7f060202;
    /**
     * The five th_meta_ names show prefix ordering at work: light_gray at 0x205 comes before
     * light_gray_black at 0x206 and light_gray_dark at 0x207.
     */
    public static final int th_meta_gray_black = 0x7f060203;
    public static final int th_meta_light_black = 0x7f060204;
    public static final int th_meta_light_gray = 0x7f060205;
    public static final int th_meta_light_gray_black = 0x7f060206;
    public static final int th_meta_light_gray_dark = 0x7f060207;
    public static final int th_primary = 0x7f060208;
    public static final int th_primary_dark = 0x7f060209;
    public static final int th_primary_highlight = 0x7f06020a;
    public static final int th_secondary = 0x7f06020b;
    public static final int th_secondary_dark = 0x7f06020c;
    public static final int th_secondary_highlight = 0x7f06020d;
    public static final int th_section_title_text = 0x7f06020e;
    public static final int th_tab_bg = 0x7f06020f;
    public static final int th_tab_highlight = 0x7f060210;
    public static final int th_tab_icon = 0x7f060211;
    public static final int th_tab_icon_h = 0x7f060212;
    public static final int th_tab_normal = 0x7f060213;
    public static final int th_tab_top_line = 0x7f060214;
    public static final int th_text_dark = 0x7f060215;
    public static final int th_text_gray = 0x7f060216;
    public static final int th_text_light_gray = 0x7f060217;
    public static final int th_text_primary = 0x7f060218;
    public static final int th_text_quaternary = 0x7f060219;
    public static final int th_text_red = 0x7f06021a;
    public static final int th_text_secondary = 0x7f06021b;
    public static final int th_text_tertiary = 0x7f06021c;
    public static final int th_thinklist_bg = 0x7f06021d;
    public static final int th_title_bar_edit_title_bg = 0x7f06021e;
    public static final int th_title_bar_edit_title_button = 0x7f06021f;
    public static final int th_title_bar_edit_title_text = 0x7f060220;
    public static final int th_title_bar_subtitle_text = 0x7f060221;
    public static final int th_title_bar_title_bg = 0x7f060222;
    public static final int th_title_bar_title_button = 0x7f060223;
    public static final int th_title_bar_title_text = 0x7f060224;
    public static final int th_title_button_bg_h = 0x7f060225;
    /**
     * th_toggle_button_bg_on at 0x227 and toggle_button_bg_on at 0x22b are different names with
     * different entries. Nothing ties the two IDs together, so changing one resource leaves the
     * other unchanged.
     */
    public static final int th_toggle_button_bg_off = 0x7f060226;
    public static final int th_toggle_button_bg_on = 0x7f060227;
    public static final int th_toggle_button_hold_off = 0x7f060228;
    public static final int th_window_background_color = 0x7f060229;
    public static final int title_main_black = 0x7f06022a;
    public static final int toggle_button_bg_on = 0x7f06022b;
    public static final int toolbar_default_gray = 0x7f06022c;
    public static final int tooltip_background_dark = 0x7f06022d;
    public static final int tooltip_background_light = 0x7f06022e;
    /**
     * transparent, transparent_background and transparent_black take 0x22f to 0x231, with the bare
     * name first as the shared prefix.
     */
    public static final int transparent = 0x7f06022f;
    public static final int transparent_background = 0x7f060230;
    public static final int transparent_black = 0x7f060231;
    /**
     * The tt_ block runs 54 entries, 0x232 to 0x267, and its suffixes follow the same
     * character-by-character rule as every other group.
     */
    public static final int tt_black = 0x7f060232;
    public static final int tt_cancle_bg = 0x7f060233;
    public static final int tt_divider = 0x7f060234;
    public static final int tt_download_app_name = 0x7f060235;
    public static final int tt_download_bar_background = 0x7f060236;
    public static final int tt_download_bar_background_new = 0x7f060237;
    public static final int tt_download_text_background = 0x7f060238;
    public static final int tt_draw_btn_back = 0x7f060239;
    public static final int tt_full_interaction_bar_background = 0x7f06023a;
    public static final int tt_full_interaction_dialog_background = 0x7f06023b;
    public static final int tt_full_screen_skip_bg = 0x7f06023c;
    public static final int tt_full_status_bar_color = 0x7f06023d;
    public static final int tt_header_font = 0x7f06023e;
    public static final int tt_heise3 = 0x7f06023f;
    public static final int tt_listview = 0x7f060240;
    public static final int tt_listview_press = 0x7f060241;
    public static final int tt_rating_comment = 0x7f060242;
    public static final int tt_rating_comment_vertical = 0x7f060243;
    public static final int tt_rating_star = 0x7f060244;
    public static final int tt_skip_red = 0x7f060245;
    public static final int tt_ssxinbaise4 = 0x7f060246;
    public static final int tt_ssxinbaise4_press = 0x7f060247;
    public static final int tt_ssxinheihui3 = 0x7f060248;
    public static final int tt_ssxinhongse1 = 0x7f060249;
    /**
     * The digit suffixes order by characters: mian1 (0x24a), mian11 (0x24b), mian15 (0x24c), then
     * mian6 (0x24d), mian7 and mian8. A new mian2 would therefore fall between mian15 and mian6.
     */
    public static final int tt_ssxinmian1 = 0x7f06024a;
    public static final int tt_ssxinmian11 = 0x7f06024b;
    public static final int tt_ssxinmian15 = 0x7f06024c;
    public static final int tt_ssxinmian6 = 0x7f06024d;
    public static final int tt_ssxinmian7 = 0x7f06024e;
    public static final int tt_ssxinmian8 = 0x7f06024f;
    public static final int tt_ssxinxian11 = 0x7f060250;
    public static final int tt_ssxinxian11_selected = 0x7f060251;
    public static final int tt_ssxinxian3 = 0x7f060252;
    public static final int tt_ssxinxian3_press = 0x7f060253;
    public static final int tt_ssxinzi12 = 0x7f060254;
    public static final int tt_ssxinzi15 = 0x7f060255;
    public static final int tt_ssxinzi4 = 0x7f060256;
    public static final int tt_ssxinzi9 = 0x7f060257;
    public static final int tt_text_font = 0x7f060258;
    public static final int tt_titlebar_background_dark = 0x7f060259;
    public static final int tt_titlebar_background_ffffff = 0x7f06025a;
    public static final int tt_titlebar_background_light = 0x7f06025b;
    public static final int tt_trans_black = 0x7f06025c;
    public static final int tt_trans_half_black = 0x7f06025d;
    public static final int tt_transparent = 0x7f06025e;
    public static final int tt_video_player_text = 0x7f06025f;
    public static final int tt_video_player_text_withoutnight = 0x7f060260;
    public static final int tt_video_playerbg_color = 0x7f060261;
    public static final int tt_video_shadow_color = 0x7f060262;
    public static final int tt_video_shaoow_color_fullscreen = 0x7f060263;
    public static final int tt_video_time_color = 0x7f060264;
    public static final int tt_video_traffic_tip_background_color = 0x7f060265;
    public static final int tt_video_transparent = 0x7f060266;
    public static final int tt_white = 0x7f060267;
    /**
     * The tw__ names use a double underscore and fill 0x268 to 0x27e, 23 entries, after every tt_
     * name because 'w' outranks 't' at the second character.
     */
    public static final int tw__black_opacity_10 = 0x7f060268;
    public static final int tw__blue_default = 0x7f060269;
    public static final int tw__blue_pressed = 0x7f06026a;
    public static final int tw__composer_black = 0x7f06026b;
    public static final int tw__composer_blue = 0x7f06026c;
    public static final int tw__composer_blue_text = 0x7f06026d;
    public static final int tw__composer_deep_gray = 0x7f06026e;
    public static final int tw__composer_light_gray = 0x7f06026f;
    public static final int tw__composer_red = 0x7f060270;
    public static final int tw__composer_white = 0x7f060271;
    public static final int tw__cta_border_color = 0x7f060272;
    public static final int tw__cta_text_color = 0x7f060273;
    public static final int tw__light_gray = 0x7f060274;
    public static final int tw__seekbar_thumb_inner_color = 0x7f060275;
    public static final int tw__seekbar_thumb_outer_color = 0x7f060276;
    public static final int tw__solid_white = 0x7f060277;
    public static final int tw__tweet_action_color = 0x7f060278;
    public static final int tw__tweet_action_dark_highlight_color = 0x7f060279;
    public static final int tw__tweet_action_light_highlight_color = 0x7f06027a;
    public static final int tw__tweet_dark_container_bg_color = 0x7f06027b;
    public static final int tw__tweet_dark_primary_text_color = 0x7f06027c;
    public static final int tw__tweet_light_container_bg_color = 0x7f06027d;
    public static final int tw__tweet_light_primary_text_color = 0x7f06027e;
    /**
     * user_preference_select_picture at 0x27f and version_text at 0x280 show that even unrelated
     * single names take the next free index in strict name order.
     */
    public static final int user_preference_select_picture = 0x7f06027f;
    public static final int version_text = 0x7f060280;
    public static final int view_board = 0x7f060281;
    public static final int view_divider = 0x7f060282;
    /**
     * This is the last entry, 0x283 or 643, so the class holds 644 constants; the value is
     * 2131100291. Under the same numbering, a name sorting earlier than any existing one shifts
     * every later entry up by one. An ID stored outside the process, or compiled into another
     * class, can then refer to a different name.
     */
    public static final int white = 0x7f060283;
}
