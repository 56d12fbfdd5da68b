package com.zendator.galnoto.offline;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AppCompatActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The matchmaking page, as the mine tab opens it: its web view loads the page for the user's gender. */
@RunWith(RobolectricTestRunner.class)
public class MatchMarketIntroduceActivityTest {

  @Test
  public void loadsTheMatchmakingPage() {
    AppCompatActivity mine = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    OfflineGate.INSTANCE.showMatchMarket(mine, "来自我的");
    MatchMarketIntroduceActivity page = Robolectric.buildActivity(MatchMarketIntroduceActivity.class,
        shadowOf(mine).getNextStartedActivity()).setup().get();

    assertTrue(shadowOf(page.getBinding().webView).getLastLoadedUrl()
        .matches("https://h5\\.app\\.example/#/matchmaking\\?gender=[01]"));
  }
}
