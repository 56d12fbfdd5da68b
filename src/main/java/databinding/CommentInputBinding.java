/*
 * Wraps an inflated comment_input layout, exposing its root FrameLayout and fourteen child views
 * as typed public fields. Callers either inflate, which creates the layout and hands it to bind,
 * or call bind on a view they already hold. bind looks up each child by ID in a fixed order and
 * stops at the first one missing, throwing with that ID's resource name, so a returned binding
 * never holds a null view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for comment_input.xml, written from the views that its callers use.
 */
public final class CommentInputBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView sendButton;

  @NonNull
  public final EditText etCommentInput;

  @NonNull
  public final View closeButton;

  @NonNull
  public final View aiButton;

  @NonNull
  public final View inputTools;

  @NonNull
  public final View inputPad;

  @NonNull
  public final FrameLayout flInputPad;

  @NonNull
  public final TextView etComment;

  @NonNull
  public final TextView tvAi;

  @NonNull
  public final TextView tvCommentSend;

  @NonNull
  public final View vCommentClose;

  @NonNull
  public final TextView commentAiTip;

  @NonNull
  public final ImageView ivCommentAi;

  @NonNull
  public final View commentInputLinearLayout;

  private CommentInputBinding(@NonNull FrameLayout rootView, @NonNull TextView sendButton, @NonNull EditText etCommentInput, @NonNull View closeButton, @NonNull View aiButton, @NonNull View inputTools, @NonNull View inputPad, @NonNull FrameLayout flInputPad, @NonNull TextView etComment, @NonNull TextView tvAi, @NonNull TextView tvCommentSend, @NonNull View vCommentClose, @NonNull TextView commentAiTip, @NonNull ImageView ivCommentAi, @NonNull View commentInputLinearLayout) {
    this.rootView = rootView;
    this.sendButton = sendButton;
    this.etCommentInput = etCommentInput;
    this.closeButton = closeButton;
    this.aiButton = aiButton;
    this.inputTools = inputTools;
    this.inputPad = inputPad;
    this.flInputPad = flInputPad;
    this.etComment = etComment;
    this.tvAi = tvAi;
    this.tvCommentSend = tvCommentSend;
    this.vCommentClose = vCommentClose;
    this.commentAiTip = commentAiTip;
    this.ivCommentAi = ivCommentAi;
    this.commentInputLinearLayout = commentInputLinearLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false here but the real parent still lets the parent supply layout params; attaching
    // is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.comment_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentInputBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below, and because id is
    // set before every lookup it then names the child that was absent.
    missingId: {
      id = R.id.sendButton;
      // ViewBindings.findChildViewById searches the root's descendants rather than the root
      // itself, and assigning to the declared type means a view of another class under this ID
      // fails with ClassCastException.
      TextView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.et_comment_input;
      // et_comment_input must be an EditText, while et_comment further down only has to be a
      // TextView.
      EditText etCommentInput = ViewBindings.findChildViewById(rootView, id);
      if (etCommentInput == null) {
        break missingId;
      }

      id = R.id.closeButton;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.ai_button;
      View aiButton = ViewBindings.findChildViewById(rootView, id);
      if (aiButton == null) {
        break missingId;
      }

      id = R.id.input_tools;
      View inputTools = ViewBindings.findChildViewById(rootView, id);
      if (inputTools == null) {
        break missingId;
      }

      id = R.id.input_pad;
      View inputPad = ViewBindings.findChildViewById(rootView, id);
      if (inputPad == null) {
        break missingId;
      }

      id = R.id.fl_input_pad;
      // fl_input_pad is the one child that must be a FrameLayout; input_pad above is bound only as
      // a plain View.
      FrameLayout flInputPad = ViewBindings.findChildViewById(rootView, id);
      if (flInputPad == null) {
        break missingId;
      }

      id = R.id.et_comment;
      TextView etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.tv_ai;
      TextView tvAi = ViewBindings.findChildViewById(rootView, id);
      if (tvAi == null) {
        break missingId;
      }

      id = R.id.tv_comment_send;
      TextView tvCommentSend = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentSend == null) {
        break missingId;
      }

      id = R.id.v_comment_close;
      View vCommentClose = ViewBindings.findChildViewById(rootView, id);
      if (vCommentClose == null) {
        break missingId;
      }

      id = R.id.comment_ai_tip;
      TextView commentAiTip = ViewBindings.findChildViewById(rootView, id);
      if (commentAiTip == null) {
        break missingId;
      }

      id = R.id.iv_comment_ai;
      ImageView ivCommentAi = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentAi == null) {
        break missingId;
      }

      // Lookup order only decides which name the error reports: if both tv_ai and iv_comment_ai
      // are absent, the message names tv_ai, the one checked first.
      id = R.id.comment_input_linear_layout;
      View commentInputLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentInputLinearLayout == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the cast requires the layout's root
      // element to be a FrameLayout.
      return new CommentInputBinding((FrameLayout) rootView, sendButton, etCommentInput, closeButton, aiButton, inputTools, inputPad, flInputPad, etComment, tvAi, tvCommentSend, vCommentClose, commentAiTip, ivCommentAi, commentInputLinearLayout);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so a missing
    // sendButton gives a message ending in id/sendButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
