package com.zendator.galnoto;

/**
 * Holds drawable resource IDs as int constants. Each value is a compile-time constant, so Java
 * copies it into every class that reads it. A changed value only reaches callers that are
 * recompiled with this class.
 */
public final class R$drawable {
	/**
	 * Each ID packs three fields: top byte 0x7f, next byte 0x08, low 16 bits the entry index. For
	 * 0x7f080426 the entry index is 0x0426, which is 1062. Every constant here shares 0x7f08, so
	 * only the low 16 bits tell them apart.
	 */
	public static final int ic_recommend_update_day = 0x7f080426;
	public static final int ic_recover_bubble_bg = 0x7f080427;
	public static final int ic_recover_bubble_bg_1 = 0x7f080428;
	public static final int ic_recover_bubble_tip = 0x7f080429;
	public static final int ic_regard_arrow_right = 0x7f08042a;
	public static final int ic_regard_avatar = 0x7f08042b;
	public static final int ic_regard_introduce_bottom_bg = 0x7f08042c;
	public static final int ic_regard_introduce_get = 0x7f08042d;
	public static final int ic_regard_introduce_help = 0x7f08042e;
	public static final int ic_regard_introduce_sample = 0x7f08042f;
	public static final int ic_regard_introduce_top_bg = 0x7f080430;
	public static final int ic_regard_introduce_use = 0x7f080431;
	public static final int ic_regard_introduce_use_1 = 0x7f080432;
	public static final int ic_regard_introduce_work = 0x7f080433;
	public static final int ic_regard_introduce_work_bg = 0x7f080434;
	public static final int ic_regard_record_help = 0x7f080435;
	public static final int ic_regard_record_service_done = 0x7f080436;
	public static final int ic_reply_input_close = 0x7f080437;
	public static final int ic_search_condition_bg = 0x7f080438;
	public static final int ic_search_filter = 0x7f080439;
	public static final int ic_search_key_word_arrow = 0x7f08043a;
	public static final int ic_search_keyword = 0x7f08043b;
	public static final int ic_search_keyword_add = 0x7f08043c;
	public static final int ic_search_keyword_clear = 0x7f08043d;
	public static final int ic_search_result_btn_bg = 0x7f08043e;
	public static final int ic_search_result_certified = 0x7f08043f;
	public static final int ic_search_result_expandable = 0x7f080440;
	public static final int ic_seek_bar_thumb = 0x7f080441;
	public static final int ic_session_ai_bestie = 0x7f080442;
	public static final int ic_session_platform = 0x7f080443;
	public static final int ic_set_status_emoji_default_item = 0x7f080444;
	public static final int ic_sexual_lesson = 0x7f080445;
	public static final int ic_share_screen_shot_code = 0x7f080446;
	public static final int ic_share_screen_shot_logo = 0x7f080447;
	public static final int ic_share_wechat_post = 0x7f080448;
	public static final int ic_share_wechat_user = 0x7f080449;
	public static final int ic_signup_welcome_arrow = 0x7f08044a;
	public static final int ic_social_fans_arrow_new_purple = 0x7f08044b;
	public static final int ic_social_fans_unable = 0x7f08044c;
	public static final int ic_soul_test_mbti_arrow = 0x7f08044d;
	public static final int ic_status_card_bg = 0x7f08044e;
	public static final int ic_super_like_avatar_bg = 0x7f08044f;
	public static final int ic_super_like_guide_dialog_tip = 0x7f080450;
	public static final int ic_super_like_help_tip = 0x7f080451;
	public static final int ic_super_like_message_close = 0x7f080452;
	public static final int ic_super_like_message_tip = 0x7f080453;
	public static final int ic_super_like_quite_avatar_bg = 0x7f080454;
	public static final int ic_super_like_quite_avatar_tip = 0x7f080455;
	public static final int ic_take_face_fail_tip = 0x7f080456;
	public static final int ic_unlock_vip_for_post_fg = 0x7f080457;
	public static final int ic_veri_edu_oversea_demo = 0x7f080458;
	public static final int ic_verify_education_type_overseas_arrow = 0x7f080459;
	public static final int ic_verify_fans_bilibili = 0x7f08045a;
	public static final int ic_verify_social_fans_manual_1 = 0x7f08045b;
	public static final int ic_verify_social_fans_manual_2 = 0x7f08045c;
	public static final int ic_verify_social_fans_manual_add = 0x7f08045d;
	public static final int ic_video_select_tip = 0x7f08045e;
	public static final int ic_vip_pay_success_bg = 0x7f08045f;
	public static final int ic_vip_privilege_item_arrow = 0x7f080460;
	public static final int ic_vip_privilege_item_desc_tip_1 = 0x7f080461;
	public static final int ic_vip_privilege_item_desc_tip_2 = 0x7f080462;
	public static final int ic_vip_privilege_item_disable = 0x7f080463;
	public static final int ic_vip_privilege_item_enable = 0x7f080464;
	/**
	 * Names starting with icon_ come after every ic_ name. The two prefixes first differ at the
	 * third character, and '_' (0x5F) sorts below 'o' (0x6F). The icon_ entries therefore start at
	 * 0x0465, right after the last ic_ entry at 0x0464.
	 */
	public static final int icon_background = 0x7f080465;
	public static final int icon_camera_flash_off = 0x7f080466;
	public static final int icon_camera_flash_on = 0x7f080467;
	public static final int icon_certified = 0x7f080468;
	public static final int icon_certify_fail = 0x7f080469;
	public static final int icon_certify_guide = 0x7f08046a;
	public static final int icon_certifying = 0x7f08046b;
	public static final int icon_close_red = 0x7f08046c;
	public static final int icon_complete_help = 0x7f08046d;
	public static final int icon_discount_milk_coffee_1 = 0x7f08046e;
	public static final int icon_discount_milk_tea_1 = 0x7f08046f;
	public static final int icon_hide_mode = 0x7f080470;
	public static final int icon_input_clear = 0x7f080471;
	public static final int icon_location_gray = 0x7f080472;
	public static final int icon_msg_talk_add = 0x7f080473;
	public static final int icon_msg_talk_delete = 0x7f080474;
	public static final int icon_multi_crop_ok = 0x7f080475;
	public static final int icon_multi_photo_arrow = 0x7f080476;
	public static final int icon_multi_photo_camera = 0x7f080477;
	public static final int icon_name_random = 0x7f080478;
	/**
	 * Suffixes sort as text, not as numbers: _1, _10 through _19, then _2, _20 through _29, then
	 * _3, _30, _4 through _9. The ID can't be worked out from the suffix by arithmetic. For
	 * example, female_1 is 0x0479 and female_2 is 0x0484, eleven apart, not one.
	 */
	public static final int icon_new_explore_female_1 = 0x7f080479;
	public static final int icon_new_explore_female_10 = 0x7f08047a;
	public static final int icon_new_explore_female_11 = 0x7f08047b;
	public static final int icon_new_explore_female_12 = 0x7f08047c;
	public static final int icon_new_explore_female_13 = 0x7f08047d;
	public static final int icon_new_explore_female_14 = 0x7f08047e;
	public static final int icon_new_explore_female_15 = 0x7f08047f;
	public static final int icon_new_explore_female_16 = 0x7f080480;
	public static final int icon_new_explore_female_17 = 0x7f080481;
	public static final int icon_new_explore_female_18 = 0x7f080482;
	public static final int icon_new_explore_female_19 = 0x7f080483;
	/**
	 * The _2 entry sits after _19 because "2" sorts after "19" as text. Code that steps through
	 * these by adding an offset to female_1 will land on the wrong images.
	 */
	public static final int icon_new_explore_female_2 = 0x7f080484;
	public static final int icon_new_explore_female_20 = 0x7f080485;
	public static final int icon_new_explore_female_21 = 0x7f080486;
	public static final int icon_new_explore_female_22 = 0x7f080487;
	public static final int icon_new_explore_female_23 = 0x7f080488;
	public static final int icon_new_explore_female_24 = 0x7f080489;
	public static final int icon_new_explore_female_25 = 0x7f08048a;
	public static final int icon_new_explore_female_26 = 0x7f08048b;
	public static final int icon_new_explore_female_27 = 0x7f08048c;
	public static final int icon_new_explore_female_28 = 0x7f08048d;
	public static final int icon_new_explore_female_29 = 0x7f08048e;
	public static final int icon_new_explore_female_3 = 0x7f08048f;
	public static final int icon_new_explore_female_30 = 0x7f080490;
	public static final int icon_new_explore_female_4 = 0x7f080491;
	public static final int icon_new_explore_female_5 = 0x7f080492;
	public static final int icon_new_explore_female_6 = 0x7f080493;
	public static final int icon_new_explore_female_7 = 0x7f080494;
	public static final int icon_new_explore_female_8 = 0x7f080495;
	/**
	 * The female set ends here with _9 at 0x0496, the thirtieth entry. The male set starts at the
	 * very next value, so the two sets are adjacent but not aligned to any round boundary.
	 */
	public static final int icon_new_explore_female_9 = 0x7f080496;
	/**
	 * Same text ordering as the female set. male_1 is 0x0497 and male_2 is 0x04a2, again eleven
	 * apart. The male and female entries with the same suffix are always 30 apart, e.g. 0x0479 and
	 * 0x0497.
	 */
	public static final int icon_new_explore_male_1 = 0x7f080497;
	public static final int icon_new_explore_male_10 = 0x7f080498;
	public static final int icon_new_explore_male_11 = 0x7f080499;
	public static final int icon_new_explore_male_12 = 0x7f08049a;
	public static final int icon_new_explore_male_13 = 0x7f08049b;
	public static final int icon_new_explore_male_14 = 0x7f08049c;
	public static final int icon_new_explore_male_15 = 0x7f08049d;
	public static final int icon_new_explore_male_16 = 0x7f08049e;
	public static final int icon_new_explore_male_17 = 0x7f08049f;
	public static final int icon_new_explore_male_18 = 0x7f0804a0;
	public static final int icon_new_explore_male_19 = 0x7f0804a1;
	public static final int icon_new_explore_male_2 = 0x7f0804a2;
	public static final int icon_new_explore_male_20 = 0x7f0804a3;
	public static final int icon_new_explore_male_21 = 0x7f0804a4;
	public static final int icon_new_explore_male_22 = 0x7f0804a5;
	public static final int icon_new_explore_male_23 = 0x7f0804a6;
	public static final int icon_new_explore_male_24 = 0x7f0804a7;
	public static final int icon_new_explore_male_25 = 0x7f0804a8;
	public static final int icon_new_explore_male_26 = 0x7f0804a9;
	public static final int icon_new_explore_male_27 = 0x7f0804aa;
	public static final int icon_new_explore_male_28 = 0x7f0804ab;
	public static final int icon_new_explore_male_29 = 0x7f0804ac;
	public static final int icon_new_explore_male_3 = 0x7f0804ad;
	public static final int icon_new_explore_male_30 = 0x7f0804ae;
	public static final int icon_new_explore_male_4 = 0x7f0804af;
	public static final int icon_new_explore_male_5 = 0x7f0804b0;
	public static final int icon_new_explore_male_6 = 0x7f0804b1;
	public static final int icon_new_explore_male_7 = 0x7f0804b2;
	public static final int icon_new_explore_male_8 = 0x7f0804b3;
	public static final int icon_new_explore_male_9 = 0x7f0804b4;
	public static final int icon_no_location = 0x7f0804b5;
	public static final int icon_no_network = 0x7f0804b6;
	public static final int icon_origin_photo_check = 0x7f0804b7;
	public static final int icon_out_mission_comment_test = 0x7f0804b8;
	public static final int icon_out_mission_discount_test = 0x7f0804b9;
	public static final int icon_out_mission_edu_test = 0x7f0804ba;
	public static final int icon_out_mission_info_test = 0x7f0804bb;
	public static final int icon_out_mission_love_test = 0x7f0804bc;
	public static final int icon_out_mission_soul_test_test = 0x7f0804bd;
	public static final int icon_photo_edit = 0x7f0804be;
	public static final int icon_photo_edit2 = 0x7f0804bf;
	public static final int icon_photo_edited = 0x7f0804c0;
	public static final int icon_pivot = 0x7f0804c1;
	public static final int icon_post_music_play = 0x7f0804c2;
	public static final int icon_purple_checked = 0x7f0804c3;
	public static final int icon_toggle_camera = 0x7f0804c4;
	public static final int icon_web_authorize_titlebar_back = 0x7f0804c5;
	public static final int image_placeholder_blue_bg = 0x7f0804c6;
	public static final int image_placeholder_icon = 0x7f0804c7;
	public static final int image_sticker_preview_bg = 0x7f0804c8;
	public static final int image_upload_preview_add = 0x7f0804c9;
	public static final int image_upload_preview_search = 0x7f0804ca;
	public static final int img_action_no_like = 0x7f0804cb;
	public static final int img_success_big = 0x7f0804cc;
	public static final int img_teambubble = 0x7f0804cd;
	public static final int img_verify_fail_force = 0x7f0804ce;
	public static final int img_window_completion_exposure = 0x7f0804cf;
	public static final int input_content_shape_content_bg = 0x7f0804d0;
	public static final int input_content_shape_help_bg = 0x7f0804d1;
	public static final int input_text_clear = 0x7f0804d2;
	public static final int iw_invite_bg = 0x7f0804d3;
	public static final int iw_vip_global = 0x7f0804d4;
	public static final int iw_vip_search = 0x7f0804d5;
	public static final int iw_vip_super_everyday = 0x7f0804d6;
	public static final int last_question_remember_check = 0x7f0804d7;
	public static final int last_question_remember_uncheck = 0x7f0804d8;
	public static final int layer_list_long_click_menu_bg = 0x7f0804d9;
	public static final int layer_list_show_info_complete_seek = 0x7f0804da;
	public static final int liked_help_dot = 0x7f0804db;
	public static final int liked_me_description_icon = 0x7f0804dc;
	public static final int liked_me_explore_entry = 0x7f0804dd;
	public static final int liked_me_exposure_purchase = 0x7f0804de;
	public static final int liked_me_filter_arrow_down = 0x7f0804df;
	public static final int liked_me_highlight_action_anim = 0x7f0804e0;
	public static final int liked_me_highlight_like = 0x7f0804e1;
	public static final int liked_me_like = 0x7f0804e2;
	public static final int liked_me_new = 0x7f0804e3;
	public static final int liked_me_number_help_icon = 0x7f0804e4;
	public static final int liked_me_shape_action_now = 0x7f0804e5;
	public static final int liked_me_shape_highlight_bg = 0x7f0804e6;
	public static final int liked_me_shape_highlight_bottom = 0x7f0804e7;
	public static final int liked_me_shape_highlight_btn = 0x7f0804e8;
	public static final int liked_me_topbar_bg = 0x7f0804e9;
	/**
	 * A name that is a prefix of another sorts first, so list_empty (0x04ea) comes just before
	 * list_empty_1 (0x04eb).
	 */
	public static final int list_empty = 0x7f0804ea;
	public static final int list_empty_1 = 0x7f0804eb;
	public static final int location_go_mine = 0x7f0804ec;
	public static final int location_message_poi_select = 0x7f0804ed;
	public static final int location_mine = 0x7f0804ee;
	public static final int location_permission_icon = 0x7f0804ef;
	public static final int location_permission_top = 0x7f0804f0;
	public static final int location_pivot_purple = 0x7f0804f1;
	public static final int location_setting_select = 0x7f0804f2;
	public static final int location_setting_shape_select_test = 0x7f0804f3;
	public static final int location_setting_unselect = 0x7f0804f4;
	public static final int location_shape_fake_back_bg = 0x7f0804f5;
	public static final int location_show_navigation = 0x7f0804f6;
	public static final int login_agree = 0x7f0804f7;
	public static final int login_bind_phone_privacy_check = 0x7f0804f8;
	public static final int login_bind_phone_privacy_uncheck = 0x7f0804f9;
	public static final int login_country_code_arrow = 0x7f0804fa;
	public static final int login_input_clear = 0x7f0804fb;
	public static final int login_input_error_clear = 0x7f0804fc;
	public static final int login_selector_btn_bg = 0x7f0804fd;
	public static final int login_un_agree = 0x7f0804fe;
	public static final int login_video_cover = 0x7f0804ff;
	public static final int login_video_logo = 0x7f080500;
	public static final int login_video_phone = 0x7f080501;
	public static final int login_video_wechat = 0x7f080502;
	public static final int love_story_guide_bg = 0x7f080503;
	public static final int love_story_sample_card_bg = 0x7f080504;
	public static final int love_story_share_back = 0x7f080505;
	public static final int love_story_share_clear = 0x7f080506;
	public static final int love_story_share_example_arrow = 0x7f080507;
	public static final int love_story_share_photo_add = 0x7f080508;
	public static final int love_story_share_search = 0x7f080509;
	public static final int love_test_analysis_tip = 0x7f08050a;
	public static final int love_test_tab_selected_left = 0x7f08050b;
	public static final int love_test_tab_selected_right = 0x7f08050c;
	/**
	 * These m3_ entries share the same 0x7f08 prefix and the same running sequence as the entries
	 * around them. Adding or removing any of them shifts every later value in the same way.
	 */
	public static final int m3_appbar_background = 0x7f08050d;
	public static final int m3_popupmenu_background_overlay = 0x7f08050e;
	public static final int m3_radiobutton_ripple = 0x7f08050f;
	public static final int m3_selection_control_ripple = 0x7f080510;
	public static final int m3_tabs_background = 0x7f080511;
	public static final int m3_tabs_line_indicator = 0x7f080512;
	public static final int m3_tabs_rounded_line_indicator = 0x7f080513;
	public static final int m3_tabs_transparent_background = 0x7f080514;
	public static final int main_group_2_help_bubble = 0x7f080515;
	public static final int main_group_female_top = 0x7f080516;
	public static final int main_group_help_btn = 0x7f080517;
	public static final int main_group_help_bubble = 0x7f080518;
	/**
	 * main_group_help_bubble_295 sorts right after main_group_help_bubble because it extends that
	 * name. It comes before main_group_help_image because '_' sorts below 'i'.
	 */
	public static final int main_group_help_bubble_295 = 0x7f080519;
	public static final int main_group_help_image = 0x7f08051a;
	public static final int main_group_top_bg = 0x7f08051b;
	public static final int main_home_avatar_bg = 0x7f08051c;
	public static final int main_home_black_icon = 0x7f08051d;
	public static final int main_home_black_vip_icon_test = 0x7f08051e;
	public static final int main_home_discount_tip = 0x7f08051f;
	public static final int main_home_gift = 0x7f080520;
	public static final int main_home_go = 0x7f080521;
	public static final int main_home_help = 0x7f080522;
	public static final int main_home_in_love = 0x7f080523;
	public static final int main_home_liked_me_female = 0x7f080524;
	public static final int main_home_liked_me_male = 0x7f080525;
	public static final int main_home_my_post = 0x7f080526;
	public static final int main_home_post_add_icon = 0x7f080527;
	public static final int main_home_post_type_link = 0x7f080528;
	public static final int main_home_post_type_video = 0x7f080529;
	public static final int main_home_soul_test_arrow = 0x7f08052a;
	public static final int main_home_top_bg = 0x7f08052b;
	public static final int main_home_top_vip_bg = 0x7f08052c;
	public static final int main_home_top_vip_go = 0x7f08052d;
	public static final int main_home_top_vip_mask = 0x7f08052e;
	public static final int main_home_top_vip_vip = 0x7f08052f;
	public static final int main_home_upgrade_black = 0x7f080530;
	public static final int main_home_vip_bg = 0x7f080531;
	public static final int main_home_vip_black_bg = 0x7f080532;
	public static final int main_home_vip_bubble = 0x7f080533;
	public static final int main_home_vip_icon = 0x7f080534;
	public static final int main_home_week_report_icon = 0x7f080535;
	public static final int main_home_week_report_new = 0x7f080536;
	public static final int main_shape_home_bottom_line = 0x7f080537;
	public static final int main_shape_home_edit_bg = 0x7f080538;
	public static final int main_shape_home_likecount_bg = 0x7f080539;
	public static final int main_shape_home_posts_add_bg = 0x7f08053a;
	public static final int main_shape_home_progress_bg = 0x7f08053b;
	public static final int main_shape_home_soul_test_guide_edit_bg = 0x7f08053c;
	public static final int main_shape_home_vip_top_enter_bg = 0x7f08053d;
	public static final int main_shape_home_week_report_bg = 0x7f08053e;
	public static final int main_shape_red_count = 0x7f08053f;
	public static final int main_shape_red_point = 0x7f080540;
	public static final int main_shape_service_liked_unread_dot = 0x7f080541;
	public static final int main_tab_discover_selected = 0x7f080542;
	public static final int main_tab_discover_unselect = 0x7f080543;
	public static final int main_tab_flash_selected = 0x7f080544;
	public static final int main_tab_flash_unselect = 0x7f080545;
	public static final int main_tab_home_selected = 0x7f080546;
	public static final int main_tab_home_unselect = 0x7f080547;
	public static final int main_tab_recommend_selected = 0x7f080548;
	public static final int main_tab_recommend_unselect = 0x7f080549;
	public static final int main_tab_session_selected = 0x7f08054a;
	public static final int main_tab_session_unselect = 0x7f08054b;
	public static final int main_welcome_back_icon = 0x7f08054c;
	public static final int manual_image_one_female = 0x7f08054d;
	public static final int manual_image_one_male = 0x7f08054e;
	public static final int map_locate = 0x7f08054f;
	public static final int map_zoom_in = 0x7f080550;
	public static final int map_zoom_in_max = 0x7f080551;
	public static final int map_zoom_out = 0x7f080552;
	public static final int map_zoom_out_max = 0x7f080553;
	public static final int match_setting_shape_switch_track_uncheck = 0x7f080554;
	public static final int match_setting_vip = 0x7f080555;
	public static final int material_cursor_drawable = 0x7f080556;
	public static final int material_ic_calendar_black_24dp = 0x7f080557;
	public static final int material_ic_clear_black_24dp = 0x7f080558;
	public static final int material_ic_edit_black_24dp = 0x7f080559;
	public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f08055a;
	public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f08055b;
	public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f08055c;
	public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f08055d;
	public static final int material_ic_menu_arrow_down_black_24dp = 0x7f08055e;
	public static final int material_ic_menu_arrow_up_black_24dp = 0x7f08055f;
	public static final int mbti_preview_lock = 0x7f080560;
	public static final int media_select_vedio = 0x7f080561;
	public static final int message_121_bg = 0x7f080562;
	public static final int message_ai_add = 0x7f080563;
	public static final int message_ai_avatar = 0x7f080564;
	public static final int message_ai_bestie_analysis_close = 0x7f080565;
	public static final int message_ai_bestie_avatar = 0x7f080566;
	public static final int message_ai_bestie_friend_analysis = 0x7f080567;
	public static final int message_ai_bestie_select_friend_empty = 0x7f080568;
	public static final int message_ai_bestie_select_friend_uncheck = 0x7f080569;
	public static final int message_ai_bestie_settings = 0x7f08056a;
	public static final int message_ai_help_bubble_arrow = 0x7f08056b;
	public static final int message_ai_input_refresh = 0x7f08056c;
	public static final int message_ai_input_setting = 0x7f08056d;
	public static final int message_ai_keyboard = 0x7f08056e;
	public static final int message_ai_list_bg = 0x7f08056f;
	public static final int message_ai_list_help_bubble = 0x7f080570;
	public static final int message_ai_love_report_top = 0x7f080571;
	public static final int message_ai_marry_avatar = 0x7f080572;
	public static final int message_ai_marry_top = 0x7f080573;
	public static final int message_ai_matchmaking_avatar = 0x7f080574;
	public static final int message_ai_relationship_top = 0x7f080575;
	public static final int message_ai_requesting = 0x7f080576;
	public static final int message_ai_summary = 0x7f080577;
	public static final int message_ai_top = 0x7f080578;
	public static final int message_ai_voice = 0x7f080579;
	public static final int message_ai_voice_halo_cancel = 0x7f08057a;
	public static final int message_ai_voice_halo_recording = 0x7f08057b;
	public static final int message_answer_review = 0x7f08057c;
	public static final int message_bubble_receipt_lock = 0x7f08057d;
	public static final int message_bubble_receipt_read = 0x7f08057e;
	public static final int message_bubble_receipt_unknow = 0x7f08057f;
	public static final int message_bubble_receipt_unread = 0x7f080580;
	public static final int message_canceled_black_vip = 0x7f080581;
	public static final int message_flash_top_location = 0x7f080582;
	public static final int message_flash_top_photo_bg = 0x7f080583;
	public static final int message_flash_top_right_bg = 0x7f080584;
	public static final int message_ic_blind_box_check_in = 0x7f080585;
	public static final int message_ic_male_qa_question = 0x7f080586;
	public static final int message_ic_qa_preset_banner_arrow = 0x7f080587;
	public static final int message_icon_canceled_match_arrow = 0x7f080588;
	public static final int message_input_ai = 0x7f080589;
	public static final int message_input_ai_bg = 0x7f08058a;
	public static final int message_input_ai_ready = 0x7f08058b;
	public static final int message_input_ai_relationship = 0x7f08058c;
	/**
	 * message_input_ai_relationship_375 follows message_input_ai_relationship for the same prefix
	 * reason. The trailing number plays no part in the value beyond the text sort.
	 */
	public static final int message_input_ai_relationship_375 = 0x7f08058d;
	/**
	 * This is the last entry in the shown run, at entry index 0x058e, which is 1422. From 0x0426
	 * to 0x058e is 361 consecutive values, one per constant, with no gaps.
	 */
	public static final int message_input_ai_suggest_edit = 0x7f08058e;
}
