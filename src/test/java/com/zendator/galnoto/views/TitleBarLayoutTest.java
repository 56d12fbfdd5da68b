/*
 * Checks the left image button that TitleBarLayout shows once setLeftImage is called. The first
 * test expects a click on that button to finish the host activity. The second expects a listener
 * set with setLeftClickListener to receive the clicked view instead, and the activity then stays
 * open. Each test builds its own activity, so a finishing state never carries over from one test
 * to the other.
 */
package com.zendator.galnoto.views;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import com.zendator.galnoto.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The title bar's back button closes the screen it sits on, unless a listener takes its place. */
@RunWith(RobolectricTestRunner.class)
public class TitleBarLayoutTest {

  @Test
  public void backButtonClosesTheScreen() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    TitleBarLayout bar = new TitleBarLayout(activity);
    bar.setLeftImage(R.drawable.back_black);

    View back = bar.findViewById(R.id.image_button);
    assertTrue(back.getVisibility() == View.VISIBLE);
    back.performClick();

    assertTrue(activity.isFinishing());
  }

  @Test
  public void leftListenerTakesThePlaceOfBack() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    TitleBarLayout bar = new TitleBarLayout(activity);
    bar.setLeftImage(R.drawable.back_black);
    // A one-slot array lets the lambda record the clicked view, because a lambda may only capture
    // effectively final locals.
    Object[] clicked = new Object[1];
    bar.setLeftClickListener(view -> clicked[0] = view);

    View back = bar.findViewById(R.id.image_button);
    back.performClick();

    assertSame(back, clicked[0]);
    assertFalse(activity.isFinishing());
  }
}
