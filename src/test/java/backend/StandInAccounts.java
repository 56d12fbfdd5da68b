package backend;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zendator.core.runtime.RuntimeRegistry;
import com.zendator.galnoto.GalnoToApplication;
import com.zendator.shared.data.user.MyProfileBean;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Users of the backend stand-in, made and acting through its own endpoints as their devices would
 * (code, login, sign-up), the app logged in as one of them, the wait for the stand-in's answers and
 * the view that shows one. Needs BackendStandIn.start() first.
 */
public final class StandInAccounts {

  /** A filled and face-verified profile, as the sign-up gates of the table and team pages ask. */
  public static final String VERIFIED_PROFILE = "{\"name\":\"Mia\",\"gender\":2,\"birthday\":\"1996-03-01\","
      + "\"height\":165,\"region\":[\"Zhejiang\",\"Hangzhou\"],\"education\":\"Zhejiang University\","
      + "\"profileFilled\":true,\"faceState\":3}";

  private StandInAccounts() {
  }

  /** Sends the phone its SMS code and logs in with it: the account's login, or for a new phone the loginId and loginToken that sign-up goes on with. */
  public static JsonObject verifyPhone(String phone) throws Exception {
    String loginId = post("sendVerificationCode", "phone=" + phone).get("loginId").getAsString();
    return post("loginWithCode", "accessId=" + loginId + "&varifyCode=" + BackendStandIn.sentCode(phone));
  }

  /**
   * Signs up the phone's account with the profile fields, a form ("name=Ann&gender=1&birthday=1995-01-01")
   * or a JSON object, or logs in the one it has; gives its login answer (accessId, accessToken,
   * refreshToken, neteaseToken).
   */
  public static JsonObject signUp(String phone, String profile) throws Exception {
    JsonObject login = verifyPhone(phone);
    if (login.has("accessToken")) {
      return login;
    }
    String loginId = login.get("loginId").getAsString();
    if (!profile.startsWith("{")) {
      return post("signup", "accessId=" + loginId + "&" + profile);
    }
    JsonObject fields = JsonParser.parseString(profile).getAsJsonObject();
    fields.addProperty("accessId", loginId);
    return post("signup", fields.toString());
  }

  /** Signs up the phone's account as signUp does, and gives it one photo, "PHONE.jpg"; gives its login answer. */
  public static JsonObject signUpWithPhoto(String phone, String profile) throws Exception {
    JsonObject login = signUp(phone, profile);
    JsonObject photos = JsonParser.parseString("{\"photoArr\":[{\"path\":\"" + phone + ".jpg\"}]}").getAsJsonObject();
    photos.add("accessId", login.get("accessId"));
    post("updatemyphoto", photos.toString());
    return login;
  }

  /** Signs up the phone's account (gender 1 male, 2 female, born 1995-01-01); gives its login answer. */
  public static JsonObject signUp(String phone, String name, int gender) throws Exception {
    return signUp(phone, "name=" + name + "&gender=" + gender + "&birthday=1995-01-01");
  }

  /**
   * The app logged in as the login answer's account, as a login leaves it; with policyAccepted, first
   * what the login screen does at each login action: the privacy policy taken as accepted, which sets
   * up the parts that wait for it, the routes among them. Gives the uid.
   */
  public static String logIn(JsonObject login, boolean policyAccepted) {
    if (policyAccepted) {
      GalnoToApplication.getAppComponents().onSecretPolicyAccepted(GalnoToApplication.getInstance(), false);
    }
    String uid = login.get("accessId").getAsString();
    GalnoToApplication.getInstance().saveLoginData(uid, login.get("accessToken").getAsString(),
        login.get("refreshToken").getAsString(), login.get("neteaseToken").getAsString());
    return uid;
  }

  /** Signs up the phone's user with the profile's fields, or logs in the one who has, logs the app in with the policy accepted and its profile loaded; gives the uid. */
  public static String logIn(String phone, String profile) throws Exception {
    String uid = logIn(signUp(phone, profile), true);
    MyProfileBean loaded = new Gson().fromJson(post("myprofile", "accessId=" + uid), MyProfileBean.class);
    RuntimeRegistry.instance.getLazyAccountId().updateProfile(loaded, uid);
    return uid;
  }

  /** The logged-in account's profile, loaded into the app as the main tabs load it; null if refused. */
  public static MyProfileBean loadMyProfile() throws InterruptedException {
    Object[] profile = new Object[1];
    new app.user.request.MyProfileRequest("StandInAccounts").requestWithNotice(new com.zendator.galnoto.http.HttpCallback<Object>() {
      @Override
      public void onSuccess(Object loaded) {
        app.launcher.PelnoVelProfileUpdater.instance.updateProfile((MyProfileBean) loaded);
        profile[0] = loaded;
      }

      @Override
      public void onError(int code, String msg) {
        profile[0] = msg;
      }
    });
    // With the clock (await): a page's pending layout bars the answer's callback until a frame, which needs the clock to move.
    return await(() -> profile[0]) instanceof MyProfileBean ? (MyProfileBean) profile[0] : null;
  }

  /**
   * Runs the main looper until done holds, and fails the test if it does not within 30 s: the
   * stand-in answers on other threads. It runs the looper once before the first check too, so that
   * no Compose dispatch that the test's last step posted is left for the looper's reset between
   * tests, which would leave Compose's one dispatcher of the JVM waiting for it.
   */
  public static void awaitUntil(BooleanSupplier done) throws InterruptedException {
    assertNotNull(waitFor(() -> done.getAsBoolean() ? Boolean.TRUE : null, Duration.ZERO));
  }

  /** Runs the main looper on, its clock too, until value gives something, which it gives (30 s at most). */
  public static <T> T await(Supplier<T> value) throws InterruptedException {
    T result = waitFor(value, Duration.ofMillis(100));
    assertNotNull(result);
    return result;
  }

  /** Runs the main looper on, its clock by step a round, until value gives something, which it gives (null after 30 s). */
  public static <T> T waitFor(Supplier<T> value, Duration step) throws InterruptedException {
    long end = System.currentTimeMillis() + 30_000;
    shadowOf(Looper.getMainLooper()).idle();
    T result = value.get();
    while (result == null && System.currentTimeMillis() < end) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idleFor(step);
      result = value.get();
    }
    return result;
  }

  /**
   * Lets the next click through the app's click guard (SlowClickListener), which keeps one last click
   * time for the JVM on the clock of the test that clicked: a later click of an earlier test would
   * hold this test's clicks back. The test then advances its clock past the guard's 500 ms.
   */
  public static void clearClickGuard() throws ReflectiveOperationException {
    java.lang.reflect.Field last = Class.forName("listener.SlowClickClock").getDeclaredField("lastClickTime");
    last.setAccessible(true);
    last.setLong(null, 0L);
  }

  /**
   * A user's tap and pause: the clock first moved on past the click guards (a tap within a short
   * while of the last is ignored), then the looper run a second on (a list row answers after 200 ms).
   */
  public static void tap(View view) {
    ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    view.performClick();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }

  /**
   * A finger's tap at the view's centre, through the window that shows it: the clock moved past the
   * click guards, a press and a release 50 ms later dispatched to the window's root view, then the
   * looper run a second on. It reaches whatever view a finger would find there.
   */
  public static void tapInWindow(View view) {
    touchAtCentre(view, () -> ShadowSystemClock.advanceBy(Duration.ofMillis(50)));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }

  /**
   * A finger down at the view's centre on its window's root view, the clock first moved past the click
   * guards; held runs while it is down, then the finger lifts.
   */
  private static void touchAtCentre(View view, Runnable held) {
    ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    int[] at = new int[2];
    view.getLocationInWindow(at);
    float x = at[0] + view.getWidth() / 2f;
    float y = at[1] + view.getHeight() / 2f;
    long down = SystemClock.uptimeMillis();
    View window = view.getRootView();
    window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
    held.run();
    window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
  }

  /** The fragment of this type among those that the manager holds, at any depth, or null. */
  public static <T extends Fragment> T fragmentOf(FragmentManager manager, Class<T> type) {
    for (Fragment fragment : manager.getFragments()) {
      T found = type.isInstance(fragment) ? type.cast(fragment) : fragmentOf(fragment.getChildFragmentManager(), type);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /**
   * The user's answer in the system's prompt that the activity showed last for its permissions: those
   * allowed are granted, the others denied; then the prompt's result comes back to the activity as
   * Android sends it.
   */
  public static void answerPermissionPrompt(Activity activity, String... allowed) {
    Intent prompt = shadowOf(activity).getNextStartedActivityForResult().intent;
    String[] asked = prompt.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
    int[] results = new int[asked.length];
    for (int i = 0; i < asked.length; i++) {
      results[i] = Arrays.asList(allowed).contains(asked[i]) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
    }
    shadowOf(activity.getApplication()).grantPermissions(allowed);
    ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, new Intent()
        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The text view at or under view that shows exactly this text, or null. */
  public static TextView viewWithText(View view, String text) {
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
      return (TextView) view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      TextView found = viewWithText(((ViewGroup) view).getChildAt(i), text);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /** A finger's press through the view's window at its centre, held this long (a long press: 800 ms). */
  public static void press(View view, long heldMillis) {
    touchAtCentre(view, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(heldMillis)));
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The activity's window as the screen shows it, its picture saved as target/NAME.png. */
  public static Bitmap picture(Activity activity, String name) {
    View window = activity.getWindow().getDecorView();
    Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
    window.draw(new Canvas(picture));
    try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
      picture.compress(Bitmap.CompressFormat.PNG, 100, out);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    return picture;
  }

  /** The user's device sends the logged-in account an IM message of this kind in the chat session sid. */
  public static void sendIm(JsonObject from, String sid, String msgType, String content, String attach) throws Exception {
    JsonObject message = new JsonObject();
    message.addProperty("account", from.get("accessId").getAsString());
    message.addProperty("token", from.get("neteaseToken").getAsString());
    message.addProperty("uuid", UUID.randomUUID().toString());
    message.addProperty("to", GalnoToApplication.sessionManager.getUserId());
    message.addProperty("sessionType", "P2P");
    message.addProperty("msgType", msgType);
    message.addProperty("content", content);
    JsonObject extension = new JsonObject();
    extension.addProperty("sid", sid);
    message.add("remoteExtension", extension);
    message.addProperty("attach", attach);
    post("im/imsend", message.toString());
  }

  /**
   * A request to the stand-in's API, or to its IM server for an endpoint "im/...", with a form or a
   * JSON object ("{...}"); its answer, which must be a success.
   */
  public static JsonObject post(String endpoint, String body) throws Exception {
    String base = endpoint.startsWith("im/") ? "https://im.example/aos/" : "https://api.example/aos/v2/";
    HttpURLConnection connection = (HttpURLConnection) new URL(base + endpoint).openConnection();
    connection.setDoOutput(true);
    connection.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
    try (OutputStream out = connection.getOutputStream()) {
      out.write(body.getBytes(StandardCharsets.UTF_8));
    }
    try (InputStream in = connection.getInputStream()) {
      JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
      if (!answer.get("success").getAsBoolean()) {
        throw new AssertionError("backend stand-in refused " + endpoint + ": " + answer);
      }
      return answer;
    }
  }
}
