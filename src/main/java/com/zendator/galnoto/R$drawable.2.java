package com.zendator.galnoto;

/**
 * Holds one int ID per drawable resource; source code reads them as R.drawable.name. Every field
 * is a static final int with a constant initializer, so javac copies the number into each class
 * that reads it. A value changed here does not reach classes compiled earlier; they keep the old
 * number until they are rebuilt. Because these are compile-time constants, they can also be used
 * as switch case labels. A duplicate value between two fields would then make such a switch fail
 * to compile.
 */
public final class R$drawable {
  /**
   * Each ID packs three parts as 0xPPTTEEEE. PP 0x7f is the application's own package, TT 0x08 is
   * the drawable type for every field in this class, and EEEE is the entry index. Here 0x7f080861
   * splits into package 0x7f, type 0x08 and entry 0x0861 (2145). Resources.getDrawable and similar
   * lookups expect exactly such a value. An int that is not a real resource ID makes the lookup
   * throw Resources.NotFoundException, and so does 0.
   */
  public static final int shape_new_purple_circle = 0x7f080861;
  /**
   * Entries rise by exactly one in field-name order with no gaps, so a field's value follows from
   * its position. Adding a drawable whose name sorts earlier would shift every later value when
   * the table is generated again. Keep stored or persisted numbers out of the app and refer to
   * resources by field name.
   */
  public static final int shape_new_purple_radius = 0x7f080862;
  public static final int shape_new_purple_stroke_white_3_circle = 0x7f080863;
  public static final int shape_new_purple_stroke_white_circle = 0x7f080864;
  public static final int shape_new_purple_un_enable_circle = 0x7f080865;
  public static final int shape_new_red_circle = 0x7f080866;
  public static final int shape_notification_subscribe_bg = 0x7f080867;
  public static final int shape_opt_num_edit_bg = 0x7f080868;
  public static final int shape_opt_num_edit_btn_bg = 0x7f080869;
  public static final int shape_origin_photo_uncheck = 0x7f08086a;
  public static final int shape_photo_item_un_select = 0x7f08086b;
  public static final int shape_picture_narrate_bg = 0x7f08086c;
  public static final int shape_placeholder_radius_4 = 0x7f08086d;
  public static final int shape_player_control_bg = 0x7f08086e;
  public static final int shape_post_add_multi_time_fg = 0x7f08086f;
  public static final int shape_post_add_photo_btn_bg = 0x7f080870;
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
  public static final int shape_reommend_from_friend_bg = 0x7f0808b8;
  public static final int shape_report_feedback_bg = 0x7f0808b9;
  public static final int shape_report_feedback_save_bg = 0x7f0808ba;
  public static final int shape_search_condication_bg = 0x7f0808bb;
  public static final int shape_search_condition_btn_bg = 0x7f0808bc;
  public static final int shape_search_result_btn_text_bg = 0x7f0808bd;
  public static final int shape_search_result_header_bg = 0x7f0808be;
  public static final int shape_search_result_label_bg = 0x7f0808bf;
  public static final int shape_search_result_special_tag = 0x7f0808c0;
  public static final int shape_send_last_question_bg_black = 0x7f0808c1;
  public static final int shape_send_last_question_bg_normal = 0x7f0808c2;
  public static final int shape_send_last_question_bg_super = 0x7f0808c3;
  public static final int shape_send_regard_preview_bg = 0x7f0808c4;
  public static final int shape_session_ai_bestie_active_bg = 0x7f0808c5;
  public static final int shape_session_available_reply_bg = 0x7f0808c6;
  public static final int shape_session_available_time_bg = 0x7f0808c7;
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

  public static final int shape_super_message_video_close_bg = 0x7f0808d7;

  public static final int shape_super_unlock_bg = 0x7f0808d8;

  public static final int shape_super_unlock_submit_bg = 0x7f0808d9;

  public static final int shape_supplementary_red_circle = 0x7f0808da;

  public static final int shape_supplementary_red_white_stroke_circle = 0x7f0808db;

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

  public static final int shape_the_one_black_radius_22 = 0x7f0808e8;

  public static final int shape_the_one_permanent_bg = 0x7f0808e9;

  public static final int shape_the_one_session_avatar_bg = 0x7f0808ea;

  public static final int shape_the_one_session_new_message_badge = 0x7f0808eb;

  public static final int shape_the_one_status_invite_bg = 0x7f0808ec;

  public static final int shape_the_one_status_invite_refuse_bg = 0x7f0808ed;

  public static final int shape_the_one_switch_to_permanent_bg = 0x7f0808ee;

  public static final int shape_the_one_switch_to_temporary_bg = 0x7f0808ef;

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
   * The entry index rolls past a byte boundary here. The previous field is 0x7f0808ff and this one
   * is 0x7f080900, still a plain +1. Only the low 16 bits change, while the package byte 0x7f and
   * type byte 0x08 stay the same.
   */
  public static final int shape_vip_switch_track_uncheck = 0x7f080900;

  /**
   * shape_white is the base name of the shape_white_* run below. Its value 0x7f080901 sits one
   * past the rollover, not at a round number, so nothing should test IDs against fixed boundaries.
   */
  public static final int shape_white = 0x7f080901;

  public static final int shape_white_2_stroke_new_purple_circle = 0x7f080902;

  public static final int shape_white_always_circle = 0x7f080903;

  public static final int shape_white_circle = 0x7f080904;

  public static final int shape_white_circle_no_trans = 0x7f080905;

  public static final int shape_white_point = 0x7f080906;

  public static final int shape_white_point_stroke_1 = 0x7f080907;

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

  public static final int super_pay_window_null_bg = 0x7f08095b;

  public static final int super_shape_pay_top_bg = 0x7f08095c;

  public static final int super_shape_pay_window_2_avatar_bg_test = 0x7f08095d;

  public static final int superlike_spot_bg = 0x7f08095e;

  public static final int switch_thumb_white_circle = 0x7f08095f;

  public static final int switch_thumb_white_circle_21 = 0x7f080960;

  public static final int test_custom_background = 0x7f080961;

  public static final int test_level_drawable = 0x7f080962;

  public static final int test_match_setting_shape_select_bg = 0x7f080963;

  public static final int test_match_setting_shape_select_bg_disable = 0x7f080964;

  public static final int test_match_setting_shape_select_bg_mbti = 0x7f080965;

  public static final int test_match_setting_shape_un_select_bg = 0x7f080966;

  public static final int test_match_setting_shape_un_select_bg_mbti = 0x7f080967;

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

  public static final int third_achievement_icon = 0x7f08097c;

  public static final int third_veri_right = 0x7f08097d;

  public static final int third_veri_top = 0x7f08097e;

  public static final int third_veri_top_go = 0x7f08097f;

  public static final int toast_success = 0x7f080980;

  public static final int tooltip_frame_dark = 0x7f080981;

  public static final int tooltip_frame_light = 0x7f080982;

  public static final int trash_red = 0x7f080983;

  /**
   * trash_white (0x7f080984) directly follows trash_red (0x7f080983). Paired variants get adjacent
   * IDs only because their names sort next to each other, not because of any rule. Code must not
   * compute one variant's ID by adding or subtracting from another's.
   */
  public static final int trash_white = 0x7f080984;

  public static final int unregister_succeed_tip = 0x7f080985;

  public static final int update_black_pay_ali_icon_carved_1 = 0x7f080986;

  public static final int update_black_pay_wechat_icon_carved_1 = 0x7f080987;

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

  public static final int user_bubble_info_sound = 0x7f08099f;

  public static final int user_bubble_info_sound_play = 0x7f0809a0;

  public static final int user_bubble_info_sound_stop = 0x7f0809a1;

  public static final int user_bubble_info_use = 0x7f0809a2;

  public static final int user_edit_info_sound_play = 0x7f0809a3;

  public static final int user_edit_info_sound_stop = 0x7f0809a4;

  public static final int user_level_exposure = 0x7f0809a5;

  public static final int user_level_exposure_grey = 0x7f0809a6;

  public static final int user_level_high_grey = 0x7f0809a7;

  public static final int user_level_high_grey_test = 0x7f0809a8;

  public static final int user_level_high_test = 0x7f0809a9;

  public static final int user_level_highest = 0x7f0809aa;

  public static final int user_level_highest_grey = 0x7f0809ab;

  public static final int user_like_week_report_81a3d8 = 0x7f0809ac;

  public static final int user_like_week_report_8769fd = 0x7f0809ad;

  public static final int user_like_week_report_avatar_bg = 0x7f0809ae;

  public static final int user_like_week_report_avatar_header = 0x7f0809af;

  public static final int user_like_week_report_avatar_unvip = 0x7f0809b0;

  /**
   * Last entry in this class. 0x7f0809b1 - 0x7f080861 = 0x150 = 336, so the fields from
   * shape_new_purple_circle through here cover 337 consecutive IDs. Any range check over these IDs
   * must include both ends: low 0x7f080861 and high 0x7f0809b1, inclusive.
   */
  public static final int user_like_week_report_avatar_unvip_bg = 0x7f0809b1;
}
