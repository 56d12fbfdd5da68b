/*
 * Binds the views of listen_recommend inside a parent supplied by the caller. inflate adds the
 * layout's content straight into parent and then binds parent itself, so the binding's root is
 * that parent. The seven lookups run against it: container, round frame, two icons, scroll view,
 * scroll bar and stroke view. bind also works on any existing view that contains those ids. The
 * first missing id stops the lookups and is named in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.library.views.ListenScrollView;
import com.zendator.library.views.layout.RoundFrameLayout;
import com.zendator.galnoto.R;
import com.zendator.galnoto.user.vip.view.GradientTopBottomStrokeView;
import com.zendator.galnoto.views.RecommendScrollBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListenRecommendBinding implements ViewBinding {
  /**
   * Found by id as a child rather than being the root. Unlike the bindings that cast their root,
   * this class places no type requirement on the root view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RoundFrameLayout roundFrame;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final ListenScrollView scrollView;

  @NonNull
  public final RecommendScrollBar scrollBar;

  @NonNull
  public final GradientTopBottomStrokeView strokeView;

  /**
   * Kept as a plain View with no cast, so bind cannot fail with ClassCastException on the root;
   * getRoot returns whatever view was bound.
   */
  @NonNull
  private final View rootView;

  private ListenRecommendBinding(@NonNull final View rootView,
      @NonNull final ConstraintLayout container, @NonNull final RoundFrameLayout roundFrame,
      @NonNull final ImageView leftIcon, @NonNull final ImageView rightIcon,
      @NonNull final ListenScrollView scrollView, @NonNull final RecommendScrollBar scrollBar,
      @NonNull final GradientTopBottomStrokeView strokeView) {
    this.rootView = rootView;
    this.container = container;
    this.roundFrame = roundFrame;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.scrollView = scrollView;
    this.scrollBar = scrollBar;
    this.strokeView = strokeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * When reached from inflate, rootView is the caller's parent, so the lookups also see any other
   * children that parent already has.
   */
  @NonNull
  public static ListenRecommendBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in field order, so a missing round_frame is reported only when container was
    // found first.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.round_frame;
      RoundFrameLayout roundFrame = ViewBindings.findChildViewById(rootView, id);
      if (roundFrame == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ListenScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.scroll_bar;
      RecommendScrollBar scrollBar = ViewBindings.findChildViewById(rootView, id);
      if (scrollBar == null) {
        break missingId;
      }

      id = R.id.stroke_view;
      GradientTopBottomStrokeView strokeView = ViewBindings.findChildViewById(rootView, id);
      if (strokeView == null) {
        break missingId;
      }

      // The constructor receives the root as given; no cast is needed since the field type is
      // View.
      return new ListenRecommendBinding(rootView, container, roundFrame, leftIcon, rightIcon,
          scrollView, scrollBar, strokeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ListenRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so this check fails early with the
    // argument name instead of inside inflate or bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent and returns parent itself,
    // so its result is not needed here.
    inflater.inflate(R.layout.listen_recommend, parent);
    // Binding parent means getRoot returns the caller's container, not a view created from the
    // layout.
    return bind(parent);
  }
}
