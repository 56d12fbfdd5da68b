/*
 * Binds one card layout's views to typed fields so callers can reach them without looking up ids
 * themselves. The inflate method builds the layout from a resource id and passes its root to bind.
 * bind looks up each required child by id in a fixed order, wraps the two kinds of included
 * layouts in their own binding classes, and builds an instance through the private constructor
 * only if every lookup succeeds. If any view is absent, bind throws a NullPointerException naming
 * the first missing id, so a returned binding never has a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailCardBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; it is typed ConstraintLayout because bind casts the
   * root view to that type before building the instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ConstraintLayout leftPanel;

  @NonNull
  public final ConstraintLayout rightPanel;

  @NonNull
  public final CardView bottomCard;

  @NonNull
  public final CardView topCard;

  /**
   * Holds a nested binding, not a View: the included layout's own views are reached through this
   * object's fields.
   */
  @NonNull
  public final StatsTextBinding statsBar;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final ImageFilterView photo;

  @NonNull
  public final ImageView image5;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView text1;

  /**
   * A separate IconLabelBinding from actionRow2, bound to a different include root, so the two
   * sets of fields point at different views even though they share a class.
   */
  @NonNull
  public final IconLabelBinding actionRow;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView text5;

  @NonNull
  public final IconLabelBinding actionRow2;

  @NonNull
  public final TextView text6;

  @NonNull
  public final TextView text7;

  @NonNull
  public final TextView text8;

  @NonNull
  public final TextView text9;

  @NonNull
  public final View divider;

  @NonNull
  public final View footerDivider;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every lookup
   * has returned non-null.
   */
  private DetailCardBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull ConstraintLayout leftPanel, @NonNull ConstraintLayout rightPanel,
      @NonNull CardView bottomCard, @NonNull CardView topCard, @NonNull StatsTextBinding statsBar,
      @NonNull ImageView image1, @NonNull ImageView image2, @NonNull ImageView image3,
      @NonNull ImageView image4, @NonNull ImageFilterView photo, @NonNull ImageView image5,
      @NonNull ProgressBar progress, @NonNull TextView text1, @NonNull IconLabelBinding actionRow,
      @NonNull TextView text2, @NonNull TextView text3, @NonNull TextView text4,
      @NonNull TextView text5, @NonNull IconLabelBinding actionRow2, @NonNull TextView text6,
      @NonNull TextView text7, @NonNull TextView text8, @NonNull TextView text9,
      @NonNull View divider, @NonNull View footerDivider) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.bottomCard = bottomCard;
    this.topCard = topCard;
    this.statsBar = statsBar;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.photo = photo;
    this.image5 = image5;
    this.progress = progress;
    this.text1 = text1;
    this.actionRow = actionRow;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.actionRow2 = actionRow2;
    this.text6 = text6;
    this.text7 = text7;
    this.text8 = text8;
    this.text9 = text9;
    this.divider = divider;
    this.footerDivider = footerDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToRoot false even when attaching, because inflate with true returns
    // the parent instead of the new root. The parent is still passed so the root gets layout
    // params that fit it.
    View root = inflater.inflate(2131558870, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflating and binding share one path: a layout that fails the lookups fails here too, inside
    // inflate.
    return bind(root);
  }

  /**
   * Works on any view whose children carry the ids below, whether it came from inflate or from an
   * include in another layout.
   */
  @NonNull
  public static DetailCardBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the id of the view that was not found.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss, so only one missing view is ever
      // reported even if several are absent. Each typed assignment also casts: a view of the wrong
      // class gives a ClassCastException, not the missing-view error.
      id = 2131361929;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = 2131362122;
      ConstraintLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = 2131362172;
      ConstraintLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = 2131362368;
      CardView bottomCard = ViewBindings.findChildViewById(rootView, id);
      if (bottomCard == null) {
        break missingId;
      }

      id = 2131362369;
      CardView topCard = ViewBindings.findChildViewById(rootView, id);
      if (topCard == null) {
        break missingId;
      }

      id = 2131362828;
      // The included layout's root is found here as a plain View and then handed to
      // StatsTextBinding.bind.
      View statsBar = ViewBindings.findChildViewById(rootView, id);
      if (statsBar == null) {
        break missingId;
      }
      // Any failure inside StatsTextBinding.bind leaves this method with that binding's own
      // exception and message; it is not caught here.
      StatsTextBinding binding_statsBar = StatsTextBinding.bind(statsBar);

      id = 2131363077;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = 2131363081;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = 2131363215;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = 2131363219;
      ImageView image4 = ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = 2131363239;
      ImageFilterView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = 2131363343;
      ImageView image5 = ViewBindings.findChildViewById(rootView, id);
      if (image5 == null) {
        break missingId;
      }

      id = 2131363783;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = 2131364766;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = 2131364783;
      // Found as a plain View because it is the root of an included layout; IconLabelBinding.bind
      // then looks up that layout's children.
      View actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }
      IconLabelBinding binding_actionRow = IconLabelBinding.bind(actionRow);

      id = 2131364786;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = 2131364798;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = 2131364807;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = 2131365013;
      TextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = 2131365031;
      View actionRow2 = ViewBindings.findChildViewById(rootView, id);
      if (actionRow2 == null) {
        break missingId;
      }
      IconLabelBinding binding_actionRow2 = IconLabelBinding.bind(actionRow2);

      id = 2131365033;
      TextView text6 = ViewBindings.findChildViewById(rootView, id);
      if (text6 == null) {
        break missingId;
      }

      id = 2131365054;
      TextView text7 = ViewBindings.findChildViewById(rootView, id);
      if (text7 == null) {
        break missingId;
      }

      id = 2131365063;
      TextView text8 = ViewBindings.findChildViewById(rootView, id);
      if (text8 == null) {
        break missingId;
      }

      id = 2131365363;
      TextView text9 = ViewBindings.findChildViewById(rootView, id);
      if (text9 == null) {
        break missingId;
      }

      id = 2131365648;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131365735;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root that is not a ConstraintLayout
      // throws ClassCastException here rather than the missing-view error.
      return new DetailCardBinding((ConstraintLayout) rootView, barrier, leftPanel, rightPanel,
          bottomCard, topCard, binding_statsBar, image1, image2, image3, image4, photo, image5,
          progress, text1, binding_actionRow, text2, text3, text4, text5, binding_actionRow2,
          text6, text7, text8, text9, divider, footerDivider);
    }
    // id still holds the value set just before the failed lookup. For example, if the topCard
    // lookup returns null, id is 2131362369, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException, so code that handles a missing view must catch that
    // type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
