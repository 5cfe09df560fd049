/*
 * Maps drawable names to fixed int identifiers so that other code can refer to each drawable
 * through a named constant instead of a raw number. Every member is a public static final int set
 * from a hex literal, so the class holds no changing state and needs no instance or call order;
 * callers only read fields. Because each initializer is a constant expression, the Java compiler
 * copies the value into every class that reads it, so a changed value reaches those classes only
 * after they are recompiled. Each field holds a different value, and every value is positive
 * because each literal begins with 0x7f, below the int sign bit.
 */
package com.welvelix.common.ui;

/**
 * Declared final with only static fields, so it can't be subclassed and no field depends on an
 * instance; reading R$drawable.th_circle, for example, yields 0x7f070506 without creating any
 * object.
 */
public final class R$drawable {
	
	/**
	 * The entries from mtrl_dialog_background to notify_panel_notification_icon_bg rise by exactly
	 * one each, from 0x7f070385 to 0x7f07039a. Inside this run, neighbouring names differ by one:
	 * mtrl_ic_cancel is 0x7f070389 and mtrl_ic_error is 0x7f07038a.
	 */
	public static final int mtrl_dialog_background = 0x7f070385;
	public static final int mtrl_dropdown_arrow = 0x7f070386;
	public static final int mtrl_ic_arrow_drop_down = 0x7f070387;
	public static final int mtrl_ic_arrow_drop_up = 0x7f070388;
	public static final int mtrl_ic_cancel = 0x7f070389;
	public static final int mtrl_ic_error = 0x7f07038a;
	public static final int mtrl_popupmenu_background = 0x7f07038b;
	public static final int mtrl_popupmenu_background_dark = 0x7f07038c;
	public static final int mtrl_tabs_default_indicator = 0x7f07038d;
	public static final int navigation_empty_icon = 0x7f07038e;
	public static final int notification_action_background = 0x7f07038f;
	public static final int notification_bg = 0x7f070390;
	public static final int notification_bg_low = 0x7f070391;
	public static final int notification_bg_low_normal = 0x7f070392;
	public static final int notification_bg_low_pressed = 0x7f070393;
	public static final int notification_bg_normal = 0x7f070394;
	public static final int notification_bg_normal_pressed = 0x7f070395;
	public static final int notification_icon_background = 0x7f070396;
	public static final int notification_template_icon_bg = 0x7f070397;
	public static final int notification_template_icon_low_bg = 0x7f070398;
	public static final int notification_tile_bg = 0x7f070399;
	public static final int notify_panel_notification_icon_bg = 0x7f07039a;
	/**
	 * page_gap jumps to 0x7f07039f and test_custom_background to 0x7f0704cb, leaving values in
	 * between that no field here holds. An ID must therefore be read from its own field and never
	 * computed by adding to a neighbour's value.
	 */
	public static final int page_gap = 0x7f07039f;
	public static final int test_custom_background = 0x7f0704cb;
	/**
	 * The th_bg_ entries form one unbroken run, 0x7f0704d0 through 0x7f0704d8, in the same order
	 * as their declarations.
	 */
	public static final int th_bg_black_select = 0x7f0704d0;
	public static final int th_bg_dialog_list_item_select = 0x7f0704d1;
	public static final int th_bg_dialpad_cell_default_select = 0x7f0704d2;
	public static final int th_bg_dialpad_cell_primary_select = 0x7f0704d3;
	public static final int th_bg_progress_indeterminate_bar = 0x7f0704d4;
	public static final int th_bg_ripple_select = 0x7f0704d5;
	public static final int th_bg_shape_gray_border_promote = 0x7f0704d6;
	public static final int th_bg_shape_gray_border_promote_dark = 0x7f0704d7;
	public static final int th_bg_shape_new_flag = 0x7f0704d8;
	/**
	 * th_btn_cling_button_bg_selector starts at 0x7f0704dc, four above th_bg_shape_new_flag at
	 * 0x7f0704d8, so 0x7f0704d9 to 0x7f0704db belong to no field in this class.
	 */
	public static final int th_btn_cling_button_bg_selector = 0x7f0704dc;
	public static final int th_btn_cling_normal = 0x7f0704dd;
	public static final int th_btn_cling_pressed = 0x7f0704de;
	public static final int th_btn_dark_selector = 0x7f0704df;
	public static final int th_btn_disabled = 0x7f0704e0;
	/**
	 * Most th_btn_ stems come as a triple: the plain name, the name ending in _h and the name
	 * ending in _selector, each a distinct ID. For th_btn_gray_border these are 0x7f0704e1,
	 * 0x7f0704e2 and 0x7f0704e3, so code choosing a variant must name the exact suffix.
	 */
	public static final int th_btn_gray_border = 0x7f0704e1;
	public static final int th_btn_gray_border_h = 0x7f0704e2;
	public static final int th_btn_gray_border_selector = 0x7f0704e3;
	public static final int th_btn_green = 0x7f0704e4;
	public static final int th_btn_green_h = 0x7f0704e5;
	public static final int th_btn_green_selector = 0x7f0704e6;
	public static final int th_btn_light_gray = 0x7f0704e7;
	public static final int th_btn_light_gray_h = 0x7f0704e8;
	public static final int th_btn_light_gray_selector = 0x7f0704e9;
	public static final int th_btn_orange = 0x7f0704ea;
	public static final int th_btn_orange_h = 0x7f0704eb;
	public static final int th_btn_orange_selector = 0x7f0704ec;
	/**
	 * The plus-one pattern of the other triples does not hold for th_btn_primary_color. Its value
	 * 0x7f0704ed plus one gives 0x7f0704ee, which is th_btn_primary_color_border;
	 * th_btn_primary_color_h is 0x7f0704f1, because the four _border names sort in between.
	 */
	public static final int th_btn_primary_color = 0x7f0704ed;
	public static final int th_btn_primary_color_border = 0x7f0704ee;
	public static final int th_btn_primary_color_border_h = 0x7f0704ef;
	public static final int th_btn_primary_color_border_selector = 0x7f0704f0;
	public static final int th_btn_primary_color_h = 0x7f0704f1;
	public static final int th_btn_primary_color_selector = 0x7f0704f2;
	public static final int th_btn_red = 0x7f0704f3;
	public static final int th_btn_red_h = 0x7f0704f4;
	public static final int th_btn_red_selector = 0x7f0704f5;
	public static final int th_btn_secondary_color = 0x7f0704f6;
	public static final int th_btn_secondary_color_h = 0x7f0704f7;
	public static final int th_btn_secondary_color_selector = 0x7f0704f8;
	/**
	 * The transparent-border groups each carry a fourth name, the one ending in
	 * _button_text_color_selector, which sorts between the plain name and the _h name. So
	 * th_btn_transparent_border is 0x7f0704f9 while its _h is 0x7f0704fb, two above.
	 */
	public static final int th_btn_transparent_border = 0x7f0704f9;
	public static final int th_btn_transparent_border_button_text_color_selector = 0x7f0704fa;
	public static final int th_btn_transparent_border_h = 0x7f0704fb;
	public static final int th_btn_transparent_border_selector = 0x7f0704fc;
	public static final int th_btn_transparent_selector = 0x7f0704fd;
	public static final int th_btn_transparent_white_bg_selector = 0x7f0704fe;
	public static final int th_btn_transparent_white_border = 0x7f0704ff;
	public static final int th_btn_transparent_white_border_button_text_color_selector = 0x7f070500;
	public static final int th_btn_transparent_white_border_h = 0x7f070501;
	public static final int th_btn_transparent_white_border_selector = 0x7f070502;
	public static final int th_btn_yellow = 0x7f070503;
	public static final int th_btn_yellow_h = 0x7f070504;
	public static final int th_btn_yellow_selector = 0x7f070505;
	/**
	 * The run from th_circle to th_holder_toggle_button is unbroken, 0x7f070506 through
	 * 0x7f07050b.
	 */
	public static final int th_circle = 0x7f070506;
	public static final int th_dialog_bg_rounded_rectangle = 0x7f070507;
	public static final int th_fab_bg_mini = 0x7f070508;
	public static final int th_fab_bg_normal = 0x7f070509;
	public static final int th_fab_label_background = 0x7f07050a;
	public static final int th_holder_toggle_button = 0x7f07050b;
	/**
	 * th_ic_circle is 0x7f07050d, so 0x7f07050c belongs to no field here. Stepping down by one
	 * from th_ic_pin_whats_new (0x7f07050e) lands on th_ic_circle, but stepping down again lands
	 * on that unheld value.
	 */
	public static final int th_ic_circle = 0x7f07050d;
	public static final int th_ic_pin_whats_new = 0x7f07050e;
	public static final int th_ic_vector_arrow_back = 0x7f07050f;
	public static final int th_ic_vector_checked = 0x7f070510;
	public static final int th_ic_vector_failed = 0x7f070511;
	public static final int th_ic_vector_more = 0x7f070512;
	public static final int th_ic_vector_partial_checked = 0x7f070513;
	public static final int th_ic_vector_search = 0x7f070514;
	public static final int th_ic_vector_success = 0x7f070515;
	public static final int th_ic_vector_title_close = 0x7f070516;
	public static final int th_ic_vector_unchecked = 0x7f070517;
	public static final int th_ic_vector_warning = 0x7f070518;
	/**
	 * The five star entries are consecutive, so within this set star n equals th_img_vector_star1
	 * plus n minus one. For n = 3, 0x7f070519 + 2 = 0x7f07051b, which is th_img_vector_star3. The
	 * rule stops at star5; 0x7f07051e is th_list_bg.
	 */
	public static final int th_img_vector_star1 = 0x7f070519;
	public static final int th_img_vector_star2 = 0x7f07051a;
	public static final int th_img_vector_star3 = 0x7f07051b;
	public static final int th_img_vector_star4 = 0x7f07051c;
	public static final int th_img_vector_star5 = 0x7f07051d;
	/**
	 * th_list_bg through th_title_button_close continue the run without a break, ending at
	 * 0x7f070522.
	 */
	public static final int th_list_bg = 0x7f07051e;
	public static final int th_menu_bg = 0x7f07051f;
	public static final int th_menu_bg_selector = 0x7f070520;
	public static final int th_title_button_bg_selector = 0x7f070521;
	public static final int th_title_button_close = 0x7f070522;
	
	/**
	 * tooltip_frame_dark is 0x7f070524, two above th_title_button_close, so 0x7f070523 belongs to
	 * no field in this class.
	 */
	public static final int tooltip_frame_dark = 0x7f070524;
	public static final int tooltip_frame_light = 0x7f070525;
	/**
	 * img_google_play, at 0x7f0702ca, is lower than every field declared above it. Declaration
	 * order here does not follow numeric order, so no lookup may assume that the fields are sorted
	 * by value.
	 */
	public static final int img_google_play = 0x7f0702ca;

	/**
	 * The abc_ entries begin at 0x7f07002f, the lowest value in the class, and rise by one without
	 * a break to abc_vector_test at 0x7f07007d.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 0x7f07002f;
	public static final int abc_action_bar_item_background_material = 0x7f070030;
	public static final int abc_btn_borderless_material = 0x7f070031;
	public static final int abc_btn_check_material = 0x7f070032;
	public static final int abc_btn_check_material_anim = 0x7f070033;
	/**
	 * Numeric suffixes such as _000 and _015 are part of the name, not an offset to add.
	 * abc_btn_check_to_on_mtrl_015 is 0x7f070035, only one above the _000 entry at 0x7f070034.
	 */
	public static final int abc_btn_check_to_on_mtrl_000 = 0x7f070034;
	public static final int abc_btn_check_to_on_mtrl_015 = 0x7f070035;
	public static final int abc_btn_colored_material = 0x7f070036;
	public static final int abc_btn_default_mtrl_shape = 0x7f070037;
	public static final int abc_btn_radio_material = 0x7f070038;
	public static final int abc_btn_radio_material_anim = 0x7f070039;
	public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f07003a;
	public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f07003b;
	public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f07003c;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f07003d;
	public static final int abc_cab_background_internal_bg = 0x7f07003e;
	public static final int abc_cab_background_top_material = 0x7f07003f;
	public static final int abc_cab_background_top_mtrl_alpha = 0x7f070040;
	public static final int abc_control_background_material = 0x7f070041;
	public static final int abc_dialog_material_background = 0x7f070042;
	public static final int abc_edit_text_material = 0x7f070043;
	public static final int abc_ic_ab_back_material = 0x7f070044;
	public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f070045;
	public static final int abc_ic_clear_material = 0x7f070046;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070047;
	public static final int abc_ic_go_search_api_material = 0x7f070048;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070049;
	public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f07004a;
	public static final int abc_ic_menu_overflow_material = 0x7f07004b;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f07004c;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f07004d;
	public static final int abc_ic_menu_share_mtrl_alpha = 0x7f07004e;
	public static final int abc_ic_search_api_material = 0x7f07004f;
	public static final int abc_ic_voice_search_api_material = 0x7f070050;
	public static final int abc_item_background_holo_dark = 0x7f070051;
	public static final int abc_item_background_holo_light = 0x7f070052;
	public static final int abc_list_divider_material = 0x7f070053;
	public static final int abc_list_divider_mtrl_alpha = 0x7f070054;
	public static final int abc_list_focused_holo = 0x7f070055;
	public static final int abc_list_longpressed_holo = 0x7f070056;
	public static final int abc_list_pressed_holo_dark = 0x7f070057;
	public static final int abc_list_pressed_holo_light = 0x7f070058;
	public static final int abc_list_selector_background_transition_holo_dark = 0x7f070059;
	public static final int abc_list_selector_background_transition_holo_light = 0x7f07005a;
	public static final int abc_list_selector_disabled_holo_dark = 0x7f07005b;
	public static final int abc_list_selector_disabled_holo_light = 0x7f07005c;
	public static final int abc_list_selector_holo_dark = 0x7f07005d;
	public static final int abc_list_selector_holo_light = 0x7f07005e;
	public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f07005f;
	public static final int abc_popup_background_mtrl_mult = 0x7f070060;
	public static final int abc_ratingbar_indicator_material = 0x7f070061;
	public static final int abc_ratingbar_material = 0x7f070062;
	public static final int abc_ratingbar_small_material = 0x7f070063;
	public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070064;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070065;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070066;
	public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070067;
	public static final int abc_scrubber_track_mtrl_alpha = 0x7f070068;
	public static final int abc_seekbar_thumb_material = 0x7f070069;
	public static final int abc_seekbar_tick_mark_material = 0x7f07006a;
	public static final int abc_seekbar_track_material = 0x7f07006b;
	public static final int abc_spinner_mtrl_am_alpha = 0x7f07006c;
	public static final int abc_spinner_textfield_background_material = 0x7f07006d;
	public static final int abc_star_black_48dp = 0x7f07006e;
	public static final int abc_star_half_black_48dp = 0x7f07006f;
	public static final int abc_switch_thumb_material = 0x7f070070;
	public static final int abc_switch_track_mtrl_alpha = 0x7f070071;
	public static final int abc_tab_indicator_material = 0x7f070072;
	public static final int abc_tab_indicator_mtrl_alpha = 0x7f070073;
	public static final int abc_text_cursor_material = 0x7f070074;
	public static final int abc_text_select_handle_left_mtrl = 0x7f070075;
	public static final int abc_text_select_handle_middle_mtrl = 0x7f070076;
	public static final int abc_text_select_handle_right_mtrl = 0x7f070077;
	public static final int abc_textfield_activated_mtrl_alpha = 0x7f070078;
	public static final int abc_textfield_default_mtrl_alpha = 0x7f070079;
	public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f07007a;
	public static final int abc_textfield_search_default_mtrl_alpha = 0x7f07007b;
	public static final int abc_textfield_search_material = 0x7f07007c;
	public static final int abc_vector_test = 0x7f07007d;
	/**
	 * avd_hide_password and avd_show_password are adjacent, 0x7f0700fe and 0x7f0700ff, yet far
	 * from the abc_ run that ends at 0x7f07007d.
	 */
	public static final int avd_hide_password = 0x7f0700fe;
	public static final int avd_show_password = 0x7f0700ff;
	/**
	 * The four checkbox entries run 0x7f070118 through 0x7f07011b and the four radio entries run
	 * 0x7f07011d through 0x7f070120. No field holds 0x7f07011c, so the two sets can't be walked as
	 * one range.
	 */
	public static final int btn_checkbox_checked_mtrl = 0x7f070118;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f070119;
	public static final int btn_checkbox_unchecked_mtrl = 0x7f07011a;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f07011b;
	public static final int btn_radio_off_mtrl = 0x7f07011d;
	public static final int btn_radio_off_to_on_mtrl_animation = 0x7f07011e;
	public static final int btn_radio_on_mtrl = 0x7f07011f;
	public static final int btn_radio_on_to_off_mtrl_animation = 0x7f070120;
	/**
	 * The six design_ entries are consecutive, 0x7f070150 through 0x7f070155.
	 */
	public static final int design_bottom_navigation_item_background = 0x7f070150;
	public static final int design_fab_background = 0x7f070151;
	public static final int design_ic_visibility = 0x7f070152;
	public static final int design_ic_visibility_off = 0x7f070153;
	public static final int design_password_eye = 0x7f070154;
	public static final int design_snackbar_background = 0x7f070155;
	/**
	 * The ic_ entries are spaced irregularly, for example 0x7f070195, 0x7f07019a and 0x7f0701aa,
	 * so each must be used by name.
	 */
	public static final int ic_ad_close_gray = 0x7f070195;
	public static final int ic_calendar_black_24dp = 0x7f07019a;
	public static final int ic_clear_black_24dp = 0x7f0701aa;
	public static final int ic_edit_black_24dp = 0x7f0701c8;
	public static final int ic_keyboard_arrow_left_black_24dp = 0x7f0701d2;
	public static final int ic_keyboard_arrow_right_black_24dp = 0x7f0701d3;
	public static final int ic_menu_arrow_down_black_24dp = 0x7f0701e1;
	public static final int ic_menu_arrow_up_black_24dp = 0x7f0701e2;
	public static final int ic_mtrl_checked_circle = 0x7f0701e6;
	public static final int ic_mtrl_chip_checked_black = 0x7f0701e7;
	public static final int ic_mtrl_chip_checked_circle = 0x7f0701e8;
	public static final int ic_mtrl_chip_close_circle = 0x7f0701e9;
	public static final int ic_vector_drop_down_arrow = 0x7f070244;
	/**
	 * The two mrb_ entries end at 0x7f070384, one below mtrl_dialog_background at 0x7f070385. The
	 * lower and upper groups of this class therefore meet without any value being shared.
	 */
	public static final int mrb_star_border_icon_black_36dp = 0x7f070383;
	public static final int mrb_star_icon_black_36dp = 0x7f070384;
}
