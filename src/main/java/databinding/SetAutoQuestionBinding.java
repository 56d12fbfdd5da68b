/*
 * Holds the view tree of the set_auto_question layout: a FrameLayout root and eighteen child
 * references. Among them are three QAItemView and three ShadowBlurView entries, a
 * NestedScrollView, and several plain View and TextView fields. Callers either use an inflate
 * overload, which inflates the layout and passes the root to bind, or call bind directly on a root
 * they already hold. bind checks the eighteen ids one after another and stops at the first missing
 * one, so either every field is set or no binding is created.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import com.zendator.galnoto.views.ShadowBlurView;
import com.zendator.galnoto.agree.widget.QAItemView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for set_auto_question.xml, written from the views that its callers use.
 */
public final class SetAutoQuestionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View vSoftInputTop;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vTitleBar;

  @NonNull
  public final View vTitleBg;

  @NonNull
  public final TextView tvAddQuestion;

  /**
   * The three QAItemView fields match qa_item1 to qa_item3 by number. Each is a separate required
   * lookup, so the layout must contain all three even if a caller uses fewer.
   */
  @NonNull
  public final QAItemView qaItem1;

  @NonNull
  public final QAItemView qaItem2;

  @NonNull
  public final QAItemView qaItem3;

  /**
   * shadow1 to shadow3 are likewise all required. A layout that drops one makes bind throw before
   * any field is usable.
   */
  @NonNull
  public final ShadowBlurView shadow1;

  @NonNull
  public final ShadowBlurView shadow2;

  @NonNull
  public final ShadowBlurView shadow3;

  @NonNull
  public final View vBottom;

  @NonNull
  public final View vOverlay;

  @NonNull
  public final View vFooter;

  @NonNull
  public final TextView tvRecommend;

  @NonNull
  public final TextView tvDone;

  /**
   * Typed as androidx NestedScrollView, so the layout must declare that class or a subclass under
   * the scrollView id.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final View vSoftInputHolder;

  private SetAutoQuestionBinding(@NonNull FrameLayout rootView, @NonNull View vSoftInputTop, @NonNull TextView tvTitle, @NonNull View vTitleBar, @NonNull View vTitleBg, @NonNull TextView tvAddQuestion, @NonNull QAItemView qaItem1, @NonNull QAItemView qaItem2, @NonNull QAItemView qaItem3, @NonNull ShadowBlurView shadow1, @NonNull ShadowBlurView shadow2, @NonNull ShadowBlurView shadow3, @NonNull View vBottom, @NonNull View vOverlay, @NonNull View vFooter, @NonNull TextView tvRecommend, @NonNull TextView tvDone, @NonNull NestedScrollView scrollView, @NonNull View vSoftInputHolder) {
    this.rootView = rootView;
    this.vSoftInputTop = vSoftInputTop;
    this.tvTitle = tvTitle;
    this.vTitleBar = vTitleBar;
    this.vTitleBg = vTitleBg;
    this.tvAddQuestion = tvAddQuestion;
    this.qaItem1 = qaItem1;
    this.qaItem2 = qaItem2;
    this.qaItem3 = qaItem3;
    this.shadow1 = shadow1;
    this.shadow2 = shadow2;
    this.shadow3 = shadow3;
    this.vBottom = vBottom;
    this.vOverlay = vOverlay;
    this.vFooter = vFooter;
    this.tvRecommend = tvRecommend;
    this.tvDone = tvDone;
    this.scrollView = scrollView;
    this.vSoftInputHolder = vSoftInputHolder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetAutoQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the tree is built detached, without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetAutoQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false here so the parent only supplies layout params. addView below attaches when
    // asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.set_auto_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetAutoQuestionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order the fields are declared. The first null jumps past the return
      // with id still holding that view's resource id.
      id = R.id.v_soft_input_top;
      View vSoftInputTop = ViewBindings.findChildViewById(rootView, id);
      if (vSoftInputTop == null) {
        break missingId;
      }

      // tvTitle, vTitleBar, vBottom and scrollView use camelCase resource ids while the others are
      // lowercase, so each line must match the layout's spelling exactly.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vTitleBar;
      View vTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (vTitleBar == null) {
        break missingId;
      }

      id = R.id.v_title_bg;
      View vTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (vTitleBg == null) {
        break missingId;
      }

      id = R.id.tv_add_question;
      TextView tvAddQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvAddQuestion == null) {
        break missingId;
      }

      id = R.id.qa_item1;
      // findChildViewById is generic, so the QAItemView type is enforced by a cast at this
      // assignment. A view of another class under qa_item1 throws ClassCastException rather than
      // yielding null.
      QAItemView qaItem1 = ViewBindings.findChildViewById(rootView, id);
      if (qaItem1 == null) {
        break missingId;
      }

      id = R.id.qa_item2;
      QAItemView qaItem2 = ViewBindings.findChildViewById(rootView, id);
      if (qaItem2 == null) {
        break missingId;
      }

      id = R.id.qa_item3;
      QAItemView qaItem3 = ViewBindings.findChildViewById(rootView, id);
      if (qaItem3 == null) {
        break missingId;
      }

      id = R.id.shadow1;
      ShadowBlurView shadow1 = ViewBindings.findChildViewById(rootView, id);
      if (shadow1 == null) {
        break missingId;
      }

      id = R.id.shadow2;
      ShadowBlurView shadow2 = ViewBindings.findChildViewById(rootView, id);
      if (shadow2 == null) {
        break missingId;
      }

      id = R.id.shadow3;
      ShadowBlurView shadow3 = ViewBindings.findChildViewById(rootView, id);
      if (shadow3 == null) {
        break missingId;
      }

      id = R.id.vBottom;
      View vBottom = ViewBindings.findChildViewById(rootView, id);
      if (vBottom == null) {
        break missingId;
      }

      id = R.id.v_overlay;
      View vOverlay = ViewBindings.findChildViewById(rootView, id);
      if (vOverlay == null) {
        break missingId;
      }

      id = R.id.v_footer;
      View vFooter = ViewBindings.findChildViewById(rootView, id);
      if (vFooter == null) {
        break missingId;
      }

      id = R.id.tv_recommend;
      TextView tvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommend == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.v_soft_input_holder;
      View vSoftInputHolder = ViewBindings.findChildViewById(rootView, id);
      if (vSoftInputHolder == null) {
        break missingId;
      }

      // Reached only after all eighteen checks pass; the cast requires the root to be a
      // FrameLayout.
      return new SetAutoQuestionBinding((FrameLayout) rootView, vSoftInputTop, tvTitle, vTitleBar, vTitleBg, tvAddQuestion, qaItem1, qaItem2, qaItem3, shadow1, shadow2, shadow3, vBottom, vOverlay, vFooter, tvRecommend, tvDone, scrollView, vSoftInputHolder);
    }
    // Example: if qa_item2 is absent, id holds R.id.qa_item2 and the message names it. qa_item3
    // and every later id are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
