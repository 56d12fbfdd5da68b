package com.zendator.galnoto.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import backend.StandInAccounts;
import com.zendator.galnoto.R;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.AttributeSetBuilder;
import org.robolectric.annotation.GraphicsMode;

/** The pointed background takes its layout attributes and draws its pointer at its anchor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AngelRoundOvalViewTest {

  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

  /** A red view of 300 by 100 px with a 16 px pointer below, as its window draws it. */
  private Bitmap drawn(AttributeSetBuilder attrs, String name) {
    attrs.addAttribute(R.attr.arrowDirection, "1")
        .addAttribute(R.attr.arrowSize, "16px")
        .addAttribute(R.attr.solidColor, "#ffff0000");
    AngelRoundOvalView view = new AngelRoundOvalView(activity, attrs.build());
    activity.setContentView(view, new ViewGroup.LayoutParams(300, 100));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    int[] at = new int[2];
    view.getLocationInWindow(at);
    return Bitmap.createBitmap(StandInAccounts.picture(activity, name), at[0], at[1], 300, 100);
  }

  /** Whether any pixel of the 16 px band under the rectangle between x and x + 16 is drawn on the white window. */
  private static boolean pointerAt(Bitmap view, int x) {
    for (int y = 84; y < 100; y++) {
      for (int i = x; i < x + 16; i++) {
        if (view.getPixel(i, y) != Color.WHITE) {
          return true;
        }
      }
    }
    return false;
  }

  @Test
  public void layoutAttributesShapeTheView() {
    Bitmap view = drawn(Robolectric.buildAttributeSet(), "oval-attributes");

    // The bottom pointer's room is left below the rectangle, which is filled with the solid colour.
    assertEquals(Color.RED, view.getPixel(150, 40));
    assertEquals(Color.WHITE, view.getPixel(100, 92));
  }

  @Test
  public void bottomPointerIsDrawnAtTheCentre() {
    Bitmap view = drawn(Robolectric.buildAttributeSet().addAttribute(R.attr.arrowCentered, "1"), "oval-centered");

    assertTrue(pointerAt(view, 150));
    assertFalse(pointerAt(view, 0));
  }
}
