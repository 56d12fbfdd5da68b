/*
 * Generated IDs of two theme styles, applied with setTheme or a manifest theme attribute.
 */
package com.alipay;

public final class R$style {
  private R$style() {
  }

  public static final int DtfToygerLoadingAppTheme = 0x7f120189;

  public static final int DtfToygerTransLoadingAppTheme = 0x7f12018a;
}
