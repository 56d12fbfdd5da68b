/*
 * Binds the detail_header layout to typed references for its ConstraintLayout root and eight named
 * child views. Callers either inflate the layout through an inflate overload, which always ends in
 * bind, or pass an already inflated view straight to bind. bind looks up each child by id in a
 * fixed order and stops at the first one that is absent, throwing with that id's resource name. An
 * instance is built only when all eight are found, so every public field of a constructed binding
 * is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * The constructor is private, so instances come only from bind; every field is final and set once,
 * and getRoot returns the same root object on each call.
 */
public final class DetailHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView replyText;

  @NonNull
  public final TextView likeCountText;

  @NonNull
  public final AppCompatTextView moreText;

  @NonNull
  public final View bottomDivider;

  private DetailHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatarImage,
      @NonNull AppCompatTextView nameText, @NonNull AppCompatTextView timeText,
      @NonNull TextView contentText, @NonNull TextView replyText, @NonNull TextView likeCountText,
      @NonNull AppCompatTextView moreText, @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.timeText = timeText;
    this.contentText = contentText;
    this.replyText = replyText;
    this.likeCountText = likeCountText;
    this.moreText = moreText;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached to anything.
   */
  @NonNull
  public static DetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to that parent's type.
    // attachToRoot false keeps the inflated root as the return value instead of the parent, and
    // attaching is done by hand below. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static DetailHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below. The block's only
    // normal exit is the return, so reaching the code after it always means a view was missing.
    missingId: {
      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.nameText;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.timeText;
      AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.contentText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.replyText;
      TextView replyText = ViewBindings.findChildViewById(rootView, id);
      if (replyText == null) {
        break missingId;
      }

      id = R.id.likeCountText;
      TextView likeCountText = ViewBindings.findChildViewById(rootView, id);
      if (likeCountText == null) {
        break missingId;
      }

      id = R.id.moreText;
      AppCompatTextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root fails here
      // with ClassCastException, after all eight children were found.
      return new DetailHeaderBinding((ConstraintLayout) rootView, avatarImage, nameText, timeText,
          contentText, replyText, likeCountText, moreText, bottomDivider);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, for
    // example ending in id/timeText when the third lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
