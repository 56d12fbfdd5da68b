/*
 * Maps each string resource name to a fixed int ID, one public static final int per name, in the
 * form that Android's Resources.getString(int) takes. No code runs here and no state changes at
 * run time; the class is a read-only table. Every value shares the upper 16 bits 0x7f11, and the
 * lower 16 bits rise by one per field in the character-code order of the field names, from 0x0000
 * up to 0x0156. Because the fields are compile-time constants, javac copies their values into each
 * class that reads them, so a changed table only takes effect in callers that are recompiled with
 * it.
 */
package com.zendator.galnoto;

/**
 * Final, so it cannot be subclassed, and every field is static, so no instance is needed to read a
 * value; members are read as R$string.name. The dollar sign is an ordinary identifier character in
 * Java, so the class name must be written exactly this way wherever it is referenced or imported.
 */
public final class R$string {

  /**
   * Entry 0x0000 opens the table. The 27 names that start with abc_ take 0x0000 through 0x001a in
   * order; 0x001a is 26, and counting from zero gives 27 slots, so the next name lands on 0x001b.
   */
  public static final int abc_action_bar_home_description = 0x7f110000;

  public static final int abc_action_bar_up_description = 0x7f110001;

  public static final int abc_action_menu_overflow_description = 0x7f110002;

  public static final int abc_action_mode_done = 0x7f110003;

  public static final int abc_activity_chooser_view_see_all = 0x7f110004;

  public static final int abc_activitychooserview_choose_application = 0x7f110005;

  /**
   * abc_capital_off sorts before abc_capital_on because, after the shared "abc_capital_o", 'f'
   * precedes 'n'; the two IDs therefore differ by exactly one, 0x0006 and 0x0007. Code must not
   * rely on such adjacency, since it follows the spelling of the names, not any link between the
   * strings.
   */
  public static final int abc_capital_off = 0x7f110006;

  public static final int abc_capital_on = 0x7f110007;

  public static final int abc_menu_alt_shortcut_label = 0x7f110008;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f110009;

  public static final int abc_menu_delete_shortcut_label = 0x7f11000a;

  public static final int abc_menu_enter_shortcut_label = 0x7f11000b;

  public static final int abc_menu_function_shortcut_label = 0x7f11000c;

  public static final int abc_menu_meta_shortcut_label = 0x7f11000d;

  public static final int abc_menu_shift_shortcut_label = 0x7f11000e;

  public static final int abc_menu_space_shortcut_label = 0x7f11000f;

  public static final int abc_menu_sym_shortcut_label = 0x7f110010;

  /**
   * Follows the nine abc_menu_*_shortcut_label names (0x0008 through 0x0010) because "pr" sorts
   * after "me"; IDs reflect only spelling, so related labels can sit far apart or close together
   * by accident.
   */
  public static final int abc_prepend_shortcut_label = 0x7f110011;

  public static final int abc_search_hint = 0x7f110012;

  public static final int abc_searchview_description_clear = 0x7f110013;

  public static final int abc_searchview_description_query = 0x7f110014;

  public static final int abc_searchview_description_search = 0x7f110015;

  public static final int abc_searchview_description_submit = 0x7f110016;

  public static final int abc_searchview_description_voice = 0x7f110017;

  public static final int abc_shareactionprovider_share_with = 0x7f110018;

  public static final int abc_shareactionprovider_share_with_application = 0x7f110019;

  public static final int abc_toolbar_collapse_description = 0x7f11001a;

  /**
   * Worked example: 0x001b is 27 in decimal, making this the 28th constant. "abort" sorts after
   * every "abc_" name because at the third character 'c' precedes 'o'.
   */
  public static final int abort_text = 0x7f11001b;

  public static final int accelerate_your_matching = 0x7f11001c;

  /**
   * The four account_cancellation_ names take 0x001d to 0x0020 in the order btn, desc, fail,
   * title; the step from 0x001f to 0x0020 is only a carry into the next hex digit, not a gap or
   * the start of a new group.
   */
  public static final int account_cancellation_btn = 0x7f11001d;

  public static final int account_cancellation_desc = 0x7f11001e;

  public static final int account_cancellation_fail = 0x7f11001f;

  public static final int account_cancellation_title = 0x7f110020;

  /**
   * The 79 names beginning with action_ span 0x0021 to 0x006f; 0x6f is 111 and 0x21 is 33, and 111
   * − 33 + 1 = 79. Within the block, the _female and _male variants here sit side by side only
   * because 'f' sorts before 'm'.
   */
  public static final int action_accelerate_exposure_female = 0x7f110021;

  public static final int action_accelerate_exposure_male = 0x7f110022;

  public static final int action_answer_blur_desc = 0x7f110023;

  public static final int action_flash_super_like_success = 0x7f110024;

  public static final int action_hide_mode = 0x7f110025;

  public static final int action_history_like_recent = 0x7f110026;

  public static final int action_history_pass_recent = 0x7f110027;

  public static final int action_history_super_like_success = 0x7f110028;

  public static final int action_info = 0x7f110029;

  public static final int action_love_test = 0x7f11002a;

  public static final int action_match_time = 0x7f11002b;

  public static final int action_more_info = 0x7f11002c;

  public static final int action_my_everyday = 0x7f11002d;

  public static final int action_my_location = 0x7f11002e;

  public static final int action_my_wish = 0x7f11002f;

  public static final int action_no_location = 0x7f110030;

  public static final int action_outof_fill_info_done_desc = 0x7f110031;

  public static final int action_outof_fill_info_done_title = 0x7f110032;

  public static final int action_outof_like_desc = 0x7f110033;

  /**
   * Directly follows action_outof_like_desc (0x0033 and 0x0034): a name that is a prefix of a
   * longer one always sorts first, so a suffixed variant lands right after its base. Each is a
   * separate ID; neither is derived from the other at run time.
   */
  public static final int action_outof_like_desc_1 = 0x7f110034;

  public static final int action_outof_like_size = 0x7f110035;

  public static final int action_outof_mission_comment_desc = 0x7f110036;

  public static final int action_outof_mission_comment_desc_1 = 0x7f110037;

  public static final int action_outof_mission_comment_title = 0x7f110038;

  public static final int action_outof_mission_complete_desc = 0x7f110039;

  public static final int action_outof_mission_complete_submit = 0x7f11003a;

  public static final int action_outof_mission_complete_title = 0x7f11003b;

  public static final int action_outof_mission_discount_desc = 0x7f11003c;

  public static final int action_outof_mission_discount_title = 0x7f11003d;

  public static final int action_outof_mission_edu_desc = 0x7f11003e;

  public static final int action_outof_mission_edu_title = 0x7f11003f;

  /**
   * Names ending in _test, like this one at 0x0040, are ordinary entries in the same sequence;
   * nothing here treats them differently, and they count toward the ranges and totals like any
   * other field.
   */
  public static final int action_outof_mission_info_desc_test = 0x7f110040;

  public static final int action_outof_mission_info_title_test = 0x7f110041;

  public static final int action_outof_mission_soul_test_desc = 0x7f110042;

  public static final int action_outof_mission_soul_test_title = 0x7f110043;

  public static final int action_outof_noon_update = 0x7f110044;

  public static final int action_outof_notification_tip = 0x7f110045;

  public static final int action_outof_verify_fail_desc = 0x7f110046;

  public static final int action_outof_verify_fail_title_test = 0x7f110047;

  public static final int action_outof_verify_fail_title_with_num_test = 0x7f110048;

  public static final int action_permission_location_set = 0x7f110049;

  public static final int action_photo_blur_btn = 0x7f11004a;

  public static final int action_photo_blur_desc_action_one = 0x7f11004b;

  public static final int action_photo_blur_desc_action_two = 0x7f11004c;

  public static final int action_photo_empty_tip = 0x7f11004d;

  public static final int action_photo_self_empty_tip = 0x7f11004e;

  public static final int action_photo_session_empty_tip = 0x7f11004f;

  public static final int action_recommend = 0x7f110050;

  public static final int action_share = 0x7f110051;

  public static final int action_super_buy = 0x7f110052;

  public static final int action_super_null = 0x7f110053;

  public static final int action_super_null_subtitle = 0x7f110054;

  public static final int action_super_unlock_content = 0x7f110055;

  public static final int action_super_vip_add_title = 0x7f110056;

  public static final int action_super_vip_available_content = 0x7f110057;

  public static final int action_super_vip_detail = 0x7f110058;

  public static final int action_super_vip_global = 0x7f110059;

  public static final int action_super_vip_search = 0x7f11005a;

  public static final int action_super_vip_super_everyday = 0x7f11005b;

  public static final int action_super_vip_title = 0x7f11005c;

  public static final int action_window_be_liked_des = 0x7f11005d;

  public static final int action_window_be_liked_ok = 0x7f11005e;

  public static final int action_window_be_liked_title = 0x7f11005f;

  public static final int action_window_hide_deny = 0x7f110060;

  public static final int action_window_hide_ok = 0x7f110061;

  public static final int action_window_hide_title = 0x7f110062;

  public static final int action_window_like_visitor_desc = 0x7f110063;

  public static final int action_window_like_visitor_title = 0x7f110064;

  public static final int action_window_no_like_desc = 0x7f110065;

  public static final int action_window_no_like_title = 0x7f110066;

  public static final int action_window_permission_location_request = 0x7f110067;

  public static final int action_window_permission_location_select = 0x7f110068;

  public static final int action_window_permission_location_text = 0x7f110069;

  public static final int action_window_permission_notification_message = 0x7f11006a;

  public static final int action_window_permission_notification_ok = 0x7f11006b;

  public static final int action_window_permission_notification_text = 0x7f11006c;

  public static final int action_window_permission_notification_type_action = 0x7f11006d;

  public static final int action_window_permission_notification_type_adaptation = 0x7f11006e;

  public static final int action_window_visitor_ok = 0x7f11006f;

  /**
   * Each field is a constant expression, so it can be used as a case label in a switch over an int
   * resource ID. Every value in this class is distinct, since consecutive fields differ by one, so
   * no two labels taken from here can collide.
   */
  public static final int add_post_now = 0x7f110070;

  public static final int age_and_online_status = 0x7f110071;

  public static final int age_format = 0x7f110072;

  public static final int age_suffix = 0x7f110073;

  public static final int agree_not_text = 0x7f110074;

  public static final int agree_text = 0x7f110075;

  /**
   * The 66 names starting with ai_ occupy 0x0076 through 0x00b7, that is 118 through 183 in
   * decimal, and 183 − 118 + 1 = 66. The ai_agent_, ai_bestie_, ai_matchmaking_ and ai_search_
   * subgroups follow one another in that order purely by spelling.
   */
  public static final int ai_agent_male_settings_data_auth_subtitle = 0x7f110076;

  public static final int ai_agent_male_settings_wake_subtitle = 0x7f110077;

  public static final int ai_agent_male_settings_wake_title = 0x7f110078;

  public static final int ai_bestie_guide_page1_button = 0x7f110079;

  public static final int ai_bestie_guide_page1_subtitle = 0x7f11007a;

  public static final int ai_bestie_guide_page1_title = 0x7f11007b;

  public static final int ai_bestie_guide_page2_button = 0x7f11007c;

  public static final int ai_bestie_guide_page2_subtitle = 0x7f11007d;

  public static final int ai_bestie_guide_page2_title = 0x7f11007e;

  public static final int ai_bestie_settings_data_auth_subtitle = 0x7f11007f;

  public static final int ai_bestie_settings_data_auth_title = 0x7f110080;

  public static final int ai_bestie_settings_privacy_tip = 0x7f110081;

  public static final int ai_bestie_settings_title = 0x7f110082;

  public static final int ai_bestie_settings_wake_subtitle = 0x7f110083;

  public static final int ai_bestie_settings_wake_title = 0x7f110084;

  public static final int ai_matchmaking_already_matched = 0x7f110085;

  public static final int ai_matchmaking_landing_action = 0x7f110086;

  public static final int ai_matchmaking_matched = 0x7f110087;

  public static final int ai_matchmaking_pay_success_remaining = 0x7f110088;

  public static final int ai_matchmaking_purchase_buy_now = 0x7f110089;

  public static final int ai_matchmaking_purchase_close = 0x7f11008a;

  public static final int ai_matchmaking_purchase_includes = 0x7f11008b;

  public static final int ai_matchmaking_purchase_subtitle = 0x7f11008c;

  public static final int ai_matchmaking_purchase_title = 0x7f11008d;

  public static final int ai_matchmaking_purchase_unavailable = 0x7f11008e;

  public static final int ai_matchmaking_tab_matchmaker = 0x7f11008f;

  public static final int ai_matchmaking_tab_title = 0x7f110090;

  /**
   * The 39 ai_search_ names run from 0x0091 (145) to 0x00b7 (183), and 183 − 145 + 1 = 39; within
   * them, "clear" sorts before "condition" because 'l' precedes 'o'.
   */
  public static final int ai_search_clear_history_confirm = 0x7f110091;

  public static final int ai_search_clear_history_message = 0x7f110092;

  public static final int ai_search_condition_aim_friends = 0x7f110093;

  public static final int ai_search_condition_aim_relationship = 0x7f110094;

  public static final int ai_search_condition_delete_setting = 0x7f110095;

  public static final int ai_search_condition_education_elite = 0x7f110096;

  public static final int ai_search_condition_education_undergraduate = 0x7f110097;

  public static final int ai_search_condition_face_verified = 0x7f110098;

  public static final int ai_search_condition_filter_age_unit = 0x7f110099;

  public static final int ai_search_condition_filter_height_unit = 0x7f11009a;

  public static final int ai_search_condition_filter_more = 0x7f11009b;

  /**
   * Separator and unit names like this one are IDs like any other; the integer says nothing about
   * the text behind it, so whether that text is one character, a word or a pattern can only be
   * checked in the resource itself.
   */
  public static final int ai_search_condition_filter_option_separator = 0x7f11009c;

  public static final int ai_search_condition_filter_range_separator = 0x7f11009d;

  public static final int ai_search_condition_height_clear = 0x7f11009e;

  public static final int ai_search_condition_hometown = 0x7f11009f;

  public static final int ai_search_condition_location = 0x7f1100a0;

  public static final int ai_search_condition_mbti = 0x7f1100a1;

  public static final int ai_search_condition_no_limit = 0x7f1100a2;

  public static final int ai_search_condition_range_end = 0x7f1100a3;

  public static final int ai_search_condition_range_start = 0x7f1100a4;

  public static final int ai_search_condition_same_city = 0x7f1100a5;

  public static final int ai_search_condition_school_range = 0x7f1100a6;

  public static final int ai_search_condition_selector_close = 0x7f1100a7;

  public static final int ai_search_empty_title = 0x7f1100a8;

  public static final int ai_search_get_cards = 0x7f1100a9;

  public static final int ai_search_history_clear_description = 0x7f1100aa;

  public static final int ai_search_history_title = 0x7f1100ab;

  public static final int ai_search_locked_avatar_tip = 0x7f1100ac;

  public static final int ai_search_other_recommendations = 0x7f1100ad;

  public static final int ai_search_query_clear_description = 0x7f1100ae;

  public static final int ai_search_query_input_description = 0x7f1100af;

  public static final int ai_search_query_submit_description = 0x7f1100b0;

  public static final int ai_search_remaining_cards = 0x7f1100b1;

  public static final int ai_search_remaining_cards_loading = 0x7f1100b2;

  public static final int ai_search_result_profile_full_text = 0x7f1100b3;

  public static final int ai_search_tab_ai_search = 0x7f1100b4;

  public static final int ai_search_tab_condition_filter = 0x7f1100b5;

  public static final int ai_search_user_changed = 0x7f1100b6;

  public static final int ai_search_viewed_all = 0x7f1100b7;

  public static final int already_match = 0x7f1100b8;

  /**
   * already_send_like through already_send_text (0x00ba to 0x00bd) follow this bare name at
   * 0x00b9, because a prefix sorts first; the suffixes then order among themselves as like,
   * regard, super_like, text.
   */
  public static final int already_send = 0x7f1100b9;

  public static final int already_send_like = 0x7f1100ba;

  public static final int already_send_regard = 0x7f1100bb;

  public static final int already_send_super_like = 0x7f1100bc;

  public static final int already_send_text = 0x7f1100bd;

  /**
   * androidx_ names fall between already_ and app_ because at the second character 'l' precedes
   * 'n' and 'n' precedes 'p'; sorting is by character code, not by meaning or by where a name is
   * used.
   */
  public static final int androidx_camera_default_config_provider = 0x7f1100be;

  public static final int androidx_startup = 0x7f1100bf;

  /**
   * app_name is 0x00c0, app_store_review_dialog_desc 0x00c1, and appbar_scrolling_view_behavior
   * 0x00c4: the underscore, code 0x5f, sorts before every lowercase letter (0x61 and up), so all
   * app_ names come before appbar_.
   */
  public static final int app_name = 0x7f1100c0;

  public static final int app_store_review_dialog_desc = 0x7f1100c1;

  public static final int app_store_review_dialog_title = 0x7f1100c2;

  public static final int app_store_review_go_support = 0x7f1100c3;

  public static final int appbar_scrolling_view_behavior = 0x7f1100c4;

  public static final int authsdk_app_name = 0x7f1100c5;

  public static final int autofill = 0x7f1100c6;

  /**
   * The 20 aweme_ names take 0x00c7 through 0x00da, which is 199 through 218, and 218 − 199 + 1 =
   * 20.
   */
  public static final int aweme_loading = 0x7f1100c7;

  public static final int aweme_open_auth_title = 0x7f1100c8;

  public static final int aweme_open_dialog_cancel = 0x7f1100c9;

  public static final int aweme_open_dialog_confirm = 0x7f1100ca;

  public static final int aweme_open_error_tips_cancel = 0x7f1100cb;

  public static final int aweme_open_network_error_confirm = 0x7f1100cc;

  public static final int aweme_open_network_error_tips = 0x7f1100cd;

  public static final int aweme_open_network_error_title = 0x7f1100ce;

  public static final int aweme_open_request_click_to_retry = 0x7f1100cf;

  public static final int aweme_open_request_error = 0x7f1100d0;

  public static final int aweme_open_ssl_cancel = 0x7f1100d1;

  public static final int aweme_open_ssl_continue = 0x7f1100d2;

  public static final int aweme_open_ssl_error = 0x7f1100d3;

  public static final int aweme_open_ssl_expired = 0x7f1100d4;

  public static final int aweme_open_ssl_mismatched = 0x7f1100d5;

  public static final int aweme_open_ssl_notyetvalid = 0x7f1100d6;

  public static final int aweme_open_ssl_ok = 0x7f1100d7;

  public static final int aweme_open_ssl_untrusted = 0x7f1100d8;

  public static final int aweme_open_ssl_warning = 0x7f1100d9;

  public static final int aweme_open_web_auth_cancel = 0x7f1100da;

  /**
   * The first name beginning with b, right after aweme_open_web_auth_cancel, the last a name; so
   * the a names fill exactly 0x0000 to 0x00da, which is 219 entries.
   */
  public static final int back_text = 0x7f1100db;

  /**
   * The 15 black_vip_ names run from 0x00dc to 0x00ea, 220 to 234. Digits inside a name, as in the
   * _176 suffix below, are just characters of the identifier and nothing numeric is read from
   * them; "black" sorts before "blind" since 'a' precedes 'i'.
   */
  public static final int black_vip_discount_countdown = 0x7f1100dc;

  public static final int black_vip_discount_current_price = 0x7f1100dd;

  public static final int black_vip_discount_month_count = 0x7f1100de;

  public static final int black_vip_discount_name_default = 0x7f1100df;

  public static final int black_vip_discount_off_percent = 0x7f1100e0;

  public static final int black_vip_discount_open_btn = 0x7f1100e1;

  public static final int black_vip_discount_original_price = 0x7f1100e2;

  public static final int black_vip_discount_timeout = 0x7f1100e3;

  public static final int black_vip_discount_title = 0x7f1100e4;

  public static final int black_vip_discount_today_only = 0x7f1100e5;

  public static final int black_vip_pay_declaration_title = 0x7f1100e6;

  public static final int black_vip_upgrade_des_upgrade_string_month = 0x7f1100e7;

  public static final int black_vip_upgrade_des_upgrade_string_week = 0x7f1100e8;

  public static final int black_vip_upgrade_month_des_unit_price_176 = 0x7f1100e9;

  public static final int black_vip_upgrade_week_des_unit_price_176 = 0x7f1100ea;

  /**
   * The blind_box_ block is the last and largest: 108 names from 0x00eb to 0x0156, since 342 − 235
   * + 1 = 108. Its companion, discount, face, go, my_page, page and party subgroups appear in that
   * order by spelling, "page" before "party" because 'g' precedes 'r'.
   */
  public static final int blind_box_companion_activity_closed = 0x7f1100eb;

  public static final int blind_box_companion_cancel_full_refund = 0x7f1100ec;

  public static final int blind_box_companion_cancel_partial_refund = 0x7f1100ed;

  public static final int blind_box_companion_confirming = 0x7f1100ee;

  public static final int blind_box_companion_guide_confirm = 0x7f1100ef;

  public static final int blind_box_companion_guide_cost_body = 0x7f1100f0;

  public static final int blind_box_companion_guide_cost_emphasis = 0x7f1100f1;

  public static final int blind_box_companion_guide_cost_title = 0x7f1100f2;

  public static final int blind_box_companion_guide_fallback_body = 0x7f1100f3;

  public static final int blind_box_companion_guide_fallback_emphasis = 0x7f1100f4;

  public static final int blind_box_companion_guide_fallback_title = 0x7f1100f5;

  public static final int blind_box_companion_guide_play_body = 0x7f1100f6;

  public static final int blind_box_companion_guide_play_emphasis = 0x7f1100f7;

  public static final int blind_box_companion_guide_play_title = 0x7f1100f8;

  public static final int blind_box_companion_guide_slogan = 0x7f1100f9;

  public static final int blind_box_companion_invite = 0x7f1100fa;

  public static final int blind_box_companion_inviter_cancelled = 0x7f1100fb;

  public static final int blind_box_companion_inviter_disable = 0x7f1100fc;

  public static final int blind_box_companion_inviter_teamed = 0x7f1100fd;

  public static final int blind_box_companion_join = 0x7f1100fe;

  public static final int blind_box_companion_join_failed = 0x7f1100ff;

  public static final int blind_box_companion_price_unit = 0x7f110100;

  public static final int blind_box_companion_share_description = 0x7f110101;

  public static final int blind_box_companion_share_title = 0x7f110102;

  public static final int blind_box_companion_signup_success = 0x7f110103;

  public static final int blind_box_companion_single_signup = 0x7f110104;

  public static final int blind_box_companion_team_success = 0x7f110105;

  public static final int blind_box_companion_teamed = 0x7f110106;

  public static final int blind_box_companion_title = 0x7f110107;

  public static final int blind_box_companion_unavailable = 0x7f110108;

  public static final int blind_box_companion_waiting_deadline = 0x7f110109;

  public static final int blind_box_companion_waiting_title = 0x7f11010a;

  public static final int blind_box_discount_activity_bubble = 0x7f11010b;

  public static final int blind_box_face_verify_required_title = 0x7f11010c;

  public static final int blind_box_go_complete = 0x7f11010d;

  public static final int blind_box_go_verify = 0x7f11010e;

  public static final int blind_box_my_page_finished_section_title = 0x7f11010f;

  public static final int blind_box_my_page_history_empty = 0x7f110110;

  public static final int blind_box_my_page_preference_edit = 0x7f110111;

  public static final int blind_box_my_page_preference_fill = 0x7f110112;

  public static final int blind_box_my_page_preference_title = 0x7f110113;

  public static final int blind_box_page_container_preview_content = 0x7f110114;

  public static final int blind_box_party_activity_invalid = 0x7f110115;

  public static final int blind_box_party_cancel_confirm_full_refund = 0x7f110116;

  public static final int blind_box_party_cancel_confirm_ok = 0x7f110117;

  public static final int blind_box_party_cancel_confirm_partial_refund = 0x7f110118;

  public static final int blind_box_party_cancel_signup = 0x7f110119;

  public static final int blind_box_party_cancel_success = 0x7f11011a;

  /**
   * Worked example: check_in_unlock_seat (0x011b), checked_in_view_seat (0x011c) and
   * checkin_confirm_message (0x011d) sort as "check_", "checke", "checki" because '_' (0x5f)
   * precedes 'e' (0x65), which precedes 'i' (0x69).
   */
  public static final int blind_box_party_check_in_unlock_seat = 0x7f11011b;

  public static final int blind_box_party_checked_in_view_seat = 0x7f11011c;

  public static final int blind_box_party_checkin_confirm_message = 0x7f11011d;

  public static final int blind_box_party_checkin_confirm_ok = 0x7f11011e;

  /**
   * An ID carries no information about placeholders in its text; if the resource behind this or
   * any other field is a format pattern, the arguments passed with the lookup must match that
   * pattern, which can only be checked against the resource text.
   */
  public static final int blind_box_party_checkin_countdown_format = 0x7f11011f;

  public static final int blind_box_party_checkin_go_settings = 0x7f110120;

  public static final int blind_box_party_checkin_grant = 0x7f110121;

  public static final int blind_box_party_checkin_ice_break_tip = 0x7f110122;

  public static final int blind_box_party_checkin_location_failed = 0x7f110123;

  public static final int blind_box_party_checkin_need_fine_location = 0x7f110124;

  public static final int blind_box_party_checkin_not_arrived = 0x7f110125;

  public static final int blind_box_party_checkin_permission_content = 0x7f110126;

  public static final int blind_box_party_checkin_permission_title = 0x7f110127;

  public static final int blind_box_party_checkin_seat_no_prefix = 0x7f110128;

  public static final int blind_box_party_checkin_seat_notice = 0x7f110129;

  public static final int blind_box_party_checkin_success_title = 0x7f11012a;

  public static final int blind_box_party_city_not_available = 0x7f11012b;

  public static final int blind_box_party_city_selector_title = 0x7f11012c;

  public static final int blind_box_party_city_switched = 0x7f11012d;

  public static final int blind_box_party_contact_tablemate = 0x7f11012e;

  public static final int blind_box_party_debug_test_entry = 0x7f11012f;

  public static final int blind_box_party_default_city = 0x7f110130;

  public static final int blind_box_party_detail_action_pending = 0x7f110131;

  public static final int blind_box_party_detail_agreement_link = 0x7f110132;

  public static final int blind_box_party_detail_agreement_prefix = 0x7f110133;

  public static final int blind_box_party_detail_empty_id = 0x7f110134;

  public static final int blind_box_party_detail_female_only = 0x7f110135;

  public static final int blind_box_party_detail_free_cancel = 0x7f110136;

  public static final int blind_box_party_detail_highlight_certified_desc = 0x7f110137;

  public static final int blind_box_party_detail_highlight_certified_title = 0x7f110138;

  public static final int blind_box_party_detail_highlight_match_desc = 0x7f110139;

  public static final int blind_box_party_detail_highlight_match_title = 0x7f11013a;

  public static final int blind_box_party_detail_highlight_meet_desc = 0x7f11013b;

  public static final int blind_box_party_detail_highlight_meet_title = 0x7f11013c;

  public static final int blind_box_party_detail_limited_discount = 0x7f11013d;

  public static final int blind_box_party_detail_location_acquire_failed = 0x7f11013e;

  public static final int blind_box_party_detail_location_permission_content = 0x7f11013f;

  public static final int blind_box_party_detail_location_unavailable = 0x7f110140;

  public static final int blind_box_party_detail_location_unlock_tip = 0x7f110141;

  public static final int blind_box_party_detail_review_attended_count = 0x7f110142;

  public static final int blind_box_party_detail_review_name_occupation = 0x7f110143;

  /**
   * The rule answer and question names alternate because "answer" sorts before "question"; each
   * pair shares a middle word such as check_in or refund, and in every pair shown the answer ID is
   * the question ID minus one, from 0x0144/0x0145 to 0x0150/0x0151.
   */
  public static final int blind_box_party_detail_rule_check_in_answer = 0x7f110144;

  public static final int blind_box_party_detail_rule_check_in_question = 0x7f110145;

  public static final int blind_box_party_detail_rule_connect_answer = 0x7f110146;

  public static final int blind_box_party_detail_rule_connect_question = 0x7f110147;

  public static final int blind_box_party_detail_rule_eligibility_answer = 0x7f110148;

  public static final int blind_box_party_detail_rule_eligibility_question = 0x7f110149;

  public static final int blind_box_party_detail_rule_ice_break_answer = 0x7f11014a;

  public static final int blind_box_party_detail_rule_ice_break_question = 0x7f11014b;

  public static final int blind_box_party_detail_rule_refund_answer = 0x7f11014c;

  public static final int blind_box_party_detail_rule_refund_question = 0x7f11014d;

  public static final int blind_box_party_detail_rule_unlock_answer = 0x7f11014e;

  public static final int blind_box_party_detail_rule_unlock_question = 0x7f11014f;

  public static final int blind_box_party_detail_rule_unmatched_answer = 0x7f110150;

  public static final int blind_box_party_detail_rule_unmatched_question = 0x7f110151;

  /**
   * The five section_ names (fee, highlight, location, reviews, rules) take 0x0152 through 0x0156
   * in alphabetical order, "reviews" before "rules" since 'e' precedes 'u'.
   */
  public static final int blind_box_party_detail_section_fee = 0x7f110152;

  public static final int blind_box_party_detail_section_highlight = 0x7f110153;

  public static final int blind_box_party_detail_section_location = 0x7f110154;

  public static final int blind_box_party_detail_section_reviews = 0x7f110155;

  /**
   * Highest entry, 0x0156 or 342, so the class declares 343 constants. Under this consecutive,
   * name-sorted layout, a new name sorting after this one would take 0x0157, while one sorting
   * anywhere earlier would move every later value up by one; callers should name the field, never
   * its literal number.
   */
  public static final int blind_box_party_detail_section_rules = 0x7f110156;
}
