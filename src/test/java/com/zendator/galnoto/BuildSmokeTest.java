/*
 * Starts the Robolectric application and checks its package name, showing that the build's
 * manifest and resources load under the test runner.
 */
package com.zendator.galnoto;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuildSmokeTest {
  @Test
  public void appResourcesLoad() {
    Context context = RuntimeEnvironment.getApplication();
    assertEquals("com.zendator.galnoto", context.getPackageName());
  }
}
