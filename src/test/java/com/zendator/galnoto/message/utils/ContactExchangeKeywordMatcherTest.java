/*
 * Checks a singleton matcher in two ways: isMatch on a single text, and isConcatMatch on a
 * previous text, a new text and a number. The last test raises that number to 3_600_000 to show a
 * gap too long to join. Blank or null input gives false instead of throwing.
 */
package com.zendator.galnoto.message.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A chat message that asks for a contact outside the app is caught, alone or split across two messages. */
public class ContactExchangeKeywordMatcherTest {
  private final ContactExchangeKeywordMatcher matcher = ContactExchangeKeywordMatcher.INSTANCE;

  @Test
  public void keywordIsFoundWhateverItsCaseAndSpacing() {
    // A split, mixed-case keyword with a newline after it still matches.
    assertTrue(matcher.isMatch("add my W x\nplease"));
    assertTrue(matcher.isMatch("留个电话吧"));
    assertFalse(matcher.isMatch("see you at the park"));
    assertFalse(matcher.isMatch(" \n"));
    assertFalse(matcher.isMatch(null));
  }

  @Test
  public void keywordSplitOverTwoMessagesIsFoundOnce() {
    assertTrue(matcher.isConcatMatch("加", "V", 1000));
    // The same first text joined with "V" matches but with "VX" does not; the test fixes both
    // outcomes.
    assertFalse(matcher.isConcatMatch("加", "VX", 1000));
    assertFalse(matcher.isConcatMatch(null, "V", 1000));
    assertFalse(matcher.isConcatMatch("hi", "there", 1000));
  }

  @Test
  public void aMessageLongAfterTheLastOrLongItselfIsNotJoined() {
    assertFalse(matcher.isConcatMatch("加", "V", 3_600_000));
    // A long second text is not joined even when it starts with the fragment that completes the
    // keyword.
    assertFalse(matcher.isConcatMatch("加", "V  see you at the park", 1000));
  }
}
