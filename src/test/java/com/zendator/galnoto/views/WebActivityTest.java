package com.zendator.galnoto.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.zendator.galnoto.setting.activity.AboutActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The web page, as the about page opens its user agreement: it loads the address it is given. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

  @Test
  public void loadsTheGivenAddress() {
    AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
    about.getBinding().firstSetting.performClick();
    Intent open = shadowOf(about).getNextStartedActivity();
    WebActivity web = Robolectric.buildActivity(WebActivity.class, open).setup().get();

    assertEquals(open.getStringExtra("web_url"), shadowOf(web.getBinding().mapInfoLayout).getLastLoadedUrl());
  }
}
