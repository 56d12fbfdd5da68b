/*
 * Binds the image_filter layout. inflate creates the tree and hands its root to bind, which
 * resolves the required children in a fixed order and stores them in final fields along with a
 * nested binding for the header. The header is a subtree whose own children are checked by
 * StatsTextBinding, so a fault inside it surfaces as that class's exception. Any other missing
 * child ends bind with a NullPointerException naming the resource being looked up.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.library.views.RoundImageView;
import com.zendator.galnoto.R;

/**
 * Binding for image_filter. Besides its direct views, it holds a nested StatsTextBinding for the
 * header child.
 */
public final class ImageFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group group;

  /**
   * Built from the header view during bind, so its fields point into this binding's own tree.
   */
  @NonNull
  public final StatsTextBinding headerBinding;

  @NonNull
  public final RoundImageView firstImage;

  @NonNull
  public final RoundImageView secondImage;

  /**
   * The view found under contentImage must be an ImageFilterView, or the assignment in bind fails
   * with a ClassCastException.
   */
  @NonNull
  public final ImageFilterView filterImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EmojiAppCompatTextView firstText;

  @NonNull
  public final TextView secondText;

  private ImageFilterBinding(@NonNull ConstraintLayout rootView, @NonNull Group group,
      @NonNull StatsTextBinding headerBinding, @NonNull RoundImageView firstImage,
      @NonNull RoundImageView secondImage, @NonNull ImageFilterView filterImage,
      @NonNull ImageView iconImage, @NonNull ProgressBar progressBar,
      @NonNull EmojiAppCompatTextView firstText, @NonNull TextView secondText) {
    this.rootView = rootView;
    this.group = group;
    this.headerBinding = headerBinding;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.filterImage = filterImage;
    this.iconImage = iconImage;
    this.progressBar = progressBar;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the new root rather than parent, which is what bind
    // needs; parent still supplies layout params. Attaching is done separately when requested, and
    // that step needs a non-null parent.
    View root = inflater.inflate(R.layout.image_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageFilterBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // A break from any check jumps to the throw with id left at the failing lookup. For example,
    // an absent progressBar leaves id equal to R.id.progressBar, and the message names that
    // resource.
    missingId: {
      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Only the header view's presence is checked here; its own children are left to
      // StatsTextBinding.bind. Anything that call throws propagates directly rather than through the
      // missing-ID message below.
      StatsTextBinding headerBinding = StatsTextBinding.bind(header);

      // These lookups run only after the nested binding is built, so a fault in the header is
      // reported before any later missing ID.
      id = R.id.firstRoundImage;
      RoundImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.secondRoundImage;
      RoundImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.contentImage;
      ImageFilterView filterImage = ViewBindings.findChildViewById(rootView, id);
      if (filterImage == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.filterText;
      EmojiAppCompatTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      // secondText is the view with ID captionText.
      id = R.id.captionText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // The root cast happens last, so a root of another type fails with ClassCastException only
      // after all children were found.
      return new ImageFilterBinding((ConstraintLayout) rootView, group, headerBinding, firstImage,
          secondImage, filterImage, iconImage, progressBar, firstText, secondText);
    }
    // getResourceName turns the int ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
