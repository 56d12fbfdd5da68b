/*
 * Gives typed fields for every view of the switch_answer_bubble layout. The views are named for
 * sender and receiver variants of an unanswered, answered and result state, plus a time label and
 * an answer button. inflate builds the layout and passes its root to bind. bind looks up each of
 * the 36 ids below the root in a fixed order, stops at the first absent one and throws naming it.
 * Otherwise it hands all views to the private constructor, which keeps them in final fields, and
 * getRoot returns the FrameLayout at the top of the tree.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for switch_answer_bubble.xml, written from the views that its callers use.
 */
public final class SwitchAnswerBubbleBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout only after all 36 lookups succeed. A root of another type
   * therefore gives a ClassCastException instead of the missing-id exception.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The six state containers below are all required. A layout that lacks any one of them fails in
   * bind, even when a caller never shows that state.
   */
  @NonNull
  public final View receiverUnansweredLayout;

  @NonNull
  public final View senderUnansweredLayout;

  @NonNull
  public final View senderAnsweredLayout;

  @NonNull
  public final View receiverAnsweredLayout;

  @NonNull
  public final View senderResultLayout;

  @NonNull
  public final View receiverResultLayout;

  /**
   * Bound from id timeText, the one id here written in camelCase. Every other field holds the view
   * whose id is the snake_case form of its name, such as senderResultA1Layout from
   * sender_result_a1_layout.
   */
  @NonNull
  public final TextView timeText;

  /**
   * Both sides of the result state have two avatar ImageViews. The assignment in bind casts each
   * found view to ImageView, so an id placed on a different widget class fails there with a
   * ClassCastException.
   */
  @NonNull
  public final ImageView senderResultFirstAvatar;

  @NonNull
  public final ImageView senderResultSecondAvatar;

  @NonNull
  public final ImageView receiverResultFirstAvatar;

  @NonNull
  public final ImageView receiverResultSecondAvatar;

  @NonNull
  public final TextView receiverAnsweredQuestion;

  @NonNull
  public final ImageView receiverAnsweredPhoto;

  @NonNull
  public final TextView receiverUnansweredQuestion;

  @NonNull
  public final ImageView receiverUnansweredPhoto;

  @NonNull
  public final TextView senderAnsweredQuestion;

  @NonNull
  public final TextView senderUnansweredQuestion;

  @NonNull
  public final TextView senderUnansweredAnswer;

  @NonNull
  public final TextView senderResultQuestion;

  /**
   * The two answer rows of the sender result are typed as plain View. A caller needs a cast for
   * anything ViewGroup-specific; only their texts are bound as TextView.
   */
  @NonNull
  public final View senderResultA1Layout;

  @NonNull
  public final TextView senderResultA1;

  @NonNull
  public final TextView senderResultErrorHint;

  @NonNull
  public final TextView senderResultFriendHint;

  @NonNull
  public final View senderResultA2Layout;

  @NonNull
  public final TextView senderResultA2;

  @NonNull
  public final TextView receiverResultQuestion;

  @NonNull
  public final TextView receiverResultA1;

  @NonNull
  public final TextView receiverResultA2;

  @NonNull
  public final ImageView receiverResultPhoto;

  /**
   * Progress and status views are plain View fields, so the layout may use any widget class for
   * them. Type-specific calls need a cast by the caller.
   */
  @NonNull
  public final View senderUnansweredProgress;

  @NonNull
  public final View senderUnansweredStatus;

  @NonNull
  public final View senderAnsweredProgress;

  @NonNull
  public final View senderAnsweredStatus;

  @NonNull
  public final View senderResultProgress;

  @NonNull
  public final View senderResultStatus;

  /**
   * Typed View rather than a button class, so any widget carrying id answer_button satisfies bind.
   */
  @NonNull
  public final View answerButton;

  /**
   * The constructor takes 37 parameters: rootView first, then the 36 views in the same order bind
   * looks them up. Because many share View, TextView or ImageView, swapping two in bind's call
   * compiles but puts the wrong view in a field.
   */
  private SwitchAnswerBubbleBinding(@NonNull FrameLayout rootView, @NonNull View receiverUnansweredLayout, @NonNull View senderUnansweredLayout, @NonNull View senderAnsweredLayout, @NonNull View receiverAnsweredLayout, @NonNull View senderResultLayout, @NonNull View receiverResultLayout, @NonNull TextView timeText, @NonNull ImageView senderResultFirstAvatar, @NonNull ImageView senderResultSecondAvatar, @NonNull ImageView receiverResultFirstAvatar, @NonNull ImageView receiverResultSecondAvatar, @NonNull TextView receiverAnsweredQuestion, @NonNull ImageView receiverAnsweredPhoto, @NonNull TextView receiverUnansweredQuestion, @NonNull ImageView receiverUnansweredPhoto, @NonNull TextView senderAnsweredQuestion, @NonNull TextView senderUnansweredQuestion, @NonNull TextView senderUnansweredAnswer, @NonNull TextView senderResultQuestion, @NonNull View senderResultA1Layout, @NonNull TextView senderResultA1, @NonNull TextView senderResultErrorHint, @NonNull TextView senderResultFriendHint, @NonNull View senderResultA2Layout, @NonNull TextView senderResultA2, @NonNull TextView receiverResultQuestion, @NonNull TextView receiverResultA1, @NonNull TextView receiverResultA2, @NonNull ImageView receiverResultPhoto, @NonNull View senderUnansweredProgress, @NonNull View senderUnansweredStatus, @NonNull View senderAnsweredProgress, @NonNull View senderAnsweredStatus, @NonNull View senderResultProgress, @NonNull View senderResultStatus, @NonNull View answerButton) {
    this.rootView = rootView;
    this.receiverUnansweredLayout = receiverUnansweredLayout;
    this.senderUnansweredLayout = senderUnansweredLayout;
    this.senderAnsweredLayout = senderAnsweredLayout;
    this.receiverAnsweredLayout = receiverAnsweredLayout;
    this.senderResultLayout = senderResultLayout;
    this.receiverResultLayout = receiverResultLayout;
    this.timeText = timeText;
    this.senderResultFirstAvatar = senderResultFirstAvatar;
    this.senderResultSecondAvatar = senderResultSecondAvatar;
    this.receiverResultFirstAvatar = receiverResultFirstAvatar;
    this.receiverResultSecondAvatar = receiverResultSecondAvatar;
    this.receiverAnsweredQuestion = receiverAnsweredQuestion;
    this.receiverAnsweredPhoto = receiverAnsweredPhoto;
    this.receiverUnansweredQuestion = receiverUnansweredQuestion;
    this.receiverUnansweredPhoto = receiverUnansweredPhoto;
    this.senderAnsweredQuestion = senderAnsweredQuestion;
    this.senderUnansweredQuestion = senderUnansweredQuestion;
    this.senderUnansweredAnswer = senderUnansweredAnswer;
    this.senderResultQuestion = senderResultQuestion;
    this.senderResultA1Layout = senderResultA1Layout;
    this.senderResultA1 = senderResultA1;
    this.senderResultErrorHint = senderResultErrorHint;
    this.senderResultFriendHint = senderResultFriendHint;
    this.senderResultA2Layout = senderResultA2Layout;
    this.senderResultA2 = senderResultA2;
    this.receiverResultQuestion = receiverResultQuestion;
    this.receiverResultA1 = receiverResultA1;
    this.receiverResultA2 = receiverResultA2;
    this.receiverResultPhoto = receiverResultPhoto;
    this.senderUnansweredProgress = senderUnansweredProgress;
    this.senderUnansweredStatus = senderUnansweredStatus;
    this.senderAnsweredProgress = senderAnsweredProgress;
    this.senderAnsweredStatus = senderAnsweredStatus;
    this.senderResultProgress = senderResultProgress;
    this.senderResultStatus = senderResultStatus;
    this.answerButton = answerButton;
  }

  /**
   * The return is declared as FrameLayout, the type bind casts to, so callers can use FrameLayout
   * members on the root without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater builds no layout params for the root. Those are set only when
   * a caller adds the root to a container.
   */
  @NonNull
  public static SwitchAnswerBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root gets layout params from it. Attaching is
   * done by addView afterwards because the inflater, when asked to attach, returns the parent
   * rather than the layout's own root, and bind needs that root.
   */
  @NonNull
  public static SwitchAnswerBubbleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.switch_answer_bubble, parent, false);
    // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchAnswerBubbleBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so the error path after the block can still read
    // the last id tried.
    int id;
    // The block ends either by the return at its end or by a break. Every break lands on the throw
    // below.
    missingId: {
      id = R.id.receiver_unanswered_layout;
      View receiverUnansweredLayout = ViewBindings.findChildViewById(rootView, id);
      if (receiverUnansweredLayout == null) {
        break missingId;
      }

      id = R.id.sender_unanswered_layout;
      View senderUnansweredLayout = ViewBindings.findChildViewById(rootView, id);
      if (senderUnansweredLayout == null) {
        break missingId;
      }

      id = R.id.sender_answered_layout;
      View senderAnsweredLayout = ViewBindings.findChildViewById(rootView, id);
      if (senderAnsweredLayout == null) {
        break missingId;
      }

      id = R.id.receiver_answered_layout;
      View receiverAnsweredLayout = ViewBindings.findChildViewById(rootView, id);
      if (receiverAnsweredLayout == null) {
        break missingId;
      }

      id = R.id.sender_result_layout;
      View senderResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (senderResultLayout == null) {
        break missingId;
      }

      id = R.id.receiver_result_layout;
      View receiverResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (receiverResultLayout == null) {
        break missingId;
      }

      // timeText is checked between the state containers and the avatars. If a container and
      // timeText were both absent, the message would name the container.
      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.sender_result_first_avatar;
      ImageView senderResultFirstAvatar = ViewBindings.findChildViewById(rootView, id);
      if (senderResultFirstAvatar == null) {
        break missingId;
      }

      id = R.id.sender_result_second_avatar;
      ImageView senderResultSecondAvatar = ViewBindings.findChildViewById(rootView, id);
      if (senderResultSecondAvatar == null) {
        break missingId;
      }

      id = R.id.receiver_result_first_avatar;
      ImageView receiverResultFirstAvatar = ViewBindings.findChildViewById(rootView, id);
      if (receiverResultFirstAvatar == null) {
        break missingId;
      }

      id = R.id.receiver_result_second_avatar;
      ImageView receiverResultSecondAvatar = ViewBindings.findChildViewById(rootView, id);
      if (receiverResultSecondAvatar == null) {
        break missingId;
      }

      id = R.id.receiver_answered_question;
      TextView receiverAnsweredQuestion = ViewBindings.findChildViewById(rootView, id);
      if (receiverAnsweredQuestion == null) {
        break missingId;
      }

      id = R.id.receiver_answered_photo;
      ImageView receiverAnsweredPhoto = ViewBindings.findChildViewById(rootView, id);
      if (receiverAnsweredPhoto == null) {
        break missingId;
      }

      id = R.id.receiver_unanswered_question;
      TextView receiverUnansweredQuestion = ViewBindings.findChildViewById(rootView, id);
      if (receiverUnansweredQuestion == null) {
        break missingId;
      }

      id = R.id.receiver_unanswered_photo;
      ImageView receiverUnansweredPhoto = ViewBindings.findChildViewById(rootView, id);
      if (receiverUnansweredPhoto == null) {
        break missingId;
      }

      id = R.id.sender_answered_question;
      TextView senderAnsweredQuestion = ViewBindings.findChildViewById(rootView, id);
      if (senderAnsweredQuestion == null) {
        break missingId;
      }

      id = R.id.sender_unanswered_question;
      TextView senderUnansweredQuestion = ViewBindings.findChildViewById(rootView, id);
      if (senderUnansweredQuestion == null) {
        break missingId;
      }

      id = R.id.sender_unanswered_answer;
      TextView senderUnansweredAnswer = ViewBindings.findChildViewById(rootView, id);
      if (senderUnansweredAnswer == null) {
        break missingId;
      }

      id = R.id.sender_result_question;
      TextView senderResultQuestion = ViewBindings.findChildViewById(rootView, id);
      if (senderResultQuestion == null) {
        break missingId;
      }

      // Each answer row is checked container first, then its text. With both
      // sender_result_a1_layout and sender_result_a1 absent, the message names
      // sender_result_a1_layout.
      id = R.id.sender_result_a1_layout;
      View senderResultA1Layout = ViewBindings.findChildViewById(rootView, id);
      if (senderResultA1Layout == null) {
        break missingId;
      }

      id = R.id.sender_result_a1;
      TextView senderResultA1 = ViewBindings.findChildViewById(rootView, id);
      if (senderResultA1 == null) {
        break missingId;
      }

      id = R.id.sender_result_error_hint;
      TextView senderResultErrorHint = ViewBindings.findChildViewById(rootView, id);
      if (senderResultErrorHint == null) {
        break missingId;
      }

      id = R.id.sender_result_friend_hint;
      TextView senderResultFriendHint = ViewBindings.findChildViewById(rootView, id);
      if (senderResultFriendHint == null) {
        break missingId;
      }

      id = R.id.sender_result_a2_layout;
      View senderResultA2Layout = ViewBindings.findChildViewById(rootView, id);
      if (senderResultA2Layout == null) {
        break missingId;
      }

      id = R.id.sender_result_a2;
      TextView senderResultA2 = ViewBindings.findChildViewById(rootView, id);
      if (senderResultA2 == null) {
        break missingId;
      }

      id = R.id.receiver_result_question;
      TextView receiverResultQuestion = ViewBindings.findChildViewById(rootView, id);
      if (receiverResultQuestion == null) {
        break missingId;
      }

      id = R.id.receiver_result_a1;
      TextView receiverResultA1 = ViewBindings.findChildViewById(rootView, id);
      if (receiverResultA1 == null) {
        break missingId;
      }

      id = R.id.receiver_result_a2;
      TextView receiverResultA2 = ViewBindings.findChildViewById(rootView, id);
      if (receiverResultA2 == null) {
        break missingId;
      }

      id = R.id.receiver_result_photo;
      ImageView receiverResultPhoto = ViewBindings.findChildViewById(rootView, id);
      if (receiverResultPhoto == null) {
        break missingId;
      }

      // The last six state views of the sender side are looked up as plain View. Each therefore
      // matches whatever widget class the layout uses for that id.
      id = R.id.sender_unanswered_progress;
      View senderUnansweredProgress = ViewBindings.findChildViewById(rootView, id);
      if (senderUnansweredProgress == null) {
        break missingId;
      }

      id = R.id.sender_unanswered_status;
      View senderUnansweredStatus = ViewBindings.findChildViewById(rootView, id);
      if (senderUnansweredStatus == null) {
        break missingId;
      }

      id = R.id.sender_answered_progress;
      View senderAnsweredProgress = ViewBindings.findChildViewById(rootView, id);
      if (senderAnsweredProgress == null) {
        break missingId;
      }

      id = R.id.sender_answered_status;
      View senderAnsweredStatus = ViewBindings.findChildViewById(rootView, id);
      if (senderAnsweredStatus == null) {
        break missingId;
      }

      id = R.id.sender_result_progress;
      View senderResultProgress = ViewBindings.findChildViewById(rootView, id);
      if (senderResultProgress == null) {
        break missingId;
      }

      id = R.id.sender_result_status;
      View senderResultStatus = ViewBindings.findChildViewById(rootView, id);
      if (senderResultStatus == null) {
        break missingId;
      }

      // answer_button is the final lookup. Reaching the return below means all 36 views were
      // found.
      id = R.id.answer_button;
      View answerButton = ViewBindings.findChildViewById(rootView, id);
      if (answerButton == null) {
        break missingId;
      }

      return new SwitchAnswerBubbleBinding((FrameLayout) rootView, receiverUnansweredLayout, senderUnansweredLayout, senderAnsweredLayout, receiverAnsweredLayout, senderResultLayout, receiverResultLayout, timeText, senderResultFirstAvatar, senderResultSecondAvatar, receiverResultFirstAvatar, receiverResultSecondAvatar, receiverAnsweredQuestion, receiverAnsweredPhoto, receiverUnansweredQuestion, receiverUnansweredPhoto, senderAnsweredQuestion, senderUnansweredQuestion, senderUnansweredAnswer, senderResultQuestion, senderResultA1Layout, senderResultA1, senderResultErrorHint, senderResultFriendHint, senderResultA2Layout, senderResultA2, receiverResultQuestion, receiverResultA1, receiverResultA2, receiverResultPhoto, senderUnansweredProgress, senderUnansweredStatus, senderAnsweredProgress, senderAnsweredStatus, senderResultProgress, senderResultStatus, answerButton);
    }
    // getResourceName turns the int id into its package:id/name form. When answer_button alone was
    // missing, the message ends in id/answer_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
