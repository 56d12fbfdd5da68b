/*
 * Binds a layout rooted at a ConstraintLayout to a nested content ConstraintLayout, three
 * AppCompatImageViews, a name TextView, a divider, a Space and a UserPreviewLayout. The root is
 * exposed twice, as getRoot() and as headerLayout, because bind passes it for both. Both inflate
 * overloads end in bind, which finds the children by ID and throws naming the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.UserPreviewLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UserPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final AppCompatImageView firstIcon;

  @NonNull
  public final AppCompatImageView secondIcon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final AppCompatImageView thirdIcon;

  @NonNull
  public final UserPreviewLayout previewLayout;

  @NonNull
  public final Space spacer;

  /**
   * rootView and headerLayout receive the same object from bind; the other parameters follow
   * bind's lookup order.
   */
  private UserPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatImageView firstIcon,
      @NonNull AppCompatImageView secondIcon, @NonNull AppCompatImageView thirdIcon,
      @NonNull ConstraintLayout headerLayout, @NonNull TextView nameText, @NonNull View dividerView,
      @NonNull Space spacer, @NonNull UserPreviewLayout previewLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.dividerView = dividerView;
    this.headerLayout = headerLayout;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.nameText = nameText;
    this.thirdIcon = thirdIcon;
    this.previewLayout = previewLayout;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent to build root layout params from, and no
   * attaching.
   */
  @NonNull
  public static UserPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only after inflation, when attachToParent is true; that path
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.user_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserPreviewBinding bind(@NonNull View rootView) {
    // Looks up every required child in order and reports the first missing one by its ID.
    int id;
    missingId: {
      id = R.id.content_layout;
      // content_layout is a descendant ConstraintLayout, separate from the root that becomes
      // headerLayout.
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.first_icon;
      AppCompatImageView firstIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.second_icon;
      AppCompatImageView secondIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.third_icon;
      AppCompatImageView thirdIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      // The root view itself also serves as the header layout.
      ConstraintLayout headerLayout = (ConstraintLayout) rootView;

      // The header is taken from the root without any ID, so a failure never reports it; a root
      // that is not a ConstraintLayout throws ClassCastException before this lookup runs. The name
      // text is found under user_name_text.
      id = R.id.user_name_text;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.footer_divider;
      // dividerView is found under footer_divider.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.preview_layout;
      // Last lookup; if only preview_layout is absent, the seven earlier lookups all run first.
      UserPreviewLayout previewLayout = (UserPreviewLayout) ViewBindings.findChildViewById(rootView, id);
      if (previewLayout == null) {
        break missingId;
      }

      // headerLayout goes in as both rootView and headerLayout, so binding.getRoot() ==
      // binding.headerLayout and changes through one show through the other.
      return new UserPreviewBinding(headerLayout, contentLayout, firstIcon, secondIcon, thirdIcon,
          headerLayout, nameText, dividerView, spacer, previewLayout);
    }
    // id holds the ID of the failed lookup; there is no header lookup, so it is always a child's
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
