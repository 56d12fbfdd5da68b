/*
 * Binds the emoji_row layout: a title, a remove control, a RecyclerView, eight emoji controls, an
 * icon and two more texts. inflate builds the tree, and bind resolves fourteen children by id in a
 * fixed order. bind leaves at the first absent child with a NullPointerException that names it.
 * The binding is built only when all children exist and the root casts to FrameLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for emoji_row.xml, written from the views that its callers use.
 */
public final class EmojiRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View btnRemoveEmoji;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The eight emoji controls are typed as plain View, so callers can set listeners or visibility
   * on them but need a cast for anything specific to their widget type.
   */
  @NonNull
  public final View btnEmojiOne;

  @NonNull
  public final View btnEmojiTwo;

  @NonNull
  public final View btnEmojiThree;

  @NonNull
  public final View btnEmojiFour;

  @NonNull
  public final View btnEmojiFive;

  @NonNull
  public final View btnEmojiSix;

  @NonNull
  public final View btnEmojiSeven;

  @NonNull
  public final View btnEmojiEight;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Parameter order differs from field order, with tvTitle passed after icon. Arguments match by
   * position, so bind's call must keep this exact order. Because btnEmojiOne to btnEmojiEight
   * share the type View, a swap among them would still compile.
   */
  private EmojiRowBinding(@NonNull FrameLayout rootView, @NonNull View btnRemoveEmoji, @NonNull RecyclerView recyclerView, @NonNull View btnEmojiOne, @NonNull View btnEmojiTwo, @NonNull View btnEmojiThree, @NonNull View btnEmojiFour, @NonNull View btnEmojiFive, @NonNull View btnEmojiSix, @NonNull View btnEmojiSeven, @NonNull View btnEmojiEight, @NonNull ImageView icon, @NonNull TextView tvTitle, @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.tvTitle = tvTitle;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.rootView = rootView;
    this.btnRemoveEmoji = btnRemoveEmoji;
    this.recyclerView = recyclerView;
    this.btnEmojiOne = btnEmojiOne;
    this.btnEmojiTwo = btnEmojiTwo;
    this.btnEmojiThree = btnEmojiThree;
    this.btnEmojiFour = btnEmojiFour;
    this.btnEmojiFive = btnEmojiFive;
    this.btnEmojiSix = btnEmojiSix;
    this.btnEmojiSeven = btnEmojiSeven;
    this.btnEmojiEight = btnEmojiEight;
    this.icon = icon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToParent false so that root is this layout's own FrameLayout, not
    // parent. Attaching is done afterwards with addView and needs parent to be non-null.
    View root = inflater.inflate(R.layout.emoji_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiRowBinding bind(@NonNull View rootView) {
    int id;
    // Example: if btn_emoji_five is missing, the six lookups before it succeed, id is left at
    // R.id.btn_emoji_five, and icon and the three texts are never searched.
    missingId: {
      id = R.id.btn_remove_emoji;
      View btnRemoveEmoji = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveEmoji == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.btn_emoji_one;
      View btnEmojiOne = ViewBindings.findChildViewById(rootView, id);
      if (btnEmojiOne == null) {
        break missingId;
      }

      id = R.id.btn_emoji_two;
      View btnEmojiTwo = ViewBindings.findChildViewById(rootView, id);
      if (btnEmojiTwo == null) {
        break missingId;
      }

      id = R.id.btn_emoji_three;
      View btnEmojiThree = ViewBindings.findChildViewById(rootView, id);
      if (btnEmojiThree == null) {
        break missingId;
      }

      id = R.id.btn_emoji_four;
      View btnEmojiFour = ViewBindings.findChildViewById(rootView, id);
      if (btnEmojiFour == null) {
        break missingId;
      }

      id = R.id.btn_emoji_five;
      View btnEmojiFive = ViewBindings.findChildViewById(rootView, id);
      if (btnEmojiFive == null) {
        break missingId;
      }

      id = R.id.btn_emoji_six;
      View btnEmojiSix = ViewBindings.findChildViewById(rootView, id);
      if (btnEmojiSix == null) {
        break missingId;
      }

      id = R.id.btn_emoji_seven;
      View btnEmojiSeven = ViewBindings.findChildViewById(rootView, id);
      if (btnEmojiSeven == null) {
        break missingId;
      }

      id = R.id.btn_emoji_eight;
      View btnEmojiEight = ViewBindings.findChildViewById(rootView, id);
      if (btnEmojiEight == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The argument order here matches the constructor, including tvTitle after icon.
      return new EmojiRowBinding((FrameLayout) rootView, btnRemoveEmoji, recyclerView, btnEmojiOne, btnEmojiTwo, btnEmojiThree, btnEmojiFour, btnEmojiFive, btnEmojiSix, btnEmojiSeven, btnEmojiEight, icon, tvTitle, titleText, subtitleText);
    }
    // getResourceName gives the id's full name, such as package:id/btn_emoji_five in the example
    // above, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
