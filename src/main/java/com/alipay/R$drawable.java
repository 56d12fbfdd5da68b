/*
 * Generated IDs of two dtf_ drawable resources, named for alert and toast shapes.
 */
package com.alipay;

public final class R$drawable {
  private R$drawable() {
  }

  public static final int dtf_alert_round_shape = 0x7f0801ae;

  public static final int dtf_custom_toast_shape = 0x7f0801b0;
}
