package com.zendator.galnoto.account.activity;

import static backend.StandInAccounts.awaitUntil;
import static backend.StandInAccounts.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.zendator.galnoto.R;
import com.zendator.galnoto.setting.activity.AccountSafeActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Rebinding the phone, as the account page opens it: the old number gets a code, then the new
 * number gets one; the backend stand-in then holds the new number, which the account page shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RebindOldPhoneActivityTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void theOldThenTheNewNumberIsVerifiedAndTheNewOneKept() throws Exception {
    // The number signed up and logged in here is the one typed as the old phone just below.
    StandInAccounts.logIn(StandInAccounts.signUp("13900000401", "Rebind", 1), false);
    RebindOldPhoneActivity oldPhone = Robolectric.buildActivity(RebindOldPhoneActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), RebindOldPhoneActivity.class)).setup().get();
    oldPhone.getBinding().inputText.setText("13900000401");
    oldPhone.getBinding().confirmButton.performClick();
    // next polls until a page has been started, because the click may start the next page only
    // after it has returned.
    RebindOldVerifyActivity oldCode = next(oldPhone, RebindOldVerifyActivity.class);
    // typeCode writes the whole code into the first box. The layout then spreads the digits across
    // the boxes.
    typeCode(oldCode, BackendStandIn.sentCode("13900000401"));

    RebindNewPhoneActivity newPhone = next(oldCode, RebindNewPhoneActivity.class);
    newPhone.getBinding().inputText.setText("13900000402");
    newPhone.getBinding().confirmButton.performClick();
    RebindNewVerifyActivity newCode = next(newPhone, RebindNewVerifyActivity.class);
    typeCode(newCode, BackendStandIn.sentCode("13900000402"));
    // The last verify page finishes after the new code is accepted. The result code is read only
    // once it is finishing.
    awaitUntil(newCode::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(newCode).getResultCode());

    // A fresh account page reads the bound number anew. Its text is polled for, since the number
    // shows up only after the page's data arrives.
    AccountSafeActivity account = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
    awaitUntil(() -> viewWithText(account.getWindow().getDecorView(), "13900000402") != null);
    assertNotNull(viewWithText(account.getWindow().getDecorView(), "13900000402"));
  }

  @Test
  public void aCodeTypedDigitByDigitIsVerified() throws Exception {
    StandInAccounts.logIn(StandInAccounts.signUp("13900000403", "Typed", 1), false);
    RebindOldPhoneActivity oldPhone = Robolectric.buildActivity(RebindOldPhoneActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), RebindOldPhoneActivity.class)).setup().get();
    oldPhone.getBinding().inputText.setText("13900000403");
    oldPhone.getBinding().confirmButton.performClick();
    RebindOldVerifyActivity oldCode = next(oldPhone, RebindOldVerifyActivity.class);
    ViewGroup boxes = oldCode.findViewById(R.id.code_input_layout);
    // Each digit goes into whichever box is enabled at that moment. This way the layout's advance
    // from box to box is exercised once per digit, rather than by a paste.
    for (char digit : BackendStandIn.sentCode("13900000403").toCharArray()) {
      int box = 0; // a finger types into the one box the layout leaves enabled
      while (!boxes.getChildAt(box).isEnabled()) box++;
      ((EditText) boxes.getChildAt(box)).setText(String.valueOf(digit));
    }
    // Reaching the new-phone page is the whole check. In the first test that page is started only
    // after the old code has been verified.
    next(oldCode, RebindNewPhoneActivity.class);
  }

  /**
   * Polls for the next started intent, asserts that it targets the expected class, and builds that
   * activity from the intent itself so its extras carry over.
   */
  private static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
    // A one-element array, because a lambda cannot assign a local variable. The assignment inside
    // the condition both stores the intent and tests it for null.
    Intent[] next = new Intent[1];
    awaitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
    assertEquals(screen.getName(), next[0].getComponent().getClassName());
    return Robolectric.buildActivity(screen, next[0]).setup().get();
  }

  /** All six digits into the first box, as a paste: the layout hands them on box by box. */
  private static void typeCode(Activity screen, String code) {
    ViewGroup boxes = screen.findViewById(R.id.code_input_layout);
    ((EditText) boxes.getChildAt(0)).setText(code);
  }
}
