/*
 * Wraps an inflated emoji_page layout whose FrameLayout root contains thirty ImageViews named iv00
 * through iv54. In those names the first digit runs 0 to 5 and the second runs 0 to 4. inflate
 * passes the new root to bind, which looks the views up one at a time in name order and gives up
 * at the first one it cannot find by throwing a NullPointerException with that id's resource name.
 * A binding therefore exists only when all thirty views were found, and each field stays fixed to
 * the same view for the binding's lifetime.
 */
package ra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for emoji_page.xml, written from the views that its callers use.
 */
public final class EmojiPageBinding implements ViewBinding {
  /**
   * Root FrameLayout of the page, returned by getRoot. It is the same object that bind received,
   * only cast.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Fields iv00 to iv04 form the group whose names begin with 0. Each following group of five
   * changes only the first digit, giving thirty fields in six groups.
   */
  @NonNull
  public final ImageView iv00;

  @NonNull
  public final ImageView iv01;

  @NonNull
  public final ImageView iv02;

  @NonNull
  public final ImageView iv03;

  @NonNull
  public final ImageView iv04;

  @NonNull
  public final ImageView iv10;

  @NonNull
  public final ImageView iv11;

  @NonNull
  public final ImageView iv12;

  @NonNull
  public final ImageView iv13;

  @NonNull
  public final ImageView iv14;

  @NonNull
  public final ImageView iv20;

  @NonNull
  public final ImageView iv21;

  @NonNull
  public final ImageView iv22;

  @NonNull
  public final ImageView iv23;

  @NonNull
  public final ImageView iv24;

  @NonNull
  public final ImageView iv30;

  @NonNull
  public final ImageView iv31;

  @NonNull
  public final ImageView iv32;

  @NonNull
  public final ImageView iv33;

  @NonNull
  public final ImageView iv34;

  /**
   * The groups beginning with 4 and 5 complete the set. The fields, the constructor and bind all
   * list the views in this same order, so adding or removing one means editing all three places
   * together.
   */
  @NonNull
  public final ImageView iv40;

  @NonNull
  public final ImageView iv41;

  @NonNull
  public final ImageView iv42;

  @NonNull
  public final ImageView iv43;

  @NonNull
  public final ImageView iv44;

  @NonNull
  public final ImageView iv50;

  @NonNull
  public final ImageView iv51;

  @NonNull
  public final ImageView iv52;

  @NonNull
  public final ImageView iv53;

  @NonNull
  public final ImageView iv54;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null. Arguments must arrive in field order: all thirty share the ImageView type, so the
   * compiler would not catch a swap.
   */
  private EmojiPageBinding(@NonNull FrameLayout rootView, @NonNull ImageView iv00, @NonNull ImageView iv01, @NonNull ImageView iv02, @NonNull ImageView iv03, @NonNull ImageView iv04, @NonNull ImageView iv10, @NonNull ImageView iv11, @NonNull ImageView iv12, @NonNull ImageView iv13, @NonNull ImageView iv14, @NonNull ImageView iv20, @NonNull ImageView iv21, @NonNull ImageView iv22, @NonNull ImageView iv23, @NonNull ImageView iv24, @NonNull ImageView iv30, @NonNull ImageView iv31, @NonNull ImageView iv32, @NonNull ImageView iv33, @NonNull ImageView iv34, @NonNull ImageView iv40, @NonNull ImageView iv41, @NonNull ImageView iv42, @NonNull ImageView iv43, @NonNull ImageView iv44, @NonNull ImageView iv50, @NonNull ImageView iv51, @NonNull ImageView iv52, @NonNull ImageView iv53, @NonNull ImageView iv54) {
    this.rootView = rootView;
    this.iv00 = iv00;
    this.iv01 = iv01;
    this.iv02 = iv02;
    this.iv03 = iv03;
    this.iv04 = iv04;
    this.iv10 = iv10;
    this.iv11 = iv11;
    this.iv12 = iv12;
    this.iv13 = iv13;
    this.iv14 = iv14;
    this.iv20 = iv20;
    this.iv21 = iv21;
    this.iv22 = iv22;
    this.iv23 = iv23;
    this.iv24 = iv24;
    this.iv30 = iv30;
    this.iv31 = iv31;
    this.iv32 = iv32;
    this.iv33 = iv33;
    this.iv34 = iv34;
    this.iv40 = iv40;
    this.iv41 = iv41;
    this.iv42 = iv42;
    this.iv43 = iv43;
    this.iv44 = iv44;
    this.iv50 = iv50;
    this.iv51 = iv51;
    this.iv52 = iv52;
    this.iv53 = iv53;
    this.iv54 = iv54;
  }

  /**
   * Returns the FrameLayout root, narrowing the View type declared by ViewBinding.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static EmojiPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is called on it directly.
   */
  @NonNull
  public static EmojiPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.emoji_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiPageBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that its last value survives a break and can
    // name the missing view below.
    int id;
    missingId: {
      // Lookups run in name order. If iv23 is absent, the thirteen lookups before it have already
      // succeeded, the break skips the sixteen after it, and the message names iv23.
      id = R.id.iv00;
      ImageView iv00 = ViewBindings.findChildViewById(rootView, id);
      if (iv00 == null) {
        break missingId;
      }

      id = R.id.iv01;
      ImageView iv01 = ViewBindings.findChildViewById(rootView, id);
      if (iv01 == null) {
        break missingId;
      }

      id = R.id.iv02;
      ImageView iv02 = ViewBindings.findChildViewById(rootView, id);
      if (iv02 == null) {
        break missingId;
      }

      id = R.id.iv03;
      ImageView iv03 = ViewBindings.findChildViewById(rootView, id);
      if (iv03 == null) {
        break missingId;
      }

      id = R.id.iv04;
      ImageView iv04 = ViewBindings.findChildViewById(rootView, id);
      if (iv04 == null) {
        break missingId;
      }

      id = R.id.iv10;
      ImageView iv10 = ViewBindings.findChildViewById(rootView, id);
      if (iv10 == null) {
        break missingId;
      }

      id = R.id.iv11;
      ImageView iv11 = ViewBindings.findChildViewById(rootView, id);
      if (iv11 == null) {
        break missingId;
      }

      id = R.id.iv12;
      ImageView iv12 = ViewBindings.findChildViewById(rootView, id);
      if (iv12 == null) {
        break missingId;
      }

      id = R.id.iv13;
      ImageView iv13 = ViewBindings.findChildViewById(rootView, id);
      if (iv13 == null) {
        break missingId;
      }

      id = R.id.iv14;
      ImageView iv14 = ViewBindings.findChildViewById(rootView, id);
      if (iv14 == null) {
        break missingId;
      }

      id = R.id.iv20;
      ImageView iv20 = ViewBindings.findChildViewById(rootView, id);
      if (iv20 == null) {
        break missingId;
      }

      id = R.id.iv21;
      ImageView iv21 = ViewBindings.findChildViewById(rootView, id);
      if (iv21 == null) {
        break missingId;
      }

      id = R.id.iv22;
      ImageView iv22 = ViewBindings.findChildViewById(rootView, id);
      if (iv22 == null) {
        break missingId;
      }

      id = R.id.iv23;
      ImageView iv23 = ViewBindings.findChildViewById(rootView, id);
      if (iv23 == null) {
        break missingId;
      }

      id = R.id.iv24;
      ImageView iv24 = ViewBindings.findChildViewById(rootView, id);
      if (iv24 == null) {
        break missingId;
      }

      // The groups beginning with 3, 4 and 5 repeat the same pattern, and each check still stops
      // everything at the first null.
      id = R.id.iv30;
      ImageView iv30 = ViewBindings.findChildViewById(rootView, id);
      if (iv30 == null) {
        break missingId;
      }

      id = R.id.iv31;
      ImageView iv31 = ViewBindings.findChildViewById(rootView, id);
      if (iv31 == null) {
        break missingId;
      }

      id = R.id.iv32;
      ImageView iv32 = ViewBindings.findChildViewById(rootView, id);
      if (iv32 == null) {
        break missingId;
      }

      id = R.id.iv33;
      ImageView iv33 = ViewBindings.findChildViewById(rootView, id);
      if (iv33 == null) {
        break missingId;
      }

      id = R.id.iv34;
      ImageView iv34 = ViewBindings.findChildViewById(rootView, id);
      if (iv34 == null) {
        break missingId;
      }

      id = R.id.iv40;
      ImageView iv40 = ViewBindings.findChildViewById(rootView, id);
      if (iv40 == null) {
        break missingId;
      }

      id = R.id.iv41;
      ImageView iv41 = ViewBindings.findChildViewById(rootView, id);
      if (iv41 == null) {
        break missingId;
      }

      id = R.id.iv42;
      ImageView iv42 = ViewBindings.findChildViewById(rootView, id);
      if (iv42 == null) {
        break missingId;
      }

      id = R.id.iv43;
      ImageView iv43 = ViewBindings.findChildViewById(rootView, id);
      if (iv43 == null) {
        break missingId;
      }

      id = R.id.iv44;
      ImageView iv44 = ViewBindings.findChildViewById(rootView, id);
      if (iv44 == null) {
        break missingId;
      }

      // Last group of five. Control reaches the constructor call only after iv54 is found.
      id = R.id.iv50;
      ImageView iv50 = ViewBindings.findChildViewById(rootView, id);
      if (iv50 == null) {
        break missingId;
      }

      id = R.id.iv51;
      ImageView iv51 = ViewBindings.findChildViewById(rootView, id);
      if (iv51 == null) {
        break missingId;
      }

      id = R.id.iv52;
      ImageView iv52 = ViewBindings.findChildViewById(rootView, id);
      if (iv52 == null) {
        break missingId;
      }

      id = R.id.iv53;
      ImageView iv53 = ViewBindings.findChildViewById(rootView, id);
      if (iv53 == null) {
        break missingId;
      }

      id = R.id.iv54;
      ImageView iv54 = ViewBindings.findChildViewById(rootView, id);
      if (iv54 == null) {
        break missingId;
      }

      // Every local here is non-null, since any null would have broken out earlier. The cast
      // throws ClassCastException if the root is not a FrameLayout.
      return new EmojiPageBinding((FrameLayout) rootView, iv00, iv01, iv02, iv03, iv04, iv10, iv11, iv12, iv13, iv14, iv20, iv21, iv22, iv23, iv24, iv30, iv31, iv32, iv33, iv34, iv40, iv41, iv42, iv43, iv44, iv50, iv51, iv52, iv53, iv54);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
