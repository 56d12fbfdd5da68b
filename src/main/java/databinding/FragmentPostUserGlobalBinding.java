/*
 * Wraps the views of the fragment_post_user_global layout so callers reach them as typed fields
 * instead of repeated lookups. Either inflate overload creates the layout and hands its root to
 * bind. bind resolves eight child ids in a fixed order and builds an instance only when every one
 * is found. A missing id aborts the whole binding with a NullPointerException naming that id, so a
 * partly filled binding is never returned. All fields are final and set once in the private
 * constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.DotPagerScalePointer;

/**
 * Binding for fragment_post_user_global.xml, written from the views that its callers use.
 */
public final class FragmentPostUserGlobalBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object bind received, cast to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final DotPagerScalePointer tabStrip;

  @NonNull
  public final ViewStub postGuideStub;

  @NonNull
  public final TextView emptyHint;

  @NonNull
  public final View headerView;

  @NonNull
  public final View statusView;

  @NonNull
  public final ViewStub firstStub;

  @NonNull
  public final ViewStub secondStub;

  private FragmentPostUserGlobalBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 viewPager, @NonNull DotPagerScalePointer tabStrip, @NonNull ViewStub postGuideStub, @NonNull TextView emptyHint, @NonNull View headerView, @NonNull View statusView, @NonNull ViewStub firstStub, @NonNull ViewStub secondStub) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.tabStrip = tabStrip;
    this.postGuideStub = postGuideStub;
    this.emptyHint = emptyHint;
    this.headerView = headerView;
    this.statusView = statusView;
    this.firstStub = firstStub;
    this.secondStub = secondStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostUserGlobalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostUserGlobalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot true, inflate would return the parent instead of the layout root, and bind
    // could not use that. Passing the parent still gives the root layout params generated by it.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_post_user_global, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostUserGlobalBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.viewPager;
      // findChildViewById is generic, and the result is cast to ViewPager2 at this assignment. A
      // view of another class under this id therefore throws ClassCastException rather than
      // reaching the null check.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.tab_strip;
      DotPagerScalePointer tabStrip = ViewBindings.findChildViewById(rootView, id);
      if (tabStrip == null) {
        break missingId;
      }

      id = R.id.post_guide_stub;
      ViewStub postGuideStub = ViewBindings.findChildViewById(rootView, id);
      if (postGuideStub == null) {
        break missingId;
      }

      id = R.id.emptyHint;
      TextView emptyHint = ViewBindings.findChildViewById(rootView, id);
      if (emptyHint == null) {
        break missingId;
      }

      id = R.id.headerView;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.statusView;
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.first_stub;
      ViewStub firstStub = ViewBindings.findChildViewById(rootView, id);
      if (firstStub == null) {
        break missingId;
      }

      id = R.id.second_stub;
      ViewStub secondStub = ViewBindings.findChildViewById(rootView, id);
      if (secondStub == null) {
        break missingId;
      }

      return new FragmentPostUserGlobalBinding((FrameLayout) rootView, viewPager, tabStrip, postGuideStub, emptyHint, headerView, statusView, firstStub, secondStub);
    }
    // Trace: if viewPager is found but tab_strip is not, id is R.id.tab_strip here. The message
    // then ends with that resource name in package:type/entry form, finishing in id/tab_strip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
