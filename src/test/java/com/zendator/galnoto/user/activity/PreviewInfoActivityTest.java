package com.zendator.galnoto.user.activity;

import static backend.StandInAccounts.awaitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.binding.EmojiButtonItemBinding;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.zendator.galnoto.R;
import com.zendator.galnoto.user.UserGate;
import com.zendator.galnoto.views.TitleBarLayout;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * One's own profile as others see it, opened from the mine page (UserGate.showMinePreview): the
 * page loads the profile from the backend stand-in and shows it, with the latest posts; its title
 * bar's back leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewInfoActivityTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void showsOnesOwnProfile() throws Exception {
    String uid = StandInAccounts.logIn(StandInAccounts.signUp("13700001210", "name=Annabel&gender=1&birthday=1995-01-01&employer=Harbour Works"), false);
    StandInAccounts.post("createpost", "{\"accessId\":\"" + uid + "\",\"type\":\"image\",\"theme\":\"daily\","
        + "\"words\":\"Hill at dusk\",\"images\":[{\"id\":\"hill.jpg\",\"w\":300,\"h\":400}]}");
    StandInAccounts.loadMyProfile();
    Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
    UserGate.INSTANCE.showMinePreview(mine, true);
    PreviewInfoActivity preview =
        Robolectric.buildActivity(PreviewInfoActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();

    awaitUntil(() -> withText(preview.getWindow().getDecorView(), "Annabel, ") != null);
    assertNotNull(withText(preview.getWindow().getDecorView(), "Annabel, "));
    // Her post shows under 最新动态.
    StandInAccounts.picture(preview, "preview-latest-post");
    assertEquals(View.VISIBLE, withText(preview.getWindow().getDecorView(), "最新动态").getVisibility());
    // The title bar's back, tapped by finger, leaves the page.
    TitleBarLayout bar = preview.findViewById(R.id.title_bar);
    StandInAccounts.tapInWindow(EmojiButtonItemBinding.bind(bar.getChildAt(0)).actionButton);
    assertTrue(preview.isFinishing());
  }

  private static View withText(View view, String text) {
    if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
      return view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      View found = withText(((ViewGroup) view).getChildAt(i), text);
      if (found != null) {
        return found;
      }
    }
    return null;
  }
}
