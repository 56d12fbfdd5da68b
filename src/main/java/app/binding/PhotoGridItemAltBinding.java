/*
 * Holds typed references to the views of one grid-item layout whose root is a ConstraintLayout,
 * with nineteen public fields. One of them is a nested StatsTextBinding for an included header.
 * inflate builds the view tree from a fixed layout resource and passes it to bind. bind looks up
 * each required view by resource id and throws at the first one that is absent; otherwise it
 * passes every view to the private constructor. Fields are final, so a binding stays tied to the
 * tree it was made from, and a new tree needs a new bind call.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.library.views.RoundImageView;

public final class PhotoGridItemAltBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is typed as ConstraintLayout because bind casts
   * the root to that class before constructing.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameTop;

  @NonNull
  public final FrameLayout frameBottom;

  @NonNull
  public final Group groupA;

  @NonNull
  public final Group groupB;

  /**
   * Holds the nested binding built from the included header view, not the header view itself.
   */
  @NonNull
  public final StatsTextBinding includeHeader;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final RoundImageView avatarImage;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final RoundImageView coverImage;

  @NonNull
  public final ImageFilterView filterImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final AppCompatTextView durationText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final AppCompatTextView countText;

  @NonNull
  public final TextView statusText;

  /**
   * Private, so instances come only from bind, which has already rejected every null lookup before
   * calling this.
   */
  private PhotoGridItemAltBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frameTop,
      @NonNull FrameLayout frameBottom, @NonNull Group groupA, @NonNull Group groupB,
      @NonNull StatsTextBinding includeHeader, @NonNull ImageView imageOne,
      @NonNull RoundImageView avatarImage, @NonNull ImageView imageTwo,
      @NonNull RoundImageView coverImage, @NonNull ImageFilterView filterImage,
      @NonNull ImageView badgeImage, @NonNull ProgressBar progressBar,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull AppCompatTextView durationText, @NonNull TextView nameText,
      @NonNull TextView timeText, @NonNull AppCompatTextView countText,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.frameTop = frameTop;
    this.frameBottom = frameBottom;
    this.groupA = groupA;
    this.groupB = groupB;
    this.includeHeader = includeHeader;
    this.imageOne = imageOne;
    this.avatarImage = avatarImage;
    this.imageTwo = imageTwo;
    this.coverImage = coverImage;
    this.filterImage = filterImage;
    this.badgeImage = badgeImage;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.durationText = durationText;
    this.nameText = nameText;
    this.timeText = timeText;
    this.countText = countText;
    this.statusText = statusText;
  }

  /**
   * Satisfies ViewBinding with a covariant ConstraintLayout return, so callers reach
   * layout-specific methods without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates and binds in one step; parent may be null only when attachToParent is false, because
   * the attach branch calls parent.addView.
   */
  @NonNull
  public static PhotoGridItemAltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from the
    // parent while still returning the inflated root itself rather than the parent, which is the
    // view bind expects.
    View root = inflater.inflate(2131558901, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Accepts any already inflated root; it must be a ConstraintLayout that contains every required
   * id, or the call throws.
   */
  @NonNull
  public static PhotoGridItemAltBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Ids are checked in the order written, so when several views are absent the error names the
      // first; with both frameTop and statusText missing, for example, the message reports
      // frameTop's id. The frame, duration and count ids here each differ by one from those
      // PhotoGridItemBinding uses, so the two bindings do not fit the same tree.
      id = 2131362602;
      FrameLayout frameTop = ViewBindings.findChildViewById(rootView, id);
      if (frameTop == null) {
        break missingId;
      }

      id = 2131362627;
      FrameLayout frameBottom = ViewBindings.findChildViewById(rootView, id);
      if (frameBottom == null) {
        break missingId;
      }

      id = 2131362723;
      Group groupA = ViewBindings.findChildViewById(rootView, id);
      if (groupA == null) {
        break missingId;
      }

      id = 2131362735;
      Group groupB = ViewBindings.findChildViewById(rootView, id);
      if (groupB == null) {
        break missingId;
      }

      id = 2131362828;
      // Fetched as a plain View because it is the root of an included layout; it is wrapped by its
      // own binding before the next lookup.
      View includeHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeHeader == null) {
        break missingId;
      }
      // Any exception thrown inside StatsTextBinding.bind propagates as is and skips the
      // missing-id message at the end of this method.
      StatsTextBinding binding_includeHeader = StatsTextBinding.bind(includeHeader);

      id = 2131363078;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = 2131363082;
      RoundImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131363216;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = 2131363220;
      RoundImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = 2131363239;
      ImageFilterView filterImage = ViewBindings.findChildViewById(rootView, id);
      if (filterImage == null) {
        break missingId;
      }

      id = 2131363343;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = 2131363783;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131364766;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364771;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131364779;
      AppCompatTextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = 2131365013;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131365019;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = 2131365027;
      AppCompatTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = 2131365363;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout; it runs only
      // after all lookups pass, so a missing view is always reported before a wrong root type.
      return new PhotoGridItemAltBinding((ConstraintLayout) rootView, frameTop, frameBottom,
          groupA, groupB, binding_includeHeader, imageOne, avatarImage, imageTwo, coverImage,
          filterImage, badgeImage, progressBar, titleText, subtitleText, durationText, nameText,
          timeText, countText, statusText);
    }
    // Reached only through a break, with id still holding the lookup that failed; getResourceName
    // turns that integer into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
