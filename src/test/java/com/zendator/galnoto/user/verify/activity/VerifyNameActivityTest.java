package com.zendator.galnoto.user.verify.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import app.binding.EditTextWithClearBinding;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.zendator.core.runtime.RuntimeRegistry;
import com.zendator.galnoto.R;
import com.zendator.galnoto.setting.activity.ContactServiceActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Real-name verification as the hub's education item opens it: the id number and name go to the
 * backend stand-in, the passed answer shows the congratulation window, and its tap closes the page
 * with the result that sends the hub on to education verification; an id number of the other sex
 * shows the wrong-gender window, whose contact-service button opens the contact page and reports the
 * tap to the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyNameActivityTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void passedNameReturnsToTheCaller() throws Exception {
    // A woman (gender 1), whose id number's 17th digit is even.
    StandInAccounts.logIn(StandInAccounts.signUp("13700000201", "Lin", 1), true);
    Intent open = new Intent(RuntimeEnvironment.getApplication(), VerifyNameActivity.class).putExtra("verify_name_from", 1);
    VerifyNameActivity page = Robolectric.buildActivity(VerifyNameActivity.class, open).setup().get();
    EditTextWithClearBinding binding = page.getBinding();
    binding.inputOne.setText("110105199003071247");
    binding.inputTwo.setText("林一");
    assertTrue(binding.labelSix.isEnabled());
    binding.labelSix.performClick();

    View confirm = StandInAccounts.await(() -> page.findViewById(R.id.primary_text));
    assertEquals(1, RuntimeRegistry.INSTANCE.accountManager().myProfile().getUser().getNameVeriStatus());
    assertEquals("1990-03-07", RuntimeRegistry.INSTANCE.accountManager().myProfile().getUser().getBirthday());
    confirm.performClick();

    ShadowActivity shadow = shadowOf(page);
    assertTrue(page.isFinishing());
    assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    assertEquals(1, shadow.getResultIntent().getIntExtra("verify_name_from", 0));
    assertEquals("林一", shadow.getResultIntent().getStringExtra("verify_name"));
  }

  @Test
  public void wrongGenderWindowOpensContactService() throws Exception {
    // A woman (gender 1) enters a man's id number (an odd 17th digit).
    String uid = StandInAccounts.logIn(StandInAccounts.signUp("13700000202", "Lin", 1), true);
    Intent open = new Intent(RuntimeEnvironment.getApplication(), VerifyNameActivity.class).putExtra("verify_name_from", 1);
    VerifyNameActivity page = Robolectric.buildActivity(VerifyNameActivity.class, open).setup().get();
    page.getBinding().inputOne.setText("110105199003071239");
    page.getBinding().inputTwo.setText("林一");
    StandInAccounts.tapInWindow(page.getBinding().labelSix);

    StandInAccounts.tapInWindow(StandInAccounts.await(() -> page.findViewById(R.id.inviteConfirmText)));
    assertEquals(ContactServiceActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    StandInAccounts.awaitUntil(() -> BackendStandIn.helperContactReports(uid).size() == 1);
  }
}
