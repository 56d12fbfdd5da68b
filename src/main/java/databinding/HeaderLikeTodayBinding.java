/*
 * Binds the header_like_today layout, collecting fifteen child views into final fields so callers
 * reach them without further lookups. The inflate overloads create the tree and delegate to bind.
 * bind resolves each id in a fixed order and either builds the binding through the private
 * constructor or throws a NullPointerException naming the first absent id. getRoot returns the
 * FrameLayout the binding was built from.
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
 * Binding for header_like_today.xml, written from the views that its callers use.
 */
public final class HeaderLikeTodayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * buySuperView, superGuideView, avatarPlaceholder and avatarFrame are typed only as View.
   * Callers get View methods on them and would need their own cast for anything narrower.
   */
  @NonNull
  public final View buySuperView;

  @NonNull
  public final View superGuideView;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView statusText;

  /**
   * The TextView fields are only references, and setting their text or visibility is left entirely
   * to the callers.
   */
  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView monthText;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView superIcon;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final View avatarPlaceholder;

  @NonNull
  public final View avatarFrame;

  @NonNull
  public final TextView companyText;

  @NonNull
  public final ImageView nextSuperIcon;

  /**
   * Parameter order must match the call in bind exactly. Most neighbours share the type TextView,
   * ImageView or View, so a swap would compile yet bind the wrong view.
   */
  private HeaderLikeTodayBinding(@NonNull FrameLayout rootView, @NonNull View buySuperView, @NonNull View superGuideView, @NonNull TextView hintText, @NonNull TextView statusText, @NonNull TextView countText, @NonNull TextView dateText, @NonNull TextView monthText, @NonNull ImageView avatarImage, @NonNull ImageView superIcon, @NonNull TextView ageText, @NonNull TextView nameText, @NonNull View avatarPlaceholder, @NonNull View avatarFrame, @NonNull TextView companyText, @NonNull ImageView nextSuperIcon) {
    this.rootView = rootView;
    this.buySuperView = buySuperView;
    this.superGuideView = superGuideView;
    this.hintText = hintText;
    this.statusText = statusText;
    this.countText = countText;
    this.dateText = dateText;
    this.monthText = monthText;
    this.avatarImage = avatarImage;
    this.superIcon = superIcon;
    this.ageText = ageText;
    this.nameText = nameText;
    this.avatarPlaceholder = avatarPlaceholder;
    this.avatarFrame = avatarFrame;
    this.companyText = companyText;
    this.nextSuperIcon = nextSuperIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderLikeTodayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderLikeTodayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false keeps the root as the returned view. parent, when given,
    // only decides the root's LayoutParams type.
    View root = inflater.inflate(R.layout.header_like_today, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, since addView is called on it here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderLikeTodayBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup, so the code after the labelled block can name the view
    // that was missing.
    int id;
    missingId: {
      // Ids are checked top to bottom, and the first absent one ends the search. If, say, both
      // hintText and company_text are missing, only hintText is reported.
      id = R.id.buy_super_view;
      View buySuperView = ViewBindings.findChildViewById(rootView, id);
      if (buySuperView == null) {
        break missingId;
      }

      id = R.id.super_guide_view;
      View superGuideView = ViewBindings.findChildViewById(rootView, id);
      if (superGuideView == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // R.id fields are shared across the app's layouts. If this layout stops declaring month_text
      // while another layout still does, the code still compiles, and the failure appears only at
      // runtime as the missing-id exception.
      id = R.id.month_text;
      TextView monthText = ViewBindings.findChildViewById(rootView, id);
      if (monthText == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      // If the view under avatarImage is not an ImageView, the implicit generic cast throws
      // ClassCastException here rather than breaking out as missing.
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.super_icon;
      ImageView superIcon = ViewBindings.findChildViewById(rootView, id);
      if (superIcon == null) {
        break missingId;
      }

      id = R.id.ageText;
      TextView ageText = ViewBindings.findChildViewById(rootView, id);
      if (ageText == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.avatar_placeholder;
      View avatarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (avatarPlaceholder == null) {
        break missingId;
      }

      id = R.id.avatarFrame;
      View avatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame == null) {
        break missingId;
      }

      id = R.id.company_text;
      TextView companyText = ViewBindings.findChildViewById(rootView, id);
      if (companyText == null) {
        break missingId;
      }

      id = R.id.next_super_icon;
      ImageView nextSuperIcon = ViewBindings.findChildViewById(rootView, id);
      if (nextSuperIcon == null) {
        break missingId;
      }

      // Reached only when all 15 lookups succeeded. The root must be a FrameLayout, or this cast
      // throws ClassCastException.
      return new HeaderLikeTodayBinding((FrameLayout) rootView, buySuperView, superGuideView, hintText, statusText, countText, dateText, monthText, avatarImage, superIcon, ageText, nameText, avatarPlaceholder, avatarFrame, companyText, nextSuperIcon);
    }
    // getResourceName gives the full resource name of the failed id, for example one ending in
    // id/next_super_icon, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view always ends bind with this NullPointerException, and no partly filled binding
    // is ever handed back.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
