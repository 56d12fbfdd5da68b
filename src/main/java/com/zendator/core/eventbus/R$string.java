/*
 * Maps each named string resource to a fixed int identifier that code passes to Android resource
 * lookups such as Context.getString(int) or Resources.getString(int) to fetch the localized text.
 * Every member is a public static final int set from a literal, so the compiler copies the value
 * into each class that reads it, and reading a field never needs this class to be loaded or
 * initialized. All values share the upper 16 bits 0x7f11 and rise in step with the field names in
 * sorted order, which keeps each name-prefix group in one contiguous run. There is no mutable
 * state and no call order to respect, because the class holds only constants and cannot be
 * instantiated.
 */
package com.zendator.core.eventbus;

/**
 * Final with only a private constructor, so it can be neither subclassed nor instantiated and
 * serves purely as a namespace for the constants below. Because the values are inlined at compile
 * time, editing a number here affects only code compiled afterwards, and each value must equal the
 * identifier the resource table assigns to that name, or a lookup returns a different string or
 * throws Resources.NotFoundException.
 */
public final class R$string {
  /**
   * The abc group fills the 27 consecutive identifiers from 0x7f110000 to 0x7f11001a. As a signed
   * int the first is 2131820544, positive because the top byte 0x7f is below 0x80, and nonzero,
   * which matters because Android treats identifier 0 as no resource.
   */
  public static final int abc_action_bar_home_description = 0x7f110000;

  public static final int abc_action_bar_up_description = 0x7f110001;

  public static final int abc_action_menu_overflow_description = 0x7f110002;

  public static final int abc_action_mode_done = 0x7f110003;

  public static final int abc_activity_chooser_view_see_all = 0x7f110004;

  public static final int abc_activitychooserview_choose_application = 0x7f110005;

  public static final int abc_capital_off = 0x7f110006;

  public static final int abc_capital_on = 0x7f110007;

  /**
   * The nine abc_menu_*_shortcut_label names run from 0x7f110008 (alt) to 0x7f110010 (sym), and
   * abc_prepend_shortcut_label follows directly at 0x7f110011.
   */
  public static final int abc_menu_alt_shortcut_label = 0x7f110008;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f110009;

  public static final int abc_menu_delete_shortcut_label = 0x7f11000a;

  public static final int abc_menu_enter_shortcut_label = 0x7f11000b;

  public static final int abc_menu_function_shortcut_label = 0x7f11000c;

  public static final int abc_menu_meta_shortcut_label = 0x7f11000d;

  public static final int abc_menu_shift_shortcut_label = 0x7f11000e;

  public static final int abc_menu_space_shortcut_label = 0x7f11000f;

  public static final int abc_menu_sym_shortcut_label = 0x7f110010;

  public static final int abc_prepend_shortcut_label = 0x7f110011;

  /**
   * abc_search_hint and the five abc_searchview_description_* names take six identifiers in a row,
   * 0x7f110012 through 0x7f110017.
   */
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
   * app_name stands alone at 0x7f1100c0, so the low 16 bits jump from 0x1a to 0xc0 after the abc
   * run. Nothing in this class relies on the values being dense, only on each being distinct.
   */
  public static final int app_name = 0x7f1100c0;

  /**
   * The seven call_notification_* identifiers run from 0x7f1101fc to 0x7f110202. The four names
   * ending in _action sort first, 0x1fc to 0x1ff, followed by the three ending in _text, 0x200 to
   * 0x202.
   */
  public static final int call_notification_answer_action = 0x7f1101fc;

  public static final int call_notification_answer_video_action = 0x7f1101fd;

  public static final int call_notification_decline_action = 0x7f1101fe;

  public static final int call_notification_hang_up_action = 0x7f1101ff;

  public static final int call_notification_incoming_text = 0x7f110200;

  public static final int call_notification_ongoing_text = 0x7f110201;

  public static final int call_notification_screening_text = 0x7f110202;

  /**
   * Eighteen common_* identifiers fill 0x7f110270 to 0x7f110281 with no gap. The enable, install
   * and update names each form a button, text and title triple that sort order keeps together.
   */
  public static final int common_google_play_services_enable_button = 0x7f110270;

  public static final int common_google_play_services_enable_text = 0x7f110271;

  public static final int common_google_play_services_enable_title = 0x7f110272;

  public static final int common_google_play_services_install_button = 0x7f110273;

  public static final int common_google_play_services_install_text = 0x7f110274;

  public static final int common_google_play_services_install_title = 0x7f110275;

  public static final int common_google_play_services_notification_channel_name = 0x7f110276;

  public static final int common_google_play_services_notification_ticker = 0x7f110277;

  public static final int common_google_play_services_unknown_issue = 0x7f110278;

  public static final int common_google_play_services_unsupported_text = 0x7f110279;

  public static final int common_google_play_services_update_button = 0x7f11027a;

  public static final int common_google_play_services_update_text = 0x7f11027b;

  public static final int common_google_play_services_update_title = 0x7f11027c;

  public static final int common_google_play_services_updating_text = 0x7f11027d;

  public static final int common_google_play_services_wear_update_text = 0x7f11027e;

  public static final int common_open_on_phone = 0x7f11027f;

  public static final int common_signin_button_text = 0x7f110280;

  public static final int common_signin_button_text_long = 0x7f110281;

  /**
   * The dtf group is the largest run, 188 consecutive identifiers from 0x7f1102c1 to 0x7f11037c:
   * 0x37c minus 0x2c1 is 187, and adding one counts both ends.
   */
  public static final int dtf_action_id_info_sure = 0x7f1102c1;

  public static final int dtf_action_next_step = 0x7f1102c2;

  /**
   * dtf_audio_permission_open_hint at 0x7f1102c3 and dtf_camera_permission_open_hint at 0x7f1102cc
   * sit far from the dtf_permission_* run that starts at 0x7f11034b, because ordering is decided
   * by the first word after dtf.
   */
  public static final int dtf_audio_permission_open_hint = 0x7f1102c3;

  public static final int dtf_bad_brightness = 0x7f1102c4;

  public static final int dtf_bad_eye_openness = 0x7f1102c5;

  public static final int dtf_bad_pitch = 0x7f1102c6;

  public static final int dtf_bad_quality = 0x7f1102c7;

  public static final int dtf_bad_yaw = 0x7f1102c8;

  public static final int dtf_blink_openness = 0x7f1102c9;

  public static final int dtf_calibrate_too_close = 0x7f1102ca;

  public static final int dtf_calibrate_too_far = 0x7f1102cb;

  public static final int dtf_camera_permission_open_hint = 0x7f1102cc;

  public static final int dtf_distance_too_close = 0x7f1102cd;

  public static final int dtf_distance_too_far = 0x7f1102ce;

  public static final int dtf_face_comm_tips_text = 0x7f1102cf;

  public static final int dtf_face_init_text = 0x7f1102d0;

  /**
   * dtf_face_message_box_title_failed sorts under dtf_face and so lands at 0x7f1102d1, apart from
   * the dtf_message_box titles that begin at 0x7f1102f1.
   */
  public static final int dtf_face_message_box_title_failed = 0x7f1102d1;

  public static final int dtf_face_name = 0x7f1102d2;

  public static final int dtf_face_not_in_center = 0x7f1102d3;

  public static final int dtf_face_not_in_position = 0x7f1102d4;

  public static final int dtf_face_photinus_comm_tips_text = 0x7f1102d5;

  public static final int dtf_face_processing = 0x7f1102d6;

  public static final int dtf_face_suitable_exit = 0x7f1102d7;

  public static final int dtf_face_too_more = 0x7f1102d8;

  public static final int dtf_has_hat = 0x7f1102d9;

  public static final int dtf_has_occlusion = 0x7f1102da;

  public static final int dtf_is_blur = 0x7f1102db;

  public static final int dtf_is_moving = 0x7f1102dc;

  public static final int dtf_left_yaw_guide = 0x7f1102dd;

  /**
   * The dtf_message_box_* names take 29 identifiers, 0x7f1102de to 0x7f1102fa. Button labels sort
   * first under btn, then message texts, then titles, so a message and its matching title sit
   * apart rather than side by side: _message_network at 0x7f1102e8 and _title_network at
   * 0x7f1102f3 are 11 apart.
   */
  public static final int dtf_message_box_btn_cancel_tip = 0x7f1102de;

  public static final int dtf_message_box_btn_confirm = 0x7f1102df;

  public static final int dtf_message_box_btn_exit = 0x7f1102e0;

  public static final int dtf_message_box_btn_i_know = 0x7f1102e1;

  public static final int dtf_message_box_btn_ok_tip = 0x7f1102e2;

  public static final int dtf_message_box_btn_retry = 0x7f1102e3;

  public static final int dtf_message_box_btn_retry_exit = 0x7f1102e4;

  public static final int dtf_message_box_btn_retry_ok = 0x7f1102e5;

  /**
   * dtf_message_box_message_btn_retry_ok_time_out sorts with the message texts rather than the btn
   * labels, because its word after message_box is message.
   */
  public static final int dtf_message_box_message_btn_retry_ok_time_out = 0x7f1102e6;

  public static final int dtf_message_box_message_exit_tip = 0x7f1102e7;

  public static final int dtf_message_box_message_network = 0x7f1102e8;

  public static final int dtf_message_box_message_not_support = 0x7f1102e9;

  public static final int dtf_message_box_message_operation_fail = 0x7f1102ea;

  public static final int dtf_message_box_message_operation_time_out = 0x7f1102eb;

  public static final int dtf_message_box_message_reopen = 0x7f1102ec;

  public static final int dtf_message_box_message_retry_face_scan = 0x7f1102ed;

  public static final int dtf_message_box_message_retry_face_scan_time_out = 0x7f1102ee;

  public static final int dtf_message_box_message_sys_error = 0x7f1102ef;

  public static final int dtf_message_box_message_verify = 0x7f1102f0;

  public static final int dtf_message_box_title_camera_open_fail = 0x7f1102f1;

  public static final int dtf_message_box_title_exit_tip = 0x7f1102f2;

  public static final int dtf_message_box_title_network = 0x7f1102f3;

  public static final int dtf_message_box_title_not_support = 0x7f1102f4;

  public static final int dtf_message_box_title_operation_fail = 0x7f1102f5;

  public static final int dtf_message_box_title_operation_time_out = 0x7f1102f6;

  public static final int dtf_message_box_title_retry_face_scan = 0x7f1102f7;

  public static final int dtf_message_box_title_retry_face_scan_time_out = 0x7f1102f8;

  public static final int dtf_message_box_title_sys_error = 0x7f1102f9;

  public static final int dtf_message_box_title_verify = 0x7f1102fa;

  public static final int dtf_multi_lan_download_url = 0x7f1102fb;

  public static final int dtf_nearfar_collect = 0x7f1102fc;

  /**
   * The 36 dtf_nfc_* identifiers run from 0x7f1102fd to 0x7f110320, and dtf_no_face follows at
   * 0x7f110321, since no sorts after nfc and before ocr.
   */
  public static final int dtf_nfc_begin_read = 0x7f1102fd;

  public static final int dtf_nfc_birthday = 0x7f1102fe;

  public static final int dtf_nfc_cancel = 0x7f1102ff;

  public static final int dtf_nfc_card_no = 0x7f110300;

  public static final int dtf_nfc_card_no_hint = 0x7f110301;

  public static final int dtf_nfc_card_stay_time = 0x7f110302;

  public static final int dtf_nfc_check_network_and_retry = 0x7f110303;

  public static final int dtf_nfc_choose_hint = 0x7f110304;

  public static final int dtf_nfc_do_not_move_and_retry = 0x7f110305;

  public static final int dtf_nfc_doc_not_supported = 0x7f110306;

  public static final int dtf_nfc_doc_type_is_wrong = 0x7f110307;

  public static final int dtf_nfc_error_info = 0x7f110308;

  public static final int dtf_nfc_input_invalidity_err = 0x7f110309;

  public static final int dtf_nfc_is_close = 0x7f11030a;

  public static final int dtf_nfc_next_step = 0x7f11030b;

  public static final int dtf_nfc_not_open = 0x7f11030c;

  public static final int dtf_nfc_notice = 0x7f11030d;

  public static final int dtf_nfc_open_nfc_and_retry = 0x7f11030e;

  public static final int dtf_nfc_position_check_hint = 0x7f11030f;

  public static final int dtf_nfc_position_hint = 0x7f110310;

  public static final int dtf_nfc_put_card_right_here = 0x7f110311;

  public static final int dtf_nfc_read_countdown = 0x7f110312;

  public static final int dtf_nfc_read_error = 0x7f110313;

  public static final int dtf_nfc_read_error_and_retry = 0x7f110314;

  public static final int dtf_nfc_read_hint = 0x7f110315;

  public static final int dtf_nfc_read_success = 0x7f110316;

  public static final int dtf_nfc_read_time_out = 0x7f110317;

  public static final int dtf_nfc_read_time_out_exit = 0x7f110318;

  public static final int dtf_nfc_read_title = 0x7f110319;

  public static final int dtf_nfc_reading_do_not_move = 0x7f11031a;

  public static final int dtf_nfc_ready_to_scan = 0x7f11031b;

  public static final int dtf_nfc_reset_and_retry = 0x7f11031c;

  public static final int dtf_nfc_sure = 0x7f11031d;

  public static final int dtf_nfc_unsurpported = 0x7f11031e;

  public static final int dtf_nfc_validity = 0x7f11031f;

  public static final int dtf_nfc_vivo_read_card_not_open = 0x7f110320;

  public static final int dtf_no_face = 0x7f110321;

  /**
   * Forty-one dtf_ocr_* identifiers follow without a gap, 0x7f110322 to 0x7f11034a. The bottom and
   * top tips for back and front are split by the other ocr names because bottom and top sort far
   * apart.
   */
  public static final int dtf_ocr_bottom_tips_back = 0x7f110322;

  public static final int dtf_ocr_bottom_tips_back_simple = 0x7f110323;

  public static final int dtf_ocr_bottom_tips_front = 0x7f110324;

  public static final int dtf_ocr_bottom_tips_front_simple = 0x7f110325;

  public static final int dtf_ocr_camera_permission_not_granted = 0x7f110326;

  public static final int dtf_ocr_camera_permission_warm_tip = 0x7f110327;

  public static final int dtf_ocr_choose_photo_from_album = 0x7f110328;

  public static final int dtf_ocr_empty_cert_name = 0x7f110329;

  public static final int dtf_ocr_empty_cert_no = 0x7f11032a;

  public static final int dtf_ocr_exit_and_retry = 0x7f11032b;

  public static final int dtf_ocr_exit_cancel = 0x7f11032c;

  public static final int dtf_ocr_exit_sure = 0x7f11032d;

  public static final int dtf_ocr_exit_title = 0x7f11032e;

  public static final int dtf_ocr_face_guid_loading = 0x7f11032f;

  public static final int dtf_ocr_idcard_identity_error = 0x7f110330;

  public static final int dtf_ocr_idcard_identity_loading = 0x7f110331;

  public static final int dtf_ocr_idcard_identity_timeout = 0x7f110332;

  public static final int dtf_ocr_idcard_identity_timeout_tips = 0x7f110333;

  public static final int dtf_ocr_idcard_info_certname = 0x7f110334;

  public static final int dtf_ocr_idcard_info_certno = 0x7f110335;

  public static final int dtf_ocr_idcard_info_confirm = 0x7f110336;

  public static final int dtf_ocr_idcard_photo_tips = 0x7f110337;

  public static final int dtf_ocr_idcard_photo_unsatisfied = 0x7f110338;

  public static final int dtf_ocr_idcard_photo_unsatisfied_tips = 0x7f110339;

  public static final int dtf_ocr_idcard_re_identity = 0x7f11033a;

  public static final int dtf_ocr_idcard_re_take_photo = 0x7f11033b;

  public static final int dtf_ocr_idcard_re_upload = 0x7f11033c;

  public static final int dtf_ocr_identity_too_many_try = 0x7f11033d;

  public static final int dtf_ocr_info_name_hint = 0x7f11033e;

  public static final int dtf_ocr_info_no_hint = 0x7f11033f;

  public static final int dtf_ocr_invalid_cert_name = 0x7f110340;

  public static final int dtf_ocr_invalid_cert_no = 0x7f110341;

  public static final int dtf_ocr_next_step = 0x7f110342;

  public static final int dtf_ocr_photo_source_choose_cancel = 0x7f110343;

  public static final int dtf_ocr_take_photo = 0x7f110344;

  public static final int dtf_ocr_take_photo_back_tips = 0x7f110345;

  public static final int dtf_ocr_take_photo_front_tips = 0x7f110346;

  public static final int dtf_ocr_take_photo_tips = 0x7f110347;

  public static final int dtf_ocr_take_requirements = 0x7f110348;

  public static final int dtf_ocr_top_tips_back = 0x7f110349;

  public static final int dtf_ocr_top_tips_front = 0x7f11034a;

  /**
   * The nine dtf_permission_* names span 0x7f11034b to 0x7f110353, directly after the last ocr
   * value.
   */
  public static final int dtf_permission_audio = 0x7f11034b;

  public static final int dtf_permission_camera = 0x7f11034c;

  public static final int dtf_permission_content = 0x7f11034d;

  public static final int dtf_permission_screen_record = 0x7f11034e;

  public static final int dtf_permission_sdk_name = 0x7f11034f;

  public static final int dtf_permission_setting = 0x7f110350;

  public static final int dtf_permission_setting_refuse = 0x7f110351;

  public static final int dtf_permission_title = 0x7f110352;

  public static final int dtf_permission_warm_tip = 0x7f110353;

  public static final int dtf_right_yaw_guide = 0x7f110354;

  public static final int dtf_stack_time = 0x7f110355;

  public static final int dtf_static_message_left_yaw_liveness = 0x7f110356;

  public static final int dtf_static_message_quality_tips = 0x7f110357;

  public static final int dtf_static_message_right_yaw_liveness = 0x7f110358;

  public static final int dtf_tantan_top_tip_text = 0x7f110359;

  public static final int dtf_target_too_close = 0x7f11035a;

  public static final int dtf_target_too_far = 0x7f11035b;

  /**
   * dtf_topText_do_photinus keeps its capital T. It sorts after dtf_target_too_far because the
   * comparison is settled at the letter after t, where o follows a, so its value 0x7f11035c is one
   * past 0x7f11035b.
   */
  public static final int dtf_topText_do_photinus = 0x7f11035c;

  /**
   * The 32 dtf_wish_* identifiers close the dtf run, 0x7f11035d to 0x7f11037c. The step texts sort
   * by spelling as one, three, two, so dtf_wish_step_num_two_text gets the highest of the three,
   * 0x7f11037a, and code must not assume the numbers follow step order.
   */
  public static final int dtf_wish_code_mode_tips = 0x7f11035d;

  public static final int dtf_wish_dlg_cancel = 0x7f11035e;

  public static final int dtf_wish_dlg_default_error = 0x7f11035f;

  public static final int dtf_wish_dlg_exit = 0x7f110360;

  public static final int dtf_wish_dlg_exit_cancel = 0x7f110361;

  public static final int dtf_wish_dlg_exit_msg = 0x7f110362;

  public static final int dtf_wish_dlg_exit_title = 0x7f110363;

  public static final int dtf_wish_dlg_long_time = 0x7f110364;

  public static final int dtf_wish_dlg_low_volume = 0x7f110365;

  public static final int dtf_wish_dlg_no_face = 0x7f110366;

  public static final int dtf_wish_dlg_no_lip_movement = 0x7f110367;

  public static final int dtf_wish_dlg_resource_occupy = 0x7f110368;

  public static final int dtf_wish_dlg_retry = 0x7f110369;

  public static final int dtf_wish_dlg_short_time = 0x7f11036a;

  public static final int dtf_wish_dlg_timeout = 0x7f11036b;

  public static final int dtf_wish_follow_mode_tips = 0x7f11036c;

  public static final int dtf_wish_hold_record = 0x7f11036d;

  public static final int dtf_wish_message_box_message_permission_not_granted = 0x7f11036e;

  public static final int dtf_wish_message_box_message_screen_not_support = 0x7f11036f;

  public static final int dtf_wish_message_box_message_space_not_enough = 0x7f110370;

  public static final int dtf_wish_message_box_message_system_not_support = 0x7f110371;

  public static final int dtf_wish_message_box_title_failed = 0x7f110372;

  public static final int dtf_wish_message_box_title_sys_not_support = 0x7f110373;

  public static final int dtf_wish_message_box_title_time_out = 0x7f110374;

  public static final int dtf_wish_qa_mode_tips = 0x7f110375;

  public static final int dtf_wish_record_tips = 0x7f110376;

  public static final int dtf_wish_recording = 0x7f110377;

  public static final int dtf_wish_step_num_one_text = 0x7f110378;

  public static final int dtf_wish_step_num_three_text = 0x7f110379;

  public static final int dtf_wish_step_num_two_text = 0x7f11037a;

  public static final int dtf_wish_voice_quiet_tips = 0x7f11037b;

  public static final int dtf_wish_voice_record_tips = 0x7f11037c;

  /**
   * Nine exo_download_* identifiers occupy 0x7f110454 to 0x7f11045c. paused, paused_for_network
   * and paused_for_wifi are consecutive because a name sorts before any longer name that begins
   * with it.
   */
  public static final int exo_download_completed = 0x7f110454;

  public static final int exo_download_description = 0x7f110455;

  public static final int exo_download_downloading = 0x7f110456;

  public static final int exo_download_failed = 0x7f110457;

  public static final int exo_download_notification_channel_name = 0x7f110458;

  public static final int exo_download_paused = 0x7f110459;

  public static final int exo_download_paused_for_network = 0x7f11045a;

  public static final int exo_download_paused_for_wifi = 0x7f11045b;

  public static final int exo_download_removing = 0x7f11045c;

  /**
   * known_staff at 0x7f110562 and the two values after it are single entries spread far apart. As
   * with app_name, only distinctness and agreement with the resource table matter, not spacing.
   */
  public static final int known_staff = 0x7f110562;

  public static final int search_menu_title = 0x7f110bd3;

  /**
   * This is the largest value in the class, 0x7f110d42, and it still carries the 0x7f11 prefix
   * that every field shares.
   */
  public static final int status_bar_notification_info_overflow = 0x7f110d42;

  /**
   * Private and empty so that no instance can be created from outside. No instance state exists,
   * so there is nothing to set up.
   */
  private R$string() {}
}
