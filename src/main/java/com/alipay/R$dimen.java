/*
 * Generated dimension resource IDs for a dtf_ action bar height, font sizes and one alpha entry.
 * The constants are keys, not measurements, so resolve them with Resources.getDimension or
 * getDimensionPixelSize.
 */
package com.alipay;

public final class R$dimen {
  private R$dimen() {
  }

  public static final int dtf_comm_action_bar_height = 0x7f0700de;

  public static final int dtf_comm_normal_font_size = 0x7f0700e5;

  public static final int dtf_comm_normal_mid_font_size = 0x7f0700e6;

  public static final int dtf_comm_normal_small2_font_size = 0x7f0700e7;

  public static final int dtf_comm_normal_small_font_size = 0x7f0700e8;

  public static final int dtf_comm_title_font_size = 0x7f0700ec;

  public static final int dtf_face_message_code_alpha = 0x7f0700f3;
}
