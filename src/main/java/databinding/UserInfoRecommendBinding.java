/*
 * Holds the eight views of the user_info_recommend layout for direct use by callers. inflate
 * creates the layout from resources, attaches it to a parent only on request, and hands the root
 * to bind. bind looks up time, avatar, name, age, company, education, photo and content_view in
 * that order. It returns a binding only when all are present; otherwise it throws a
 * NullPointerException that names the first missing id.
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
 * Binding for user_info_recommend.xml, written from the views that its callers use.
 */
public final class UserInfoRecommendBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView time;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView age;

  @NonNull
  public final TextView company;

  @NonNull
  public final TextView education;

  /**
   * photo and contentView are plain View fields, so any view class under photo or content_view is
   * accepted; the TextView and ImageView fields are cast on assignment.
   */
  @NonNull
  public final View photo;

  @NonNull
  public final View contentView;

  /**
   * Arguments are stored by position, and name, age, company and education are consecutive
   * TextView parameters, so reordering them in bind would compile yet assign views to the wrong
   * fields.
   */
  private UserInfoRecommendBinding(@NonNull FrameLayout rootView, @NonNull TextView time, @NonNull ImageView avatar, @NonNull TextView name, @NonNull TextView age, @NonNull TextView company, @NonNull TextView education, @NonNull View photo, @NonNull View contentView) {
    this.rootView = rootView;
    this.time = time;
    this.avatar = avatar;
    this.name = name;
    this.age = age;
    this.company = company;
    this.education = education;
    this.photo = photo;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInfoRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserInfoRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with parent but attach set to false gives the root layout params for the parent's
    // type, while leaving it unattached until the addView below.
    View root = inflater.inflate(R.layout.user_info_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInfoRecommendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.age;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.company;
      TextView company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.education;
      TextView education = ViewBindings.findChildViewById(rootView, id);
      if (education == null) {
        break missingId;
      }

      id = R.id.photo;
      View photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.content_view;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      return new UserInfoRecommendBinding((FrameLayout) rootView, time, avatar, name, age, company, education, photo, contentView);
    }
    // getResourceName converts the failing id to its package:type/entry name; for a missing
    // avatar, the message ends with id/avatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
