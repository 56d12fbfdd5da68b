/*
 * Binds an edit page layout: an AppCompatEditText, a done label, four AppCompatTextView labels, an
 * introduction text view, an empty-state text view, an ImageFilterView and an ImageView, a Group,
 * a NestedScrollView, shadow and line views, a ShadowBlurView, a PageLoadingStatusView and a
 * TitleBarLayout. inflate produces the root and passes it to bind. bind looks up nineteen children
 * by ID in a fixed order and throws on the first one missing; otherwise it builds the holder.
 * contentLayout is a child found by ID, while rootLayout is the root view itself, and that same
 * object is also stored as rootView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.library.views.FixEmojiEllipsizeEndTextView;
import com.zendator.galnoto.views.PageLoadingStatusView;
import com.zendator.galnoto.views.ShadowBlurView;
import com.zendator.galnoto.views.TitleBarLayout;

public final class PageEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Holds the same object as rootView, since bind passes the root for both; contentLayout, by
   * contrast, is a separate child view.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatEditText editText;

  /**
   * A constraint Group is itself a View in the hierarchy, which is why it can be found by ID like
   * the other children.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final ImageFilterView imageFilter;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AppCompatTextView labelDone;

  @NonNull
  public final ShadowBlurView listBackView;

  @NonNull
  public final View line2;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView textEmpty;

  @NonNull
  public final FixEmojiEllipsizeEndTextView textIntroduction;

  @NonNull
  public final AppCompatTextView textLabel1;

  @NonNull
  public final AppCompatTextView textLabel2;

  @NonNull
  public final AppCompatTextView textLabel3;

  @NonNull
  public final AppCompatTextView textLabel4;

  @NonNull
  public final PageLoadingStatusView viewInit;

  @NonNull
  public final View viewShadowBottom;

  @NonNull
  public final View viewShadowTop;

  @NonNull
  public final TitleBarLayout xtitleBarLayout;

  /**
   * Private, so instances come only from bind, which makes sure every argument was found first.
   * Many parameters share a type, so their order must match the call at the end of bind; a swapped
   * pair of AppCompatTextViews would compile silently and bind the wrong views.
   */
  private PageEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatEditText editText,
      @NonNull Group group, @NonNull ImageFilterView imageFilter, @NonNull ImageView imageView,
      @NonNull AppCompatTextView labelDone, @NonNull ShadowBlurView listBackView,
      @NonNull View line2, @NonNull NestedScrollView nestedScrollView, @NonNull TextView textEmpty,
      @NonNull FixEmojiEllipsizeEndTextView textIntroduction,
      @NonNull AppCompatTextView textLabel1, @NonNull AppCompatTextView textLabel2,
      @NonNull AppCompatTextView textLabel3, @NonNull AppCompatTextView textLabel4,
      @NonNull PageLoadingStatusView viewInit, @NonNull View viewShadowBottom,
      @NonNull View viewShadowTop, @NonNull TitleBarLayout xtitleBarLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.rootLayout = rootLayout;
    this.editText = editText;
    this.group = group;
    this.imageFilter = imageFilter;
    this.imageView = imageView;
    this.labelDone = labelDone;
    this.listBackView = listBackView;
    this.line2 = line2;
    this.nestedScrollView = nestedScrollView;
    this.textEmpty = textEmpty;
    this.textIntroduction = textIntroduction;
    this.textLabel1 = textLabel1;
    this.textLabel2 = textLabel2;
    this.textLabel3 = textLabel3;
    this.textLabel4 = textLabel4;
    this.viewInit = viewInit;
    this.viewShadowBottom = viewShadowBottom;
    this.viewShadowTop = viewShadowTop;
    this.xtitleBarLayout = xtitleBarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; addView below attaches it when asked, which
    // requires a non-null parent.
    View root = inflater.inflate(2131558475, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageEditBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // contentLayout is looked up before the root cast. A missing content child is therefore
      // reported even when the root has the wrong type, whereas a present content child with a
      // wrong root type reaches the cast and fails there.
      id = 2131362086;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // This cast comes before the remaining lookups, so a root that is not a ConstraintLayout
      // fails here with ClassCastException before any later child is searched.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = 2131362462;
      // findChildViewById is generic, so the view's expected class comes from the variable it is
      // assigned to. A view of an incompatible class under this ID fails with ClassCastException
      // at this assignment instead of producing the missing-view message.
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = 2131362743;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = 2131363395;
      ImageFilterView imageFilter = ViewBindings.findChildViewById(rootView, id);
      if (imageFilter == null) {
        break missingId;
      }

      id = 2131363422;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131363832;
      AppCompatTextView labelDone = ViewBindings.findChildViewById(rootView, id);
      if (labelDone == null) {
        break missingId;
      }

      id = 2131364055;
      ShadowBlurView listBackView = ViewBindings.findChildViewById(rootView, id);
      if (listBackView == null) {
        break missingId;
      }

      id = 2131364125;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = 2131364228;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = 2131364451;
      TextView textEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textEmpty == null) {
        break missingId;
      }

      id = 2131364965;
      FixEmojiEllipsizeEndTextView textIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (textIntroduction == null) {
        break missingId;
      }

      id = 2131364994;
      AppCompatTextView textLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (textLabel1 == null) {
        break missingId;
      }

      id = 2131365117;
      AppCompatTextView textLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (textLabel2 == null) {
        break missingId;
      }

      id = 2131365216;
      AppCompatTextView textLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (textLabel3 == null) {
        break missingId;
      }

      id = 2131365367;
      AppCompatTextView textLabel4 = ViewBindings.findChildViewById(rootView, id);
      if (textLabel4 == null) {
        break missingId;
      }

      id = 2131365743;
      PageLoadingStatusView viewInit = ViewBindings.findChildViewById(rootView, id);
      if (viewInit == null) {
        break missingId;
      }

      id = 2131365830;
      View viewShadowBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewShadowBottom == null) {
        break missingId;
      }

      id = 2131365851;
      View viewShadowTop = ViewBindings.findChildViewById(rootView, id);
      if (viewShadowTop == null) {
        break missingId;
      }

      id = 2131365869;
      TitleBarLayout xtitleBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (xtitleBarLayout == null) {
        break missingId;
      }

      // rootLayout is passed twice, as the root returned by getRoot and as the public rootLayout
      // field; reaching this line means all nineteen lookups found a view.
      return new PageEditBinding(rootLayout, contentLayout, rootLayout, editText, group,
          imageFilter, imageView, labelDone, listBackView, line2, nestedScrollView, textEmpty,
          textIntroduction, textLabel1, textLabel2, textLabel3, textLabel4, viewInit,
          viewShadowBottom, viewShadowTop, xtitleBarLayout);
    }
    // Reached through any break above; id still holds the value set just before the failed lookup,
    // so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
