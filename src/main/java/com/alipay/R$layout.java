/*
 * Generated layout resource IDs, passed to LayoutInflater.inflate or setContentView to build the
 * dtf_ alert, toast, loading and notice views.
 */
package com.alipay;

public final class R$layout {
  private R$layout() {
  }

  public static final int dtf_comm_alert_layout = 0x7f0d00b2;

  public static final int dtf_custom_toast = 0x7f0d00b3;

  public static final int dtf_fragment_face_loading = 0x7f0d00b6;

  public static final int dtf_layout_loading = 0x7f0d00bd;

  public static final int layout_notice = 0x7f0d0168;

  public static final int view_stub_notice = 0x7f0d0317;
}
