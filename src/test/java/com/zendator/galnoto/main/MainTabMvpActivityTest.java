package com.zendator.galnoto.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.R;
import com.zendator.galnoto.main.utils.MainTabUtils;
import java.time.Duration;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The main tabs open on the tab that "main_tab" names, and a tap on the bottom bar switches to
 * another tab, hiding the one before; the profile's entries show the table and AI entries. Its tabs
 * send requests, so the backend stand-in answers them.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabMvpActivityTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void opensTheNamedTabAndSwitchesOnATap() {
    GalnoToApplication.getInstance().saveLoginData("1001", "access-token", "refresh-token", "im-token");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabMvpActivity.class)
        .putExtra("main_tab", MainTabUtils.TAB_SESSION);
    MainTabMvpActivity tabs = Robolectric.buildActivity(MainTabMvpActivity.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();

    Fragment session = tabs.getSupportFragmentManager().findFragmentByTag(MainTabUtils.MAIN_TAB_SESSION);
    assertTrue(session.isVisible());
    assertNull(tabs.getSupportFragmentManager().findFragmentByTag(MainTabUtils.MAIN_TAB_RECOMMEND));

    ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    tabs.findViewById(R.id.text4).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    Fragment mine = tabs.getSupportFragmentManager().findFragmentByTag(MainTabUtils.MAIN_TAB_MINE);
    assertTrue(mine.isVisible());
    assertFalse(session.isVisible());
    assertEquals(mine, tabs.getCurrentTab());
  }

  @Test
  public void theProfileOpensTheTableAndAiEntries() throws Exception {
    // A man in the AI entry's test group: the table entry turns the second tab to explore, and the
    // session tab shows the AI entry.
    String uid = StandInAccounts.signUp("13700001310", "Leo", 0).get("accessId").getAsString();
    BackendStandIn.testGroup(uid, 375);
    StandInAccounts.logIn("13700001310", "");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabMvpActivity.class)
        .putExtra("main_tab", MainTabUtils.TAB_SESSION);
    MainTabMvpActivity tabs = Robolectric.buildActivity(MainTabMvpActivity.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(tabs.getString(2131822217), ((TextView) tabs.findViewById(R.id.text3)).getText().toString());
    assertEquals(View.VISIBLE, tabs.findViewById(R.id.tv_lansa_za).getVisibility());
  }
}
