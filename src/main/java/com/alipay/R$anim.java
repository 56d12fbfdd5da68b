/*
 * Generated Android animation resource IDs; the private constructor prevents instantiation.
 */
package com.alipay;

public final class R$anim {
  private R$anim() {
  }

  public static final int fade_in = 0x7f01002a;

  public static final int fade_out = 0x7f01002b;
}
