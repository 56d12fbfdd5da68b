/*
 * Holds typed references to the input field, send button and message list of a panel whose root is
 * a NestedScrollView. Callers either inflate the editor_panel layout through inflate, which always
 * ends in bind, or pass an existing view to bind. bind resolves each child by id and stops at the
 * first id it cannot find, throwing with that id's name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.emoji.widget.EmojiAppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.zendator.galnoto.R;

public final class EditorPanelBinding implements androidx.viewbinding.ViewBinding {
  private final NestedScrollView rootView;

  public final EmojiAppCompatEditText input;

  public final AppCompatButton sendButton;

  public final RecyclerView messageList;

  private EditorPanelBinding(NestedScrollView rootView,
      EmojiAppCompatEditText input, AppCompatButton sendButton,
      RecyclerView messageList) {
    this.rootView = rootView;
    this.input = input;
    this.sendButton = sendButton;
    this.messageList = messageList;
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes have no container to resolve against
   * and the view stays detached.
   */
  public static EditorPanelBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static EditorPanelBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so that inflate returns the layout's own root rather
    // than parent, and the addView below does the attaching. A true flag with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.editor_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EditorPanelBinding bind(View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.input;
      EmojiAppCompatEditText input = (EmojiAppCompatEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.send_button;
      AppCompatButton sendButton = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.message_list;
      RecyclerView messageList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a NestedScrollView fails with
      // ClassCastException only after all three lookups succeed.
      return new EditorPanelBinding((NestedScrollView) rootView, input, sendButton, messageList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
