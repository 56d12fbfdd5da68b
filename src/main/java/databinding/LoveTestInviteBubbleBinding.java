/*
 * Binds the love_test_invite_bubble layout: inflate creates the tree from the layout resource and
 * hands its root to bind. bind resolves the action button, time text, invite container, message
 * text and invite text by ID, in that order. It then either stores them with the root FrameLayout
 * in a new binding or throws naming the first ID it could not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for love_test_invite_bubble.xml, written from the views that its callers use.
 */
public final class LoveTestInviteBubbleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed TextView, so any TextView subclass, including Button, satisfies the lookup for
   * actionButton in bind.
   */
  @NonNull
  public final TextView actionButton;

  @NonNull
  public final TextView timeText;

  /**
   * Held as a plain View; bind checks only that a view carries invite_layout, not its class.
   */
  @NonNull
  public final View inviteLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView inviteText;

  private LoveTestInviteBubbleBinding(@NonNull FrameLayout rootView, @NonNull TextView actionButton, @NonNull TextView timeText, @NonNull View inviteLayout, @NonNull TextView messageText, @NonNull TextView inviteText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.timeText = timeText;
    this.inviteLayout = inviteLayout;
    this.messageText = messageText;
    this.inviteText = inviteText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoveTestInviteBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent may be null only when attachToParent is false, because a true flag leads to
   * parent.addView.
   */
  @NonNull
  public static LoveTestInviteBubbleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.love_test_invite_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoveTestInviteBubbleBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding its ID; for example, if only
    // invite_text is absent, the message names invite_text after all four earlier views were
    // found.
    missingId: {
      id = R.id.actionButton;
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.invite_layout;
      View inviteLayout = ViewBindings.findChildViewById(rootView, id);
      if (inviteLayout == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.invite_text;
      TextView inviteText = ViewBindings.findChildViewById(rootView, id);
      if (inviteText == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a FrameLayout, or ClassCastException is
      // thrown.
      return new LoveTestInviteBubbleBinding((FrameLayout) rootView, actionButton, timeText, inviteLayout, messageText, inviteText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName supplies the readable package:id/entry name; throwing means no binding with
    // a null field is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
