package app.placeholder;

import static backend.StandInAccounts.awaitUntil;
import static backend.StandInAccounts.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import app.binding.PageItemBinding;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.google.gson.JsonObject;
import com.zendator.core.runtime.RuntimeRegistry;
import com.zendator.galnoto.main.MainTabMvpActivity;
import com.zendator.galnoto.main.utils.MainTabUtils;
import com.zendator.galnoto.message.activity.MessageActivity;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A The One invitation that the user accepted turns the session tab into the The One page: the
 * backend stand-in pairs the two, the user's profile names the partner, and the page shows the
 * partner's session and opens the chat with them.
 */
@RunWith(RobolectricTestRunner.class)
public class TheOneSessionFragmentTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  /** As a logout clears it: later tests of this JVM log in without one and would find Bo's pairing. */
  @After
  public void clearProfile() {
    RuntimeRegistry.instance.getLazyAccountId().clear();
  }

  @Test
  public void anAcceptedInvitationShowsTheInviterOnTheSessionTab() throws Exception {
    String ann = StandInAccounts.signUp("15103000001", "Ann", 2).get("accessId").getAsString();
    JsonObject bo = StandInAccounts.signUp("15103000002", "Bo", 1);
    String boId = bo.get("accessId").getAsString();
    StandInAccounts.post("like", "accessId=" + ann + "&tid=" + boId);
    String sid = StandInAccounts.post("like", "accessId=" + boId + "&tid=" + ann).get("sid").getAsString();
    // Ann invites Bo for a day (mode 0, as TheOneStatusModel sends a temporary invitation); Bo accepts.
    StandInAccounts.post("invitetheone", "accessId=" + ann + "&uid=" + boId + "&mode=0");
    StandInAccounts.post("accepttheone", "accessId=" + boId + "&uid=" + ann);

    StandInAccounts.logIn(bo, false);
    assertEquals(1, StandInAccounts.loadMyProfile().getTheOneStatus());
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabMvpActivity.class)
        .putExtra("main_tab", MainTabUtils.TAB_SESSION);
    MainTabMvpActivity tabs = Robolectric.buildActivity(MainTabMvpActivity.class, intent).setup().get();
    TheOneSessionFragment page = StandInAccounts.await(() -> theOnePage(tabs.getSupportFragmentManager()));
    awaitUntil(() -> page.getView() != null && viewWithText(page.getView(), "Ann") != null);

    PageItemBinding.bind(page.getView()).actionLayout.performClick();
    Intent chat = shadowOf(tabs).getNextStartedActivity();
    assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
    assertEquals(sid, chat.getStringExtra("session_id"));
  }

  /** The The One page among the fragments that the manager holds, at any depth, or null. */
  private static TheOneSessionFragment theOnePage(FragmentManager manager) {
    for (Fragment fragment : manager.getFragments()) {
      TheOneSessionFragment page = fragment instanceof TheOneSessionFragment
          ? (TheOneSessionFragment) fragment : theOnePage(fragment.getChildFragmentManager());
      if (page != null) {
        return page;
      }
    }
    return null;
  }
}
