/*
 * Posts one message notification through NotificationController and reads it back from the shadow
 * NotificationManager by tag and id. It expects the post to use channel "1" and to carry the given
 * title and text as extras. It also expects a content intent to be set for the tap.
 */
package com.zendator.library.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A new-message notification is posted on the message channel with its title, text and tap intent. */
@RunWith(RobolectricTestRunner.class)
public class NotificationControllerTest {
  @Test
  public void messageNotificationCarriesTitleTextAndIntent() {
    Application app = RuntimeEnvironment.getApplication();
    // Arguments, in order: the small icon, the title, the text, the tag, the id and the intent to
    // open on tap.
    new NotificationController(app).showMessageNotification(android.R.drawable.ic_dialog_email,
        "Ann", "See you at eight", "message", 7, new Intent(Intent.ACTION_VIEW));

    NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    // The tag and id here, "message" and 7, are the ones passed above. The lookup yields null if
    // no notification was posted under that pair, and the next line then throws.
    Notification notification = shadowOf(manager).getNotification("message", 7);
    assertEquals("1", notification.getChannelId());
    assertEquals("Ann", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    assertEquals("See you at eight", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    assertNotNull(notification.contentIntent);
  }
}
