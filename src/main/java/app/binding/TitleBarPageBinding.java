/*
 * Inflates or binds the title_bar_page layout and exposes its views, three of which are included
 * sub-layouts wrapped in their own bindings. bind finds each required child in a fixed order; for
 * counter_card, countdown_card and header_row it first finds the include's root view and then
 * calls the matching binding's bind on it. A missing direct child makes bind throw a
 * NullPointerException naming its id; otherwise the constructor assembles all twelve references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.TitleBarLayout;

public final class TitleBarPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView captionText;

  /**
   * A nested binding rather than a view; its root is the view found under counter_card.
   */
  @NonNull
  public final ItemCounterBinding counterCard;

  @NonNull
  public final CountdownCardBinding countdownCard;

  @NonNull
  public final View divider;

  @NonNull
  public final Group headerItems;

  @NonNull
  public final TextPairImageBinding headerRow;

  @NonNull
  public final AppCompatImageView icLeft;

  @NonNull
  public final AppCompatImageView icRight;

  @NonNull
  public final Space spacer;

  @NonNull
  public final ConstraintLayout titleBarContent;

  @NonNull
  public final TitleBarLayout titleBarLayout;

  @NonNull
  public final AppCompatTextView titleText;

  private TitleBarPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView captionText, @NonNull ItemCounterBinding counterCard,
      @NonNull CountdownCardBinding countdownCard, @NonNull View divider,
      @NonNull Group headerItems, @NonNull TextPairImageBinding headerRow,
      @NonNull AppCompatImageView icLeft, @NonNull AppCompatImageView icRight,
      @NonNull Space spacer, @NonNull ConstraintLayout titleBarContent,
      @NonNull TitleBarLayout titleBarLayout, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.captionText = captionText;
    this.counterCard = counterCard;
    this.countdownCard = countdownCard;
    this.divider = divider;
    this.headerItems = headerItems;
    this.headerRow = headerRow;
    this.icLeft = icLeft;
    this.icRight = icRight;
    this.spacer = spacer;
    this.titleBarContent = titleBarContent;
    this.titleBarLayout = titleBarLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.title_bar_page, parent, false);
    // With attachToParent true, parent must be non-null; the root is attached after inflation and
    // before any view is bound.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarPageBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.caption_text;
      AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.title_bar_content;
      ConstraintLayout titleBarContent = ViewBindings.findChildViewById(rootView, id);
      if (titleBarContent == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.counter_card;
      // Found as a plain View and then handed to ItemCounterBinding.bind as its root.
      View counterCard = ViewBindings.findChildViewById(rootView, id);
      if (counterCard == null) {
        break missingId;
      }
      ItemCounterBinding binding_counterCard = ItemCounterBinding.bind(counterCard);

      id = R.id.countdown_card;
      View countdownCard = ViewBindings.findChildViewById(rootView, id);
      if (countdownCard == null) {
        break missingId;
      }
      // CountdownCardBinding.bind searches inside this view for its ten children and throws its
      // own NullPointerException if one is missing, before the remaining lookups here run.
      CountdownCardBinding binding_countdownCard = CountdownCardBinding.bind(countdownCard);

      id = R.id.header_row;
      View headerRow = ViewBindings.findChildViewById(rootView, id);
      if (headerRow == null) {
        break missingId;
      }
      // The header_row include is wrapped the same way through TextPairImageBinding.bind.
      TextPairImageBinding binding_headerRow = TextPairImageBinding.bind(headerRow);

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.ic_left;
      AppCompatImageView icLeft = ViewBindings.findChildViewById(rootView, id);
      if (icLeft == null) {
        break missingId;
      }

      id = R.id.ic_right;
      AppCompatImageView icRight = ViewBindings.findChildViewById(rootView, id);
      if (icRight == null) {
        break missingId;
      }

      id = R.id.header_items;
      // Group is a ConstraintLayout helper that applies visibility to the views it references; it
      // is looked up like any other child and must exist.
      Group headerItems = ViewBindings.findChildViewById(rootView, id);
      if (headerItems == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.title_bar_layout;
      TitleBarLayout titleBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLayout == null) {
        break missingId;
      }

      // Constructor parameters follow the field order, not the lookup order; captionText and
      // titleText are both AppCompatTextView and icLeft and icRight are both AppCompatImageView,
      // so swapping either pair would compile.
      return new TitleBarPageBinding((ConstraintLayout) rootView, captionText, binding_counterCard,
          binding_countdownCard, divider, headerItems, binding_headerRow, icLeft, icRight, spacer,
          titleBarContent, titleBarLayout, titleText);
    }
    // Example: if title_text is absent, the three nested bindings have already been built and are
    // discarded, and the message names title_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
