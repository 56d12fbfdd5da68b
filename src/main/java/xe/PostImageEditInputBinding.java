/*
 * Binds twenty children of an inflated post_image_edit_input tree to final fields: a title and
 * subtitle, a toggle image, seven layouts, a content view, an EditText with its container, and
 * seven style views. inflate always routes through bind, and bind can also be called on an
 * existing tree. Lookups run in constructor order and stop at the first id that is absent, which
 * is then named in a NullPointerException. Only toggleImage and inputEdit carry a narrower type
 * than View.
 */
package xe;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for post_image_edit_input.xml, written from the views that its callers use.
 */
public final class PostImageEditInputBinding implements ViewBinding {
  /**
   * Returned by getRoot as a FrameLayout; the cast in bind fixes that type for every instance.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View titleView;

  @NonNull
  public final View subtitleView;

  /**
   * One of only two typed fields; its lookup result is cast to ImageView on assignment in bind.
   */
  @NonNull
  public final ImageView toggleImage;

  @NonNull
  public final View firstLayout;

  @NonNull
  public final View secondLayout;

  @NonNull
  public final View thirdLayout;

  @NonNull
  public final View fourthLayout;

  @NonNull
  public final View fifthLayout;

  @NonNull
  public final View sixthLayout;

  @NonNull
  public final View seventhLayout;

  @NonNull
  public final View content;

  /**
   * Typed EditText, so bind throws ClassCastException if input_edit names a view that is not an
   * EditText or subclass.
   */
  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final View inputContainer;

  /**
   * Seven style views, style_view0 through style_view6, all kept as plain View; bind looks them up
   * last, in index order.
   */
  @NonNull
  public final View styleView0;

  @NonNull
  public final View styleView1;

  @NonNull
  public final View styleView2;

  @NonNull
  public final View styleView3;

  @NonNull
  public final View styleView4;

  @NonNull
  public final View styleView5;

  @NonNull
  public final View styleView6;

  /**
   * Private constructor: bind is the single caller, and it passes each argument only after a
   * non-null lookup.
   */
  private PostImageEditInputBinding(@NonNull FrameLayout rootView, @NonNull View titleView, @NonNull View subtitleView, @NonNull ImageView toggleImage, @NonNull View firstLayout, @NonNull View secondLayout, @NonNull View thirdLayout, @NonNull View fourthLayout, @NonNull View fifthLayout, @NonNull View sixthLayout, @NonNull View seventhLayout, @NonNull View content, @NonNull EditText inputEdit, @NonNull View inputContainer, @NonNull View styleView0, @NonNull View styleView1, @NonNull View styleView2, @NonNull View styleView3, @NonNull View styleView4, @NonNull View styleView5, @NonNull View styleView6) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.toggleImage = toggleImage;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.fourthLayout = fourthLayout;
    this.fifthLayout = fifthLayout;
    this.sixthLayout = sixthLayout;
    this.seventhLayout = seventhLayout;
    this.content = content;
    this.inputEdit = inputEdit;
    this.inputContainer = inputContainer;
    this.styleView0 = styleView0;
    this.styleView1 = styleView1;
    this.styleView2 = styleView2;
    this.styleView3 = styleView3;
    this.styleView4 = styleView4;
    this.styleView5 = styleView5;
    this.styleView6 = styleView6;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostImageEditInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root has no LayoutParams until
    // the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostImageEditInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, shapes the root's LayoutParams only; attaching is left to the
    // explicit addView below.
    View root = inflater.inflate(R.layout.post_image_edit_input, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, because addView is called on it
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostImageEditInputBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; when the block is left by break, it is the id that
    // could not be found.
    int id;
    // Every break jumps past the return at the end of the block to the exception, so no partly
    // filled binding is ever built.
    missingId: {
      id = R.id.titleView;
      View titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      View subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.toggleImage;
      ImageView toggleImage = ViewBindings.findChildViewById(rootView, id);
      if (toggleImage == null) {
        break missingId;
      }

      id = R.id.firstLayout;
      View firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.secondLayout;
      View secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.thirdLayout;
      View thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = R.id.fourthLayout;
      View fourthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthLayout == null) {
        break missingId;
      }

      id = R.id.fifthLayout;
      View fifthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fifthLayout == null) {
        break missingId;
      }

      id = R.id.sixthLayout;
      View sixthLayout = ViewBindings.findChildViewById(rootView, id);
      if (sixthLayout == null) {
        break missingId;
      }

      id = R.id.seventhLayout;
      View seventhLayout = ViewBindings.findChildViewById(rootView, id);
      if (seventhLayout == null) {
        break missingId;
      }

      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.input_edit;
      // findChildViewById searches below the root, not the root itself; its generic result becomes
      // an EditText through a cast checked at this assignment.
      EditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.input_container;
      View inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.style_view0;
      View styleView0 = ViewBindings.findChildViewById(rootView, id);
      if (styleView0 == null) {
        break missingId;
      }

      id = R.id.style_view1;
      View styleView1 = ViewBindings.findChildViewById(rootView, id);
      if (styleView1 == null) {
        break missingId;
      }

      id = R.id.style_view2;
      View styleView2 = ViewBindings.findChildViewById(rootView, id);
      if (styleView2 == null) {
        break missingId;
      }

      id = R.id.style_view3;
      View styleView3 = ViewBindings.findChildViewById(rootView, id);
      if (styleView3 == null) {
        break missingId;
      }

      id = R.id.style_view4;
      View styleView4 = ViewBindings.findChildViewById(rootView, id);
      if (styleView4 == null) {
        break missingId;
      }

      id = R.id.style_view5;
      View styleView5 = ViewBindings.findChildViewById(rootView, id);
      if (styleView5 == null) {
        break missingId;
      }

      id = R.id.style_view6;
      View styleView6 = ViewBindings.findChildViewById(rootView, id);
      if (styleView6 == null) {
        break missingId;
      }

      // Built only after all twenty lookups succeed; a root that is not a FrameLayout fails at
      // this cast.
      return new PostImageEditInputBinding((FrameLayout) rootView, titleView, subtitleView, toggleImage, firstLayout, secondLayout, thirdLayout, fourthLayout, fifthLayout, sixthLayout, seventhLayout, content, inputEdit, inputContainer, styleView0, styleView1, styleView2, styleView3, styleView4, styleView5, styleView6);
    }
    // Example: if style_view3 is absent, id still equals R.id.style_view3, style_view4 to
    // style_view6 are never searched, and the message ends with id/style_view3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
