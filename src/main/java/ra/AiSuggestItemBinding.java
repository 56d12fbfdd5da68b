/*
 * Maps the ai_suggest_item layout onto seventeen typed views under a FrameLayout root. These are
 * the same sixteen ids the input panel binding requires, plus suggestion_text. inflate builds the
 * layout and passes it to bind. bind checks every id in order and returns a binding only when all
 * seventeen are present. The first id it cannot find ends the search with a NullPointerException
 * that names that id, so a layout missing any of the panel views cannot be bound here.
 */
package ra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for ai_suggest_item.xml, written from the views that its callers use.
 */
public final class AiSuggestItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView countText;

  @NonNull
  public final RecyclerView suggestRecycler;

  @NonNull
  public final View initView;

  @NonNull
  public final View refreshButton;

  @NonNull
  public final View settingButton;

  @NonNull
  public final View chatHintView;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final View loadingDotA;

  @NonNull
  public final View loadingDotB;

  @NonNull
  public final View placeholderA;

  @NonNull
  public final View loadingBar;

  @NonNull
  public final View placeholderB;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final TextView reasonText;

  /**
   * The one view this binding needs beyond the panel's sixteen; bind looks it up last.
   */
  @NonNull
  public final TextView suggestionText;

  /**
   * Called from bind alone, once all seventeen views are known to be non-null. Its parameter order
   * must match the argument order in bind's final return.
   */
  private AiSuggestItemBinding(@NonNull FrameLayout rootView, @NonNull TextView countText, @NonNull RecyclerView suggestRecycler, @NonNull View initView, @NonNull View refreshButton, @NonNull View settingButton, @NonNull View chatHintView, @NonNull TextView hintText, @NonNull View loadingDotA, @NonNull View loadingDotB, @NonNull View placeholderA, @NonNull View loadingBar, @NonNull View placeholderB, @NonNull TextView subtitleText, @NonNull TextView titleText, @NonNull TextView actionButton, @NonNull TextView reasonText, @NonNull TextView suggestionText) {
    this.rootView = rootView;
    this.countText = countText;
    this.suggestRecycler = suggestRecycler;
    this.initView = initView;
    this.refreshButton = refreshButton;
    this.settingButton = settingButton;
    this.chatHintView = chatHintView;
    this.hintText = hintText;
    this.loadingDotA = loadingDotA;
    this.loadingDotB = loadingDotB;
    this.placeholderA = placeholderA;
    this.loadingBar = loadingBar;
    this.placeholderB = placeholderB;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.reasonText = reasonText;
    this.suggestionText = suggestionText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiSuggestItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false. The result is detached and its root has no LayoutParams
    // until a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiSuggestItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach stays false during inflation, so the parent only shapes the LayoutParams. The manual
    // addView below attaches the root, and it fails with a NullPointerException if attachToParent
    // is true while parent is null.
    View root = inflater.inflate(R.layout.ai_suggest_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiSuggestItemBinding bind(@NonNull View rootView) {
    // id records the id of the lookup in progress. After any break it still holds the id that
    // failed, which the code after the block turns into the error message.
    int id;
    missingId: {
      // Lookups run in the order the fields are declared. When several views are missing, only the
      // earliest in this order is reported.
      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.suggest_recycler;
      RecyclerView suggestRecycler = ViewBindings.findChildViewById(rootView, id);
      if (suggestRecycler == null) {
        break missingId;
      }

      id = R.id.init_view;
      View initView = ViewBindings.findChildViewById(rootView, id);
      if (initView == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      View refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.setting_button;
      View settingButton = ViewBindings.findChildViewById(rootView, id);
      if (settingButton == null) {
        break missingId;
      }

      id = R.id.chat_hint_view;
      View chatHintView = ViewBindings.findChildViewById(rootView, id);
      if (chatHintView == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.loading_dot_a;
      View loadingDotA = ViewBindings.findChildViewById(rootView, id);
      if (loadingDotA == null) {
        break missingId;
      }

      id = R.id.loading_dot_b;
      View loadingDotB = ViewBindings.findChildViewById(rootView, id);
      if (loadingDotB == null) {
        break missingId;
      }

      id = R.id.placeholder_a;
      View placeholderA = ViewBindings.findChildViewById(rootView, id);
      if (placeholderA == null) {
        break missingId;
      }

      id = R.id.loading_bar;
      View loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.placeholder_b;
      View placeholderB = ViewBindings.findChildViewById(rootView, id);
      if (placeholderB == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.actionButton;
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.reason_text;
      TextView reasonText = ViewBindings.findChildViewById(rootView, id);
      if (reasonText == null) {
        break missingId;
      }

      // Last lookup. A layout that has all sixteen panel views but no suggestion_text still fails
      // bind, with this id in the message.
      id = R.id.suggestion_text;
      TextView suggestionText = ViewBindings.findChildViewById(rootView, id);
      if (suggestionText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here. A layout whose root is any other view type throws
      // ClassCastException instead of the missing-view error.
      return new AiSuggestItemBinding((FrameLayout) rootView, countText, suggestRecycler, initView, refreshButton, settingButton, chatHintView, hintText, loadingDotA, loadingDotB, placeholderA, loadingBar, placeholderB, subtitleText, titleText, actionButton, reasonText, suggestionText);
    }
    // Only a break from the block above reaches this line. getResourceName turns the failing int
    // id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
