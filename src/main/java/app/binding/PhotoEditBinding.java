/*
 * Gives typed access to the views of the photo_edit layout, whose root is a ConstraintLayout.
 * inflate creates the layout and passes its root to bind, and bind can also take a root inflated
 * elsewhere. bind looks up seven children in a fixed order. It returns an immutable holder only if
 * all seven are found, otherwise it throws a NullPointerException naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zendator.galnoto.R;
import com.zendator.galnoto.views.PhotoEditDrag2Layout;

public final class PhotoEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final ShapeableImageView photoImage;

  /**
   * A ConstraintLayout Group is a helper view that applies visibility and elevation to the views
   * it references. It is still looked up like any other child.
   */
  @NonNull
  public final Group photoGroup;

  @NonNull
  public final PhotoEditDrag2Layout editLayout;

  /**
   * leftButton and rightButton are read from R.id.confirmButton and R.id.skipButton respectively,
   * so the field names do not match the IDs.
   */
  @NonNull
  public final AppCompatTextView leftButton;

  @NonNull
  public final AppCompatTextView rightButton;

  private PhotoEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull ShapeableImageView photoImage, @NonNull Group photoGroup,
      @NonNull PhotoEditDrag2Layout editLayout, @NonNull AppCompatTextView leftButton,
      @NonNull AppCompatTextView rightButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.photoImage = photoImage;
    this.photoGroup = photoGroup;
    this.editLayout = editLayout;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container LayoutParams and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root, not the parent; attaching
    // happens below only when asked. Passing attachToParent true requires a non-null parent, or
    // addView throws.
    View root = inflater.inflate(R.layout.photo_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoEditBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a break leaves the labelled block it holds the
    // ID that failed.
    int id;
    missingId: {
      // titleText uses R.id.photoTitleText. Like every lookup here, it searches the root's
      // children and their subtrees but never the root.
      id = R.id.photoTitleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.photoImage;
      ShapeableImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.photoGroup;
      Group photoGroup = ViewBindings.findChildViewById(rootView, id);
      if (photoGroup == null) {
        break missingId;
      }

      id = R.id.edit_layout;
      // findChildViewById has a generic return type, so the cast happens on assignment to this
      // local. A view of another class under this ID therefore throws ClassCastException here
      // rather than reaching the missing-ID message.
      PhotoEditDrag2Layout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      AppCompatTextView leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.skipButton;
      AppCompatTextView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      // The root cast happens last, after all seven lookups have succeeded.
      return new PhotoEditBinding((ConstraintLayout) rootView, titleText, subtitleText, photoImage,
          photoGroup, editLayout, leftButton, rightButton);
    }
    // getResourceName yields a full name such as package:id/edit_layout when that lookup was the
    // one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
