/*
 * Checks that the super like's message page returns the typed message to its caller. The
 * navigator's call is caught as the intent it starts, and that intent builds the page. A message
 * sent by tapping the hint text comes back as the page's OK result, with the send flag set and the
 * text trimmed.
 */
package com.zendator.galnoto.recommend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import androidx.appcompat.app.AppCompatActivity;
import app.binding.PostEditorBinding;
import app.recommend.nav.RecommendNavigator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The super like's message page, as the super like opens it, hands the typed message back to be sent. */
@RunWith(RobolectricTestRunner.class)
public class RecommendSuperMessageActivityTest {

  @Test
  public void theTypedMessageGoesBackToBeSent() {
    AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    // The stub activity only receives the start, so the next started intent is exactly what the
    // navigator built.
    RecommendNavigator.INSTANCE.openSuperMessage(from, "", 0, "u9", null);
    Intent open = shadowOf(from).getNextStartedActivity();
    RecommendSuperMessageActivity page = Robolectric.buildActivity(RecommendSuperMessageActivity.class, open).setup().get();
    // The content frame's first child is the layout the page set, which the binding wraps.
    PostEditorBinding binding = PostEditorBinding.bind(((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0));
    // The spaces at both ends show that the text comes back trimmed, as the last assertion checks.
    binding.editText.setText("  You made my day  ");
    binding.hintText.performClick();

    ShadowActivity shadow = shadowOf(page);
    assertTrue(page.isFinishing());
    assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    assertTrue(shadow.getResultIntent().getBooleanExtra("recommend_super_message_send", false));
    assertEquals("You made my day", shadow.getResultIntent().getStringExtra("input_comment"));
  }
}
