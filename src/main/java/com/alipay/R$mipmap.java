/*
 * Generated IDs of two mipmap images, named for a back arrow and a close icon.
 */
package com.alipay;

public final class R$mipmap {
  private R$mipmap() {
  }

  public static final int dtf_back_arrow = 0x7f0e0004;

  public static final int dtf_face_black_close = 0x7f0e0008;
}
