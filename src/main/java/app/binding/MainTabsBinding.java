/*
 * Exposes typed references to a tab screen layout: two RelativeLayout panels with title text
 * views, four views named as bottom lines, a TitleBarLayout and a ViewPager. inflate inflates the
 * layout and passes its root to bind, which checks each of the ten child IDs in turn and either
 * builds the holder or throws on the first one missing. The root ConstraintLayout is stored twice:
 * once as the private root returned by getRoot, and once as the public contentLayout field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zendator.galnoto.views.TitleBarLayout;

public final class MainTabsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind fills both from the single root view, so changes made
   * through either one affect the same layout.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RelativeLayout firstPanel;

  @NonNull
  public final RelativeLayout secondPanel;

  @NonNull
  public final TextView textTitle1;

  @NonNull
  public final TextView textTitle2;

  @NonNull
  public final View viewBottomLine;

  @NonNull
  public final View viewBottomLine1;

  @NonNull
  public final View viewBottomLine2;

  @NonNull
  public final View viewBottomLine3;

  @NonNull
  public final TitleBarLayout xtitleBarLayout;

  @NonNull
  public final ViewPager xviewPager;

  private MainTabsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull RelativeLayout firstPanel,
      @NonNull RelativeLayout secondPanel, @NonNull TextView textTitle1,
      @NonNull TextView textTitle2, @NonNull View viewBottomLine, @NonNull View viewBottomLine1,
      @NonNull View viewBottomLine2, @NonNull View viewBottomLine3,
      @NonNull TitleBarLayout xtitleBarLayout, @NonNull ViewPager xviewPager) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.firstPanel = firstPanel;
    this.secondPanel = secondPanel;
    this.textTitle1 = textTitle1;
    this.textTitle2 = textTitle2;
    this.viewBottomLine = viewBottomLine;
    this.viewBottomLine1 = viewBottomLine1;
    this.viewBottomLine2 = viewBottomLine2;
    this.viewBottomLine3 = viewBottomLine3;
    this.xtitleBarLayout = xtitleBarLayout;
    this.xviewPager = xviewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes a null parent, so the inflated root gets no layout params from
    // a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, because addView below does the attaching;
    // passing the parent still lets it supply layout params. With attachToParent true and parent
    // null, addView throws.
    View root = inflater.inflate(2131558667, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTabsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The root itself is reused as contentLayout without a lookup, so this cast fails with
      // ClassCastException unless the root is a ConstraintLayout, even when every child is
      // present.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // From here the lookups run in field order, and the first null breaks out to the throw, so
      // the error always names the earliest missing view in this sequence.
      id = 2131363912;
      RelativeLayout firstPanel = ViewBindings.findChildViewById(rootView, id);
      if (firstPanel == null) {
        break missingId;
      }

      id = 2131363913;
      RelativeLayout secondPanel = ViewBindings.findChildViewById(rootView, id);
      if (secondPanel == null) {
        break missingId;
      }

      id = 2131364597;
      TextView textTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (textTitle1 == null) {
        break missingId;
      }

      id = 2131364682;
      TextView textTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (textTitle2 == null) {
        break missingId;
      }

      id = 2131365582;
      View viewBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomLine == null) {
        break missingId;
      }

      id = 2131365612;
      View viewBottomLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomLine1 == null) {
        break missingId;
      }

      id = 2131365805;
      View viewBottomLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomLine2 == null) {
        break missingId;
      }

      id = 2131365851;
      View viewBottomLine3 = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomLine3 == null) {
        break missingId;
      }

      id = 2131365869;
      TitleBarLayout xtitleBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (xtitleBarLayout == null) {
        break missingId;
      }

      id = 2131366021;
      ViewPager xviewPager = ViewBindings.findChildViewById(rootView, id);
      if (xviewPager == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded, so every field of the holder is non-null;
      // this second cast cannot fail because the same cast already succeeded above.
      return new MainTabsBinding((ConstraintLayout) rootView, contentLayout, firstPanel, secondPanel,
          textTitle1, textTitle2, viewBottomLine, viewBottomLine1, viewBottomLine2, viewBottomLine3,
          xtitleBarLayout, xviewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
