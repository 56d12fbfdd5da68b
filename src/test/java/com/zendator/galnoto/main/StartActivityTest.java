/*
 * The test first checks the manifest: the goto link, resolved inside this app's package, must land
 * on StartActivity. It then starts StartActivity with that link, waits for the activity it opens,
 * and reads the jump from that intent's shall_json extra.
 */
package com.zendator.galnoto.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import backend.StandInAccounts;
import android.content.Intent;
import android.net.Uri;
import com.alibaba.fastjson.JSONObject;
import com.zendator.galnoto.GalnoToApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The deep-link splash: a link's action becomes the jump that the main tabs are opened with. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

  @Test
  public void aPraiseLinkOpensTheMainTabsOnTheSessionTab() throws Exception {
    GalnoToApplication.getInstance().saveLoginData("1001", "access-token", "refresh-token", "im-token");
    // setPackage narrows resolution to this app's activities, so resolveActivity can only answer
    // with one of them.
    Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("goto://tashuo/startPage?action=praise"))
        .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    assertEquals(StartActivity.class.getName(),
        RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);

    StartActivity splash = Robolectric.buildActivity(StartActivity.class, link).setup().get();
    Intent next = StandInAccounts.await(() -> shadowOf(splash).getNextStartedActivity());
    assertEquals(MainTabMvpActivity.class.getName(), next.getComponent().getClassName());
    // shall_json holds a JSON string. Its shall_activity field names the target screen and its
    // shall_bundle object carries that screen's extras. Here the praise action must map to main,
    // with main_tab set to tab_session.
    JSONObject jump = JSONObject.parseObject(next.getStringExtra("shall_json"));
    assertEquals("main", jump.getString("shall_activity"));
    assertEquals("tab_session", jump.getJSONObject("shall_bundle").getString("main_tab"));
    assertTrue(splash.isFinishing());
  }
}
