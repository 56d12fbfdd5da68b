/*
 * Binds the session_search_item row, keeping the LinearLayout root and eight children as public
 * final fields: two images, one plain View and five text views, each looked up once. inflate
 * builds the tree and passes it to bind. bind checks the ids in a fixed order and throws on the
 * first absent one, so a constructed binding always holds eight non-null references.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for session_search_item.xml, written from the views that its callers use.
 */
public final class SessionSearchItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivStatus;

  /**
   * Typed as plain View, unlike tvAge, so only View methods are reachable on it without a cast.
   */
  @NonNull
  public final View age;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvEducation;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvCompany;

  private SessionSearchItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar, @NonNull ImageView ivStatus, @NonNull View age, @NonNull TextView tvAge, @NonNull TextView tvEducation, @NonNull TextView tvName, @NonNull TextView tvTime, @NonNull TextView tvCompany) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivStatus = ivStatus;
    this.age = age;
    this.tvAge = tvAge;
    this.tvEducation = tvEducation;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvCompany = tvCompany;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SessionSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the row is created detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionSearchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent with attach set to false lets the root pick up the parent's layout
    // params. The explicit addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.session_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionSearchItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching. When a check breaks out of this labeled block, id
    // still names the view that was not found, and the later lookups are skipped.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.age;
      View age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_education;
      TextView tvEducation = ViewBindings.findChildViewById(rootView, id);
      if (tvEducation == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_company;
      TextView tvCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast needs a LinearLayout root, and
      // another root type throws ClassCastException.
      return new SessionSearchItemBinding((LinearLayout) rootView, ivAvatar, ivStatus, age, tvAge, tvEducation, tvName, tvTime, tvCompany);
    }
    // Example: with iv_avatar and iv_status present but age absent, id equals R.id.age here and
    // the exception text ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
