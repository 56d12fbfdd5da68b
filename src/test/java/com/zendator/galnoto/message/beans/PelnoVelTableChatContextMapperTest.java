package com.zendator.galnoto.message.beans;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;

/**
 * The blind-box table chat refreshes the check-in state of the tablemates whose state changed:
 * new tablemates and changed sign-ins are reported, unchanged and departed ones are not.
 */
public class PelnoVelTableChatContextMapperTest {
  private static PelnoVelTableMate mate(String uid, boolean signed, long signedAt) {
    return new PelnoVelTableMate(uid, uid, null, false, signed, signedAt, 0L, 1);
  }

  @Test
  public void changedSignInsAndNewTablematesAreReported() {
    assertEquals(
        new HashSet<>(Arrays.asList("b", "c")),
        PelnoVelTableChatContextMapper.INSTANCE.changedSignedUids(
            Arrays.asList(mate("a", true, 5L), mate("b", false, 0L), mate("gone", true, 1L)),
            Arrays.asList(mate("a", true, 5L), mate("b", true, 9L), mate("c", false, 0L))));
    assertEquals(
        Collections.emptySet(),
        PelnoVelTableChatContextMapper.INSTANCE.changedSignedUids(
            Arrays.asList(mate("a", true, 5L)), Arrays.asList(mate("a", true, 5L))));
  }
}
