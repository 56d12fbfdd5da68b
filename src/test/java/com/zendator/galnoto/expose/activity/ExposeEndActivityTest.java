package com.zendator.galnoto.expose.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import app.binding.ButtonTextItemBinding;
import com.zendator.core.route.table.originalapp.LikedMeRoute;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.user.liked.activity.LikedMeActivity;
import com.zendator.shared.data.liked.ExposeBean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import routing.RouteNavigation;

/**
 * An ended exposure as the liked-me page's route opens it: the end screen shows how many saw the
 * profile and how many liked it, and its subtitle leads to the liked-me list.
 */
@RunWith(RobolectricTestRunner.class)
public class ExposeEndActivityTest {

  @Test
  public void endedExposureLeadsToTheLikedMeList() {
    // The routes are registered once the privacy policy is accepted, as at every login.
    GalnoToApplication.getAppComponents().onSecretPolicyAccepted(GalnoToApplication.getInstance(), false);
    Activity likedMe = Robolectric.buildActivity(Activity.class).setup().get();
    RouteNavigation.navigate(new LikedMeRoute.Exposure(new ExposeBean(0, 120, 5, null, null)), likedMe);
    Intent open = shadowOf(likedMe).getNextStartedActivity();

    ExposeEndActivity end = Robolectric.buildActivity(ExposeEndActivity.class, open).setup().get();
    ButtonTextItemBinding binding = end.getViewBinding();
    String title = binding.titleText.getText().toString();
    assertTrue(title, title.contains("120") && title.contains("5"));
    binding.subtitleText.performClick();
    assertEquals(LikedMeActivity.class.getName(), shadowOf(end).getNextStartedActivity().getComponent().getClassName());
    assertTrue(end.isFinishing());
  }
}
