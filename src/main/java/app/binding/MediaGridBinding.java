/*
 * Binds a ConstraintLayout-rooted grid layout to typed fields. These cover a nested
 * ConstraintLayout, six FrameLayout slots, three ImageFilterView previews, six emoji-capable
 * captions, a title, a divider and a ViewStub. inflate builds the tree and hands it to bind, which
 * runs nineteen lookups in a fixed order. bind either returns a binding holding every view or
 * throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiAppCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MediaGridBinding implements ViewBinding {
  /**
   * Assigned from a cast of the bound root that happens only after all nineteen lookups succeed;
   * callers reach it through getRoot.
   */
  private final ConstraintLayout rootView;

  /**
   * A descendant found by id, not the root. The child search never returns the root view, so this
   * is always a separate object from rootView.
   */
  public final ConstraintLayout gridLayout;

  public final FrameLayout slot1Layout;

  public final FrameLayout slot2Layout;

  public final FrameLayout slot3Layout;

  public final FrameLayout slot4Layout;

  public final FrameLayout slot5Layout;

  public final FrameLayout slot6Layout;

  public final ImageFilterView preview1Image;

  public final ImageFilterView preview2Image;

  public final ImageFilterView preview3Image;

  public final EmojiAppCompatTextView caption1Text;

  public final EmojiAppCompatTextView caption2Text;

  public final EmojiAppCompatTextView caption3Text;

  public final EmojiAppCompatTextView caption4Text;

  public final EmojiAppCompatTextView caption5Text;

  public final EmojiAppCompatTextView caption6Text;

  public final TextView titleText;

  public final View dividerView;

  public final ViewStub emptyStub;

  private MediaGridBinding(ConstraintLayout rootView,
      ConstraintLayout gridLayout, FrameLayout slot1Layout,
      FrameLayout slot2Layout, FrameLayout slot3Layout,
      FrameLayout slot4Layout, FrameLayout slot5Layout,
      FrameLayout slot6Layout, ImageFilterView preview1Image,
      ImageFilterView preview2Image, ImageFilterView preview3Image,
      EmojiAppCompatTextView caption1Text, EmojiAppCompatTextView caption2Text,
      EmojiAppCompatTextView caption3Text, EmojiAppCompatTextView caption4Text,
      EmojiAppCompatTextView caption5Text, EmojiAppCompatTextView caption6Text,
      TextView titleText, View dividerView, ViewStub emptyStub) {
    this.rootView = rootView;
    this.gridLayout = gridLayout;
    this.slot1Layout = slot1Layout;
    this.slot2Layout = slot2Layout;
    this.slot3Layout = slot3Layout;
    this.slot4Layout = slot4Layout;
    this.slot5Layout = slot5Layout;
    this.slot6Layout = slot6Layout;
    this.preview1Image = preview1Image;
    this.preview2Image = preview2Image;
    this.preview3Image = preview3Image;
    this.caption1Text = caption1Text;
    this.caption2Text = caption2Text;
    this.caption3Text = caption3Text;
    this.caption4Text = caption4Text;
    this.caption5Text = caption5Text;
    this.caption6Text = caption6Text;
    this.titleText = titleText;
    this.dividerView = dividerView;
    this.emptyStub = emptyStub;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MediaGridBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Only this three-argument form exists here, so callers always pass a parent (or null) and the
    // attach flag. Inflating with attach false keeps bind working on the new root, and a null
    // parent with attach true fails at addView.
    View root = inflater.inflate(2131558875, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MediaGridBinding bind(View rootView) {
    // Holds the id of the lookup in progress, so after a break it identifies exactly which view
    // was absent.
    int id;
    missingId: {
      id = 2131362086;
      ConstraintLayout gridLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      // The six slot lookups run in order. The first null breaks out, leaving id at that slot's
      // value and skipping every preview, caption and later lookup.
      id = 2131362630;
      FrameLayout slot1Layout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (slot1Layout == null) {
        break missingId;
      }

      id = 2131362631;
      FrameLayout slot2Layout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (slot2Layout == null) {
        break missingId;
      }

      id = 2131362632;
      FrameLayout slot3Layout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (slot3Layout == null) {
        break missingId;
      }

      id = 2131362652;
      FrameLayout slot4Layout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (slot4Layout == null) {
        break missingId;
      }

      id = 2131362653;
      FrameLayout slot5Layout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (slot5Layout == null) {
        break missingId;
      }

      id = 2131362654;
      FrameLayout slot6Layout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (slot6Layout == null) {
        break missingId;
      }

      // The three previews are cast to ImageFilterView. A view found under one of these ids that
      // is not an ImageFilterView makes the cast throw ClassCastException, not the missing-view
      // exception.
      id = 2131363278;
      ImageFilterView preview1Image = (ImageFilterView) ViewBindings.findChildViewById(rootView, id);
      if (preview1Image == null) {
        break missingId;
      }

      id = 2131363279;
      ImageFilterView preview2Image = (ImageFilterView) ViewBindings.findChildViewById(rootView, id);
      if (preview2Image == null) {
        break missingId;
      }

      id = 2131363280;
      ImageFilterView preview3Image = (ImageFilterView) ViewBindings.findChildViewById(rootView, id);
      if (preview3Image == null) {
        break missingId;
      }

      // The caption casts follow the same rule. A plain TextView under one of these ids passes the
      // null check only to fail the cast with ClassCastException.
      id = 2131365067;
      EmojiAppCompatTextView caption1Text = (EmojiAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (caption1Text == null) {
        break missingId;
      }

      id = 2131365068;
      EmojiAppCompatTextView caption2Text = (EmojiAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (caption2Text == null) {
        break missingId;
      }

      id = 2131365069;
      EmojiAppCompatTextView caption3Text = (EmojiAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (caption3Text == null) {
        break missingId;
      }

      id = 2131365344;
      EmojiAppCompatTextView caption4Text = (EmojiAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (caption4Text == null) {
        break missingId;
      }

      id = 2131365347;
      EmojiAppCompatTextView caption5Text = (EmojiAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (caption5Text == null) {
        break missingId;
      }

      id = 2131365348;
      EmojiAppCompatTextView caption6Text = (EmojiAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (caption6Text == null) {
        break missingId;
      }

      id = 2131365363;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131365708;
      // Kept as a plain View, so any view type with this id satisfies the lookup.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131366034;
      // The ViewStub is captured as it exists at bind time, so a stub already replaced in the
      // hierarchy would not be found here and binding would stop.
      ViewStub emptyStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (emptyStub == null) {
        break missingId;
      }

      // The root is cast only here. A non-ConstraintLayout root whose children are all present
      // therefore passes every lookup and then fails with ClassCastException.
      return new MediaGridBinding((ConstraintLayout) rootView, gridLayout, slot1Layout, slot2Layout,
          slot3Layout, slot4Layout, slot5Layout, slot6Layout, preview1Image, preview2Image,
          preview3Image, caption1Text, caption2Text, caption3Text, caption4Text, caption5Text,
          caption6Text, titleText, dividerView, emptyStub);
    }
    // Example: if caption4Text is absent after the first thirteen lookups succeed, id holds the
    // caption4 value. The message names that resource, and the title, divider and stub lookups
    // never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
