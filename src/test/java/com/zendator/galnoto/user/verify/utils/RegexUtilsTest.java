/*
 * Calls the shared RegexUtils instance directly and pins the matchers' expected answers on sample
 * texts, including null and empty input and a run under a Turkish default locale.
 */
package com.zendator.galnoto.user.verify.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Locale;
import org.junit.Test;

/** The text rules that verification and chat apply: sensitive words, WeChat ids, ID card numbers. */
public class RegexUtilsTest {
  private final RegexUtils regex = RegexUtils.INSTANCE;

  @Test
  public void sensitiveWordsAreFoundSpacedOutAndInAnyCase() {
    assertTrue(regex.isMatchSensitiveWords("o n s?"));
    assertTrue(regex.isMatchSensitiveWords("一夜情"));
    assertFalse(regex.isMatchSensitiveWords("sons and daughters"));
    assertFalse(regex.isMatchSensitiveWords(null));
  }

  @Test
  public void sensitiveWordIsFoundBeforeOtherText() {
    assertTrue(regex.isMatchSensitiveWords("\u745f\u745f\u7684"));
  }

  @Test
  public void sensitiveWordIsFoundWithoutATrailingBracket() {
    assertTrue(regex.isMatchSensitiveWords("\u641e\u9ec4\u8272"));
  }

  @Test
  public void sensitiveWordsAreFoundOnATurkishDevice() {
    Locale before = Locale.getDefault();
    // The Turkish default locale is set only for this call and restored in finally, so a failing
    // assertion cannot leak it into later tests.
    Locale.setDefault(new Locale("tr", "TR"));
    try {
      assertTrue(regex.isMatchSensitiveWords("friends with benefit"));
    } finally {
      Locale.setDefault(before);
    }
  }

  @Test
  public void wechatIdIsANameOrAPhoneNumber() {
    // Expected: an eight-character id starting with a letter and a spaced +86 phone number pass,
    // while a five-character id, an id starting with a digit, and the empty string fail.
    assertTrue(regex.isWechat("a_1234-5"));
    assertTrue(regex.isWechat("+86 138 0000 0000"));
    assertFalse(regex.isWechat("a1234"));
    assertFalse(regex.isWechat("1abcdef"));
    assertFalse(regex.isWechat(""));
  }

  @Test
  public void idCardNumberHasEighteenOrFifteenDigits() {
    assertTrue(regex.isMatchIdCard("11010519491231002X"));
    // The accepted 18-digit number with its century digits 19 and its final check character
    // removed.
    assertTrue(regex.isMatchIdCard("110105491231002"));
    // Differs from the accepted 18-digit number in one digit, which turns the birth-date month
    // from 12 to 13.
    assertFalse(regex.isMatchIdCard("11010519491331002X"));
  }
}
