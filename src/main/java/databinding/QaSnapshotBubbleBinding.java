/*
 * Binds a snapshot bubble layout with a FrameLayout root. It holds a time text, a question
 * container and question text, an answer container and answer text, two content views and a photo
 * image. inflate creates the hierarchy and passes its root to bind, which resolves the eight views
 * by id in one fixed sequence. It stops at the first missing one with a NullPointerException
 * naming it; otherwise it returns a binding whose fields never change.
 */
package databinding;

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
 * Binding for qa_snapshot_bubble.xml, written from the views that its callers use.
 */
public final class QaSnapshotBubbleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvTime;

  /**
   * The containers and content views are typed as plain View, so any view class with the matching
   * id satisfies them. Only the text and image fields constrain the type found in the layout.
   */
  @NonNull
  public final View answerContainer;

  @NonNull
  public final View questionContainer;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final View contentRight;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final View contentLeft;

  @NonNull
  public final ImageView ivPhoto;

  /**
   * Reachable only from bind, which passes views already checked for null. The argument order must
   * match that call, because pairs such as the two TextViews and the four plain Views could be
   * swapped without a compile error.
   */
  private QaSnapshotBubbleBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTime, @NonNull View answerContainer, @NonNull View questionContainer, @NonNull TextView tvQuestion, @NonNull View contentRight, @NonNull TextView tvAnswer, @NonNull View contentLeft, @NonNull ImageView ivPhoto) {
    this.rootView = rootView;
    this.tvTime = tvTime;
    this.answerContainer = answerContainer;
    this.questionContainer = questionContainer;
    this.tvQuestion = tvQuestion;
    this.contentRight = contentRight;
    this.tvAnswer = tvAnswer;
    this.contentLeft = contentLeft;
    this.ivPhoto = ivPhoto;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QaSnapshotBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QaSnapshotBubbleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to parent.
    // The conditional addView below is the only place it gets attached.
    View root = inflater.inflate(R.layout.qa_snapshot_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QaSnapshotBubbleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.answer_container;
      View answerContainer = ViewBindings.findChildViewById(rootView, id);
      if (answerContainer == null) {
        break missingId;
      }

      id = R.id.question_container;
      View questionContainer = ViewBindings.findChildViewById(rootView, id);
      if (questionContainer == null) {
        break missingId;
      }

      // The ids here use underscores (tv_question, tv_answer) while tvTime and ivPhoto use camel
      // case. Each R.id name must match the layout's id exactly, whatever the field is called.
      id = R.id.tv_question;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.content_right;
      View contentRight = ViewBindings.findChildViewById(rootView, id);
      if (contentRight == null) {
        break missingId;
      }

      id = R.id.tv_answer;
      TextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.content_left;
      View contentLeft = ViewBindings.findChildViewById(rootView, id);
      if (contentLeft == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      // All eight lookups succeeded. The cast throws ClassCastException if the root passed to bind
      // is not a FrameLayout.
      return new QaSnapshotBubbleBinding((FrameLayout) rootView, tvTime, answerContainer, questionContainer, tvQuestion, contentRight, tvAnswer, contentLeft, ivPhoto);
    }
    // The break leaves id at the first failed lookup. For example, a layout missing both
    // content_left and ivPhoto reports only id/content_left, because the block exits before
    // ivPhoto is searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
