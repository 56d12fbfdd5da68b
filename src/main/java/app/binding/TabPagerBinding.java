/*
 * Binds a ConstraintLayout that holds a Material TabLayout, a ViewPager2, an icon, a title text
 * and a plain bottom View. The inflate overloads build the tree and call bind. bind resolves the
 * five children in a fixed order and throws, naming the first absent id, rather than returning a
 * partial binding. Linking the tabs to the pager's pages is not done here and is left to the
 * caller.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TabPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomView;

  @NonNull
  public final AppCompatImageView iconImageView;

  @NonNull
  public final TabLayout indicator;

  @NonNull
  public final AppCompatTextView titleTextView;

  @NonNull
  public final ViewPager2 viewPager;

  private TabPagerBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomView,
      @NonNull AppCompatImageView iconImageView, @NonNull TabLayout indicator,
      @NonNull AppCompatTextView titleTextView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.iconImageView = iconImageView;
    this.indicator = indicator;
    this.titleTextView = titleTextView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without any container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root instead of
    // the parent, and that root is what bind needs. Attaching by hand afterwards therefore
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(2131558521, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPagerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = 2131363690;
      // No cast is needed here because the bottomView field is a plain View.
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = 2131363691;
      AppCompatImageView iconImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = 2131363692;
      TabLayout indicator = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = 2131363693;
      AppCompatTextView titleTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = 2131363694;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ConstraintLayout.
      return new TabPagerBinding((ConstraintLayout) rootView, bottomView, iconImageView, indicator,
          titleTextView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
