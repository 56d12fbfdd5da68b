package com.zendator.framework.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Interaction counts show in full below ten thousand, then in 万 to one decimal. */
public class CountFormatUtilsTest {
  @Test
  public void countsFromTenThousandShowInWan() {
    CountFormatUtils utils = CountFormatUtils.INSTANCE;
    assertEquals("9999", utils.formatInteractionCount(9999));
    assertEquals("1万", utils.formatInteractionCount(10000));
    assertEquals("1.2万", utils.formatInteractionCount(12345));
    assertEquals("2万", utils.formatInteractionCount(19999));
  }
}
