/*
 * Checks a singleton gate whose methods take three flags, a session id and a count, which the
 * tests name only by their position. A session routes to the new-match section when the first flag
 * is set, the second and third are clear and the id is not blank. Once the count reaches 3 it is
 * cleared. The outgoing-message check clears unless its second flag is set.
 */
package com.zendator.galnoto.message.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The session list's new-match section: an eligible session stays there until its owner speaks. */
public class QaSimplificationNewMatchGateTest {
  private final QaSimplificationNewMatchGate gate = QaSimplificationNewMatchGate.INSTANCE;

  @Test
  public void sessionLeavesNewMatchOnceSelfHasSpoken() {
    // With a count of 2 the session routes and is not yet cleared; a count of 3 clears it, and a
    // count of 1 does not route.
    assertTrue(gate.shouldRouteToNewMatch(true, false, false, "s1", 2));
    assertFalse(gate.shouldClearFromNewMatch(true, false, false, "s1", 2));
    assertTrue(gate.shouldClearFromNewMatch(true, false, false, "s1", 3));
    assertFalse(gate.shouldRouteToNewMatch(true, false, false, "s1", 1));
  }

  @Test
  public void teamSpecialAndUnsessionedMatchesAreNotRouted() {
    assertFalse(gate.shouldRouteToNewMatch(true, true, false, "s1", 0));
    assertFalse(gate.shouldRouteToNewMatch(true, false, true, "s1", 0));
    // A blank id of one space counts as no session.
    assertFalse(gate.shouldRouteToNewMatch(true, false, false, " ", 0));
    // A clear first flag blocks routing even when everything else allows it.
    assertFalse(gate.shouldRouteToNewMatch(false, false, false, "s1", 0));
    assertTrue(gate.shouldClearForOutgoingOutsideDefaultOrder(true, false, "s1"));
    assertFalse(gate.shouldClearForOutgoingOutsideDefaultOrder(true, true, "s1"));
  }
}
