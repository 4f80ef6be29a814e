/*
 * Holds a fixed table of 544 named int constants, with no methods and no mutable state. Every
 * field is public static final and initialised with a literal, so each is a compile-time constant:
 * the Java compiler copies the number into any class that reads it, rather than loading it from
 * here at run time. Changing a value therefore has no effect on a reader until that reader is
 * recompiled. The values share the high half 0x7f07, and the low half counts up by one from 0x0006
 * at the first field to 0x0225 at the last. Callers only read fields, so there is no call order to
 * keep.
 */
package com.zendalia.traffic.monitor;

/**
 * Declared final so nothing can extend it. With no constructor written, Java supplies a public
 * no-argument one, but nothing here needs an instance because every member is static.
 */
public final class R$drawable {
  /**
   * Lowest value in the table, low half 0x0006 (6). The next field sits at 0x0007, and the pattern
   * holds to the end: 544 fields spanning 0x0006 to 0x0225, which is 543 steps of one. So the
   * values are distinct, and a name can be found from a value by counting fields from here.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;
  
  public static final int abc_action_bar_item_background_material = 0x7f070007;
  
  public static final int abc_btn_borderless_material = 0x7f070008;
  
  public static final int abc_btn_check_material = 0x7f070009;
  
  /**
   * The _000 and _015 suffixes on this pair are just part of the names. The two values are
   * adjacent, 0x7f07000a and 0x7f07000b (low halves 10 and 11), because they are consecutive
   * fields, not because of the digits in the names.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000a;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000b;
  
  public static final int abc_btn_colored_material = 0x7f07000c;
  
  public static final int abc_btn_default_mtrl_shape = 0x7f07000d;
  
  public static final int abc_btn_radio_material = 0x7f07000e;
  
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f07000f;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070010;
  
  /**
   * Same case as the _000/_015 pair above. The suffixes _00001 and _00012 have no tie to the
   * numbers, and the values are simply 0x11 (17) and 0x12 (18) as the next two fields in order.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070011;
  
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070012;
  
  public static final int abc_cab_background_internal_bg = 0x7f070013;
  
  public static final int abc_cab_background_top_material = 0x7f070014;
  
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f070015;
  
  public static final int abc_control_background_material = 0x7f070016;
  
  public static final int abc_dialog_material_background = 0x7f070017;
  
  public static final int abc_edit_text_material = 0x7f070018;
  
  /**
   * The first field with the ic_ infix, at low half 0x19 (25). Names sharing a prefix stay
   * together only because the list runs in character-code order of names, not because of any
   * grouping in the values.
   */
  public static final int abc_ic_ab_back_material = 0x7f070019;
  
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001a;
  
  public static final int abc_ic_clear_material = 0x7f07001b;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001c;
  
  public static final int abc_ic_go_search_api_material = 0x7f07001d;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f07001e;
  
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f07001f;
  
  public static final int abc_ic_menu_overflow_material = 0x7f070020;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070021;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070022;
  
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070023;
  
  public static final int abc_ic_search_api_material = 0x7f070024;
  
  public static final int abc_ic_star_black_16dp = 0x7f070025;
  
  public static final int abc_ic_star_black_36dp = 0x7f070026;
  
  public static final int abc_ic_star_black_48dp = 0x7f070027;
  
  public static final int abc_ic_star_half_black_16dp = 0x7f070028;
  
  public static final int abc_ic_star_half_black_36dp = 0x7f070029;
  
  public static final int abc_ic_star_half_black_48dp = 0x7f07002a;
  
  public static final int abc_ic_voice_search_api_material = 0x7f07002b;
  
  public static final int abc_item_background_holo_dark = 0x7f07002c;
  
  public static final int abc_item_background_holo_light = 0x7f07002d;
  
  public static final int abc_list_divider_material = 0x7f07002e;
  
  public static final int abc_list_divider_mtrl_alpha = 0x7f07002f;
  
  public static final int abc_list_focused_holo = 0x7f070030;
  
  public static final int abc_list_longpressed_holo = 0x7f070031;
  
  public static final int abc_list_pressed_holo_dark = 0x7f070032;
  
  public static final int abc_list_pressed_holo_light = 0x7f070033;
  
  /**
   * The _dark and _light variants sit next to each other because 'd' sorts before 'l'. Here
   * transition_holo_dark is 0x34 and transition_holo_light is 0x35.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f070034;
  
  public static final int abc_list_selector_background_transition_holo_light = 0x7f070035;
  
  public static final int abc_list_selector_disabled_holo_dark = 0x7f070036;
  
  public static final int abc_list_selector_disabled_holo_light = 0x7f070037;
  
  public static final int abc_list_selector_holo_dark = 0x7f070038;
  
  public static final int abc_list_selector_holo_light = 0x7f070039;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f07003a;
  
  public static final int abc_popup_background_mtrl_mult = 0x7f07003b;
  
  public static final int abc_ratingbar_indicator_material = 0x7f07003c;
  
  public static final int abc_ratingbar_material = 0x7f07003d;
  
  public static final int abc_ratingbar_small_material = 0x7f07003e;
  
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07003f;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070040;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070041;
  
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070042;
  
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f070043;
  
  public static final int abc_seekbar_thumb_material = 0x7f070044;
  
  public static final int abc_seekbar_tick_mark_material = 0x7f070045;
  
  public static final int abc_seekbar_track_material = 0x7f070046;
  
  public static final int abc_spinner_mtrl_am_alpha = 0x7f070047;
  
  public static final int abc_spinner_textfield_background_material = 0x7f070048;
  
  public static final int abc_switch_thumb_material = 0x7f070049;
  
  public static final int abc_switch_track_mtrl_alpha = 0x7f07004a;
  
  public static final int abc_tab_indicator_material = 0x7f07004b;
  
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004c;
  
  public static final int abc_text_cursor_material = 0x7f07004d;
  
  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f07004e;
  
  public static final int abc_text_select_handle_left_mtrl_light = 0x7f07004f;
  
  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f070050;
  
  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f070051;
  
  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f070052;
  
  public static final int abc_text_select_handle_right_mtrl_light = 0x7f070053;
  
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f070054;
  
  public static final int abc_textfield_default_mtrl_alpha = 0x7f070055;
  
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070056;
  
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070057;
  
  public static final int abc_textfield_search_material = 0x7f070058;
  
  public static final int abc_vector_test = 0x7f070059;
  
  /**
   * The first field after the abc_ block takes the next value, 0x5a (90). Nothing separates prefix
   * groups in the numbering; a new prefix just continues the count.
   */
  public static final int angle = 0x7f07005a;
  
  /**
   * Start of a run of seven appdownloader_ fields, 0x5b to 0x61 (91 to 97). The night variant at
   * the end of the run is its own constant with its own value.
   */
  public static final int appdownloader_action_bg = 0x7f07005b;
  
  public static final int appdownloader_action_new_bg = 0x7f07005c;
  
  public static final int appdownloader_ad_detail_download_progress = 0x7f07005d;
  
  public static final int appdownloader_detail_download_success_bg = 0x7f07005e;
  
  public static final int appdownloader_download_progress_bar_horizontal = 0x7f07005f;
  
  public static final int appdownloader_download_progress_bar_horizontal_new = 0x7f070060;
  
  public static final int appdownloader_download_progress_bar_horizontal_night = 0x7f070061;
  
  /**
   * Three fields with one shared prefix, 0x62, 0x63 and 0x64. They are placed between
   * appdownloader_ and arrow because the fourth character 'l' follows 'd' and the name then sorts
   * before "arrow".
   */
  public static final int applovin_ic_check_mark = 0x7f070062;
  
  public static final int applovin_ic_disclosure_arrow = 0x7f070063;
  
  public static final int applovin_ic_x_mark = 0x7f070064;
  
  public static final int arrow = 0x7f070065;
  
  public static final int avd_hide_password = 0x7f070066;
  
  public static final int avd_show_password = 0x7f070067;
  
  /**
   * back, back_icon and back_setting_icon appear shortest first, since a name that is a prefix of
   * another sorts ahead of it. Their values are 0x68, 0x69 and 0x6a.
   */
  public static final int back = 0x7f070068;
  
  public static final int back_icon = 0x7f070069;
  
  public static final int back_setting_icon = 0x7f07006a;
  
  public static final int background_gradient = 0x7f07006b;
  
  public static final int background_splash = 0x7f07006c;
  
  public static final int bg_edittext_normal = 0x7f07006d;
  
  public static final int bg_secret_dialog = 0x7f07006e;
  
  public static final int bg_text_dialog = 0x7f07006f;
  
  public static final int break_internet_icon = 0x7f070070;
  
  public static final int cancel_bg = 0x7f070071;
  
  public static final int checkin_tips = 0x7f070072;
  
  public static final int close = 0x7f070073;
  
  /**
   * Five coin fields, 0x74 to 0x78. coin sorts before coin_anim because it is a prefix of it, and
   * coin_failed comes before coin_success by the letter after the underscore.
   */
  public static final int coin = 0x7f070074;
  
  public static final int coin_anim = 0x7f070075;
  
  public static final int coin_big = 0x7f070076;
  
  public static final int coin_failed = 0x7f070077;
  
  public static final int coin_success = 0x7f070078;
  
  /**
   * Start of a block of 23 fields sharing one long prefix, with low halves 0x79 (121) through 0x8f
   * (143). 143 - 121 = 22 steps, so the 23 fields leave no gap.
   */
  public static final int com_facebook_auth_dialog_background = 0x7f070079;
  
  public static final int com_facebook_auth_dialog_cancel_background = 0x7f07007a;
  
  public static final int com_facebook_auth_dialog_header_background = 0x7f07007b;
  
  public static final int com_facebook_button_background = 0x7f07007c;
  
  public static final int com_facebook_button_icon = 0x7f07007d;
  
  public static final int com_facebook_button_like_background = 0x7f07007e;
  
  public static final int com_facebook_button_like_icon_selected = 0x7f07007f;
  
  public static final int com_facebook_button_send_background = 0x7f070080;
  
  public static final int com_facebook_button_send_icon_blue = 0x7f070081;
  
  public static final int com_facebook_button_send_icon_white = 0x7f070082;
  
  public static final int com_facebook_close = 0x7f070083;
  
  public static final int com_facebook_favicon_blue = 0x7f070084;
  
  public static final int com_facebook_profile_picture_blank_portrait = 0x7f070085;
  
  public static final int com_facebook_profile_picture_blank_square = 0x7f070086;
  
  public static final int com_facebook_send_button_icon = 0x7f070087;
  
  public static final int com_facebook_tooltip_black_background = 0x7f070088;
  
  public static final int com_facebook_tooltip_black_bottomnub = 0x7f070089;
  
  public static final int com_facebook_tooltip_black_topnub = 0x7f07008a;
  
  public static final int com_facebook_tooltip_black_xout = 0x7f07008b;
  
  public static final int com_facebook_tooltip_blue_background = 0x7f07008c;
  
  public static final int com_facebook_tooltip_blue_bottomnub = 0x7f07008d;
  
  public static final int com_facebook_tooltip_blue_topnub = 0x7f07008e;
  
  public static final int com_facebook_tooltip_blue_xout = 0x7f07008f;
  
  public static final int common_full_open_on_phone = 0x7f070090;
  
  /**
   * Start of 18 fields in two runs of nine: the icon_ run from 0x91 to 0x99, then the text_ run
   * from 0x9a to 0xa2. Each run lists the same dark, disabled and light variants in the same
   * order, so a field in one run is nine above or below its partner in the other. For example,
   * icon_dark is 0x91 and text_dark is 0x9a.
   */
  public static final int common_google_signin_btn_icon_dark = 0x7f070091;
  
  public static final int common_google_signin_btn_icon_dark_focused = 0x7f070092;
  
  public static final int common_google_signin_btn_icon_dark_normal = 0x7f070093;
  
  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f070094;
  
  public static final int common_google_signin_btn_icon_disabled = 0x7f070095;
  
  public static final int common_google_signin_btn_icon_light = 0x7f070096;
  
  public static final int common_google_signin_btn_icon_light_focused = 0x7f070097;
  
  public static final int common_google_signin_btn_icon_light_normal = 0x7f070098;
  
  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f070099;
  
  public static final int common_google_signin_btn_text_dark = 0x7f07009a;
  
  public static final int common_google_signin_btn_text_dark_focused = 0x7f07009b;
  
  public static final int common_google_signin_btn_text_dark_normal = 0x7f07009c;
  
  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f07009d;
  
  public static final int common_google_signin_btn_text_disabled = 0x7f07009e;
  
  public static final int common_google_signin_btn_text_light = 0x7f07009f;
  
  public static final int common_google_signin_btn_text_light_focused = 0x7f0700a0;
  
  public static final int common_google_signin_btn_text_light_normal = 0x7f0700a1;
  
  public static final int common_google_signin_btn_text_light_normal_background = 0x7f0700a2;
  
  /**
   * Seven corner_ fields, 0xa3 to 0xa9. Their order follows the suffix letters (blue, check_in,
   * dialog_blue, gray, repay, splash, white), not any meaning.
   */
  public static final int corner_blue = 0x7f0700a3;
  
  public static final int corner_check_in = 0x7f0700a4;
  
  public static final int corner_dialog_blue = 0x7f0700a5;
  
  public static final int corner_gray = 0x7f0700a6;
  
  public static final int corner_repay = 0x7f0700a7;
  
  public static final int corner_splash = 0x7f0700a8;
  
  public static final int corner_white = 0x7f0700a9;
  
  public static final int default_loading = 0x7f0700aa;
  
  /**
   * Six design_ fields, 0xab to 0xb0. design_ic_visibility (0xad) sorts before
   * design_ic_visibility_off (0xae) because it is the shorter of two names that share a prefix.
   */
  public static final int design_bottom_navigation_item_background = 0x7f0700ab;
  
  public static final int design_fab_background = 0x7f0700ac;
  
  public static final int design_ic_visibility = 0x7f0700ad;
  
  public static final int design_ic_visibility_off = 0x7f0700ae;
  
  public static final int design_password_eye = 0x7f0700af;
  
  public static final int design_snackbar_background = 0x7f0700b0;
  
  public static final int dialog_check_in = 0x7f0700b1;
  
  public static final int dialog_close = 0x7f0700b2;
  
  public static final int dialog_tv = 0x7f0700b3;
  
  public static final int done_button = 0x7f0700b4;
  
  /**
   * dot_select (0xb5) and dot_un_select (0xb6) come before dotselector (0xb7). At the fourth
   * character the underscore, code 0x5f, is lower than the letter 's', code 0x73.
   */
  public static final int dot_select = 0x7f0700b5;
  
  public static final int dot_un_select = 0x7f0700b6;
  
  public static final int dotselector = 0x7f0700b7;
  
  public static final int ensure_bg = 0x7f0700b8;
  
  public static final int enter_icon = 0x7f0700b9;
  
  public static final int error_pic = 0x7f0700ba;
  
  public static final int fb_tips = 0x7f0700bb;
  
  public static final int flow_plan_nor_icon = 0x7f0700bc;
  
  /**
   * Start of 24 fields with the gdt_ prefix, 0xbd (189) to 0xd4 (212). The express_ and native_
   * subgroups inside it sit in name order, so related play, pause and volume fields are split
   * across subgroups.
   */
  public static final int gdt_ic_back = 0x7f0700bd;
  
  public static final int gdt_ic_browse = 0x7f0700be;
  
  public static final int gdt_ic_download = 0x7f0700bf;
  
  public static final int gdt_ic_enter_fullscreen = 0x7f0700c0;
  
  public static final int gdt_ic_exit_fullscreen = 0x7f0700c1;
  
  public static final int gdt_ic_express_back_to_port = 0x7f0700c2;
  
  public static final int gdt_ic_express_close = 0x7f0700c3;
  
  public static final int gdt_ic_express_enter_fullscreen = 0x7f0700c4;
  
  public static final int gdt_ic_express_pause = 0x7f0700c5;
  
  public static final int gdt_ic_express_play = 0x7f0700c6;
  
  public static final int gdt_ic_express_volume_off = 0x7f0700c7;
  
  public static final int gdt_ic_express_volume_on = 0x7f0700c8;
  
  public static final int gdt_ic_native_back = 0x7f0700c9;
  
  public static final int gdt_ic_native_download = 0x7f0700ca;
  
  public static final int gdt_ic_native_volume_off = 0x7f0700cb;
  
  public static final int gdt_ic_native_volume_on = 0x7f0700cc;
  
  public static final int gdt_ic_pause = 0x7f0700cd;
  
  public static final int gdt_ic_play = 0x7f0700ce;
  
  public static final int gdt_ic_progress_thumb_normal = 0x7f0700cf;
  
  public static final int gdt_ic_replay = 0x7f0700d0;
  
  public static final int gdt_ic_seekbar_background = 0x7f0700d1;
  
  public static final int gdt_ic_seekbar_progress = 0x7f0700d2;
  
  public static final int gdt_ic_volume_off = 0x7f0700d3;
  
  public static final int gdt_ic_volume_on = 0x7f0700d4;
  
  public static final int googleg_disabled_color_18 = 0x7f0700d5;
  
  public static final int googleg_standard_color_18 = 0x7f0700d6;
  
  public static final int guide_back = 0x7f0700d7;
  
  public static final int half_coin = 0x7f0700d8;
  
  public static final int has_plan = 0x7f0700d9;
  
  /**
   * Start of ten hj_ fields, 0xda to 0xe3. hj_corner10_white comes before hj_corner2_gray because
   * names compare character by character, and '1' is below '2'. The number 10 is not compared as a
   * whole.
   */
  public static final int hj_corner10_white = 0x7f0700da;
  
  public static final int hj_corner2_gray = 0x7f0700db;
  
  public static final int hj_corner_blue = 0x7f0700dc;
  
  public static final int hj_corner_gray = 0x7f0700dd;
  
  public static final int hj_corner_white = 0x7f0700de;
  
  public static final int hj_mute = 0x7f0700df;
  
  public static final int hj_progress = 0x7f0700e0;
  
  public static final int hj_trade_logo = 0x7f0700e1;
  
  public static final int hj_unmute = 0x7f0700e2;
  
  public static final int hj_video_close = 0x7f0700e3;
  
  /**
   * ic_launcher at 0xe4 (228) sorts before the ic_mtrl_ fields because 'l' comes before 'm'.
   */
  public static final int ic_launcher = 0x7f0700e4;
  
  public static final int ic_mtrl_chip_checked_black = 0x7f0700e5;
  
  public static final int ic_mtrl_chip_checked_circle = 0x7f0700e6;
  
  public static final int ic_mtrl_chip_close_circle = 0x7f0700e7;
  
  /**
   * img_01 through img_40 are forty consecutive fields. img_n equals 0x7f0700e8 + (n - 1). For
   * example, img_20 is 0xe8 + 19 = 0xfb, and img_25 is 0xe8 + 24 = 0x100.
   */
  public static final int img_01 = 0x7f0700e8;
  
  public static final int img_02 = 0x7f0700e9;
  
  public static final int img_03 = 0x7f0700ea;
  
  public static final int img_04 = 0x7f0700eb;
  
  public static final int img_05 = 0x7f0700ec;
  
  public static final int img_06 = 0x7f0700ed;
  
  public static final int img_07 = 0x7f0700ee;
  
  public static final int img_08 = 0x7f0700ef;
  
  public static final int img_09 = 0x7f0700f0;
  
  public static final int img_10 = 0x7f0700f1;
  
  public static final int img_11 = 0x7f0700f2;
  
  public static final int img_12 = 0x7f0700f3;
  
  public static final int img_13 = 0x7f0700f4;
  
  public static final int img_14 = 0x7f0700f5;
  
  public static final int img_15 = 0x7f0700f6;
  
  public static final int img_16 = 0x7f0700f7;
  
  public static final int img_17 = 0x7f0700f8;
  
  public static final int img_18 = 0x7f0700f9;
  
  public static final int img_19 = 0x7f0700fa;
  
  public static final int img_20 = 0x7f0700fb;
  
  public static final int img_21 = 0x7f0700fc;
  
  public static final int img_22 = 0x7f0700fd;
  
  public static final int img_23 = 0x7f0700fe;
  
  public static final int img_24 = 0x7f0700ff;
  
  /**
   * The low half passes from 0xff to 0x100 here (img_24 to img_25). The low half is a full 16
   * bits, so the carry stays inside it and the high half 0x7f07 stays the same.
   */
  public static final int img_25 = 0x7f070100;
  
  public static final int img_26 = 0x7f070101;
  
  public static final int img_27 = 0x7f070102;
  
  public static final int img_28 = 0x7f070103;
  
  public static final int img_29 = 0x7f070104;
  
  public static final int img_30 = 0x7f070105;
  
  public static final int img_31 = 0x7f070106;
  
  public static final int img_32 = 0x7f070107;
  
  public static final int img_33 = 0x7f070108;
  
  public static final int img_34 = 0x7f070109;
  
  public static final int img_35 = 0x7f07010a;
  
  public static final int img_36 = 0x7f07010b;
  
  public static final int img_37 = 0x7f07010c;
  
  public static final int img_38 = 0x7f07010d;
  
  public static final int img_39 = 0x7f07010e;
  
  /**
   * Last of the img_ run. 0x10f - 0xe8 = 39 steps, which matches forty fields, and the zero-padded
   * names keep img_10 after img_09 in character order.
   */
  public static final int img_40 = 0x7f07010f;
  
  /**
   * Start of 17 jad_ fields, 0x110 to 0x120. jad_btn1 comes before jad_btn_skip_background because
   * '1' (0x31) is lower than '_' (0x5f).
   */
  public static final int jad_back_close = 0x7f070110;
  
  public static final int jad_border_download_btn = 0x7f070111;
  
  public static final int jad_border_view = 0x7f070112;
  
  public static final int jad_btn1 = 0x7f070113;
  
  public static final int jad_btn_skip_background = 0x7f070114;
  
  public static final int jad_ic_ad = 0x7f070115;
  
  public static final int jad_ic_ad_text = 0x7f070116;
  
  public static final int jad_ic_close = 0x7f070117;
  
  public static final int jad_ic_download_blue = 0x7f070118;
  
  public static final int jad_ic_download_font_blue = 0x7f070119;
  
  public static final int jad_ic_express_close = 0x7f07011a;
  
  public static final int jad_jzt_ic = 0x7f07011b;
  
  public static final int jad_logo_no_ic = 0x7f07011c;
  
  public static final int jad_logo_normal = 0x7f07011d;
  
  public static final int jad_shape_point_normal = 0x7f07011e;
  
  public static final int jad_shape_point_select = 0x7f07011f;
  
  public static final int jad_white_close = 0x7f070120;
  
  public static final int laugh_cry = 0x7f070121;
  
  public static final int left_dismiss_icon = 0x7f070122;
  
  public static final int left_show_icon = 0x7f070123;
  
  public static final int linear_selected_bg = 0x7f070124;
  
  public static final int loading_icon = 0x7f070125;
  
  public static final int loading_speed_up = 0x7f070126;
  
  public static final int logo_notification = 0x7f070127;
  
  public static final int logo_splash_txt = 0x7f070128;
  
  /**
   * main_top (0x129), main_top2 (0x12a) and main_top_new (0x12b) show the rule again. The bare
   * name comes first, then the digit suffix, then the underscore suffix, since '2' is lower than
   * '_'.
   */
  public static final int main_top = 0x7f070129;
  
  public static final int main_top2 = 0x7f07012a;
  
  public static final int main_top_new = 0x7f07012b;
  
  /**
   * Start of nine messenger_ fields, 0x12c to 0x134. The bubble_ and button_ pairs are ordered by
   * their size and colour words, so large_blue, large_white, small_blue and small_white come one
   * after another.
   */
  public static final int messenger_bubble_large_blue = 0x7f07012c;
  
  public static final int messenger_bubble_large_white = 0x7f07012d;
  
  public static final int messenger_bubble_small_blue = 0x7f07012e;
  
  public static final int messenger_bubble_small_white = 0x7f07012f;
  
  public static final int messenger_button_blue_bg_round = 0x7f070130;
  
  public static final int messenger_button_blue_bg_selector = 0x7f070131;
  
  public static final int messenger_button_send_round_shadow = 0x7f070132;
  
  public static final int messenger_button_white_bg_round = 0x7f070133;
  
  public static final int messenger_button_white_bg_selector = 0x7f070134;
  
  /**
   * Start of 52 fields under one prefix, 0x135 (309) to 0x168 (360). This is the third-largest
   * prefix run in the table, after tt_ and abc_. The _nor, _selected and _disabled variants are
   * each separate constants next to their base name.
   */
  public static final int mintegral_banner_close = 0x7f070135;
  
  public static final int mintegral_close = 0x7f070136;
  
  public static final int mintegral_close_background = 0x7f070137;
  
  public static final int mintegral_cm_backward = 0x7f070138;
  
  public static final int mintegral_cm_backward_disabled = 0x7f070139;
  
  public static final int mintegral_cm_backward_nor = 0x7f07013a;
  
  public static final int mintegral_cm_backward_selected = 0x7f07013b;
  
  public static final int mintegral_cm_end_animation = 0x7f07013c;
  
  public static final int mintegral_cm_exits = 0x7f07013d;
  
  public static final int mintegral_cm_exits_nor = 0x7f07013e;
  
  public static final int mintegral_cm_exits_selected = 0x7f07013f;
  
  public static final int mintegral_cm_forward = 0x7f070140;
  
  public static final int mintegral_cm_forward_disabled = 0x7f070141;
  
  public static final int mintegral_cm_forward_nor = 0x7f070142;
  
  public static final int mintegral_cm_forward_selected = 0x7f070143;
  
  public static final int mintegral_cm_head = 0x7f070144;
  
  public static final int mintegral_cm_highlight = 0x7f070145;
  
  public static final int mintegral_cm_progress = 0x7f070146;
  
  public static final int mintegral_cm_refresh = 0x7f070147;
  
  public static final int mintegral_cm_refresh_nor = 0x7f070148;
  
  public static final int mintegral_cm_refresh_selected = 0x7f070149;
  
  public static final int mintegral_cm_tail = 0x7f07014a;
  
  public static final int mintegral_interstitial_close = 0x7f07014b;
  
  public static final int mintegral_interstitial_over = 0x7f07014c;
  
  public static final int mintegral_loading_bg = 0x7f07014d;
  
  public static final int mintegral_reward_activity_ad_end_land_des_rl_hot = 0x7f07014e;
  
  public static final int mintegral_reward_close = 0x7f07014f;
  
  public static final int mintegral_reward_close_ec = 0x7f070150;
  
  public static final int mintegral_reward_end_close_shape_oval = 0x7f070151;
  
  public static final int mintegral_reward_end_land_shape = 0x7f070152;
  
  public static final int mintegral_reward_end_pager_logo = 0x7f070153;
  
  public static final int mintegral_reward_end_shape_oval = 0x7f070154;
  
  public static final int mintegral_reward_flag_cn = 0x7f070155;
  
  public static final int mintegral_reward_flag_en = 0x7f070156;
  
  public static final int mintegral_reward_notice = 0x7f070157;
  
  public static final int mintegral_reward_shape_end_pager = 0x7f070158;
  
  public static final int mintegral_reward_shape_progress = 0x7f070159;
  
  public static final int mintegral_reward_sound_close = 0x7f07015a;
  
  public static final int mintegral_reward_sound_open = 0x7f07015b;
  
  public static final int mintegral_reward_user = 0x7f07015c;
  
  public static final int mintegral_reward_vast_end_close = 0x7f07015d;
  
  public static final int mintegral_reward_vast_end_ok = 0x7f07015e;
  
  public static final int mintegral_video_common_alertview_bg = 0x7f07015f;
  
  public static final int mintegral_video_common_alertview_cancel_bg = 0x7f070160;
  
  public static final int mintegral_video_common_alertview_cancel_bg_nor = 0x7f070161;
  
  public static final int mintegral_video_common_alertview_cancel_bg_pressed = 0x7f070162;
  
  public static final int mintegral_video_common_alertview_confirm_bg = 0x7f070163;
  
  public static final int mintegral_video_common_alertview_confirm_bg_nor = 0x7f070164;
  
  public static final int mintegral_video_common_alertview_confirm_bg_pressed = 0x7f070165;
  
  public static final int mintegral_video_common_full_star = 0x7f070166;
  
  public static final int mintegral_video_common_full_while_star = 0x7f070167;
  
  public static final int mintegral_video_common_half_star = 0x7f070168;
  
  /**
   * Two mtrl_ fields, 0x169 and 0x16a. They sort after the long block above because 't' follows
   * 'i' at the second character.
   */
  public static final int mtrl_snackbar_background = 0x7f070169;
  
  public static final int mtrl_tabs_default_indicator = 0x7f07016a;
  
  public static final int navigation_empty_icon = 0x7f07016b;
  
  public static final int net_error = 0x7f07016c;
  
  public static final int no_content_article = 0x7f07016d;
  
  /**
   * Start of the notification_ fields, 0x16e to 0x178. notification_bg_low comes before
   * notification_bg_low_normal, and both come before notification_bg_normal, so the low and normal
   * variants are not paired side by side.
   */
  public static final int notification_action_background = 0x7f07016e;
  
  public static final int notification_bg = 0x7f07016f;
  
  public static final int notification_bg_low = 0x7f070170;
  
  public static final int notification_bg_low_normal = 0x7f070171;
  
  public static final int notification_bg_low_pressed = 0x7f070172;
  
  public static final int notification_bg_normal = 0x7f070173;
  
  public static final int notification_bg_normal_pressed = 0x7f070174;
  
  public static final int notification_icon_background = 0x7f070175;
  
  public static final int notification_template_icon_bg = 0x7f070176;
  
  public static final int notification_template_icon_low_bg = 0x7f070177;
  
  public static final int notification_tile_bg = 0x7f070178;
  
  public static final int notify_panel_notification_icon_bg = 0x7f070179;
  
  public static final int other_icon = 0x7f07017a;
  
  public static final int other_icon1 = 0x7f07017b;
  
  /**
   * Four payout_ fields, 0x17c to 0x17f. They are kept apart from the pop_ and progress_ fields
   * only by the letters that follow.
   */
  public static final int payout_bg = 0x7f07017c;
  
  public static final int payout_bt = 0x7f07017d;
  
  public static final int payout_info = 0x7f07017e;
  
  public static final int payout_shadow = 0x7f07017f;
  
  public static final int pop_arrows = 0x7f070180;
  
  public static final int progress_check_in = 0x7f070181;
  
  /**
   * progress_drawable (0x182) is followed by three fields with the same stem, _full, _notification
   * and _usage (0x183 to 0x185), in suffix letter order.
   */
  public static final int progress_drawable = 0x7f070182;
  
  public static final int progress_drawable_full = 0x7f070183;
  
  public static final int progress_drawable_notification = 0x7f070184;
  
  public static final int progress_drawable_usage = 0x7f070185;
  
  public static final int pw_ok = 0x7f070186;
  
  public static final int refresh_icon = 0x7f070187;
  
  public static final int right_dismiss_icon = 0x7f070188;
  
  public static final int right_show_icon = 0x7f070189;
  
  public static final int saver_icon = 0x7f07018a;
  
  public static final int second_chronograph = 0x7f07018b;
  
  public static final int setting = 0x7f07018c;
  
  public static final int setting_icon = 0x7f07018d;
  
  public static final int shadow_bottom = 0x7f07018e;
  
  public static final int shadow_left = 0x7f07018f;
  
  public static final int shadow_right = 0x7f070190;
  
  public static final int shadow_top = 0x7f070191;
  
  /**
   * shape_round (0x193) comes before shape_round_two (0x194), the shorter name first.
   * shape_auto_end_semicircle (0x192) leads the group because 'a' is lower than 'r'.
   */
  public static final int shape_auto_end_semicircle = 0x7f070192;
  
  public static final int shape_round = 0x7f070193;
  
  public static final int shape_round_two = 0x7f070194;
  
  public static final int share_close_icon = 0x7f070195;
  
  public static final int share_icon = 0x7f070196;
  
  public static final int share_line = 0x7f070197;
  
  public static final int share_pic2 = 0x7f070198;
  
  public static final int share_save_icon = 0x7f070199;
  
  public static final int share_share = 0x7f07019a;
  
  public static final int small_icon = 0x7f07019b;
  
  /**
   * speed_ok (0x19c) sits ahead of the speed_up_ fields because 'o' comes before 'u'. Inside
   * speed_up_, select (0x19e) comes before selector (0x19f), which comes before unselect (0x1a0).
   */
  public static final int speed_ok = 0x7f07019c;
  
  public static final int speed_up_bg = 0x7f07019d;
  
  public static final int speed_up_select = 0x7f07019e;
  
  public static final int speed_up_selector = 0x7f07019f;
  
  public static final int speed_up_unselect = 0x7f0701a0;
  
  /**
   * Eight splash_ fields, 0x1a1 to 0x1a8. The numbered ones, splash_1 to splash_3, come first
   * because digits are lower than letters in character order.
   */
  public static final int splash_1 = 0x7f0701a1;
  
  public static final int splash_2 = 0x7f0701a2;
  
  public static final int splash_3 = 0x7f0701a3;
  
  public static final int splash_defaut = 0x7f0701a4;
  
  public static final int splash_icon = 0x7f0701a5;
  
  public static final int splash_left_icon = 0x7f0701a6;
  
  public static final int splash_right_icon = 0x7f0701a7;
  
  public static final int splash_style = 0x7f0701a8;
  
  public static final int state_icon = 0x7f0701a9;
  
  public static final int tags_border_normal = 0x7f0701aa;
  
  public static final int tags_border_pressed = 0x7f0701ab;
  
  public static final int tooltip_frame_dark = 0x7f0701ac;
  
  public static final int tooltip_frame_light = 0x7f0701ad;
  
  /**
   * Start of the largest prefix run, 100 tt_ fields from 0x1ae (430) to 0x211 (529). 529 - 430 =
   * 99 steps, so the run is continuous, and any field inside it can be located by counting from
   * here.
   */
  public static final int tt_ad_backup_bk = 0x7f0701ae;
  
  public static final int tt_ad_backup_bk2 = 0x7f0701af;
  
  public static final int tt_ad_cover_btn_begin_bg = 0x7f0701b0;
  
  public static final int tt_ad_cover_btn_draw_begin_bg = 0x7f0701b1;
  
  public static final int tt_ad_download_progress_bar_horizontal = 0x7f0701b2;
  
  public static final int tt_ad_logo = 0x7f0701b3;
  
  public static final int tt_ad_logo_background = 0x7f0701b4;
  
  public static final int tt_ad_logo_reward_full = 0x7f0701b5;
  
  public static final int tt_ad_logo_small = 0x7f0701b6;
  
  public static final int tt_ad_skip_btn_bg = 0x7f0701b7;
  
  public static final int tt_back_video = 0x7f0701b8;
  
  public static final int tt_backup_btn_1 = 0x7f0701b9;
  
  public static final int tt_backup_btn_2 = 0x7f0701ba;
  
  public static final int tt_browser_download_selector = 0x7f0701bb;
  
  public static final int tt_browser_progress_style = 0x7f0701bc;
  
  public static final int tt_circle_solid_mian = 0x7f0701bd;
  
  public static final int tt_close_move_detail = 0x7f0701be;
  
  public static final int tt_close_move_details_normal = 0x7f0701bf;
  
  public static final int tt_close_move_details_pressed = 0x7f0701c0;
  
  public static final int tt_comment_tv = 0x7f0701c1;
  
  public static final int tt_custom_dialog_bg = 0x7f0701c2;
  
  public static final int tt_detail_video_btn_bg = 0x7f0701c3;
  
  public static final int tt_dislike_bottom_seletor = 0x7f0701c4;
  
  public static final int tt_dislike_cancle_bg_selector = 0x7f0701c5;
  
  public static final int tt_dislike_dialog_bg = 0x7f0701c6;
  
  public static final int tt_dislike_icon = 0x7f0701c7;
  
  /**
   * tt_dislike_icon2 (0x1c8) directly follows tt_dislike_icon (0x1c7). The digit suffix does not
   * change the value; the field simply takes the next number in order.
   */
  public static final int tt_dislike_icon2 = 0x7f0701c8;
  
  public static final int tt_dislike_middle_seletor = 0x7f0701c9;
  
  public static final int tt_dislike_son_tag = 0x7f0701ca;
  
  public static final int tt_dislike_top_bg = 0x7f0701cb;
  
  public static final int tt_dislike_top_seletor = 0x7f0701cc;
  
  public static final int tt_download_corner_bg = 0x7f0701cd;
  
  public static final int tt_draw_back_bg = 0x7f0701ce;
  
  public static final int tt_enlarge_video = 0x7f0701cf;
  
  public static final int tt_forward_video = 0x7f0701d0;
  
  public static final int tt_install_bk = 0x7f0701d1;
  
  public static final int tt_install_btn_bk = 0x7f0701d2;
  
  public static final int tt_leftbackbutton_titlebar_photo_preview = 0x7f0701d3;
  
  public static final int tt_leftbackicon_selector = 0x7f0701d4;
  
  public static final int tt_leftbackicon_selector_for_dark = 0x7f0701d5;
  
  public static final int tt_lefterbackicon_titlebar = 0x7f0701d6;
  
  public static final int tt_lefterbackicon_titlebar_for_dark = 0x7f0701d7;
  
  public static final int tt_lefterbackicon_titlebar_press = 0x7f0701d8;
  
  public static final int tt_lefterbackicon_titlebar_press_for_dark = 0x7f0701d9;
  
  public static final int tt_mute = 0x7f0701da;
  
  public static final int tt_mute_btn_bg = 0x7f0701db;
  
  public static final int tt_new_pause_video = 0x7f0701dc;
  
  public static final int tt_new_pause_video_press = 0x7f0701dd;
  
  public static final int tt_new_play_video = 0x7f0701de;
  
  public static final int tt_normalscreen_loading = 0x7f0701df;
  
  public static final int tt_play_movebar_textpage = 0x7f0701e0;
  
  public static final int tt_playable_btn_bk = 0x7f0701e1;
  
  public static final int tt_playable_l_logo = 0x7f0701e2;
  
  public static final int tt_playable_progress_style = 0x7f0701e3;
  
  public static final int tt_refreshing_video_textpage = 0x7f0701e4;
  
  public static final int tt_refreshing_video_textpage_normal = 0x7f0701e5;
  
  public static final int tt_refreshing_video_textpage_pressed = 0x7f0701e6;
  
  public static final int tt_reward_countdown_bg = 0x7f0701e7;
  
  public static final int tt_reward_dislike_icon = 0x7f0701e8;
  
  public static final int tt_reward_full_new_bar_bg = 0x7f0701e9;
  
  public static final int tt_reward_full_new_bar_btn_bg = 0x7f0701ea;
  
  public static final int tt_reward_full_video_backup_btn_bg = 0x7f0701eb;
  
  public static final int tt_reward_video_download_btn_bg = 0x7f0701ec;
  
  public static final int tt_seek_progress = 0x7f0701ed;
  
  /**
   * tt_seek_thumb (0x1ee) is followed by its fullscreen variants (0x1ef to 0x1f1), then _normal
   * and _press (0x1f2, 0x1f3). Name order, not role, puts fullscreen_selector between
   * fullscreen_press and normal.
   */
  public static final int tt_seek_thumb = 0x7f0701ee;
  
  public static final int tt_seek_thumb_fullscreen = 0x7f0701ef;
  
  public static final int tt_seek_thumb_fullscreen_press = 0x7f0701f0;
  
  public static final int tt_seek_thumb_fullscreen_selector = 0x7f0701f1;
  
  public static final int tt_seek_thumb_normal = 0x7f0701f2;
  
  public static final int tt_seek_thumb_press = 0x7f0701f3;
  
  public static final int tt_shadow_btn_back = 0x7f0701f4;
  
  public static final int tt_shadow_btn_back_withoutnight = 0x7f0701f5;
  
  public static final int tt_shadow_fullscreen_top = 0x7f0701f6;
  
  public static final int tt_shadow_lefterback_titlebar = 0x7f0701f7;
  
  public static final int tt_shadow_lefterback_titlebar_press = 0x7f0701f8;
  
  public static final int tt_shadow_lefterback_titlebar_press_withoutnight = 0x7f0701f9;
  
  public static final int tt_shadow_lefterback_titlebar_withoutnight = 0x7f0701fa;
  
  public static final int tt_shrink_fullscreen = 0x7f0701fb;
  
  public static final int tt_shrink_video = 0x7f0701fc;
  
  public static final int tt_skip_text_bg = 0x7f0701fd;
  
  public static final int tt_splash_mute = 0x7f0701fe;
  
  public static final int tt_splash_unmute = 0x7f0701ff;
  
  public static final int tt_star_empty_bg = 0x7f070200;
  
  public static final int tt_star_full_bg = 0x7f070201;
  
  public static final int tt_stop_movebar_textpage = 0x7f070202;
  
  public static final int tt_suggestion_logo = 0x7f070203;
  
  public static final int tt_titlebar_close_drawable = 0x7f070204;
  
  public static final int tt_titlebar_close_for_dark = 0x7f070205;
  
  public static final int tt_titlebar_close_press = 0x7f070206;
  
  public static final int tt_titlebar_close_press_for_dark = 0x7f070207;
  
  public static final int tt_titlebar_close_seletor = 0x7f070208;
  
  public static final int tt_titlebar_close_seletor_for_dark = 0x7f070209;
  
  public static final int tt_unmute = 0x7f07020a;
  
  public static final int tt_video_black_desc_gradient = 0x7f07020b;
  
  public static final int tt_video_close_drawable = 0x7f07020c;
  
  public static final int tt_video_loading_progress_bar = 0x7f07020d;
  
  public static final int tt_video_progress_drawable = 0x7f07020e;
  
  public static final int tt_video_traffic_continue_play_bg = 0x7f07020f;
  
  public static final int tt_white_lefterbackicon_titlebar = 0x7f070210;
  
  /**
   * Last of the 100 tt_ fields, at 0x211. The next prefix, ttdownloader_, sorts after every tt_
   * name because its third character 'd' is above the underscore.
   */
  public static final int tt_white_lefterbackicon_titlebar_press = 0x7f070211;
  
  /**
   * Start of 17 ttdownloader_ fields, 0x212 to 0x222 (530 to 546). Paired names ending in btn1 and
   * btn2 are always adjacent, with values one apart.
   */
  public static final int ttdownloader_bg_ad_corner_red_button = 0x7f070212;
  
  public static final int ttdownloader_bg_ad_install_vivo = 0x7f070213;
  
  public static final int ttdownloader_bg_ad_left_corner_gray = 0x7f070214;
  
  public static final int ttdownloader_bg_ad_right_corner_gray = 0x7f070215;
  
  public static final int ttdownloader_bg_ad_white_top_corner = 0x7f070216;
  
  public static final int ttdownloader_bg_button_blue_corner = 0x7f070217;
  
  public static final int ttdownloader_bg_huawei_btn1 = 0x7f070218;
  
  public static final int ttdownloader_bg_huawei_btn2 = 0x7f070219;
  
  public static final int ttdownloader_bg_kllk_btn1 = 0x7f07021a;
  
  public static final int ttdownloader_bg_kllk_btn2 = 0x7f07021b;
  
  public static final int ttdownloader_bg_phone_border = 0x7f07021c;
  
  public static final int ttdownloader_bg_phone_cover = 0x7f07021d;
  
  public static final int ttdownloader_bg_transparent = 0x7f07021e;
  
  public static final int ttdownloader_bg_vivo_btn1 = 0x7f07021f;
  
  public static final int ttdownloader_bg_vivo_btn2 = 0x7f070220;
  
  public static final int ttdownloader_bg_white_corner = 0x7f070221;
  
  public static final int ttdownloader_icon_finger = 0x7f070222;
  
  /**
   * tv_blue_background (0x223) follows the tt-prefixed fields because 'v' comes after 't' at the
   * second character.
   */
  public static final int tv_blue_background = 0x7f070223;
  
  public static final int up_icon = 0x7f070224;
  
  /**
   * Highest value in the table, 0x7f070225, whose low half is 549. 549 - 6 = 543 steps from the
   * first field gives the count of 544.
   */
  public static final int white_up_icon = 0x7f070225;
}
