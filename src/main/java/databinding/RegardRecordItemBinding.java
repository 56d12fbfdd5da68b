/*
 * Turns an inflated regard_record_item layout into a binding that holds its FrameLayout root and
 * ten child views: avatar, status, name row, name, age, company, three action icons and send time.
 * inflate builds the hierarchy and delegates to bind, the only caller of the private constructor.
 * bind looks up each id in order and throws a NullPointerException naming the first one it cannot
 * find.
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
 * Binding for regard_record_item.xml, written from the views that its callers use.
 */
public final class RegardRecordItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final View layoutNameRow;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final ImageView ivPush;

  @NonNull
  public final ImageView ivPhoneCall;

  @NonNull
  public final ImageView ivSms;

  @NonNull
  public final TextView tvSendTime;

  /**
   * Private, so every instance comes from bind after all ten lookups returned non-null views.
   */
  private RegardRecordItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAvatar, @NonNull TextView tvStatus, @NonNull View layoutNameRow, @NonNull TextView tvName, @NonNull TextView tvAge, @NonNull TextView tvCompany, @NonNull ImageView ivPush, @NonNull ImageView ivPhoneCall, @NonNull ImageView ivSms, @NonNull TextView tvSendTime) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvStatus = tvStatus;
    this.layoutNameRow = layoutNameRow;
    this.tvName = tvName;
    this.tvAge = tvAge;
    this.tvCompany = tvCompany;
    this.ivPush = ivPush;
    this.ivPhoneCall = ivPhoneCall;
    this.ivSms = ivSms;
    this.tvSendTime = tvSendTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegardRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no layout params from a parent; the
    // caller supplies them when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegardRecordItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is used to derive layout params only; attachment, if requested, is done by the
    // addView below.
    View root = inflater.inflate(R.layout.regard_record_item, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegardRecordItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it identifies the first missing view.
    int id;
    // Any failed lookup breaks out to the exception below; the return is reached only when all
    // lookups succeed.
    missingId: {
      // ivAvatar is checked first, so a layout lacking it reports R.id.ivAvatar even if other
      // views are also missing.
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.layout_name_row;
      View layoutNameRow = ViewBindings.findChildViewById(rootView, id);
      if (layoutNameRow == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_company;
      TextView tvCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }

      // Typed ImageView, so a view with id iv_push of another class throws ClassCastException at
      // this assignment.
      id = R.id.iv_push;
      ImageView ivPush = ViewBindings.findChildViewById(rootView, id);
      if (ivPush == null) {
        break missingId;
      }

      id = R.id.iv_phone_call;
      ImageView ivPhoneCall = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneCall == null) {
        break missingId;
      }

      id = R.id.iv_sms;
      ImageView ivSms = ViewBindings.findChildViewById(rootView, id);
      if (ivSms == null) {
        break missingId;
      }

      id = R.id.tv_send_time;
      TextView tvSendTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSendTime == null) {
        break missingId;
      }

      // Cast to FrameLayout only after every child is found; a root of another class throws
      // ClassCastException here.
      return new RegardRecordItemBinding((FrameLayout) rootView, ivAvatar, tvStatus, layoutNameRow, tvName, tvAge, tvCompany, ivPush,
          ivPhoneCall, ivSms, tvSendTime);
    }
    // getResourceName gives the package:type/entry form, so a missing send time view yields a
    // message ending in id/tv_send_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
