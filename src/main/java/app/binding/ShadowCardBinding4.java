/*
 * Binds a card layout whose root is a ShadowBlurConstraintLayout. It exposes fifteen children: a
 * touch overlay, image views, a round avatar, a content LinearLayout and several text views.
 * inflate produces the root and passes it to bind. bind resolves the children in declaration
 * order, so a returned binding always holds all fifteen. The first absent child aborts binding
 * with a NullPointerException naming its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendator.library.views.FixEmojiEllipsizeEndTextView;
import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.library.views.RoundImageView;
import com.zendator.galnoto.views.ShadowBlurConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShadowCardBinding4 implements ViewBinding {
  /**
   * Typed as ShadowBlurConstraintLayout, so getRoot returns that type and bind casts the root to
   * it.
   */
  @NonNull
  private final ShadowBlurConstraintLayout rootView;

  @NonNull
  public final View touchOverlay;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView nameText;

  /**
   * text1 through text5 are NotFontScaleTextView, while nameText and timeText are plain TextView.
   * Only the former expose that class's own methods.
   */
  @NonNull
  public final NotFontScaleTextView text1;

  @NonNull
  public final NotFontScaleTextView text2;

  @NonNull
  public final NotFontScaleTextView text3;

  @NonNull
  public final NotFontScaleTextView text4;

  @NonNull
  public final FixEmojiEllipsizeEndTextView description;

  @NonNull
  public final NotFontScaleTextView text5;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final View divider;

  /**
   * Private; bind is the only caller in this class, after every lookup has returned a view.
   */
  private ShadowCardBinding4(@NonNull ShadowBlurConstraintLayout rootView,
      @NonNull View touchOverlay, @NonNull ImageView image1, @NonNull ImageView image2,
      @NonNull RoundImageView avatar, @NonNull ImageView image3,
      @NonNull LinearLayout contentLayout, @NonNull TextView nameText,
      @NonNull NotFontScaleTextView text1, @NonNull NotFontScaleTextView text2,
      @NonNull NotFontScaleTextView text3, @NonNull NotFontScaleTextView text4,
      @NonNull FixEmojiEllipsizeEndTextView description, @NonNull NotFontScaleTextView text5,
      @NonNull TextView timeText, @NonNull View divider) {
    this.rootView = rootView;
    this.touchOverlay = touchOverlay;
    this.image1 = image1;
    this.image2 = image2;
    this.avatar = avatar;
    this.image3 = image3;
    this.contentLayout = contentLayout;
    this.nameText = nameText;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.description = description;
    this.text5 = text5;
    this.timeText = timeText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ShadowBlurConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * There is no single-argument overload here. Callers without a container pass null and false.
   */
  @NonNull
  public static ShadowCardBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; parent, when non-null, only contributes layout parameters.
    View root = inflater.inflate(2131559174, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShadowCardBinding4 bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null. id is set before each lookup, so a
    // break leaves it naming the failed view.
    missingId: {
      id = 2131362272;
      // findChildViewById is generic, so each result is cast to its variable's declared type. A
      // view with a matching id but the wrong class throws ClassCastException.
      View touchOverlay = ViewBindings.findChildViewById(rootView, id);
      if (touchOverlay == null) {
        break missingId;
      }

      id = 2131362280;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = 2131362895;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = 2131362899;
      RoundImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131363200;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = 2131363580;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131364451;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131364520;
      NotFontScaleTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = 2131364521;
      NotFontScaleTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = 2131364607;
      NotFontScaleTextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = 2131364960;
      NotFontScaleTextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = 2131364965;
      // Same pattern split across two lines. The view is cast to FixEmojiEllipsizeEndTextView on
      // assignment.
      FixEmojiEllipsizeEndTextView description =
          ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = 2131365312;
      NotFontScaleTextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = 2131365443;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = 2131365548;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast requires the root to be a ShadowBlurConstraintLayout, otherwise
      // ClassCastException is thrown.
      return new ShadowCardBinding4((ShadowBlurConstraintLayout) rootView, touchOverlay, image1,
          image2, avatar, image3, contentLayout, nameText, text1, text2, text3, text4, description,
          text5, timeText, divider);
    }
    // getResourceName turns the id left by the break into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
