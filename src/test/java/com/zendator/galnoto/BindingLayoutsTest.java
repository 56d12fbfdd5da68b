/*
 * Inflates the view binding classes under the app theme and uses reflection to check that every
 * public instance field is non-null, recursing into the bindings of included layouts; it also
 * checks the attach-to-parent flag and that bind fails on a layout missing its views.
 */
package com.zendator.galnoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import app.binding.AvatarGridBinding;
import app.binding.EditFormBinding2;
import app.binding.EditListBinding;
import app.binding.SpacedTextsBinding;
import app.binding.StickerPanelBinding2;
import databinding.ReceiptBinding;
import viewbinding.ReplyMediaBinding;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Binding classes inflate their layouts, by pinned number or by name, and find every view they bind. */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {
  private final LayoutInflater inflater = LayoutInflater.from(
      new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

  @Test
  public void bindingsFindEveryViewTheyBind() throws Exception {
    FrameLayout parent = new FrameLayout(inflater.getContext());
    // Each binding is inflated against the same parent without attaching; StickerPanelBinding2 is
    // built from the inflater alone.
    ViewBinding[] bindings = {
        AvatarGridBinding.inflate(inflater, parent, false),
        EditListBinding.inflate(inflater, parent, false),
        EditFormBinding2.inflate(inflater, parent, false),
        StickerPanelBinding2.inflate(inflater),
        ReceiptBinding.inflate(inflater, parent, false),
        ReplyMediaBinding.inflate(inflater, parent, false),
    };
    for (ViewBinding binding : bindings) {
      assertAllBound(binding);
    }
    // The layout id is pinned: the test fails if resource numbering moves avatar_grid off
    // 0x7f0d0081.
    assertEquals(0x7f0d0081, R.layout.avatar_grid);
    // The sticker panel's root view is itself its stickerInput field.
    assertSame(bindings[3].getRoot(), ((StickerPanelBinding2) bindings[3]).stickerInput);
  }

  /** Every view field is found, and so is every field of an included layout's binding. */
  private static void assertAllBound(ViewBinding binding) throws Exception {
    // getFields returns only public fields, inherited ones included; static ones such as constants
    // are skipped.
    for (Field field : binding.getClass().getFields()) {
      if (!Modifier.isStatic(field.getModifiers())) {
        Object value = field.get(binding);
        assertNotNull(binding.getClass().getSimpleName() + "." + field.getName(), value);
        // A field holding another ViewBinding is an included layout, checked the same way
        // recursively.
        if (value instanceof ViewBinding) {
          assertAllBound((ViewBinding) value);
        }
      }
    }
  }

  @Test
  public void inflateAttachesOnlyWhenAsked() {
    FrameLayout parent = new FrameLayout(inflater.getContext());
    SpacedTextsBinding texts = SpacedTextsBinding.inflate(inflater, parent, true);
    assertSame(texts.getRoot(), parent.getChildAt(0));
    // Inflating with false leaves the parent with its one child, yet the root still gets layout
    // params generated from the parent.
    ReceiptBinding receipt = ReceiptBinding.inflate(inflater, parent, false);
    assertEquals(1, parent.getChildCount());
    assertNotNull(receipt.getRoot().getLayoutParams());
  }

  @Test(expected = NullPointerException.class)
  public void bindReportsAMissingView() {
    // A frame holding only a bare View lacks the receipt's ids, so bind throws
    // NullPointerException.
    ViewGroup empty = new FrameLayout(inflater.getContext());
    empty.addView(new View(inflater.getContext()));
    ReceiptBinding.bind(empty);
  }
}
