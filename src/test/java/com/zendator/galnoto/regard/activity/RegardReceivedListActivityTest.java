/*
 * Runs end to end against BackendStandIn, which is started once for the class. Two accounts sign
 * up, and RegardReceivedReplyActivityTest.receiveLetter posts a letter and logs in as the
 * receiver. The test then waits until the refreshed profile flags a new regard. The main tabs run
 * ReceivedRegardWindowExecutor, and the intent it starts is built into RegardNotificationActivity.
 * Tapping the card's name starts the intent built into RegardReceivedListActivity, which must show
 * the sender's name.
 */
package com.zendator.galnoto.regard.activity;

import static backend.StandInAccounts.await;
import static backend.StandInAccounts.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import app.binding.AvatarCardBinding;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.google.gson.JsonObject;
import com.zendator.core.runtime.AccountRuntimeServices;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.main.MainTabMvpActivity;
import com.zendator.galnoto.main.window.ReceivedRegardWindowExecutor;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

/**
 * A received regard letter: the main tabs' start-up window shows the notice card of the backend
 * stand-in's new letters, and its tap opens the received list, which shows the sender and the letter.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class RegardReceivedListActivityTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void theNoticeOpensTheListOfReceivedLetters() throws Exception {
    JsonObject sender = StandInAccounts.signUpWithPhoto("13911110031", "{name:Gus,gender:1,birthday:'1991-04-01'}");
    JsonObject me = StandInAccounts.signUpWithPhoto("13911110032", "{name:Hana,gender:0,birthday:'1995-01-01'}");
    // Leaves the app logged in as the receiver, so every page below loads that account's letters.
    RegardReceivedReplyActivityTest.receiveLetter(sender, me);
    GalnoToApplication.getInstance().refreshCache();
    // await gets null while getNewregard is anything but TRUE, so it keeps waiting until the
    // refreshed profile reports the letter.
    await(() -> Boolean.TRUE.equals(AccountRuntimeServices.INSTANCE.getMyProfileStore().get().getUser().getNewregard()) ? true : null);

    MainTabMvpActivity tabs = Robolectric.buildActivity(MainTabMvpActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), MainTabMvpActivity.class)).setup().get();
    // The start-up window of the main tabs, as their window queue runs it.
    assertTrue(tabs.windowController().executeWindow(new ReceivedRegardWindowExecutor()));
    // The notice may be started after executeWindow returns, so the started intent is awaited
    // rather than read once.
    Intent notice = await(() -> shadowOf(tabs).getNextStartedActivity());
    assertEquals(RegardNotificationActivity.class.getName(), notice.getComponent().getClassName());
    // Robolectric does not launch started activities, so each intent is built into its activity by
    // hand.
    RegardNotificationActivity card = Robolectric.buildActivity(RegardNotificationActivity.class, notice).setup().get();
    StandInAccounts.picture(card, "regard-notification");
    // The card is the first child of android.R.id.content, bound as AvatarCardBinding; its name
    // text takes the tap through tapInWindow.
    StandInAccounts.tapInWindow(AvatarCardBinding.bind(((ViewGroup) card.findViewById(android.R.id.content)).getChildAt(0)).nameText);

    // Read without waiting: the tap must already have started the list.
    Intent open = shadowOf(card).getNextStartedActivity();
    RegardReceivedListActivity list = Robolectric.buildActivity(RegardReceivedListActivity.class, open).setup().get();
    View root = list.getWindow().getDecorView();
    // The list loads its letters from BackendStandIn, so the sender's name is awaited.
    assertNotNull(await(() -> viewWithText(root, "Gus")));
  }
}
