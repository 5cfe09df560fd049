/*
 * Maps drawable names to int identifiers in the layout of an Android resource class, so other code
 * passes these ints to resource lookup calls instead of naming a drawable by string. The class
 * holds only static fields and no methods, and every value is fixed once the class is initialized.
 * All fields except th_bg_ripple_select are constant variables with inline values, so javac copies
 * each value into every class that reads it, and such reads never start initialization of this
 * class. th_bg_ripple_select is a blank final set in the static block, so readers load it from
 * this class at run time.
 */
package com.welvelix.common.ui.thinklist;

/**
 * Being final, the class cannot be extended, so no subclass can hide these fields or add more
 * under the same type. The dollar sign is an ordinary identifier character here, so callers write
 * R$drawable followed by the field name.
 */
public final class R$drawable {

    /**
     * Values rise strictly as the field names go down in sorted order, so each value appears once
     * in this class. They are not contiguous, though: after abc_vector_test at 0x7f08007d the next
     * value is avd_hide_password at 0x7f0800fe, a jump of 129. Code must read an id from its field
     * and never compute one by adding an offset to another. Because the values are inlined into
     * readers, a changed value here reaches a reading class only when that class is recompiled.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08002f;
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
     * The hide and show password entries have adjacent values, 0x7f0800fe and 0x7f0800ff, only
     * because their names sort next to each other; nothing in this class ties one value to the
     * other.
     */
    public static final int avd_hide_password = 0x7f0800fe;
    public static final int avd_show_password = 0x7f0800ff;
    public static final int btn_checkbox_checked_mtrl = 0x7f080118;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080119;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f08011a;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08011b;
    /**
     * btn_radio_off_mtrl is 0x7f08011d, while the checkbox entry before it is 0x7f08011b, so
     * 0x7f08011c matches no field in this class.
     */
    public static final int btn_radio_off_mtrl = 0x7f08011d;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08011e;
    public static final int btn_radio_on_mtrl = 0x7f08011f;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080120;
    /**
     * The six design_ entries run without gaps from 0x7f080150 to 0x7f080155. They follow
     * btn_radio_on_to_off_mtrl_animation at 0x7f080120, a jump of 48.
     */
    public static final int design_bottom_navigation_item_background = 0x7f080150;
    public static final int design_fab_background = 0x7f080151;
    public static final int design_ic_visibility = 0x7f080152;
    public static final int design_ic_visibility_off = 0x7f080153;
    public static final int design_password_eye = 0x7f080154;
    public static final int design_snackbar_background = 0x7f080155;
    /**
     * Wide gaps separate neighbouring icon names, for example ic_ad_close_gray at 0x7f080195 and
     * ic_calendar_black_24dp at 0x7f08019a, so their values give no hint of order beyond
     * ascending.
     */
    public static final int ic_ad_close_gray = 0x7f080195;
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
    public static final int ic_vector_drop_down_arrow = 0x7f080244;
    public static final int img_google_play = 0x7f0802ca;
    public static final int mrb_star_border_icon_black_36dp = 0x7f080383;
    public static final int mrb_star_icon_black_36dp = 0x7f080384;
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
     * page_gap comes after notify_panel_notification_icon_bg at 0x7f08039a with 0x7f08039f,
     * leaving four values between them unused here.
     */
    public static final int page_gap = 0x7f08039f;
    public static final int test_custom_background = 0x7f0804cb;
    /**
     * The th_ entries from here through th_title_button_close run without gaps from 0x7f0804d0 to
     * 0x7f080522, 83 values in all. That count includes th_bg_ripple_select, whose value is set in
     * the static block.
     */
    public static final int th_bg_black_select = 0x7f0804d0;
    public static final int th_bg_dialog_list_item_select = 0x7f0804d1;
    public static final int th_bg_dialpad_cell_default_select = 0x7f0804d2;
    public static final int th_bg_dialpad_cell_primary_select = 0x7f0804d3;
    public static final int th_bg_progress_indeterminate_bar = 0x7f0804d4;
    /**
     * Blank final with no initializer, so Java requires the static block below to assign it
     * exactly once, and removing that assignment is a compile error. Because it is not a constant
     * variable, it cannot serve as a case label in a switch. Unlike its neighbours, each read
     * compiles to a field load that triggers initialization of this class. Its value, 0x7f0804d5,
     * falls between th_bg_progress_indeterminate_bar and th_bg_shape_gray_border_promote, which
     * keeps the ascending order.
     */
    public static final int th_bg_ripple_select;
    public static final int th_bg_shape_gray_border_promote = 0x7f0804d6;
    public static final int th_bg_shape_gray_border_promote_dark = 0x7f0804d7;
    public static final int th_bg_shape_new_flag = 0x7f0804d8;
    public static final int th_bg_shape_remark_label = 0x7f0804d9;
    public static final int th_bg_toggle_button = 0x7f0804da;
    public static final int th_bg_toggle_button_off = 0x7f0804db;
    public static final int th_btn_cling_button_bg_selector = 0x7f0804dc;
    public static final int th_btn_cling_normal = 0x7f0804dd;
    public static final int th_btn_cling_pressed = 0x7f0804de;
    public static final int th_btn_dark_selector = 0x7f0804df;
    public static final int th_btn_disabled = 0x7f0804e0;
    public static final int th_btn_gray_border = 0x7f0804e1;
    public static final int th_btn_gray_border_h = 0x7f0804e2;
    public static final int th_btn_gray_border_selector = 0x7f0804e3;
    public static final int th_btn_green = 0x7f0804e4;
    public static final int th_btn_green_h = 0x7f0804e5;
    public static final int th_btn_green_selector = 0x7f0804e6;
    public static final int th_btn_light_gray = 0x7f0804e7;
    public static final int th_btn_light_gray_h = 0x7f0804e8;
    public static final int th_btn_light_gray_selector = 0x7f0804e9;
    public static final int th_btn_orange = 0x7f0804ea;
    public static final int th_btn_orange_h = 0x7f0804eb;
    public static final int th_btn_orange_selector = 0x7f0804ec;
    /**
     * Variants of one button are not a fixed distance apart. th_btn_primary_color is 0x7f0804ed
     * but th_btn_primary_color_h is 0x7f0804f1, four further on, because the three border entries
     * sort between them. By contrast, th_btn_green and th_btn_green_h differ by one.
     */
    public static final int th_btn_primary_color = 0x7f0804ed;
    public static final int th_btn_primary_color_border = 0x7f0804ee;
    public static final int th_btn_primary_color_border_h = 0x7f0804ef;
    public static final int th_btn_primary_color_border_selector = 0x7f0804f0;
    public static final int th_btn_primary_color_h = 0x7f0804f1;
    public static final int th_btn_primary_color_selector = 0x7f0804f2;
    public static final int th_btn_red = 0x7f0804f3;
    public static final int th_btn_red_h = 0x7f0804f4;
    public static final int th_btn_red_selector = 0x7f0804f5;
    public static final int th_btn_secondary_color = 0x7f0804f6;
    public static final int th_btn_secondary_color_h = 0x7f0804f7;
    public static final int th_btn_secondary_color_selector = 0x7f0804f8;
    public static final int th_btn_transparent_border = 0x7f0804f9;
    public static final int th_btn_transparent_border_button_text_color_selector = 0x7f0804fa;
    public static final int th_btn_transparent_border_h = 0x7f0804fb;
    public static final int th_btn_transparent_border_selector = 0x7f0804fc;
    public static final int th_btn_transparent_selector = 0x7f0804fd;
    public static final int th_btn_transparent_white_bg_selector = 0x7f0804fe;
    public static final int th_btn_transparent_white_border = 0x7f0804ff;
    public static final int th_btn_transparent_white_border_button_text_color_selector = 0x7f080500;
    public static final int th_btn_transparent_white_border_h = 0x7f080501;
    public static final int th_btn_transparent_white_border_selector = 0x7f080502;
    public static final int th_btn_yellow = 0x7f080503;
    public static final int th_btn_yellow_h = 0x7f080504;
    public static final int th_btn_yellow_selector = 0x7f080505;
    public static final int th_circle = 0x7f080506;
    public static final int th_dialog_bg_rounded_rectangle = 0x7f080507;
    public static final int th_fab_bg_mini = 0x7f080508;
    public static final int th_fab_bg_normal = 0x7f080509;
    public static final int th_fab_label_background = 0x7f08050a;
    public static final int th_holder_toggle_button = 0x7f08050b;
    public static final int th_ic_check = 0x7f08050c;
    public static final int th_ic_circle = 0x7f08050d;
    public static final int th_ic_pin_whats_new = 0x7f08050e;
    public static final int th_ic_vector_arrow_back = 0x7f08050f;
    public static final int th_ic_vector_checked = 0x7f080510;
    public static final int th_ic_vector_failed = 0x7f080511;
    public static final int th_ic_vector_more = 0x7f080512;
    public static final int th_ic_vector_partial_checked = 0x7f080513;
    public static final int th_ic_vector_search = 0x7f080514;
    public static final int th_ic_vector_success = 0x7f080515;
    public static final int th_ic_vector_title_close = 0x7f080516;
    public static final int th_ic_vector_unchecked = 0x7f080517;
    public static final int th_ic_vector_warning = 0x7f080518;
    /**
     * The five star images take consecutive values from 0x7f080519 to 0x7f08051d, so among the
     * values shown star n equals 0x7f080518 plus n for n from 1 to 5. Indexing that way breaks if
     * any of these values changes, while reading the five fields directly does not.
     */
    public static final int th_img_vector_star1 = 0x7f080519;
    public static final int th_img_vector_star2 = 0x7f08051a;
    public static final int th_img_vector_star3 = 0x7f08051b;
    public static final int th_img_vector_star4 = 0x7f08051c;
    public static final int th_img_vector_star5 = 0x7f08051d;
    public static final int th_list_bg = 0x7f08051e;
    public static final int th_menu_bg = 0x7f08051f;
    public static final int th_menu_bg_selector = 0x7f080520;
    public static final int th_title_button_bg_selector = 0x7f080521;
    public static final int th_title_button_close = 0x7f080522;
    /**
     * th_title_button_close at 0x7f080522 and tooltip_frame_dark at 0x7f080524 leave 0x7f080523
     * matched by no field. tooltip_frame_light at 0x7f080525 holds the largest value in the class.
     */
    public static final int tooltip_frame_dark = 0x7f080524;
    public static final int tooltip_frame_light = 0x7f080525;

    // Assigned here rather than inline, so it is not a compile-time constant
    static {
        // Runs once, during initialization of this class, which a read of th_bg_ripple_select or
        // any other first active use starts. Readers see 0x7f0804d5 after it completes. Any
        // further assignment to this field anywhere would be rejected at compile time, since it is
        // final.
        th_bg_ripple_select = 0x7f0804d5;
    }
}
