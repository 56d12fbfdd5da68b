/*
 * Generated ID of one array resource, resolved at runtime through Resources.
 */
package com.alipay;

public final class R$array {
  private R$array() {
  }

  public static final int type_list = 0x7f030011;
}
