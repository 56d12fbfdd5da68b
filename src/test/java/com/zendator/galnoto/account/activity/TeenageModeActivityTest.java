package com.zendator.galnoto.account.activity;

import static backend.StandInAccounts.tapInWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.appcompat.app.AppCompatActivity;
import app.navigation.NavigationHelper;
import com.zendator.core.runtime.RuntimeRegistry;
import com.zendator.galnoto.R;
import com.zendator.galnoto.setting.activity.AccountSafeActivity;
import com.zendator.shared.data.user.MyProfileBean;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Teenage mode, as the account page opens it: a four-digit password turns it on (the account page's
 * switch then shows it on, also on the return to either of its layouts, where nothing opens by itself),
 * the next visit asks for that password again, and the same password turns it off.
 */
@RunWith(RobolectricTestRunner.class)
public class TeenageModeActivityTest {

  /** As a logout clears it: later tests of this JVM would find the test group's profile. */
  @After
  public void clearProfile() {
    RuntimeRegistry.instance.getLazyAccountId().clear();
  }

  @Test
  public void aPasswordTurnsItOnAndIsAskedForAgain() {
    AppCompatActivity account = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    NavigationHelper.INSTANCE.openTeenageMode(account);
    Intent open = shadowOf(account).getNextStartedActivity();
    TeenageModeActivity teenage = Robolectric.buildActivity(TeenageModeActivity.class, open).setup().get();
    String firstTime = teenage.getBinding().subtitleText.getText().toString();
    teenage.getBinding().input.setText("2468");
    tapInWindow(teenage.getBinding().titleText);
    shadowOf(Looper.getMainLooper()).idle();
    // The account page's teenage mode switch shows it on.
    assertTrue(Robolectric.buildActivity(AccountSafeActivity.class).setup().get().getBinding().itemFour.isChecked());

    TeenageModeActivity again = Robolectric.buildActivity(TeenageModeActivity.class, open).setup().get();
    assertEquals(again.getString(R.string.teenage_mode_input_again), again.getBinding().subtitleText.getText().toString());
    again.getBinding().input.setText("2468");
    tapInWindow(again.getBinding().titleText);
    shadowOf(Looper.getMainLooper()).idle();

    TeenageModeActivity off = Robolectric.buildActivity(TeenageModeActivity.class, open).setup().get();
    assertEquals(firstTime, off.getBinding().subtitleText.getText().toString());
  }

  @Test
  public void theMobileAccountPageShowsItOnOnReturnAndOpensNothing() {
    // An account in test group 370 gets the account page's mobile layout, with its one switch.
    MyProfileBean profile = new MyProfileBean();
    profile.getUser().setName("Ann");
    profile.setTestGroup(List.of(370));
    RuntimeRegistry.instance.getLazyAccountId().updateProfile(profile, "1001");
    ActivityController<AccountSafeActivity> account = Robolectric.buildActivity(AccountSafeActivity.class).setup();
    tapInWindow(account.get().getBinding().toggleSwitch);
    Intent open = shadowOf(account.get()).getNextStartedActivity();
    assertEquals(TeenageModeActivity.class.getName(), open.getComponent().getClassName());

    TeenageModeActivity teenage = Robolectric.buildActivity(TeenageModeActivity.class, open).setup().get();
    teenage.getBinding().input.setText("1357");
    tapInWindow(teenage.getBinding().titleText);
    // Turned on, the teenage page sends the app to the recommend tab; then the user comes back.
    shadowOf(account.get()).clearNextStartedActivities();
    account.pause().stop().restart().start().resume();
    shadowOf(Looper.getMainLooper()).idle();

    assertTrue(account.get().getBinding().toggleSwitch.isChecked());
    assertNull(shadowOf(account.get()).getNextStartedActivity());
  }

  @Test
  public void theAccountPageOutsideGroup370ShowsItOnOnReturn() {
    ActivityController<AccountSafeActivity> account = Robolectric.buildActivity(AccountSafeActivity.class).setup();
    // The 青少年模式 row's switch.
    tapInWindow(account.get().getBinding().itemFour.findViewById(R.id.toggle));
    Intent open = shadowOf(account.get()).getNextStartedActivity();
    assertEquals(TeenageModeActivity.class.getName(), open.getComponent().getClassName());

    TeenageModeActivity teenage = Robolectric.buildActivity(TeenageModeActivity.class, open).setup().get();
    teenage.getBinding().input.setText("8642");
    tapInWindow(teenage.getBinding().titleText);
    shadowOf(account.get()).clearNextStartedActivities();
    account.pause().stop().restart().start().resume();
    shadowOf(Looper.getMainLooper()).idle();

    assertTrue(account.get().getBinding().itemFour.isChecked());
    assertNull(shadowOf(account.get()).getNextStartedActivity());
  }
}
