/*
 * Resolves the views of the recommend_super_unlock layout once and keeps them as thirteen final
 * fields beside a FrameLayout root, so callers reach titles, descriptions, backgrounds and the
 * submit view directly. inflate creates the view hierarchy and hands it to bind. bind checks each
 * required id in turn and returns a new binding only when all are present; otherwise it throws
 * with the resource name of the first absent one. Most fields are typed plain View, so callers get
 * no TextView methods on those without a cast.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for recommend_super_unlock.xml, written from the views that its callers use.
 */
public final class RecommendSuperUnlockBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view bind received, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View superUnlockSubmit;

  @NonNull
  public final TextView superUnlockTitle;

  @NonNull
  public final TextView superUnlockDesc1;

  @NonNull
  public final TextView superUnlockDesc2;

  @NonNull
  public final View contentLayout;

  @NonNull
  public final View vBackground;

  @NonNull
  public final View superUnlockTopBg;

  @NonNull
  public final View superUnlockTipBg;

  @NonNull
  public final View superUnlockLike;

  @NonNull
  public final View superUnlockSplitLine;

  @NonNull
  public final View card;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final View arrowIcon;

  private RecommendSuperUnlockBinding(@NonNull FrameLayout rootView, @NonNull View superUnlockSubmit, @NonNull TextView superUnlockTitle, @NonNull TextView superUnlockDesc1, @NonNull TextView superUnlockDesc2, @NonNull View contentLayout, @NonNull View vBackground, @NonNull View superUnlockTopBg, @NonNull View superUnlockTipBg, @NonNull View superUnlockLike, @NonNull View superUnlockSplitLine, @NonNull View card, @NonNull TextView subtitleView, @NonNull View arrowIcon) {
    this.rootView = rootView;
    this.superUnlockSubmit = superUnlockSubmit;
    this.superUnlockTitle = superUnlockTitle;
    this.superUnlockDesc1 = superUnlockDesc1;
    this.superUnlockDesc2 = superUnlockDesc2;
    this.contentLayout = contentLayout;
    this.vBackground = vBackground;
    this.superUnlockTopBg = superUnlockTopBg;
    this.superUnlockTipBg = superUnlockTipBg;
    this.superUnlockLike = superUnlockLike;
    this.superUnlockSplitLine = superUnlockSplitLine;
    this.card = card;
    this.subtitleView = subtitleView;
    this.arrowIcon = arrowIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendSuperUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent: the result is unattached and carries no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendSuperUnlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is passed only so the inflater can build matching layout params. The false argument
    // keeps the view detached, leaving attachment to addView below.
    View root = inflater.inflate(R.layout.recommend_super_unlock, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendSuperUnlockBinding bind(@NonNull View rootView) {
    // Tracks the id under test; the error path relies on it still holding the failing id after a
    // break.
    int id;
    // Breaking out of this block skips the return and lands on the exception below.
    missingId: {
      id = R.id.super_unlock_submit;
      // A null result ends the search at this step, so later ids are not checked and only this
      // first missing one is reported.
      View superUnlockSubmit = ViewBindings.findChildViewById(rootView, id);
      if (superUnlockSubmit == null) {
        break missingId;
      }

      id = R.id.super_unlock_title;
      TextView superUnlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (superUnlockTitle == null) {
        break missingId;
      }

      id = R.id.super_unlock_desc1;
      TextView superUnlockDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (superUnlockDesc1 == null) {
        break missingId;
      }

      id = R.id.super_unlock_desc2;
      TextView superUnlockDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (superUnlockDesc2 == null) {
        break missingId;
      }

      // contentLayout is looked up as a plain View, so any view class with this id is accepted;
      // only the TextView lookups constrain the type.
      id = R.id.contentLayout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.v_background;
      View vBackground = ViewBindings.findChildViewById(rootView, id);
      if (vBackground == null) {
        break missingId;
      }

      id = R.id.super_unlock_top_bg;
      View superUnlockTopBg = ViewBindings.findChildViewById(rootView, id);
      if (superUnlockTopBg == null) {
        break missingId;
      }

      id = R.id.super_unlock_tip_bg;
      View superUnlockTipBg = ViewBindings.findChildViewById(rootView, id);
      if (superUnlockTipBg == null) {
        break missingId;
      }

      id = R.id.super_unlock_like;
      View superUnlockLike = ViewBindings.findChildViewById(rootView, id);
      if (superUnlockLike == null) {
        break missingId;
      }

      id = R.id.super_unlock_split_line;
      View superUnlockSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (superUnlockSplitLine == null) {
        break missingId;
      }

      id = R.id.card;
      View card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.arrowIcon;
      View arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a FrameLayout throws ClassCastException
      // only after all children were found.
      return new RecommendSuperUnlockBinding((FrameLayout) rootView, superUnlockSubmit, superUnlockTitle, superUnlockDesc1, superUnlockDesc2, contentLayout, vBackground, superUnlockTopBg, superUnlockTipBg, superUnlockLike, superUnlockSplitLine, card, subtitleView, arrowIcon);
    }
    // Example: if everything through super_unlock_tip_bg exists but super_unlock_like does not, id
    // still holds R.id.super_unlock_like and the message ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
