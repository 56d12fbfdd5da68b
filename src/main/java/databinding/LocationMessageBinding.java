/*
 * Holds typed references to the views of the location_message layout so callers need not look each
 * one up themselves. The inflate methods build the view tree from that layout and always hand its
 * root to bind. bind finds each required child by ID, stops at the first one that is absent and
 * throws with its name, and otherwise passes every view to the private constructor. The resulting
 * object stores the root FrameLayout and each found view in final fields, so the references stay
 * fixed for the life of the binding.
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
 * Binding for location_message.xml, written from the views that its callers use.
 */
public final class LocationMessageBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; bind casts the view it is given to
   * FrameLayout, so the layout's top element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPhoto;

  /**
   * The field type is what bind assigns the lookup result to, so the view under cl_left_content
   * must be a TextView or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final TextView clLeftContent;

  @NonNull
  public final TextView clRightContent;

  /**
   * Kept as a plain View, so bind accepts any view class under pb_status and callers get only View
   * methods without casting.
   */
  @NonNull
  public final View pbStatus;

  @NonNull
  public final ImageView ivResend;

  @NonNull
  public final View vLeftOverlay;

  @NonNull
  public final ImageView ivLeftMarker;

  @NonNull
  public final TextView tvLeftMapFail;

  @NonNull
  public final ImageView ivLeftMap;

  @NonNull
  public final TextView tvLeftName;

  @NonNull
  public final TextView tvLeftAddress;

  @NonNull
  public final View vRightOverlay;

  @NonNull
  public final ImageView ivRightMarker;

  @NonNull
  public final TextView tvRightMapFail;

  @NonNull
  public final ImageView ivRightMap;

  @NonNull
  public final TextView tvRightName;

  @NonNull
  public final TextView tvRightAddress;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View layoutReceipt;

  @NonNull
  public final TextView tvName;

  /**
   * Only reachable through bind, which has already checked every argument for null; it stores each
   * one unchanged in the field of the same name.
   */
  private LocationMessageBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPhoto, @NonNull TextView clLeftContent, @NonNull TextView clRightContent, @NonNull View pbStatus, @NonNull ImageView ivResend, @NonNull View vLeftOverlay, @NonNull ImageView ivLeftMarker, @NonNull TextView tvLeftMapFail, @NonNull ImageView ivLeftMap, @NonNull TextView tvLeftName, @NonNull TextView tvLeftAddress, @NonNull View vRightOverlay, @NonNull ImageView ivRightMarker, @NonNull TextView tvRightMapFail, @NonNull ImageView ivRightMap, @NonNull TextView tvRightName, @NonNull TextView tvRightAddress, @NonNull TextView tvTime, @NonNull View layoutReceipt, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.clLeftContent = clLeftContent;
    this.clRightContent = clRightContent;
    this.pbStatus = pbStatus;
    this.ivResend = ivResend;
    this.vLeftOverlay = vLeftOverlay;
    this.ivLeftMarker = ivLeftMarker;
    this.tvLeftMapFail = tvLeftMapFail;
    this.ivLeftMap = ivLeftMap;
    this.tvLeftName = tvLeftName;
    this.tvLeftAddress = tvLeftAddress;
    this.vRightOverlay = vRightOverlay;
    this.ivRightMarker = ivRightMarker;
    this.tvRightMapFail = tvRightMapFail;
    this.ivRightMap = ivRightMap;
    this.tvRightName = tvRightName;
    this.tvRightAddress = tvRightAddress;
    this.tvTime = tvTime;
    this.layoutReceipt = layoutReceipt;
    this.tvName = tvName;
  }

  /**
   * Returns the same FrameLayout that bind received, so changes made through it reach the tree the
   * fields point into.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates with no parent and no attachment, so the root gets no layout params
   * from a container until the caller adds it somewhere.
   */
  @NonNull
  public static LocationMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent requires a non-null parent because addView is called on it;
   * with false the parent may be null.
   */
  @NonNull
  public static LocationMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent with attachToRoot false lets the inflater build layout params
    // for the root from the parent, while the returned view is still the layout's own root and not
    // the parent.
    View root = inflater.inflate(R.layout.location_message, parent, false);
    // Attaching after inflation, instead of through the inflater, keeps root pointing at the
    // layout root, which is what bind expects in both cases.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree already holds the layout's IDs, such as a reused item view,
   * not only on freshly inflated ones.
   */
  @NonNull
  public static LocationMessageBinding bind(@NonNull View rootView) {
    // Set before every lookup, so when a lookup fails and control leaves the block, id still names
    // exactly the view that was absent.
    int id;
    // Labeled block used as a forward jump: each break missingId skips the constructor call and
    // lands on the throw after the block.
    missingId: {
      // Lookups run in field order and the first absent ID ends the search, so a layout lacking
      // several views reports only the earliest one checked here.
      id = R.id.ivPhoto;
      // ViewBindings.findChildViewById searches only the descendants of rootView, not rootView
      // itself, and returns null when nothing matches.
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      // Example: if ivPhoto is found but nothing carries cl_left_content, id holds
      // R.id.cl_left_content when the break fires, and the message ends with that entry's full
      // name, of the form package:id/cl_left_content.
      id = R.id.cl_left_content;
      TextView clLeftContent = ViewBindings.findChildViewById(rootView, id);
      if (clLeftContent == null) {
        break missingId;
      }

      id = R.id.clRightContent;
      TextView clRightContent = ViewBindings.findChildViewById(rootView, id);
      if (clRightContent == null) {
        break missingId;
      }

      id = R.id.pb_status;
      View pbStatus = ViewBindings.findChildViewById(rootView, id);
      if (pbStatus == null) {
        break missingId;
      }

      id = R.id.ivResend;
      ImageView ivResend = ViewBindings.findChildViewById(rootView, id);
      if (ivResend == null) {
        break missingId;
      }

      id = R.id.v_left_overlay;
      View vLeftOverlay = ViewBindings.findChildViewById(rootView, id);
      if (vLeftOverlay == null) {
        break missingId;
      }

      id = R.id.iv_left_marker;
      ImageView ivLeftMarker = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftMarker == null) {
        break missingId;
      }

      id = R.id.tv_left_map_fail;
      TextView tvLeftMapFail = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftMapFail == null) {
        break missingId;
      }

      id = R.id.iv_left_map;
      ImageView ivLeftMap = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftMap == null) {
        break missingId;
      }

      id = R.id.tv_left_name;
      TextView tvLeftName = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftName == null) {
        break missingId;
      }

      id = R.id.tv_left_address;
      TextView tvLeftAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftAddress == null) {
        break missingId;
      }

      id = R.id.v_right_overlay;
      View vRightOverlay = ViewBindings.findChildViewById(rootView, id);
      if (vRightOverlay == null) {
        break missingId;
      }

      id = R.id.iv_right_marker;
      ImageView ivRightMarker = ViewBindings.findChildViewById(rootView, id);
      if (ivRightMarker == null) {
        break missingId;
      }

      id = R.id.tv_right_map_fail;
      TextView tvRightMapFail = ViewBindings.findChildViewById(rootView, id);
      if (tvRightMapFail == null) {
        break missingId;
      }

      id = R.id.iv_right_map;
      ImageView ivRightMap = ViewBindings.findChildViewById(rootView, id);
      if (ivRightMap == null) {
        break missingId;
      }

      id = R.id.tv_right_name;
      TextView tvRightName = ViewBindings.findChildViewById(rootView, id);
      if (tvRightName == null) {
        break missingId;
      }

      id = R.id.tv_right_address;
      TextView tvRightAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvRightAddress == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.layout_receipt;
      View layoutReceipt = ViewBindings.findChildViewById(rootView, id);
      if (layoutReceipt == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the FrameLayout cast throws ClassCastException
      // if the given root is some other type, even with all children present.
      return new LocationMessageBinding((FrameLayout) rootView, ivPhoto, clLeftContent, clRightContent, pbStatus, ivResend, vLeftOverlay, ivLeftMarker, tvLeftMapFail, ivLeftMap, tvLeftName, tvLeftAddress, vRightOverlay, ivRightMarker, tvRightMapFail, ivRightMap, tvRightName, tvRightAddress, tvTime, layoutReceipt, tvName);
    }
    // getResourceName turns the numeric ID back into its package:type/entry form so the error
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning a partial binding keeps every @NonNull field non-null: a
    // binding is either complete or never created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
