package app.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.galnoto.main.MainTabMvpActivity;
import com.zendator.galnoto.main.StartActivity;
import com.zendator.galnoto.main.utils.MainTabUtils;
import java.util.Map;
import backend.BackendStandIn;
import backend.StandInAccounts;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import org.junit.BeforeClass;
import androidx.fragment.app.Fragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A tap on a push notification: the click intent that the payload gives the maker's push service
 * (goto://tashuo/startPage?action=...) opens the splash by its manifest filter, which opens the
 * main tabs on the screen that the action names ("praise": the session tab).
 */
@RunWith(RobolectricTestRunner.class)
public class PayloadBuilderTest {

  @BeforeClass
  public static void startServer() throws Exception {
    BackendStandIn.start();
  }

  @Test
  public void clickOpensTheScreenThatTheActionNames() throws Exception {
    JsonObject me = StandInAccounts.signUp("13800000401", "Ola", 2);
    GalnoToApplication.getInstance().saveLoginData(me.get("accessId").getAsString(), me.get("accessToken").getAsString(),
        me.get("refreshToken").getAsString(), me.get("neteaseToken").getAsString());
    Map<String, Object> payload = PayloadBuilder.instance.buildPayload(MainTabMvpActivity.class.getName(), "praise");
    // The click intent is a URI string nested under hwField.click_action.intent in the payload
    // map.
    String uri = ((JSONObject) payload.get("hwField")).getJSONObject("click_action").getString("intent");
    // URI_INTENT_SCHEME parses the intent: URI form back into an Intent. setPackage restricts
    // resolution to this app's own activities.
    Intent click = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME).setPackage(RuntimeEnvironment.getApplication().getPackageName());
    assertEquals(StartActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
        .resolveActivity(click, 0).activityInfo.name);

    StartActivity splash = Robolectric.buildActivity(StartActivity.class, click).setup().get();
    // await runs the looper until the splash has started its next activity, and fails the test if
    // none arrives.
    Intent main = StandInAccounts.await(() -> shadowOf(splash).getNextStartedActivity());
    assertEquals(MainTabMvpActivity.class.getName(), main.getComponent().getClassName());
    MainTabMvpActivity tabs = Robolectric.buildActivity(MainTabMvpActivity.class, main).setup().get();
    // The tab counts as shown only once its fragment exists and is visible, not merely added.
    StandInAccounts.awaitUntil(() -> {
      Fragment session = tabs.getSupportFragmentManager().findFragmentByTag(MainTabUtils.MAIN_TAB_SESSION);
      return session != null && session.isVisible();
    });
  }
}
