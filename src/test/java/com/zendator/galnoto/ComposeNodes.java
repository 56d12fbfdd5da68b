package com.zendator.galnoto;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import java.util.List;

/** Test helper: taps a Compose element by its text, through the semantics of the screen's Compose views. */
public final class ComposeNodes {

  private ComposeNodes() {
  }

  /** Clicks the clickable node whose merged texts hold this text, in any Compose view under root. */
  public static void click(View root, String text) {
    SemanticsNode node = find(root, text);
    if (node == null) {
      throw new AssertionError("no clickable Compose node with " + text);
    }
    SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static SemanticsNode find(View view, String text) {
    if (view instanceof ViewRootForTest) {
      return find(((ViewRootForTest) view).getSemanticsOwner().getRootSemanticsNode(), text);
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        SemanticsNode found = find(((ViewGroup) view).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  private static SemanticsNode find(SemanticsNode node, String text) {
    List<?> texts = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
    if (texts != null && texts.toString().contains(text)
        && node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
      return node;
    }
    for (SemanticsNode child : node.getChildren()) {
      SemanticsNode found = find(child, text);
      if (found != null) {
        return found;
      }
    }
    return null;
  }
}
