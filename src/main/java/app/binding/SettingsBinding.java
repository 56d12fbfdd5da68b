/*
 * Binds a settings screen rooted in a ConstraintLayout to seventeen required views. These include
 * icons, linear layouts, several SettingItemView rows, a switch, a divider and a TitleBarLayout.
 * The one-argument inflate delegates to the three-argument form with no parent. That form inflates
 * a fixed layout resource and passes the root to bind. bind resolves every id in sequence and
 * either throws at the first absent view or builds the binding with all of them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.setting.widget.SettingItemView;
import com.zendator.galnoto.views.TitleBarLayout;

public final class SettingsBinding implements ViewBinding {
  /**
   * Returned through getRoot; typed as ConstraintLayout because bind casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final LinearLayout layoutOne;

  @NonNull
  public final LinearLayout layoutTwo;

  @NonNull
  public final LinearLayout layoutThree;

  @NonNull
  public final LinearLayout layoutFour;

  @NonNull
  public final LinearLayout layoutFive;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final SettingItemView itemOne;

  @NonNull
  public final SettingItemView itemTwo;

  @NonNull
  public final SettingItemView itemThree;

  /**
   * Kept as a plain View, so any view type carrying this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final SettingItemView itemFour;

  /**
   * Declared as SwitchCompat, so the view with this id must be that class or a subclass.
   */
  @NonNull
  public final SwitchCompat toggleSwitch;

  @NonNull
  public final TitleBarLayout titleBar;

  @NonNull
  public final SettingItemView itemFive;

  /**
   * Private; only bind calls it, after every lookup has returned non-null.
   */
  private SettingsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconOne,
      @NonNull ImageView iconTwo, @NonNull ImageView iconThree, @NonNull LinearLayout layoutOne,
      @NonNull LinearLayout layoutTwo, @NonNull LinearLayout layoutThree,
      @NonNull LinearLayout layoutFour, @NonNull LinearLayout layoutFive,
      @NonNull TextView labelText, @NonNull SettingItemView itemOne,
      @NonNull SettingItemView itemTwo, @NonNull SettingItemView itemThree, @NonNull View divider,
      @NonNull SettingItemView itemFour, @NonNull SwitchCompat toggleSwitch,
      @NonNull TitleBarLayout titleBar, @NonNull SettingItemView itemFive) {
    this.rootView = rootView;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.layoutThree = layoutThree;
    this.layoutFour = layoutFour;
    this.layoutFive = layoutFive;
    this.labelText = labelText;
    this.itemOne = itemOne;
    this.itemTwo = itemTwo;
    this.itemThree = itemThree;
    this.divider = divider;
    this.itemFour = itemFour;
    this.toggleSwitch = toggleSwitch;
    this.titleBar = titleBar;
    this.itemFive = itemFive;
  }

  /**
   * Covariant return lets callers treat the root as a ConstraintLayout directly.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and skips attaching, so the root is inflated without parent-derived layout
   * params.
   */
  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root itself is returned; attaching is done
    // separately and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(2131558428, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws with the root already in parent.
    return bind(root);
  }

  /**
   * Works on any root already inflated; the root must be a ConstraintLayout containing each id
   * below, or the call throws.
   */
  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Seventeen lookups run in the order written and stop at the first null, so with both
      // iconOne and itemFive absent the message reports iconOne's id.
      id = 2131363435;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = 2131363436;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = 2131363437;
      ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = 2131363471;
      LinearLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = 2131363947;
      LinearLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = 2131363948;
      LinearLayout layoutThree = ViewBindings.findChildViewById(rootView, id);
      if (layoutThree == null) {
        break missingId;
      }

      id = 2131363949;
      LinearLayout layoutFour = ViewBindings.findChildViewById(rootView, id);
      if (layoutFour == null) {
        break missingId;
      }

      id = 2131363950;
      LinearLayout layoutFive = ViewBindings.findChildViewById(rootView, id);
      if (layoutFive == null) {
        break missingId;
      }

      id = 2131365428;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131365538;
      SettingItemView itemOne = ViewBindings.findChildViewById(rootView, id);
      if (itemOne == null) {
        break missingId;
      }

      id = 2131365661;
      SettingItemView itemTwo = ViewBindings.findChildViewById(rootView, id);
      if (itemTwo == null) {
        break missingId;
      }

      id = 2131365828;
      SettingItemView itemThree = ViewBindings.findChildViewById(rootView, id);
      if (itemThree == null) {
        break missingId;
      }

      id = 2131365851;
      // A plain View lookup, unlike the typed ones around it; it fails only when the id is absent.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131365861;
      SettingItemView itemFour = ViewBindings.findChildViewById(rootView, id);
      if (itemFour == null) {
        break missingId;
      }

      id = 2131365862;
      SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = 2131365869;
      TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = 2131365889;
      SettingItemView itemFive = ViewBindings.findChildViewById(rootView, id);
      if (itemFive == null) {
        break missingId;
      }

      // The root is cast only after all seventeen lookups pass, so a wrong root type raises
      // ClassCastException only when nothing is missing.
      return new SettingsBinding((ConstraintLayout) rootView, iconOne, iconTwo, iconThree,
          layoutOne, layoutTwo, layoutThree, layoutFour, layoutFive, labelText, itemOne, itemTwo,
          itemThree, divider, itemFour, toggleSwitch, titleBar, itemFive);
    }
    // Only a break reaches this point, with id holding the failed lookup, which getResourceName
    // turns into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
