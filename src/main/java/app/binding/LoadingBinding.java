/*
 * Binds an already inflated tree rooted at a ConstraintLayout to its message TextView, two divider
 * views, a constraint Group and a ProgressBar. The class offers only bind, so the caller supplies
 * the view, and bind checks the five children in a fixed order and throws on the first one absent.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.zendator.galnoto.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View secondDivider;

  /**
   * Parameters come in bind's lookup order, not field order; both dividers are plain View, so
   * swapping them here or in bind would still compile but tie each field to the other child.
   */
  private LoadingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView messageText,
      @NonNull View firstDivider, @NonNull View secondDivider, @NonNull Group contentGroup,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.contentGroup = contentGroup;
    this.firstDivider = firstDivider;
    this.messageText = messageText;
    this.progressBar = progressBar;
    this.secondDivider = secondDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingBinding bind(@NonNull View rootView) {
    // Looks up every required child in order and reports the first missing one by its ID.
    int id;
    missingId: {
      id = R.id.message_text;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.first_divider;
      // Dividers are fetched without a cast, so any view type carrying this ID is accepted.
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.second_divider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.content_group;
      Group contentGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new LoadingBinding((ConstraintLayout) rootView, messageText, firstDivider,
          secondDivider, contentGroup, progressBar);
    }
    // For example, with message_text and first_divider present but second_divider absent, id
    // equals R.id.second_divider here and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
