/*
 * Generated color resource IDs for dtf_ dialog, face and guide screens, grouped by name prefix.
 * Each value is a resource key, not an ARGB color. It must be resolved through Resources or
 * ContextCompat.getColor before use.
 */
package com.alipay;

public final class R$color {
  private R$color() {
  }

  /**
   * Dialog colors come as cancel, confirm, message and title, in consecutive IDs.
   */
  public static final int dtf_dialog_cancel_color = 0x7f0600cb;

  public static final int dtf_dialog_confirm_color = 0x7f0600cc;

  public static final int dtf_dialog_msg_color = 0x7f0600cd;

  public static final int dtf_dialog_title_color = 0x7f0600ce;

  public static final int dtf_face_liveness_color = 0x7f0600cf;

  public static final int dtf_face_message_code_bg_color = 0x7f0600d0;

  public static final int dtf_face_message_code_color = 0x7f0600d1;

  public static final int dtf_face_notice_bg_color = 0x7f0600d2;

  public static final int dtf_face_notice_txt_color = 0x7f0600d3;

  public static final int dtf_face_submit_txt_color = 0x7f0600d4;

  public static final int dtf_guide_loading_page_default = 0x7f0600d5;

  public static final int dtf_guide_permission_toast_bg = 0x7f0600d6;

  public static final int dtf_guide_permission_toast_msg_color = 0x7f0600d7;

  public static final int dtf_guide_permission_toast_title_color = 0x7f0600d8;

  public static final int dtf_guide_status_bar_txt_default = 0x7f0600d9;

  public static final int dtf_guide_transparent = 0x7f0600da;
}
