/*
 * Drives the browser through Robolectric: a plain host activity calls the companion's start, the
 * captured intent is built into the browser, and then two revoke events go over the shared event
 * bus. The first carries another message id, and the second carries the id "m-7" that the browser
 * was started with.
 */
package com.zendator.galnoto.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import app.binding.SingleTextBinding;
import app.event.EventData;
import app.event.bus.EventBus;
import com.zendator.galnoto.R;
import com.zendator.galnoto.im.beans.message.ShsMessage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The text browser shows a chat text whole; once that message is revoked (the session list's
 * revoke handler posts "message_revoke"), it says so and closes on the dialog's button.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTextBrowserActivityTest {

  @Test
  public void showsTheTextAndClosesOnceItIsRevoked() {
    Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
    MessageTextBrowserActivity.Companion.start(chat, "m-7", "a long line of text");
    // The browser gets the id and text only through the intent that start queued on the host
    // activity.
    MessageTextBrowserActivity browser = Robolectric.buildActivity(
        MessageTextBrowserActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
    assertEquals("a long line of text", SingleTextBinding.bind(
        ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0)).messageText.getText().toString());

    assertFalse(browser.isFinishing());
    EventData other = new EventData("session");
    // This has the same event name and source as a real revoke, but the first constructor field
    // holds a different message id.
    other.setPayload(new ShsMessage("m-8", "", "s", 0, "u2", "u1", 1, 0, 0));
    EventBus.INSTANCE.dispatchWithData("message_revoke", other);
    // The event handlers run through the main looper, so it is idled before each dialog check;
    // without this the check could pass before the browser had reacted.
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(ShadowDialog.getLatestDialog());

    EventData revoke = new EventData("session");
    revoke.setPayload(new ShsMessage("m-7", "", "s", 0, "u2", "u1", 1, 0, 0));
    EventBus.INSTANCE.dispatchWithData("message_revoke", revoke);
    shadowOf(Looper.getMainLooper()).idle();
    Dialog dialog = ShadowDialog.getLatestDialog();
    // The browser is not finishing until this button is clicked.
    dialog.findViewById(R.id.confirmText).performClick();
    assertTrue(browser.isFinishing());
  }
}
