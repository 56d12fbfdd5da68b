/*
 * Wraps an already inflated comment view whose root is a ConstraintLayout, exposing a
 * ShadowRoundRectTextView, a name text view and three UserCommentItemLayout children. Only bind is
 * offered, so the caller inflates the layout first. bind requires every child by id and throws for
 * the first one missing. contentLayout is not looked up at all but is the root view cast, so it
 * and getRoot return the same object.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.ShadowRoundRectTextView;
import com.zendator.galnoto.views.UserCommentItemLayout;

public final class UserCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShadowRoundRectTextView shadowText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final UserCommentItemLayout firstComment;

  @NonNull
  public final UserCommentItemLayout secondComment;

  @NonNull
  public final UserCommentItemLayout thirdComment;

  private UserCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShadowRoundRectTextView shadowText, @NonNull ConstraintLayout contentLayout,
      @NonNull AppCompatTextView nameText, @NonNull UserCommentItemLayout firstComment,
      @NonNull UserCommentItemLayout secondComment, @NonNull UserCommentItemLayout thirdComment) {
    this.rootView = rootView;
    this.shadowText = shadowText;
    this.contentLayout = contentLayout;
    this.nameText = nameText;
    this.firstComment = firstComment;
    this.secondComment = secondComment;
    this.thirdComment = thirdComment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserCommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id tracks each lookup in turn so the error path can report whichever view was missing.
      id = R.id.shadow_text;
      ShadowRoundRectTextView shadowText = ViewBindings.findChildViewById(rootView, id);
      if (shadowText == null) {
        break missingId;
      }

      // The root itself doubles as the content layout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // Because contentLayout comes from a cast, a root that is not a ConstraintLayout fails with
      // ClassCastException before this lookup, after shadowText has already been found.
      id = R.id.comment_user_name_text;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The three comment layouts are each required, so a layout with fewer than three of them
      // cannot be bound.
      id = R.id.first_comment;
      UserCommentItemLayout firstComment = ViewBindings.findChildViewById(rootView, id);
      if (firstComment == null) {
        break missingId;
      }

      id = R.id.second_comment;
      UserCommentItemLayout secondComment = ViewBindings.findChildViewById(rootView, id);
      if (secondComment == null) {
        break missingId;
      }

      id = R.id.third_comment;
      UserCommentItemLayout thirdComment = ViewBindings.findChildViewById(rootView, id);
      if (thirdComment == null) {
        break missingId;
      }

      return new UserCommentBinding((ConstraintLayout) rootView, shadowText, contentLayout,
          nameText, firstComment, secondComment, thirdComment);
    }
    // Reached only through a break, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
