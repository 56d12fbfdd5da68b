/*
 * Maps names to fixed int identifiers through one table of public static final int fields, with no
 * methods and no state that changes. Each field is a constant variable set from a literal, so
 * javac copies its number into every class that reads it, and an edited value reaches those
 * classes only after they are recompiled. Every value is positive and distinct, and the values
 * rise in the same order as the names, which are sorted by character code. Runs of names that
 * share a prefix often get consecutive numbers, but gaps separate many of the runs.
 */
package com.zendator.legacy.compat;

/**
 * The '$' is an ordinary identifier character here, not a nesting marker: this is a top-level
 * class in its own package, so source that uses it must write R$string in full, and a reference
 * written R.string does not name this class. Because the class is final, no subclass can add or
 * shadow constants.
 */
public final class R$string {
  /**
   * This is the only constructor and it is private, so the compiler adds no public default
   * constructor and no other class can create an instance; every field is static, so an instance
   * would hold nothing anyway.
   */
  private R$string() {}

  /**
   * Opens a run with no gaps: from this value up to abc_toolbar_collapse_description at
   * 2131820570, each field is exactly one above the last, giving 27 numbers for 27 names
   * (2131820570 - 2131820544 + 1 = 27). Nothing in this class requires that adjacency, so it can't
   * be relied on.
   */
  public static final int abc_action_bar_home_description = 2131820544;

  public static final int abc_action_bar_up_description = 2131820545;

  public static final int abc_action_menu_overflow_description = 2131820546;

  public static final int abc_action_mode_done = 2131820547;

  public static final int abc_activity_chooser_view_see_all = 2131820548;

  public static final int abc_activitychooserview_choose_application = 2131820549;

  public static final int abc_capital_off = 2131820550;

  public static final int abc_capital_on = 2131820551;

  public static final int abc_menu_alt_shortcut_label = 2131820552;

  public static final int abc_menu_ctrl_shortcut_label = 2131820553;

  public static final int abc_menu_delete_shortcut_label = 2131820554;

  public static final int abc_menu_enter_shortcut_label = 2131820555;

  public static final int abc_menu_function_shortcut_label = 2131820556;

  public static final int abc_menu_meta_shortcut_label = 2131820557;

  public static final int abc_menu_shift_shortcut_label = 2131820558;

  public static final int abc_menu_space_shortcut_label = 2131820559;

  public static final int abc_menu_sym_shortcut_label = 2131820560;

  public static final int abc_prepend_shortcut_label = 2131820561;

  public static final int abc_search_hint = 2131820562;

  public static final int abc_searchview_description_clear = 2131820563;

  public static final int abc_searchview_description_query = 2131820564;

  public static final int abc_searchview_description_search = 2131820565;

  public static final int abc_searchview_description_submit = 2131820566;

  public static final int abc_searchview_description_voice = 2131820567;

  public static final int abc_shareactionprovider_share_with = 2131820568;

  public static final int abc_shareactionprovider_share_with_application = 2131820569;

  public static final int abc_toolbar_collapse_description = 2131820570;

  /**
   * The run breaks here: the previous value was 2131820570 and this one is 2131820734, a jump of
   * 164. Code that derives one identifier by adding an offset to another can land on a number that
   * no field in this class holds, so each constant has to be named directly.
   */
  public static final int androidx_camera_default_config_provider = 2131820734;

  /**
   * Even close neighbours can skip numbers: 2131820734 is followed by 2131820736, which leaves
   * 2131820735 unused here, and autofill then jumps to 2131820742. No field can be assumed to sit
   * one above the field before it.
   */
  public static final int app_name = 2131820736;

  public static final int autofill = 2131820742;

  /**
   * The call_notification_ names form an unbroken run of seven, 2131821052 through 2131821058,
   * where grouping by prefix and contiguous numbering happen to coincide without any rule here
   * requiring it.
   */
  public static final int call_notification_answer_action = 2131821052;

  public static final int call_notification_answer_video_action = 2131821053;

  public static final int call_notification_decline_action = 2131821054;

  public static final int call_notification_hang_up_action = 2131821055;

  public static final int call_notification_incoming_text = 2131821056;

  public static final int call_notification_ongoing_text = 2131821057;

  public static final int call_notification_screening_text = 2131821058;

  /**
   * close_drawer and close_sheet take 2131821165 and 2131821166, and common_ then starts at
   * 2131821168, so one number is skipped between the two prefixes.
   */
  public static final int close_drawer = 2131821165;

  public static final int close_sheet = 2131821166;

  /**
   * Eighteen common_ fields follow with no gap, 2131821168 to 2131821185. Since all fields are
   * compile-time constants, they can serve as case labels in a switch over an int; because no two
   * fields share a value, any mix of them compiles there, while giving a new field an existing
   * number would make such a switch fail with a duplicate label.
   */
  public static final int common_google_play_services_enable_button = 2131821168;

  public static final int common_google_play_services_enable_text = 2131821169;

  public static final int common_google_play_services_enable_title = 2131821170;

  public static final int common_google_play_services_install_button = 2131821171;

  public static final int common_google_play_services_install_text = 2131821172;

  public static final int common_google_play_services_install_title = 2131821173;

  public static final int common_google_play_services_notification_channel_name = 2131821174;

  public static final int common_google_play_services_notification_ticker = 2131821175;

  public static final int common_google_play_services_unknown_issue = 2131821176;

  public static final int common_google_play_services_unsupported_text = 2131821177;

  public static final int common_google_play_services_update_button = 2131821178;

  public static final int common_google_play_services_update_text = 2131821179;

  public static final int common_google_play_services_update_title = 2131821180;

  public static final int common_google_play_services_updating_text = 2131821181;

  public static final int common_google_play_services_wear_update_text = 2131821182;

  public static final int common_open_on_phone = 2131821183;

  public static final int common_signin_button_text = 2131821184;

  public static final int common_signin_button_text_long = 2131821185;

  public static final int default_error_message = 2131821242;

  public static final int default_popup_window_title = 2131821243;

  public static final int dropdown_menu = 2131821248;

  /**
   * The dtf_ block begins one above dropdown_menu and runs unbroken for 188 names, from 2131821249
   * to 2131821436. Inside it, fields are still ordered by their full name, so entries that share a
   * trailing word end up far apart in the numbering.
   */
  public static final int dtf_action_id_info_sure = 2131821249;

  public static final int dtf_action_next_step = 2131821250;

  public static final int dtf_audio_permission_open_hint = 2131821251;

  public static final int dtf_bad_brightness = 2131821252;

  public static final int dtf_bad_eye_openness = 2131821253;

  public static final int dtf_bad_pitch = 2131821254;

  public static final int dtf_bad_quality = 2131821255;

  public static final int dtf_bad_yaw = 2131821256;

  public static final int dtf_blink_openness = 2131821257;

  public static final int dtf_calibrate_too_close = 2131821258;

  public static final int dtf_calibrate_too_far = 2131821259;

  public static final int dtf_camera_permission_open_hint = 2131821260;

  public static final int dtf_distance_too_close = 2131821261;

  public static final int dtf_distance_too_far = 2131821262;

  public static final int dtf_face_comm_tips_text = 2131821263;

  public static final int dtf_face_init_text = 2131821264;

  public static final int dtf_face_message_box_title_failed = 2131821265;

  public static final int dtf_face_name = 2131821266;

  public static final int dtf_face_not_in_center = 2131821267;

  public static final int dtf_face_not_in_position = 2131821268;

  public static final int dtf_face_photinus_comm_tips_text = 2131821269;

  public static final int dtf_face_processing = 2131821270;

  public static final int dtf_face_suitable_exit = 2131821271;

  public static final int dtf_face_too_more = 2131821272;

  public static final int dtf_has_hat = 2131821273;

  public static final int dtf_has_occlusion = 2131821274;

  public static final int dtf_is_blur = 2131821275;

  public static final int dtf_is_moving = 2131821276;

  public static final int dtf_left_yaw_guide = 2131821277;

  public static final int dtf_message_box_btn_cancel_tip = 2131821278;

  public static final int dtf_message_box_btn_confirm = 2131821279;

  public static final int dtf_message_box_btn_exit = 2131821280;

  public static final int dtf_message_box_btn_i_know = 2131821281;

  public static final int dtf_message_box_btn_ok_tip = 2131821282;

  public static final int dtf_message_box_btn_retry = 2131821283;

  public static final int dtf_message_box_btn_retry_exit = 2131821284;

  public static final int dtf_message_box_btn_retry_ok = 2131821285;

  /**
   * This name sorts with the message entries rather than the btn entries because the text after
   * dtf_message_box_ begins with message; its value, 2131821286, is one above
   * dtf_message_box_btn_retry_ok.
   */
  public static final int dtf_message_box_message_btn_retry_ok_time_out = 2131821286;

  public static final int dtf_message_box_message_exit_tip = 2131821287;

  public static final int dtf_message_box_message_network = 2131821288;

  public static final int dtf_message_box_message_not_support = 2131821289;

  public static final int dtf_message_box_message_operation_fail = 2131821290;

  public static final int dtf_message_box_message_operation_time_out = 2131821291;

  public static final int dtf_message_box_message_reopen = 2131821292;

  public static final int dtf_message_box_message_retry_face_scan = 2131821293;

  public static final int dtf_message_box_message_retry_face_scan_time_out = 2131821294;

  public static final int dtf_message_box_message_sys_error = 2131821295;

  public static final int dtf_message_box_message_verify = 2131821296;

  public static final int dtf_message_box_title_camera_open_fail = 2131821297;

  public static final int dtf_message_box_title_exit_tip = 2131821298;

  /**
   * dtf_message_box_message_network is 2131821288 and this title field is 2131821299, eleven
   * apart, because name order puts every message_ field before every title_ field; code that pairs
   * a title with its message has to name both fields rather than compute one from the other.
   */
  public static final int dtf_message_box_title_network = 2131821299;

  public static final int dtf_message_box_title_not_support = 2131821300;

  public static final int dtf_message_box_title_operation_fail = 2131821301;

  public static final int dtf_message_box_title_operation_time_out = 2131821302;

  public static final int dtf_message_box_title_retry_face_scan = 2131821303;

  public static final int dtf_message_box_title_retry_face_scan_time_out = 2131821304;

  public static final int dtf_message_box_title_sys_error = 2131821305;

  public static final int dtf_message_box_title_verify = 2131821306;

  public static final int dtf_multi_lan_download_url = 2131821307;

  public static final int dtf_nearfar_collect = 2131821308;

  /**
   * The dtf_nfc_ fields take 36 consecutive numbers, 2131821309 through 2131821344, in the same
   * name order as elsewhere.
   */
  public static final int dtf_nfc_begin_read = 2131821309;

  public static final int dtf_nfc_birthday = 2131821310;

  public static final int dtf_nfc_cancel = 2131821311;

  public static final int dtf_nfc_card_no = 2131821312;

  public static final int dtf_nfc_card_no_hint = 2131821313;

  public static final int dtf_nfc_card_stay_time = 2131821314;

  public static final int dtf_nfc_check_network_and_retry = 2131821315;

  public static final int dtf_nfc_choose_hint = 2131821316;

  public static final int dtf_nfc_do_not_move_and_retry = 2131821317;

  public static final int dtf_nfc_doc_not_supported = 2131821318;

  public static final int dtf_nfc_doc_type_is_wrong = 2131821319;

  public static final int dtf_nfc_error_info = 2131821320;

  public static final int dtf_nfc_input_invalidity_err = 2131821321;

  public static final int dtf_nfc_is_close = 2131821322;

  public static final int dtf_nfc_next_step = 2131821323;

  public static final int dtf_nfc_not_open = 2131821324;

  public static final int dtf_nfc_notice = 2131821325;

  public static final int dtf_nfc_open_nfc_and_retry = 2131821326;

  public static final int dtf_nfc_position_check_hint = 2131821327;

  public static final int dtf_nfc_position_hint = 2131821328;

  public static final int dtf_nfc_put_card_right_here = 2131821329;

  public static final int dtf_nfc_read_countdown = 2131821330;

  public static final int dtf_nfc_read_error = 2131821331;

  public static final int dtf_nfc_read_error_and_retry = 2131821332;

  public static final int dtf_nfc_read_hint = 2131821333;

  public static final int dtf_nfc_read_success = 2131821334;

  public static final int dtf_nfc_read_time_out = 2131821335;

  public static final int dtf_nfc_read_time_out_exit = 2131821336;

  public static final int dtf_nfc_read_title = 2131821337;

  public static final int dtf_nfc_reading_do_not_move = 2131821338;

  public static final int dtf_nfc_ready_to_scan = 2131821339;

  public static final int dtf_nfc_reset_and_retry = 2131821340;

  public static final int dtf_nfc_sure = 2131821341;

  public static final int dtf_nfc_unsurpported = 2131821342;

  public static final int dtf_nfc_validity = 2131821343;

  public static final int dtf_nfc_vivo_read_card_not_open = 2131821344;

  public static final int dtf_no_face = 2131821345;

  /**
   * The dtf_ocr_ fields continue the numbering without a break, 41 values from 2131821346 to
   * 2131821386, directly after dtf_no_face at 2131821345, because no_ sorts before ocr_.
   */
  public static final int dtf_ocr_bottom_tips_back = 2131821346;

  public static final int dtf_ocr_bottom_tips_back_simple = 2131821347;

  public static final int dtf_ocr_bottom_tips_front = 2131821348;

  public static final int dtf_ocr_bottom_tips_front_simple = 2131821349;

  public static final int dtf_ocr_camera_permission_not_granted = 2131821350;

  public static final int dtf_ocr_camera_permission_warm_tip = 2131821351;

  public static final int dtf_ocr_choose_photo_from_album = 2131821352;

  public static final int dtf_ocr_empty_cert_name = 2131821353;

  public static final int dtf_ocr_empty_cert_no = 2131821354;

  public static final int dtf_ocr_exit_and_retry = 2131821355;

  public static final int dtf_ocr_exit_cancel = 2131821356;

  public static final int dtf_ocr_exit_sure = 2131821357;

  public static final int dtf_ocr_exit_title = 2131821358;

  public static final int dtf_ocr_face_guid_loading = 2131821359;

  public static final int dtf_ocr_idcard_identity_error = 2131821360;

  public static final int dtf_ocr_idcard_identity_loading = 2131821361;

  public static final int dtf_ocr_idcard_identity_timeout = 2131821362;

  public static final int dtf_ocr_idcard_identity_timeout_tips = 2131821363;

  public static final int dtf_ocr_idcard_info_certname = 2131821364;

  public static final int dtf_ocr_idcard_info_certno = 2131821365;

  public static final int dtf_ocr_idcard_info_confirm = 2131821366;

  public static final int dtf_ocr_idcard_photo_tips = 2131821367;

  public static final int dtf_ocr_idcard_photo_unsatisfied = 2131821368;

  public static final int dtf_ocr_idcard_photo_unsatisfied_tips = 2131821369;

  public static final int dtf_ocr_idcard_re_identity = 2131821370;

  public static final int dtf_ocr_idcard_re_take_photo = 2131821371;

  public static final int dtf_ocr_idcard_re_upload = 2131821372;

  public static final int dtf_ocr_identity_too_many_try = 2131821373;

  public static final int dtf_ocr_info_name_hint = 2131821374;

  public static final int dtf_ocr_info_no_hint = 2131821375;

  public static final int dtf_ocr_invalid_cert_name = 2131821376;

  public static final int dtf_ocr_invalid_cert_no = 2131821377;

  public static final int dtf_ocr_next_step = 2131821378;

  public static final int dtf_ocr_photo_source_choose_cancel = 2131821379;

  public static final int dtf_ocr_take_photo = 2131821380;

  public static final int dtf_ocr_take_photo_back_tips = 2131821381;

  public static final int dtf_ocr_take_photo_front_tips = 2131821382;

  public static final int dtf_ocr_take_photo_tips = 2131821383;

  public static final int dtf_ocr_take_requirements = 2131821384;

  public static final int dtf_ocr_top_tips_back = 2131821385;

  public static final int dtf_ocr_top_tips_front = 2131821386;

  public static final int dtf_permission_audio = 2131821387;

  public static final int dtf_permission_camera = 2131821388;

  public static final int dtf_permission_content = 2131821389;

  public static final int dtf_permission_screen_record = 2131821390;

  public static final int dtf_permission_sdk_name = 2131821391;

  public static final int dtf_permission_setting = 2131821392;

  public static final int dtf_permission_setting_refuse = 2131821393;

  public static final int dtf_permission_title = 2131821394;

  public static final int dtf_permission_warm_tip = 2131821395;

  public static final int dtf_right_yaw_guide = 2131821396;

  public static final int dtf_stack_time = 2131821397;

  public static final int dtf_static_message_left_yaw_liveness = 2131821398;

  public static final int dtf_static_message_quality_tips = 2131821399;

  public static final int dtf_static_message_right_yaw_liveness = 2131821400;

  public static final int dtf_tantan_top_tip_text = 2131821401;

  public static final int dtf_target_too_close = 2131821402;

  public static final int dtf_target_too_far = 2131821403;

  /**
   * Sorting compares character codes, so this mixed-case name still comes after
   * dtf_target_too_far: at the first differing position 'o' follows 'a', and the value 2131821404
   * is one above that field's 2131821403.
   */
  public static final int dtf_topText_do_photinus = 2131821404;

  public static final int dtf_wish_code_mode_tips = 2131821405;

  public static final int dtf_wish_dlg_cancel = 2131821406;

  public static final int dtf_wish_dlg_default_error = 2131821407;

  public static final int dtf_wish_dlg_exit = 2131821408;

  public static final int dtf_wish_dlg_exit_cancel = 2131821409;

  public static final int dtf_wish_dlg_exit_msg = 2131821410;

  public static final int dtf_wish_dlg_exit_title = 2131821411;

  public static final int dtf_wish_dlg_long_time = 2131821412;

  public static final int dtf_wish_dlg_low_volume = 2131821413;

  public static final int dtf_wish_dlg_no_face = 2131821414;

  public static final int dtf_wish_dlg_no_lip_movement = 2131821415;

  public static final int dtf_wish_dlg_resource_occupy = 2131821416;

  public static final int dtf_wish_dlg_retry = 2131821417;

  public static final int dtf_wish_dlg_short_time = 2131821418;

  public static final int dtf_wish_dlg_timeout = 2131821419;

  public static final int dtf_wish_follow_mode_tips = 2131821420;

  public static final int dtf_wish_hold_record = 2131821421;

  public static final int dtf_wish_message_box_message_permission_not_granted = 2131821422;

  public static final int dtf_wish_message_box_message_screen_not_support = 2131821423;

  public static final int dtf_wish_message_box_message_space_not_enough = 2131821424;

  public static final int dtf_wish_message_box_message_system_not_support = 2131821425;

  public static final int dtf_wish_message_box_title_failed = 2131821426;

  public static final int dtf_wish_message_box_title_sys_not_support = 2131821427;

  public static final int dtf_wish_message_box_title_time_out = 2131821428;

  public static final int dtf_wish_qa_mode_tips = 2131821429;

  public static final int dtf_wish_record_tips = 2131821430;

  public static final int dtf_wish_recording = 2131821431;

  /**
   * Step names sort as one, three, two, so their values run 2131821432, 2131821433, 2131821434 in
   * that order; the numbers follow spelling rather than step order and can't be used to sequence
   * the steps.
   */
  public static final int dtf_wish_step_num_one_text = 2131821432;

  public static final int dtf_wish_step_num_three_text = 2131821433;

  public static final int dtf_wish_step_num_two_text = 2131821434;

  public static final int dtf_wish_voice_quiet_tips = 2131821435;

  public static final int dtf_wish_voice_record_tips = 2131821436;

  /**
   * The dtf_ block ends at 2131821436 and this value is 2131821611, a gap of 175, so the highest
   * dtf_ value plus one is not a field of this class.
   */
  public static final int enter_text = 2131821611;

  /**
   * Nine exo_download_ fields take consecutive numbers from 2131821652 to 2131821660.
   */
  public static final int exo_download_completed = 2131821652;

  public static final int exo_download_description = 2131821653;

  public static final int exo_download_downloading = 2131821654;

  public static final int exo_download_failed = 2131821655;

  public static final int exo_download_notification_channel_name = 2131821656;

  public static final int exo_download_paused = 2131821657;

  public static final int exo_download_paused_for_network = 2131821658;

  public static final int exo_download_paused_for_wifi = 2131821659;

  public static final int exo_download_removing = 2131821660;

  public static final int important_window_send_now = 2131821909;

  public static final int important_window_super_like_desc = 2131821910;

  public static final int important_window_super_like_title = 2131821911;

  public static final int important_window_view_profile = 2131821912;

  /**
   * in_progress comes before indeterminate because '_' has a lower character code than 'd', so the
   * first difference, at the third character, puts this name first and gives it the smaller
   * number, 2131821913.
   */
  public static final int in_progress = 2131821913;

  /**
   * indeterminate is 2131821915, two above in_progress, which leaves 2131821914 unused;
   * known_staff then jumps to 2131821922.
   */
  public static final int indeterminate = 2131821915;

  public static final int known_staff = 2131821922;

  /**
   * The m3c_ fields form the longest run after dtf_, 66 consecutive numbers from 2131822151 to
   * 2131822216, again in name order, so related picker entries are spaced by spelling rather than
   * by any grouping in use.
   */
  public static final int m3c_bottom_sheet_collapse_description = 2131822151;

  public static final int m3c_bottom_sheet_dismiss_description = 2131822152;

  public static final int m3c_bottom_sheet_drag_handle_description = 2131822153;

  public static final int m3c_bottom_sheet_expand_description = 2131822154;

  public static final int m3c_bottom_sheet_pane_title = 2131822155;

  public static final int m3c_date_input_headline = 2131822156;

  public static final int m3c_date_input_headline_description = 2131822157;

  public static final int m3c_date_input_invalid_for_pattern = 2131822158;

  public static final int m3c_date_input_invalid_not_allowed = 2131822159;

  public static final int m3c_date_input_invalid_year_range = 2131822160;

  public static final int m3c_date_input_label = 2131822161;

  public static final int m3c_date_input_no_input_description = 2131822162;

  public static final int m3c_date_input_title = 2131822163;

  public static final int m3c_date_picker_headline = 2131822164;

  public static final int m3c_date_picker_headline_description = 2131822165;

  public static final int m3c_date_picker_navigate_to_year_description = 2131822166;

  public static final int m3c_date_picker_no_selection_description = 2131822167;

  public static final int m3c_date_picker_scroll_to_earlier_years = 2131822168;

  public static final int m3c_date_picker_scroll_to_later_years = 2131822169;

  public static final int m3c_date_picker_switch_to_calendar_mode = 2131822170;

  public static final int m3c_date_picker_switch_to_day_selection = 2131822171;

  public static final int m3c_date_picker_switch_to_input_mode = 2131822172;

  public static final int m3c_date_picker_switch_to_next_month = 2131822173;

  public static final int m3c_date_picker_switch_to_previous_month = 2131822174;

  public static final int m3c_date_picker_switch_to_year_selection = 2131822175;

  public static final int m3c_date_picker_title = 2131822176;

  public static final int m3c_date_picker_today_description = 2131822177;

  public static final int m3c_date_picker_year_picker_pane_title = 2131822178;

  public static final int m3c_date_range_input_invalid_range_input = 2131822179;

  public static final int m3c_date_range_input_title = 2131822180;

  public static final int m3c_date_range_picker_day_in_range = 2131822181;

  public static final int m3c_date_range_picker_end_headline = 2131822182;

  public static final int m3c_date_range_picker_scroll_to_next_month = 2131822183;

  public static final int m3c_date_range_picker_scroll_to_previous_month = 2131822184;

  public static final int m3c_date_range_picker_start_headline = 2131822185;

  public static final int m3c_date_range_picker_title = 2131822186;

  public static final int m3c_dialog = 2131822187;

  public static final int m3c_dropdown_menu_collapsed = 2131822188;

  public static final int m3c_dropdown_menu_expanded = 2131822189;

  public static final int m3c_dropdown_menu_toggle = 2131822190;

  public static final int m3c_floating_toolbar_collapse = 2131822191;

  public static final int m3c_floating_toolbar_expand = 2131822192;

  public static final int m3c_search_bar_search = 2131822193;

  public static final int m3c_snackbar_dismiss = 2131822194;

  public static final int m3c_snackbar_pane_title = 2131822195;

  public static final int m3c_suggestions_available = 2131822196;

  public static final int m3c_time_input_dialog_title = 2131822197;

  public static final int m3c_time_picker_am = 2131822198;

  public static final int m3c_time_picker_dialog_title = 2131822199;

  public static final int m3c_time_picker_hour = 2131822200;

  public static final int m3c_time_picker_hour_24h_suffix = 2131822201;

  public static final int m3c_time_picker_hour_selection = 2131822202;

  public static final int m3c_time_picker_hour_suffix = 2131822203;

  public static final int m3c_time_picker_hour_text_field = 2131822204;

  public static final int m3c_time_picker_minute = 2131822205;

  public static final int m3c_time_picker_minute_selection = 2131822206;

  public static final int m3c_time_picker_minute_suffix = 2131822207;

  public static final int m3c_time_picker_minute_text_field = 2131822208;

  public static final int m3c_time_picker_period_toggle_description = 2131822209;

  public static final int m3c_time_picker_pm = 2131822210;

  public static final int m3c_time_picker_toggle_keyboard = 2131822211;

  public static final int m3c_time_picker_toggle_touch = 2131822212;

  public static final int m3c_tooltip_long_press_label = 2131822213;

  public static final int m3c_tooltip_pane_description = 2131822214;

  public static final int m3c_wide_navigation_rail_close_rail = 2131822215;

  public static final int m3c_wide_navigation_rail_pane_title = 2131822216;

  /**
   * The jump from 2131822216 to 2131822948 is 732, the widest gap in the class, which again shows
   * that values are sparse across prefixes.
   */
  public static final int navigation_menu = 2131822948;

  public static final int net_load_fail = 2131822957;

  public static final int net_no_network = 2131822958;

  /**
   * net_reload is 2131822960 while net_no_network is 2131822958, so 2131822959 is skipped even
   * inside the net_ prefix.
   */
  public static final int net_reload = 2131822960;

  public static final int not_selected = 2131822966;

  public static final int page_load_more_retry = 2131823013;

  /**
   * range_end gets the smaller number, 2131823367, and range_start the larger, 2131823368, purely
   * because "end" sorts before "start"; comparing these numbers says nothing about which one means
   * a start or an end.
   */
  public static final int range_end = 2131823367;

  public static final int range_start = 2131823368;

  public static final int search_menu_title = 2131823571;

  public static final int selected = 2131823579;

  public static final int snackbar_pane_title = 2131823842;

  /**
   * state_empty, state_off and state_on hold 2131823935 to 2131823937, and
   * status_bar_notification_info_overflow takes 2131823938 because "state" sorts before "statu".
   */
  public static final int state_empty = 2131823935;

  public static final int state_off = 2131823936;

  public static final int state_on = 2131823937;

  public static final int status_bar_notification_info_overflow = 2131823938;

  /**
   * The four submit_progress_ fields run percent, success, title, waiting at 2131823940 to
   * 2131823943, an order set by spelling; they sit one past 2131823938, skipping 2131823939.
   */
  public static final int submit_progress_percent = 2131823940;

  public static final int submit_progress_success = 2131823941;

  public static final int submit_progress_title = 2131823942;

  public static final int submit_progress_waiting = 2131823943;

  /**
   * switch_role, tab and template_percent hold 2131824004, 2131824006 and 2131824008, each two
   * above the one before, so a run of evenly spaced values is still not contiguous.
   */
  public static final int switch_role = 2131824004;

  public static final int tab = 2131824006;

  public static final int template_percent = 2131824008;

  /**
   * The last two fields take 2131824061 and 2131824062; because values rise with the names, the
   * largest value in the class sits at the end of the table.
   */
  public static final int tooltip_description = 2131824061;

  /**
   * Every value is positive and fits in an int with room left: 2147483647 (Integer.MAX_VALUE)
   * minus 2131824062 leaves 15659585, so adding small offsets to these numbers can't overflow.
   */
  public static final int tooltip_label = 2131824062;
}
