/*
 * Holds one public static final int per drawable name and nothing else: there are no methods, no
 * instance state and no behaviour beyond these constants. Every value has the shape 0x7f08xxxx.
 * Under Android's packed resource-ID layout, that means package byte 0x7f, type byte 0x08 and a
 * 16-bit entry index in the low half. Values rise strictly from the first field to the last, in
 * the same order the names sort by character code, so no two fields share an ID. Callers read the
 * fields directly, and because these are compile-time constants their values are copied into every
 * class that uses them.
 */
package com.zendator.galnoto;

/**
 * Final and made only of static fields, so it cannot be subclassed and its members are reached as
 * R$drawable.name. The dollar sign is an ordinary identifier character in Java, so the class name
 * must be written exactly as it stands, both in source and in a Class.forName lookup with the
 * package prefix. Every field is a constant expression, so a class compiled against these values
 * keeps its own copies until it is recompiled, even if this file changes.
 */
public final class R$drawable {
	/**
	 * Worked decode of this first value, 0x7f080426: id >>> 24 gives 0x7f (127), (id >>> 16) &
	 * 0xff gives 0x08, and id & 0xffff gives 0x0426, entry index 1062. The top byte 0x7f is below
	 * 0x80, so every value here is a positive int, and signed and unsigned right shifts give the
	 * same results on it.
	 */
	public static final int ic_recommend_update_day = 0x7f080426;
	/**
	 * Being a constant int, this field, like every other one here, can serve as a case label in a
	 * switch over drawable IDs. Labels taken from this class never clash because no value repeats.
	 * None of the values is 0, so code that keeps 0 to mean no drawable chosen cannot mistake it
	 * for one of these.
	 */
	public static final int ic_recover_bubble_bg = 0x7f080427;
	/**
	 * The _1 variant lands directly after its base name because a name that is a prefix of another
	 * sorts first. Here ic_recover_bubble_bg is 0x7f080427 and this one is 0x7f080428. They are
	 * separate entries, so swapping one for the other picks a different drawable.
	 */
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
	/**
	 * ic_search_key_word_arrow (0x7f08043a) sorts ahead of ic_search_keyword (0x7f08043b): after
	 * the shared 'key', the underscore (character 0x5F) is lower than 'w' (0x77). The same rule
	 * decides many placements below, since underscores sort after digits but before lowercase
	 * letters.
	 */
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
	/**
	 * ic_veri_edu_oversea_demo precedes ic_verify_education_type_overseas_arrow because the two
	 * names first differ where one has '_' and the other has 'f', and the underscore is lower.
	 */
	public static final int ic_veri_edu_oversea_demo = 0x7f080458;
	public static final int ic_verify_education_type_overseas_arrow = 0x7f080459;
	public static final int ic_verify_fans_bilibili = 0x7f08045a;
	public static final int ic_verify_social_fans_manual_1 = 0x7f08045b;
	public static final int ic_verify_social_fans_manual_2 = 0x7f08045c;
	public static final int ic_verify_social_fans_manual_add = 0x7f08045d;
	public static final int ic_video_select_tip = 0x7f08045e;
	public static final int ic_vip_pay_success_bg = 0x7f08045f;
	public static final int ic_vip_privilege_item_arrow = 0x7f080460;
	/**
	 * The two desc_tip entries are adjacent, _1 at 0x7f080461 and _2 at 0x7f080462. Disable
	 * follows them and then enable, because 'd' sorts before 'e'.
	 */
	public static final int ic_vip_privilege_item_desc_tip_1 = 0x7f080461;
	public static final int ic_vip_privilege_item_desc_tip_2 = 0x7f080462;
	public static final int ic_vip_privilege_item_disable = 0x7f080463;
	public static final int ic_vip_privilege_item_enable = 0x7f080464;
	/**
	 * Every ic_ name above sorts before every icon_ name because at the third character '_' (0x5F)
	 * is lower than 'o' (0x6F). That is why icon_background takes the entry right after
	 * ic_vip_privilege_item_enable, 0x7f080465.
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
	 * The numbered series icon_new_explore_female_1 to _30 is ordered as text, not as numbers. _1
	 * is 0x7f080479, _10 through _19 follow at 0x7f08047a to 0x7f080483, and only then does _2
	 * appear at 0x7f080484. Code that turns a number n into an ID by adding n - 1 to the _1 value
	 * gets the wrong drawable once n passes 1; for n = 2 it lands on _10.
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
	 * _2 sits eleven entries after _1 (0x7f080484 - 0x7f080479 = 0xb), with _10 to _19 in between.
	 * _20 to _29 then follow in the same way before _3 at 0x7f08048f.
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
	/**
	 * _30 falls between _3 (0x7f08048f) and _4 (0x7f080491) for the same text-order reason. From
	 * _4 to _9 no two-digit suffix remains to interleave, so those six take consecutive entries,
	 * 0x7f080491 to 0x7f080496.
	 */
	public static final int icon_new_explore_female_30 = 0x7f080490;
	public static final int icon_new_explore_female_4 = 0x7f080491;
	public static final int icon_new_explore_female_5 = 0x7f080492;
	public static final int icon_new_explore_female_6 = 0x7f080493;
	public static final int icon_new_explore_female_7 = 0x7f080494;
	public static final int icon_new_explore_female_8 = 0x7f080495;
	public static final int icon_new_explore_female_9 = 0x7f080496;
	/**
	 * The male series uses the same thirty suffixes in the same order, directly after the female
	 * series. For any suffix, the male ID is therefore the female ID plus 30 (0x1e). For example,
	 * _1 is 0x7f080479 + 0x1e = 0x7f080497, and _9 is 0x7f080496 + 0x1e = 0x7f0804b4. This offset
	 * holds only while both series keep identical suffixes and no other name sorts between them.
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
	/**
	 * male_2 at 0x7f0804a2 equals female_2 (0x7f080484) plus 0x1e, so the fixed offset holds in
	 * the middle of the series as well as at its ends.
	 */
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
	/**
	 * icon_no_location takes the entry right after icon_new_explore_male_9 because 'ne' sorts
	 * before 'no'. The two explore series together fill exactly the sixty entries 0x7f080479 to
	 * 0x7f0804b4.
	 */
	public static final int icon_no_location = 0x7f0804b5;
	public static final int icon_no_network = 0x7f0804b6;
	public static final int icon_origin_photo_check = 0x7f0804b7;
	public static final int icon_out_mission_comment_test = 0x7f0804b8;
	public static final int icon_out_mission_discount_test = 0x7f0804b9;
	public static final int icon_out_mission_edu_test = 0x7f0804ba;
	public static final int icon_out_mission_info_test = 0x7f0804bb;
	public static final int icon_out_mission_love_test = 0x7f0804bc;
	public static final int icon_out_mission_soul_test_test = 0x7f0804bd;
	/**
	 * icon_photo_edit, icon_photo_edit2 and icon_photo_edited take 0x7f0804be, 0x7f0804bf and
	 * 0x7f0804c0. The bare name is a prefix of both others, so it comes first, and the digit '2'
	 * sorts below the letter 'e'.
	 */
	public static final int icon_photo_edit = 0x7f0804be;
	public static final int icon_photo_edit2 = 0x7f0804bf;
	public static final int icon_photo_edited = 0x7f0804c0;
	public static final int icon_pivot = 0x7f0804c1;
	public static final int icon_post_music_play = 0x7f0804c2;
	public static final int icon_purple_checked = 0x7f0804c3;
	public static final int icon_toggle_camera = 0x7f0804c4;
	public static final int icon_web_authorize_titlebar_back = 0x7f0804c5;
	/**
	 * image_ names come before img_ names because at the third character 'a' is lower than 'g'.
	 * Here image_placeholder_blue_bg is 0x7f0804c6 and img_action_no_like is 0x7f0804cb.
	 */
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
	/**
	 * The check and uncheck pair sits side by side, check first at 0x7f0804d7, since 'c' sorts
	 * before 'u'. The same check-then-uncheck adjacency recurs for other pairs further down.
	 */
	public static final int last_question_remember_check = 0x7f0804d7;
	public static final int last_question_remember_uncheck = 0x7f0804d8;
	public static final int layer_list_long_click_menu_bg = 0x7f0804d9;
	public static final int layer_list_show_info_complete_seek = 0x7f0804da;
	/**
	 * liked_help_dot precedes every liked_me_ name because after 'liked_' the letter 'h' is lower
	 * than 'm'.
	 */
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
	 * list_empty and list_empty_1 are the adjacent entries 0x7f0804ea and 0x7f0804eb. They are
	 * distinct IDs, and this class links them by nothing beyond sort order.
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
	/**
	 * login_agree (0x7f0804f7) and login_un_agree (0x7f0804fe) are seven entries apart, not
	 * adjacent. The other login_ names whose next word sorts between 'a' and 'u' take the entries
	 * in between.
	 */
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
	 * m3_ names sort after love_ names ('l' before 'm') and before main_ names, because the digit
	 * '3' is lower than the letter 'a'. So m3_appbar_background takes 0x7f08050d, ahead of
	 * main_group_2_help_bubble at 0x7f080515.
	 */
	public static final int m3_appbar_background = 0x7f08050d;
	public static final int m3_popupmenu_background_overlay = 0x7f08050e;
	public static final int m3_radiobutton_ripple = 0x7f08050f;
	public static final int m3_selection_control_ripple = 0x7f080510;
	public static final int m3_tabs_background = 0x7f080511;
	public static final int m3_tabs_line_indicator = 0x7f080512;
	public static final int m3_tabs_rounded_line_indicator = 0x7f080513;
	public static final int m3_tabs_transparent_background = 0x7f080514;
	/**
	 * main_group_2_help_bubble leads the main_group_ names because the digit '2' sorts below every
	 * letter, placing it just before main_group_female_top (0x7f080516).
	 */
	public static final int main_group_2_help_bubble = 0x7f080515;
	public static final int main_group_female_top = 0x7f080516;
	public static final int main_group_help_btn = 0x7f080517;
	public static final int main_group_help_bubble = 0x7f080518;
	/**
	 * The _295 suffix is compared as text. So main_group_help_bubble_295 follows
	 * main_group_help_bubble directly, as a longer name sharing its prefix. It precedes
	 * main_group_help_image because 'b' sorts below 'i'.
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
	/**
	 * The tab icons come in selected and unselect pairs for discover, flash, home, recommend and
	 * session. Each pair is adjacent, with selected first because 's' sorts before 'u'. In every
	 * pair shown, the unselect ID is the selected ID plus one, for example 0x7f080542 and
	 * 0x7f080543 here.
	 */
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
	/**
	 * map_zoom_in (0x7f080550) precedes map_zoom_in_max (0x7f080551), and then come map_zoom_out
	 * and map_zoom_out_max. This is because 'i' is lower than 'o', and a shorter prefix comes
	 * before its extension.
	 */
	public static final int map_zoom_in = 0x7f080550;
	public static final int map_zoom_in_max = 0x7f080551;
	public static final int map_zoom_out = 0x7f080552;
	public static final int map_zoom_out_max = 0x7f080553;
	public static final int match_setting_shape_switch_track_uncheck = 0x7f080554;
	public static final int match_setting_vip = 0x7f080555;
	/**
	 * material_ names follow the match_setting_ names because after the shared 'mat' the letter
	 * 'c' is lower than 'e'.
	 */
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
	/**
	 * mbti_preview_lock follows every material_ name because the second letters differ and 'a' is
	 * lower than 'b'.
	 */
	public static final int mbti_preview_lock = 0x7f080560;
	public static final int media_select_vedio = 0x7f080561;
	/**
	 * message_121_bg opens the message_ names, since a digit is lower than any lowercase letter,
	 * putting it just before message_ai_add at 0x7f080563.
	 */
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
	/**
	 * The four receipt entries run lock, read, unknow, unread at 0x7f08057d to 0x7f080580. unknow
	 * precedes unread because after the shared 'un' the letter 'k' is lower than 'r'.
	 */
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
	 * The _375 entry follows message_input_ai_relationship directly, as the longer name with the
	 * same prefix. Its digits matter for ordering only as characters.
	 */
	public static final int message_input_ai_relationship_375 = 0x7f08058d;
	/**
	 * 0x7f08058e decodes to entry index 0x058e, 1422 in decimal. Counting from the start of the
	 * class, the entries so far climb one step per field from 1062 to 1422, which makes 361
	 * values.
	 */
	public static final int message_input_ai_suggest_edit = 0x7f08058e;


	/**
	 * The entry index here is 0x0861, 2145 in decimal. From this field to the end of the class,
	 * each value is exactly one above the field before it, ending at 0x7f0809b1.
	 */
	public static final int shape_new_purple_circle = 0x7f080861;
	public static final int shape_new_purple_radius = 0x7f080862;
	public static final int shape_new_purple_stroke_white_3_circle = 0x7f080863;
	public static final int shape_new_purple_stroke_white_circle = 0x7f080864;
	public static final int shape_new_purple_un_enable_circle = 0x7f080865;
	public static final int shape_new_red_circle = 0x7f080866;
	public static final int shape_notification_subscribe_bg = 0x7f080867;
	/**
	 * shape_opt_num_edit_bg sorts before shape_opt_num_edit_btn_bg because after the shared
	 * 'edit_b' the letter 'g' is lower than 't'.
	 */
	public static final int shape_opt_num_edit_bg = 0x7f080868;
	public static final int shape_opt_num_edit_btn_bg = 0x7f080869;
	/**
	 * shape_origin_photo_uncheck (0x7f08086a) has no neighbour named check.
	 * icon_origin_photo_check sits far away at 0x7f0804b7 because the whole name, prefix included,
	 * decides the order.
	 */
	public static final int shape_origin_photo_uncheck = 0x7f08086a;
	public static final int shape_photo_item_un_select = 0x7f08086b;
	public static final int shape_picture_narrate_bg = 0x7f08086c;
	public static final int shape_placeholder_radius_4 = 0x7f08086d;
	public static final int shape_player_control_bg = 0x7f08086e;
	public static final int shape_post_add_multi_time_fg = 0x7f08086f;
	public static final int shape_post_add_photo_btn_bg = 0x7f080870;
	/**
	 * The coloured post points are not contiguous. Blue is 0x7f080871, then come two
	 * shape_post_detail_ names, then green at 0x7f080874, shape_post_like_user_bg, orange at
	 * 0x7f080876, and purple and yellow after it. Every shape_post_ name takes its own
	 * alphabetical slot.
	 */
	public static final int shape_post_blue_point = 0x7f080871;
	public static final int shape_post_detail_hobby_cover = 0x7f080872;
	public static final int shape_post_detail_like_icon_bg = 0x7f080873;
	public static final int shape_post_green_point = 0x7f080874;
	public static final int shape_post_like_user_bg = 0x7f080875;
	public static final int shape_post_orange_point = 0x7f080876;
	public static final int shape_post_purple_point = 0x7f080877;
	public static final int shape_post_yellow_point = 0x7f080878;
	public static final int shape_preference_guide_bg = 0x7f080879;
	public static final int shape_preference_guide_btn_bg = 0x7f08087a;
	public static final int shape_preference_guide_opting_bg = 0x7f08087b;
	public static final int shape_presscolor_radius = 0x7f08087c;
	public static final int shape_privacy_window_disagree_bg = 0x7f08087d;
	public static final int shape_profile_single_choice_item_bg = 0x7f08087e;
	public static final int shape_profile_single_choice_item_bg_select = 0x7f08087f;
	public static final int shape_purchase_expose_bg = 0x7f080880;
	public static final int shape_purchase_expose_select_bg = 0x7f080881;
	public static final int shape_purchase_praise_top_bg = 0x7f080882;
	/**
	 * shape_pureblack60_circle (0x7f080883) precedes shape_purple_circle (0x7f080884) because
	 * 'pure' and 'purp' differ at the fourth letter, and 'e' is lower than 'p'.
	 */
	public static final int shape_pureblack60_circle = 0x7f080883;
	public static final int shape_purple_circle = 0x7f080884;
	public static final int shape_purple_circle_post_empty = 0x7f080885;
	public static final int shape_purple_stroke_circle = 0x7f080886;
	public static final int shape_qa_item_input_bg = 0x7f080887;
	public static final int shape_qa_near_expiration_banner_bg = 0x7f080888;
	public static final int shape_qa_near_expiration_banner_btn_bg = 0x7f080889;
	public static final int shape_qa_remind_btn_bg = 0x7f08088a;
	public static final int shape_qa_remove_bg = 0x7f08088b;
	public static final int shape_qa_show_bg = 0x7f08088c;
	public static final int shape_quest_confirm_guide_cancel_bg = 0x7f08088d;
	public static final int shape_quest_confirm_guide_submit_bg = 0x7f08088e;
	public static final int shape_ratings_guide_in_store_button_bg = 0x7f08088f;
	public static final int shape_received_regard_msg_bg = 0x7f080890;
	public static final int shape_received_regard_msg_fg = 0x7f080891;
	public static final int shape_received_regard_pirce_circle = 0x7f080892;
	public static final int shape_recommend_black_discount_bubble_bg = 0x7f080893;
	public static final int shape_recommend_dot = 0x7f080894;
	public static final int shape_recommend_empty_ai_search_bg = 0x7f080895;
	public static final int shape_recommend_empty_btn_bg = 0x7f080896;
	public static final int shape_recommend_empty_card_bg = 0x7f080897;
	/**
	 * Names ending in _test are ordinary entries sorted with the rest.
	 * shape_recommend_empty_count_down_bg_test sits between shape_recommend_empty_card_bg and
	 * shape_recommend_empty_featured_item, and nothing in this class marks it apart.
	 */
	public static final int shape_recommend_empty_count_down_bg_test = 0x7f080898;
	public static final int shape_recommend_empty_featured_item = 0x7f080899;
	public static final int shape_recommend_empty_featured_search = 0x7f08089a;
	public static final int shape_recommend_empty_fill_info_btn_bg = 0x7f08089b;
	public static final int shape_recommend_empty_mission_bg = 0x7f08089c;
	public static final int shape_recommend_empty_search_bg_test = 0x7f08089d;
	public static final int shape_recommend_empty_verify_fail_bg = 0x7f08089e;
	public static final int shape_recommend_feedback = 0x7f08089f;
	public static final int shape_recommend_history_none_cover_bg = 0x7f0808a0;
	public static final int shape_recommend_history_super_buy = 0x7f0808a1;
	public static final int shape_recommend_info_empty_shadow = 0x7f0808a2;
	public static final int shape_recommend_match_input_bg = 0x7f0808a3;
	public static final int shape_recommend_match_like_left = 0x7f0808a4;
	public static final int shape_recommend_match_like_right = 0x7f0808a5;
	public static final int shape_recommend_match_super_left = 0x7f0808a6;
	public static final int shape_recommend_match_super_message_left = 0x7f0808a7;
	public static final int shape_recommend_match_super_message_right = 0x7f0808a8;
	public static final int shape_recommend_match_super_right = 0x7f0808a9;
	public static final int shape_recommend_mission_discount_bg = 0x7f0808aa;
	public static final int shape_recommend_photo_blur_btn = 0x7f0808ab;
	/**
	 * shape_recommend_photo_blur_btn and its _test twin are adjacent at 0x7f0808ab and 0x7f0808ac.
	 * The two IDs differ by one yet name separate drawables.
	 */
	public static final int shape_recommend_photo_blur_btn_test = 0x7f0808ac;
	public static final int shape_recommend_special_like = 0x7f0808ad;
	public static final int shape_recommend_special_super = 0x7f0808ae;
	public static final int shape_regard_introduce_btn_bg = 0x7f0808af;
	public static final int shape_regard_introduce_btn_content_bg = 0x7f0808b0;
	public static final int shape_regard_introduce_info_bg = 0x7f0808b1;
	public static final int shape_regard_introduce_info_dot = 0x7f0808b2;
	public static final int shape_regard_introduce_refuse_bg = 0x7f0808b3;
	public static final int shape_regard_introduce_send_bg = 0x7f0808b4;
	public static final int shape_regard_introduce_use_bg = 0x7f0808b5;
	public static final int shape_regard_introduce_work_btn_bg = 0x7f0808b6;
	public static final int shape_regard_record_service_bg = 0x7f0808b7;
	/**
	 * shape_reommend_from_friend_bg, with its name as it stands, sorts among the shape_re names by
	 * its third letter. It comes after shape_regard_record_service_bg ('g' before 'o') and before
	 * shape_report_feedback_bg ('o' before 'p'), not among the shape_recommend_ names.
	 */
	public static final int shape_reommend_from_friend_bg = 0x7f0808b8;
	public static final int shape_report_feedback_bg = 0x7f0808b9;
	public static final int shape_report_feedback_save_bg = 0x7f0808ba;
	/**
	 * shape_search_condication_bg comes before shape_search_condition_btn_bg because after 'condi'
	 * the letter 'c' is lower than 't'.
	 */
	public static final int shape_search_condication_bg = 0x7f0808bb;
	public static final int shape_search_condition_btn_bg = 0x7f0808bc;
	public static final int shape_search_result_btn_text_bg = 0x7f0808bd;
	public static final int shape_search_result_header_bg = 0x7f0808be;
	public static final int shape_search_result_label_bg = 0x7f0808bf;
	public static final int shape_search_result_special_tag = 0x7f0808c0;
	/**
	 * The three last-question backgrounds take black, normal and super in that order, 0x7f0808c1
	 * to 0x7f0808c3, ordered only by their final words.
	 */
	public static final int shape_send_last_question_bg_black = 0x7f0808c1;
	public static final int shape_send_last_question_bg_normal = 0x7f0808c2;
	public static final int shape_send_last_question_bg_super = 0x7f0808c3;
	public static final int shape_send_regard_preview_bg = 0x7f0808c4;
	public static final int shape_session_ai_bestie_active_bg = 0x7f0808c5;
	public static final int shape_session_available_reply_bg = 0x7f0808c6;
	public static final int shape_session_available_time_bg = 0x7f0808c7;
	/**
	 * shape_session_qa_unread_223 precedes shape_session_qa_waiting_unread because 'u' is lower
	 * than 'w'.
	 */
	public static final int shape_session_qa_unread_223 = 0x7f0808c8;
	public static final int shape_session_qa_waiting_unread = 0x7f0808c9;
	public static final int shape_setting_who_can_see_me_bg = 0x7f0808ca;
	public static final int shape_signup_complete_info_disable_bg = 0x7f0808cb;
	public static final int shape_signup_complete_info_input_bg = 0x7f0808cc;
	public static final int shape_soul_test_content_left_tip = 0x7f0808cd;
	public static final int shape_soul_test_mbti_banner_bg = 0x7f0808ce;
	public static final int shape_soul_test_next_bg = 0x7f0808cf;
	public static final int shape_soul_test_prev_bg = 0x7f0808d0;
	public static final int shape_story_tag_step_bg = 0x7f0808d1;
	public static final int shape_stroke_subsidiary_circle_half = 0x7f0808d2;
	public static final int shape_super_like_buy_vip_btn_bg = 0x7f0808d3;
	public static final int shape_super_like_buy_vip_tip_bg = 0x7f0808d4;
	public static final int shape_super_like_guide_dialog_preview_bg = 0x7f0808d5;
	public static final int shape_super_message_preview_shell_bg = 0x7f0808d6;

	/**
	 * From here each field is followed by a blank line. The spacing carries no meaning, and the
	 * values keep climbing by one, from 0x7f0808d6 above to 0x7f0808d7 here.
	 */
	public static final int shape_super_message_video_close_bg = 0x7f0808d7;

	public static final int shape_super_unlock_bg = 0x7f0808d8;

	public static final int shape_super_unlock_submit_bg = 0x7f0808d9;

	public static final int shape_supplementary_red_circle = 0x7f0808da;

	public static final int shape_supplementary_red_white_stroke_circle = 0x7f0808db;

	/**
	 * The switch-track shapes run checked, checked_24, checked_red, uncheck, uncheck_24 at
	 * 0x7f0808dc to 0x7f0808e0. The digit '2' sorts below 'r', and every checked name sorts before
	 * every uncheck name because 'c' is lower than 'u'.
	 */
	public static final int shape_switch_track_checked = 0x7f0808dc;

	public static final int shape_switch_track_checked_24 = 0x7f0808dd;

	public static final int shape_switch_track_checked_red = 0x7f0808de;

	public static final int shape_switch_track_uncheck = 0x7f0808df;

	public static final int shape_switch_track_uncheck_24 = 0x7f0808e0;

	public static final int shape_text_black_circle = 0x7f0808e1;

	public static final int shape_text_second_subtitle_circle = 0x7f0808e2;

	public static final int shape_text_subsidiary_stroke_circle = 0x7f0808e3;

	public static final int shape_text_subtitle_stroke_circle = 0x7f0808e4;

	public static final int shape_text_title_circle = 0x7f0808e5;

	public static final int shape_text_title_point = 0x7f0808e6;

	public static final int shape_text_weak_circle = 0x7f0808e7;

	/**
	 * shape_the_one_black_radius_22 follows shape_text_weak_circle because 'te' and 'th' differ at
	 * their second letter, and 'e' is lower than 'h'.
	 */
	public static final int shape_the_one_black_radius_22 = 0x7f0808e8;

	public static final int shape_the_one_permanent_bg = 0x7f0808e9;

	public static final int shape_the_one_session_avatar_bg = 0x7f0808ea;

	public static final int shape_the_one_session_new_message_badge = 0x7f0808eb;

	public static final int shape_the_one_status_invite_bg = 0x7f0808ec;

	public static final int shape_the_one_status_invite_refuse_bg = 0x7f0808ed;

	public static final int shape_the_one_switch_to_permanent_bg = 0x7f0808ee;

	public static final int shape_the_one_switch_to_temporary_bg = 0x7f0808ef;

	/**
	 * The left and right time-line shapes are adjacent entries, 0x7f0808f0 and 0x7f0808f1, with
	 * left first by alphabet.
	 */
	public static final int shape_the_one_time_line_left = 0x7f0808f0;

	public static final int shape_the_one_time_line_right = 0x7f0808f1;

	public static final int shape_top_banner_pic_tip_desc_bg = 0x7f0808f2;

	public static final int shape_unread_point = 0x7f0808f3;

	public static final int shape_user_post_ctrl_bg = 0x7f0808f4;

	public static final int shape_user_preview_none_cover_bg = 0x7f0808f5;

	public static final int shape_user_preview_photo_verified_badge_bg = 0x7f0808f6;

	public static final int shape_verify_company_ding_talk_guide_bg = 0x7f0808f7;

	public static final int shape_verify_fail_introduction_action_submit_bg = 0x7f0808f8;

	public static final int shape_verify_introduction_action_submit_bg = 0x7f0808f9;

	public static final int shape_verify_name_progress_bg = 0x7f0808fa;

	public static final int shape_verify_social_fans_auto_bg = 0x7f0808fb;

	public static final int shape_vip_black_expired_tip_submit_bg = 0x7f0808fc;

	public static final int shape_vip_discount_pay = 0x7f0808fd;

	public static final int shape_vip_expired_tip_submit_bg = 0x7f0808fe;

	public static final int shape_vip_show_circle = 0x7f0808ff;

	/**
	 * shape_vip_switch_track_uncheck is 0x7f080900, far from shape_switch_track_uncheck at
	 * 0x7f0808df. Ordering uses the whole name from its first character, not any shared ending.
	 */
	public static final int shape_vip_switch_track_uncheck = 0x7f080900;

	/**
	 * shape_white is the bare prefix of the names that follow, so it comes first at 0x7f080901.
	 * shape_white_2_stroke_new_purple_circle comes next because a digit is lower than any letter.
	 */
	public static final int shape_white = 0x7f080901;

	public static final int shape_white_2_stroke_new_purple_circle = 0x7f080902;

	public static final int shape_white_always_circle = 0x7f080903;

	public static final int shape_white_circle = 0x7f080904;

	public static final int shape_white_circle_no_trans = 0x7f080905;

	public static final int shape_white_point = 0x7f080906;

	public static final int shape_white_point_stroke_1 = 0x7f080907;

	/**
	 * The radius variants sort as text, not by size. The order is shape_white_radius, then _12,
	 * _14, _15, _16, _20, _22, and only then _5 and _6, at 0x7f080908 through 0x7f080910. For
	 * example, _22 is 0x7f08090e while _5 is 0x7f08090f, because '2' is lower than '5'.
	 */
	public static final int shape_white_radius = 0x7f080908;

	public static final int shape_white_radius_12 = 0x7f080909;

	public static final int shape_white_radius_14 = 0x7f08090a;

	public static final int shape_white_radius_15 = 0x7f08090b;

	public static final int shape_white_radius_16 = 0x7f08090c;

	public static final int shape_white_radius_20 = 0x7f08090d;

	public static final int shape_white_radius_22 = 0x7f08090e;

	public static final int shape_white_radius_5 = 0x7f08090f;

	public static final int shape_white_radius_6 = 0x7f080910;

	public static final int shape_white_ring = 0x7f080911;

	public static final int shape_white_stroke_black_radius_5 = 0x7f080912;

	public static final int shape_white_stroke_blue_radius_circle = 0x7f080913;

	/**
	 * This entry sits between shape_white_stroke_blue_radius_circle and
	 * shape_white_stroke_dash_black8 by the first letter after 'stroke_', which is 'b', 'c' and
	 * 'd' respectively.
	 */
	public static final int shape_white_stroke_c4bbff = 0x7f080914;

	public static final int shape_white_stroke_dash_black8 = 0x7f080915;

	public static final int shape_white_stroke_new_purple_50_circle = 0x7f080916;

	public static final int shape_white_stroke_new_purple_circle = 0x7f080917;

	public static final int shape_white_top_gradient = 0x7f080918;

	public static final int shape_white_top_radius_16 = 0x7f080919;

	public static final int shape_white_top_radius_24 = 0x7f08091a;

	public static final int shape_window_bg = 0x7f08091b;

	public static final int shape_window_bottom_flash_bg = 0x7f08091c;

	public static final int shape_window_bottom_flash_message_bg = 0x7f08091d;

	public static final int shape_window_completion_exposure_bg = 0x7f08091e;

	public static final int shape_window_view_letter_card_bg = 0x7f08091f;

	/**
	 * share_ names follow all shape_ names because 'shap' and 'shar' differ at 'p' versus 'r'.
	 * share_comment_me_image takes 0x7f080920, right after shape_window_view_letter_card_bg.
	 */
	public static final int share_comment_me_image = 0x7f080920;

	public static final int share_comment_other_image = 0x7f080921;

	public static final int signup_completed_guide_large = 0x7f080922;

	public static final int signup_photo_dash_blue_add = 0x7f080923;

	public static final int signup_welcome_bg = 0x7f080924;

	public static final int soul_card_detail_close = 0x7f080925;

	public static final int soul_card_detail_match = 0x7f080926;

	public static final int soul_card_list_bg = 0x7f080927;

	public static final int soul_card_list_conflict_deal = 0x7f080928;

	public static final int soul_card_list_distribution = 0x7f080929;

	public static final int soul_card_list_ideal = 0x7f08092a;

	public static final int soul_card_list_match = 0x7f08092b;

	public static final int soul_card_list_prefer_chara = 0x7f08092c;

	public static final int soul_card_list_prefer_way = 0x7f08092d;

	public static final int soul_card_list_rely_type = 0x7f08092e;

	public static final int soul_mbti_detail = 0x7f08092f;

	/**
	 * soul_mbti_match precedes soul_mbti_match_for_enlarge (0x7f080930 and 0x7f080931) because it
	 * is the shorter name sharing the same prefix.
	 */
	public static final int soul_mbti_match = 0x7f080930;

	public static final int soul_mbti_match_for_enlarge = 0x7f080931;

	public static final int soul_mbti_preview_null = 0x7f080932;

	public static final int soul_result_header_bg = 0x7f080933;

	public static final int soul_shape_card_list_bottom_point = 0x7f080934;

	public static final int soul_shape_card_list_holder_line = 0x7f080935;

	public static final int soul_shape_card_list_title_bg = 0x7f080936;

	public static final int soul_shape_chat_preview_mbti_bottom_point = 0x7f080937;

	public static final int soul_shape_text_select_bg = 0x7f080938;

	public static final int soul_shape_view_analysis_line = 0x7f080939;

	public static final int soul_test_arrow = 0x7f08093a;

	public static final int soul_test_introduction_tip = 0x7f08093b;

	public static final int soul_test_question_tip = 0x7f08093c;

	public static final int soul_test_share_friend = 0x7f08093d;

	public static final int soul_test_share_local = 0x7f08093e;

	public static final int soul_test_share_logo = 0x7f08093f;

	/**
	 * Each soul_test_single_ pair runs checked then uncheck, adjacent. The choice-index pair is
	 * 0x7f080940 and 0x7f080941, and the item-background pair is 0x7f080942 and 0x7f080943.
	 */
	public static final int soul_test_single_choice_index_checked = 0x7f080940;

	public static final int soul_test_single_choice_index_uncheck = 0x7f080941;

	public static final int soul_test_single_item_bg_checked = 0x7f080942;

	public static final int soul_test_single_item_bg_uncheck = 0x7f080943;

	public static final int soul_window_invite_icon = 0x7f080944;

	public static final int super_like_banner_2_avatar_bg = 0x7f080945;

	public static final int super_like_banner_2_avatar_crown = 0x7f080946;

	public static final int super_like_banner_3_avatar_bg = 0x7f080947;

	public static final int super_like_message_label_bg = 0x7f080948;

	public static final int super_like_normal_bg = 0x7f080949;

	public static final int super_like_notice_avatar_bg = 0x7f08094a;

	public static final int super_like_send_top_bg = 0x7f08094b;

	public static final int super_like_switch_off_tip_bg = 0x7f08094c;

	public static final int super_like_switch_on_tip_bg = 0x7f08094d;

	public static final int super_message_detail_star = 0x7f08094e;

	public static final int super_pay_null_help = 0x7f08094f;

	/**
	 * The numbered pay-window names group by their digit: _0_female, then _1_bg, _1_female,
	 * _1_male, then the _2_ and _3_ names. Each window number's entries are therefore contiguous,
	 * from 0x7f080950 for _0_female to 0x7f08095a for _3_tip2.
	 */
	public static final int super_pay_window_0_female = 0x7f080950;

	public static final int super_pay_window_1_bg = 0x7f080951;

	public static final int super_pay_window_1_female = 0x7f080952;

	public static final int super_pay_window_1_male = 0x7f080953;

	public static final int super_pay_window_2_bg = 0x7f080954;

	public static final int super_pay_window_2_female_avatar_bg = 0x7f080955;

	public static final int super_pay_window_2_icon = 0x7f080956;

	public static final int super_pay_window_2_male_avatar_bg = 0x7f080957;

	public static final int super_pay_window_3_bg = 0x7f080958;

	public static final int super_pay_window_3_tip1 = 0x7f080959;

	public static final int super_pay_window_3_tip2 = 0x7f08095a;

	/**
	 * super_pay_window_null_bg follows every numbered window name because 'n' is higher than any
	 * digit.
	 */
	public static final int super_pay_window_null_bg = 0x7f08095b;

	/**
	 * super_shape_ names come after the super_pay_ names because 'p' sorts before 's'.
	 */
	public static final int super_shape_pay_top_bg = 0x7f08095c;

	public static final int super_shape_pay_window_2_avatar_bg_test = 0x7f08095d;

	/**
	 * superlike_spot_bg comes after every super_ name because the underscore after 'super' is
	 * lower than 'l'.
	 */
	public static final int superlike_spot_bg = 0x7f08095e;

	/**
	 * switch_thumb_white_circle_21 follows the unsuffixed name as its extension; the two are
	 * distinct entries one apart.
	 */
	public static final int switch_thumb_white_circle = 0x7f08095f;

	public static final int switch_thumb_white_circle_21 = 0x7f080960;

	public static final int test_custom_background = 0x7f080961;

	public static final int test_level_drawable = 0x7f080962;

	/**
	 * The test_match_setting_ group runs select_bg, select_bg_disable, select_bg_mbti,
	 * un_select_bg, un_select_bg_mbti, from 0x7f080963 to 0x7f080967. Every select name comes
	 * first because 's' is lower than 'u'.
	 */
	public static final int test_match_setting_shape_select_bg = 0x7f080963;

	public static final int test_match_setting_shape_select_bg_disable = 0x7f080964;

	public static final int test_match_setting_shape_select_bg_mbti = 0x7f080965;

	public static final int test_match_setting_shape_un_select_bg = 0x7f080966;

	public static final int test_match_setting_shape_un_select_bg_mbti = 0x7f080967;

	/**
	 * the_one_ names follow test_ names because 'te' is lower than 'th', so
	 * the_one_dialog_cancel_icon takes 0x7f080968.
	 */
	public static final int the_one_dialog_cancel_icon = 0x7f080968;

	public static final int the_one_dialog_complete_icon = 0x7f080969;

	public static final int the_one_dialog_exit_icon = 0x7f08096a;

	public static final int the_one_dialog_succeed_icon = 0x7f08096b;

	public static final int the_one_fragment_permanent_tip = 0x7f08096c;

	public static final int the_one_fragment_temporary_tip = 0x7f08096d;

	public static final int the_one_mode_switch_arrow = 0x7f08096e;

	public static final int the_one_permanent_center_image = 0x7f08096f;

	public static final int the_one_permanent_title = 0x7f080970;

	public static final int the_one_session_center_icon = 0x7f080971;

	public static final int the_one_session_exit_tip = 0x7f080972;

	public static final int the_one_session_permanent_center_icon = 0x7f080973;

	public static final int the_one_session_permanent_tip = 0x7f080974;

	public static final int the_one_session_title = 0x7f080975;

	public static final int the_one_status_operation_btn_bg = 0x7f080976;

	public static final int the_one_switch_mode_permanent = 0x7f080977;

	public static final int the_one_switch_mode_temporary = 0x7f080978;

	public static final int the_one_temporary_center_image = 0x7f080979;

	public static final int the_one_temporary_operation_tip = 0x7f08097a;

	public static final int the_one_temporary_title = 0x7f08097b;

	/**
	 * third_ names follow the_one_ names because after 'th' the letter 'e' is lower than 'i'.
	 */
	public static final int third_achievement_icon = 0x7f08097c;

	public static final int third_veri_right = 0x7f08097d;

	public static final int third_veri_top = 0x7f08097e;

	public static final int third_veri_top_go = 0x7f08097f;

	public static final int toast_success = 0x7f080980;

	public static final int tooltip_frame_dark = 0x7f080981;

	public static final int tooltip_frame_light = 0x7f080982;

	public static final int trash_red = 0x7f080983;

	public static final int trash_white = 0x7f080984;

	public static final int unregister_succeed_tip = 0x7f080985;

	public static final int update_black_pay_ali_icon_carved_1 = 0x7f080986;

	public static final int update_black_pay_wechat_icon_carved_1 = 0x7f080987;

	/**
	 * user_bubble_info_ entries with a _260 suffix are interleaved with the plain ones by
	 * alphabet. constellation at 0x7f08098d is followed by constellation_260 at 0x7f08098e, and
	 * female_260 comes next with no plain female entry.
	 */
	public static final int user_bubble_info_add = 0x7f080988;

	public static final int user_bubble_info_alcohol = 0x7f080989;

	public static final int user_bubble_info_car = 0x7f08098a;

	public static final int user_bubble_info_child = 0x7f08098b;

	public static final int user_bubble_info_cigarette = 0x7f08098c;

	public static final int user_bubble_info_constellation = 0x7f08098d;

	public static final int user_bubble_info_constellation_260 = 0x7f08098e;

	public static final int user_bubble_info_female_260 = 0x7f08098f;

	public static final int user_bubble_info_fitness = 0x7f080990;

	public static final int user_bubble_info_height = 0x7f080991;

	public static final int user_bubble_info_height_260 = 0x7f080992;

	/**
	 * user_bubble_info_home_town (0x7f080993) comes before user_bubble_info_hometown_260
	 * (0x7f080994) because the underscore in 'home_' is lower than the 't' in 'homet'.
	 */
	public static final int user_bubble_info_home_town = 0x7f080993;

	public static final int user_bubble_info_hometown_260 = 0x7f080994;

	public static final int user_bubble_info_house = 0x7f080995;

	public static final int user_bubble_info_identification = 0x7f080996;

	public static final int user_bubble_info_income = 0x7f080997;

	public static final int user_bubble_info_lifestyle_260 = 0x7f080998;

	public static final int user_bubble_info_male_260 = 0x7f080999;

	public static final int user_bubble_info_mbti = 0x7f08099a;

	public static final int user_bubble_info_mbti_260 = 0x7f08099b;

	public static final int user_bubble_info_meet = 0x7f08099c;

	public static final int user_bubble_info_relationship = 0x7f08099d;

	public static final int user_bubble_info_social = 0x7f08099e;

	/**
	 * sound, sound_play and sound_stop take three adjacent entries, 0x7f08099f to 0x7f0809a1. The
	 * bare name comes first as a prefix of the other two.
	 */
	public static final int user_bubble_info_sound = 0x7f08099f;

	public static final int user_bubble_info_sound_play = 0x7f0809a0;

	public static final int user_bubble_info_sound_stop = 0x7f0809a1;

	public static final int user_bubble_info_use = 0x7f0809a2;

	public static final int user_edit_info_sound_play = 0x7f0809a3;

	public static final int user_edit_info_sound_stop = 0x7f0809a4;

	public static final int user_level_exposure = 0x7f0809a5;

	public static final int user_level_exposure_grey = 0x7f0809a6;

	/**
	 * high_grey, high_grey_test, high_test and highest follow each other at 0x7f0809a7 to
	 * 0x7f0809aa. highest comes last because after 'high' the underscore is lower than 'e'.
	 */
	public static final int user_level_high_grey = 0x7f0809a7;

	public static final int user_level_high_grey_test = 0x7f0809a8;

	public static final int user_level_high_test = 0x7f0809a9;

	public static final int user_level_highest = 0x7f0809aa;

	public static final int user_level_highest_grey = 0x7f0809ab;

	/**
	 * These suffixes are compared character by character like any other text, so _81a3d8
	 * (0x7f0809ac) precedes _8769fd (0x7f0809ad) because '1' is lower than '7'.
	 */
	public static final int user_like_week_report_81a3d8 = 0x7f0809ac;

	public static final int user_like_week_report_8769fd = 0x7f0809ad;

	public static final int user_like_week_report_avatar_bg = 0x7f0809ae;

	public static final int user_like_week_report_avatar_header = 0x7f0809af;

	public static final int user_like_week_report_avatar_unvip = 0x7f0809b0;

	/**
	 * The last field holds 0x7f0809b1, entry index 0x09b1 or 2481, the highest value in the class.
	 * Its distance from the first field is 0x7f0809b1 - 0x7f080426 = 0x58b, or 2481 - 1062 = 1419.
	 */
	public static final int user_like_week_report_avatar_unvip_bg = 0x7f0809b1;
}
