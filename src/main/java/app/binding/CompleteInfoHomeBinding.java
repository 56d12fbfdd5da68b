/*
 * Holds typed references to the views of the complete_info_home layout, so callers can reach them
 * without repeated lookups. A caller either inflates the layout through inflate, which then hands
 * the new root to bind, or passes an existing root straight to bind. bind resolves each child ID
 * in a fixed order. It builds the immutable holder only when every view is present; otherwise it
 * throws, naming the first ID that came back empty.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.library.views.wheel.LoopView;
import com.zendator.galnoto.R;
import com.zendator.galnoto.user.signupinfo.view.CompleteInfoHomeConstraintLayout;

public final class CompleteInfoHomeBinding implements ViewBinding {
  /**
   * The root is kept private and exposed through getRoot as the custom layout type. bind casts the
   * passed view to that type, so a root of any other class fails with ClassCastException, but only
   * after all child lookups have succeeded.
   */
  @NonNull
  private final CompleteInfoHomeConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  @NonNull
  public final LoopView yearWheel;

  @NonNull
  public final LoopView monthWheel;

  @NonNull
  public final AppCompatTextView confirmButton;

  @NonNull
  public final AppCompatTextView skipButton;

  @NonNull
  public final View topLine;

  @NonNull
  public final View bottomLine;

  private CompleteInfoHomeBinding(@NonNull CompleteInfoHomeConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull View divider, @NonNull LoopView yearWheel,
      @NonNull LoopView monthWheel, @NonNull AppCompatTextView confirmButton,
      @NonNull AppCompatTextView skipButton, @NonNull View topLine, @NonNull View bottomLine) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.divider = divider;
    this.yearWheel = yearWheel;
    this.monthWheel = monthWheel;
    this.confirmButton = confirmButton;
    this.skipButton = skipButton;
    this.topLine = topLine;
    this.bottomLine = bottomLine;
  }

  @Override
  @NonNull
  public CompleteInfoHomeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompleteInfoHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompleteInfoHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // the parent. A parent, when given, still supplies LayoutParams for that root, and attaching
    // is then done by hand below.
    View root = inflater.inflate(R.layout.complete_info_home, parent, false);
    // Passing true together with a null parent makes addView throw a NullPointerException, so
    // attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompleteInfoHomeBinding bind(@NonNull View rootView) {
    // id records the ID currently being looked up. When a break leaves the labelled block it still
    // holds the ID that came back null, and the error message below names it.
    int id;
    missingId: {
      id = R.id.titleText;
      // findChildViewById searches the root's children and their subtrees in order, never the root
      // itself.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.yearWheel;
      LoopView yearWheel = ViewBindings.findChildViewById(rootView, id);
      if (yearWheel == null) {
        break missingId;
      }

      id = R.id.monthWheel;
      LoopView monthWheel = ViewBindings.findChildViewById(rootView, id);
      if (monthWheel == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      AppCompatTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.skipButton;
      AppCompatTextView skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view.
      return new CompleteInfoHomeBinding((CompleteInfoHomeConstraintLayout) rootView, titleText,
          divider, yearWheel, monthWheel, confirmButton, skipButton, topLine, bottomLine);
    }
    // getResourceName gives the full resource name. For example, if the first lookup failed the
    // message ends in package:id/titleText, pointing at the exact entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
