package com.zendator.galnoto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import backend.StandInAccounts;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: {@code mvn -o -q test -Dtest=StartApp} (logged out) or with
 * {@code -Dstart.loggedIn=true}. Not a test of the build (its name keeps it out of surefire's
 * default run): it starts the backend stand-in, then the launcher activity of the manifest under
 * Robolectric, follows the splash to the screen that it opens, prints the texts that each screen
 * shows and saves its picture as target/start-splash.png and target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

  private static String backend;

  /** Before the app is created: its one HTTP client trusts the stand-in only if it is up then. */
  @BeforeClass
  public static void startBackendFirst() throws Exception {
    backend = startBackend();
  }

  @Test
  public void start() throws Exception {
    System.out.println("backend stand-in: " + backend);
    Context context = RuntimeEnvironment.getApplication();
    Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(context.getPackageName());
    List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(launch, 0);
    launch.setClassName(context, launchers.get(0).activityInfo.name);

    // Not made visible: the splash screen's keep-on-screen condition holds the first frame back
    // until the splash routes, and a visible window would redraw it without end here.
    Activity splash = Robolectric.buildActivity(activityClass(launch), launch)
        .create().start().postCreate(null).resume().get();
    show(splash, "splash");
    Activity screen = follow(splash);
    if (Boolean.getBoolean("start.loggedIn")
        && !screen.getClass().getName().endsWith(".MainTabMvpActivity")) {
      // Logged in is reached the honest way, through the login screen with the stand-in's code.
      screen = logInThroughLoginScreen(screen);
    }
    show(screen, "screen");
  }

  /** The backend stand-in of stubs/server (backend.BackendStandIn.start gives its address). */
  private static String startBackend() throws Exception {
    try {
      return (String) Class.forName("backend.BackendStandIn").getMethod("start").invoke(null);
    } catch (ClassNotFoundException e) {
      return "not in this build yet (stubs/server: backend.BackendStandIn)";
    }
  }

  /**
   * For -Dstart.loggedIn=true: taps through the login screen (its privacy policy window's Confirm
   * on a first start, the phone login button and the agreement sheet's confirm), types the number
   * on the phone input screen, then on the code screen the code that the stand-in sent by SMS, and
   * follows each screen that opens until the main tabs. The number belongs to an account that
   * signed up earlier (signUpEarlier), so the code logs in rather than starting sign-up.
   */
  private static Activity logInThroughLoginScreen(Activity login) throws Exception {
    String phone = "13800138000";
    signUpEarlier(phone);
    View confirm = viewWithText(login.getWindow().getDecorView(), login.getString(R.string.confirm));
    if (confirm != null) {
      confirm.performClick();
    }
    login.findViewById(R.id.playerDivider5).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    View agree = login.findViewById(R.id.info_row2_action_text);
    if (agree != null) {
      agree.performClick();
    }
    Activity phoneInput = follow(login);
    ((EditText) phoneInput.findViewById(R.id.profile_edit_input_text)).setText(phone);
    phoneInput.findViewById(R.id.profile_edit_confirm_button).performClick();
    Activity verify = follow(phoneInput);
    ViewGroup codeInput = verify.findViewById(R.id.code_input_layout);
    // All six digits into the first box, as a paste: the layout hands them on box by box.
    ((EditText) codeInput.getChildAt(0)).setText(backend("sentCode", phone));
    return follow(verify);
  }

  /**
   * The account of this phone, made through the stand-in's own sign-up answers, with the basic
   * profile that the app's sign-up steps send (height, hometown, school).
   */
  private static void signUpEarlier(String phone) throws Exception {
    String loginId = field(post("sendVerificationCode", "phone=" + phone), "loginId");
    post("loginWithCode", "accessId=" + loginId + "&varifyCode=" + backend("sentCode", phone));
    post("signup", "{\"accessId\":\"" + loginId + "\",\"name\":\"Start\",\"gender\":1,\"birthday\":\"1995-01-01\","
        + "\"height\":175,\"region\":[\"北京\",\"北京\"],\"education\":\"Harbour University\"}");
  }

  private static String post(String endpoint, String form) throws Exception {
    HttpURLConnection connection =
        (HttpURLConnection) new URL("https://api.example/aos/v2/" + endpoint).openConnection();
    connection.setDoOutput(true);
    connection.setRequestProperty("Content-Type", form.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
    try (OutputStream out = connection.getOutputStream()) {
      out.write(form.getBytes(StandardCharsets.UTF_8));
    }
    try (InputStream in = connection.getInputStream()) {
      String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
      if (!answer.contains("\"success\":true")) {
        throw new AssertionError("backend stand-in refused " + endpoint + ": " + answer);
      }
      return answer;
    }
  }

  private static String field(String json, String name) {
    return com.google.gson.JsonParser.parseString(json).getAsJsonObject().get(name).getAsString();
  }

  private static String backend(String method, String phone) throws Exception {
    return (String) Class.forName("backend.BackendStandIn").getMethod(method, String.class)
        .invoke(null, phone);
  }

  /** The screen that this one opens next, started as Robolectric starts the others. */
  private static Activity follow(Activity from) throws Exception {
    Intent next = StandInAccounts.await(() -> shadowOf(from).getNextStartedActivity());
    return Robolectric.buildActivity(activityClass(next), next).setup().get();
  }

  private static View viewWithText(View view, String text) {
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
      return view;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        View found = viewWithText(group.getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  @SuppressWarnings("unchecked")
  private static Class<? extends Activity> activityClass(Intent intent) throws Exception {
    return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
  }

  private static void show(Activity activity, String name) throws Exception {
    shadowOf(Looper.getMainLooper()).idle();
    View root = activity.getWindow().getDecorView();
    System.out.println("== " + name + ": " + activity.getClass().getName());
    printTexts(root);
    int width = root.getWidth() > 0 ? root.getWidth() : 1080;
    int height = root.getHeight() > 0 ? root.getHeight() : 1920;
    if (root.getWidth() == 0) {
      root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
      root.layout(0, 0, width, height);
    }
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    File file = new File("target", "start-" + name + ".png");
    file.getParentFile().mkdirs();
    try (OutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("picture: " + file.getAbsolutePath());
  }

  private static void printTexts(View view) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println("  " + ((TextView) view).getText());
    } else if (view.getContentDescription() != null) {
      System.out.println("  [" + view.getContentDescription() + "]");
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        printTexts(group.getChildAt(i));
      }
    }
  }
}
