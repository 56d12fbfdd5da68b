/*
 * Binds the views of the card_status layout to typed fields so callers can reach them without
 * repeated lookups. inflate builds the layout from R.layout.card_status, may add it to a parent,
 * and then hands the new root to bind. bind finds eighteen required children by id in a fixed
 * order and wraps the header and the two action rows in their own binding objects. It then passes
 * everything to the private constructor. The first child that cannot be found stops the search and
 * is named in a NullPointerException, so no binding is built while a required view is absent.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.galnoto.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardStatusBinding implements ViewBinding {
  /**
   * Holds the same object that bind received, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  /**
   * Holds a nested binding over the view with id header rather than the raw View, so callers reach
   * the header's own children through it.
   */
  @NonNull
  public final StatsTextBinding header;

  @NonNull
  public final ImageView iconA;

  @NonNull
  public final ImageView iconB;

  @NonNull
  public final ImageView iconC;

  @NonNull
  public final ImageView iconD;

  @NonNull
  public final ImageFilterView avatar;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Binding for first_action_row; secondActionRow is a separate IconLabelBinding over
   * second_action_row, so the two rows share a type but not their views.
   */
  @NonNull
  public final IconLabelBinding firstActionRow;

  /**
   * Typed AppCompatTextView while timeText and durationText are plain TextView; the field type
   * decides the cast applied in bind, so it must match the view class in the layout.
   */
  @NonNull
  public final AppCompatTextView countText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final IconLabelBinding secondActionRow;

  @NonNull
  public final AppCompatTextView tagText;

  @NonNull
  public final TextView detailText;

  /**
   * Private, so instances are built only in bind, after every view argument has passed its null
   * check; the constructor just stores them.
   */
  private CardStatusBinding(@NonNull final ConstraintLayout rootView, @NonNull final Barrier barrier,
      @NonNull final StatsTextBinding header, @NonNull final ImageView iconA,
      @NonNull final ImageView iconB, @NonNull final ImageView iconC,
      @NonNull final ImageView iconD, @NonNull final ImageFilterView avatar,
      @NonNull final ImageView badge, @NonNull final ProgressBar progress,
      @NonNull final TextView titleText, @NonNull final TextView subtitleText,
      @NonNull final IconLabelBinding firstActionRow, @NonNull final AppCompatTextView countText,
      @NonNull final TextView timeText, @NonNull final TextView durationText,
      @NonNull final IconLabelBinding secondActionRow, @NonNull final AppCompatTextView tagText,
      @NonNull final TextView detailText) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.header = header;
    this.iconA = iconA;
    this.iconB = iconB;
    this.iconC = iconC;
    this.iconD = iconD;
    this.avatar = avatar;
    this.badge = badge;
    this.progress = progress;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.firstActionRow = firstActionRow;
    this.countText = countText;
    this.timeText = timeText;
    this.durationText = durationText;
    this.secondActionRow = secondActionRow;
    this.tagText = tagText;
    this.detailText = detailText;
  }

  /**
   * For a binding made by inflate this is the freshly inflated layout root, which the caller
   * places or has already placed in the hierarchy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A root that is not a ViewGroup has no children to search, so the first lookup (barrier) fails
   * and is reported. A ViewGroup root of the wrong class gets through every lookup and fails only
   * at the cast before the constructor.
   */
  @NonNull
  public static CardStatusBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call straight to the
    // error code below, with id still holding the failed value. For example, if barrier is found
    // but header is not, the break leaves id equal to R.id.header and the message names that
    // resource.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // Header is found as a plain View and only then wrapped, so a missing header is reported
      // here under its own id instead of reaching StatsTextBinding.bind.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      StatsTextBinding header1 = StatsTextBinding.bind(header);

      id = R.id.icon_a;
      ImageView iconA = ViewBindings.findChildViewById(rootView, id);
      if (iconA == null) {
        break missingId;
      }

      id = R.id.icon_b;
      ImageView iconB = ViewBindings.findChildViewById(rootView, id);
      if (iconB == null) {
        break missingId;
      }

      id = R.id.icon_c;
      ImageView iconC = ViewBindings.findChildViewById(rootView, id);
      if (iconC == null) {
        break missingId;
      }

      id = R.id.icon_d;
      ImageView iconD = ViewBindings.findChildViewById(rootView, id);
      if (iconD == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageFilterView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.card_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The same two-step pattern as the header: the row is found as a View, checked for null, and
      // then wrapped in an IconLabelBinding.
      id = R.id.first_action_row;
      View firstActionRow = ViewBindings.findChildViewById(rootView, id);
      if (firstActionRow == null) {
        break missingId;
      }
      IconLabelBinding firstActionRow1 = IconLabelBinding.bind(firstActionRow);

      // The assignment casts the found view to AppCompatTextView, so a different view class under
      // count_text throws ClassCastException rather than taking the missing-id path.
      id = R.id.count_text;
      AppCompatTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.second_action_row;
      View secondActionRow = ViewBindings.findChildViewById(rootView, id);
      if (secondActionRow == null) {
        break missingId;
      }
      IconLabelBinding secondActionRow1 = IconLabelBinding.bind(secondActionRow);

      id = R.id.tag_text;
      AppCompatTextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only here, after all eighteen lookups have succeeded;
      // the nested bindings, not the raw header and row views, are what get stored.
      return new CardStatusBinding((ConstraintLayout) rootView, barrier, header1, iconA, iconB,
          iconC, iconD, avatar, badge, progress, titleText, subtitleText, firstActionRow1, countText,
          timeText, durationText, secondActionRow1, tagText, detailText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with attachToRoot false so the root's layout attributes are resolved against parent
   * without adding it yet. When attachToParent is true the root is added by hand, which requires a
   * non-null parent. A null parent with false yields a detached view.
   */
  @NonNull
  public static CardStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups happen after any addView, so a layout lacking a required id throws here even though
    // the root may already sit inside parent.
    return bind(root);
  }
}
