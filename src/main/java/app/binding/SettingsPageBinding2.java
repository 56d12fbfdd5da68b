/*
 * Binds a settings screen with a title bar, four SettingItemView rows and a divider in a
 * ConstraintLayout root. Callers can inflate with or without a parent, and both routes end in
 * bind. bind requires six children by id and throws, naming the first one missing. The
 * contentLayout field refers to the same object as the root rather than to a separate child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.galnoto.R;
import com.zendator.galnoto.setting.widget.SettingItemView;
import com.zendator.galnoto.views.TitleBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsPageBinding2 implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout contentLayout;

  public final SettingItemView firstItem;

  public final SettingItemView thirdItem;

  public final TitleBarLayout titleBar;

  public final SettingItemView secondItem;

  public final View divider;

  public final SettingItemView fourthItem;

  private SettingsPageBinding2(ConstraintLayout rootView, ConstraintLayout contentLayout,
      SettingItemView firstItem, SettingItemView secondItem, SettingItemView thirdItem, View divider,
      SettingItemView fourthItem, TitleBarLayout titleBar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
    this.divider = divider;
    this.fourthItem = fourthItem;
    this.titleBar = titleBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so layout attributes on the root are not turned into
   * layout params from a parent.
   */
  public static SettingsPageBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SettingsPageBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(2131559073, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent. The one-argument inflate always passes false, so it
      // never reaches this call.
      parent.addView(root);
    }
    return bind(root);
  }

  public static SettingsPageBinding2 bind(View rootView) {
    // The root itself serves as contentLayout, so it is cast here rather than looked up. A root
    // that is not a ConstraintLayout fails with ClassCastException before any child is searched.
    ConstraintLayout contentLayout = (ConstraintLayout) rootView;

    // A view that is not found breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.first_item;
      SettingItemView firstItem = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }

      id = R.id.second_item;
      SettingItemView secondItem = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (secondItem == null) {
        break missingId;
      }

      id = R.id.third_item;
      SettingItemView thirdItem = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (thirdItem == null) {
        break missingId;
      }

      // divider is taken as a plain View with no cast, so a view of any type with this id is
      // accepted.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fourth_item;
      SettingItemView fourthItem = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (fourthItem == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarLayout titleBar = (TitleBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // rootView and contentLayout point to the same ConstraintLayout, so changes made through
      // either field affect one view.
      return new SettingsPageBinding2((ConstraintLayout) rootView, contentLayout, firstItem,
          secondItem, thirdItem, divider, fourthItem, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
