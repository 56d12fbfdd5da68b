/*
 * Binds a bubble layout with a FrameLayout root. It exposes a time text, an entry view, three
 * numbered groups of question and answer text, subtext and icon views, two row views, and a
 * ViewStub with an anchor view. inflate creates the hierarchy and passes its root to bind, which
 * resolves all twenty-four child views by id in one fixed sequence. The first view not found stops
 * the sequence with a NullPointerException naming its resource. After construction the class only
 * returns what it stored and never searches the hierarchy again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for qa_bubble.xml, written from the views that its callers use.
 */
public final class QaBubbleBinding implements ViewBinding {
  /**
   * Always the object given to bind, cast to FrameLayout. getRoot returns it so callers can attach
   * or display the whole bubble.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View reviewEntry;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView questionText1;

  @NonNull
  public final TextView questionSubtext1;

  @NonNull
  public final ImageView questionIcon1;

  @NonNull
  public final TextView answerText1;

  @NonNull
  public final TextView answerSubtext1;

  @NonNull
  public final ImageView answerIcon1;

  @NonNull
  public final TextView questionText2;

  @NonNull
  public final TextView questionSubtext2;

  @NonNull
  public final ImageView questionIcon2;

  @NonNull
  public final TextView answerText2;

  @NonNull
  public final TextView answerSubtext2;

  @NonNull
  public final ImageView answerIcon2;

  @NonNull
  public final TextView questionText3;

  @NonNull
  public final TextView questionSubtext3;

  @NonNull
  public final ImageView questionIcon3;

  @NonNull
  public final TextView answerText3;

  @NonNull
  public final TextView answerSubtext3;

  @NonNull
  public final ImageView answerIcon3;

  /**
   * Found while the stub is still uninflated. Once a ViewStub is inflated it removes itself from
   * its parent, so this field then refers to a view that is no longer in the hierarchy.
   */
  @NonNull
  public final ViewStub dirtyWordStub;

  @NonNull
  public final View dirtyWordAnchor;

  /**
   * The row views for the second and third groups are stored apart from their text and icon views.
   * bind still requires both rows in every inflated bubble, so the layout cannot omit a group
   * unless this class changes too.
   */
  @NonNull
  public final View questionRow2;

  @NonNull
  public final View questionRow3;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The argument order must match the call at the end of bind: many parameters share a type, so
   * swapping two of them would compile and bind the wrong views.
   */
  private QaBubbleBinding(@NonNull FrameLayout rootView, @NonNull View reviewEntry, @NonNull TextView timeText, @NonNull TextView questionText1, @NonNull TextView questionSubtext1, @NonNull ImageView questionIcon1, @NonNull TextView answerText1, @NonNull TextView answerSubtext1, @NonNull ImageView answerIcon1, @NonNull TextView questionText2, @NonNull TextView questionSubtext2, @NonNull ImageView questionIcon2, @NonNull TextView answerText2, @NonNull TextView answerSubtext2, @NonNull ImageView answerIcon2, @NonNull TextView questionText3, @NonNull TextView questionSubtext3, @NonNull ImageView questionIcon3, @NonNull TextView answerText3, @NonNull TextView answerSubtext3, @NonNull ImageView answerIcon3, @NonNull ViewStub dirtyWordStub, @NonNull View dirtyWordAnchor, @NonNull View questionRow2, @NonNull View questionRow3) {
    this.rootView = rootView;
    this.reviewEntry = reviewEntry;
    this.timeText = timeText;
    this.questionText1 = questionText1;
    this.questionSubtext1 = questionSubtext1;
    this.questionIcon1 = questionIcon1;
    this.answerText1 = answerText1;
    this.answerSubtext1 = answerSubtext1;
    this.answerIcon1 = answerIcon1;
    this.questionText2 = questionText2;
    this.questionSubtext2 = questionSubtext2;
    this.questionIcon2 = questionIcon2;
    this.answerText2 = answerText2;
    this.answerSubtext2 = answerSubtext2;
    this.answerIcon2 = answerIcon2;
    this.questionText3 = questionText3;
    this.questionSubtext3 = questionSubtext3;
    this.questionIcon3 = questionIcon3;
    this.answerText3 = answerText3;
    this.answerSubtext3 = answerSubtext3;
    this.answerIcon3 = answerIcon3;
    this.dirtyWordStub = dirtyWordStub;
    this.dirtyWordAnchor = dirtyWordAnchor;
    this.questionRow2 = questionRow2;
    this.questionRow3 = questionRow3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container. A later addView
   * on a parent fills in that parent's default params.
   */
  @NonNull
  public static QaBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QaBubbleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Giving parent while passing false for attach lets the inflater create layout params that fit
    // parent but keeps the view detached. The view is attached only by the explicit addView below.
    View root = inflater.inflate(R.layout.qa_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QaBubbleBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the code after the block can still read the id of the
    // lookup that failed.
    int id;
    missingId: {
      id = R.id.review_entry;
      // findChildViewById searches the root's descendants, not the root itself, and casts the
      // match to the declared type. A view that has the right id but the wrong class throws
      // ClassCastException here rather than taking the null path.
      View reviewEntry = ViewBindings.findChildViewById(rootView, id);
      if (reviewEntry == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.question_text1;
      TextView questionText1 = ViewBindings.findChildViewById(rootView, id);
      if (questionText1 == null) {
        break missingId;
      }

      id = R.id.question_subtext1;
      TextView questionSubtext1 = ViewBindings.findChildViewById(rootView, id);
      if (questionSubtext1 == null) {
        break missingId;
      }

      id = R.id.question_icon1;
      ImageView questionIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (questionIcon1 == null) {
        break missingId;
      }

      id = R.id.answer_text1;
      TextView answerText1 = ViewBindings.findChildViewById(rootView, id);
      if (answerText1 == null) {
        break missingId;
      }

      id = R.id.answer_subtext1;
      TextView answerSubtext1 = ViewBindings.findChildViewById(rootView, id);
      if (answerSubtext1 == null) {
        break missingId;
      }

      id = R.id.answer_icon1;
      ImageView answerIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (answerIcon1 == null) {
        break missingId;
      }

      id = R.id.question_text2;
      TextView questionText2 = ViewBindings.findChildViewById(rootView, id);
      if (questionText2 == null) {
        break missingId;
      }

      id = R.id.question_subtext2;
      TextView questionSubtext2 = ViewBindings.findChildViewById(rootView, id);
      if (questionSubtext2 == null) {
        break missingId;
      }

      id = R.id.question_icon2;
      ImageView questionIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (questionIcon2 == null) {
        break missingId;
      }

      id = R.id.answer_text2;
      TextView answerText2 = ViewBindings.findChildViewById(rootView, id);
      if (answerText2 == null) {
        break missingId;
      }

      id = R.id.answer_subtext2;
      TextView answerSubtext2 = ViewBindings.findChildViewById(rootView, id);
      if (answerSubtext2 == null) {
        break missingId;
      }

      id = R.id.answer_icon2;
      ImageView answerIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (answerIcon2 == null) {
        break missingId;
      }

      id = R.id.question_text3;
      TextView questionText3 = ViewBindings.findChildViewById(rootView, id);
      if (questionText3 == null) {
        break missingId;
      }

      id = R.id.question_subtext3;
      TextView questionSubtext3 = ViewBindings.findChildViewById(rootView, id);
      if (questionSubtext3 == null) {
        break missingId;
      }

      id = R.id.question_icon3;
      ImageView questionIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (questionIcon3 == null) {
        break missingId;
      }

      id = R.id.answer_text3;
      TextView answerText3 = ViewBindings.findChildViewById(rootView, id);
      if (answerText3 == null) {
        break missingId;
      }

      id = R.id.answer_subtext3;
      TextView answerSubtext3 = ViewBindings.findChildViewById(rootView, id);
      if (answerSubtext3 == null) {
        break missingId;
      }

      id = R.id.answer_icon3;
      ImageView answerIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (answerIcon3 == null) {
        break missingId;
      }

      // If bind runs on a root whose stub was already inflated, the stub has left the hierarchy,
      // so this lookup does not return it.
      id = R.id.dirty_word_stub;
      ViewStub dirtyWordStub = ViewBindings.findChildViewById(rootView, id);
      if (dirtyWordStub == null) {
        break missingId;
      }

      id = R.id.dirty_word_anchor;
      View dirtyWordAnchor = ViewBindings.findChildViewById(rootView, id);
      if (dirtyWordAnchor == null) {
        break missingId;
      }

      id = R.id.question_row2;
      View questionRow2 = ViewBindings.findChildViewById(rootView, id);
      if (questionRow2 == null) {
        break missingId;
      }

      id = R.id.question_row3;
      View questionRow3 = ViewBindings.findChildViewById(rootView, id);
      if (questionRow3 == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups succeeded. The cast throws ClassCastException if
      // the root is not a FrameLayout, even after every child was found.
      return new QaBubbleBinding((FrameLayout) rootView, reviewEntry, timeText, questionText1, questionSubtext1, questionIcon1, answerText1, answerSubtext1, answerIcon1, questionText2, questionSubtext2, questionIcon2, answerText2, answerSubtext2, answerIcon2, questionText3, questionSubtext3, questionIcon3, answerText3, answerSubtext3, answerIcon3, dirtyWordStub, dirtyWordAnchor, questionRow2, questionRow3);
    }
    // Reached only through a break, so id is the first id whose lookup returned null.
    // getResourceName turns it into a package:type/entry string. For example, a layout without
    // question_row3 passes every earlier check and produces a message ending in id/question_row3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
