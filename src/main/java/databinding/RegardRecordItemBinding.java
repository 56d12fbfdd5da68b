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

  private RegardRecordItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAvatar, @NonNull TextView tvStatus, @NonNull View layoutNameRow, @NonNull TextView tvName, @NonNull TextView tvAge) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvStatus = tvStatus;
    this.layoutNameRow = layoutNameRow;
    this.tvName = tvName;
    this.tvAge = tvAge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegardRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegardRecordItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.regard_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegardRecordItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      return new RegardRecordItemBinding((FrameLayout) rootView, ivAvatar, tvStatus, layoutNameRow, tvName, tvAge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
