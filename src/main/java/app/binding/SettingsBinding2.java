/*
 * Binds a settings screen: a ConstraintLayout root, a title text, ten SettingItemView rows, a
 * divider and a title bar. inflate builds the tree and passes its root to bind. bind takes
 * contentLayout from the root itself and looks up the other thirteen views by id in a fixed order.
 * A missing id ends the bind with a NullPointerException naming it, so a returned instance has
 * every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.galnoto.setting.widget.SettingItemView;
import com.zendator.galnoto.views.TitleBarLayout;

public final class SettingsBinding2 implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Always the same object as rootView, because bind gets it by casting the root rather than by a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final SettingItemView itemOne;

  @NonNull
  public final SettingItemView itemTwo;

  @NonNull
  public final SettingItemView itemThree;

  @NonNull
  public final SettingItemView itemFour;

  @NonNull
  public final SettingItemView itemFive;

  @NonNull
  public final SettingItemView itemSix;

  @NonNull
  public final SettingItemView itemSeven;

  @NonNull
  public final SettingItemView itemEight;

  @NonNull
  public final SettingItemView itemNine;

  @NonNull
  public final View divider;

  @NonNull
  public final SettingItemView itemTen;

  @NonNull
  public final TitleBarLayout titleBar;

  /**
   * Ten parameters share the SettingItemView type, with the divider placed just before the last of
   * them. The argument order in bind's return must match this order exactly, because a swap would
   * still compile.
   */
  private SettingsBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView titleText,
      @NonNull SettingItemView itemOne, @NonNull SettingItemView itemTwo,
      @NonNull SettingItemView itemThree, @NonNull SettingItemView itemFour,
      @NonNull SettingItemView itemFive, @NonNull SettingItemView itemSix,
      @NonNull SettingItemView itemSeven, @NonNull SettingItemView itemEight,
      @NonNull SettingItemView itemNine, @NonNull View divider, @NonNull SettingItemView itemTen,
      @NonNull TitleBarLayout titleBar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.itemOne = itemOne;
    this.itemTwo = itemTwo;
    this.itemThree = itemThree;
    this.itemFour = itemFour;
    this.itemFive = itemFive;
    this.itemSix = itemSix;
    this.itemSeven = itemSeven;
    this.itemEight = itemEight;
    this.itemNine = itemNine;
    this.divider = divider;
    this.itemTen = itemTen;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching, so the returned root is
   * not added anywhere.
   */
  @NonNull
  public static SettingsBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater returning the layout root; when attachToParent is true, parent must
    // be non-null because the root is added to it below.
    View root = inflater.inflate(2131559071, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // id is unassigned when the block starts. The compiler accepts the throw below only because
    // every break comes after an assignment, so any new lookup must set id before its own break.
    missingId: {
      // The root is taken by cast rather than looked up, because findChildViewById searches only
      // below the root. A root of another class throws ClassCastException here, before any lookup.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = 2131364907;
      TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131365488;
      SettingItemView itemOne = (SettingItemView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (itemOne == null) {
        break missingId;
      }

      id = 2131365490;
      SettingItemView itemTwo = (SettingItemView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (itemTwo == null) {
        break missingId;
      }

      id = 2131365543;
      SettingItemView itemThree = (SettingItemView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (itemThree == null) {
        break missingId;
      }

      id = 2131365585;
      SettingItemView itemFour = (SettingItemView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (itemFour == null) {
        break missingId;
      }

      id = 2131365637;
      SettingItemView itemFive = (SettingItemView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (itemFive == null) {
        break missingId;
      }

      id = 2131365709;
      SettingItemView itemSix = (SettingItemView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (itemSix == null) {
        break missingId;
      }

      id = 2131365716;
      SettingItemView itemSeven = (SettingItemView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (itemSeven == null) {
        break missingId;
      }

      id = 2131365797;
      SettingItemView itemEight = (SettingItemView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (itemEight == null) {
        break missingId;
      }

      id = 2131365804;
      SettingItemView itemNine = (SettingItemView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (itemNine == null) {
        break missingId;
      }

      id = 2131365851;
      // No cast is applied, so this lookup can fail only as missing, never by type.
      View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131365863;
      SettingItemView itemTen = (SettingItemView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (itemTen == null) {
        break missingId;
      }

      id = 2131365869;
      TitleBarLayout titleBar = (TitleBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Every reference is non-null at this point; the order of the arguments fixes which row
      // lands in which field.
      return new SettingsBinding2((ConstraintLayout) rootView, contentLayout, titleText, itemOne,
          itemTwo, itemThree, itemFour, itemFive, itemSix, itemSeven, itemEight, itemNine, divider,
          itemTen, titleBar);
    }
    // Reached only after a break, with id naming the first view not found; getResourceName gives
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
