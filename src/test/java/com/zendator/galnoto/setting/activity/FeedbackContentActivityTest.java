package com.zendator.galnoto.setting.activity;

import static backend.StandInAccounts.awaitUntil;
import static backend.StandInAccounts.tapInWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.zendator.galnoto.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Feedback, opened from help and feedback: typed words are sent to the backend stand-in, and the page closes once it took them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackContentActivityTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void typedFeedbackIsSent() throws Exception {
    StandInAccounts.logIn(StandInAccounts.signUp("13900000301", "Feedback", 1), false);
    HelpFeedbackActivity help = Robolectric.buildActivity(HelpFeedbackActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    // The help page's footer entry that reads 意见反馈.
    tapInWindow(StandInAccounts.viewWithText(help.getWindow().getDecorView(), "意见反馈"));
    FeedbackContentActivity feedback = Robolectric.buildActivity(FeedbackContentActivity.class,
        shadowOf(help).getNextStartedActivity()).setup().get();

    // A fresh page's Send is off while nothing is typed, as each text change keeps it.
    assertFalse(feedback.getBinding().emptyText.isEnabled());
    StandInAccounts.picture(feedback, "feedback-fresh");
    feedback.getBinding().searchInput.setText("the map is slow");
    assertTrue(feedback.getBinding().emptyText.isEnabled());
    StandInAccounts.picture(feedback, "feedback-typed");
    tapInWindow(feedback.getBinding().emptyText);
    awaitUntil(feedback::isFinishing);
    assertTrue(feedback.isFinishing());
    assertEquals(feedback.getString(R.string.progress_feedback_available), ShadowToast.getTextOfLatestToast());
  }
}
