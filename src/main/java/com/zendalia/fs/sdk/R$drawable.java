/*
 * Holds one int constant for each drawable resource name, so other code can refer to a drawable by
 * a named field rather than by a raw number. The class has no methods and no mutable state: every
 * member is a compile-time constant, and the private constructor means it is only ever used
 * through its static fields. Fields are grouped by name prefix. All 312 values are distinct and
 * lie between 2131165190 and 2131165729. Declaration order does not follow numeric order, because
 * the hj_ group comes first but sits numerically between the gdt_ and jad_ groups.
 */
package com.zendalia.fs.sdk;

/**
 * Being final and having only a private constructor, the class can neither be subclassed nor
 * instantiated outside itself. Callers only ever read its static fields, for example
 * R$drawable.close, never an instance.
 */
public final class R$drawable {
    /**
     * The hj_ group holds ten consecutive values from 2131165402 to 2131165411, with one step per
     * field in declaration order (402 + 9 = 411). Each field is a static final int initialised
     * with a literal, so javac inlines it as a compile-time constant. Any class compiled against
     * it stores the number itself, not a reference to this field. If a value here is changed,
     * callers built earlier keep the old number until they are recompiled.
     */
    public static final int hj_corner10_white = 2131165402;
    public static final int hj_corner2_gray = 2131165403;
    public static final int hj_corner_blue = 2131165404;
    public static final int hj_corner_gray = 2131165405;
    public static final int hj_corner_white = 2131165406;
    /**
     * hj_mute and hj_unmute are separate constants with adjacent values, 2131165407 and 2131165410
     * apart only by position in the group. Code that switches between the two must pick the field
     * explicitly; nothing here links them.
     */
    public static final int hj_mute = 2131165407;
    public static final int hj_progress = 2131165408;
    public static final int hj_trade_logo = 2131165409;
    public static final int hj_unmute = 2131165410;
    public static final int hj_video_close = 2131165411;
    /**
     * The abc_ group is the largest run without gaps: 84 fields from 2131165190 to 2131165273 (273
     * - 190 + 1 = 84). 2131165190 is also the smallest value in the class. Adding a field with a
     * value inside this range would collide with an existing name.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
    public static final int abc_action_bar_item_background_material = 2131165191;
    public static final int abc_btn_borderless_material = 2131165192;
    public static final int abc_btn_check_material = 2131165193;
    /**
     * The paired suffixes _000 and _015 (and _00001/_00012 below) are separate resources with
     * their own values, 2131165194 and 2131165195 here. Nothing in this class ties them together
     * as steps of one image.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165194;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165195;
    public static final int abc_btn_colored_material = 2131165196;
    public static final int abc_btn_default_mtrl_shape = 2131165197;
    public static final int abc_btn_radio_material = 2131165198;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165199;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165200;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165201;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165202;
    public static final int abc_cab_background_internal_bg = 2131165203;
    public static final int abc_cab_background_top_material = 2131165204;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165205;
    public static final int abc_control_background_material = 2131165206;
    public static final int abc_dialog_material_background = 2131165207;
    public static final int abc_edit_text_material = 2131165208;
    public static final int abc_ic_ab_back_material = 2131165209;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165210;
    public static final int abc_ic_clear_material = 2131165211;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165212;
    public static final int abc_ic_go_search_api_material = 2131165213;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165214;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165215;
    public static final int abc_ic_menu_overflow_material = 2131165216;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165217;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165218;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165219;
    public static final int abc_ic_search_api_material = 2131165220;
    /**
     * The star fields come in three sizes, each with a full and a half variant, and each has its
     * own value, 2131165221 to 2131165226. A caller choosing by size must name the exact field,
     * because no field is derived from another.
     */
    public static final int abc_ic_star_black_16dp = 2131165221;
    public static final int abc_ic_star_black_36dp = 2131165222;
    public static final int abc_ic_star_black_48dp = 2131165223;
    public static final int abc_ic_star_half_black_16dp = 2131165224;
    public static final int abc_ic_star_half_black_36dp = 2131165225;
    public static final int abc_ic_star_half_black_48dp = 2131165226;
    public static final int abc_ic_voice_search_api_material = 2131165227;
    public static final int abc_item_background_holo_dark = 2131165228;
    public static final int abc_item_background_holo_light = 2131165229;
    public static final int abc_list_divider_material = 2131165230;
    public static final int abc_list_divider_mtrl_alpha = 2131165231;
    public static final int abc_list_focused_holo = 2131165232;
    public static final int abc_list_longpressed_holo = 2131165233;
    public static final int abc_list_pressed_holo_dark = 2131165234;
    public static final int abc_list_pressed_holo_light = 2131165235;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165236;
    public static final int abc_list_selector_background_transition_holo_light = 2131165237;
    public static final int abc_list_selector_disabled_holo_dark = 2131165238;
    public static final int abc_list_selector_disabled_holo_light = 2131165239;
    public static final int abc_list_selector_holo_dark = 2131165240;
    public static final int abc_list_selector_holo_light = 2131165241;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165242;
    public static final int abc_popup_background_mtrl_mult = 2131165243;
    public static final int abc_ratingbar_indicator_material = 2131165244;
    public static final int abc_ratingbar_material = 2131165245;
    public static final int abc_ratingbar_small_material = 2131165246;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165247;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165248;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165249;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165250;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165251;
    public static final int abc_seekbar_thumb_material = 2131165252;
    public static final int abc_seekbar_tick_mark_material = 2131165253;
    public static final int abc_seekbar_track_material = 2131165254;
    public static final int abc_spinner_mtrl_am_alpha = 2131165255;
    public static final int abc_spinner_textfield_background_material = 2131165256;
    public static final int abc_switch_thumb_material = 2131165257;
    public static final int abc_switch_track_mtrl_alpha = 2131165258;
    public static final int abc_tab_indicator_material = 2131165259;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165260;
    public static final int abc_text_cursor_material = 2131165261;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131165262;
    public static final int abc_text_select_handle_left_mtrl_light = 2131165263;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131165264;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131165265;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131165266;
    public static final int abc_text_select_handle_right_mtrl_light = 2131165267;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165268;
    public static final int abc_textfield_default_mtrl_alpha = 2131165269;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165270;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165271;
    public static final int abc_textfield_search_material = 2131165272;
    /**
     * abc_vector_test ends the abc_ run at 2131165273. No field in the class holds 2131165274, so
     * the next group starts at 2131165275.
     */
    public static final int abc_vector_test = 2131165273;
    /**
     * Unlike the earlier groups, the appdownloader_ values are not contiguous. They are
     * 2131165275, 2131165277, 2131165278, 2131165279 and 2131165281, and no field here holds
     * 2131165276 or 2131165280. Code must not compute one of these ids by adding an offset to
     * another.
     */
    public static final int appdownloader_action_bg = 2131165275;
    public static final int appdownloader_ad_detail_download_progress = 2131165277;
    public static final int appdownloader_detail_download_success_bg = 2131165278;
    public static final int appdownloader_download_progress_bar_horizontal = 2131165279;
    public static final int appdownloader_download_progress_bar_horizontal_night = 2131165281;
    /**
     * close has no prefix and stands alone at 2131165299. No other field here uses any value
     * between 2131165282 and 2131165372.
     */
    public static final int close = 2131165299;
    /**
     * The gdt_ group is contiguous: 24 fields from 2131165373 to 2131165396 (396 - 373 + 1 = 24).
     * Values 2131165397 to 2131165401 belong to no field in the class, and the hj_ group declared
     * at the top resumes at 2131165402.
     */
    public static final int gdt_ic_back = 2131165373;
    public static final int gdt_ic_browse = 2131165374;
    public static final int gdt_ic_download = 2131165375;
    public static final int gdt_ic_enter_fullscreen = 2131165376;
    public static final int gdt_ic_exit_fullscreen = 2131165377;
    public static final int gdt_ic_express_back_to_port = 2131165378;
    public static final int gdt_ic_express_close = 2131165379;
    public static final int gdt_ic_express_enter_fullscreen = 2131165380;
    /**
     * The express pause/play and volume off/on pairs are adjacent values, 2131165381/2131165382
     * and 2131165383/2131165384. The non-express pairs further down have their own values, so the
     * two families are not interchangeable.
     */
    public static final int gdt_ic_express_pause = 2131165381;
    public static final int gdt_ic_express_play = 2131165382;
    public static final int gdt_ic_express_volume_off = 2131165383;
    public static final int gdt_ic_express_volume_on = 2131165384;
    public static final int gdt_ic_native_back = 2131165385;
    public static final int gdt_ic_native_download = 2131165386;
    public static final int gdt_ic_native_volume_off = 2131165387;
    public static final int gdt_ic_native_volume_on = 2131165388;
    public static final int gdt_ic_pause = 2131165389;
    public static final int gdt_ic_play = 2131165390;
    public static final int gdt_ic_progress_thumb_normal = 2131165391;
    public static final int gdt_ic_replay = 2131165392;
    public static final int gdt_ic_seekbar_background = 2131165393;
    public static final int gdt_ic_seekbar_progress = 2131165394;
    public static final int gdt_ic_volume_off = 2131165395;
    public static final int gdt_ic_volume_on = 2131165396;
    /**
     * The jad_ group is contiguous: 17 fields from 2131165456 to 2131165472 (472 - 456 + 1 = 17).
     * It begins after an unused stretch that follows the hj_ group's last value, 2131165411.
     */
    public static final int jad_back_close = 2131165456;
    public static final int jad_border_download_btn = 2131165457;
    public static final int jad_border_view = 2131165458;
    public static final int jad_btn1 = 2131165459;
    public static final int jad_btn_skip_background = 2131165460;
    public static final int jad_ic_ad = 2131165461;
    public static final int jad_ic_ad_text = 2131165462;
    public static final int jad_ic_close = 2131165463;
    public static final int jad_ic_download_blue = 2131165464;
    public static final int jad_ic_download_font_blue = 2131165465;
    public static final int jad_ic_express_close = 2131165466;
    public static final int jad_jzt_ic = 2131165467;
    public static final int jad_logo_no_ic = 2131165468;
    public static final int jad_logo_normal = 2131165469;
    public static final int jad_shape_point_normal = 2131165470;
    public static final int jad_shape_point_select = 2131165471;
    public static final int jad_white_close = 2131165472;
    /**
     * The mintegral_ group is contiguous: 52 fields from 2131165493 to 2131165544 (544 - 493 + 1 =
     * 52). It is the second-largest group after tt_.
     */
    public static final int mintegral_banner_close = 2131165493;
    public static final int mintegral_close = 2131165494;
    public static final int mintegral_close_background = 2131165495;
    /**
     * Several names here come in _nor/_selected/_disabled variants next to a base name, such as
     * the four backward fields at 2131165496 to 2131165499. Each variant is its own constant, and
     * the base name is not computed from them.
     */
    public static final int mintegral_cm_backward = 2131165496;
    public static final int mintegral_cm_backward_disabled = 2131165497;
    public static final int mintegral_cm_backward_nor = 2131165498;
    public static final int mintegral_cm_backward_selected = 2131165499;
    public static final int mintegral_cm_end_animation = 2131165500;
    public static final int mintegral_cm_exits = 2131165501;
    public static final int mintegral_cm_exits_nor = 2131165502;
    public static final int mintegral_cm_exits_selected = 2131165503;
    public static final int mintegral_cm_forward = 2131165504;
    public static final int mintegral_cm_forward_disabled = 2131165505;
    public static final int mintegral_cm_forward_nor = 2131165506;
    public static final int mintegral_cm_forward_selected = 2131165507;
    public static final int mintegral_cm_head = 2131165508;
    public static final int mintegral_cm_highlight = 2131165509;
    public static final int mintegral_cm_progress = 2131165510;
    public static final int mintegral_cm_refresh = 2131165511;
    public static final int mintegral_cm_refresh_nor = 2131165512;
    public static final int mintegral_cm_refresh_selected = 2131165513;
    public static final int mintegral_cm_tail = 2131165514;
    public static final int mintegral_interstitial_close = 2131165515;
    public static final int mintegral_interstitial_over = 2131165516;
    public static final int mintegral_loading_bg = 2131165517;
    public static final int mintegral_reward_activity_ad_end_land_des_rl_hot = 2131165518;
    public static final int mintegral_reward_close = 2131165519;
    public static final int mintegral_reward_close_ec = 2131165520;
    public static final int mintegral_reward_end_close_shape_oval = 2131165521;
    public static final int mintegral_reward_end_land_shape = 2131165522;
    public static final int mintegral_reward_end_pager_logo = 2131165523;
    public static final int mintegral_reward_end_shape_oval = 2131165524;
    public static final int mintegral_reward_flag_cn = 2131165525;
    public static final int mintegral_reward_flag_en = 2131165526;
    public static final int mintegral_reward_notice = 2131165527;
    public static final int mintegral_reward_shape_end_pager = 2131165528;
    public static final int mintegral_reward_shape_progress = 2131165529;
    public static final int mintegral_reward_sound_close = 2131165530;
    public static final int mintegral_reward_sound_open = 2131165531;
    public static final int mintegral_reward_user = 2131165532;
    public static final int mintegral_reward_vast_end_close = 2131165533;
    public static final int mintegral_reward_vast_end_ok = 2131165534;
    public static final int mintegral_video_common_alertview_bg = 2131165535;
    public static final int mintegral_video_common_alertview_cancel_bg = 2131165536;
    public static final int mintegral_video_common_alertview_cancel_bg_nor = 2131165537;
    public static final int mintegral_video_common_alertview_cancel_bg_pressed = 2131165538;
    public static final int mintegral_video_common_alertview_confirm_bg = 2131165539;
    public static final int mintegral_video_common_alertview_confirm_bg_nor = 2131165540;
    public static final int mintegral_video_common_alertview_confirm_bg_pressed = 2131165541;
    public static final int mintegral_video_common_full_star = 2131165542;
    public static final int mintegral_video_common_full_while_star = 2131165543;
    public static final int mintegral_video_common_half_star = 2131165544;
    /**
     * The notification_ and notify_ fields form one contiguous block of 12 values, 2131165550 to
     * 2131165561 (561 - 550 + 1 = 12). Four values above the mintegral_ group, 2131165545 to
     * 2131165549, belong to no field in the class.
     */
    public static final int notification_action_background = 2131165550;
    public static final int notification_bg = 2131165551;
    public static final int notification_bg_low = 2131165552;
    public static final int notification_bg_low_normal = 2131165553;
    public static final int notification_bg_low_pressed = 2131165554;
    public static final int notification_bg_normal = 2131165555;
    public static final int notification_bg_normal_pressed = 2131165556;
    public static final int notification_icon_background = 2131165557;
    public static final int notification_template_icon_bg = 2131165558;
    public static final int notification_template_icon_low_bg = 2131165559;
    public static final int notification_tile_bg = 2131165560;
    public static final int notify_panel_notification_icon_bg = 2131165561;
    /**
     * tooltip_frame_dark and tooltip_frame_light are 2131165612 and 2131165613. They run straight
     * into the tt_ group, which starts at 2131165614, so those two groups share one unbroken
     * range.
     */
    public static final int tooltip_frame_dark = 2131165612;
    public static final int tooltip_frame_light = 2131165613;
    /**
     * The tt_ group is the largest: 100 fields from 2131165614 to 2131165713 (713 - 614 + 1 =
     * 100), with no gaps. Names such as tt_circle_solid_mian and the *_seletor fields are spelled
     * exactly as code must reference them. Correcting a spelling here would break any caller that
     * uses the current name.
     */
    public static final int tt_ad_backup_bk = 2131165614;
    public static final int tt_ad_backup_bk2 = 2131165615;
    public static final int tt_ad_cover_btn_begin_bg = 2131165616;
    public static final int tt_ad_cover_btn_draw_begin_bg = 2131165617;
    public static final int tt_ad_download_progress_bar_horizontal = 2131165618;
    public static final int tt_ad_logo = 2131165619;
    public static final int tt_ad_logo_background = 2131165620;
    public static final int tt_ad_logo_reward_full = 2131165621;
    public static final int tt_ad_logo_small = 2131165622;
    public static final int tt_ad_skip_btn_bg = 2131165623;
    public static final int tt_back_video = 2131165624;
    public static final int tt_backup_btn_1 = 2131165625;
    public static final int tt_backup_btn_2 = 2131165626;
    public static final int tt_browser_download_selector = 2131165627;
    public static final int tt_browser_progress_style = 2131165628;
    public static final int tt_circle_solid_mian = 2131165629;
    public static final int tt_close_move_detail = 2131165630;
    public static final int tt_close_move_details_normal = 2131165631;
    public static final int tt_close_move_details_pressed = 2131165632;
    public static final int tt_comment_tv = 2131165633;
    public static final int tt_custom_dialog_bg = 2131165634;
    public static final int tt_detail_video_btn_bg = 2131165635;
    public static final int tt_dislike_bottom_seletor = 2131165636;
    public static final int tt_dislike_cancle_bg_selector = 2131165637;
    public static final int tt_dislike_dialog_bg = 2131165638;
    public static final int tt_dislike_icon = 2131165639;
    public static final int tt_dislike_icon2 = 2131165640;
    public static final int tt_dislike_middle_seletor = 2131165641;
    public static final int tt_dislike_son_tag = 2131165642;
    public static final int tt_dislike_top_bg = 2131165643;
    public static final int tt_dislike_top_seletor = 2131165644;
    public static final int tt_download_corner_bg = 2131165645;
    public static final int tt_draw_back_bg = 2131165646;
    public static final int tt_enlarge_video = 2131165647;
    public static final int tt_forward_video = 2131165648;
    public static final int tt_install_bk = 2131165649;
    public static final int tt_install_btn_bk = 2131165650;
    public static final int tt_leftbackbutton_titlebar_photo_preview = 2131165651;
    public static final int tt_leftbackicon_selector = 2131165652;
    public static final int tt_leftbackicon_selector_for_dark = 2131165653;
    public static final int tt_lefterbackicon_titlebar = 2131165654;
    public static final int tt_lefterbackicon_titlebar_for_dark = 2131165655;
    public static final int tt_lefterbackicon_titlebar_press = 2131165656;
    public static final int tt_lefterbackicon_titlebar_press_for_dark = 2131165657;
    /**
     * tt_mute and tt_unmute are 2131165658 and 2131165706, and tt_splash_mute and tt_splash_unmute
     * are 2131165694 and 2131165695. These mute pairs are not adjacent in every case, so a toggle
     * must name both fields rather than step between values.
     */
    public static final int tt_mute = 2131165658;
    public static final int tt_mute_btn_bg = 2131165659;
    public static final int tt_new_pause_video = 2131165660;
    public static final int tt_new_pause_video_press = 2131165661;
    public static final int tt_new_play_video = 2131165662;
    public static final int tt_normalscreen_loading = 2131165663;
    public static final int tt_play_movebar_textpage = 2131165664;
    public static final int tt_playable_btn_bk = 2131165665;
    public static final int tt_playable_l_logo = 2131165666;
    public static final int tt_playable_progress_style = 2131165667;
    public static final int tt_refreshing_video_textpage = 2131165668;
    public static final int tt_refreshing_video_textpage_normal = 2131165669;
    public static final int tt_refreshing_video_textpage_pressed = 2131165670;
    public static final int tt_reward_countdown_bg = 2131165671;
    public static final int tt_reward_dislike_icon = 2131165672;
    public static final int tt_reward_full_new_bar_bg = 2131165673;
    public static final int tt_reward_full_new_bar_btn_bg = 2131165674;
    public static final int tt_reward_full_video_backup_btn_bg = 2131165675;
    public static final int tt_reward_video_download_btn_bg = 2131165676;
    public static final int tt_seek_progress = 2131165677;
    /**
     * The seek-thumb fields split into normal, press and selector variants for both the normal and
     * the fullscreen look, 2131165678 to 2131165683. A selector name is a separate constant from
     * the states it sits beside.
     */
    public static final int tt_seek_thumb = 2131165678;
    public static final int tt_seek_thumb_fullscreen = 2131165679;
    public static final int tt_seek_thumb_fullscreen_press = 2131165680;
    public static final int tt_seek_thumb_fullscreen_selector = 2131165681;
    public static final int tt_seek_thumb_normal = 2131165682;
    public static final int tt_seek_thumb_press = 2131165683;
    public static final int tt_shadow_btn_back = 2131165684;
    public static final int tt_shadow_btn_back_withoutnight = 2131165685;
    public static final int tt_shadow_fullscreen_top = 2131165686;
    public static final int tt_shadow_lefterback_titlebar = 2131165687;
    public static final int tt_shadow_lefterback_titlebar_press = 2131165688;
    public static final int tt_shadow_lefterback_titlebar_press_withoutnight = 2131165689;
    public static final int tt_shadow_lefterback_titlebar_withoutnight = 2131165690;
    public static final int tt_shrink_fullscreen = 2131165691;
    public static final int tt_shrink_video = 2131165692;
    public static final int tt_skip_text_bg = 2131165693;
    public static final int tt_splash_mute = 2131165694;
    public static final int tt_splash_unmute = 2131165695;
    public static final int tt_star_empty_bg = 2131165696;
    public static final int tt_star_full_bg = 2131165697;
    public static final int tt_stop_movebar_textpage = 2131165698;
    public static final int tt_suggestion_logo = 2131165699;
    public static final int tt_titlebar_close_drawable = 2131165700;
    public static final int tt_titlebar_close_for_dark = 2131165701;
    public static final int tt_titlebar_close_press = 2131165702;
    public static final int tt_titlebar_close_press_for_dark = 2131165703;
    public static final int tt_titlebar_close_seletor = 2131165704;
    public static final int tt_titlebar_close_seletor_for_dark = 2131165705;
    public static final int tt_unmute = 2131165706;
    public static final int tt_video_black_desc_gradient = 2131165707;
    public static final int tt_video_close_drawable = 2131165708;
    public static final int tt_video_loading_progress_bar = 2131165709;
    public static final int tt_video_progress_drawable = 2131165710;
    public static final int tt_video_traffic_continue_play_bg = 2131165711;
    public static final int tt_white_lefterbackicon_titlebar = 2131165712;
    public static final int tt_white_lefterbackicon_titlebar_press = 2131165713;
    /**
     * The ttdownloader_ values are sparse: 2131165719, 2131165722, 2131165723, 2131165726 and
     * 2131165729. The last is the largest value in the class, and the values between them belong
     * to no field here.
     */
    public static final int ttdownloader_bg_button_blue_corner = 2131165719;
    public static final int ttdownloader_bg_kllk_btn1 = 2131165722;
    public static final int ttdownloader_bg_kllk_btn2 = 2131165723;
    public static final int ttdownloader_bg_transparent = 2131165726;
    public static final int ttdownloader_bg_white_corner = 2131165729;

    /**
     * The empty private constructor keeps other classes from creating instances. Because the class
     * is also final, the static fields above are the only way it is used.
     */
    private R$drawable() {}
}
