/*
 * Binds the discover layout. inflate creates it, and bind collects an action layout, a frame
 * container, a plain view and three ViewStubs, all of them required. The stubs are kept as
 * ViewStub references, so code that later inflates them works through these fields. A missing view
 * stops bind at the first absent id in the order the fields are declared.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.main.views.DiscoverActionLayout;

/**
 * The constructor is private, so a binding exists only once bind has confirmed that every field is
 * non-null.
 */
public final class DiscoverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DiscoverActionLayout actionLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final View line;

  @NonNull
  public final ViewStub stub1;

  @NonNull
  public final ViewStub stub2;

  @NonNull
  public final ViewStub stub3;

  private DiscoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull DiscoverActionLayout actionLayout, @NonNull FrameLayout frameLayout,
      @NonNull View line, @NonNull ViewStub stub1, @NonNull ViewStub stub2,
      @NonNull ViewStub stub3) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.frameLayout = frameLayout;
    this.line = line;
    this.stub1 = stub1;
    this.stub2 = stub2;
    this.stub3 = stub3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument overload exists, so callers must always pass a parent, or null, and
   * state whether to attach.
   */
  @NonNull
  public static DiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; any attachment is done by addView below.
    View root = inflater.inflate(R.layout.discover, parent, false);
    if (attachToParent) {
      // parent must be non-null on this branch, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.action_layout;
      DiscoverActionLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The three stub lookups run in order. A layout missing both stub2 and stub3 is therefore
      // reported as missing stub2 only.
      id = R.id.stub1;
      ViewStub stub1 = ViewBindings.findChildViewById(rootView, id);
      if (stub1 == null) {
        break missingId;
      }

      id = R.id.stub2;
      ViewStub stub2 = ViewBindings.findChildViewById(rootView, id);
      if (stub2 == null) {
        break missingId;
      }

      id = R.id.stub3;
      ViewStub stub3 = ViewBindings.findChildViewById(rootView, id);
      if (stub3 == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed. A non-ConstraintLayout root that
      // contains every child throws a ClassCastException here.
      return new DiscoverBinding((ConstraintLayout) rootView, actionLayout, frameLayout, line,
          stub1, stub2, stub3);
    }
    // id still holds the lookup that failed; getResourceName turns it into its full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
