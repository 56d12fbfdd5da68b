package com.zendator.galnoto.user.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.R;
import com.zendator.galnoto.setting.activity.SettingActivity;
import java.io.File;
import java.time.Duration;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * My card, opened from the settings: it shows the profile that the backend stand-in holds, and its
 * save button writes the card's picture to the gallery folder.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCardActivityTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void showsTheProfileAndSavesTheCard() throws Exception {
    StandInAccounts.logIn(StandInAccounts.signUp("13700001204", "name=Ann&gender=1&birthday=1995-01-01&employer=Harbour Works"), false);
    StandInAccounts.loadMyProfile();
    SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    settings.getBinding().itemSeven.performClick();
    MyCardActivity card =
        Robolectric.buildActivity(MyCardActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
    // Runs the main looper's queued tasks so the card has filled its text views before they are
    // read.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Ann", ((TextView) card.findViewById(R.id.nameView)).getText().toString());
    assertEquals("Harbour Works", ((TextView) card.findViewById(R.id.companyView)).getText().toString());

    ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    card.findViewById(R.id.saveButton).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // Counts only names starting with "card"; if the folder does not exist, listFiles returns null
    // and the length check throws instead of failing the assertion.
    File[] saved = new File(GalnoToApplication.getInstance().getFileBrowser().getSaveImageFilePath())
        .listFiles((dir, name) -> name.startsWith("card"));
    assertEquals(1, saved.length);
  }
}
