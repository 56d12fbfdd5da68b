/*
 * Declares a final class of public static final int constants whose values start at 0x7f1103f5 and
 * rise by exactly one per field, in declaration order, to 0x7f110563. That gives 367 distinct
 * values with no gaps. There are no methods and no instance state, so no call order is involved.
 * Each initializer is a constant expression, so every field is a compile-time constant: a class
 * that reads one takes in the number itself at its own compile time. Fields sharing a name prefix
 * always sit in one unbroken run of values.
 */
package com.zendator.galnoto;

/**
 * Being final, the class cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, but every member is static and an instance carries nothing. Because the
 * fields are compile-time constants, they may serve as switch case labels. A switch naming two of
 * them compiles only while their values stay distinct, which the one-step sequence guarantees. If
 * a value here changes, a class that uses it keeps the old number until that class is itself
 * recompiled.
 */
public final class R$string {
        /**
         * The first value, 0x7f1103f5, is 2131821557 in decimal, below Integer.MAX_VALUE
         * (2147483647). The largest value, 0x7f110563 (2131821923), is also below that limit, so
         * every value here is a positive int. Signed comparison of any two of these values
         * therefore matches their declaration order. The 32 ixlavo_ fields that open the class
         * take 0x7f1103f5 through 0x7f110414.
         */
        public static final int ixlavo_recommend_empty_liked_title=0x7f1103f5;
        public static final int ixlavo_recommend_empty_need_profile_button=0x7f1103f6;
        public static final int ixlavo_recommend_empty_need_profile_desc=0x7f1103f7;
        public static final int ixlavo_recommend_empty_need_profile_title=0x7f1103f8;
        public static final int ixlavo_recommend_empty_need_team_button=0x7f1103f9;
        public static final int ixlavo_recommend_empty_need_team_desc=0x7f1103fa;
        public static final int ixlavo_recommend_empty_need_team_title=0x7f1103fb;
        public static final int ixlavo_recommend_empty_no_recommend_desc=0x7f1103fc;
        public static final int ixlavo_recommend_empty_no_recommend_title=0x7f1103fd;
        public static final int ixlavo_recommend_empty_preview_button=0x7f1103fe;
        public static final int ixlavo_recommend_empty_preview_desc=0x7f1103ff;
        /**
         * The step to the next field is plain integer addition, so the low digits carry. For
         * example, 0x7f1103ff + 1 gives 0x7f110400, not a value with a repeated digit pattern. The
         * sequence therefore stays gap-free across the carry.
         */
        public static final int ixlavo_recommend_empty_preview_title=0x7f110400;
        public static final int ixlavo_recommend_empty_preview_update_time=0x7f110401;
        public static final int ixlavo_recommend_empty_update_prefix=0x7f110402;
        public static final int ixlavo_recommend_empty_update_suffix=0x7f110403;
        public static final int ixlavo_recommend_feedback=0x7f110404;
        public static final int ixlavo_recommend_member_profile_tab=0x7f110405;
        public static final int ixlavo_recommend_pending_profile_banner_button=0x7f110406;
        public static final int ixlavo_recommend_pending_profile_banner_desc=0x7f110407;
        public static final int ixlavo_recommend_pending_profile_banner_title=0x7f110408;
        public static final int ixlavo_recommend_play_guide_banner_desc=0x7f110409;
        public static final int ixlavo_recommend_play_guide_banner_title=0x7f11040a;
        public static final int ixlavo_recommend_swipe_failed=0x7f11040b;
        public static final int ixlavo_recommend_switch_profile=0x7f11040c;
        public static final int ixlavo_team_profile_invalid=0x7f11040d;
        public static final int ixlavo_team_profile_title=0x7f11040e;
        /**
         * Numbered names and numeric values differ. Each feature index here owns two consecutive
         * values, desc then title, so feature 1 spans 0x7f11040f and 0x7f110410 and feature 3 ends
         * at 0x7f110414.
         */
        public static final int ixlavo_what_is_feature_1_desc=0x7f11040f;
        public static final int ixlavo_what_is_feature_1_title=0x7f110410;
        public static final int ixlavo_what_is_feature_2_desc=0x7f110411;
        public static final int ixlavo_what_is_feature_2_title=0x7f110412;
        public static final int ixlavo_what_is_feature_3_desc=0x7f110413;
        public static final int ixlavo_what_is_feature_3_title=0x7f110414;
        /**
         * The edit_ run begins at 0x7f110415, exactly one past the last ixlavo_ value 0x7f110414.
         * A change of prefix leaves no hole in the numbering. This holds at every prefix boundary
         * in the class.
         */
        public static final int edit_certify_edit_photo_desc=0x7f110415;
        public static final int edit_certify_edit_photo_title=0x7f110416;
        /**
         * The numbered suffixes are not themselves contiguous: _1, _3 and _4 appear with no _2.
         * Their values are still consecutive (0x7f110417, 0x7f110418, 0x7f110419), so a suffix
         * number cannot be turned into a value by adding it to a base.
         */
        public static final int edit_certify_edit_photo_title_1=0x7f110417;
        public static final int edit_certify_edit_photo_title_3=0x7f110418;
        public static final int edit_certify_edit_photo_title_4=0x7f110419;
        public static final int edit_certify_edit_photo_title_default=0x7f11041a;
        public static final int edit_certify_fail_text=0x7f11041b;
        public static final int edit_certify_photo_action_text=0x7f11041c;
        public static final int edit_certify_success_text=0x7f11041d;
        public static final int edit_certify_unknow_text=0x7f11041e;
        public static final int edit_info_meet_subtitle=0x7f11041f;
        public static final int edit_info_meet_title=0x7f110420;
        public static final int edit_info_opt_num_guide=0x7f110421;
        public static final int edit_info_photo_cache_title=0x7f110422;
        public static final int edit_info_photo_change_dialog_title=0x7f110423;
        public static final int edit_info_photo_change_dialog_title_short=0x7f110424;
        public static final int edit_info_photo_change_one=0x7f110425;
        public static final int edit_info_profile_optimize_action=0x7f110426;
        public static final int edit_info_profile_optimize_desc=0x7f110427;
        public static final int edit_info_profile_optimize_title=0x7f110428;
        public static final int edit_live_photo_tip=0x7f110429;
        public static final int edit_text=0x7f11042a;
        public static final int enter_text=0x7f11042b;
        public static final int error_forbidden=0x7f11042c;
        public static final int error_icon_content_description=0x7f11042d;
        /**
         * The seven exchange_super_ fields hold 0x7f11042e through 0x7f110434. That is 0x434 −
         * 0x42e + 1 = 7, one value per field.
         */
        public static final int exchange_super_can_super=0x7f11042e;
        public static final int exchange_super_desc_no_invite=0x7f11042f;
        public static final int exchange_super_guide_text=0x7f110430;
        public static final int exchange_super_like=0x7f110431;
        public static final int exchange_super_share=0x7f110432;
        public static final int exchange_super_super_num=0x7f110433;
        public static final int exchange_super_view_month=0x7f110434;
        public static final int exclusive_match_consultant_dialog_action=0x7f110435;
        public static final int exclusive_match_consultant_dialog_close_description=0x7f110436;
        public static final int exclusive_match_consultant_dialog_title=0x7f110437;
        public static final int exit_text=0x7f110438;
        /**
         * The 54 exo_ fields form one block, 0x7f110439 through 0x7f11046e, since 0x46e − 0x439 +
         * 1 = 54. Adding a field with another prefix in the middle of this run, or renumbering it,
         * would break the rule that a shared prefix maps to one contiguous range.
         */
        public static final int exo_controls_cc_disabled_description=0x7f110439;
        public static final int exo_controls_cc_enabled_description=0x7f11043a;
        public static final int exo_controls_custom_playback_speed=0x7f11043b;
        public static final int exo_controls_fastforward_description=0x7f11043c;
        public static final int exo_controls_fullscreen_enter_description=0x7f11043d;
        public static final int exo_controls_fullscreen_exit_description=0x7f11043e;
        public static final int exo_controls_hide=0x7f11043f;
        public static final int exo_controls_next_description=0x7f110440;
        public static final int exo_controls_overflow_hide_description=0x7f110441;
        public static final int exo_controls_overflow_show_description=0x7f110442;
        public static final int exo_controls_pause_description=0x7f110443;
        public static final int exo_controls_play_description=0x7f110444;
        public static final int exo_controls_playback_speed=0x7f110445;
        public static final int exo_controls_playback_speed_normal=0x7f110446;
        public static final int exo_controls_previous_description=0x7f110447;
        public static final int exo_controls_repeat_all_description=0x7f110448;
        public static final int exo_controls_repeat_off_description=0x7f110449;
        public static final int exo_controls_repeat_one_description=0x7f11044a;
        public static final int exo_controls_rewind_description=0x7f11044b;
        public static final int exo_controls_seek_bar_description=0x7f11044c;
        public static final int exo_controls_settings_description=0x7f11044d;
        public static final int exo_controls_show=0x7f11044e;
        public static final int exo_controls_shuffle_off_description=0x7f11044f;
        public static final int exo_controls_shuffle_on_description=0x7f110450;
        public static final int exo_controls_stop_description=0x7f110451;
        public static final int exo_controls_time_placeholder=0x7f110452;
        public static final int exo_controls_vr_description=0x7f110453;
        /**
         * The nine exo_download_ fields occupy 0x7f110454 through 0x7f11045c inside the larger
         * exo_ block. The single exo_item_list value 0x7f11045d separates them from the exo_track_
         * fields.
         */
        public static final int exo_download_completed=0x7f110454;
        public static final int exo_download_description=0x7f110455;
        public static final int exo_download_downloading=0x7f110456;
        public static final int exo_download_failed=0x7f110457;
        public static final int exo_download_notification_channel_name=0x7f110458;
        public static final int exo_download_paused=0x7f110459;
        public static final int exo_download_paused_for_network=0x7f11045a;
        public static final int exo_download_paused_for_wifi=0x7f11045b;
        public static final int exo_download_removing=0x7f11045c;
        public static final int exo_item_list=0x7f11045d;
        /**
         * The 17 exo_track_ fields run from 0x7f11045e to 0x7f11046e, which is 0x46e − 0x45e + 1 =
         * 17. They close the exo_ block.
         */
        public static final int exo_track_bitrate=0x7f11045e;
        public static final int exo_track_mono=0x7f11045f;
        public static final int exo_track_resolution=0x7f110460;
        public static final int exo_track_role_alternate=0x7f110461;
        public static final int exo_track_role_closed_captions=0x7f110462;
        public static final int exo_track_role_commentary=0x7f110463;
        public static final int exo_track_role_supplementary=0x7f110464;
        public static final int exo_track_selection_auto=0x7f110465;
        public static final int exo_track_selection_none=0x7f110466;
        public static final int exo_track_selection_title_audio=0x7f110467;
        public static final int exo_track_selection_title_text=0x7f110468;
        public static final int exo_track_selection_title_video=0x7f110469;
        public static final int exo_track_stereo=0x7f11046a;
        public static final int exo_track_surround=0x7f11046b;
        public static final int exo_track_surround_5_point_1=0x7f11046c;
        public static final int exo_track_surround_7_point_1=0x7f11046d;
        public static final int exo_track_unknown=0x7f11046e;
        public static final int expected_life_quest_title=0x7f11046f;
        public static final int expired=0x7f110470;
        /**
         * The 18 explore_today_ fields take 0x7f110471 through 0x7f110482. The _female and _male
         * variants that follow _title_specific sit on adjacent values 0x7f11047f and 0x7f110480.
         */
        public static final int explore_today_pay_vip_desc=0x7f110471;
        public static final int explore_today_purchase_legacy_pay=0x7f110472;
        public static final int explore_today_purchase_legacy_price_desc=0x7f110473;
        public static final int explore_today_purchase_legacy_subtitle=0x7f110474;
        public static final int explore_today_purchase_legacy_title=0x7f110475;
        public static final int explore_today_purchase_legacy_vip_title=0x7f110476;
        public static final int explore_today_purchase_pay_general=0x7f110477;
        public static final int explore_today_purchase_pay_specific=0x7f110478;
        public static final int explore_today_purchase_price=0x7f110479;
        public static final int explore_today_purchase_price_desc=0x7f11047a;
        public static final int explore_today_purchase_subtitle_countdown_after=0x7f11047b;
        public static final int explore_today_purchase_subtitle_countdown_before=0x7f11047c;
        public static final int explore_today_purchase_subtitle_general=0x7f11047d;
        public static final int explore_today_purchase_title_general=0x7f11047e;
        public static final int explore_today_purchase_title_specific_female=0x7f11047f;
        public static final int explore_today_purchase_title_specific_male=0x7f110480;
        public static final int explore_today_purchase_vip_desc=0x7f110481;
        public static final int explore_today_purchase_vip_title=0x7f110482;
        public static final int exposed_dropdown_menu_content_description=0x7f110483;
        /**
         * The four exposure_purchase_ fields hold 0x7f110484 to 0x7f110487. The group is preceded
         * by exposed_dropdown_menu_content_description at 0x7f110483, which has a different prefix
         * even though the spellings start alike.
         */
        public static final int exposure_purchase_duration=0x7f110484;
        public static final int exposure_purchase_help=0x7f110485;
        public static final int exposure_purchase_price=0x7f110486;
        public static final int exposure_purchase_unit=0x7f110487;
        public static final int fab_transformation_scrim_behavior=0x7f110488;
        public static final int fab_transformation_sheet_behavior=0x7f110489;
        public static final int face_unlock_record=0x7f11048a;
        public static final int fake_location_confirm_tip_344=0x7f11048b;
        public static final int fake_location_confirm_tip_first=0x7f11048c;
        public static final int fake_location_confirm_tip_keep=0x7f11048d;
        public static final int fake_location_confirm_title_no_vip=0x7f11048e;
        public static final int fake_location_sure=0x7f11048f;
        public static final int family_quest_title=0x7f110490;
        public static final int fcm_fallback_notification_channel_label=0x7f110491;
        public static final int featured_entry_subtitle=0x7f110492;
        public static final int featured_entry_tab_title=0x7f110493;
        public static final int featured_entry_title=0x7f110494;
        public static final int feedback_content_hint=0x7f110495;
        public static final int feedback_content_image_tip=0x7f110496;
        public static final int feedback_content_title=0x7f110497;
        public static final int feedback_help_get_it=0x7f110498;
        public static final int feedback_help_header=0x7f110499;
        public static final int feedback_succeed=0x7f11049a;
        public static final int female_text=0x7f11049b;
        /**
         * The 39 fill_info_ fields run from 0x7f11049c to 0x7f1104c2, the longest prefix run after
         * exo_. Their female and male hint triples each take three consecutive values, for example
         * 0x7f1104a1 to 0x7f1104a3 for the first triple.
         */
        public static final int fill_info_bottom_btn=0x7f11049c;
        public static final int fill_info_bottom_daily=0x7f11049d;
        public static final int fill_info_bottom_female_title=0x7f11049e;
        public static final int fill_info_bottom_male_title=0x7f11049f;
        public static final int fill_info_bottom_wish=0x7f1104a0;
        public static final int fill_info_daily_female_hint1=0x7f1104a1;
        public static final int fill_info_daily_female_hint2=0x7f1104a2;
        public static final int fill_info_daily_female_hint3=0x7f1104a3;
        public static final int fill_info_daily_male_hint1=0x7f1104a4;
        public static final int fill_info_daily_male_hint2=0x7f1104a5;
        public static final int fill_info_daily_male_hint3=0x7f1104a6;
        public static final int fill_info_daily_subtitle=0x7f1104a7;
        public static final int fill_info_daily_title=0x7f1104a8;
        public static final int fill_info_edit_own_daily_title=0x7f1104a9;
        public static final int fill_info_edit_own_wish_title=0x7f1104aa;
        public static final int fill_info_love_aim_title=0x7f1104ab;
        public static final int fill_info_photo_guide_desc=0x7f1104ac;
        public static final int fill_info_photo_guide_title=0x7f1104ad;
        public static final int fill_info_photo_help=0x7f1104ae;
        public static final int fill_info_photo_help_right=0x7f1104af;
        public static final int fill_info_photo_portrait_btn=0x7f1104b0;
        public static final int fill_info_photo_subtitle=0x7f1104b1;
        public static final int fill_info_photo_subtitle_2=0x7f1104b2;
        public static final int fill_info_photo_title=0x7f1104b3;
        public static final int fill_info_photo_title_2=0x7f1104b4;
        public static final int fill_info_relationship_objective_content=0x7f1104b5;
        public static final int fill_info_relationship_objective_title=0x7f1104b6;
        public static final int fill_info_relationship_subtitle=0x7f1104b7;
        /**
         * A name ending in a number, as here with _188, still gets only the next value in sequence
         * (0x7f1104b8). The number in the name has no bearing on the stored int.
         */
        public static final int fill_info_relationship_subtitle_188=0x7f1104b8;
        public static final int fill_info_relationship_title=0x7f1104b9;
        public static final int fill_info_use_title=0x7f1104ba;
        public static final int fill_info_wish_female_hint1=0x7f1104bb;
        public static final int fill_info_wish_female_hint2=0x7f1104bc;
        public static final int fill_info_wish_female_hint3=0x7f1104bd;
        public static final int fill_info_wish_male_hint1=0x7f1104be;
        public static final int fill_info_wish_male_hint2=0x7f1104bf;
        public static final int fill_info_wish_male_hint3=0x7f1104c0;
        public static final int fill_info_wish_subtitle=0x7f1104c1;
        public static final int fill_info_wish_title=0x7f1104c2;
        /**
         * The 37 flash_ fields take 0x7f1104c3 through 0x7f1104e7, computed as 0x4e7 − 0x4c3 + 1 =
         * 37.
         */
        public static final int flash_click_start=0x7f1104c3;
        public static final int flash_click_start_tip=0x7f1104c4;
        public static final int flash_dont_worry_tip=0x7f1104c5;
        public static final int flash_face_state_chat_desc=0x7f1104c6;
        public static final int flash_face_state_chat_tip=0x7f1104c7;
        public static final int flash_finding_dest=0x7f1104c8;
        public static final int flash_finding_next_dest=0x7f1104c9;
        public static final int flash_fuel_count=0x7f1104ca;
        public static final int flash_incomplete_chat_tip=0x7f1104cb;
        public static final int flash_incomplete_like_tip=0x7f1104cc;
        public static final int flash_incomplete_not_now=0x7f1104cd;
        public static final int flash_incomplete_now=0x7f1104ce;
        public static final int flash_incomplete_tip=0x7f1104cf;
        public static final int flash_like=0x7f1104d0;
        public static final int flash_like_for_timeout=0x7f1104d1;
        public static final int flash_location_tip=0x7f1104d2;
        public static final int flash_message=0x7f1104d3;
        public static final int flash_net_error=0x7f1104d4;
        public static final int flash_next=0x7f1104d5;
        public static final int flash_next_desc=0x7f1104d6;
        public static final int flash_next_go=0x7f1104d7;
        public static final int flash_no_fuel=0x7f1104d8;
        public static final int flash_no_fuel_no_vip_desc=0x7f1104d9;
        public static final int flash_not_has_photo_chat_subtext=0x7f1104da;
        public static final int flash_not_has_photo_chat_tip=0x7f1104db;
        public static final int flash_preview_info=0x7f1104dc;
        public static final int flash_retry=0x7f1104dd;
        public static final int flash_stop_confirm=0x7f1104de;
        public static final int flash_stop_confirm_giveup=0x7f1104df;
        public static final int flash_stop_confirm_goon=0x7f1104e0;
        public static final int flash_temperature=0x7f1104e1;
        public static final int flash_temperature_title=0x7f1104e2;
        public static final int flash_wait_too_long=0x7f1104e3;
        public static final int flash_wait_too_long_test=0x7f1104e4;
        public static final int flash_wait_too_long_test_desc=0x7f1104e5;
        public static final int flash_waiting=0x7f1104e6;
        public static final int flash_waiting_tip=0x7f1104e7;
        /**
         * Six fly_ fields follow at 0x7f1104e8 to 0x7f1104ed. They are followed directly by
         * for_partners_title at 0x7f1104ee.
         */
        public static final int fly_match_desc=0x7f1104e8;
        public static final int fly_match_send_btn=0x7f1104e9;
        public static final int fly_record=0x7f1104ea;
        public static final int fly_record_empty_desc=0x7f1104eb;
        public static final int fly_record_empty_title=0x7f1104ec;
        public static final int fly_record_open_vip_tip=0x7f1104ed;
        public static final int for_partners_title=0x7f1104ee;
        public static final int free_super_like_btn_tip=0x7f1104ef;
        /**
         * The 20 friend_ fields run from 0x7f1104f0 to 0x7f110503. That span includes the praise,
         * request and search names, so the range check 0x7f1104f0 ≤ value ≤ 0x7f110503 covers
         * exactly these 20 constants.
         */
        public static final int friend_commend_invite=0x7f1104f0;
        public static final int friend_commend_invite_enter=0x7f1104f1;
        public static final int friend_commend_invite_subtitle=0x7f1104f2;
        public static final int friend_commend_invite_tip=0x7f1104f3;
        public static final int friend_commend_invite_what_help=0x7f1104f4;
        public static final int friend_praise_detail_accept=0x7f1104f5;
        public static final int friend_praise_detail_impression_with_pronoun=0x7f1104f6;
        public static final int friend_praise_detail_reject=0x7f1104f7;
        public static final int friend_praise_detail_title=0x7f1104f8;
        public static final int friend_praise_pronoun_female=0x7f1104f9;
        public static final int friend_praise_pronoun_male=0x7f1104fa;
        public static final int friend_praise_pronoun_ta=0x7f1104fb;
        public static final int friend_request_accepted_pairing_success=0x7f1104fc;
        public static final int friend_search_empty_title=0x7f1104fd;
        public static final int friend_search_last_chat=0x7f1104fe;
        public static final int friend_search_load_more_retry=0x7f1104ff;
        /**
         * This is a second carry across a digit boundary: 0x7f1104ff + 1 = 0x7f110500. The
         * sequence stays unbroken through it, just as it does at 0x7f110400.
         */
        public static final int friend_search_partner_empty=0x7f110500;
        public static final int friend_search_partner_scope=0x7f110501;
        public static final int friend_search_recent=0x7f110502;
        public static final int friend_search_regular_scope=0x7f110503;
        /**
         * The gift_ fields hold 0x7f110504 through 0x7f110508, five values. The three numbered
         * products are consecutive at 0x7f110506, 0x7f110507 and 0x7f110508.
         */
        public static final int gift_card_pay_success_to_share=0x7f110504;
        public static final int gift_pay_term=0x7f110505;
        public static final int gift_product_1=0x7f110506;
        public static final int gift_product_2=0x7f110507;
        public static final int gift_product_3=0x7f110508;
        public static final int greet_crush_match_on_reply_recommend_page_only=0x7f110509;
        /**
         * The 26 group_ fields occupy 0x7f11050a through 0x7f110523, since 0x523 − 0x50a + 1 = 26.
         */
        public static final int group_ban_type_cancelled=0x7f11050a;
        public static final int group_ban_type_restricted=0x7f11050b;
        public static final int group_block_can_not_post=0x7f11050c;
        public static final int group_create_complete_title=0x7f11050d;
        public static final int group_create_content_empty=0x7f11050e;
        public static final int group_create_face_1_title=0x7f11050f;
        public static final int group_create_face_title=0x7f110510;
        public static final int group_female_only_blind_box_banner_subtitle=0x7f110511;
        public static final int group_giveup_confirm=0x7f110512;
        public static final int group_list_empty_btn=0x7f110513;
        public static final int group_list_empty_title=0x7f110514;
        public static final int group_main_help_title=0x7f110515;
        public static final int group_message_complete_title=0x7f110516;
        public static final int group_message_face_1_title=0x7f110517;
        public static final int group_message_face_title=0x7f110518;
        public static final int group_mine_create_title=0x7f110519;
        public static final int group_mine_favorite_title=0x7f11051a;
        public static final int group_mine_like_title=0x7f11051b;
        public static final int group_mine_title=0x7f11051c;
        public static final int group_own_delete=0x7f11051d;
        public static final int group_own_delete_finish=0x7f11051e;
        public static final int group_post_text=0x7f11051f;
        public static final int group_report_again=0x7f110520;
        public static final int group_search_empty_title=0x7f110521;
        public static final int group_search_title=0x7f110522;
        public static final int group_search_word_hint=0x7f110523;
        /**
         * The 12 guide_for_new_ fields span 0x7f110524 to 0x7f11052f. The index in each name does
         * not predict the value: index 3 alone owns seven of the twelve, from 0x7f110529 onward.
         */
        public static final int guide_for_new_0_desc=0x7f110524;
        public static final int guide_for_new_0_title=0x7f110525;
        public static final int guide_for_new_1_desc=0x7f110526;
        public static final int guide_for_new_1_title=0x7f110527;
        public static final int guide_for_new_2_desc=0x7f110528;
        public static final int guide_for_new_2_title=0x7f110529;
        public static final int guide_for_new_3_action_1=0x7f11052a;
        public static final int guide_for_new_3_action_2=0x7f11052b;
        public static final int guide_for_new_3_desc_1=0x7f11052c;
        public static final int guide_for_new_3_desc_2=0x7f11052d;
        public static final int guide_for_new_3_desc_3=0x7f11052e;
        public static final int guide_for_new_3_title=0x7f11052f;
        public static final int have_not_for_now=0x7f110530;
        public static final int he=0x7f110531;
        public static final int hide_bottom_view_on_scroll_behavior=0x7f110532;
        public static final int hide_marriage_info_toast=0x7f110533;
        public static final int hide_not_friend_desc=0x7f110534;
        public static final int hide_not_friend_post=0x7f110535;
        public static final int hide_not_friend_title=0x7f110536;
        /**
         * The nine hide_reason_ fields take 0x7f110537 through 0x7f11053f. Of the two find_love
         * variants, _other holds the lower value 0x7f11053b, so values follow declaration order
         * rather than alphabetical order of the names.
         */
        public static final int hide_reason_action_dissatisfied=0x7f110537;
        public static final int hide_reason_busy=0x7f110538;
        public static final int hide_reason_desc=0x7f110539;
        public static final int hide_reason_few_response=0x7f11053a;
        public static final int hide_reason_find_love_other=0x7f11053b;
        public static final int hide_reason_find_love_galnoto=0x7f11053c;
        public static final int hide_reason_hide_friend=0x7f11053d;
        public static final int hide_reason_input=0x7f11053e;
        public static final int hide_reason_title=0x7f11053f;
        /**
         * The seven hms_ fields occupy 0x7f110540 to 0x7f110546.
         */
        public static final int hms_apk_not_installed_hints=0x7f110540;
        public static final int hms_bindfaildlg_message=0x7f110541;
        public static final int hms_bindfaildlg_title=0x7f110542;
        public static final int hms_confirm=0x7f110543;
        public static final int hms_is_spoof=0x7f110544;
        public static final int hms_push_channel=0x7f110545;
        public static final int hms_spoof_hints=0x7f110546;
        public static final int i_know=0x7f110547;
        public static final int icon_content_description=0x7f110548;
        public static final int ideal_duplicate_toast=0x7f110549;
        public static final int ideal_quest_title=0x7f11054a;
        /**
         * The ten identification_ fields run from 0x7f11054b to 0x7f110554.
         */
        public static final int identification_age_desc=0x7f11054b;
        public static final int identification_edu=0x7f11054c;
        public static final int identification_edu_desc=0x7f11054d;
        public static final int identification_edu_desc_1=0x7f11054e;
        public static final int identification_edu_desc_2=0x7f11054f;
        public static final int identification_edu_job=0x7f110550;
        public static final int identification_job=0x7f110551;
        public static final int identification_job_desc=0x7f110552;
        public static final int identification_job_desc_1=0x7f110553;
        public static final int identification_real_name=0x7f110554;
        public static final int important_window_send_now=0x7f110555;
        public static final int important_window_super_like_desc=0x7f110556;
        public static final int important_window_super_like_title=0x7f110557;
        public static final int important_window_view_profile=0x7f110558;
        public static final int in_progress=0x7f110559;
        public static final int income_privacy=0x7f11055a;
        public static final int indeterminate=0x7f11055b;
        public static final int input_word_hint_text=0x7f11055c;
        public static final int invite_certify=0x7f11055d;
        public static final int item_view_role_description=0x7f11055e;
        public static final int kefu_copy_success=0x7f11055f;
        /**
         * The three known fields sit on consecutive values 0x7f110560, 0x7f110561 and 0x7f110562,
         * so the _1 and _staff forms are separate constants, not aliases of the plain name.
         */
        public static final int known=0x7f110560;
        public static final int known_1=0x7f110561;
        public static final int known_staff=0x7f110562;
        /**
         * The last value equals the first plus 366 (0x7f1103f5 + 0x16e = 0x7f110563). Together
         * with the one-step rule, this confirms there are 367 fields with no repeated or skipped
         * number.
         */
        public static final int like=0x7f110563;
    }
