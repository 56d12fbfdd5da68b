/*
 * Binds the page_status layout: an avatar, a LinearLayout, three NotFontScaleTextView texts and a
 * PageLoadingStatusView on a ConstraintLayout root. The one-argument inflate forwards to the
 * three-argument one with no parent. That version inflates detached and passes the new root to
 * bind. bind checks the six children in order and builds the binding only when all exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.library.views.RoundImageView;
import com.zendator.galnoto.R;
import com.zendator.galnoto.views.PageLoadingStatusView;

public final class PageStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView avatarImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final NotFontScaleTextView firstText;

  @NonNull
  public final NotFontScaleTextView secondText;

  @NonNull
  public final NotFontScaleTextView thirdText;

  @NonNull
  public final PageLoadingStatusView statusView;

  private PageStatusBinding(@NonNull ConstraintLayout rootView, @NonNull RoundImageView avatarImage,
      @NonNull LinearLayout contentLayout, @NonNull NotFontScaleTextView firstText,
      @NonNull NotFontScaleTextView secondText, @NonNull NotFontScaleTextView thirdText,
      @NonNull PageLoadingStatusView statusView) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.contentLayout = contentLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build the root's layout params from, and the root
    // is not added anywhere, so the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.page_status, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent; otherwise addView
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageStatusBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // id is reassigned before each lookup, so at the break it names the child just missed. For
    // instance, a tree without pageText reaches the throw with id equal to R.id.pageText.
    missingId: {
      id = R.id.avatarImage;
      RoundImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The three text fields map to labelText, mainText and pageText, in that order.
      id = R.id.labelText;
      NotFontScaleTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.mainText;
      NotFontScaleTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.pageText;
      NotFontScaleTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.statusView;
      PageLoadingStatusView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // The root is cast only here, after all six children were found; a root of another type
      // throws ClassCastException instead of the missing-view exception.
      return new PageStatusBinding((ConstraintLayout) rootView, avatarImage, contentLayout,
          firstText, secondText, thirdText, statusView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
