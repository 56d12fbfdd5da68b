package com.zendator.galnoto.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.zendator.galnoto.R;
import com.zendator.galnoto.setting.activity.AccountSafeActivity;
import java.util.function.BooleanSupplier;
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
    StandInAccounts.logIn("13900000401", "Rebind");
    RebindOldPhoneActivity oldPhone = Robolectric.buildActivity(RebindOldPhoneActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), RebindOldPhoneActivity.class)).setup().get();
    oldPhone.getBinding().inputText.setText("13900000401");
    oldPhone.getBinding().confirmButton.performClick();
    RebindOldVerifyActivity oldCode = next(oldPhone, RebindOldVerifyActivity.class);
    typeCode(oldCode, BackendStandIn.sentCode("13900000401"));

    RebindNewPhoneActivity newPhone = next(oldCode, RebindNewPhoneActivity.class);
    newPhone.getBinding().inputText.setText("13900000402");
    newPhone.getBinding().confirmButton.performClick();
    RebindNewVerifyActivity newCode = next(newPhone, RebindNewVerifyActivity.class);
    typeCode(newCode, BackendStandIn.sentCode("13900000402"));
    await(newCode::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(newCode).getResultCode());

    AccountSafeActivity account = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
    await(() -> viewWithText(account.getWindow().getDecorView(), "13900000402") != null);
    assertNotNull(viewWithText(account.getWindow().getDecorView(), "13900000402"));
  }

  private static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
    Intent[] next = new Intent[1];
    await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
    assertEquals(screen.getName(), next[0].getComponent().getClassName());
    return Robolectric.buildActivity(screen, next[0]).setup().get();
  }

  /** All six digits into the first box, as a paste: the layout hands them on box by box. */
  private static void typeCode(Activity screen, String code) {
    ViewGroup boxes = screen.findViewById(R.id.code_input_layout);
    ((EditText) boxes.getChildAt(0)).setText(code);
  }

  private static void await(BooleanSupplier done) throws InterruptedException {
    long end = System.currentTimeMillis() + 10_000;
    while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  private static View viewWithText(View view, String text) {
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
      return view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
