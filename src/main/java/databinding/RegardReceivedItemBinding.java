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
 * Binding for regard_received_item.xml, written from the views that its callers use.
 */
public final class RegardReceivedItemBinding implements ViewBinding {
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

  private RegardReceivedItemBinding(@NonNull FrameLayout rootView, @NonNull View layoutProfile, @NonNull TextView tvAction, @NonNull View layoutReplied, @NonNull View layoutNameRow, @NonNull TextView tvName, @NonNull View layoutNameExtra) {
    this.rootView = rootView;
    this.layoutProfile = layoutProfile;
    this.tvAction = tvAction;
    this.layoutReplied = layoutReplied;
    this.layoutNameRow = layoutNameRow;
    this.tvName = tvName;
    this.layoutNameExtra = layoutNameExtra;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegardReceivedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegardReceivedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.regard_received_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegardReceivedItemBinding bind(@NonNull View rootView) {
    int id;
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

      return new RegardReceivedItemBinding((FrameLayout) rootView, layoutProfile, tvAction, layoutReplied, layoutNameRow, tvName, layoutNameExtra);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
