/*
 * Binds the vip_privilege_all2 layout and exposes its nine children, among them a ViewPager2 and
 * two ViewStubs, as typed fields. bind looks each one up by ID and builds the binding only when
 * all exist; otherwise it throws a NullPointerException naming the first absent ID. The inflate
 * overloads inflate without attaching and pass the root to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zendator.galnoto.R;

/**
 * Binding for vip_privilege_all2.xml, written from the views that its callers use.
 */
public final class VipPrivilegeAll2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View backButton;

  @NonNull
  public final View superTab;

  @NonNull
  public final View blackTab;

  /**
   * Typed as ViewPager2, so the view under R.id.viewPager must be that class or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final View indicator;

  /**
   * Holds the stub itself. Inflating a ViewStub removes it from the tree and puts the inflated
   * layout in its place, so after that this reference no longer points at a view in the hierarchy.
   */
  @NonNull
  public final ViewStub blackPrivilegeStub;

  @NonNull
  public final ViewStub superPrivilegeStub;

  @NonNull
  public final View headerLayout;

  @NonNull
  public final View titleBarBackground;

  private VipPrivilegeAll2Binding(@NonNull FrameLayout rootView, @NonNull View backButton, @NonNull View superTab, @NonNull View blackTab, @NonNull ViewPager2 viewPager, @NonNull View indicator, @NonNull ViewStub blackPrivilegeStub, @NonNull ViewStub superPrivilegeStub, @NonNull View headerLayout, @NonNull View titleBarBackground) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.superTab = superTab;
    this.blackTab = blackTab;
    this.viewPager = viewPager;
    this.indicator = indicator;
    this.blackPrivilegeStub = blackPrivilegeStub;
    this.superPrivilegeStub = superPrivilegeStub;
    this.headerLayout = headerLayout;
    this.titleBarBackground = titleBarBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipPrivilegeAll2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipPrivilegeAll2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when a parent is supplied; the parent only shapes the layout
    // params, and attaching happens below only if asked.
    View root = inflater.inflate(R.layout.vip_privilege_all2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stubs can only be found while they are still uninflated. Once a stub has inflated it is gone
   * from the tree, so binding such a tree may fail at the stub lookups.
   */
  @NonNull
  public static VipPrivilegeAll2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backButton;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.super_tab;
      View superTab = ViewBindings.findChildViewById(rootView, id);
      if (superTab == null) {
        break missingId;
      }

      id = R.id.black_tab;
      View blackTab = ViewBindings.findChildViewById(rootView, id);
      if (blackTab == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.indicator;
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.black_privilege_stub;
      // The ViewStub target type means a non-stub view with this ID causes ClassCastException on
      // assignment.
      ViewStub blackPrivilegeStub = ViewBindings.findChildViewById(rootView, id);
      if (blackPrivilegeStub == null) {
        break missingId;
      }

      id = R.id.super_privilege_stub;
      ViewStub superPrivilegeStub = ViewBindings.findChildViewById(rootView, id);
      if (superPrivilegeStub == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.title_bar_background;
      View titleBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (titleBarBackground == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new VipPrivilegeAll2Binding((FrameLayout) rootView, backButton, superTab, blackTab, viewPager, indicator, blackPrivilegeStub, superPrivilegeStub, headerLayout, titleBarBackground);
    }
    // Example: if every view up to indicator is found but black_privilege_stub is absent, id is
    // R.id.black_privilege_stub and that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
