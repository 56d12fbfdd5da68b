/*
 * Holds typed references to the thirteen views of the like-place-add layout, looked up once when
 * the binding is made. Callers get a binding from either inflate method, which inflates the layout
 * and hands the root to bind, or from bind directly when they already hold the inflated root. bind
 * searches for each view in the order the constructor takes them; the first absent one stops the
 * search and is reported by resource name in the exception. A returned binding therefore holds
 * every view, each in a final field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for activity_like_place_add.xml, written from the views that its callers use.
 */
public final class ActivityLikePlaceAddBinding implements ViewBinding {
  /**
   * The inflated root, cast to FrameLayout by bind and returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View keyboardSpacer;

  @NonNull
  public final View confirmButton;

  /**
   * Typed EditText, so text input methods are reachable without a cast.
   */
  @NonNull
  public final EditText inputEdit;

  /**
   * Typed FrameLayout rather than View, so child views can be added to it without a cast.
   */
  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View subtitleDivider;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView openTimeText;

  /**
   * A RecyclerView, so an adapter and layout manager can be set on it directly.
   */
  @NonNull
  public final RecyclerView suggestionList;

  @NonNull
  public final View topView;

  @NonNull
  public final View bottomView;

  /**
   * Private; bind calls it only after all thirteen lookups have found their views.
   */
  private ActivityLikePlaceAddBinding(@NonNull FrameLayout rootView, @NonNull View keyboardSpacer, @NonNull View confirmButton, @NonNull EditText inputEdit, @NonNull FrameLayout mapContainer, @NonNull TextView addressText, @NonNull TextView subtitleText, @NonNull View subtitleDivider, @NonNull TextView nameText, @NonNull TextView descriptionText, @NonNull TextView openTimeText, @NonNull RecyclerView suggestionList, @NonNull View topView, @NonNull View bottomView) {
    this.rootView = rootView;
    this.keyboardSpacer = keyboardSpacer;
    this.confirmButton = confirmButton;
    this.inputEdit = inputEdit;
    this.mapContainer = mapContainer;
    this.addressText = addressText;
    this.subtitleText = subtitleText;
    this.subtitleDivider = subtitleDivider;
    this.nameText = nameText;
    this.descriptionText = descriptionText;
    this.openTimeText = openTimeText;
    this.suggestionList = suggestionList;
    this.topView = topView;
    this.bottomView = bottomView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLikePlaceAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLikePlaceAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout's root, which bind needs;
    // attaching is done afterwards when requested.
    View root = inflater.inflate(R.layout.activity_like_place_add, parent, false);
    // With attachToParent true, parent must not be null, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLikePlaceAddBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break the code below knows which view was
    // missing.
    int id;
    // Lookups run in a fixed order and stop at the first miss: if both map_container and
    // suggestion_list were absent, only map_container would be reported.
    missingId: {
      id = R.id.keyboard_spacer;
      View keyboardSpacer = ViewBindings.findChildViewById(rootView, id);
      if (keyboardSpacer == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      View confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.input_edit;
      EditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.map_container;
      // A view of another class under this id would fail with ClassCastException rather than reach
      // the missing-view error.
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.address_text;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.subtitle_divider;
      View subtitleDivider = ViewBindings.findChildViewById(rootView, id);
      if (subtitleDivider == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.open_time_text;
      TextView openTimeText = ViewBindings.findChildViewById(rootView, id);
      if (openTimeText == null) {
        break missingId;
      }

      id = R.id.suggestion_list;
      RecyclerView suggestionList = ViewBindings.findChildViewById(rootView, id);
      if (suggestionList == null) {
        break missingId;
      }

      id = R.id.top_view;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout.
      return new ActivityLikePlaceAddBinding((FrameLayout) rootView, keyboardSpacer, confirmButton, inputEdit, mapContainer, addressText, subtitleText, subtitleDivider, nameText, descriptionText, openTimeText, suggestionList, topView, bottomView);
    }
    // getResourceName turns the failed id into its full name, for example ending in
    // id/map_container.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed text and that name; the exception type is NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
