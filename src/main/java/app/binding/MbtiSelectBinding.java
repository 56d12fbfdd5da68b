/*
 * Gives typed access to the views of the view_mbti_select layout. inflate creates the layout and
 * hands its root to bind, which looks up seven required child views by id and stores them in final
 * fields next to the ConstraintLayout root. The lookups run in a fixed order and stop at the first
 * absent view, which is reported by resource name in a NullPointerException. Because of that, a
 * returned binding never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.galnoto.R;
import com.zendator.galnoto.user.widget.MbtiSelectView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MbtiSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to R.id.mbti_pos_layout; linearLayout2 below is bound to R.id.mbti_neg_layout.
   */
  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final ImageView imageView;

  /**
   * textView1 and textView2 come from R.id.mbti_pos and R.id.mbti_neg, textView3 from
   * R.id.textView, and imageView from R.id.markView.
   */
  @NonNull
  public final NotFontScaleTextView textView1;

  @NonNull
  public final NotFontScaleTextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final MbtiSelectView mbtiSelectView;

  private MbtiSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout1, @NonNull LinearLayout linearLayout2,
      @NonNull ImageView imageView, @NonNull NotFontScaleTextView textView1,
      @NonNull NotFontScaleTextView textView2, @NonNull TextView textView3,
      @NonNull MbtiSelectView mbtiSelectView) {
    this.rootView = rootView;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.imageView = imageView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.mbtiSelectView = mbtiSelectView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MbtiSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MbtiSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below lets the parent supply layout params while this
    // method decides on attachment; when attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.view_mbti_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MbtiSelectBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the id it was
    // looking for; reaching the return inside means all seven views were found.
    missingId: {
      id = R.id.mbti_pos_layout;
      LinearLayout linearLayout1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.mbti_neg_layout;
      LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.markView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.mbti_pos;
      NotFontScaleTextView textView1 = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.mbti_neg;
      NotFontScaleTextView textView2 = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.mbti_view;
      MbtiSelectView mbtiSelectView = (MbtiSelectView) ViewBindings.findChildViewById(rootView, id);
      if (mbtiSelectView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout fails
      // here with a ClassCastException instead of the missing-view error.
      return new MbtiSelectBinding((ConstraintLayout) rootView, linearLayout1, linearLayout2,
          imageView, textView1, textView2, textView3, mbtiSelectView);
    }
    // Only the first absent id is named: if mbti_pos_layout exists but mbti_neg_layout does not,
    // the message names mbti_neg_layout and the later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
