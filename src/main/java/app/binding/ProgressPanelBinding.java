/*
 * Inflates or binds a panel whose ConstraintLayout root holds nine typed child views and two
 * nested bindings, StatsTextBinding and PelnoVelBinding, each built from a child view. inflate
 * builds the tree from a fixed layout resource and passes its root to bind. bind looks the
 * children up in order, binds each nested view as soon as it is found and throws with the first
 * missing id's name. Only a fully bound panel is returned, so every field that holds a view is
 * non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiAppCompatTextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ProgressPanelBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout frameContainer;

  public final LinearLayout linearContainer;

  /**
   * Holds the result of StatsTextBinding.bind on the child found under its id, not that child view
   * itself.
   */
  public final StatsTextBinding includedHeader;

  public final ImageFilterView filterImage;

  public final ImageView imageView;

  public final PelnoVelBinding includedFooter;

  public final LinearLayout linearPanel;

  public final ProgressBar progressBar;

  public final EmojiAppCompatTextView primaryText;

  public final EmojiAppCompatTextView secondaryText;

  public final TextView counterText;

  private ProgressPanelBinding(ConstraintLayout rootView, FrameLayout frameContainer,
      LinearLayout linearContainer, StatsTextBinding includedHeader, ImageFilterView filterImage,
      ImageView imageView, PelnoVelBinding includedFooter, LinearLayout linearPanel,
      ProgressBar progressBar, EmojiAppCompatTextView primaryText,
      EmojiAppCompatTextView secondaryText, TextView counterText) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.linearContainer = linearContainer;
    this.includedHeader = includedHeader;
    this.filterImage = filterImage;
    this.imageView = imageView;
    this.includedFooter = includedFooter;
    this.linearPanel = linearPanel;
    this.progressBar = progressBar;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.counterText = counterText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is always inflated with attachToRoot false, so parent only supplies layout
   * parameters for the new root; attaching, when asked for, is done by addView before bind runs.
   */
  public static ProgressPanelBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558893, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind either returns the finished wrapper or throws; inflate makes no checks of its own.
    return bind(root);
  }

  public static ProgressPanelBinding bind(View rootView) {
    // Any missing child breaks out to the error below, with its id.
    int id;
    missingId: {
      id = 2131362599;
      FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = 2131362600;
      LinearLayout linearContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = 2131362828;
      // Looked up as a plain View because it is passed to StatsTextBinding.bind and is not stored
      // directly.
      View includedHeader = ViewBindings.findChildViewById(rootView, id);
      if (includedHeader == null) {
        break missingId;
      }
      // Bound right after its own lookup, so any exception from StatsTextBinding.bind ends this
      // method before any later child is looked up.
      StatsTextBinding binding_includedHeader = StatsTextBinding.bind(includedHeader);

      id = 2131363239;
      ImageFilterView filterImage = (ImageFilterView) ViewBindings.findChildViewById(rootView, id);
      if (filterImage == null) {
        break missingId;
      }

      id = 2131363343;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131363468;
      View includedFooter = ViewBindings.findChildViewById(rootView, id);
      if (includedFooter == null) {
        break missingId;
      }
      // The footer view is bound only after it is found, so PelnoVelBinding.bind never receives
      // null from here.
      PelnoVelBinding binding_includedFooter = PelnoVelBinding.bind(includedFooter);

      id = 2131363550;
      LinearLayout linearPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearPanel == null) {
        break missingId;
      }

      id = 2131363783;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131364767;
      EmojiAppCompatTextView primaryText = (EmojiAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = 2131365014;
      EmojiAppCompatTextView secondaryText = (EmojiAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // This is the last lookup, so past it every id in the block has been checked.
      id = 2131365363;
      TextView counterText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only here, so a root of another type passes every
      // lookup and both nested binds and only then throws ClassCastException.
      return new ProgressPanelBinding((ConstraintLayout) rootView, frameContainer, linearContainer,
          binding_includedHeader, filterImage, imageView, binding_includedFooter, linearPanel,
          progressBar, primaryText, secondaryText, counterText);
    }
    // id still holds the lookup that returned null, because each id is assigned just before its
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
