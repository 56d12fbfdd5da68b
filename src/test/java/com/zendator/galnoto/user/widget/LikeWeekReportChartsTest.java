/*
 * Draws each chart alone in a bare activity with native graphics, then lets the main looper's
 * clock run for a second so layout and drawing settle. Each test then checks either a captured
 * picture of the window or the chart's laid-out size. Positions in the picture are offset by the
 * chart's location in the window.
 */
package com.zendator.galnoto.user.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import app.util2.DensityUtils;
import backend.StandInAccounts;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The week report's charts: the active-time bands and the constellation chart with its legend. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LikeWeekReportChartsTest {

  /**
   * JUnit builds a new test instance for each test method, so each test gets its own activity.
   */
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

  private void show(View chart, int width, int height) {
    activity.setContentView(chart, new ViewGroup.LayoutParams(width, height));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }

  @Test
  public void activeTimesAreDrawnInAFixedHeight() {
    ActiveTimeChartView chart = new ActiveTimeChartView(activity);
    // Twenty-four hourly values, all 7, passed as both arrays so both series carry the same value
    // at every hour.
    int[] allDay = new int[24];
    Arrays.fill(allDay, 7);
    // Full width but a fixed 120dp height, which the 17dp offset below is measured against.
    show(chart, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.INSTANCE.dpToPxInt(120));
    chart.setActiveTimes(allDay, allDay);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

    Bitmap picture = StandInAccounts.picture(activity, "active-time-chart");
    int[] at = new int[2];
    chart.getLocationInWindow(at);
    // The middle of the top band holds a block of the full active colour.
    int y = at[1] + DensityUtils.INSTANCE.dpToPxInt(17);
    assertEquals(Color.parseColor("#6AC9FD"), picture.getPixel(at[0] + chart.getWidth() / 2, y));
  }

  @Test
  public void dataArrivingAfterLayoutWidensTheChartForItsLegend() {
    ConstellationFanChartView chart = new ConstellationFanChartView(activity);
    show(chart, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // Width under WRAP_CONTENT before any data is set.
    int emptyWidth = chart.getWidth();

    // Data arrives after the first layout; the idle gives a requested relayout time to run, and
    // the assertion message shows both widths.
    chart.setData(30, "Aries");
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

    StandInAccounts.picture(activity, "constellation-chart");
    assertTrue(chart.getWidth() + " after " + emptyWidth, chart.getWidth() > emptyWidth);
  }

  @Test
  public void theNameAndPercentStandLeftOfTheChart() {
    ConstellationFanChartView chart = new ConstellationFanChartView(activity);
    // Here the data is set before the first layout, unlike the previous test.
    chart.setData(30, "Aries");
    show(chart, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    Bitmap picture = StandInAccounts.picture(activity, "constellation-name");
    int[] at = new int[2];
    chart.getLocationInWindow(at);
    // The width is the 105dp chart and 5dp between the widest label's two columns; the left one
    // holds the name and percent.
    int column = (chart.getWidth() - DensityUtils.INSTANCE.dpToPxInt(110)) / 2;
    int inked = 0;
    for (int x = at[0]; x < at[0] + column; x++) {
      for (int y = at[1]; y < at[1] + chart.getHeight(); y++) {
        // The chart's top-left pixel is taken as the background, and any pixel in the left column
        // that differs from it counts as ink.
        if (picture.getPixel(x, y) != picture.getPixel(at[0], at[1])) {
          inked++;
        }
      }
    }
    assertTrue("the left column is blank", inked > 0);
  }
}
