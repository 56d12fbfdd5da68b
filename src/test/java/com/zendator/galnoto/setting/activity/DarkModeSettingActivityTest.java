package com.zendator.galnoto.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import com.zendator.galnoto.R;
import com.zendator.galnoto.setting.DarkModeOption;
import com.zendator.galnoto.setting.DarkModeStorage;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The dark mode page, opened from the settings: a tapped option is applied at once and kept. */
@RunWith(RobolectricTestRunner.class)
public class DarkModeSettingActivityTest {

  @Test
  public void theTappedModeIsAppliedAndKept() {
    SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    settings.getBinding().itemFour.performClick();
    DarkModeSettingActivity page = Robolectric.buildActivity(DarkModeSettingActivity.class,
        shadowOf(settings).getNextStartedActivity()).setup().get();
    shadowOf(Looper.getMainLooper()).idle();

    String dark = page.getString(R.string.setting_dark_mode_dark);
    SemanticsNode option = nodeWithText(composeRoot(page.getWindow().getDecorView()).getSemanticsOwner().getRootSemanticsNode(), dark);
    SemanticsConfigurationKt.getOrNull(option.getConfig(), SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    assertEquals(DarkModeOption.DARK, DarkModeStorage.INSTANCE.getSavedOption());
  }

  private static ViewRootForTest composeRoot(View view) {
    if (view instanceof ViewRootForTest) {
      return (ViewRootForTest) view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        ViewRootForTest found = composeRoot(((ViewGroup) view).getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** The clickable node whose merged texts hold this text. */
  private static SemanticsNode nodeWithText(SemanticsNode node, String text) {
    List<?> texts = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
    if (texts != null && texts.toString().contains(text)
        && node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
      return node;
    }
    for (SemanticsNode child : node.getChildren()) {
      SemanticsNode found = nodeWithText(child, text);
      if (found != null) {
        return found;
      }
    }
    return null;
  }
}
