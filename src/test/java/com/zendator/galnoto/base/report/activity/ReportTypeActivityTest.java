package com.zendator.galnoto.base.report.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import backend.BackendStandIn;
import backend.StandInAccounts;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import report.ReportLauncher;

/**
 * The report flow as a recommended card's menu starts it (type, reason, description) and as a post's menu
 * starts it (reason, description), sent to the backend stand-in; the content page closes with the
 * report's result once the stand-in took it. Options, Next and Submit are tapped at their centres through
 * the page's window.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTypeActivityTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void aReportGoesFromTypeThroughReasonToTheBackend() throws Exception {
    StandInAccounts.logIn(StandInAccounts.signUp("13900000101", "Reporter", 1), false);
    String reported = StandInAccounts.signUp("13900000102", "Other", 1).get("accessId").getAsString();
    AppCompatActivity profile = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    ReportLauncher.INSTANCE.startUserReport(profile, reported, "Other", null);

    ReportTypeActivity type = next(profile, ReportTypeActivity.class);
    click(option(type.getBinding().singleSelectView, "对方的个人照片"));
    click(type.getBinding().textOne);
    ReportReasonActivity reason = next(type, ReportReasonActivity.class);
    click(option(reason.getBinding().selectView, "色情低俗内容"));
    click(reason.getBinding().firstText);
    ReportContentActivity content = next(reason, ReportContentActivity.class);
    content.getBinding().textInput.setText("sends such pictures");
    click(content.getBinding().label1);

    awaitFinish(content);
    assertEquals(Activity.RESULT_OK, shadowOf(content).getResultCode());
    assertEquals(reported, shadowOf(content).getResultIntent().getStringExtra("user_id"));
    // The report goes with the card's pass, and the stand-in keeps it with the reported user.
    assertEquals("色情低俗内容：sends such pictures", BackendStandIn.reports(reported).get(0).get("reason").getAsString());
  }

  @Test
  public void aPostReportGoesFromReasonToTheBackend() throws Exception {
    StandInAccounts.logIn(StandInAccounts.signUp("13900000103", "Reader", 1), false);
    String author = StandInAccounts.signUp("13900000104", "Author", 1).get("accessId").getAsString();
    AppCompatActivity post = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    ReportLauncher.INSTANCE.startPostReport(post, author, "post-7", null);

    ReportReasonActivity reason = next(post, ReportReasonActivity.class);
    click(option(reason.getBinding().selectView, "广告或推销"));
    click(reason.getBinding().firstText);
    ReportContentActivity content = next(reason, ReportContentActivity.class);
    content.getBinding().textInput.setText("sells followers");
    click(content.getBinding().label1);
    awaitFinish(content);
    assertEquals(Activity.RESULT_OK, shadowOf(content).getResultCode());
    assertEquals("post-7", shadowOf(content).getResultIntent().getStringExtra("post_id"));
  }

  /** The progress dialog counts to 100 in ticks of 18 ms, on the looper's clock, before the page closes. */
  private static void awaitFinish(Activity page) throws InterruptedException {
    StandInAccounts.await(() -> page.isFinishing() ? page : null);
  }

  private static <T extends Activity> T next(Activity from, Class<T> screen) {
    shadowOf(Looper.getMainLooper()).idle();
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertEquals(screen.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(screen, intent).setup().get();
  }

  private static View option(ViewGroup options, String text) {
    for (int i = 0; i < options.getChildCount(); i++) {
      if (text.contentEquals(((TextView) options.getChildAt(i)).getText())) {
        return options.getChildAt(i);
      }
    }
    throw new AssertionError("no option " + text);
  }

  /** A finger's tap at the view's centre, through the page's window. */
  private static void click(View view) {
    StandInAccounts.tapInWindow(view);
  }
}
