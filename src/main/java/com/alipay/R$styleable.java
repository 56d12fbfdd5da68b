/*
 * Generated styleable tables: each int array lists attribute IDs from R$attr in ascending order.
 * Each index constant gives one attribute's position in its array. A view passes the array to
 * obtainStyledAttributes and reads the returned TypedArray with the index constants, so array
 * order and indices must change together.
 */
package com.alipay;

public final class R$styleable {
  private R$styleable() {
  }

  /**
   * DtfCircleHoleView_holeTop is 3, and element 3 here is 0x7f040287, which is R$attr.holeTop.
   */
  public static final int[] DtfCircleHoleView = { 0x7f040284, 0x7f040285, 0x7f040286, 0x7f040287, 0x7f040288, 0x7f040289, 0x7f0405f4 };

  public static final int DtfCircleHoleView_holeHCenter = 0;

  public static final int DtfCircleHoleView_holeHeight = 1;

  public static final int DtfCircleHoleView_holeLeft = 2;

  public static final int DtfCircleHoleView_holeTop = 3;

  public static final int DtfCircleHoleView_holeVCenter = 4;

  public static final int DtfCircleHoleView_holeWidth = 5;

  /**
   * useXml sits last at index 6 because its ID, 0x7f0405f4, is the largest in the array.
   */
  public static final int DtfCircleHoleView_useXml = 6;

  /**
   * Sixteen entries with indices 0 to 15. For example, index 11, dtf_face_style, picks 0x7f0401cf,
   * which is R$attr.dtf_face_style.
   */
  public static final int[] dtf_face_round_progressBar = { 0x7f0401c4, 0x7f0401c5, 0x7f0401c6, 0x7f0401c7, 0x7f0401c8, 0x7f0401c9, 0x7f0401ca, 0x7f0401cb, 0x7f0401cc, 0x7f0401cd, 0x7f0401ce, 0x7f0401cf, 0x7f0401d0, 0x7f0401d1, 0x7f0401d2, 0x7f0401d3 };

  public static final int dtf_face_round_progressBar_dtf_face_background_color = 0;

  public static final int dtf_face_round_progressBar_dtf_face_color_bg_width = 1;

  public static final int dtf_face_round_progressBar_dtf_face_end_angle = 2;

  public static final int dtf_face_round_progressBar_dtf_face_gradient_color_end = 3;

  public static final int dtf_face_round_progressBar_dtf_face_gradient_color_start = 4;

  public static final int dtf_face_round_progressBar_dtf_face_max = 5;

  public static final int dtf_face_round_progressBar_dtf_face_progress_shader = 6;

  public static final int dtf_face_round_progressBar_dtf_face_round_color = 7;

  public static final int dtf_face_round_progressBar_dtf_face_round_progress_color = 8;

  public static final int dtf_face_round_progressBar_dtf_face_round_width = 9;

  public static final int dtf_face_round_progressBar_dtf_face_start_angle = 10;

  public static final int dtf_face_round_progressBar_dtf_face_style = 11;

  public static final int dtf_face_round_progressBar_dtf_face_text_color = 12;

  public static final int dtf_face_round_progressBar_dtf_face_text_is_displayable = 13;

  public static final int dtf_face_round_progressBar_dtf_face_text_size = 14;

  public static final int dtf_face_round_progressBar_dtf_face_use_xml = 15;
}
