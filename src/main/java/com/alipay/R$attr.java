/*
 * Generated attribute resource IDs, all in the 0x7f04 range, where 0x7f is the app package byte.
 * R$styleable lists these same values in arrays, so each constant here must match its entry there.
 */
package com.alipay;

public final class R$attr {
  private R$attr() {
  }

  /**
   * The sixteen dtf_face_* IDs, 0x7f0401c4 to 0x7f0401d3, form the dtf_face_round_progressBar
   * array in this order.
   */
  public static final int dtf_face_background_color = 0x7f0401c4;

  public static final int dtf_face_color_bg_width = 0x7f0401c5;

  public static final int dtf_face_end_angle = 0x7f0401c6;

  public static final int dtf_face_gradient_color_end = 0x7f0401c7;

  public static final int dtf_face_gradient_color_start = 0x7f0401c8;

  public static final int dtf_face_max = 0x7f0401c9;

  public static final int dtf_face_progress_shader = 0x7f0401ca;

  public static final int dtf_face_round_color = 0x7f0401cb;

  public static final int dtf_face_round_progress_color = 0x7f0401cc;

  public static final int dtf_face_round_width = 0x7f0401cd;

  public static final int dtf_face_start_angle = 0x7f0401ce;

  public static final int dtf_face_style = 0x7f0401cf;

  public static final int dtf_face_text_color = 0x7f0401d0;

  public static final int dtf_face_text_is_displayable = 0x7f0401d1;

  public static final int dtf_face_text_size = 0x7f0401d2;

  public static final int dtf_face_use_xml = 0x7f0401d3;

  /**
   * These six hole* IDs plus useXml make up the DtfCircleHoleView array.
   */
  public static final int holeHCenter = 0x7f040284;

  public static final int holeHeight = 0x7f040285;

  public static final int holeLeft = 0x7f040286;

  public static final int holeTop = 0x7f040287;

  public static final int holeVCenter = 0x7f040288;

  public static final int holeWidth = 0x7f040289;

  public static final int useXml = 0x7f0405f4;
}
