/*
 * Drives SignUpFlowViewModel through its onIntent entry point and reads the step back from
 * getUiState. Both tests go through send, which posts an event and then drains the main looper, so
 * state changes land before anything is read. stepAfter sends an event and returns the step that
 * results. The photo test flips the app's debuggable flag and turns StatisticsReporter on, so
 * report events appear as toasts. It then replays the whole path up to the photo step and checks
 * which toast was shown. The finally block turns the shared reporter back off, so other tests run
 * with statistics off.
 */
package com.zendator.galnoto.signup.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import action.SignUpFlowEvent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import androidx.lifecycle.ViewModelProvider;
import app.analytics.StatisticsReporter;
import backend.BackendStandIn;
import com.zendator.galnoto.base.mvi.MviIntent;
import com.zendator.galnoto.signup.model.SignUpFlowBirthdayField;
import com.zendator.galnoto.signup.model.SignUpFlowStep;
import com.zendator.galnoto.signup.viewmodel.SignUpFlowViewModel;
import java.time.Duration;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The sign-up flow steps forward on Next only once the step's choice is made: gender, then the
 * gender sought, then the purpose, then the birthday; entering the photo step reports the photo
 * page shown. Its start sends requests, so the backend stand-in answers them.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpFlowActivityTest {

  /**
   * JUnit runs this once, before any test in the class, because it is static. Both tests start the
   * activity, and its start sends requests, so the backend has to be running first.
   */
  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void nextStepsForwardOnlyAfterTheChoice() {
    // setup() moves the activity through create, start and resume. A ViewModelProvider keyed to
    // the same activity then returns the view model instance that the activity itself uses.
    SignUpFlowActivity flow = Robolectric.buildActivity(SignUpFlowActivity.class).setup().get();
    SignUpFlowViewModel viewModel = new ViewModelProvider(flow).get(SignUpFlowViewModel.class);
    // With no gender chosen yet, the step after this first Next is GENDER.
    assertEquals(SignUpFlowStep.GENDER, stepAfter(viewModel, SignUpFlowEvent.NextClick.INSTANCE));

    send(viewModel, new SignUpFlowEvent.GenderClick(1));
    assertEquals(SignUpFlowStep.PEER_GENDER, stepAfter(viewModel, SignUpFlowEvent.NextClick.INSTANCE));
    // A second Next with no peer gender chosen leaves the step at PEER_GENDER, which shows that
    // Next is refused until the choice is made.
    assertEquals(SignUpFlowStep.PEER_GENDER, stepAfter(viewModel, SignUpFlowEvent.NextClick.INSTANCE));

    send(viewModel, new SignUpFlowEvent.PeerGenderClick(2));
    assertEquals(SignUpFlowStep.PURPOSE, stepAfter(viewModel, SignUpFlowEvent.NextClick.INSTANCE));

    send(viewModel, new SignUpFlowEvent.PurposeClick(1));
    assertEquals(SignUpFlowStep.BIRTHDAY, stepAfter(viewModel, SignUpFlowEvent.NextClick.INSTANCE));
  }

  @Test
  public void thePhotoStepIsReportedShownOnEntry() {
    // A debug build with statistics switched on shows each reported event as a toast.
    RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
    // getInstance returns a shared reporter, so the finally block below must turn it off again for
    // later tests.
    StatisticsReporter.getInstance().setEnabled(true);
    try {
      SignUpFlowActivity flow = Robolectric.buildActivity(SignUpFlowActivity.class).setup().get();
      SignUpFlowViewModel viewModel = new ViewModelProvider(flow).get(SignUpFlowViewModel.class);
      send(viewModel, new SignUpFlowEvent.GenderClick(1));
      send(viewModel, SignUpFlowEvent.NextClick.INSTANCE);
      send(viewModel, new SignUpFlowEvent.PeerGenderClick(2));
      send(viewModel, SignUpFlowEvent.NextClick.INSTANCE);
      send(viewModel, new SignUpFlowEvent.PurposeClick(1));
      send(viewModel, SignUpFlowEvent.NextClick.INSTANCE);
      // The birthday is sent one field at a time, year, then month, then day, before the Next that
      // leaves that step.
      send(viewModel, new SignUpFlowEvent.BirthdayChange(SignUpFlowBirthdayField.YEAR, "1995"));
      send(viewModel, new SignUpFlowEvent.BirthdayChange(SignUpFlowBirthdayField.MONTH, "05"));
      send(viewModel, new SignUpFlowEvent.BirthdayChange(SignUpFlowBirthdayField.DAY, "05"));
      send(viewModel, SignUpFlowEvent.NextClick.INSTANCE);
      // Two Next events and a name are needed here before the following Next reaches PHOTO. The
      // steps in between are not asserted.
      send(viewModel, SignUpFlowEvent.NextClick.INSTANCE);
      send(viewModel, new SignUpFlowEvent.NameChange("Ann"));
      assertEquals(SignUpFlowStep.PHOTO, stepAfter(viewModel, SignUpFlowEvent.NextClick.INSTANCE));
      // Advancing the main looper by a minute runs any delayed posts, so a report that is posted
      // late still shows its toast before the checks.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));

      // showedToast matches the exact text. Only the show event is expected, because no click on
      // the photo page was ever sent.
      assertTrue(ShadowToast.showedToast("photo_upload_show，type-注册流程"));
      assertFalse(ShadowToast.showedToast("photo_upload_click，type-注册流程"));
    } finally {
      StatisticsReporter.getInstance().setEnabled(false);
    }
  }

  /**
   * Idling after onIntent lets the work that the event posted to the main thread finish before the
   * caller reads the state.
   */
  private static void send(SignUpFlowViewModel viewModel, MviIntent event) {
    viewModel.onIntent(event);
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static SignUpFlowStep stepAfter(SignUpFlowViewModel viewModel, MviIntent event) {
    send(viewModel, event);
    // The value is read after send has idled the looper, so it reflects the event that was just
    // handled.
    return viewModel.getUiState().getValue().getStep();
  }
}
