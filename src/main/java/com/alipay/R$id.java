/*
 * Generated view ID constants for dtf_ alert, loading, notice, permission toast and title bar
 * views, used with findViewById or as android:id values in layouts. These IDs share the 0x7f0a
 * range with other packages' R$id classes, so coil's coil_request_manager, 0x7f0a01cf, sits just
 * below the comm_ values here.
 */
package com.alipay;

public final class R$id {
  private R$id() {
  }

  /**
   * ZFACE_FILL and ZFACE_STROKE hold the lowest values here, ahead of the lowercase names.
   */
  public static final int ZFACE_FILL = 0x7f0a000e;

  public static final int ZFACE_STROKE = 0x7f0a000f;

  public static final int bar_title = 0x7f0a0082;

  /**
   * The seven comm_alert_* IDs and comm_background_shadow take consecutive values from 0x7f0a01d2
   * to 0x7f0a01d9.
   */
  public static final int comm_alert_button_1 = 0x7f0a01d2;

  public static final int comm_alert_button_2 = 0x7f0a01d3;

  public static final int comm_alert_cancel = 0x7f0a01d4;

  public static final int comm_alert_confirm = 0x7f0a01d5;

  public static final int comm_alert_confirm1 = 0x7f0a01d6;

  public static final int comm_alert_message_text = 0x7f0a01d7;

  public static final int comm_alert_title_text = 0x7f0a01d8;

  public static final int comm_background_shadow = 0x7f0a01d9;

  public static final int face_notice_view = 0x7f0a02e5;

  public static final int fl_webview_container = 0x7f0a036a;

  public static final int iOSLoadingView = 0x7f0a03df;

  public static final int iv_custom_icon = 0x7f0a067c;

  public static final int iv_notice_icon = 0x7f0a067f;

  public static final int ll_container = 0x7f0a0703;

  public static final int ll_notice = 0x7f0a0706;

  public static final int loading_container = 0x7f0a070b;

  public static final int loading_title_bar = 0x7f0a070c;

  public static final int loading_view = 0x7f0a070d;

  public static final int message_box_overlay = 0x7f0a073f;

  public static final int ocr_take_photo_require_page = 0x7f0a07a6;

  public static final int permission_toast_view = 0x7f0a07d2;

  public static final int process_loading_text = 0x7f0a07ec;

  public static final int rl_permission_toast = 0x7f0a0864;

  public static final int title_back = 0x7f0a0a2e;

  public static final int title_close = 0x7f0a0a2f;

  public static final int toyger_face_eye_loading_page = 0x7f0a0a3e;

  public static final int txt_content = 0x7f0a0e51;

  public static final int txt_notice = 0x7f0a0e56;

  public static final int txt_title = 0x7f0a0e62;

  public static final int web_progress_bar = 0x7f0a10c6;
}
