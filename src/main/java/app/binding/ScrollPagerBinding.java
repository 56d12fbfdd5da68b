/*
 * Wraps one inflated scroll_pager layout, holding fourteen child views beside its FrameLayout
 * root, among them a title bar, a ViewPager2 pager and a UCropView image. The inflate overloads
 * pass the new root to bind, which checks each child id in a fixed order inside a labeled block.
 * The first id with no matching view ends the block and is reported in a NullPointerException, so
 * the private constructor receives only non-null views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.SlideRightDownConstraintLayout;
import com.zendator.galnoto.views.TitleBarLayout;
import com.zendator.lib.crop.view.UCropView;

/**
 * Binding for scroll_pager.xml, written from the views that its callers use.
 */
public final class ScrollPagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView emojiText1;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView emojiText2;

  @NonNull
  public final SlideRightDownConstraintLayout contentLayout;

  @NonNull
  public final TitleBarLayout titleBar;

  /**
   * Declared only as View, so callers get no scrolling methods from this field without a cast.
   */
  @NonNull
  public final View scrollView;

  @NonNull
  public final TextView emojiText3;

  @NonNull
  public final View divider1;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final UCropView ivImage;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider5;

  /**
   * Fifteen positional parameters, several sharing the TextView or View type. Swapping two of the
   * same type compiles and binds the wrong view, so the order must match the fields and bind's
   * call.
   */
  private ScrollPagerBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon, @NonNull TextView emojiText1, @NonNull TextView text3, @NonNull TextView emojiText2, @NonNull SlideRightDownConstraintLayout contentLayout, @NonNull TitleBarLayout titleBar, @NonNull View scrollView, @NonNull TextView emojiText3, @NonNull View divider1, @NonNull TextView titleText, @NonNull UCropView ivImage, @NonNull ViewPager2 pager, @NonNull View divider3, @NonNull View divider5) {
    this.rootView = rootView;
    this.icon = icon;
    this.emojiText1 = emojiText1;
    this.text3 = text3;
    this.emojiText2 = emojiText2;
    this.contentLayout = contentLayout;
    this.titleBar = titleBar;
    this.scrollView = scrollView;
    this.emojiText3 = emojiText3;
    this.divider1 = divider1;
    this.titleText = titleText;
    this.ivImage = ivImage;
    this.pager = pager;
    this.divider3 = divider3;
    this.divider5 = divider5;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root has no layout params from a parent and must be added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches here, so the parent only shapes layout params. A null parent
    // with attachToParent true throws NullPointerException at addView below.
    View root = inflater.inflate(R.layout.scroll_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollPagerBinding bind(@NonNull View rootView) {
    // Each step stores the next id before looking it up, so after a break id names the view that
    // failed. A layout lacking only pager leaves id at R.id.pager, and the message shows that
    // resource name.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.emoji_text1;
      TextView emojiText1 = ViewBindings.findChildViewById(rootView, id);
      if (emojiText1 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.emoji_text2;
      TextView emojiText2 = ViewBindings.findChildViewById(rootView, id);
      if (emojiText2 == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      SlideRightDownConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.scrollView;
      View scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.emoji_text3;
      TextView emojiText3 = ViewBindings.findChildViewById(rootView, id);
      if (emojiText3 == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.ivImage;
      // The lookup's generic return type casts the child here, so a view with this id that is not
      // a UCropView throws ClassCastException, not the missing-view error.
      UCropView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider5;
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all fourteen children are found, so a root of
      // another type passes every lookup and then throws ClassCastException.
      return new ScrollPagerBinding((FrameLayout) rootView, icon, emojiText1, text3, emojiText2, contentLayout, titleBar, scrollView, emojiText3, divider1, titleText, ivImage, pager, divider3, divider5);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
