/*
 * Maps drawable resource names to the int IDs that the Android resource system uses to find each
 * drawable, so code passes a field such as close_black wherever a drawable resource ID is expected
 * instead of writing the number. Nothing here runs at runtime beyond constant storage: there is no
 * shared mutable state and no call order to respect. Every field is a static final int with a
 * literal initializer, which makes it a compile-time constant that javac copies into each class
 * that reads it. After a value here changes, classes compiled against the old one keep the old
 * number until they are recompiled.
 */
package com.zendator.galnoto.composeui;

/**
 * A final class with only static constants and a private constructor, so it can be neither
 * subclassed nor instantiated. Names are sorted mostly alphabetically, and the values mostly rise
 * with them. The IDs are not contiguous, so code must look a drawable up by its field, never by
 * adding an offset to a neighbouring field's value.
 */
public final class R$drawable {
  /**
   * Each value is a positive int just below Integer.MAX_VALUE: 2131230727 is less than 2147483647.
   * Storing one in a short or a char, or in any narrower type, would cut it to an unrelated
   * number. Every value shown is nonzero, so none of them can be mistaken for the zero that
   * Android APIs treat as "no resource".
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;

  public static final int abc_action_bar_item_background_material = 2131230728;

  public static final int abc_btn_borderless_material = 2131230729;

  public static final int abc_btn_check_material = 2131230730;

  public static final int abc_btn_check_material_anim = 2131230731;

  /**
   * Numeric parts inside a name, such as 000 and 015 here, are only part of the identifier; the
   * resource ID does not encode them. Here 000 maps to 2131230732 and 015 to 2131230733, which are
   * adjacent even though the suffixes differ by fifteen.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;

  public static final int abc_btn_colored_material = 2131230734;

  public static final int abc_btn_default_mtrl_shape = 2131230735;

  public static final int abc_btn_radio_material = 2131230736;

  public static final int abc_btn_radio_material_anim = 2131230737;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;

  public static final int abc_cab_background_internal_bg = 2131230742;

  public static final int abc_cab_background_top_material = 2131230743;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230744;

  public static final int abc_control_background_material = 2131230745;

  public static final int abc_dialog_material_background = 2131230746;

  public static final int abc_edit_text_material = 2131230747;

  public static final int abc_ic_ab_back_material = 2131230748;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;

  public static final int abc_ic_clear_material = 2131230750;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;

  public static final int abc_ic_go_search_api_material = 2131230752;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;

  public static final int abc_ic_menu_overflow_material = 2131230755;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;

  public static final int abc_ic_search_api_material = 2131230759;

  public static final int abc_ic_voice_search_api_material = 2131230760;

  public static final int abc_item_background_holo_dark = 2131230761;

  public static final int abc_item_background_holo_light = 2131230762;

  public static final int abc_list_divider_material = 2131230763;

  public static final int abc_list_divider_mtrl_alpha = 2131230764;

  public static final int abc_list_focused_holo = 2131230765;

  public static final int abc_list_longpressed_holo = 2131230766;

  public static final int abc_list_pressed_holo_dark = 2131230767;

  public static final int abc_list_pressed_holo_light = 2131230768;

  public static final int abc_list_selector_background_transition_holo_dark = 2131230769;

  public static final int abc_list_selector_background_transition_holo_light = 2131230770;

  public static final int abc_list_selector_disabled_holo_dark = 2131230771;

  public static final int abc_list_selector_disabled_holo_light = 2131230772;

  public static final int abc_list_selector_holo_dark = 2131230773;

  public static final int abc_list_selector_holo_light = 2131230774;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230775;

  public static final int abc_popup_background_mtrl_mult = 2131230776;

  public static final int abc_ratingbar_indicator_material = 2131230777;

  public static final int abc_ratingbar_material = 2131230778;

  public static final int abc_ratingbar_small_material = 2131230779;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230780;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230781;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230782;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230783;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230784;

  public static final int abc_seekbar_thumb_material = 2131230785;

  public static final int abc_seekbar_tick_mark_material = 2131230786;

  public static final int abc_seekbar_track_material = 2131230787;

  public static final int abc_spinner_mtrl_am_alpha = 2131230788;

  public static final int abc_spinner_textfield_background_material = 2131230789;

  public static final int abc_star_black_48dp = 2131230790;

  public static final int abc_star_half_black_48dp = 2131230791;

  public static final int abc_switch_thumb_material = 2131230792;

  public static final int abc_switch_track_mtrl_alpha = 2131230793;

  public static final int abc_tab_indicator_material = 2131230794;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230795;

  public static final int abc_text_cursor_material = 2131230796;

  public static final int abc_text_select_handle_left_mtrl = 2131230797;

  public static final int abc_text_select_handle_middle_mtrl = 2131230798;

  public static final int abc_text_select_handle_right_mtrl = 2131230799;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230800;

  public static final int abc_textfield_default_mtrl_alpha = 2131230801;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230802;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230803;

  public static final int abc_textfield_search_material = 2131230804;

  public static final int abc_vector_test = 2131230805;

  public static final int action_ctrl_go_grey = 2131230806;

  public static final int action_ctrl_like_grey = 2131230807;

  public static final int action_ctrl_super_grey = 2131230808;

  public static final int action_match_setting = 2131230809;

  public static final int add_answer_search = 2131230810;

  public static final int add_answer_share = 2131230811;

  /**
   * The sequence skips a value here: add_answer_share is 2131230811 but add_sticker is 2131230813.
   * Gaps like this recur through the class, for example 2131230818 to 2131230820 just below. That
   * is why a field's value cannot be derived from its neighbour's value plus one.
   */
  public static final int add_sticker = 2131230813;

  public static final int agree_add_quetion = 2131230814;

  public static final int agree_finish_empty = 2131230815;

  public static final int agree_qa_female_finish = 2131230816;

  public static final int agree_qa_finish = 2131230817;

  public static final int agree_quest_empty = 2131230818;

  public static final int ai_bestie_guide_bg = 2131230820;

  public static final int ai_bestie_guide_bubble_sincere = 2131230821;

  public static final int ai_bestie_guide_bubble_warm = 2131230822;

  public static final int ai_bestie_guide_ellie_detect = 2131230823;

  public static final int ai_bestie_guide_ellie_wave = 2131230824;

  public static final int ai_bestie_guide_male_illustration = 2131230825;

  public static final int ai_bestie_guide_tag_female = 2131230826;

  public static final int ai_matchmaking_heart = 2131230827;

  public static final int ai_search_trash = 2131230828;

  public static final int ai_search_waiting_background = 2131230829;

  public static final int ai_search_waiting_orb_edge = 2131230830;

  public static final int ai_search_waiting_orb_gradient_large = 2131230831;

  public static final int ai_search_waiting_orb_gradient_smaill = 2131230832;

  public static final int ai_search_waiting_orb_highlight = 2131230833;

  public static final int ai_search_waiting_orbit = 2131230834;

  /**
   * Another gap: ai_search_waiting_orbit is 2131230834 and this field is 2131230838, then
   * avatar_placeholder jumps to 2131230851. A maintainer should treat every value as opaque and
   * reference the field by name.
   */
  public static final int ask_question_tip_image = 2131230838;

  public static final int avatar_placeholder = 2131230851;

  public static final int avatar_test_create_selected = 2131230852;

  public static final int back_black = 2131230856;

  public static final int back_black_no_trans = 2131230857;

  public static final int back_white = 2131230858;

  public static final int banner_warning_icon = 2131230859;

  public static final int blind_box_check_close_icon = 2131230860;

  public static final int blind_box_check_seat_ticket = 2131230861;

  public static final int blind_box_check_success_icon = 2131230862;

  public static final int blind_box_discount_bubble_bg = 2131230863;

  public static final int blind_box_down_chevron = 2131230864;

  public static final int blind_box_ice_break_card_top = 2131230865;

  public static final int blind_box_ice_break_topic_top = 2131230866;

  public static final int blind_box_location_icon = 2131230867;

  public static final int blind_box_party_avatar_more = 2131230868;

  public static final int blind_box_party_avatar_placeholder_1 = 2131230869;

  public static final int blind_box_party_avatar_placeholder_2 = 2131230870;

  public static final int blind_box_party_avatar_placeholder_3 = 2131230871;

  public static final int blind_box_party_detail_chevron = 2131230872;

  public static final int blind_box_party_detail_header_wine = 2131230873;

  public static final int blind_box_party_detail_highlight_icon = 2131230874;

  public static final int blind_box_party_detail_include_icon = 2131230875;

  public static final int blind_box_party_detail_partner_tag_icon = 2131230876;

  public static final int blind_box_party_guide_dialog = 2131230877;

  public static final int blind_box_party_list_item_type_icon_wine = 2131230878;

  public static final int blind_box_pay_alipay = 2131230879;

  public static final int blind_box_pay_check = 2131230880;

  public static final int blind_box_pay_info = 2131230881;

  public static final int blind_box_pay_wechat = 2131230882;

  public static final int blind_box_rule_expand_icon = 2131230883;

  public static final int blind_box_table_info_card_corner_bg = 2131230884;

  public static final int blind_box_table_mate_signed_icon = 2131230885;

  public static final int blind_box_table_mate_unsigned_icon = 2131230886;

  public static final int blue_repeat_points = 2131230887;

  /**
   * The fail and ok example series use a number plus a female or male suffix, but the suffixes
   * here are not complete pairs. Fail runs 1 to 4 in both forms, then 5_female, 6_female and
   * 9_male. Ok runs 1 to 4 in both forms, then 5_female and 6_female. A lookup that builds a name
   * from a number and a gender can therefore ask for a name that no field here carries.
   */
  public static final int bottom_photo_example_fail_1_female = 2131230888;

  public static final int bottom_photo_example_fail_1_male = 2131230889;

  public static final int bottom_photo_example_fail_2_female = 2131230890;

  public static final int bottom_photo_example_fail_2_male = 2131230891;

  public static final int bottom_photo_example_fail_3_female = 2131230892;

  public static final int bottom_photo_example_fail_3_male = 2131230893;

  public static final int bottom_photo_example_fail_4_female = 2131230894;

  public static final int bottom_photo_example_fail_4_male = 2131230895;

  public static final int bottom_photo_example_fail_5_female = 2131230896;

  public static final int bottom_photo_example_fail_6_female = 2131230897;

  public static final int bottom_photo_example_fail_9_male = 2131230898;

  public static final int bottom_photo_example_ok_1_female = 2131230899;

  public static final int bottom_photo_example_ok_1_male = 2131230900;

  public static final int bottom_photo_example_ok_2_female = 2131230901;

  public static final int bottom_photo_example_ok_2_male = 2131230902;

  public static final int bottom_photo_example_ok_3_female = 2131230903;

  public static final int bottom_photo_example_ok_3_male = 2131230904;

  public static final int bottom_photo_example_ok_4_female = 2131230905;

  public static final int bottom_photo_example_ok_4_male = 2131230906;

  public static final int bottom_photo_example_ok_5_female = 2131230907;

  public static final int bottom_photo_example_ok_6_female = 2131230908;

  public static final int bottom_view_close = 2131230909;

  public static final int btn_checkbox_checked_mtrl = 2131230912;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230913;

  public static final int btn_checkbox_unchecked_mtrl = 2131230914;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230915;

  public static final int btn_radio_off_mtrl = 2131230916;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131230917;

  public static final int btn_radio_on_mtrl = 2131230918;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131230919;

  public static final int bubble_tip_down = 2131230920;

  public static final int bubble_tip_down_angle = 2131230921;

  public static final int bubble_tip_down_new = 2131230922;

  public static final int cancel_black_vip = 2131230926;

  /**
   * Names sort as text, not as numbers, so chat_level_10 through chat_level_13 sit between
   * chat_level_1 and chat_level_2. Worked out: chat_level_1 is 2131230927, chat_level_10 is
   * 2131230928, and chat_level_2 is 2131230932. Adding level minus one to the chat_level_1 value
   * gives the wrong drawable for any level above 1. An indexed lookup needs an explicit array or
   * switch over these fields.
   */
  public static final int chat_level_1 = 2131230927;

  public static final int chat_level_10 = 2131230928;

  public static final int chat_level_11 = 2131230929;

  public static final int chat_level_12 = 2131230930;

  public static final int chat_level_13 = 2131230931;

  public static final int chat_level_2 = 2131230932;

  public static final int chat_level_3 = 2131230933;

  public static final int chat_level_4 = 2131230934;

  public static final int chat_level_5 = 2131230935;

  public static final int chat_level_6 = 2131230936;

  public static final int chat_level_7 = 2131230937;

  public static final int chat_level_8 = 2131230938;

  public static final int chat_level_9 = 2131230939;

  /**
   * chat_level_before follows the numbered levels in name order and takes the next value,
   * 2131230940, after chat_level_9 at 2131230939.
   */
  public static final int chat_level_before = 2131230940;

  public static final int chat_preview_answer = 2131230941;

  public static final int chat_preview_answer_blur = 2131230942;

  public static final int chat_preview_comment_info = 2131230943;

  public static final int chat_preview_comment_info_close = 2131230944;

  public static final int chat_preview_flash_like = 2131230945;

  public static final int chat_preview_friend_comments = 2131230946;

  public static final int chat_preview_location = 2131230947;

  public static final int chat_preview_location_blur = 2131230948;

  public static final int chat_preview_map = 2131230949;

  public static final int chat_preview_pass_today_like = 2131230950;

  public static final int chat_preview_pass_today_super = 2131230951;

  public static final int chat_preview_routine = 2131230953;

  public static final int chat_preview_share = 2131230955;

  public static final int chat_preview_wish = 2131230956;

  public static final int close_black = 2131230958;

  public static final int close_black_round = 2131230959;

  public static final int close_white = 2131230960;

  public static final int common_full_open_on_phone = 2131230962;

  public static final int common_google_signin_btn_icon_dark = 2131230963;

  public static final int common_google_signin_btn_icon_dark_focused = 2131230964;

  public static final int common_google_signin_btn_icon_dark_normal = 2131230965;

  public static final int common_google_signin_btn_icon_dark_normal_background = 2131230966;

  public static final int common_google_signin_btn_icon_disabled = 2131230967;

  public static final int common_google_signin_btn_icon_light = 2131230968;

  public static final int common_google_signin_btn_icon_light_focused = 2131230969;

  public static final int common_google_signin_btn_icon_light_normal = 2131230970;

  public static final int common_google_signin_btn_icon_light_normal_background = 2131230971;

  public static final int common_google_signin_btn_text_dark = 2131230972;

  public static final int common_google_signin_btn_text_dark_focused = 2131230973;

  public static final int common_google_signin_btn_text_dark_normal = 2131230974;

  public static final int common_google_signin_btn_text_dark_normal_background = 2131230975;

  public static final int common_google_signin_btn_text_disabled = 2131230976;

  public static final int common_google_signin_btn_text_light = 2131230977;

  public static final int common_google_signin_btn_text_light_focused = 2131230978;

  public static final int common_google_signin_btn_text_light_normal = 2131230979;

  public static final int common_google_signin_btn_text_light_normal_background = 2131230980;

  public static final int complete_arrow_right = 2131230983;

  public static final int complete_basic_routine_help_female_1 = 2131230984;

  public static final int complete_basic_routine_help_female_2 = 2131230985;

  public static final int complete_basic_routine_help_female_3 = 2131230986;

  public static final int complete_basic_routine_help_male_1 = 2131230987;

  public static final int complete_basic_routine_help_male_2 = 2131230988;

  public static final int complete_basic_routine_help_male_3 = 2131230989;

  public static final int complete_basic_wish_help_female_1 = 2131230990;

  public static final int complete_basic_wish_help_female_2 = 2131230991;

  public static final int complete_basic_wish_help_female_3 = 2131230992;

  public static final int complete_basic_wish_help_male_1 = 2131230993;

  public static final int complete_basic_wish_help_male_2 = 2131230994;

  public static final int complete_basic_wish_help_male_3 = 2131230995;

  public static final int complete_info_picture_arrow = 2131230996;

  public static final int complete_info_picture_guide_female = 2131230997;

  public static final int complete_info_picture_guide_male = 2131230998;

  public static final int complete_info_picture_tip = 2131230999;

  public static final int complete_info_radio_checked = 2131231001;

  public static final int complete_info_radio_uncheck = 2131231003;

  public static final int complete_info_search = 2131231004;

  /**
   * Same text-order effect as the chat levels: complete_info_step_1 is 2131231005,
   * complete_info_step_10 is 2131231006, and complete_info_step_2 is 2131231007. So step n is not
   * complete_info_step_1 plus n minus 1 once n reaches 2.
   */
  public static final int complete_info_step_1 = 2131231005;

  public static final int complete_info_step_10 = 2131231006;

  public static final int complete_info_step_2 = 2131231007;

  public static final int complete_info_step_3 = 2131231008;

  public static final int complete_info_step_4 = 2131231009;

  public static final int complete_info_step_5 = 2131231010;

  public static final int complete_info_step_6 = 2131231011;

  public static final int complete_info_step_7 = 2131231012;

  public static final int complete_info_step_8 = 2131231013;

  public static final int complete_info_step_9 = 2131231014;

  public static final int complete_more_11 = 2131231015;

  public static final int complete_more_11_close = 2131231016;

  public static final int complete_notification_icon = 2131231017;

  public static final int confetti_chip = 2131231018;

  public static final int consecutive_dislike_reminder = 2131231019;

  public static final int continue_filter_guide_up = 2131231020;

  /**
   * The custom_emoji series has suffixes 0 to 119 in text order. custom_emoji_0 is 2131231021,
   * custom_emoji_1 is 2131231022, custom_emoji_10 is 2131231023, and custom_emoji_100 is
   * 2131231024. Computing custom_emoji_0 plus 2 lands on custom_emoji_10, not custom_emoji_2
   * (2131231053). Code that turns an emoji index into a drawable must map each index to its field
   * explicitly.
   */
  public static final int custom_emoji_0 = 2131231021;

  public static final int custom_emoji_1 = 2131231022;

  public static final int custom_emoji_10 = 2131231023;

  public static final int custom_emoji_100 = 2131231024;

  public static final int custom_emoji_101 = 2131231025;

  public static final int custom_emoji_102 = 2131231026;

  public static final int custom_emoji_103 = 2131231027;

  public static final int custom_emoji_104 = 2131231028;

  public static final int custom_emoji_105 = 2131231029;

  public static final int custom_emoji_106 = 2131231030;

  public static final int custom_emoji_107 = 2131231031;

  public static final int custom_emoji_108 = 2131231032;

  public static final int custom_emoji_109 = 2131231033;

  public static final int custom_emoji_11 = 2131231034;

  public static final int custom_emoji_110 = 2131231035;

  public static final int custom_emoji_111 = 2131231036;

  public static final int custom_emoji_112 = 2131231037;

  public static final int custom_emoji_113 = 2131231038;

  public static final int custom_emoji_114 = 2131231039;

  public static final int custom_emoji_115 = 2131231040;

  public static final int custom_emoji_116 = 2131231041;

  public static final int custom_emoji_117 = 2131231042;

  public static final int custom_emoji_118 = 2131231043;

  public static final int custom_emoji_119 = 2131231044;

  public static final int custom_emoji_12 = 2131231045;

  public static final int custom_emoji_13 = 2131231046;

  public static final int custom_emoji_14 = 2131231047;

  public static final int custom_emoji_15 = 2131231048;

  public static final int custom_emoji_16 = 2131231049;

  public static final int custom_emoji_17 = 2131231050;

  public static final int custom_emoji_18 = 2131231051;

  public static final int custom_emoji_19 = 2131231052;

  /**
   * custom_emoji_2 is 2131231053, thirty-two values past custom_emoji_0. That offset comes only
   * from the text ordering of the suffixes between them, not from the number 2.
   */
  public static final int custom_emoji_2 = 2131231053;

  public static final int custom_emoji_20 = 2131231054;

  public static final int custom_emoji_21 = 2131231055;

  public static final int custom_emoji_22 = 2131231056;

  public static final int custom_emoji_23 = 2131231057;

  public static final int custom_emoji_24 = 2131231058;

  public static final int custom_emoji_25 = 2131231059;

  public static final int custom_emoji_26 = 2131231060;

  public static final int custom_emoji_27 = 2131231061;

  public static final int custom_emoji_28 = 2131231062;

  public static final int custom_emoji_29 = 2131231063;

  public static final int custom_emoji_3 = 2131231064;

  public static final int custom_emoji_30 = 2131231065;

  public static final int custom_emoji_31 = 2131231066;

  public static final int custom_emoji_32 = 2131231067;

  public static final int custom_emoji_33 = 2131231068;

  public static final int custom_emoji_34 = 2131231069;

  public static final int custom_emoji_35 = 2131231070;

  public static final int custom_emoji_36 = 2131231071;

  public static final int custom_emoji_37 = 2131231072;

  public static final int custom_emoji_38 = 2131231073;

  public static final int custom_emoji_39 = 2131231074;

  public static final int custom_emoji_4 = 2131231075;

  public static final int custom_emoji_40 = 2131231076;

  public static final int custom_emoji_41 = 2131231077;

  public static final int custom_emoji_42 = 2131231078;

  public static final int custom_emoji_43 = 2131231079;

  public static final int custom_emoji_44 = 2131231080;

  public static final int custom_emoji_45 = 2131231081;

  public static final int custom_emoji_46 = 2131231082;

  public static final int custom_emoji_47 = 2131231083;

  public static final int custom_emoji_48 = 2131231084;

  public static final int custom_emoji_49 = 2131231085;

  public static final int custom_emoji_5 = 2131231086;

  public static final int custom_emoji_50 = 2131231087;

  public static final int custom_emoji_51 = 2131231088;

  public static final int custom_emoji_52 = 2131231089;

  public static final int custom_emoji_53 = 2131231090;

  public static final int custom_emoji_54 = 2131231091;

  public static final int custom_emoji_55 = 2131231092;

  public static final int custom_emoji_56 = 2131231093;

  public static final int custom_emoji_57 = 2131231094;

  public static final int custom_emoji_58 = 2131231095;

  public static final int custom_emoji_59 = 2131231096;

  public static final int custom_emoji_6 = 2131231097;

  public static final int custom_emoji_60 = 2131231098;

  public static final int custom_emoji_61 = 2131231099;

  public static final int custom_emoji_62 = 2131231100;

  public static final int custom_emoji_63 = 2131231101;

  public static final int custom_emoji_64 = 2131231102;

  public static final int custom_emoji_65 = 2131231103;

  public static final int custom_emoji_66 = 2131231104;

  public static final int custom_emoji_67 = 2131231105;

  public static final int custom_emoji_68 = 2131231106;

  public static final int custom_emoji_69 = 2131231107;

  public static final int custom_emoji_7 = 2131231108;

  public static final int custom_emoji_70 = 2131231109;

  public static final int custom_emoji_71 = 2131231110;

  public static final int custom_emoji_72 = 2131231111;

  public static final int custom_emoji_73 = 2131231112;

  public static final int custom_emoji_74 = 2131231113;

  public static final int custom_emoji_75 = 2131231114;

  public static final int custom_emoji_76 = 2131231115;

  public static final int custom_emoji_77 = 2131231116;

  public static final int custom_emoji_78 = 2131231117;

  public static final int custom_emoji_79 = 2131231118;

  public static final int custom_emoji_8 = 2131231119;

  public static final int custom_emoji_80 = 2131231120;

  public static final int custom_emoji_81 = 2131231121;

  public static final int custom_emoji_82 = 2131231122;

  public static final int custom_emoji_83 = 2131231123;

  public static final int custom_emoji_84 = 2131231124;

  public static final int custom_emoji_85 = 2131231125;

  public static final int custom_emoji_86 = 2131231126;

  public static final int custom_emoji_87 = 2131231127;

  public static final int custom_emoji_88 = 2131231128;

  public static final int custom_emoji_89 = 2131231129;

  public static final int custom_emoji_9 = 2131231130;

  public static final int custom_emoji_90 = 2131231131;

  public static final int custom_emoji_91 = 2131231132;

  public static final int custom_emoji_92 = 2131231133;

  public static final int custom_emoji_93 = 2131231134;

  public static final int custom_emoji_94 = 2131231135;

  public static final int custom_emoji_95 = 2131231136;

  public static final int custom_emoji_96 = 2131231137;

  public static final int custom_emoji_97 = 2131231138;

  public static final int custom_emoji_98 = 2131231139;

  /**
   * custom_emoji_99 closes the series at 2131231140. The next field, dialog_select, is 2131231146,
   * so the emoji IDs are followed by a gap and are not a block that ends where the next name
   * begins.
   */
  public static final int custom_emoji_99 = 2131231140;

  public static final int dialog_select = 2131231146;

  public static final int dialog_unselect = 2131231147;

  public static final int discover_action_bar_group_message = 2131231148;

  public static final int discover_action_bar_group_mine = 2131231149;

  public static final int dtf_alert_round_shape = 2131231150;

  public static final int dtf_but_radius = 2131231151;

  public static final int dtf_custom_toast_shape = 2131231152;

  public static final int dtf_nfc_anim_bg = 2131231153;

  public static final int dtf_nfc_anim_dialog_bg = 2131231154;

  public static final int dtf_nfc_anim_gray_bg = 2131231155;

  public static final int dtf_nfc_anim_phone_frame = 2131231156;

  public static final int dtf_nfc_btn_bg = 2131231157;

  public static final int dtf_nfc_dialog_bg = 2131231158;

  public static final int dtf_nfc_dialog_trans_bg = 2131231159;

  public static final int dtf_nfc_etext_bg = 2131231160;

  public static final int dtf_nfc_input_bg = 2131231161;

  public static final int dtf_nfc_read_anim_btn_bg = 2131231162;

  public static final int dtf_nfc_read_btn_disable = 2131231163;

  public static final int dtf_nfc_read_btn_enable = 2131231164;

  public static final int dtf_ocr_bg_top_round_shape = 2131231165;

  public static final int dtf_ocr_info_notice = 2131231166;

  public static final int dtf_text_cursor_shape = 2131231167;

  public static final int dtf_toyger_exit_btn_bg = 2131231168;

  public static final int duo_squad_create_invite_link = 2131231169;

  public static final int duo_squad_guide_top = 2131231170;

  public static final int duo_squad_invite_target_add = 2131231171;

  public static final int duo_squad_play_guide_background = 2131231172;

  public static final int duo_squad_play_guide_chat_female = 2131231173;

  public static final int duo_squad_play_guide_chat_male = 2131231174;

  public static final int duo_squad_play_guide_coffee_label = 2131231175;

  public static final int duo_squad_play_guide_discover_female = 2131231176;

  public static final int duo_squad_play_guide_discover_male = 2131231177;

  public static final int duo_squad_play_guide_friends = 2131231178;

  public static final int duo_squad_play_guide_wine_label = 2131231179;

  public static final int duo_squad_profile_tab_selected_left = 2131231180;

  public static final int duo_squad_profile_tab_selected_right = 2131231181;

  public static final int duo_squad_recommend_ctrl_like = 2131231182;

  public static final int duo_squad_recommend_empty = 2131231183;

  public static final int duo_squad_recommend_matched = 2131231184;

  public static final int duo_squad_recommend_play_guide = 2131231185;

  public static final int duo_squad_recommend_to_like = 2131231186;

  public static final int duo_squad_what_is_add_slot = 2131231187;

  public static final int duo_squad_what_is_badges = 2131231188;

  public static final int duo_squad_what_is_glow = 2131231189;

  public static final int duo_squad_what_is_right_cards_female = 2131231190;

  public static final int duo_squad_what_is_right_cards_male = 2131231191;

  /**
   * This name breaks the alphabetical order of its neighbours yet still takes the next value,
   * 2131231192, between duo_squad_what_is_right_cards_male (2131231191) and edit_info_add
   * (2131231193). Value order follows that sequence rather than strict alphabetical order, so
   * sorting the names alphabetically does not reproduce the value order.
   */
  public static final int ixlavo_recommend_switch_profile = 2131231192;

  public static final int edit_info_add = 2131231193;

  public static final int edit_info_certify_fail_arrow = 2131231194;

  public static final int edit_info_comment_arrow = 2131231195;

  public static final int edit_info_edit = 2131231196;

  public static final int edit_info_exposure_3 = 2131231197;

  public static final int edit_info_exposure_70 = 2131231198;

  public static final int edit_info_female_select_help = 2131231199;

  public static final int edit_info_female_tip_close = 2131231200;

  public static final int edit_info_go = 2131231201;

  public static final int edit_info_go_yellow = 2131231202;

  public static final int edit_info_more = 2131231203;

  public static final int edit_info_photo_add = 2131231204;

  public static final int edit_info_photo_add_blue = 2131231205;

  public static final int edit_info_photo_add_blue_progress = 2131231206;

  /**
   * The edit_info values jump here from 2131231206 to 2131231213, and again from 2131231215 to
   * 2131231224 two fields below.
   */
  public static final int edit_info_qa_add = 2131231213;

  public static final int edit_info_qa_add_260 = 2131231214;

  public static final int edit_info_question = 2131231215;

  public static final int edit_info_show_help = 2131231224;

  public static final int edit_info_to_me_add = 2131231225;

  public static final int edit_photo_guide_figure_progress = 2131231226;

  public static final int edit_photo_guide_interest_progress = 2131231227;

  public static final int edit_photo_guide_travel_progress = 2131231228;

  public static final int edit_photo_prompt_icon = 2131231229;

  public static final int edit_show_help = 2131231230;

  public static final int exclusive_match_consultant_avatar = 2131231231;

  /**
   * In this spot the values run backwards through the source: explore_vip_disable is 2131231314
   * and explore_vip_enable is 2131231315, while the next two fields are 2131231312 and 2131231313.
   * Any tool or test that assumes the fields appear in rising numeric order fails here.
   */
  public static final int explore_vip_disable = 2131231314;

  public static final int explore_vip_enable = 2131231315;

  /**
   * The lowest of the four explore values, 2131231312, sits after the two higher ones in the
   * source.
   */
  public static final int explore_today_purchase_top_like = 2131231312;

  public static final int explore_today_purchase_top_like_avatar = 2131231313;

  public static final int exposure_count_down_avatar_bg = 2131231316;

  public static final int exposure_count_down_tip = 2131231317;

  public static final int exposure_purchase_avatar_1_female = 2131231318;

  public static final int exposure_purchase_avatar_1_male = 2131231319;

  public static final int exposure_purchase_avatar_2_female = 2131231320;

  public static final int exposure_purchase_avatar_2_male = 2131231321;

  public static final int exposure_purchase_avatar_3_female = 2131231322;

  public static final int exposure_purchase_avatar_3_male = 2131231323;

  public static final int exposure_purchase_avatar_4_female = 2131231324;

  public static final int exposure_purchase_avatar_4_male = 2131231325;

  public static final int exposure_purchase_fly_heart = 2131231326;

  public static final int featured_entry_decoration = 2131231327;

  public static final int featured_entry_photo_placeholder = 2131231328;

  public static final int feedback_help_arrow = 2131231329;

  public static final int feedback_quick_match = 2131231331;

  public static final int fill_info_bottom_view_empty_photo_bg = 2131231332;

  public static final int fill_info_bottom_view_photo_bg = 2131231333;

  public static final int fill_info_daily_clear = 2131231334;

  public static final int fill_info_photo_add_blue = 2131231335;

  public static final int fill_info_photo_dash_add = 2131231336;

  public static final int fill_info_photo_guide_portrait_female = 2131231337;

  public static final int fill_info_photo_guide_portrait_male = 2131231338;

  public static final int fill_info_photo_help_left = 2131231339;

  public static final int fill_info_photo_help_right = 2131231340;

  public static final int fill_info_step_daily = 2131231344;

  public static final int fill_info_step_photo = 2131231345;

  public static final int fill_info_step_relationship = 2131231346;

  public static final int fill_info_step_use = 2131231347;

  public static final int fill_info_step_wish = 2131231348;

  public static final int fill_info_step_work = 2131231349;

  public static final int flash_anim_plane = 2131231350;

  public static final int flash_animation_fly = 2131231351;

  public static final int flash_close = 2131231352;

  public static final int flash_cloud_1 = 2131231353;

  public static final int flash_cloud_2 = 2131231354;

  public static final int flash_cloud_3 = 2131231355;

  public static final int flash_cloud_4 = 2131231356;

  public static final int flash_cloud_5 = 2131231357;

  public static final int flash_cloud_6 = 2131231358;

  public static final int flash_cloud_7 = 2131231359;

  public static final int flash_cloud_8 = 2131231360;

  public static final int flash_cloud_9 = 2131231361;

  public static final int flash_exit = 2131231362;

  public static final int flash_game_0 = 2131231363;

  public static final int flash_game_1 = 2131231364;

  public static final int flash_game_2 = 2131231365;

  public static final int flash_game_big_icon = 2131231366;

  public static final int flash_game_quest_refresh = 2131231367;

  public static final int flash_game_small = 2131231368;

  public static final int flash_game_small_again = 2131231369;

  public static final int flash_game_win_0 = 2131231370;

  public static final int flash_game_win_1 = 2131231371;

  public static final int flash_game_win_2 = 2131231372;

  public static final int flash_into_message_animator_airplane = 2131231373;

  public static final int flash_item_show_title_tag = 2131231374;

  public static final int flash_item_top_photo_lock = 2131231375;

  /**
   * The flash_map suffixes use two digits, each running 0 to 7, with flash_map_end and
   * flash_map_start after them. The IDs still step by one across a change in the first digit:
   * flash_map_07 is 2131231383 and flash_map_10 is 2131231384. A grid index therefore cannot be
   * converted to an ID as row times ten plus column added to flash_map_00. Working from 00 at
   * 2131231376, the row-major position row times eight plus column matches the values shown, but
   * it depends on no new name sorting into the range.
   */
  public static final int flash_map_00 = 2131231376;

  public static final int flash_map_01 = 2131231377;

  public static final int flash_map_02 = 2131231378;

  public static final int flash_map_03 = 2131231379;

  public static final int flash_map_04 = 2131231380;

  public static final int flash_map_05 = 2131231381;

  public static final int flash_map_06 = 2131231382;

  public static final int flash_map_07 = 2131231383;

  public static final int flash_map_10 = 2131231384;

  public static final int flash_map_11 = 2131231385;

  public static final int flash_map_12 = 2131231386;

  public static final int flash_map_13 = 2131231387;

  public static final int flash_map_14 = 2131231388;

  public static final int flash_map_15 = 2131231389;

  public static final int flash_map_16 = 2131231390;

  public static final int flash_map_17 = 2131231391;

  public static final int flash_map_20 = 2131231392;

  public static final int flash_map_21 = 2131231393;

  public static final int flash_map_22 = 2131231394;

  public static final int flash_map_23 = 2131231395;

  public static final int flash_map_24 = 2131231396;

  public static final int flash_map_25 = 2131231397;

  public static final int flash_map_26 = 2131231398;

  public static final int flash_map_27 = 2131231399;

  public static final int flash_map_30 = 2131231400;

  public static final int flash_map_31 = 2131231401;

  public static final int flash_map_32 = 2131231402;

  public static final int flash_map_33 = 2131231403;

  public static final int flash_map_34 = 2131231404;

  public static final int flash_map_35 = 2131231405;

  public static final int flash_map_36 = 2131231406;

  public static final int flash_map_37 = 2131231407;

  public static final int flash_map_40 = 2131231408;

  public static final int flash_map_41 = 2131231409;

  public static final int flash_map_42 = 2131231410;

  public static final int flash_map_43 = 2131231411;

  public static final int flash_map_44 = 2131231412;

  public static final int flash_map_45 = 2131231413;

  public static final int flash_map_46 = 2131231414;

  public static final int flash_map_47 = 2131231415;

  public static final int flash_map_50 = 2131231416;

  public static final int flash_map_51 = 2131231417;

  public static final int flash_map_52 = 2131231418;

  public static final int flash_map_53 = 2131231419;

  public static final int flash_map_54 = 2131231420;

  public static final int flash_map_55 = 2131231421;

  public static final int flash_map_56 = 2131231422;

  public static final int flash_map_57 = 2131231423;

  public static final int flash_map_60 = 2131231424;

  public static final int flash_map_61 = 2131231425;

  public static final int flash_map_62 = 2131231426;

  public static final int flash_map_63 = 2131231427;

  public static final int flash_map_64 = 2131231428;

  public static final int flash_map_65 = 2131231429;

  public static final int flash_map_66 = 2131231430;

  public static final int flash_map_67 = 2131231431;

  public static final int flash_map_70 = 2131231432;

  public static final int flash_map_71 = 2131231433;

  public static final int flash_map_72 = 2131231434;

  public static final int flash_map_73 = 2131231435;

  public static final int flash_map_74 = 2131231436;

  public static final int flash_map_75 = 2131231437;

  public static final int flash_map_76 = 2131231438;

  public static final int flash_map_77 = 2131231439;

  /**
   * flash_map_end (2131231440) sorts after every numbered flash_map entry and before
   * flash_map_start (2131231441), so the two named ends sit after the grid rather than around it.
   */
  public static final int flash_map_end = 2131231440;

  public static final int flash_map_start = 2131231441;

  public static final int flash_message_preent_bg = 2131231442;

  public static final int flash_plane_icon = 2131231443;

  public static final int flash_prevent_enter_bg = 2131231444;

  public static final int flash_retry = 2131231445;

  public static final int friend_commend_invite_card_avatar_female_one = 2131231448;

  public static final int friend_commend_invite_card_avatar_female_three = 2131231449;

  public static final int friend_commend_invite_card_avatar_female_two = 2131231450;

  public static final int friend_commend_invite_card_avatar_male_one = 2131231451;

  public static final int friend_commend_invite_card_avatar_male_three = 2131231452;

  public static final int friend_commend_invite_card_avatar_male_two = 2131231453;

  public static final int friend_commend_invite_card_left = 2131231454;

  public static final int friend_commend_invite_card_right = 2131231455;

  public static final int friend_commend_invite_female = 2131231456;

  public static final int friend_commend_invite_male = 2131231457;

  public static final int go_63636b = 2131231460;

  public static final int go_84848c = 2131231461;

  public static final int go_purple = 2131231462;

  public static final int go_white_2x4 = 2131231463;

  public static final int googleg_disabled_color_18 = 2131231464;

  public static final int googleg_standard_color_18 = 2131231465;

  public static final int gray_close = 2131231466;

  public static final int group_female_only_blind_box_banner_collage = 2131231469;

  public static final int group_female_only_blind_box_banner_title = 2131231470;

  public static final int group_item_like_animator = 2131231471;

  public static final int group_item_message = 2131231472;

  public static final int group_like_avatar_more = 2131231473;

  public static final int group_like_delete = 2131231474;

  public static final int guide_expire_for_new_arrow_left = 2131231476;

  public static final int guide_expire_for_new_arrow_right = 2131231477;

  public static final int guide_liked_for_new_arrow = 2131231478;

  public static final int guide_liked_for_new_arrow_tip = 2131231479;

  public static final int guide_liked_for_new_arrow_tip_left = 2131231480;

  public static final int header_more = 2131231481;

  public static final int header_more_black = 2131231482;

  public static final int header_more_grey = 2131231483;

  public static final int header_more_tiffany = 2131231484;

  public static final int header_more_white = 2131231485;

  public static final int help_feedback_question = 2131231486;

  public static final int ic = 2131231487;

  public static final int ic_account_cancellation = 2131231488;

  public static final int ic_add_answer = 2131231489;

  public static final int ic_add_post_image_clear = 2131231490;

  public static final int ic_add_post_link_bg = 2131231491;

  public static final int ic_add_post_link_clear = 2131231492;

  public static final int ic_ai_bestie_guide_close = 2131231493;

  public static final int ic_app_logo = 2131231494;

  public static final int ic_arrow_search_test = 2131231495;

  public static final int ic_bind_phone = 2131231496;

  public static final int ic_black_discount_bg = 2131231497;

  public static final int ic_black_discount_flower = 2131231498;

  public static final int ic_black_discount_gift = 2131231499;

  public static final int ic_black_discount_help = 2131231500;

  public static final int ic_black_discount_item_start = 2131231501;

  public static final int ic_black_discount_pay_item_bg = 2131231502;

  public static final int ic_black_discount_vip_title = 2131231503;

  public static final int ic_blind_box_indicator_mine = 2131231504;

  public static final int ic_bottom_view_close = 2131231505;

  public static final int ic_call_answer = 2131231506;

  public static final int ic_call_answer_low = 2131231507;

  public static final int ic_call_answer_video = 2131231508;

  public static final int ic_call_answer_video_low = 2131231509;

  public static final int ic_call_decline = 2131231510;

  public static final int ic_call_decline_low = 2131231511;

  public static final int ic_certify_first_guide_avatar_tip_certified = 2131231512;

  public static final int ic_certify_first_guide_avatar_tip_unknown = 2131231513;

  public static final int ic_certify_result_fail = 2131231514;

  public static final int ic_certify_result_help = 2131231515;

  public static final int ic_certify_result_ok_certified = 2131231516;

  public static final int ic_certify_result_ok_check = 2131231517;

  public static final int ic_certify_result_ok_option = 2131231518;

  public static final int ic_certify_result_ok_uncheck = 2131231519;

  public static final int ic_certify_state_complete = 2131231520;

  public static final int ic_certify_state_complete_260 = 2131231521;

  public static final int ic_certify_state_failed = 2131231522;

  public static final int ic_certify_state_unknown = 2131231523;

  public static final int ic_certify_state_unknown_arrow = 2131231524;

  public static final int ic_close_player = 2131231526;

  public static final int ic_complete_face_tip = 2131231527;

  public static final int ic_complete_info_privacy_enter_arrow = 2131231528;

  public static final int ic_complete_info_privacy_enter_tip = 2131231529;

  /**
   * The constellation icons use two numbers, and the first sorts as text, so 10, 11 and 12 come
   * before 1. ic_constellation_10_0 is 2131231530, while ic_constellation_1_0 is 2131231536.
   * Within one first number, the _0 and _1 forms are adjacent (1_0 at 2131231536, 1_1 at
   * 2131231537). Only that pairing is safe to rely on as a plus-one step, and only as long as the
   * values stay unchanged.
   */
  public static final int ic_constellation_10_0 = 2131231530;

  public static final int ic_constellation_10_1 = 2131231531;

  public static final int ic_constellation_11_0 = 2131231532;

  public static final int ic_constellation_11_1 = 2131231533;

  public static final int ic_constellation_12_0 = 2131231534;

  public static final int ic_constellation_12_1 = 2131231535;

  public static final int ic_constellation_1_0 = 2131231536;

  public static final int ic_constellation_1_1 = 2131231537;

  public static final int ic_constellation_2_0 = 2131231538;

  public static final int ic_constellation_2_1 = 2131231539;

  public static final int ic_constellation_3_0 = 2131231540;

  public static final int ic_constellation_3_1 = 2131231541;

  public static final int ic_constellation_4_0 = 2131231542;

  public static final int ic_constellation_4_1 = 2131231543;

  public static final int ic_constellation_5_0 = 2131231544;

  public static final int ic_constellation_5_1 = 2131231545;

  public static final int ic_constellation_6_0 = 2131231546;

  public static final int ic_constellation_6_1 = 2131231547;

  public static final int ic_constellation_7_0 = 2131231548;

  public static final int ic_constellation_7_1 = 2131231549;

  public static final int ic_constellation_8_0 = 2131231550;

  public static final int ic_constellation_8_1 = 2131231551;

  public static final int ic_constellation_9_0 = 2131231552;

  public static final int ic_constellation_9_1 = 2131231553;

  public static final int ic_date_guide_suggestion = 2131231554;

  public static final int ic_distribution_placeholder = 2131231555;

  public static final int ic_duo_squad_play_guide_close = 2131231556;

  public static final int ic_edit_info_for_partners = 2131231557;

  public static final int ic_edit_photo_certify_fail = 2131231558;

  public static final int ic_expire_guide_for_female_avatar_bg = 2131231559;

  public static final int ic_expire_guide_for_female_close = 2131231560;

  public static final int ic_expose_end = 2131231561;

  public static final int ic_expose_end_arrow = 2131231562;

  public static final int ic_expose_help_bg = 2131231563;

  public static final int ic_expose_plan_record_arrow = 2131231564;

  public static final int ic_expose_progress_test_avatar_bg = 2131231565;

  public static final int ic_exposure_dialog_bg_top = 2131231566;

  public static final int ic_exposure_purchase = 2131231567;

  public static final int ic_featured_entry_photo_error = 2131231568;

  public static final int ic_flash_in_vip = 2131231569;

  public static final int ic_flash_match_send_btn_tip = 2131231570;

  public static final int ic_flash_no_fuel_vip = 2131231571;

  public static final int ic_flash_window_chat_face_state = 2131231572;

  public static final int ic_friend_comment_guide = 2131231573;

  public static final int ic_frozen_task_check = 2131231574;

  public static final int ic_frozen_task_uncheck = 2131231575;

  public static final int ic_frozen_test_action = 2131231576;

  public static final int ic_frozen_test_sexual = 2131231577;

  public static final int ic_frozen_tip = 2131231578;

  public static final int ic_gift_black_vip_cover = 2131231579;

  public static final int ic_gift_card_empty_cover = 2131231580;

  public static final int ic_gift_card_logo = 2131231581;

  public static final int ic_gift_card_pay_vip_logo = 2131231582;

  public static final int ic_gift_pay_bg = 2131231583;

  public static final int ic_gift_share_bg = 2131231584;

  public static final int ic_gift_share_change_cover = 2131231585;

  public static final int ic_group_avatar = 2131231586;

  public static final int ic_group_location = 2131231587;

  public static final int ic_identification_desc_edu = 2131231588;

  public static final int ic_identification_desc_edu_lock = 2131231589;

  public static final int ic_identification_desc_fg = 2131231590;

  public static final int ic_identification_desc_job = 2131231591;

  public static final int ic_identification_desc_person = 2131231592;

  public static final int ic_in_love_check = 2131231593;

  public static final int ic_in_love_home_bg = 2131231594;

  public static final int ic_in_love_home_fg = 2131231595;

  public static final int ic_in_love_home_tip = 2131231596;

  public static final int ic_in_love_input_search = 2131231597;

  public static final int ic_in_love_pic_add = 2131231598;

  public static final int ic_in_love_pic_del = 2131231599;

  public static final int ic_in_love_uncheck = 2131231600;

  public static final int ic_last_quest_black = 2131231602;

  public static final int ic_last_quest_normal = 2131231603;

  public static final int ic_last_quest_super = 2131231604;

  public static final int ic_lesson_sex_finish = 2131231605;

  public static final int ic_lesson_sex_test_lock = 2131231606;

  public static final int ic_liked_me_praise_arrow = 2131231607;

  public static final int ic_live_photo_full = 2131231608;

  public static final int ic_live_tip_small = 2131231609;

  public static final int ic_love_story_success = 2131231610;

  public static final int ic_love_test_answer_model_bg_0 = 2131231611;

  public static final int ic_love_test_answer_model_bg_1 = 2131231612;

  public static final int ic_love_test_answer_model_bg_2 = 2131231613;

  public static final int ic_love_test_answer_model_bg_3 = 2131231614;

  public static final int ic_love_test_answer_model_bg_4 = 2131231615;

  public static final int ic_love_test_comment = 2131231616;

  public static final int ic_love_test_introduce_content = 2131231617;

  public static final int ic_love_test_introduce_title = 2131231618;

  public static final int ic_love_test_other_result_cover = 2131231619;

  /**
   * Single-digit suffixes 0 to 7 keep text order and numeric order the same here:
   * ic_love_test_profile_type_0 is 2131231620 and _7 is 2131231627. That plus-one pattern holds
   * for these eight shown values but is not a rule of the class, so index-based code should still
   * list the fields.
   */
  public static final int ic_love_test_profile_type_0 = 2131231620;

  public static final int ic_love_test_profile_type_1 = 2131231621;

  public static final int ic_love_test_profile_type_2 = 2131231622;

  public static final int ic_love_test_profile_type_3 = 2131231623;

  public static final int ic_love_test_profile_type_4 = 2131231624;

  public static final int ic_love_test_profile_type_5 = 2131231625;

  public static final int ic_love_test_profile_type_6 = 2131231626;

  public static final int ic_love_test_profile_type_7 = 2131231627;

  public static final int ic_love_test_question_answer_unlock = 2131231628;

  public static final int ic_love_test_question_next = 2131231629;

  public static final int ic_love_test_question_no_split = 2131231630;

  public static final int ic_love_test_question_previous = 2131231631;

  public static final int ic_love_test_result_answer_same = 2131231632;

  public static final int ic_love_test_result_type_0 = 2131231633;

  public static final int ic_love_test_result_type_1 = 2131231634;

  public static final int ic_love_test_result_type_2 = 2131231635;

  public static final int ic_love_test_result_type_3 = 2131231636;

  public static final int ic_love_test_result_type_4 = 2131231637;

  public static final int ic_love_test_result_type_5 = 2131231638;

  public static final int ic_love_test_result_type_6 = 2131231639;

  public static final int ic_love_test_result_type_7 = 2131231640;

  public static final int ic_love_test_share = 2131231641;

  public static final int ic_love_test_type_cover_0 = 2131231642;

  public static final int ic_love_test_type_cover_1 = 2131231643;

  public static final int ic_love_test_type_cover_2 = 2131231644;

  public static final int ic_love_test_type_cover_3 = 2131231645;

  public static final int ic_love_test_type_cover_4 = 2131231646;

  public static final int ic_love_test_type_cover_5 = 2131231647;

  public static final int ic_love_test_type_cover_6 = 2131231648;

  public static final int ic_love_test_type_cover_7 = 2131231649;

  public static final int ic_love_test_type_name_0 = 2131231650;

  public static final int ic_love_test_type_name_1 = 2131231651;

  public static final int ic_love_test_type_name_2 = 2131231652;

  public static final int ic_love_test_type_name_3 = 2131231653;

  public static final int ic_love_test_type_name_4 = 2131231654;

  public static final int ic_love_test_type_name_5 = 2131231655;

  public static final int ic_love_test_type_name_6 = 2131231656;

  public static final int ic_love_test_type_name_7 = 2131231657;

  public static final int ic_match_love_test = 2131231661;

  public static final int ic_match_preference_constellation = 2131231662;

  public static final int ic_match_preference_hometown = 2131231663;

  public static final int ic_match_preference_location = 2131231664;

  public static final int ic_match_setting_age = 2131231665;

  public static final int ic_match_setting_arrow = 2131231666;

  public static final int ic_match_setting_location = 2131231667;

  public static final int ic_match_setting_plus = 2131231668;

  public static final int ic_match_setting_search_tip = 2131231669;

  public static final int ic_match_setting_test_constellation = 2131231670;

  public static final int ic_match_setting_test_height = 2131231671;

  public static final int ic_match_setting_test_home = 2131231672;

  public static final int ic_match_setting_test_vip_tip = 2131231673;

  /**
   * The ic_merits_option suffixes shown are 0, 1, 3, 4 and 5, each with a _0 and _1 form, so there
   * is no option 2 in this class. Code that loops over option numbers 0 to 5 and builds names from
   * them will find nothing for 2.
   */
  public static final int ic_merits_option_0_0 = 2131231674;

  public static final int ic_merits_option_0_1 = 2131231675;

  public static final int ic_merits_option_1_0 = 2131231676;

  public static final int ic_merits_option_1_1 = 2131231677;

  public static final int ic_merits_option_3_0 = 2131231678;

  public static final int ic_merits_option_3_1 = 2131231679;

  public static final int ic_merits_option_4_0 = 2131231680;

  public static final int ic_merits_option_4_1 = 2131231681;

  public static final int ic_merits_option_5_0 = 2131231682;

  public static final int ic_merits_option_5_1 = 2131231683;

  public static final int ic_message_ai_matchmaking_help = 2131231684;

  public static final int ic_message_ai_matchmaking_progress = 2131231685;

  public static final int ic_message_ai_matchmaking_progress_node_active = 2131231686;

  public static final int ic_message_ai_matchmaking_progress_node_dot = 2131231687;

  public static final int ic_message_ai_matchmaking_record = 2131231688;

  public static final int ic_message_ai_matchmaking_record_empty = 2131231689;

  public static final int ic_message_ai_matchmaking_success = 2131231690;

  public static final int ic_message_love_test_create_arrow = 2131231691;

  public static final int ic_message_qa_done = 2131231692;

  public static final int ic_message_qa_refresh = 2131231693;

  public static final int ic_message_qa_wating = 2131231694;

  public static final int ic_mine_black_discount = 2131231695;

  public static final int ic_mine_home_expose_in_progress = 2131231696;

  public static final int ic_my_gift_expire = 2131231701;

  public static final int ic_my_gift_not_redeemed = 2131231702;

  public static final int ic_my_gift_redeemed = 2131231703;

  public static final int ic_new_liked_me_window_bg = 2131231704;

  public static final int ic_opt_num_guide_close = 2131231705;

  public static final int ic_opt_num_guide_top_bg = 2131231706;

  public static final int ic_pause_small = 2131231707;

  public static final int ic_pay_success_banner_black_vip = 2131231708;

  public static final int ic_pay_success_banner_black_vip_12 = 2131231709;

  public static final int ic_pay_success_banner_black_vip_13 = 2131231710;

  public static final int ic_pay_success_banner_black_vip_14 = 2131231711;

  public static final int ic_pay_success_banner_vip = 2131231712;

  public static final int ic_pay_success_banner_vip_8 = 2131231713;

  public static final int ic_pay_success_banner_vip_9 = 2131231714;

  public static final int ic_pay_success_black_vip_fg = 2131231715;

  public static final int ic_pay_success_item_tip = 2131231716;

  public static final int ic_pay_success_more_black_vip = 2131231717;

  public static final int ic_pay_success_more_vip = 2131231718;

  public static final int ic_pay_success_shadow = 2131231719;

  public static final int ic_pay_success_vip_fg = 2131231720;

  public static final int ic_photo_cover_star = 2131231721;

  public static final int ic_photo_delete_circle = 2131231722;

  public static final int ic_pic_tip_no = 2131231723;

  public static final int ic_picture_guide_male = 2131231724;

  public static final int ic_play_small = 2131231725;

  public static final int ic_post_add_theme_arrow_unselect_test = 2131231726;

  public static final int ic_post_add_tip = 2131231727;

  public static final int ic_post_bottom_add_image = 2131231728;

  public static final int ic_post_bottom_add_link = 2131231729;

  public static final int ic_post_bottom_add_video = 2131231730;

  public static final int ic_post_feed_empty = 2131231731;

  public static final int ic_post_image_add = 2131231732;

  public static final int ic_post_link_placeholder = 2131231733;

  public static final int ic_praise_detail_bg = 2131231734;

  public static final int ic_preference_guide_add = 2131231735;

  public static final int ic_preference_guide_bg = 2131231736;

  public static final int ic_preference_guide_like_female = 2131231737;

  public static final int ic_preference_guide_like_male = 2131231738;

  public static final int ic_preference_guide_top = 2131231739;

  public static final int ic_preset_privilege = 2131231740;

  public static final int ic_preset_question_guide_close = 2131231741;

  public static final int ic_preview_love_test_invite = 2131231742;

  public static final int ic_preview_video_play = 2131231743;

  public static final int ic_profile_agreement_unchecked = 2131231744;

  public static final int ic_profile_option_selected = 2131231745;

  public static final int ic_profile_option_unselected = 2131231746;

  public static final int ic_profile_photo_add = 2131231747;

  public static final int ic_profile_photo_empty = 2131231748;

  public static final int ic_profile_photo_unselected = 2131231749;

  public static final int ic_profile_school_arrow = 2131231750;

  public static final int ic_profile_support = 2131231751;

  public static final int ic_purchase_expose_help = 2131231752;

  public static final int ic_purchase_recover_top_bg = 2131231753;

  public static final int ic_purchase_talk_tip = 2131231754;

  public static final int ic_qa_message_preview_arrow = 2131231755;

  public static final int ic_question_custom_guide = 2131231756;

  public static final int ic_realperson_prepare_face = 2131231757;

  public static final int ic_realperson_prepare_phone = 2131231758;

  public static final int ic_realperson_prepare_sun = 2131231759;

  public static final int ic_received_regard_arrow_right = 2131231760;

  public static final int ic_received_regard_bg = 2131231761;

  public static final int ic_received_regard_fg = 2131231762;

  public static final int ic_received_regard_letter = 2131231763;

  public static final int ic_received_regard_letter_fg = 2131231764;

  public static final int ic_received_regard_letter_top = 2131231765;

  public static final int ic_received_regard_new = 2131231766;

  public static final int ic_received_regard_tip = 2131231767;

  public static final int ic_recommend_empty_black_discount = 2131231768;

  public static final int ic_recommend_empty_like_today = 2131231769;

  public static final int ic_recommend_empty_pass_today = 2131231770;

  public static final int ic_recommend_empty_search = 2131231771;

  public static final int ic_recommend_empty_search_test = 2131231772;

  public static final int ic_recommend_empty_ver_female_ph_1 = 2131231773;

  public static final int ic_recommend_empty_ver_female_ph_2 = 2131231774;

  public static final int ic_recommend_empty_ver_female_ph_3 = 2131231775;

  public static final int ic_recommend_empty_ver_male_ph_1 = 2131231776;

  public static final int ic_recommend_empty_ver_male_ph_2 = 2131231777;

  public static final int ic_recommend_empty_ver_male_ph_3 = 2131231778;

  public static final int ic_recommend_from_friend = 2131231779;

  public static final int ic_recommend_match_privilege = 2131231780;

  public static final int ic_recommend_recover = 2131231781;

  public static final int ic_recommend_update_day = 2131231782;

  public static final int ic_recover_bubble_bg = 2131231783;

  public static final int ic_recover_bubble_bg_1 = 2131231784;

  public static final int ic_recover_bubble_tip = 2131231785;

  public static final int ic_regard_arrow_right = 2131231786;

  public static final int ic_regard_avatar = 2131231787;

  public static final int ic_regard_introduce_bottom_bg = 2131231788;

  public static final int ic_regard_introduce_get = 2131231789;

  public static final int ic_regard_introduce_help = 2131231790;

  public static final int ic_regard_introduce_sample = 2131231791;

  public static final int ic_regard_introduce_top_bg = 2131231792;

  public static final int ic_regard_introduce_use = 2131231793;

  public static final int ic_regard_introduce_use_1 = 2131231794;

  public static final int ic_regard_introduce_work = 2131231795;

  public static final int ic_regard_introduce_work_bg = 2131231796;

  public static final int ic_regard_record_help = 2131231797;

  public static final int ic_regard_record_service_done = 2131231798;

  public static final int ic_reply_input_close = 2131231799;

  public static final int ic_search_condition_bg = 2131231800;

  public static final int ic_search_filter = 2131231801;

  public static final int ic_search_key_word_arrow = 2131231802;

  public static final int ic_search_keyword = 2131231803;

  public static final int ic_search_keyword_add = 2131231804;

  public static final int ic_search_keyword_clear = 2131231805;

  public static final int ic_search_result_btn_bg = 2131231806;

  public static final int ic_search_result_certified = 2131231807;

  public static final int ic_search_result_expandable = 2131231808;

  public static final int ic_seek_bar_thumb = 2131231809;

  public static final int ic_session_ai_bestie = 2131231810;

  public static final int ic_session_platform = 2131231811;

  public static final int ic_set_status_emoji_default_item = 2131231812;

  public static final int ic_sexual_lesson = 2131231813;

  public static final int ic_share_screen_shot_code = 2131231814;

  public static final int ic_share_screen_shot_logo = 2131231815;

  public static final int ic_share_wechat_post = 2131231816;

  public static final int ic_share_wechat_user = 2131231817;

  public static final int ic_signup_welcome_arrow = 2131231818;

  public static final int ic_social_fans_arrow_new_purple = 2131231819;

  public static final int ic_social_fans_unable = 2131231820;

  public static final int ic_soul_test_mbti_arrow = 2131231821;

  public static final int ic_status_card_bg = 2131231822;

  public static final int ic_super_like_avatar_bg = 2131231823;

  public static final int ic_super_like_guide_dialog_tip = 2131231824;

  public static final int ic_super_like_help_tip = 2131231825;

  public static final int ic_super_like_message_close = 2131231826;

  public static final int ic_super_like_message_tip = 2131231827;

  public static final int ic_super_like_quite_avatar_bg = 2131231828;

  public static final int ic_super_like_quite_avatar_tip = 2131231829;

  public static final int ic_take_face_fail_tip = 2131231830;

  public static final int ic_unlock_vip_for_post_fg = 2131231831;

  public static final int ic_veri_edu_oversea_demo = 2131231832;

  public static final int ic_verify_education_type_overseas_arrow = 2131231833;

  public static final int ic_verify_fans_bilibili = 2131231834;

  public static final int ic_verify_social_fans_manual_1 = 2131231835;

  public static final int ic_verify_social_fans_manual_2 = 2131231836;

  public static final int ic_verify_social_fans_manual_add = 2131231837;

  public static final int ic_video_select_tip = 2131231838;

  public static final int ic_vip_pay_success_bg = 2131231839;

  public static final int ic_vip_privilege_item_arrow = 2131231840;

  public static final int ic_vip_privilege_item_desc_tip_1 = 2131231841;

  public static final int ic_vip_privilege_item_desc_tip_2 = 2131231842;

  public static final int ic_vip_privilege_item_disable = 2131231843;

  public static final int ic_vip_privilege_item_enable = 2131231844;

  public static final int icon_camera_flash_off = 2131231846;

  public static final int icon_camera_flash_on = 2131231847;

  public static final int icon_certified = 2131231848;

  public static final int icon_certify_fail = 2131231849;

  public static final int icon_certify_guide = 2131231850;

  public static final int icon_certifying = 2131231851;

  public static final int icon_close_red = 2131231852;

  public static final int icon_complete_help = 2131231853;

  public static final int icon_discount_milk_coffee_1 = 2131231854;

  public static final int icon_discount_milk_tea_1 = 2131231855;

  public static final int icon_hide_mode = 2131231856;

  public static final int icon_input_clear = 2131231857;

  public static final int icon_location_gray = 2131231858;

  public static final int icon_msg_talk_add = 2131231859;

  public static final int icon_msg_talk_delete = 2131231860;

  public static final int icon_multi_crop_ok = 2131231861;

  public static final int icon_multi_photo_arrow = 2131231862;

  public static final int icon_multi_photo_camera = 2131231863;

  public static final int icon_name_random = 2131231864;

  /**
   * The same text-order effect as the emoji series, applied to 30 entries.
   * icon_new_explore_female_1 is 2131231865, _10 is 2131231866, and _2 is 2131231876. The male
   * series repeats the pattern starting at 2131231895, exactly thirty values later. That
   * thirty-value offset holds only because both series have the same thirty suffixes.
   */
  public static final int icon_new_explore_female_1 = 2131231865;

  public static final int icon_new_explore_female_10 = 2131231866;

  public static final int icon_new_explore_female_11 = 2131231867;

  public static final int icon_new_explore_female_12 = 2131231868;

  public static final int icon_new_explore_female_13 = 2131231869;

  public static final int icon_new_explore_female_14 = 2131231870;

  public static final int icon_new_explore_female_15 = 2131231871;

  public static final int icon_new_explore_female_16 = 2131231872;

  public static final int icon_new_explore_female_17 = 2131231873;

  public static final int icon_new_explore_female_18 = 2131231874;

  public static final int icon_new_explore_female_19 = 2131231875;

  public static final int icon_new_explore_female_2 = 2131231876;

  public static final int icon_new_explore_female_20 = 2131231877;

  public static final int icon_new_explore_female_21 = 2131231878;

  public static final int icon_new_explore_female_22 = 2131231879;

  public static final int icon_new_explore_female_23 = 2131231880;

  public static final int icon_new_explore_female_24 = 2131231881;

  public static final int icon_new_explore_female_25 = 2131231882;

  public static final int icon_new_explore_female_26 = 2131231883;

  public static final int icon_new_explore_female_27 = 2131231884;

  public static final int icon_new_explore_female_28 = 2131231885;

  public static final int icon_new_explore_female_29 = 2131231886;

  public static final int icon_new_explore_female_3 = 2131231887;

  public static final int icon_new_explore_female_30 = 2131231888;

  public static final int icon_new_explore_female_4 = 2131231889;

  public static final int icon_new_explore_female_5 = 2131231890;

  public static final int icon_new_explore_female_6 = 2131231891;

  public static final int icon_new_explore_female_7 = 2131231892;

  public static final int icon_new_explore_female_8 = 2131231893;

  public static final int icon_new_explore_female_9 = 2131231894;

  /**
   * icon_new_explore_male_1 is 2131231895, immediately after icon_new_explore_female_9 at
   * 2131231894, which closes the female series.
   */
  public static final int icon_new_explore_male_1 = 2131231895;

  public static final int icon_new_explore_male_10 = 2131231896;

  public static final int icon_new_explore_male_11 = 2131231897;

  public static final int icon_new_explore_male_12 = 2131231898;

  public static final int icon_new_explore_male_13 = 2131231899;

  public static final int icon_new_explore_male_14 = 2131231900;

  public static final int icon_new_explore_male_15 = 2131231901;

  public static final int icon_new_explore_male_16 = 2131231902;

  public static final int icon_new_explore_male_17 = 2131231903;

  public static final int icon_new_explore_male_18 = 2131231904;

  public static final int icon_new_explore_male_19 = 2131231905;

  public static final int icon_new_explore_male_2 = 2131231906;

  public static final int icon_new_explore_male_20 = 2131231907;

  public static final int icon_new_explore_male_21 = 2131231908;

  public static final int icon_new_explore_male_22 = 2131231909;

  public static final int icon_new_explore_male_23 = 2131231910;

  public static final int icon_new_explore_male_24 = 2131231911;

  public static final int icon_new_explore_male_25 = 2131231912;

  public static final int icon_new_explore_male_26 = 2131231913;

  public static final int icon_new_explore_male_27 = 2131231914;

  public static final int icon_new_explore_male_28 = 2131231915;

  public static final int icon_new_explore_male_29 = 2131231916;

  public static final int icon_new_explore_male_3 = 2131231917;

  public static final int icon_new_explore_male_30 = 2131231918;

  public static final int icon_new_explore_male_4 = 2131231919;

  public static final int icon_new_explore_male_5 = 2131231920;

  public static final int icon_new_explore_male_6 = 2131231921;

  public static final int icon_new_explore_male_7 = 2131231922;

  public static final int icon_new_explore_male_8 = 2131231923;

  public static final int icon_new_explore_male_9 = 2131231924;

  public static final int icon_no_location = 2131231925;

  public static final int icon_no_network = 2131231926;

  public static final int icon_origin_photo_check = 2131231927;

  public static final int icon_out_mission_comment_test = 2131231928;

  public static final int icon_out_mission_discount_test = 2131231929;

  public static final int icon_out_mission_edu_test = 2131231930;

  public static final int icon_out_mission_info_test = 2131231931;

  public static final int icon_out_mission_love_test = 2131231932;

  public static final int icon_out_mission_soul_test_test = 2131231933;

  public static final int icon_photo_edit = 2131231934;

  public static final int icon_photo_edit2 = 2131231935;

  public static final int icon_photo_edited = 2131231936;

  public static final int icon_pivot = 2131231937;

  public static final int icon_post_music_play = 2131231938;

  public static final int icon_purple_checked = 2131231939;

  public static final int icon_toggle_camera = 2131231940;

  public static final int image_placeholder_icon = 2131231943;

  public static final int image_upload_preview_add = 2131231945;

  public static final int image_upload_preview_search = 2131231946;

  public static final int img_action_no_like = 2131231947;

  public static final int img_success_big = 2131231948;

  public static final int img_teambubble = 2131231949;

  public static final int img_verify_fail_force = 2131231950;

  public static final int img_window_completion_exposure = 2131231951;

  public static final int input_text_clear = 2131231954;

  public static final int iw_invite_bg = 2131231955;

  public static final int iw_vip_global = 2131231956;

  public static final int iw_vip_search = 2131231957;

  public static final int iw_vip_super_everyday = 2131231958;

  public static final int last_question_remember_check = 2131231959;

  public static final int last_question_remember_uncheck = 2131231960;

  public static final int layer_list_show_info_complete_seek = 2131231962;

  public static final int liked_me_description_icon = 2131231964;

  public static final int liked_me_explore_entry = 2131231965;

  public static final int liked_me_exposure_purchase = 2131231966;

  public static final int liked_me_filter_arrow_down = 2131231967;

  public static final int liked_me_highlight_action_anim = 2131231968;

  public static final int liked_me_highlight_like = 2131231969;

  public static final int liked_me_like = 2131231970;

  public static final int liked_me_new = 2131231971;

  public static final int liked_me_number_help_icon = 2131231972;

  public static final int liked_me_topbar_bg = 2131231977;

  public static final int list_empty = 2131231978;

  public static final int list_empty_1 = 2131231979;

  public static final int location_go_mine = 2131231980;

  public static final int location_message_poi_select = 2131231981;

  public static final int location_mine = 2131231982;

  public static final int location_permission_icon = 2131231983;

  public static final int location_permission_top = 2131231984;

  public static final int location_pivot_purple = 2131231985;

  public static final int location_setting_select = 2131231986;

  public static final int location_setting_unselect = 2131231988;

  public static final int location_show_navigation = 2131231990;

  public static final int login_agree = 2131231991;

  public static final int login_bind_phone_privacy_check = 2131231992;

  public static final int login_bind_phone_privacy_uncheck = 2131231993;

  public static final int login_country_code_arrow = 2131231994;

  public static final int login_input_clear = 2131231995;

  public static final int login_input_error_clear = 2131231996;

  public static final int login_un_agree = 2131231998;

  public static final int login_video_cover = 2131231999;

  public static final int login_video_logo = 2131232000;

  public static final int login_video_phone = 2131232001;

  public static final int login_video_wechat = 2131232002;

  public static final int love_story_guide_bg = 2131232003;

  public static final int love_story_sample_card_bg = 2131232004;

  public static final int love_story_share_back = 2131232005;

  public static final int love_story_share_clear = 2131232006;

  public static final int love_story_share_example_arrow = 2131232007;

  public static final int love_story_share_photo_add = 2131232008;

  public static final int love_story_share_search = 2131232009;

  public static final int love_test_analysis_tip = 2131232010;

  public static final int love_test_tab_selected_left = 2131232011;

  public static final int love_test_tab_selected_right = 2131232012;

  public static final int main_group_2_help_bubble = 2131232021;

  public static final int main_group_female_top = 2131232022;

  public static final int main_group_help_btn = 2131232023;

  public static final int main_group_help_bubble = 2131232024;

  public static final int main_group_help_bubble_295 = 2131232025;

  public static final int main_group_help_image = 2131232026;

  public static final int main_group_top_bg = 2131232027;

  public static final int main_home_avatar_bg = 2131232028;

  public static final int main_home_black_icon = 2131232029;

  public static final int main_home_black_vip_icon_test = 2131232030;

  public static final int main_home_discount_tip = 2131232031;

  public static final int main_home_gift = 2131232032;

  public static final int main_home_go = 2131232033;

  public static final int main_home_help = 2131232034;

  public static final int main_home_in_love = 2131232035;

  public static final int main_home_liked_me_female = 2131232036;

  public static final int main_home_liked_me_male = 2131232037;

  public static final int main_home_my_post = 2131232038;

  public static final int main_home_post_add_icon = 2131232039;

  public static final int main_home_post_type_link = 2131232040;

  public static final int main_home_post_type_video = 2131232041;

  public static final int main_home_soul_test_arrow = 2131232042;

  public static final int main_home_top_bg = 2131232043;

  public static final int main_home_top_vip_bg = 2131232044;

  public static final int main_home_top_vip_go = 2131232045;

  public static final int main_home_top_vip_mask = 2131232046;

  public static final int main_home_top_vip_vip = 2131232047;

  public static final int main_home_upgrade_black = 2131232048;

  public static final int main_home_vip_bg = 2131232049;

  public static final int main_home_vip_black_bg = 2131232050;

  public static final int main_home_vip_bubble = 2131232051;

  public static final int main_home_vip_icon = 2131232052;

  public static final int main_home_week_report_icon = 2131232053;

  public static final int main_home_week_report_new = 2131232054;

  public static final int main_tab_discover_selected = 2131232066;

  public static final int main_tab_discover_unselect = 2131232067;

  public static final int main_tab_flash_selected = 2131232068;

  public static final int main_tab_flash_unselect = 2131232069;

  public static final int main_tab_home_selected = 2131232070;

  public static final int main_tab_home_unselect = 2131232071;

  public static final int main_tab_recommend_selected = 2131232072;

  public static final int main_tab_recommend_unselect = 2131232073;

  public static final int main_tab_session_selected = 2131232074;

  public static final int main_tab_session_unselect = 2131232075;

  public static final int main_welcome_back_icon = 2131232076;

  public static final int manual_image_one_female = 2131232077;

  public static final int manual_image_one_male = 2131232078;

  public static final int map_locate = 2131232079;

  public static final int map_zoom_in = 2131232080;

  public static final int map_zoom_in_max = 2131232081;

  public static final int map_zoom_out = 2131232082;

  public static final int map_zoom_out_max = 2131232083;

  public static final int match_setting_vip = 2131232085;

  public static final int mbti_preview_lock = 2131232096;

  public static final int media_select_vedio = 2131232097;

  public static final int message_121_bg = 2131232098;

  public static final int message_ai_add = 2131232099;

  public static final int message_ai_avatar = 2131232100;

  public static final int message_ai_bestie_analysis_close = 2131232101;

  public static final int message_ai_bestie_avatar = 2131232102;

  public static final int message_ai_bestie_friend_analysis = 2131232103;

  public static final int message_ai_bestie_select_friend_empty = 2131232104;

  public static final int message_ai_bestie_select_friend_uncheck = 2131232105;

  public static final int message_ai_bestie_settings = 2131232106;

  public static final int message_ai_input_refresh = 2131232108;

  public static final int message_ai_input_setting = 2131232109;

  public static final int message_ai_keyboard = 2131232110;

  public static final int message_ai_list_bg = 2131232111;

  public static final int message_ai_list_help_bubble = 2131232112;

  public static final int message_ai_love_report_top = 2131232113;

  public static final int message_ai_marry_avatar = 2131232114;

  public static final int message_ai_marry_top = 2131232115;

  public static final int message_ai_matchmaking_avatar = 2131232116;

  public static final int message_ai_relationship_top = 2131232117;

  public static final int message_ai_requesting = 2131232118;

  public static final int message_ai_summary = 2131232119;

  public static final int message_ai_top = 2131232120;

  public static final int message_ai_voice = 2131232121;

  public static final int message_ai_voice_halo_cancel = 2131232122;

  public static final int message_ai_voice_halo_recording = 2131232123;

  public static final int message_answer_review = 2131232124;

  public static final int message_bubble_receipt_lock = 2131232125;

  public static final int message_bubble_receipt_read = 2131232126;

  public static final int message_bubble_receipt_unknow = 2131232127;

  public static final int message_bubble_receipt_unread = 2131232128;

  public static final int message_canceled_black_vip = 2131232129;

  public static final int message_flash_top_location = 2131232130;

  public static final int message_flash_top_photo_bg = 2131232131;

  public static final int message_flash_top_right_bg = 2131232132;

  public static final int message_input_ai = 2131232137;

  public static final int message_input_ai_bg = 2131232138;

  public static final int message_input_ai_ready = 2131232139;

  public static final int message_input_ai_relationship = 2131232140;

  public static final int message_input_ai_relationship_375 = 2131232141;

  public static final int message_input_ai_suggest_edit = 2131232142;

  public static final int message_input_ai_suggest_reason = 2131232143;

  public static final int message_input_answer = 2131232144;

  public static final int message_input_location = 2131232145;

  public static final int message_input_love_test = 2131232146;

  public static final int message_input_the_one = 2131232147;

  public static final int message_level_0_title = 2131232148;

  public static final int message_level_0_top = 2131232149;

  public static final int message_level_bg = 2131232150;

  public static final int message_level_end_title = 2131232151;

  public static final int message_level_progress_end_text = 2131232152;

  public static final int message_level_progress_text = 2131232153;

  public static final int message_level_title = 2131232154;

  public static final int message_level_top = 2131232155;

  public static final int message_like_place_bg = 2131232156;

  public static final int message_like_place_target = 2131232157;

  public static final int message_like_place_title_point = 2131232158;

  public static final int message_liked_me = 2131232159;

  public static final int message_liked_me_female_214 = 2131232160;

  public static final int message_liked_me_male_214 = 2131232161;

  public static final int message_love_test_invite = 2131232162;

  public static final int message_love_test_invite_out = 2131232163;

  public static final int message_meet_intention_icon = 2131232164;

  public static final int message_must_face_top = 2131232165;

  public static final int message_must_face_user_icon = 2131232166;

  public static final int message_out_time_cry = 2131232167;

  public static final int message_pop_window_bottom = 2131232168;

  public static final int message_pop_window_top = 2131232169;

  public static final int message_post_bubble_deleted = 2131232170;

  public static final int message_post_bubble_in_hobby_mask = 2131232171;

  public static final int message_post_bubble_multi = 2131232172;

  public static final int message_post_bubble_out_hobby_mask = 2131232173;

  public static final int message_relationship_ai_count_left = 2131232174;

  public static final int message_relationship_ai_count_right = 2131232175;

  public static final int message_resonate_bubble_in_hobby_mask = 2131232176;

  public static final int message_resonate_bubble_out_hobby_mask = 2131232177;

  public static final int message_shape_level_mask = 2131232208;

  public static final int message_story_tag_invite_receive = 2131232227;

  public static final int message_story_tag_invite_sent = 2131232228;

  public static final int message_talk_again = 2131232229;

  public static final int message_talk_me_close = 2131232230;

  public static final int message_the_one_invite_day = 2131232231;

  public static final int message_the_one_invite_forever = 2131232232;

  public static final int message_the_one_invite_out_day = 2131232233;

  public static final int message_the_one_invite_out_forever = 2131232234;

  public static final int message_the_one_refuse = 2131232235;

  public static final int message_un_notify = 2131232236;

  public static final int message_video_fail = 2131232237;

  public static final int message_video_play = 2131232238;

  public static final int message_video_timeout = 2131232239;

  public static final int mine_heart_icon = 2131232240;

  public static final int mine_home_item_go = 2131232241;

  public static final int mine_home_love_test = 2131232242;

  public static final int mine_home_love_test_259 = 2131232243;

  public static final int mine_home_love_test_new = 2131232244;

  public static final int mine_home_setting = 2131232245;

  public static final int mine_home_soul_test = 2131232246;

  public static final int mine_home_soul_test_259 = 2131232247;

  public static final int mine_home_soul_test_avatar_point = 2131232248;

  public static final int mine_home_un_vip = 2131232249;

  public static final int mine_home_un_vip_black = 2131232250;

  public static final int mine_home_vip_black = 2131232251;

  public static final int mine_like_icon = 2131232252;

  public static final int mine_like_icon_149 = 2131232253;

  public static final int mine_liked_me_icon = 2131232254;

  public static final int mine_liked_me_icon_149 = 2131232255;

  public static final int mine_match_market = 2131232256;

  public static final int mine_post_guide_back = 2131232257;

  public static final int mine_post_guide_front = 2131232258;

  public static final int mine_verify_close = 2131232259;

  public static final int mine_verify_fail_icon = 2131232260;

  public static final int mine_verify_help_arrow = 2131232261;

  public static final int mine_verify_pending = 2131232262;

  public static final int mine_verify_success = 2131232263;

  public static final int mine_vip_arrow = 2131232264;

  public static final int mine_vip_arrow_2 = 2131232265;

  public static final int mission_discount_shadow = 2131232266;

  public static final int msg_audio_in_anim_one = 2131232267;

  public static final int msg_audio_in_anim_three = 2131232268;

  public static final int msg_audio_in_anim_two = 2131232269;

  public static final int msg_audio_out_anim_one = 2131232270;

  public static final int msg_audio_out_anim_three = 2131232271;

  public static final int msg_audio_out_anim_two = 2131232272;

  public static final int msg_bubble_resonate_image_question = 2131232273;

  public static final int msg_bubble_resonate_words_question = 2131232274;

  public static final int msg_bubble_user_image_prompt = 2131232275;

  public static final int msg_bubble_user_info_friend_comment = 2131232276;

  public static final int msg_bubble_user_info_other = 2131232277;

  public static final int msg_emoji_delete = 2131232278;

  public static final int msg_hello_edit = 2131232279;

  public static final int msg_hobby_book_bg = 2131232280;

  public static final int msg_hobby_movie_bg = 2131232281;

  public static final int msg_hobby_music_bg = 2131232282;

  public static final int msg_input_audio = 2131232283;

  public static final int msg_input_emoji = 2131232284;

  public static final int msg_input_emoji_selected = 2131232285;

  public static final int msg_input_image = 2131232286;

  public static final int msg_input_keypad = 2131232287;

  public static final int msg_input_send = 2131232288;

  public static final int msg_input_send_un = 2131232289;

  public static final int msg_input_story_tag = 2131232290;

  public static final int msg_input_story_tag_selected = 2131232291;

  public static final int msg_input_tab_emoji = 2131232292;

  public static final int msg_input_tab_hi = 2131232293;

  public static final int msg_input_tab_hot = 2131232294;

  public static final int msg_input_tab_save = 2131232295;

  public static final int msg_input_talk = 2131232296;

  public static final int msg_input_talk_selected = 2131232297;

  public static final int msg_male_edit_info = 2131232298;

  public static final int msg_match_flash_icon = 2131232299;

  public static final int msg_match_icon = 2131232300;

  public static final int msg_match_resonate_icon = 2131232301;

  public static final int msg_placeholder = 2131232302;

  public static final int msg_reply_audio_anim_one = 2131232303;

  public static final int msg_reply_audio_anim_three = 2131232304;

  public static final int msg_reply_audio_anim_two = 2131232305;

  public static final int msg_reply_video_play = 2131232306;

  public static final int msg_soul_invite_in_icon = 2131232311;

  public static final int msg_soul_invite_out_icon = 2131232312;

  public static final int msg_the_one_invite_go = 2131232313;

  public static final int msg_translate_complete = 2131232314;

  public static final int multi_photo_fresh_tip_close = 2131232327;

  public static final int my_card_bg = 2131232328;

  public static final int narrate_left_tip = 2131232329;

  public static final int new_match_tip = 2131232332;

  public static final int notification_action_background = 2131232333;

  public static final int notification_bg = 2131232334;

  public static final int notification_bg_low = 2131232335;

  public static final int notification_bg_low_normal = 2131232336;

  public static final int notification_bg_low_pressed = 2131232337;

  public static final int notification_bg_normal = 2131232338;

  public static final int notification_bg_normal_pressed = 2131232339;

  public static final int notification_icon_background = 2131232340;

  public static final int notification_oversize_large_icon_bg = 2131232341;

  public static final int notification_permission_request = 2131232342;

  public static final int notification_template_icon_bg = 2131232343;

  public static final int notification_template_icon_low_bg = 2131232344;

  public static final int notification_tile_bg = 2131232345;

  public static final int notify_panel_notification_icon_bg = 2131232346;

  public static final int pass_today_tip = 2131232349;

  public static final int pay_ali_icon_carved = 2131232350;

  public static final int pay_ali_icon_small = 2131232351;

  public static final int pay_alipay_icon = 2131232352;

  public static final int pay_fail_icon = 2131232353;

  public static final int pay_method_exchange = 2131232354;

  public static final int pay_selected_icon = 2131232355;

  public static final int pay_success_icon = 2131232356;

  public static final int pay_super_like_icon = 2131232357;

  public static final int pay_vip_icon = 2131232358;

  public static final int pay_wechat_icon = 2131232359;

  public static final int pay_wechat_icon_carved = 2131232360;

  public static final int pay_wechat_icon_small = 2131232361;

  public static final int pay_window_ai_bg = 2131232362;

  public static final int pay_window_ai_relationship_bg = 2131232363;

  public static final int pay_window_ai_top_bg = 2131232364;

  public static final int photo_default = 2131232365;

  public static final int photo_default_rect = 2131232366;

  public static final int photo_empty_female = 2131232367;

  public static final int photo_empty_female_large = 2131232368;

  public static final int photo_empty_male = 2131232369;

  public static final int photo_empty_male_large = 2131232370;

  public static final int picture_narrate_edit = 2131232371;

  public static final int picture_narrate_flag = 2131232372;

  public static final int picture_narrate_tip = 2131232373;

  public static final int point_top = 2131232374;

  public static final int post_book_default_large = 2131232375;

  public static final int post_book_default_small = 2131232376;

  public static final int post_comment_input_ai = 2131232377;

  public static final int post_comment_popup_arrow = 2131232378;

  public static final int post_create_photo_bg = 2131232379;

  public static final int post_deleted_icon = 2131232380;

  public static final int post_detail_comment = 2131232381;

  public static final int post_detail_like = 2131232382;

  public static final int post_detail_like_309 = 2131232383;

  public static final int post_detail_like_active = 2131232384;

  public static final int post_empty = 2131232385;

  public static final int post_entry_arrow_right_test = 2131232386;

  public static final int post_entry_fail = 2131232387;

  public static final int post_feed_add = 2131232388;

  public static final int post_good_1 = 2131232389;

  public static final int post_good_10 = 2131232390;

  public static final int post_good_2 = 2131232391;

  public static final int post_good_3 = 2131232392;

  public static final int post_good_4 = 2131232393;

  public static final int post_good_5 = 2131232394;

  public static final int post_good_6_female = 2131232395;

  public static final int post_good_6_male = 2131232396;

  public static final int post_good_7 = 2131232397;

  public static final int post_good_8 = 2131232398;

  public static final int post_good_9 = 2131232399;

  /**
   * post_image_theme suffixes 1 to 17 sort as text, so _1 is 2131232400, _10 is 2131232401, and _2
   * is 2131232409. post_image_theme_default follows the numbered entries at 2131232417.
   */
  public static final int post_image_theme_1 = 2131232400;

  public static final int post_image_theme_10 = 2131232401;

  public static final int post_image_theme_11 = 2131232402;

  public static final int post_image_theme_12 = 2131232403;

  public static final int post_image_theme_13 = 2131232404;

  public static final int post_image_theme_14 = 2131232405;

  public static final int post_image_theme_15 = 2131232406;

  public static final int post_image_theme_16 = 2131232407;

  public static final int post_image_theme_17 = 2131232408;

  public static final int post_image_theme_2 = 2131232409;

  public static final int post_image_theme_3 = 2131232410;

  public static final int post_image_theme_4 = 2131232411;

  public static final int post_image_theme_5 = 2131232412;

  public static final int post_image_theme_6 = 2131232413;

  public static final int post_image_theme_7 = 2131232414;

  public static final int post_image_theme_8 = 2131232415;

  public static final int post_image_theme_9 = 2131232416;

  public static final int post_image_theme_default = 2131232417;

  public static final int post_input_word_bg = 2131232418;

  public static final int post_intercaction_delete = 2131232419;

  public static final int post_item_book = 2131232420;

  public static final int post_item_comment = 2131232421;

  public static final int post_item_comment_help = 2131232422;

  public static final int post_item_commented = 2131232423;

  public static final int post_item_hobby_bg_167 = 2131232424;

  public static final int post_item_hobby_mask = 2131232425;

  public static final int post_item_like = 2131232426;

  public static final int post_item_like_309 = 2131232427;

  public static final int post_item_like_active = 2131232428;

  public static final int post_item_liked = 2131232429;

  public static final int post_item_movie = 2131232430;

  public static final int post_item_music = 2131232431;

  public static final int post_item_op = 2131232432;

  public static final int post_item_op_167 = 2131232433;

  public static final int post_item_theme_167 = 2131232434;

  public static final int post_item_video_play = 2131232435;

  public static final int post_item_word_hide_all_167 = 2131232436;

  public static final int post_item_word_show_all_167 = 2131232437;

  public static final int post_like_close = 2131232438;

  public static final int post_list_location_167 = 2131232439;

  public static final int post_list_location_go_167 = 2131232440;

  public static final int post_list_placeholder_icon = 2131232443;

  public static final int post_loading = 2131232444;

  public static final int post_message_book = 2131232445;

  public static final int post_message_movie = 2131232446;

  public static final int post_message_music = 2131232447;

  public static final int post_movie_default_large = 2131232448;

  public static final int post_movie_default_small = 2131232449;

  public static final int post_music_default_large = 2131232450;

  public static final int post_music_default_small = 2131232451;

  public static final int post_share_default = 2131232455;

  public static final int post_theme_custom = 2131232456;

  public static final int post_user_list_avatar_bg = 2131232457;

  public static final int post_user_list_top_bg_169 = 2131232458;

  public static final int post_video_seekbar_shape = 2131232459;

  public static final int preset_question_guide_bubble_tail = 2131232460;

  public static final int preset_question_tip_bubble_bg = 2131232461;

  public static final int preset_question_upgrade_illustration = 2131232462;

  public static final int preset_question_upgrade_sparkle_big = 2131232463;

  public static final int preset_question_upgrade_sparkle_mid = 2131232464;

  public static final int preset_question_upgrade_sparkle_small = 2131232465;

  public static final int preview_action_time_help = 2131232466;

  public static final int preview_info_edit = 2131232467;

  public static final int preview_love_test = 2131232468;

  public static final int preview_post_video_play = 2131232469;

  public static final int preview_post_words = 2131232470;

  public static final int qa_answer = 2131232474;

  public static final int qa_answer_edit_clear = 2131232475;

  public static final int qa_answer_edit_search = 2131232476;

  public static final int qa_answer_female = 2131232477;

  public static final int qa_delete = 2131232478;

  public static final int qa_quest = 2131232479;

  public static final int qa_quest_female = 2131232480;

  public static final int qa_waiting = 2131232481;

  public static final int quest_answer_more = 2131232483;

  public static final int question_answer_famale_positive = 2131232484;

  public static final int question_answer_famale_privilege = 2131232485;

  public static final int question_answer_profile_bg = 2131232486;

  public static final int recommend_about_me_identification_more = 2131232487;

  public static final int recommend_action_guide_close = 2131232488;

  public static final int recommend_answer = 2131232489;

  public static final int recommend_answer_blured = 2131232490;

  public static final int recommend_ask_quiet_super_bg = 2131232491;

  public static final int recommend_certified = 2131232492;

  public static final int recommend_comment = 2131232493;

  public static final int recommend_ctrl_like = 2131232495;

  public static final int recommend_ctrl_pass = 2131232496;

  public static final int recommend_ctrl_super = 2131232497;

  public static final int recommend_duo_squad_setting = 2131232498;

  public static final int recommend_empty_featured_heart = 2131232499;

  public static final int recommend_empty_fill_info_bg = 2131232500;

  public static final int recommend_empty_guide = 2131232501;

  public static final int recommend_empty_heart_right = 2131232502;

  public static final int recommend_empty_heart_test = 2131232503;

  public static final int recommend_empty_like_today_avatar_default = 2131232504;

  public static final int recommend_empty_notification_tip = 2131232505;

  public static final int recommend_empty_verify_fail_bg_test = 2131232506;

  public static final int recommend_empty_verify_fail_eclipse = 2131232507;

  public static final int recommend_feedback = 2131232508;

  public static final int recommend_guide_scroll_top = 2131232509;

  public static final int recommend_history_canceled = 2131232510;

  public static final int recommend_history_like_test = 2131232511;

  public static final int recommend_history_matched = 2131232512;

  public static final int recommend_history_matched_test = 2131232513;

  public static final int recommend_history_no_photo = 2131232514;

  public static final int recommend_history_send = 2131232515;

  public static final int recommend_history_send_test = 2131232516;

  public static final int recommend_history_slash = 2131232517;

  public static final int recommend_history_super_send = 2131232518;

  public static final int recommend_history_un_available = 2131232519;

  public static final int recommend_info = 2131232521;

  public static final int recommend_location = 2131232523;

  public static final int recommend_location_map = 2131232524;

  public static final int recommend_love_test = 2131232525;

  public static final int recommend_match_black_vip_title = 2131232526;

  public static final int recommend_match_female_arrow = 2131232527;

  public static final int recommend_match_flash = 2131232528;

  public static final int recommend_match_flash_bg = 2131232529;

  public static final int recommend_match_fly_flash_message = 2131232530;

  public static final int recommend_match_fly_like = 2131232531;

  public static final int recommend_match_fly_super = 2131232532;

  public static final int recommend_match_fly_super_message_1 = 2131232533;

  public static final int recommend_match_fly_super_message_2 = 2131232534;

  public static final int recommend_match_input_clear = 2131232535;

  public static final int recommend_match_like = 2131232536;

  public static final int recommend_match_like_bg = 2131232537;

  public static final int recommend_match_refresh = 2131232538;

  public static final int recommend_match_send = 2131232539;

  public static final int recommend_match_super_bg = 2131232540;

  public static final int recommend_match_super_message = 2131232541;

  public static final int recommend_match_super_message_bg = 2131232542;

  public static final int recommend_match_title = 2131232543;

  public static final int recommend_message_window_title = 2131232544;

  public static final int recommend_mission_arrow = 2131232545;

  public static final int recommend_mission_discount_arrow = 2131232546;

  public static final int recommend_mission_info_flash_test = 2131232547;

  public static final int recommend_out_of_bottom_test = 2131232548;

  public static final int recommend_photo_empty = 2131232549;

  public static final int recommend_post = 2131232550;

  public static final int recommend_post_entry_link = 2131232551;

  public static final int recommend_post_entry_word_test = 2131232552;

  public static final int recommend_post_more = 2131232553;

  public static final int recommend_routine = 2131232554;

  public static final int recommend_search_user_female = 2131232555;

  public static final int recommend_search_user_male = 2131232556;

  public static final int recommend_search_user_pay_icon = 2131232557;

  public static final int recommend_search_user_pay_window_bg = 2131232558;

  public static final int recommend_search_user_pay_window_top_bg = 2131232559;

  public static final int recommend_setting_guide_icon = 2131232561;

  public static final int recommend_setting_guide_tip = 2131232562;

  public static final int recommend_share = 2131232586;

  public static final int recommend_slide_up_guide_tip = 2131232587;

  public static final int recommend_special_black_vip_filter_test = 2131232588;

  public static final int recommend_special_filter_test = 2131232589;

  public static final int recommend_special_like = 2131232590;

  public static final int recommend_special_like_test = 2131232591;

  public static final int recommend_special_super = 2131232592;

  public static final int recommend_special_super_test = 2131232593;

  public static final int recommend_success_input_text_clear = 2131232594;

  public static final int recommend_super_everyday_black_vip = 2131232595;

  public static final int recommend_super_everyday_vip = 2131232596;

  public static final int recommend_super_like_if_quiet_has = 2131232597;

  public static final int recommend_super_like_if_quiet_un = 2131232598;

  public static final int recommend_super_like_message_image_1 = 2131232599;

  public static final int recommend_super_like_message_image_2 = 2131232600;

  public static final int recommend_super_like_message_video = 2131232601;

  public static final int recommend_super_message_bg = 2131232602;

  public static final int recommend_super_message_bg_test = 2131232603;

  public static final int recommend_super_message_bg_test_chat = 2131232604;

  public static final int recommend_super_message_input_top = 2131232605;

  public static final int recommend_super_message_send_un = 2131232606;

  public static final int recommend_super_message_to = 2131232607;

  public static final int recommend_super_unlock_bg = 2131232608;

  public static final int recommend_super_unlock_bg_bottom = 2131232609;

  public static final int recommend_super_unlock_like = 2131232610;

  public static final int recommend_super_unlock_tip = 2131232611;

  public static final int recommend_super_unlock_tip_bg = 2131232612;

  public static final int recommend_super_white = 2131232613;

  public static final int recommend_to_like = 2131232614;

  public static final int recommend_to_pass = 2131232615;

  public static final int recommend_to_super = 2131232616;

  public static final int recommend_top_bg = 2131232617;

  public static final int recommend_window_like_photo_top = 2131232618;

  public static final int recommend_wish = 2131232619;

  public static final int redirect_like_me_after_match_placeholder = 2131232620;

  public static final int report_image_upload_tip_center = 2131232623;

  public static final int search_grey_17 = 2131232636;

  public static final int seekbar_shape = 2131232638;

  public static final int session_black_vip = 2131232658;

  public static final int session_black_vip_un = 2131232659;

  public static final int session_fail = 2131232661;

  public static final int session_group_open = 2131232662;

  public static final int session_liked_me_user_new = 2131232663;

  public static final int session_none_answer = 2131232664;

  public static final int session_none_like = 2131232665;

  public static final int session_none_new = 2131232666;

  public static final int session_none_quest = 2131232667;

  public static final int session_none_review = 2131232668;

  public static final int session_notification_tip_close = 2131232669;

  public static final int session_photo_flash = 2131232670;

  public static final int session_photo_remind = 2131232671;

  public static final int session_photo_resonate = 2131232672;

  public static final int session_photo_super = 2131232673;

  public static final int session_preset_question_search = 2131232677;

  public static final int session_qa_guide_close = 2131232678;

  public static final int session_qa_help = 2131232679;

  public static final int session_qa_help_highlight = 2131232680;

  public static final int session_qa_male_waiting_guide_bg = 2131232681;

  public static final int session_search = 2131232682;

  public static final int session_search_clear = 2131232683;

  public static final int session_search_filter_black_vip = 2131232684;

  public static final int session_search_filter_black_vip_disable = 2131232685;

  public static final int session_search_filter_down = 2131232686;

  public static final int session_search_filter_up = 2131232687;

  public static final int session_search_guide = 2131232688;

  public static final int session_search_item_location = 2131232689;

  public static final int session_send = 2131232690;

  public static final int session_sending = 2131232691;

  public static final int session_sort_canceled = 2131232694;

  public static final int session_sort_canceled_select = 2131232695;

  public static final int session_sort_default = 2131232696;

  public static final int session_sort_default_select = 2131232697;

  public static final int session_sort_in = 2131232698;

  public static final int session_sort_in_select = 2131232699;

  public static final int session_sort_level = 2131232700;

  public static final int session_sort_level_select = 2131232701;

  public static final int session_sort_star = 2131232702;

  public static final int session_sort_star_select = 2131232703;

  public static final int session_star = 2131232704;

  public static final int session_star_cancel = 2131232705;

  public static final int session_switch = 2131232706;

  public static final int session_un_notify = 2131232707;

  public static final int setting_code = 2131232708;

  /**
   * Values jump sharply between nearby shape_ names, for example 2131232740 here, 2131232768 for
   * the next field and 2131232825 after that. So the fields present in this class are a sparse
   * subset of the ID range they span.
   */
  public static final int shape_black_70_radius = 2131232740;

  public static final int shape_dialog_bg = 2131232768;

  public static final int shape_like_today_unlock_shadow_bg = 2131232825;

  public static final int shape_main_home_post_add_bg = 2131232832;

  public static final int shape_message_warning = 2131232851;

  public static final int shape_player_control_bg = 2131232878;

  public static final int shape_white_radius = 2131233032;

  public static final int share_comment_me_image = 2131233056;

  public static final int share_comment_other_image = 2131233057;

  public static final int signup_completed_guide_large = 2131233058;

  public static final int signup_welcome_bg = 2131233060;

  public static final int soul_card_detail_close = 2131233061;

  public static final int soul_card_detail_match = 2131233062;

  public static final int soul_card_list_bg = 2131233063;

  public static final int soul_card_list_conflict_deal = 2131233064;

  public static final int soul_card_list_distribution = 2131233065;

  public static final int soul_card_list_ideal = 2131233066;

  public static final int soul_card_list_match = 2131233067;

  public static final int soul_card_list_prefer_chara = 2131233068;

  public static final int soul_card_list_prefer_way = 2131233069;

  public static final int soul_card_list_rely_type = 2131233070;

  public static final int soul_mbti_detail = 2131233071;

  public static final int soul_mbti_match = 2131233072;

  public static final int soul_mbti_match_for_enlarge = 2131233073;

  public static final int soul_mbti_preview_null = 2131233074;

  public static final int soul_result_header_bg = 2131233075;

  public static final int soul_test_arrow = 2131233082;

  public static final int soul_test_introduction_tip = 2131233083;

  public static final int soul_test_question_tip = 2131233084;

  public static final int soul_test_share_friend = 2131233085;

  public static final int soul_test_share_local = 2131233086;

  public static final int soul_test_share_logo = 2131233087;

  public static final int soul_window_invite_icon = 2131233092;

  public static final int super_like_banner_2_avatar_crown = 2131233094;

  public static final int super_like_message_label_bg = 2131233096;

  public static final int super_like_normal_bg = 2131233097;

  public static final int super_like_send_top_bg = 2131233099;

  public static final int super_like_switch_off_tip_bg = 2131233100;

  public static final int super_like_switch_on_tip_bg = 2131233101;

  public static final int super_message_detail_star = 2131233102;

  public static final int super_pay_null_help = 2131233103;

  public static final int super_pay_window_0_female = 2131233104;

  public static final int super_pay_window_1_bg = 2131233105;

  public static final int super_pay_window_1_female = 2131233106;

  public static final int super_pay_window_1_male = 2131233107;

  public static final int super_pay_window_2_bg = 2131233108;

  public static final int super_pay_window_2_female_avatar_bg = 2131233109;

  public static final int super_pay_window_2_icon = 2131233110;

  public static final int super_pay_window_2_male_avatar_bg = 2131233111;

  public static final int super_pay_window_3_bg = 2131233112;

  public static final int super_pay_window_3_tip1 = 2131233113;

  public static final int super_pay_window_3_tip2 = 2131233114;

  public static final int super_pay_window_null_bg = 2131233115;

  public static final int superlike_spot_bg = 2131233118;

  public static final int test_level_drawable = 2131233122;

  public static final int the_one_dialog_cancel_icon = 2131233128;

  public static final int the_one_dialog_complete_icon = 2131233129;

  public static final int the_one_dialog_exit_icon = 2131233130;

  public static final int the_one_dialog_succeed_icon = 2131233131;

  public static final int the_one_fragment_permanent_tip = 2131233132;

  public static final int the_one_fragment_temporary_tip = 2131233133;

  public static final int the_one_mode_switch_arrow = 2131233134;

  public static final int the_one_permanent_center_image = 2131233135;

  public static final int the_one_permanent_title = 2131233136;

  public static final int the_one_session_center_icon = 2131233137;

  public static final int the_one_session_exit_tip = 2131233138;

  public static final int the_one_session_permanent_center_icon = 2131233139;

  public static final int the_one_session_permanent_tip = 2131233140;

  public static final int the_one_session_title = 2131233141;

  public static final int the_one_switch_mode_permanent = 2131233143;

  public static final int the_one_switch_mode_temporary = 2131233144;

  public static final int the_one_temporary_center_image = 2131233145;

  public static final int the_one_temporary_operation_tip = 2131233146;

  public static final int the_one_temporary_title = 2131233147;

  public static final int third_achievement_icon = 2131233148;

  public static final int third_veri_right = 2131233149;

  public static final int third_veri_top = 2131233150;

  public static final int third_veri_top_go = 2131233151;

  public static final int toast_success = 2131233152;

  public static final int tooltip_frame_dark = 2131233153;

  public static final int tooltip_frame_light = 2131233154;

  public static final int trash_red = 2131233155;

  public static final int trash_white = 2131233156;

  public static final int unregister_succeed_tip = 2131233157;

  public static final int update_black_pay_ali_icon_carved_1 = 2131233158;

  public static final int update_black_pay_wechat_icon_carved_1 = 2131233159;

  public static final int user_bubble_info_add = 2131233160;

  public static final int user_bubble_info_alcohol = 2131233161;

  public static final int user_bubble_info_car = 2131233162;

  public static final int user_bubble_info_child = 2131233163;

  public static final int user_bubble_info_cigarette = 2131233164;

  public static final int user_bubble_info_constellation = 2131233165;

  public static final int user_bubble_info_constellation_260 = 2131233166;

  public static final int user_bubble_info_female_260 = 2131233167;

  public static final int user_bubble_info_fitness = 2131233168;

  public static final int user_bubble_info_height = 2131233169;

  public static final int user_bubble_info_height_260 = 2131233170;

  public static final int user_bubble_info_home_town = 2131233171;

  public static final int user_bubble_info_hometown_260 = 2131233172;

  public static final int user_bubble_info_house = 2131233173;

  public static final int user_bubble_info_identification = 2131233174;

  public static final int user_bubble_info_income = 2131233175;

  public static final int user_bubble_info_lifestyle_260 = 2131233176;

  public static final int user_bubble_info_male_260 = 2131233177;

  public static final int user_bubble_info_mbti = 2131233178;

  public static final int user_bubble_info_mbti_260 = 2131233179;

  public static final int user_bubble_info_meet = 2131233180;

  public static final int user_bubble_info_relationship = 2131233181;

  public static final int user_bubble_info_social = 2131233182;

  public static final int user_bubble_info_sound = 2131233183;

  public static final int user_bubble_info_sound_play = 2131233184;

  public static final int user_bubble_info_sound_stop = 2131233185;

  public static final int user_bubble_info_use = 2131233186;

  public static final int user_edit_info_sound_play = 2131233187;

  public static final int user_edit_info_sound_stop = 2131233188;

  public static final int user_level_exposure = 2131233189;

  public static final int user_level_exposure_grey = 2131233190;

  public static final int user_level_high_grey = 2131233191;

  public static final int user_level_high_grey_test = 2131233192;

  public static final int user_level_high_test = 2131233193;

  public static final int user_level_highest = 2131233194;

  public static final int user_level_highest_grey = 2131233195;

  public static final int user_like_week_report_81a3d8 = 2131233196;

  public static final int user_like_week_report_8769fd = 2131233197;

  public static final int user_like_week_report_avatar_bg = 2131233198;

  public static final int user_like_week_report_avatar_header = 2131233199;

  public static final int user_like_week_report_avatar_unvip = 2131233200;

  public static final int user_like_week_report_avatar_unvip_bg = 2131233201;

  public static final int user_like_week_report_avatar_vip_bg = 2131233202;

  public static final int user_like_week_report_date_bg = 2131233203;

  public static final int user_like_week_report_e77d74 = 2131233204;

  public static final int user_like_week_report_info_top_bg = 2131233205;

  public static final int user_like_week_report_like_me_week_date_bg = 2131233206;

  public static final int user_like_week_report_match_efficiency_excel_next = 2131233207;

  public static final int user_like_week_report_match_progress_1 = 2131233208;

  public static final int user_like_week_report_match_progress_2 = 2131233209;

  public static final int user_like_week_report_match_progress_3 = 2131233210;

  public static final int user_like_week_report_match_progress_4 = 2131233211;

  public static final int user_like_week_report_match_progress_5 = 2131233212;

  public static final int user_like_week_report_not_create = 2131233213;

  public static final int user_like_week_report_photo_empty_female = 2131233214;

  public static final int user_like_week_report_photo_empty_male = 2131233215;

  public static final int user_main_home_top_vip_right = 2131233216;

  public static final int user_mbti_not_input = 2131233217;

  public static final int user_photo_detail_delete = 2131233218;

  public static final int user_post_add = 2131233219;

  public static final int user_recode_audio_play_done = 2131233220;

  public static final int user_recode_audio_play_record = 2131233221;

  public static final int user_record_audio_btn_bg = 2131233222;

  public static final int user_record_audio_btn_record = 2131233223;

  public static final int user_record_audio_text = 2131233224;

  public static final int user_relationship_objective_help = 2131233225;

  public static final int user_use_item_love_icon_select = 2131233251;

  public static final int user_use_item_love_icon_un_select = 2131233252;

  public static final int user_use_item_select = 2131233253;

  public static final int user_use_item_un_select = 2131233254;

  public static final int verify_abroad_photo_sample = 2131233255;

  public static final int verify_agree = 2131233256;

  public static final int verify_authoritative_edit_bg = 2131233257;

  public static final int verify_authoritative_tip = 2131233258;

  public static final int verify_company_sample = 2131233259;

  public static final int verify_company_tip = 2131233260;

  public static final int verify_cop_code_sample = 2131233261;

  public static final int verify_ding_talk_guide_arrow = 2131233262;

  public static final int verify_ding_talk_guide_step1 = 2131233263;

  public static final int verify_ding_talk_guide_step2 = 2131233264;

  public static final int verify_ed_status_failed = 2131233265;

  public static final int verify_education = 2131233266;

  public static final int verify_education_abroad_photo = 2131233267;

  public static final int verify_education_authoritative_guide_fourth = 2131233268;

  public static final int verify_education_authoritative_guide_second = 2131233269;

  public static final int verify_education_authoritative_guide_third = 2131233270;

  public static final int verify_education_authoritative_input_top = 2131233271;

  public static final int verify_education_diploma_photo_sample = 2131233272;

  public static final int verify_education_diploma_photo_sample_detail = 2131233273;

  public static final int verify_education_diploma_photo_upload = 2131233274;

  public static final int verify_education_identity_card = 2131233275;

  public static final int verify_education_type_go = 2131233276;

  public static final int verify_fail_send_like_center_bg = 2131233277;

  public static final int verify_fail_send_like_center_tip = 2131233278;

  public static final int verify_help_heart = 2131233279;

  public static final int verify_help_title = 2131233280;

  public static final int verify_identity_card_sample = 2131233281;

  public static final int verify_input_tip = 2131233282;

  public static final int verify_introduction_company_tip = 2131233283;

  public static final int verify_introduction_education_tip = 2131233284;

  public static final int verify_introduction_fill_education_tip = 2131233285;

  public static final int verify_introduction_tip = 2131233286;

  public static final int verify_marriage_forbidden = 2131233287;

  public static final int verify_mine_account_fans = 2131233288;

  public static final int verify_mine_account_icon = 2131233289;

  public static final int verify_mine_company = 2131233290;

  public static final int verify_mine_name = 2131233291;

  public static final int verify_mine_state_doing = 2131233292;

  public static final int verify_mine_state_done = 2131233293;

  public static final int verify_mine_state_fail = 2131233294;

  public static final int verify_mine_state_go = 2131233295;

  public static final int verify_name_error_go = 2131233296;

  public static final int verify_name_submit_tip_icon = 2131233297;

  public static final int verify_name_succeed_tip = 2131233298;

  public static final int verify_name_wrong_gender_tip = 2131233299;

  public static final int verify_progress_complete = 2131233300;

  public static final int verify_progress_uncompleted = 2131233301;

  public static final int verify_progress_unknown = 2131233302;

  public static final int verify_social_example_female = 2131233320;

  public static final int verify_social_example_male = 2131233321;

  public static final int verify_social_fans_example = 2131233322;

  public static final int verify_status_doing = 2131233324;

  public static final int verify_status_empty = 2131233325;

  public static final int verify_status_empty_other = 2131233326;

  public static final int verify_status_failed = 2131233327;

  public static final int verify_status_failed_me_go = 2131233328;

  public static final int verify_submit_help = 2131233329;

  public static final int verify_submit_tip = 2131233330;

  public static final int verify_top_icon = 2131233331;

  public static final int verify_un_agree = 2131233332;

  public static final int vip_2_normal_header = 2131233333;

  public static final int vip_black_expired_tip_bg = 2131233334;

  public static final int vip_black_expired_tip_center = 2131233335;

  /**
   * The sticker suffixes shown are 1, 2, 3 and 6 to 12, each with a plain form and an _un form.
   * Sorting puts them in an interleaved order: vip_black_sticker_1 is 2131233336,
   * vip_black_sticker_10 is 2131233337, and vip_black_sticker_1_un is 2131233343. Neither the _un
   * form nor the next sticker is the plain value plus one in general. Selecting a sticker and its
   * _un partner requires naming both fields.
   */
  public static final int vip_black_sticker_1 = 2131233336;

  public static final int vip_black_sticker_10 = 2131233337;

  public static final int vip_black_sticker_10_un = 2131233338;

  public static final int vip_black_sticker_11 = 2131233339;

  public static final int vip_black_sticker_11_un = 2131233340;

  public static final int vip_black_sticker_12 = 2131233341;

  public static final int vip_black_sticker_12_un = 2131233342;

  /**
   * vip_black_sticker_1_un sorts after the 12 entries because "_1_un" compares greater than
   * "_12_un" character by character. That is why it is 2131233343 rather than the value next to
   * vip_black_sticker_1.
   */
  public static final int vip_black_sticker_1_un = 2131233343;

  public static final int vip_black_sticker_2 = 2131233344;

  public static final int vip_black_sticker_2_un = 2131233345;

  public static final int vip_black_sticker_3 = 2131233346;

  public static final int vip_black_sticker_3_un = 2131233347;

  public static final int vip_black_sticker_6 = 2131233348;

  public static final int vip_black_sticker_6_un = 2131233349;

  public static final int vip_black_sticker_7 = 2131233350;

  public static final int vip_black_sticker_7_un = 2131233351;

  public static final int vip_black_sticker_8 = 2131233352;

  public static final int vip_black_sticker_8_un = 2131233353;

  public static final int vip_black_sticker_9 = 2131233354;

  public static final int vip_black_sticker_9_un = 2131233355;

  public static final int vip_black_sticker_mask = 2131233356;

  public static final int vip_black_sticker_photo_female_1 = 2131233357;

  public static final int vip_black_sticker_photo_female_2 = 2131233358;

  public static final int vip_black_sticker_photo_female_3 = 2131233359;

  public static final int vip_black_sticker_photo_female_4 = 2131233360;

  public static final int vip_black_sticker_photo_female_5 = 2131233361;

  public static final int vip_black_sticker_photo_female_6 = 2131233362;

  public static final int vip_black_sticker_photo_female_7 = 2131233363;

  public static final int vip_black_sticker_photo_male_1 = 2131233364;

  public static final int vip_black_sticker_photo_male_2 = 2131233365;

  public static final int vip_black_sticker_photo_male_3 = 2131233366;

  public static final int vip_black_sticker_photo_male_4 = 2131233367;

  public static final int vip_black_sticker_photo_male_5 = 2131233368;

  public static final int vip_black_sticker_photo_male_6 = 2131233369;

  public static final int vip_black_sticker_select_none = 2131233370;

  public static final int vip_discount_check = 2131233371;

  public static final int vip_discount_icon = 2131233372;

  public static final int vip_expired_tip_bg = 2131233373;

  public static final int vip_expired_tip_center = 2131233374;

  public static final int vip_manual_black_image_explore_female = 2131233375;

  public static final int vip_manual_black_image_explore_male = 2131233376;

  public static final int vip_manual_black_image_exposure_1 = 2131233377;

  public static final int vip_manual_black_image_exposure_female = 2131233378;

  public static final int vip_manual_black_image_exposure_male = 2131233379;

  public static final int vip_manual_black_image_flash = 2131233380;

  public static final int vip_manual_black_image_highest_filter = 2131233381;

  public static final int vip_manual_black_image_liked_me_1 = 2131233382;

  public static final int vip_manual_black_image_liked_me_female = 2131233383;

  public static final int vip_manual_black_image_liked_me_male = 2131233384;

  public static final int vip_manual_black_image_location = 2131233385;

  public static final int vip_manual_black_image_look_online_female = 2131233386;

  public static final int vip_manual_black_image_look_online_male = 2131233387;

  public static final int vip_manual_black_image_one = 2131233388;

  public static final int vip_manual_black_image_privacy_1 = 2131233389;

  public static final int vip_manual_black_image_remind_female = 2131233390;

  public static final int vip_manual_black_image_remind_male = 2131233391;

  public static final int vip_manual_black_image_renew_active_female = 2131233392;

  public static final int vip_manual_black_image_renew_active_male = 2131233393;

  public static final int vip_manual_black_image_revoke_pass_female = 2131233394;

  public static final int vip_manual_black_image_revoke_pass_male = 2131233395;

  public static final int vip_manual_black_image_sticker_1 = 2131233396;

  public static final int vip_manual_black_image_super_everyday_1 = 2131233397;

  public static final int vip_manual_black_image_super_everyday_female = 2131233398;

  public static final int vip_manual_black_image_super_everyday_male = 2131233399;

  public static final int vip_manual_black_image_super_message_female = 2131233400;

  public static final int vip_manual_black_image_super_message_male = 2131233401;

  public static final int vip_manual_black_privilege_exposure = 2131233402;

  public static final int vip_manual_black_privilege_highest_filter = 2131233403;

  public static final int vip_manual_black_privilege_liked_me = 2131233404;

  public static final int vip_manual_black_privilege_look_online = 2131233405;

  public static final int vip_manual_black_privilege_renew_active = 2131233406;

  public static final int vip_manual_black_privilege_sticker = 2131233407;

  public static final int vip_manual_black_privilege_super_message = 2131233408;

  public static final int vip_manual_black_privilege_vip = 2131233409;

  public static final int vip_manual_black_privilege_vip_help = 2131233410;

  public static final int vip_manual_black_top_bg = 2131233411;

  public static final int vip_manual_help_black = 2131233412;

  public static final int vip_manual_help_vip = 2131233413;

  public static final int vip_manual_image_explore_female = 2131233414;

  public static final int vip_manual_image_explore_male = 2131233415;

  public static final int vip_manual_image_exposure_1 = 2131233416;

  public static final int vip_manual_image_exposure_female = 2131233417;

  public static final int vip_manual_image_exposure_male = 2131233418;

  public static final int vip_manual_image_flash = 2131233419;

  public static final int vip_manual_image_highest_filter = 2131233420;

  public static final int vip_manual_image_location = 2131233421;

  public static final int vip_manual_image_remind_female = 2131233422;

  public static final int vip_manual_image_remind_male = 2131233423;

  public static final int vip_manual_image_renew_active_female = 2131233424;

  public static final int vip_manual_image_renew_active_male = 2131233425;

  public static final int vip_manual_image_revoke_pass_female = 2131233426;

  public static final int vip_manual_image_revoke_pass_male = 2131233427;

  public static final int vip_manual_image_super_everyday_1 = 2131233428;

  public static final int vip_manual_image_super_everyday_female = 2131233429;

  public static final int vip_manual_image_super_everyday_male = 2131233430;

  public static final int vip_manual_privilege_explore = 2131233431;

  public static final int vip_manual_privilege_exposure = 2131233432;

  public static final int vip_manual_privilege_fly = 2131233433;

  public static final int vip_manual_privilege_heighest_filter = 2131233434;

  public static final int vip_manual_privilege_location = 2131233435;

  public static final int vip_manual_privilege_privacy = 2131233436;

  public static final int vip_manual_privilege_remind = 2131233437;

  public static final int vip_manual_privilege_revoke_pass = 2131233438;

  public static final int vip_manual_privilege_super_everyday = 2131233439;

  public static final int vip_manual_top_bg = 2131233440;

  public static final int vip_pay_privacy_test = 2131233441;

  public static final int vip_pay_window_agree_start = 2131233442;

  public static final int vip_pay_window_agree_start_selected = 2131233443;

  public static final int vip_pay_window_line = 2131233444;

  public static final int vip_privilege_black_header_test = 2131233445;

  public static final int vip_privilege_black_header_test_tip = 2131233446;

  public static final int vip_privilege_header_data_black = 2131233447;

  public static final int vip_privilege_header_data_vip_test = 2131233448;

  public static final int vip_privilege_header_test = 2131233449;

  public static final int vip_privilege_header_test_tip = 2131233450;

  public static final int vip_privilege_week_report_test = 2131233451;

  public static final int vip_right_arrow = 2131233452;

  public static final int vip_shape_unlock_btn_bg = 2131233470;

  public static final int visitor_window_flash_top = 2131233474;

  public static final int visitor_window_like_top = 2131233475;

  public static final int watermark_small = 2131233476;

  /**
   * The weather suffixes are three-digit numbers grouped by hundreds, with jumps between groups,
   * while the IDs step by one regardless. weather_104 is 2131233481 and weather_200 is 2131233482.
   * A numeric code cannot become an ID by subtracting 100 and adding to weather_100; each code
   * needs its own mapping to a field. The shown suffixes include 399, 499, 900, 901 and 999, and
   * omit some numbers such as 505 and 506.
   */
  public static final int weather_100 = 2131233477;

  public static final int weather_101 = 2131233478;

  public static final int weather_102 = 2131233479;

  public static final int weather_103 = 2131233480;

  public static final int weather_104 = 2131233481;

  public static final int weather_200 = 2131233482;

  public static final int weather_201 = 2131233483;

  public static final int weather_202 = 2131233484;

  public static final int weather_203 = 2131233485;

  public static final int weather_204 = 2131233486;

  public static final int weather_205 = 2131233487;

  public static final int weather_206 = 2131233488;

  public static final int weather_207 = 2131233489;

  public static final int weather_208 = 2131233490;

  public static final int weather_209 = 2131233491;

  public static final int weather_210 = 2131233492;

  public static final int weather_211 = 2131233493;

  public static final int weather_212 = 2131233494;

  public static final int weather_213 = 2131233495;

  public static final int weather_300 = 2131233496;

  public static final int weather_301 = 2131233497;

  public static final int weather_302 = 2131233498;

  public static final int weather_303 = 2131233499;

  public static final int weather_304 = 2131233500;

  public static final int weather_305 = 2131233501;

  public static final int weather_306 = 2131233502;

  public static final int weather_307 = 2131233503;

  public static final int weather_308 = 2131233504;

  public static final int weather_309 = 2131233505;

  public static final int weather_310 = 2131233506;

  public static final int weather_311 = 2131233507;

  public static final int weather_312 = 2131233508;

  public static final int weather_313 = 2131233509;

  public static final int weather_314 = 2131233510;

  public static final int weather_315 = 2131233511;

  public static final int weather_316 = 2131233512;

  public static final int weather_317 = 2131233513;

  public static final int weather_318 = 2131233514;

  public static final int weather_399 = 2131233515;

  public static final int weather_400 = 2131233516;

  public static final int weather_401 = 2131233517;

  public static final int weather_402 = 2131233518;

  public static final int weather_403 = 2131233519;

  public static final int weather_404 = 2131233520;

  public static final int weather_405 = 2131233521;

  public static final int weather_406 = 2131233522;

  public static final int weather_407 = 2131233523;

  public static final int weather_408 = 2131233524;

  public static final int weather_409 = 2131233525;

  public static final int weather_410 = 2131233526;

  public static final int weather_499 = 2131233527;

  public static final int weather_500 = 2131233528;

  public static final int weather_501 = 2131233529;

  public static final int weather_502 = 2131233530;

  public static final int weather_503 = 2131233531;

  public static final int weather_504 = 2131233532;

  /**
   * Here the suffix jumps from 504 to 507 while the ID steps by one, from 2131233532 to
   * 2131233533.
   */
  public static final int weather_507 = 2131233533;

  public static final int weather_508 = 2131233534;

  public static final int weather_509 = 2131233535;

  public static final int weather_510 = 2131233536;

  public static final int weather_511 = 2131233537;

  public static final int weather_512 = 2131233538;

  public static final int weather_513 = 2131233539;

  public static final int weather_514 = 2131233540;

  public static final int weather_515 = 2131233541;

  public static final int weather_900 = 2131233542;

  public static final int weather_901 = 2131233543;

  /**
   * weather_999 is 2131233544, and the next field, white_arrow_right, is 2131233547, so the
   * weather block does not run straight into the following names.
   */
  public static final int weather_999 = 2131233544;

  public static final int white_arrow_right = 2131233547;

  public static final int white_mine_help_icon = 2131233548;

  public static final int window_be_liked = 2131233549;

  public static final int window_gray_close = 2131233550;

  public static final int window_hide = 2131233551;

  public static final int window_hide_mode = 2131233552;

  public static final int window_permission_notification_select = 2131233553;

  /**
   * The last constant, 2131233554, is the largest value in the class. The values therefore span
   * from 2131230727 to 2131233554, a range of 2827, which holds far fewer fields than that.
   */
  public static final int window_privacy_avatar_cover_test = 2131233554;

  /**
   * A private constructor with an empty body blocks instantiation from outside the class. All
   * access goes through the static fields, which need no instance and, as compile-time constants,
   * can also appear in switch case labels.
   */
  private R$drawable() {
  }
}
