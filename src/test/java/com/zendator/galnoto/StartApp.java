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
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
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

  @Test
  public void start() throws Exception {
    System.out.println("backend stand-in: " + startBackend());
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
    Intent next = awaitNextActivity(splash, 10_000);
    if (next == null) {
      throw new AssertionError("the splash opened no screen within 10 s");
    }
    Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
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
   * Hook for -Dstart.loggedIn=true: the login screen (LoginVideoActivity, then phone input and the
   * SMS code that backend.BackendStandIn.sentCode gives) is driven here once its area is in the
   * build.
   */
  private static Activity logInThroughLoginScreen(Activity login) {
    throw new AssertionError("logged-in start: the login screen's flow is not in the build yet; at "
        + login.getClass().getName());
  }

  @SuppressWarnings("unchecked")
  private static Class<? extends Activity> activityClass(Intent intent) throws Exception {
    return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
  }

  /** Runs the main looper while the app's background work goes on, until an activity starts. */
  private static Intent awaitNextActivity(Activity from, long timeoutMs) throws Exception {
    long end = System.currentTimeMillis() + timeoutMs;
    Intent next = null;
    while (next == null && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      next = shadowOf(from).getNextStartedActivity();
      if (next == null) {
        Thread.sleep(50);
      }
    }
    return next;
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
