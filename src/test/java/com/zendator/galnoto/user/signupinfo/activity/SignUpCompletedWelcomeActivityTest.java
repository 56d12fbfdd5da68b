/*
 * Fills a SignUpCompleteInfo from the login that StandInAccounts.verifyPhone returns, adds fixed
 * answers and two generated PNGs, and opens the welcome screen with it under
 * "signup_complete_params". The test expects the overlay tap to start MainTabMvpActivity. It then
 * loads the profile back, so it checks what reached BackendStandIn as well as the screen flow.
 */
package com.zendator.galnoto.user.signupinfo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.google.gson.JsonObject;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.main.MainTabMvpActivity;
import com.zendator.galnoto.user.signupinfo.bean.SignUpCompleteInfo;
import com.zendator.shared.data.user.MyProfileBean;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The sign-up's end: the welcome screen, opened as the last profile step opens it with the
 * answers, signs the new phone up at the backend stand-in with its two photos, and its continue
 * leads through the profile loading to the main tabs; the new account's profile holds the answers.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpCompletedWelcomeActivityTest {

  /**
   * Runs once for the class, because both verifyPhone and the welcome screen's sign-up need
   * BackendStandIn running.
   */
  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void signsUpWithTheAnswersAndOpensTheMainTabs() throws Exception {
    GalnoToApplication.getInstance().refreshCache(); // as the splash does at every start
    JsonObject login = StandInAccounts.verifyPhone("13700001209");
    SignUpCompleteInfo info = new SignUpCompleteInfo();
    info.setLoginId(login.get("loginId").getAsString());
    info.setLoginToken(login.get("loginToken").getAsString());
    info.setGender(1);
    info.setPreferGender(1);
    info.setName("Ann");
    info.setBirthday("1995-06-15");
    info.setHeight(165);
    info.setRegion(List.of("浙江", "杭州"));
    info.setEducation("Harbour University");
    info.setPosOption(0);
    // These two pictures are why the final check expects a photo count of 2.
    info.setPhotos(List.of(picture("a.png"), picture("b.png")));
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignUpCompletedWelcomeActivity.class)
        .putExtra("signup_complete_params", info);
    SignUpCompletedWelcomeActivity welcome =
        Robolectric.buildActivity(SignUpCompletedWelcomeActivity.class, intent).setup().get();

    // Moves Robolectric's system clock one second past setup before the tap, without any real
    // waiting.
    ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    welcome.getBinding().overlay.performClick();
    // Polled through StandInAccounts.await rather than read once, since the next screen starts
    // only after the sign-up has gone through the backend.
    Intent next = StandInAccounts.await(() -> shadowOf(welcome).getNextStartedActivity());
    assertEquals(MainTabMvpActivity.class.getName(), next.getComponent().getClassName());

    MyProfileBean profile = StandInAccounts.loadMyProfile();
    // Joins the four values into one string, so a single failed assertion shows them all; the
    // trailing 2 is the number of photos set on info.
    assertEquals("Ann 1995-06-15 Harbour University 2", profile.getUser().getName() + " " + profile.getUser().getBirthday()
        + " " + profile.getUser().getEducation() + " " + profile.getUser().getPhoto().size());
  }

  /**
   * Writes a blank 60×80 ARGB_8888 bitmap as a PNG into the app's cache directory under name,
   * replacing any file of that name, and returns its path. The try-with-resources closes the
   * stream before the path is returned, so the file is complete.
   */
  private static String picture(String name) throws Exception {
    File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
    try (FileOutputStream out = new FileOutputStream(file)) {
      Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return file.getPath();
  }
}
