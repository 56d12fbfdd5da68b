package com.zendator.galnoto.signup.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import action.SignUpFlowEvent;
import android.os.Looper;
import androidx.lifecycle.ViewModelProvider;
import backend.BackendStandIn;
import com.zendator.galnoto.base.mvi.MviIntent;
import com.zendator.galnoto.signup.model.SignUpFlowStep;
import com.zendator.galnoto.signup.viewmodel.SignUpFlowViewModel;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The sign-up flow steps forward on Next only once the step's choice is made: gender, then the
 * gender sought, then the purpose, then the birthday. Its start sends requests, so the backend
 * stand-in answers them.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpFlowActivityTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void nextStepsForwardOnlyAfterTheChoice() {
    SignUpFlowActivity flow = Robolectric.buildActivity(SignUpFlowActivity.class).setup().get();
    SignUpFlowViewModel viewModel = new ViewModelProvider(flow).get(SignUpFlowViewModel.class);
    assertEquals(SignUpFlowStep.GENDER, stepAfter(viewModel, SignUpFlowEvent.NextClick.INSTANCE));

    send(viewModel, new SignUpFlowEvent.GenderClick(1));
    assertEquals(SignUpFlowStep.PEER_GENDER, stepAfter(viewModel, SignUpFlowEvent.NextClick.INSTANCE));
    assertEquals(SignUpFlowStep.PEER_GENDER, stepAfter(viewModel, SignUpFlowEvent.NextClick.INSTANCE));

    send(viewModel, new SignUpFlowEvent.PeerGenderClick(2));
    assertEquals(SignUpFlowStep.PURPOSE, stepAfter(viewModel, SignUpFlowEvent.NextClick.INSTANCE));

    send(viewModel, new SignUpFlowEvent.PurposeClick(1));
    assertEquals(SignUpFlowStep.BIRTHDAY, stepAfter(viewModel, SignUpFlowEvent.NextClick.INSTANCE));
  }

  private static void send(SignUpFlowViewModel viewModel, MviIntent event) {
    viewModel.onIntent(event);
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static SignUpFlowStep stepAfter(SignUpFlowViewModel viewModel, MviIntent event) {
    send(viewModel, event);
    return viewModel.getUiState().getValue().getStep();
  }
}
