/*
 * Creates or wraps the child_ellipsis layout and exposes its nine required child views as final
 * fields next to the root. Callers either use inflate, which builds the view tree and then
 * delegates to bind, or call bind on a tree they already have. Both paths end in the private
 * constructor, so every field is set once and only after all lookups succeed. A missing child
 * aborts construction with a NullPointerException that names the absent resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.library.views.RoundImageView;
import com.zendator.library.views.layout.ChildEllipsisLinearLayout;
import com.zendator.galnoto.R;
import com.zendator.galnoto.views.FixLayoutImageView;

public final class ChildEllipsisBinding implements ViewBinding {
  /**
   * The view passed to bind, stored as a ConstraintLayout and handed out only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout innerLayout;

  @NonNull
  public final RoundImageView imageView;

  @NonNull
  public final FixLayoutImageView fixImageView;

  @NonNull
  public final ChildEllipsisLinearLayout ellipsisLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView fifthText;

  private ChildEllipsisBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout innerLayout, @NonNull RoundImageView imageView,
      @NonNull FixLayoutImageView fixImageView, @NonNull ChildEllipsisLinearLayout ellipsisLayout,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText,
      @NonNull TextView fourthText, @NonNull TextView fifthText) {
    this.rootView = rootView;
    this.innerLayout = innerLayout;
    this.imageView = imageView;
    this.fixImageView = fixImageView;
    this.ellipsisLayout = ellipsisLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildEllipsisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root while still using parent for layout
    // params, so bind below searches the new tree instead of the parent; attaching is then done by
    // hand.
    View root = inflater.inflate(R.layout.child_ellipsis, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildEllipsisBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID just tried, which
    // skips the return and reaches the throw. For example, if roundImage is absent, id equals
    // R.id.roundImage at the break and the message names that resource.
    missingId: {
      id = R.id.innerLayout;
      ConstraintLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      id = R.id.roundImage;
      RoundImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.contentImage;
      FixLayoutImageView fixImageView = ViewBindings.findChildViewById(rootView, id);
      if (fixImageView == null) {
        break missingId;
      }

      id = R.id.ellipsisLayout;
      ChildEllipsisLinearLayout ellipsisLayout = ViewBindings.findChildViewById(rootView, id);
      if (ellipsisLayout == null) {
        break missingId;
      }

      id = R.id.ellipsisFirstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.ellipsisSecondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.ellipsisThirdText;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.captionText;
      // The fourthText field is filled from the view with ID captionText.
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.ellipsisFifthText;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      // The cast runs only after every lookup passes, so a root that is not a ConstraintLayout
      // fails here with a ClassCastException rather than with the missing-view message.
      return new ChildEllipsisBinding((ConstraintLayout) rootView, innerLayout, imageView,
          fixImageView, ellipsisLayout, firstText, secondText, thirdText, fourthText, fifthText);
    }
    // Turns the numeric ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
