/*
 * Holds typed references to the views of the chat layout, so callers reach them without repeated
 * id lookups. Both inflate overloads create the layout and pass its root to bind. bind resolves
 * each child by id in a fixed order, then either builds the binding or throws an exception naming
 * the first id it could not find. The root ConstraintLayout also serves as the container field, so
 * those two fields point at one view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.EditTextWithClearView;
import com.zendator.galnoto.views.PageLoadingStatusView;

public final class ChatBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind assigns the same view to container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final EditTextWithClearView editText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final EmojiAppCompatTextView emojiTextOne;

  @NonNull
  public final EmojiAppCompatTextView emojiTextTwo;

  @NonNull
  public final PageLoadingStatusView loadingStatus;

  @NonNull
  public final View dividerOne;

  /**
   * bind fills this field from the contentPanel id.
   */
  @NonNull
  public final View dividerTwo;

  private ChatBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull EditTextWithClearView editText, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView titleText, @NonNull EmojiAppCompatTextView emojiTextOne,
      @NonNull EmojiAppCompatTextView emojiTextTwo, @NonNull PageLoadingStatusView loadingStatus,
      @NonNull View dividerOne, @NonNull View dividerTwo) {
    this.rootView = rootView;
    this.container = container;
    this.editText = editText;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.emojiTextOne = emojiTextOne;
    this.emojiTextTwo = emojiTextTwo;
    this.loadingStatus = loadingStatus;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passes false even when attaching, because LayoutInflater returns the parent rather than the
    // inflated root when it attaches, and bind needs the root; the parent is still used to build
    // layout params.
    View root = inflater.inflate(R.layout.chat, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; the view is added before bind
      // runs, so a bind failure leaves it attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    ConstraintLayout container = (ConstraintLayout) rootView;

    int id;
    // Any break jumps past the return to the throw below, with id still holding the lookup that
    // failed; if editText is found and the recycler view is not, the message names the
    // chatRecyclerView resource.
    missingId: {
      id = R.id.editText;
      EditTextWithClearView editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.chatRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.chatTitleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.emojiTextOne;
      EmojiAppCompatTextView emojiTextOne = ViewBindings.findChildViewById(rootView, id);
      if (emojiTextOne == null) {
        break missingId;
      }

      id = R.id.emojiTextTwo;
      EmojiAppCompatTextView emojiTextTwo = ViewBindings.findChildViewById(rootView, id);
      if (emojiTextTwo == null) {
        break missingId;
      }

      id = R.id.loadingStatus;
      PageLoadingStatusView loadingStatus = ViewBindings.findChildViewById(rootView, id);
      if (loadingStatus == null) {
        break missingId;
      }

      id = R.id.divider1;
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = R.id.contentPanel;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      // Reached only when all eight lookups return views, which is what keeps the NonNull fields
      // true.
      return new ChatBinding((ConstraintLayout) rootView, container, editText, recyclerView,
          titleText, emojiTextOne, emojiTextTwo, loadingStatus, dividerOne, dividerTwo);
    }
    // Turns the failing numeric id into its resource name for the message; the error is a
    // NullPointerException, so callers that handle a missing view must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
