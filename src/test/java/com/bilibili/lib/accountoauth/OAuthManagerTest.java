package com.bilibili.lib.accountoauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSigningInfo;

/** Signing in with a bilibili account: the request goes to the bilibili app, and the code it
 *  gives back reaches the screen's callback. */
@RunWith(RobolectricTestRunner.class)
public class OAuthManagerTest {

  @Test
  public void codeFromTheAppReachesTheCallback() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // The app is signed, as an installed one is.
    SigningInfo signing = Shadow.newInstanceOf(SigningInfo.class);
    ((ShadowSigningInfo) Shadow.extract(signing)).setSignatures(new Signature[] {new Signature("0a0b")});
    PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
    info.signingInfo = signing;
    String[] got = new String[2];
    OAuthManager manager = startOauth(activity, "com.zendator.galnoto", got);

    ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals("bilibili.oauth://main", request.intent.getDataString());
    assertEquals("client-1", request.intent.getStringExtra(OAuthManager.EXTRA_CLIENT_ID));
    assertEquals("com.zendator.galnoto", request.intent.getStringExtra("packageName"));
    assertEquals(32, request.intent.getStringExtra("signature").length());
    // The session id is an MD5 in hex, then its check digit: the digits 1-9 summed, up to ten.
    String session = request.intent.getStringExtra("sessionId");
    assertTrue(session, session.matches("[0-9a-f]{32}([1-9]|10)"));
    int sum = 0;
    for (char c : session.substring(0, 32).toCharArray()) {
      if (c >= '1' && c <= '9') sum += c - '0';
    }
    assertEquals(String.valueOf(10 - sum % 10), session.substring(32));

    manager.onActivityResult(request.requestCode, Activity.RESULT_OK, new Intent().putExtra("code", "abc"));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("abc", got[0]);
    assertEquals("oauth success by app", got[1]);
  }

  @Test
  public void withNoBilibiliAppTheWebPageOpensAndItsCancelIsReported() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    shadowOf(activity.getApplication()).checkActivities(true);
    String[] got = new String[2];
    OAuthManager manager = startOauth(activity, "com.zendator.galnoto.other", got);

    ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(OauthWebActivity.class.getName(), request.intent.getComponent().getClassName());
    manager.onActivityResult(request.requestCode, Activity.RESULT_CANCELED, null);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("", got[0]);
    assertEquals("oauth cancel by web", got[1]);
  }

  /** The OAuth started for the package, as the social verification page starts it; the callback's code and message go to got. */
  private static OAuthManager startOauth(Activity activity, String packageName, String[] got) {
    OAuthManager manager = new OAuthManager(activity, "client-1", packageName);
    manager.setOAuthCallback((code, message) -> {
      got[0] = code;
      got[1] = message;
    });
    manager.startOauth();
    return manager;
  }
}
