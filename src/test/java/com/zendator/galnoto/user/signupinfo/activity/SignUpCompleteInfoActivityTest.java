package com.zendator.galnoto.user.signupinfo.activity;

import static backend.StandInAccounts.tapInWindow;
import static backend.StandInAccounts.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import app.binding.StepPagerBinding;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.google.gson.JsonParser;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.R;
import com.zendator.galnoto.account.activity.PhoneInputActivity;
import com.zendator.galnoto.account.activity.VerifyLoginActivity;
import com.zendator.galnoto.data.bean.base.UploadImageLocalBean;
import com.zendator.galnoto.user.signupinfo.bean.SignUpCompleteInfo;
import com.zendator.library.views.wheel.LoopView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Sign-up by phone, tapped through the window as a finger would: on the number's screen that the
 * login screen opens (LoginVideoActivityTest), a new number's code screen opens the profile steps,
 * each step takes its answer through its own views and enables Next (gender, gender sought, name,
 * birthday with its age window, height, hometown wheel, school from the suggestions, work, two
 * photos from the picker and the no-face window's go-on, the device's location), and the welcome
 * screen opens with every answer (its sign-up: SignUpCompletedWelcomeActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpCompleteInfoActivityTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void stepsTakeTheAnswersFromTheNumberToTheWelcome() throws Exception {
    GalnoToApplication.getInstance().refreshCache(); // as the splash does at every start
    // Another user's school, which the school step suggests.
    StandInAccounts.signUp("13700001209", "name=Bo&gender=0&birthday=1990-01-01&education=Harbour University");
    // A new number typed on the phone input screen; its code screen, given the SMS code, opens the steps.
    PhoneInputActivity input = Robolectric.buildActivity(PhoneInputActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), PhoneInputActivity.class).putExtra("login_phone_free", false)).setup().get();
    input.getBinding().inputText.setText("13700001208");
    tapInWindow(input.getBinding().confirmButton);
    VerifyLoginActivity code = Robolectric.buildActivity(VerifyLoginActivity.class,
        StandInAccounts.await(() -> shadowOf(input).getNextStartedActivity())).setup().get();
    ((EditText) ((ViewGroup) code.findViewById(R.id.code_input_layout)).getChildAt(0)).setText(BackendStandIn.sentCode("13700001208"));
    SignUpCompleteInfoActivity steps = Robolectric.buildActivity(SignUpCompleteInfoActivity.class,
        StandInAccounts.await(() -> shadowOf(code).getNextStartedActivity())).setup().get();
    StepPagerBinding binding = steps.getBinding();
    StandInAccounts.answerPermissionPrompt(steps); // the phone's prompt that the steps open with: denied

    // The gender page offers Female and Male; the gender sought page Both, Female and Male.
    tapInWindow(viewWithText(step(steps), steps.getString(R.string.female)));
    assertEquals(null, viewWithText(step(steps), "Both"));
    next(binding);
    tapInWindow(viewWithText(step(steps), steps.getString(R.string.female)));
    assertTrue(viewWithText(step(steps), "Both").isShown());
    next(binding);
    ((EditText) step(steps).findViewById(R.id.inputText)).setText("Ann");
    next(binding);
    ((EditText) step(steps).findViewById(R.id.input3)).setText("1995");
    ((EditText) step(steps).findViewById(R.id.input2)).setText("06");
    ((EditText) step(steps).findViewById(R.id.input1)).setText("15");
    next(binding);
    Dialog age = ShadowDialog.getLatestDialog();
    tapInWindow(viewWithText(age.getWindow().getDecorView(), steps.getString(2131821229)));
    step(steps);
    next(binding);
    // The hometown: the province wheel dragged up a row, from its "choose" row to a province.
    LoopView provinces = step(steps).findViewById(R.id.minute_wheel);
    int[] at = new int[2];
    provinces.getLocationInWindow(at);
    float x = at[0] + 10;
    float y = at[1] + provinces.getHeight() / 2f;
    float up = y - provinces.getCenterHeight() * 1.2f;
    View window = provinces.getRootView();
    window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, up, 0));
    window.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, up, 0));
    next(binding);
    // The school typed in part; the stand-in's suggestion is picked.
    ((EditText) step(steps).findViewById(R.id.input_edit)).setText("harbour");
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    tapInWindow((View) StandInAccounts.await(() -> viewWithText(step(steps), "Harbour University")).getParent());
    next(binding);
    ((EditText) step(steps).findViewById(R.id.first_input)).setText("Engineer");
    ((EditText) step(steps).findViewById(R.id.second_input)).setText("Harbour Works");
    next(binding);

    // Photos: an empty slot shows the photo guide, whose confirm opens the picker; it answers with
    // two pictures and the step goes on by itself. The next one checks them for faces: blank ones
    // have none, and the window that says so lets the user go on with them.
    tapInWindow(((ViewGroup) step(steps).findViewById(R.id.edit_layout)).getChildAt(0));
    tapInWindow(viewWithText(steps.getWindow().getDecorView(), steps.getString(R.string.confirm)));
    ShadowActivity.IntentForResult picker = shadowOf(steps).getNextStartedActivityForResult();
    steps.getActivityResultRegistry().dispatchResult(picker.requestCode, Activity.RESULT_OK,
        new Intent().putExtra("multi_photo_select_paths", new Parcelable[] {picture("a.png"), picture("b.png")}));
    ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    shadowOf(Looper.getMainLooper()).idle();
    next(binding);
    tapInWindow(StandInAccounts.<View>await(() -> steps.findViewById(R.id.live_grid_text3)));

    // The last step asks for the location: with the approximate one allowed in the system's prompt,
    // the device's fix is Android's last known location, whose place the stand-in names from the map
    // data that the operators put up; next then opens the welcome screen with every answer.
    assertEquals(10, binding.viewPager.getCurrentItem());
    BackendStandIn.publish("place", JsonParser.parseString(
        "{\"lat\":22.28,\"lng\":114.16,\"position\":\"香港 中西区\"}").getAsJsonObject());
    Location fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setLatitude(22.28);
    fix.setLongitude(114.16);
    fix.setTime(System.currentTimeMillis());
    shadowOf((LocationManager) steps.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    tapInWindow(step(steps).findViewById(R.id.btn));
    StandInAccounts.answerPermissionPrompt(steps, Manifest.permission.ACCESS_COARSE_LOCATION);
    SignUpCompleteInfo info = steps.getSignUpInfo();
    StandInAccounts.await(info::getRealLocation);
    // The step shows the place found.
    TextView place = step(steps).findViewById(R.id.tv_group_text);
    assertTrue(place.getText().toString().contains("香港 中西区"));
    next(binding);

    Intent welcome = shadowOf(steps).getNextStartedActivity();
    assertEquals(SignUpCompletedWelcomeActivity.class.getName(), welcome.getComponent().getClassName());
    SignUpCompleteInfo sent = welcome.getParcelableExtra("signup_complete_params");
    assertEquals(code.getIntent().getStringExtra("login_id"), sent.getLoginId());
    assertEquals("Ann 1 1 1995-06-15 160 [北京, 北京] Harbour University Harbour Works Engineer 2 香港 中西区",
        sent.getName() + " " + sent.getGender() + " " + sent.getPreferGender() + " " + sent.getBirthday() + " "
            + sent.getHeight() + " " + sent.getRegion() + " " + sent.getEducation() + " " + sent.getEmployer() + " "
            + sent.getOccupation() + " " + sent.getPhotos().size() + " " + sent.getRealLocation().getPosition());
  }

  @Test
  public void theLocationStepTakesAPreciseFix() throws Exception {
    PhoneInputActivity input = Robolectric.buildActivity(PhoneInputActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), PhoneInputActivity.class).putExtra("login_phone_free", false)).setup().get();
    input.getBinding().inputText.setText("13700001211");
    tapInWindow(input.getBinding().confirmButton);
    VerifyLoginActivity code = Robolectric.buildActivity(VerifyLoginActivity.class,
        StandInAccounts.await(() -> shadowOf(input).getNextStartedActivity())).setup().get();
    ((EditText) ((ViewGroup) code.findViewById(R.id.code_input_layout)).getChildAt(0)).setText(BackendStandIn.sentCode("13700001211"));
    SignUpCompleteInfoActivity steps = Robolectric.buildActivity(SignUpCompleteInfoActivity.class,
        StandInAccounts.await(() -> shadowOf(code).getNextStartedActivity())).setup().get();
    StandInAccounts.answerPermissionPrompt(steps);
    // The location step (the last), on a device with a fix but no geocoder's address and no mobile
    // network: precise location allowed in the system's prompt, the step shows the fix's place.
    steps.getBinding().viewPager.setCurrentItem(steps.getBinding().viewPager.getAdapter().getItemCount() - 1, false);
    BackendStandIn.publish("place", JsonParser.parseString(
        "{\"lat\":22.28,\"lng\":114.16,\"position\":\"香港 中西区\"}").getAsJsonObject());
    Location fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setLatitude(22.28);
    fix.setLongitude(114.16);
    fix.setTime(System.currentTimeMillis());
    shadowOf((LocationManager) steps.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    tapInWindow(step(steps).findViewById(R.id.btn));
    StandInAccounts.answerPermissionPrompt(steps, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    StandInAccounts.await(steps.getSignUpInfo()::getRealLocation);
    TextView place = step(steps).findViewById(R.id.tv_group_text);
    assertTrue(place.getText().toString().contains("香港 中西区"));
  }

  private static View step(SignUpCompleteInfoActivity steps) {
    shadowOf(Looper.getMainLooper()).idle();
    return steps.getSupportFragmentManager().findFragmentByTag("f" + steps.getBinding().viewPager.getCurrentItem()).requireView();
  }

  /** Next, as a user taps it: only once the step has enabled it. */
  private static void next(StepPagerBinding binding) {
    assertTrue(binding.actionText.isEnabled());
    tapInWindow(binding.actionText);
  }

  /** A picture file, as the picker hands it back. */
  private static UploadImageLocalBean picture(String name) throws Exception {
    File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
    try (FileOutputStream out = new FileOutputStream(file)) {
      Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return new UploadImageLocalBean(file.getPath(), 60, 80, UploadImageLocalBean.MEDIA_TYPE_IMAGE);
  }
}
