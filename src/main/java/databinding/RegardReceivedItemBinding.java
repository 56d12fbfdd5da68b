/*
 * Maps the regard_received_item layout onto twelve final view fields plus its FrameLayout root,
 * covering profile and name rows, avatar, badge, company, title, content and reply status. Callers
 * either inflate a new hierarchy or pass an existing root to bind, and both paths meet in bind.
 * bind resolves each id in a fixed order and creates the binding through the private constructor
 * only when all are present. Otherwise it throws a NullPointerException naming the first missing
 * id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for regard_received_item.xml, written from the views that its callers use.
 */
public final class RegardReceivedItemBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; it is the root passed to bind, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View layoutProfile;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final View layoutReplied;

  @NonNull
  public final View layoutNameRow;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View layoutNameExtra;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final View newBadge;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvReplyStatus;

  private RegardReceivedItemBinding(@NonNull FrameLayout rootView, @NonNull View layoutProfile, @NonNull TextView tvAction, @NonNull View layoutReplied, @NonNull View layoutNameRow, @NonNull TextView tvName, @NonNull View layoutNameExtra, @NonNull ImageView ivAvatar, @NonNull View newBadge, @NonNull TextView tvCompany, @NonNull TextView tvTitle, @NonNull TextView tvContent, @NonNull TextView tvReplyStatus) {
    this.rootView = rootView;
    this.layoutProfile = layoutProfile;
    this.tvAction = tvAction;
    this.layoutReplied = layoutReplied;
    this.layoutNameRow = layoutNameRow;
    this.tvName = tvName;
    this.layoutNameExtra = layoutNameExtra;
    this.ivAvatar = ivAvatar;
    this.newBadge = newBadge;
    this.tvCompany = tvCompany;
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
    this.tvReplyStatus = tvReplyStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegardReceivedItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent-derived layout params; the caller must add it
    // to a parent later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegardReceivedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false gives the root layout params derived from parent while keeping it
    // detached until the addView below.
    View root = inflater.inflate(R.layout.regard_received_item, parent, false);
    // parent must be non-null when this is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegardReceivedItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error path can report the id that failed.
    int id;
    // Breaking out of this labelled block skips the constructor call and falls to the exception.
    missingId: {
      id = R.id.layout_profile;
      View layoutProfile = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfile == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.layout_replied;
      View layoutReplied = ViewBindings.findChildViewById(rootView, id);
      if (layoutReplied == null) {
        break missingId;
      }

      id = R.id.layout_name_row;
      View layoutNameRow = ViewBindings.findChildViewById(rootView, id);
      if (layoutNameRow == null) {
        break missingId;
      }

      // Ids mix camelCase (tvName) and snake_case (iv_avatar below), while the fields are all
      // camelCase; the R.id spelling, not the field name, must match the layout.
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.layout_name_extra;
      View layoutNameExtra = ViewBindings.findChildViewById(rootView, id);
      if (layoutNameExtra == null) {
        break missingId;
      }

      // A view with this id that is not an ImageView throws ClassCastException at this assignment
      // instead of being reported as missing.
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.new_badge;
      View newBadge = ViewBindings.findChildViewById(rootView, id);
      if (newBadge == null) {
        break missingId;
      }

      id = R.id.tv_company;
      TextView tvCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_reply_status;
      TextView tvReplyStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyStatus == null) {
        break missingId;
      }

      // The root cast comes last; a root that is not a FrameLayout throws ClassCastException here
      // after all children were found.
      return new RegardReceivedItemBinding((FrameLayout) rootView, layoutProfile, tvAction, layoutReplied, layoutNameRow, tvName, layoutNameExtra, ivAvatar, newBadge, tvCompany, tvTitle, tvContent, tvReplyStatus);
    }
    // Example: if new_badge is absent, id still holds R.id.new_badge, later ids are never checked,
    // and the message ends with id/new_badge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
