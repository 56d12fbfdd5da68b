/*
 * Binds a ConstraintLayout screen that holds a TitleBarLayout, header texts, two nested
 * ConstraintLayout sections, and avatar, notice and status views, exposing all sixteen children as
 * final fields. inflate builds the view tree and passes it to bind. bind resolves the children one
 * by one in a fixed order and either returns a complete binding or throws for the first id it
 * cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.galnoto.views.TitleBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileDetailBinding5 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvHeader;

  @NonNull
  public final AppCompatTextView tvSubHeader;

  @NonNull
  public final ConstraintLayout clBorder;

  @NonNull
  public final ConstraintLayout clInfo;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final Space leftSpace;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvCardEntries;

  @NonNull
  public final AppCompatTextView tvDataText;

  @NonNull
  public final AppCompatImageView ivDrawableLeft;

  @NonNull
  public final AppCompatTextView tvNoticeTitle;

  @NonNull
  public final AppCompatTextView tvNoticeContent;

  @NonNull
  public final AppCompatImageView ivStatus;

  @NonNull
  public final AppCompatTextView tvStatus;

  /**
   * Declared as a plain View, so callers get only View methods on it unless they cast it
   * themselves.
   */
  @NonNull
  public final View view;

  @NonNull
  public final TitleBarLayout title;

  private ProfileDetailBinding5(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvHeader, @NonNull AppCompatTextView tvSubHeader,
      @NonNull ConstraintLayout clBorder, @NonNull ConstraintLayout clInfo,
      @NonNull AppCompatImageView ivAvatar, @NonNull Space leftSpace,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvCardEntries,
      @NonNull AppCompatTextView tvDataText, @NonNull AppCompatImageView ivDrawableLeft,
      @NonNull AppCompatTextView tvNoticeTitle, @NonNull AppCompatTextView tvNoticeContent,
      @NonNull AppCompatImageView ivStatus, @NonNull AppCompatTextView tvStatus,
      @NonNull View view, @NonNull TitleBarLayout title) {
    this.rootView = rootView;
    this.tvHeader = tvHeader;
    this.tvSubHeader = tvSubHeader;
    this.clBorder = clBorder;
    this.clInfo = clInfo;
    this.ivAvatar = ivAvatar;
    this.leftSpace = leftSpace;
    this.tvName = tvName;
    this.tvCardEntries = tvCardEntries;
    this.tvDataText = tvDataText;
    this.ivDrawableLeft = ivDrawableLeft;
    this.tvNoticeTitle = tvNoticeTitle;
    this.tvNoticeContent = tvNoticeContent;
    this.ivStatus = ivStatus;
    this.tvStatus = tvStatus;
    this.view = view;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileDetailBinding5 inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is created without a parent, so its XML
    // layout_* attributes are not applied against a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileDetailBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false lets the inflater generate layout params of the
    // parent's type without attaching. The view is then added separately, so an attachToParent of
    // true requires a non-null parent.
    View root = inflater.inflate(2131558483, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileDetailBinding5 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // The labeled block stands in for nested ifs. Every break jumps past the constructor call to
    // the error path, and id keeps the value of the lookup that just failed. For example, if the
    // first six lookups succeed and the one for tvName returns null, id holds that seventh id and
    // the message names it.
    missingId: {
      id = 2131364093;
      AppCompatTextView tvHeader = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = 2131364094;
      AppCompatTextView tvSubHeader = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubHeader == null) {
        break missingId;
      }

      id = 2131364095;
      ConstraintLayout clBorder = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clBorder == null) {
        break missingId;
      }

      id = 2131364096;
      ConstraintLayout clInfo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clInfo == null) {
        break missingId;
      }

      id = 2131364097;
      AppCompatImageView ivAvatar = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = 2131364098;
      Space leftSpace = (Space) ViewBindings.findChildViewById(rootView, id);
      if (leftSpace == null) {
        break missingId;
      }

      id = 2131364099;
      AppCompatTextView tvName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = 2131364155;
      AppCompatTextView tvCardEntries = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCardEntries == null) {
        break missingId;
      }

      id = 2131364158;
      AppCompatTextView tvDataText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDataText == null) {
        break missingId;
      }

      id = 2131364160;
      AppCompatImageView ivDrawableLeft = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDrawableLeft == null) {
        break missingId;
      }

      id = 2131364161;
      AppCompatTextView tvNoticeTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeTitle == null) {
        break missingId;
      }

      id = 2131364162;
      AppCompatTextView tvNoticeContent = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeContent == null) {
        break missingId;
      }

      id = 2131364167;
      AppCompatImageView ivStatus = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = 2131364168;
      AppCompatTextView tvStatus = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = 2131365851;
      // No cast is needed because the field is a plain View, so any view type under this id is
      // accepted.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = 2131365869;
      // This is the last lookup. Once it succeeds, all sixteen children are non-null and the
      // constructor can run.
      TitleBarLayout title = (TitleBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a ConstraintLayout throws
      // ClassCastException here, even though every child was found.
      return new ProfileDetailBinding5((ConstraintLayout) rootView, tvHeader, tvSubHeader,
          clBorder, clInfo, ivAvatar, leftSpace, tvName, tvCardEntries, tvDataText,
          ivDrawableLeft, tvNoticeTitle, tvNoticeContent, ivStatus, tvStatus, view, title);
    }
    // getResourceName turns the integer id back into its package:type/name form, so the message
    // identifies the view by its resource name instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
