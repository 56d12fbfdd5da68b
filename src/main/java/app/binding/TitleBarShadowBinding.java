/*
 * Binds the title_bar_shadow layout, a ConstraintLayout root holding 43 required views: a shadow
 * container, image views, a spacer, a title bar with its title text, many text views of two
 * classes, a divider, shadow views and plain block views. inflate creates the tree and passes the
 * root to bind. bind looks up every view by id in one fixed sequence and builds the binding only
 * if all are present. Otherwise it throws a NullPointerException naming the first absent id. The
 * private constructor only assigns, so bind is where the non-null rule is enforced.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.galnoto.R;
import com.zendator.galnoto.views.ShadowBlurConstraintLayout;
import com.zendator.galnoto.views.ShadowBlurView;
import com.zendator.galnoto.views.TitleBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TitleBarShadowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to R.id.shadowLayout; it is a child looked up by id, separate from the ConstraintLayout
   * root held in rootView.
   */
  @NonNull
  public final ShadowBlurConstraintLayout shadowLayout;

  /**
   * imageView1 comes from R.id.image_view_1 and imageView2 from R.id.imageView_2; the two ids are
   * spelled differently from each other and from the field names.
   */
  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  /**
   * imageView3 through imageView9 come from R.id.imageView1 through R.id.imageView7, so each field
   * number is two above its id number; for example imageView5 is bound to R.id.imageView3.
   */
  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final ImageView imageView9;

  /**
   * A Space from R.id.spacer; a Space draws nothing and only takes up room in the layout.
   */
  @NonNull
  public final Space spacer;

  @NonNull
  public final TitleBarLayout titleBar;

  /**
   * titleText comes from R.id.titleText and is found by searching from the root like every other
   * view, not through titleBar.
   */
  @NonNull
  public final NotFontScaleTextView titleText;

  /**
   * textView1 to textView21 and textView23 each come from the id of the same name; their declared
   * types mix AppCompatTextView and NotFontScaleTextView, and each cast in bind must match the
   * class the layout uses for that id.
   */
  @NonNull
  public final AppCompatTextView textView1;

  @NonNull
  public final AppCompatTextView textView2;

  @NonNull
  public final NotFontScaleTextView textView3;

  @NonNull
  public final NotFontScaleTextView textView4;

  @NonNull
  public final NotFontScaleTextView textView5;

  @NonNull
  public final NotFontScaleTextView textView6;

  @NonNull
  public final NotFontScaleTextView textView7;

  @NonNull
  public final NotFontScaleTextView textView8;

  @NonNull
  public final AppCompatTextView textView9;

  @NonNull
  public final AppCompatTextView textView10;

  @NonNull
  public final NotFontScaleTextView textView11;

  @NonNull
  public final AppCompatTextView textView12;

  @NonNull
  public final NotFontScaleTextView textView13;

  @NonNull
  public final AppCompatTextView textView14;

  @NonNull
  public final AppCompatTextView textView15;

  @NonNull
  public final NotFontScaleTextView textView16;

  @NonNull
  public final NotFontScaleTextView textView17;

  @NonNull
  public final AppCompatTextView textView18;

  @NonNull
  public final AppCompatTextView textView19;

  @NonNull
  public final AppCompatTextView textView20;

  @NonNull
  public final AppCompatTextView textView21;

  /**
   * textView22 is bound to R.id.textView, not to an id named textView22.
   */
  @NonNull
  public final AppCompatTextView textView22;

  /**
   * Bound to R.id.divider_view and held as plain View, so any view class is accepted there.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final NotFontScaleTextView textView23;

  /**
   * shadowView1 to shadowView3 come from R.id.shadow_view_1 to R.id.shadow_view_3 in matching
   * order.
   */
  @NonNull
  public final ShadowBlurView shadowView1;

  @NonNull
  public final ShadowBlurView shadowView2;

  @NonNull
  public final ShadowBlurView shadowView3;

  /**
   * blockView1 to blockView3 come from R.id.blockView1 to R.id.blockView3 and are held as plain
   * View with no cast.
   */
  @NonNull
  public final View blockView1;

  @NonNull
  public final View blockView2;

  @NonNull
  public final View blockView3;

  /**
   * Takes the root plus the 43 views in field order. It is private and does no checks, so every
   * value it receives has already passed bind's null checks.
   */
  private TitleBarShadowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShadowBlurConstraintLayout shadowLayout, @NonNull ImageView imageView1,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4,
      @NonNull ImageView imageView5, @NonNull ImageView imageView6, @NonNull ImageView imageView7,
      @NonNull ImageView imageView8, @NonNull ImageView imageView9, @NonNull Space spacer,
      @NonNull TitleBarLayout titleBar, @NonNull NotFontScaleTextView titleText,
      @NonNull AppCompatTextView textView1, @NonNull AppCompatTextView textView2,
      @NonNull NotFontScaleTextView textView3, @NonNull NotFontScaleTextView textView4,
      @NonNull NotFontScaleTextView textView5, @NonNull NotFontScaleTextView textView6,
      @NonNull NotFontScaleTextView textView7, @NonNull NotFontScaleTextView textView8,
      @NonNull AppCompatTextView textView9, @NonNull AppCompatTextView textView10,
      @NonNull NotFontScaleTextView textView11, @NonNull AppCompatTextView textView12,
      @NonNull NotFontScaleTextView textView13, @NonNull AppCompatTextView textView14,
      @NonNull AppCompatTextView textView15, @NonNull NotFontScaleTextView textView16,
      @NonNull NotFontScaleTextView textView17, @NonNull AppCompatTextView textView18,
      @NonNull AppCompatTextView textView19, @NonNull AppCompatTextView textView20,
      @NonNull AppCompatTextView textView21, @NonNull AppCompatTextView textView22,
      @NonNull View dividerView, @NonNull NotFontScaleTextView textView23,
      @NonNull ShadowBlurView shadowView1, @NonNull ShadowBlurView shadowView2,
      @NonNull ShadowBlurView shadowView3, @NonNull View blockView1, @NonNull View blockView2,
      @NonNull View blockView3) {
    this.rootView = rootView;
    this.shadowLayout = shadowLayout;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.imageView9 = imageView9;
    this.spacer = spacer;
    this.titleBar = titleBar;
    this.titleText = titleText;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.textView20 = textView20;
    this.textView21 = textView21;
    this.textView22 = textView22;
    this.dividerView = dividerView;
    this.textView23 = textView23;
    this.shadowView1 = shadowView1;
    this.shadowView2 = shadowView2;
    this.shadowView3 = shadowView3;
    this.blockView1 = blockView1;
    this.blockView2 = blockView2;
    this.blockView3 = blockView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarShadowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarShadowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; addView below attaches the view
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.title_bar_shadow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarShadowBinding bind(@NonNull View rootView) {
    int id;
    // The 43 lookups inside this labeled block share id; a failed one breaks out with id still
    // naming the view it looked for, and only a full pass reaches the return.
    missingId: {
      id = R.id.shadowLayout;
      // First lookup: if shadowLayout is absent, the error names R.id.shadowLayout and none of the
      // other 42 ids are checked.
      ShadowBlurConstraintLayout shadowLayout = (ShadowBlurConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = R.id.image_view_1;
      ImageView imageView1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imageView_2;
      ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      // From here the id number trails the field number by two, so changing an id or a field on
      // only one side would bind a different image.
      id = R.id.imageView1;
      ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView7 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView8 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView9 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBarLayout titleBar = (TitleBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.titleText;
      NotFontScaleTextView titleText = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // From here textView1 to textView21 follow the ids of the same name in order, each cast to
      // the type its field declares.
      id = R.id.textView1;
      AppCompatTextView textView1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      AppCompatTextView textView2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      NotFontScaleTextView textView3 = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      NotFontScaleTextView textView4 = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      NotFontScaleTextView textView5 = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      NotFontScaleTextView textView6 = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      NotFontScaleTextView textView7 = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      NotFontScaleTextView textView8 = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      AppCompatTextView textView9 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.textView10;
      AppCompatTextView textView10 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView11;
      NotFontScaleTextView textView11 = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView12;
      AppCompatTextView textView12 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView13;
      NotFontScaleTextView textView13 = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView14;
      AppCompatTextView textView14 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView15;
      AppCompatTextView textView15 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView16;
      NotFontScaleTextView textView16 = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView17;
      NotFontScaleTextView textView17 = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView18;
      AppCompatTextView textView18 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.textView19;
      AppCompatTextView textView19 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.textView20;
      AppCompatTextView textView20 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView21;
      AppCompatTextView textView21 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      // The one text view whose id does not carry its field's number; R.id.textView fills
      // textView22.
      id = R.id.textView;
      AppCompatTextView textView22 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.divider_view;
      // No cast is applied, so only the absence of divider_view can fail this step.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.textView23;
      NotFontScaleTextView textView23 = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.shadow_view_1;
      ShadowBlurView shadowView1 = (ShadowBlurView) ViewBindings.findChildViewById(rootView, id);
      if (shadowView1 == null) {
        break missingId;
      }

      id = R.id.shadow_view_2;
      ShadowBlurView shadowView2 = (ShadowBlurView) ViewBindings.findChildViewById(rootView, id);
      if (shadowView2 == null) {
        break missingId;
      }

      id = R.id.shadow_view_3;
      ShadowBlurView shadowView3 = (ShadowBlurView) ViewBindings.findChildViewById(rootView, id);
      if (shadowView3 == null) {
        break missingId;
      }

      // The three block views are plain View lookups like dividerView; only their absence can
      // fail.
      id = R.id.blockView1;
      View blockView1 = ViewBindings.findChildViewById(rootView, id);
      if (blockView1 == null) {
        break missingId;
      }

      id = R.id.blockView2;
      View blockView2 = ViewBindings.findChildViewById(rootView, id);
      if (blockView2 == null) {
        break missingId;
      }

      id = R.id.blockView3;
      View blockView3 = ViewBindings.findChildViewById(rootView, id);
      if (blockView3 == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order; many neighbors share a type, so
      // swapping two would still compile but bind the wrong views. The root cast throws
      // ClassCastException if it is not a ConstraintLayout.
      return new TitleBarShadowBinding((ConstraintLayout) rootView, shadowLayout, imageView1,
          imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, imageView8,
          imageView9, spacer, titleBar, titleText, textView1, textView2, textView3, textView4,
          textView5, textView6, textView7, textView8, textView9, textView10, textView11, textView12,
          textView13, textView14, textView15, textView16, textView17, textView18, textView19,
          textView20, textView21, textView22, dividerView, textView23, shadowView1, shadowView2,
          shadowView3, blockView1, blockView2, blockView3);
    }
    // For example, if everything but blockView3 is found, id is R.id.blockView3 here and the
    // message ends in id/blockView3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
