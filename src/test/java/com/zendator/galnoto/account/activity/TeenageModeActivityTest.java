package com.zendator.galnoto.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.appcompat.app.AppCompatActivity;
import app.navigation.NavigationHelper;
import com.zendator.galnoto.R;
import com.zendator.galnoto.setting.activity.AccountSafeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Teenage mode, as the account page opens it: a four-digit password turns it on (the account page's
 * switch then shows it on), the next visit asks for that password again, and the same password turns
 * it off.
 */
@RunWith(RobolectricTestRunner.class)
public class TeenageModeActivityTest {

  @Test
  public void aPasswordTurnsItOnAndIsAskedForAgain() {
    AppCompatActivity account = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    NavigationHelper.INSTANCE.openTeenageMode(account);
    Intent open = shadowOf(account).getNextStartedActivity();
    TeenageModeActivity teenage = Robolectric.buildActivity(TeenageModeActivity.class, open).setup().get();
    String firstTime = teenage.getBinding().subtitleText.getText().toString();
    teenage.getBinding().input.setText("2468");
    teenage.getBinding().titleText.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The account page's teenage mode switch shows it on.
    assertTrue(Robolectric.buildActivity(AccountSafeActivity.class).setup().get().getBinding().itemFour.isChecked());

    TeenageModeActivity again = Robolectric.buildActivity(TeenageModeActivity.class, open).setup().get();
    assertEquals(again.getString(R.string.teenage_mode_input_again), again.getBinding().subtitleText.getText().toString());
    again.getBinding().input.setText("2468");
    again.getBinding().titleText.performClick();
    shadowOf(Looper.getMainLooper()).idle();

    TeenageModeActivity off = Robolectric.buildActivity(TeenageModeActivity.class, open).setup().get();
    assertEquals(firstTime, off.getBinding().subtitleText.getText().toString());
  }
}
