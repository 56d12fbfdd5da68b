/*
 * A view binding for bubble_rich_composite: the inflate overloads inflate that layout and pass its
 * root to bind, which finds nine child views by id, binds two included layouts through their own
 * bindings, and passes all of them with the FrameLayout root to the private constructor. The
 * lookups share one labeled block; each break ends at the single throw after it, which names the
 * id that failed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for bubble_rich_composite.xml, written from the views that its callers use.
 */
public final class BubbleRichCompositeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageFilterView contentImage;

  @NonNull
  public final TextView contentTextRight;

  @NonNull
  public final TextView contentTextLeft;

  @NonNull
  public final ImageView contentError;

  @NonNull
  public final TextView counterLabel;

  @NonNull
  public final ProgressBar contentProgressBar;

  @NonNull
  public final View contentLinear;

  /**
   * The binding of an included layout, not a view; its root is includedFooter.getRoot().
   */
  @NonNull
  public final PelnoVelBinding includedFooter;

  @NonNull
  public final View contentImageFrame;

  @NonNull
  public final View contentTextFrame;

  /**
   * The same kind of field as AudioMessageViewHolder's header: a StatsTextBinding for an included
   * layout.
   */
  @NonNull
  public final StatsTextBinding statsPanel;

  private BubbleRichCompositeBinding(@NonNull FrameLayout rootView, @NonNull ImageFilterView contentImage, @NonNull TextView contentTextRight, @NonNull TextView contentTextLeft, @NonNull ImageView contentError, @NonNull TextView counterLabel, @NonNull ProgressBar contentProgressBar, @NonNull View contentLinear, @NonNull PelnoVelBinding includedFooter, @NonNull View contentImageFrame, @NonNull View contentTextFrame, @NonNull StatsTextBinding statsPanel) {
    this.rootView = rootView;
    this.contentImage = contentImage;
    this.contentTextRight = contentTextRight;
    this.contentTextLeft = contentTextLeft;
    this.contentError = contentError;
    this.counterLabel = counterLabel;
    this.contentProgressBar = contentProgressBar;
    this.contentLinear = contentLinear;
    this.includedFooter = includedFooter;
    this.contentImageFrame = contentImageFrame;
    this.contentTextFrame = contentTextFrame;
    this.statsPanel = statsPanel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BubbleRichCompositeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout root's layout params are not resolved against one, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BubbleRichCompositeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Kept unattached so the returned view is the layout's root; addView then attaches it only if
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.bubble_rich_composite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BubbleRichCompositeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentImage;
      // ImageFilterView comes from ConstraintLayout's utils widgets; a view with this id but of
      // another class throws ClassCastException at this assignment instead of giving null.
      ImageFilterView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.content_text_right;
      TextView contentTextRight = ViewBindings.findChildViewById(rootView, id);
      if (contentTextRight == null) {
        break missingId;
      }

      id = R.id.content_text_left;
      TextView contentTextLeft = ViewBindings.findChildViewById(rootView, id);
      if (contentTextLeft == null) {
        break missingId;
      }

      id = R.id.content_error;
      ImageView contentError = ViewBindings.findChildViewById(rootView, id);
      if (contentError == null) {
        break missingId;
      }

      id = R.id.counter_label;
      TextView counterLabel = ViewBindings.findChildViewById(rootView, id);
      if (counterLabel == null) {
        break missingId;
      }

      id = R.id.content_progress_bar;
      ProgressBar contentProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (contentProgressBar == null) {
        break missingId;
      }

      id = R.id.content_linear;
      View contentLinear = ViewBindings.findChildViewById(rootView, id);
      if (contentLinear == null) {
        break missingId;
      }

      // The include's id names its root view; this binding checks only that the root exists, and
      // PelnoVelBinding.bind then looks inside it.
      id = R.id.included_footer;
      View includedFooterView = ViewBindings.findChildViewById(rootView, id);
      if (includedFooterView == null) {
        break missingId;
      }
      PelnoVelBinding includedFooter = PelnoVelBinding.bind(includedFooterView);

      id = R.id.content_image_frame;
      View contentImageFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentImageFrame == null) {
        break missingId;
      }

      id = R.id.content_text_frame;
      View contentTextFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentTextFrame == null) {
        break missingId;
      }

      // Looked up last, so a layout lacking it reports this id only when all ten lookups before it
      // have passed.
      id = R.id.stats_panel;
      View statsPanelView = ViewBindings.findChildViewById(rootView, id);
      if (statsPanelView == null) {
        break missingId;
      }
      StatsTextBinding statsPanel = StatsTextBinding.bind(statsPanelView);

      // The arguments follow the constructor's order; the FrameLayout cast is the last step and
      // throws ClassCastException if the root is another kind of view.
      return new BubbleRichCompositeBinding((FrameLayout) rootView, contentImage, contentTextRight, contentTextLeft, contentError, counterLabel, contentProgressBar, contentLinear, includedFooter, contentImageFrame, contentTextFrame, statsPanel);
    }
    // Reached only through a break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
