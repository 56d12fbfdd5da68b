package com.zendator.galnoto.recommend.fragment;

import static backend.StandInAccounts.await;
import static backend.StandInAccounts.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.binding.ItemPassTodayBinding;
import app.recommend.nav.RecommendNavigator;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.google.gson.JsonObject;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.R;
import com.zendator.galnoto.recommend.activity.RecommendHistoryActivity;
import com.zendator.galnoto.user.activity.ChatPreviewActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The recommend history's second page: the users one passed today, from the stand-in; a card's
 * photo opens that user's preview as one passed today.
 */
@RunWith(RobolectricTestRunner.class)
public class PassTodayFragmentTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void listsTodaysPassesAndOpensOnesPreview() throws Exception {
    JsonObject passed = StandInAccounts.signUpWithPhoto("15080000041", "{name:Kai,gender:0,birthday:'1997-06-01'}");
    JsonObject me = StandInAccounts.signUpWithPhoto("15080000042", "{name:Lev,gender:1,birthday:'1990-01-01'}");
    String passedUid = passed.get("accessId").getAsString();
    // The pass is what puts Kai on Lev's list for today.
    StandInAccounts.post("pass", "accessId=" + me.get("accessId").getAsString() + "&tid=" + passedUid);
    // Logs out any account an earlier test left in, so that the history loads as Lev.
    GalnoToApplication.getInstance().onLogout();
    StandInAccounts.logIn(me, true);

    Activity from = Robolectric.buildActivity(Activity.class).setup().get();
    RecommendNavigator.INSTANCE.openHistory(from, false, "推荐页");
    RecommendHistoryActivity history = Robolectric.buildActivity(RecommendHistoryActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    // Page index 1 is the second page, the passes of today.
    history.selectPage(1);
    // Runs the page switch's fragment work, so that the fragment and its view exist below.
    shadowOf(Looper.getMainLooper()).idle();
    // findFirst().get() throws if the fragment is not attached, which fails the test there.
    PassTodayFragment passes = (PassTodayFragment) history.getSupportFragmentManager().getFragments().stream()
        .filter(f -> f instanceof PassTodayFragment).findFirst().get();
    RecyclerView list = passes.requireView().findViewById(R.id.page_loading_list);
    View name = await(() -> {
      // Each row's placeholder layout fills the list's height, so the rows are laid out one at a time.
      for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
        list.scrollToPosition(position);
        // Exact specs give the list a fixed screen's size, so that the scrolled-to row is laid out
        // at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        TextView shown = viewWithText(list, "Kai");
        if (shown != null) {
          return shown;
        }
      }
      // No row shows Kai yet, so await polls again after the list's data loads.
      return null;
    });
    View row = name;
    // Climbs from the name's text view to the list's direct child, the row's root, which the item
    // binding expects.
    while (row.getParent() != list) {
      row = (View) row.getParent();
    }
    ItemPassTodayBinding.bind(row).imageFilter.performClick();

    // The preview starts from the history activity, which hosts the fragment.
    Intent preview = await(() -> shadowOf(history).getNextStartedActivity());
    assertEquals(ChatPreviewActivity.class.getName(), preview.getComponent().getClassName());
    assertEquals(passedUid, preview.getStringExtra("user_id"));
    // The flag defaults to false, so only an intent that sets it passes.
    assertTrue(preview.getBooleanExtra("from_pass_today", false));
  }
}
