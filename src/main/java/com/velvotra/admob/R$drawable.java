/*
 * Maps drawable names to fixed integer identifiers so that other code can hand a named constant,
 * rather than a raw number, to Android resource lookups. Every field is a static final int, so
 * callers read values straight from the class and never need an instance. The values follow the
 * Android resource identifier layout, with package and type in the upper 16 bits and an entry
 * index in the lower 16 bits. All of them share the upper half 0x7f08, and they rise in the same
 * order as the alphabetically sorted field names.
 */
package com.velvotra.admob;

/**
 * The class is final and holds no instance state, and every field is a compile-time constant. Java
 * copies such constants into each class that references them when that class is compiled. Changing
 * a value here therefore does not reach callers built against the old value until those callers
 * are rebuilt too.
 */
public final class R$drawable
{
	/**
	 * Each value is 0x7f08 in the upper half joined to an entry index below it, so this first
	 * field has index 0x002f, which is 47. The indices start at 0x002f rather than zero, and the
	 * list is not contiguous, so a gap between neighbouring values is normal.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08002f;
	/**
	 * Within the abc_ group each field is exactly one above the previous one: 0x7f08002f, then
	 * 0x7f080030, and so on for 79 entries up to abc_vector_test at 0x7f08007d. That run ends
	 * there, so no code should compute an identifier by adding an offset to another field.
	 */
	public static final int abc_action_bar_item_background_material = 0x7f080030;
	public static final int abc_btn_borderless_material = 0x7f080031;
	public static final int abc_btn_check_material = 0x7f080032;
	public static final int abc_btn_check_material_anim = 0x7f080033;
	public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080034;
	public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080035;
	public static final int abc_btn_colored_material = 0x7f080036;
	public static final int abc_btn_default_mtrl_shape = 0x7f080037;
	public static final int abc_btn_radio_material = 0x7f080038;
	public static final int abc_btn_radio_material_anim = 0x7f080039;
	public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08003a;
	public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08003b;
	public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08003c;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08003d;
	public static final int abc_cab_background_internal_bg = 0x7f08003e;
	public static final int abc_cab_background_top_material = 0x7f08003f;
	public static final int abc_cab_background_top_mtrl_alpha = 0x7f080040;
	public static final int abc_control_background_material = 0x7f080041;
	public static final int abc_dialog_material_background = 0x7f080042;
	public static final int abc_edit_text_material = 0x7f080043;
	public static final int abc_ic_ab_back_material = 0x7f080044;
	public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080045;
	public static final int abc_ic_clear_material = 0x7f080046;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080047;
	public static final int abc_ic_go_search_api_material = 0x7f080048;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080049;
	public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08004a;
	public static final int abc_ic_menu_overflow_material = 0x7f08004b;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08004c;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08004d;
	public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08004e;
	public static final int abc_ic_search_api_material = 0x7f08004f;
	public static final int abc_ic_voice_search_api_material = 0x7f080050;
	public static final int abc_item_background_holo_dark = 0x7f080051;
	public static final int abc_item_background_holo_light = 0x7f080052;
	public static final int abc_list_divider_material = 0x7f080053;
	public static final int abc_list_divider_mtrl_alpha = 0x7f080054;
	public static final int abc_list_focused_holo = 0x7f080055;
	public static final int abc_list_longpressed_holo = 0x7f080056;
	public static final int abc_list_pressed_holo_dark = 0x7f080057;
	public static final int abc_list_pressed_holo_light = 0x7f080058;
	public static final int abc_list_selector_background_transition_holo_dark = 0x7f080059;
	public static final int abc_list_selector_background_transition_holo_light = 0x7f08005a;
	public static final int abc_list_selector_disabled_holo_dark = 0x7f08005b;
	public static final int abc_list_selector_disabled_holo_light = 0x7f08005c;
	public static final int abc_list_selector_holo_dark = 0x7f08005d;
	public static final int abc_list_selector_holo_light = 0x7f08005e;
	public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08005f;
	public static final int abc_popup_background_mtrl_mult = 0x7f080060;
	public static final int abc_ratingbar_indicator_material = 0x7f080061;
	public static final int abc_ratingbar_material = 0x7f080062;
	public static final int abc_ratingbar_small_material = 0x7f080063;
	public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080064;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080065;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080066;
	public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080067;
	public static final int abc_scrubber_track_mtrl_alpha = 0x7f080068;
	public static final int abc_seekbar_thumb_material = 0x7f080069;
	public static final int abc_seekbar_tick_mark_material = 0x7f08006a;
	public static final int abc_seekbar_track_material = 0x7f08006b;
	public static final int abc_spinner_mtrl_am_alpha = 0x7f08006c;
	public static final int abc_spinner_textfield_background_material = 0x7f08006d;
	public static final int abc_star_black_48dp = 0x7f08006e;
	public static final int abc_star_half_black_48dp = 0x7f08006f;
	public static final int abc_switch_thumb_material = 0x7f080070;
	public static final int abc_switch_track_mtrl_alpha = 0x7f080071;
	public static final int abc_tab_indicator_material = 0x7f080072;
	public static final int abc_tab_indicator_mtrl_alpha = 0x7f080073;
	public static final int abc_text_cursor_material = 0x7f080074;
	public static final int abc_text_select_handle_left_mtrl = 0x7f080075;
	public static final int abc_text_select_handle_middle_mtrl = 0x7f080076;
	public static final int abc_text_select_handle_right_mtrl = 0x7f080077;
	public static final int abc_textfield_activated_mtrl_alpha = 0x7f080078;
	public static final int abc_textfield_default_mtrl_alpha = 0x7f080079;
	public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08007a;
	public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08007b;
	public static final int abc_textfield_search_material = 0x7f08007c;
	public static final int abc_vector_test = 0x7f08007d;
	/**
	 * The sequence skips one index here. abc_vector_test is 0x7f08007d, and adding one gives
	 * 0x7f08007e, which matches no field in this class, while this field is 0x7f08007f. Reading
	 * identifiers from the named fields, instead of deriving them from each other, avoids landing
	 * on such a missing value.
	 */
	public static final int admob_close_button_black_circle_white_cross = 0x7f08007f;
	public static final int admob_close_button_white_circle_black_cross = 0x7f080080;
	/**
	 * A larger jump comes before this field, from 0x7f080080 to 0x7f0800fe, a difference of 0x7e
	 * or 126. The name order still holds across the jump, since "admob" sorts before "avd", so
	 * ordering by name and ordering by value agree here as they do elsewhere in the class.
	 */
	public static final int avd_hide_password = 0x7f0800fe;
	public static final int avd_show_password = 0x7f0800ff;
	public static final int btn_checkbox_checked_mtrl = 0x7f080118;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080119;
	public static final int btn_checkbox_unchecked_mtrl = 0x7f08011a;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08011b;
	/**
	 * Index 0x11c is skipped between the last btn_checkbox field at 0x7f08011b and this one at
	 * 0x7f08011d. Within each half, the four checkbox values and the four radio values are
	 * consecutive.
	 */
	public static final int btn_radio_off_mtrl = 0x7f08011d;
	public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08011e;
	public static final int btn_radio_on_mtrl = 0x7f08011f;
	public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080120;
	/**
	 * From here through design_snackbar_background at 0x7f080155 the values run without gaps:
	 * 0x155 minus 0x13d is 0x18, or 24, so the run covers 25 fields.
	 */
	public static final int common_full_open_on_phone = 0x7f08013d;
	public static final int common_google_signin_btn_icon_dark = 0x7f08013e;
	public static final int common_google_signin_btn_icon_dark_focused = 0x7f08013f;
	public static final int common_google_signin_btn_icon_dark_normal = 0x7f080140;
	public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f080141;
	public static final int common_google_signin_btn_icon_disabled = 0x7f080142;
	public static final int common_google_signin_btn_icon_light = 0x7f080143;
	public static final int common_google_signin_btn_icon_light_focused = 0x7f080144;
	public static final int common_google_signin_btn_icon_light_normal = 0x7f080145;
	public static final int common_google_signin_btn_icon_light_normal_background = 0x7f080146;
	public static final int common_google_signin_btn_text_dark = 0x7f080147;
	public static final int common_google_signin_btn_text_dark_focused = 0x7f080148;
	public static final int common_google_signin_btn_text_dark_normal = 0x7f080149;
	public static final int common_google_signin_btn_text_dark_normal_background = 0x7f08014a;
	public static final int common_google_signin_btn_text_disabled = 0x7f08014b;
	public static final int common_google_signin_btn_text_light = 0x7f08014c;
	public static final int common_google_signin_btn_text_light_focused = 0x7f08014d;
	public static final int common_google_signin_btn_text_light_normal = 0x7f08014e;
	public static final int common_google_signin_btn_text_light_normal_background = 0x7f08014f;
	public static final int design_bottom_navigation_item_background = 0x7f080150;
	public static final int design_fab_background = 0x7f080151;
	public static final int design_ic_visibility = 0x7f080152;
	public static final int design_ic_visibility_off = 0x7f080153;
	public static final int design_password_eye = 0x7f080154;
	public static final int design_snackbar_background = 0x7f080155;
	/**
	 * The gmts_ group starts six indices past the last design_ field, 0x7f080155 to 0x7f08015c.
	 * From here the values stay consecutive through googleg_standard_color_18 at 0x7f08017e, 35
	 * fields in all.
	 */
	public static final int gmts_ad_sources_icon = 0x7f08015c;
	public static final int gmts_ad_sources_icon_v2 = 0x7f08015d;
	public static final int gmts_blank_bg_radius = 0x7f08015e;
	public static final int gmts_blank_bg_selector_sml = 0x7f08015f;
	public static final int gmts_button_bg = 0x7f080160;
	public static final int gmts_button_bg_blue = 0x7f080161;
	public static final int gmts_button_bg_inset = 0x7f080162;
	public static final int gmts_button_bg_inset_disabled = 0x7f080163;
	public static final int gmts_button_bg_radius = 0x7f080164;
	public static final int gmts_button_bg_radius_disabled = 0x7f080165;
	public static final int gmts_button_bg_selector_sml = 0x7f080166;
	public static final int gmts_button_text_selector = 0x7f080167;
	public static final int gmts_caption_background = 0x7f080168;
	public static final int gmts_cb_selector = 0x7f080169;
	public static final int gmts_circle = 0x7f08016a;
	public static final int gmts_dialog_background = 0x7f08016b;
	public static final int gmts_native_ad_frame = 0x7f08016c;
	public static final int gmts_quantum_ic_check_circle_white_24 = 0x7f08016d;
	public static final int gmts_quantum_ic_chevron_left_white_24 = 0x7f08016e;
	public static final int gmts_quantum_ic_chevron_right_white_24 = 0x7f08016f;
	public static final int gmts_quantum_ic_close_white_24 = 0x7f080170;
	public static final int gmts_quantum_ic_error_white_24 = 0x7f080171;
	public static final int gmts_quantum_ic_info_grey_24 = 0x7f080172;
	public static final int gmts_quantum_ic_info_white_24 = 0x7f080173;
	public static final int gmts_quantum_ic_progress_activity_white_24 = 0x7f080174;
	public static final int gmts_quantum_ic_sdk_white_24 = 0x7f080175;
	public static final int gmts_quantum_ic_search_white_24 = 0x7f080176;
	public static final int gmts_quantum_ic_settings_input_component_white_24 = 0x7f080177;
	public static final int gmts_quantum_ic_signal_wifi_off_white_24 = 0x7f080178;
	public static final int gmts_quantum_ic_visibility_white_24 = 0x7f080179;
	public static final int gmts_quantum_ic_warning_vd_black_24 = 0x7f08017a;
	public static final int gmts_quantum_ic_warning_white_24 = 0x7f08017b;
	public static final int gmts_side_nav_bar = 0x7f08017c;
	public static final int googleg_disabled_color_18 = 0x7f08017d;
	public static final int googleg_standard_color_18 = 0x7f08017e;
	/**
	 * The ic_ fields are sparse, with gaps of varying size. For example, ic_calendar_black_24dp at
	 * 0x7f08019a and ic_clear_black_24dp at 0x7f0801aa differ by 0x10, or 16. Only the left and
	 * right arrows, the up and down arrows, and the four ic_mtrl fields sit on adjacent indices.
	 */
	public static final int ic_calendar_black_24dp = 0x7f08019a;
	public static final int ic_clear_black_24dp = 0x7f0801aa;
	public static final int ic_edit_black_24dp = 0x7f0801c8;
	public static final int ic_keyboard_arrow_left_black_24dp = 0x7f0801d2;
	public static final int ic_keyboard_arrow_right_black_24dp = 0x7f0801d3;
	public static final int ic_menu_arrow_down_black_24dp = 0x7f0801e1;
	public static final int ic_menu_arrow_up_black_24dp = 0x7f0801e2;
	public static final int ic_mtrl_checked_circle = 0x7f0801e6;
	public static final int ic_mtrl_chip_checked_black = 0x7f0801e7;
	public static final int ic_mtrl_chip_checked_circle = 0x7f0801e8;
	public static final int ic_mtrl_chip_close_circle = 0x7f0801e9;
	/**
	 * The values jump from 0x7f0801e9 to 0x7f080385 here. From this field they run without gaps
	 * through notify_panel_notification_icon_bg at 0x7f08039a, 22 fields, since 0x39a minus 0x385
	 * is 0x15, or 21.
	 */
	public static final int mtrl_dialog_background = 0x7f080385;
	public static final int mtrl_dropdown_arrow = 0x7f080386;
	public static final int mtrl_ic_arrow_drop_down = 0x7f080387;
	public static final int mtrl_ic_arrow_drop_up = 0x7f080388;
	public static final int mtrl_ic_cancel = 0x7f080389;
	public static final int mtrl_ic_error = 0x7f08038a;
	public static final int mtrl_popupmenu_background = 0x7f08038b;
	public static final int mtrl_popupmenu_background_dark = 0x7f08038c;
	public static final int mtrl_tabs_default_indicator = 0x7f08038d;
	public static final int navigation_empty_icon = 0x7f08038e;
	/**
	 * The sorting is by character, so notification_ comes before notify_: the names first differ
	 * at "i" versus "y", and the values follow that order, 0x7f08038f up to 0x7f08039a.
	 */
	public static final int notification_action_background = 0x7f08038f;
	public static final int notification_bg = 0x7f080390;
	public static final int notification_bg_low = 0x7f080391;
	public static final int notification_bg_low_normal = 0x7f080392;
	public static final int notification_bg_low_pressed = 0x7f080393;
	public static final int notification_bg_normal = 0x7f080394;
	public static final int notification_bg_normal_pressed = 0x7f080395;
	public static final int notification_icon_background = 0x7f080396;
	public static final int notification_template_icon_bg = 0x7f080397;
	public static final int notification_template_icon_low_bg = 0x7f080398;
	public static final int notification_tile_bg = 0x7f080399;
	public static final int notify_panel_notification_icon_bg = 0x7f08039a;
	/**
	 * Another jump leads to this pair, from 0x7f08039a to 0x7f0804cb. The two test_ fields are
	 * adjacent, 0x7f0804cb and 0x7f0804cc.
	 */
	public static final int test_custom_background = 0x7f0804cb;
	public static final int test_level_drawable = 0x7f0804cc;
	/**
	 * These two fields hold the largest values in the class, 0x7f080524 and 0x7f080525, so entry
	 * index 0x0525, or 1317, is the highest. All values lie between 0x7f08002f and 0x7f080525, and
	 * every one keeps the shared 0x7f08 upper half.
	 */
	public static final int tooltip_frame_dark = 0x7f080524;
	public static final int tooltip_frame_light = 0x7f080525;

	/**
	 * The constructor is empty, and an instance would carry no data of its own because every
	 * member is static. Callers reach the constants through the class name, so creating an
	 * instance adds nothing.
	 */
	public R$drawable()
	{
	}
}
