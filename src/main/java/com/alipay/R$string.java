/*
 * Generated string resource IDs for dtf_ permission prompts, message boxes and exit dialogs. Each
 * value is a key, not text. Resources.getString or Context.getString returns the text for the
 * current locale, so wording changes belong in the string resources, not in these constants.
 */
package com.alipay;

public final class R$string {
  private R$string() {
  }

  /**
   * The audio and camera permission hints form a pair that matches dtf_permission_audio and
   * dtf_permission_camera below.
   */
  public static final int dtf_audio_permission_open_hint = 0x7f1102c3;

  public static final int dtf_camera_permission_open_hint = 0x7f1102cc;

  public static final int dtf_face_message_box_title_failed = 0x7f1102d1;

  public static final int dtf_face_processing = 0x7f1102d6;

  public static final int dtf_message_box_btn_cancel_tip = 0x7f1102de;

  public static final int dtf_message_box_btn_confirm = 0x7f1102df;

  public static final int dtf_message_box_btn_exit = 0x7f1102e0;

  public static final int dtf_message_box_btn_i_know = 0x7f1102e1;

  public static final int dtf_message_box_btn_ok_tip = 0x7f1102e2;

  public static final int dtf_message_box_message_exit_tip = 0x7f1102e7;

  public static final int dtf_message_box_message_network = 0x7f1102e8;

  public static final int dtf_message_box_message_not_support = 0x7f1102e9;

  /**
   * Message box titles pair with messages by suffix: network, not_support and exit_tip each have
   * one title ID and one message ID.
   */
  public static final int dtf_message_box_title_exit_tip = 0x7f1102f2;

  public static final int dtf_message_box_title_network = 0x7f1102f3;

  public static final int dtf_message_box_title_not_support = 0x7f1102f4;

  /**
   * Although it is named as a download URL, it is read like any other string resource, by its ID.
   */
  public static final int dtf_multi_lan_download_url = 0x7f1102fb;

  public static final int dtf_permission_audio = 0x7f11034b;

  public static final int dtf_permission_camera = 0x7f11034c;

  public static final int dtf_permission_content = 0x7f11034d;

  public static final int dtf_permission_screen_record = 0x7f11034e;

  public static final int dtf_permission_sdk_name = 0x7f11034f;

  public static final int dtf_permission_setting = 0x7f110350;

  public static final int dtf_permission_setting_refuse = 0x7f110351;

  public static final int dtf_permission_title = 0x7f110352;

  public static final int dtf_permission_warm_tip = 0x7f110353;

  /**
   * The four dtf_wish_dlg_exit* strings form one set for an exit dialog.
   */
  public static final int dtf_wish_dlg_exit = 0x7f110360;

  public static final int dtf_wish_dlg_exit_cancel = 0x7f110361;

  public static final int dtf_wish_dlg_exit_msg = 0x7f110362;

  public static final int dtf_wish_dlg_exit_title = 0x7f110363;

  public static final int dtf_wish_message_box_message_permission_not_granted = 0x7f11036e;

  public static final int dtf_wish_message_box_message_screen_not_support = 0x7f11036f;

  public static final int dtf_wish_message_box_message_space_not_enough = 0x7f110370;

  public static final int dtf_wish_message_box_message_system_not_support = 0x7f110371;

  public static final int dtf_wish_message_box_title_failed = 0x7f110372;

  public static final int dtf_wish_message_box_title_sys_not_support = 0x7f110373;
}
