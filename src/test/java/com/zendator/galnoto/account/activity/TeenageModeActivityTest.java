package com.zendator.galnoto.account.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.appcompat.app.AppCompatActivity;
import app.navigation.NavigationHelper;
import com.zendator.galnoto.R;
import com.zendator.galnoto.main.MainTabMvpActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Teenage mode, as the account page opens it: a four-digit password turns it on and goes to the
 * main tabs; the next visit asks for that password again.
 */
@RunWith(RobolectricTestRunner.class)
public class TeenageModeActivityTest {

  @Test
  public void aPasswordTurnsItOnAndIsAskedForAgain() {
    AppCompatActivity account = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    NavigationHelper.INSTANCE.openTeenageMode(account);
    Intent open = shadowOf(account).getNextStartedActivity();
    TeenageModeActivity teenage = Robolectric.buildActivity(TeenageModeActivity.class, open).setup().get();
    teenage.getBinding().input.setText("2468");
    teenage.getBinding().titleText.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(MainTabMvpActivity.class.getName(), main.getComponent().getClassName());

    TeenageModeActivity again = Robolectric.buildActivity(TeenageModeActivity.class, open).setup().get();
    assertEquals(again.getString(R.string.teenage_mode_input_again), again.getBinding().subtitleText.getText().toString());
  }
}
