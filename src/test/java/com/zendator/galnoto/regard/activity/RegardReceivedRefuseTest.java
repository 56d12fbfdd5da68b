package com.zendator.galnoto.regard.activity;

import static backend.StandInAccounts.await;
import static backend.StandInAccounts.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.google.gson.JsonObject;
import com.zendator.galnoto.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Refusing a received regard letter: the card's refuse, the confirmation, then a reason picked on the
 * reason sheet and confirmed reaches the stand-in's refusematch; the emptied list shows its empty page.
 */
@RunWith(RobolectricTestRunner.class)
public class RegardReceivedRefuseTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void aPickedReasonRefusesTheLetter() throws Exception {
    JsonObject sender = StandInAccounts.signUpWithPhoto("15092000001", "{name:Olek,gender:1,birthday:'1990-02-01'}");
    JsonObject me = StandInAccounts.signUpWithPhoto("15092000002", "{name:Pia,gender:2,birthday:'1996-03-01'}");
    RegardReceivedReplyActivityTest.receiveLetter(sender, me);
    assertNotNull(StandInAccounts.loadMyProfile());

    RegardReceivedListActivity list = RegardReceivedReplyActivityTest.openCardAction("Olek");
    View root = list.getWindow().getDecorView();
    await(() -> root.<View>findViewById(R.id.guideline_group_label1)).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.confirmText).performClick();

    await(() -> viewWithText(root, "Too far away")).performClick();
    root.findViewById(R.id.radio_options_label2).performClick();

    await(() -> BackendStandIn.regardRefusal(sender.get("accessId").getAsString(), me.get("accessId").getAsString()));
    assertEquals("Too far away",
        BackendStandIn.regardRefusal(sender.get("accessId").getAsString(), me.get("accessId").getAsString()));
    // The page learns of the refusal from the stand-in's answer, a moment after the stand-in keeps it;
    // the empty page's frame shows from the start, its card dots go only then.
    StandInAccounts.awaitUntil(() -> list.getBinding().goods.getVisibility() == View.GONE);
    assertEquals(View.VISIBLE, list.getBinding().constraintLayout.getVisibility());
  }
}
