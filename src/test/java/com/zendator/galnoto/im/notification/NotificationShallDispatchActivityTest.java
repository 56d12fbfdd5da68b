package com.zendator.galnoto.im.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import app.notify2.ShallDispatchIntents;
import com.zendator.galnoto.main.PosterActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A message notification tapped while the app is not running hands its shall JSON to the app, which starts at the splash. */
@RunWith(RobolectricTestRunner.class)
public class NotificationShallDispatchActivityTest {

  @Test
  public void aTappedMessageNotificationStartsTheAppAtTheSplash() {
    Application app = RuntimeEnvironment.getApplication();
    Intent tap = ShallDispatchIntents.INSTANCE.createDispatchIntent(app,
        "{\"shall_activity\":\"message\",\"shall_bundle\":{}}");
    Robolectric.buildActivity(NotificationShallDispatchActivity.class, tap).setup();

    Intent next = shadowOf(app).getNextStartedActivity();
    assertEquals(PosterActivity.class.getName(), next.getComponent().getClassName());
  }
}
