package com.zendator.galnoto.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import app.binding.ProfileEditBinding;
import backend.BackendStandIn;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The phone input screen checks the typed number: confirm is offered only for a well-formed one.
 * It loads the country list on start, so the backend stand-in answers.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneInputActivityTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void onlyAWellFormedNumberEnablesConfirm() {
    PhoneInputActivity screen = Robolectric.buildActivity(PhoneInputActivity.class).setup().get();
    ProfileEditBinding binding = screen.getBinding();
    // The header shows the default country code before anything is typed.
    assertEquals("+86", binding.headerText.getText().toString());

    // Twelve digits, one more than the accepted number below: confirm stays off and the error text
    // is shown.
    binding.inputText.setText("138001380001");
    assertFalse(binding.confirmButton.isEnabled());
    assertEquals(View.VISIBLE, binding.valueText.getVisibility());
    assertEquals(screen.getString(com.zendator.galnoto.R.string.phone_error_data), binding.valueText.getText().toString());

    // Seven digits are still too short to confirm, yet the error stays hidden.
    binding.inputText.setText("1380013");
    assertFalse(binding.confirmButton.isEnabled());
    assertEquals(View.GONE, binding.valueText.getVisibility());

    // Of the three inputs, only this eleven-digit number enables confirm.
    binding.inputText.setText("13800138000");
    assertTrue(binding.confirmButton.isEnabled());
    assertEquals(View.GONE, binding.valueText.getVisibility());
  }
}
