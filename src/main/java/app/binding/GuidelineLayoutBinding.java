/*
 * Wraps one inflated guideline_layout view tree and exposes thirteen of its child views as final
 * fields, so callers avoid repeated findViewById calls. Both inflate overloads end in bind. bind
 * looks up every required id in a fixed order and either builds the binding through the private
 * constructor or throws, naming the first id it could not find. The root is never cast, so a root
 * of any View subclass can be bound.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for guideline_layout.xml, written from the views that its callers use. The post rows
 * include the layout and bind their own root, so the root is any view.
 */
public final class GuidelineLayoutBinding implements ViewBinding {
  /**
   * getRoot returns this unchanged. It is typed as View, so bind needs no cast before storing it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView text1;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image5;

  @NonNull
  public final TextView tvWords;

  @NonNull
  public final TextView text2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider1;

  /**
   * image4 and text3 are held as plain View despite their names, so code that needs ImageView or
   * TextView methods on them must cast.
   */
  @NonNull
  public final View image4;

  @NonNull
  public final View text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final View frame;

  /**
   * Private, so a binding can only come from bind, after every field has been checked non-null.
   */
  private GuidelineLayoutBinding(@NonNull View rootView, @NonNull TextView text1, @NonNull ImageView image1, @NonNull ImageView image5, @NonNull TextView tvWords, @NonNull TextView text2, @NonNull ImageView image3, @NonNull ImageView image2, @NonNull View divider2, @NonNull View divider1, @NonNull View image4, @NonNull View text3, @NonNull TextView text4, @NonNull View frame) {
    this.rootView = rootView;
    this.text1 = text1;
    this.image1 = image1;
    this.image5 = image5;
    this.tvWords = tvWords;
    this.text2 = text2;
    this.image3 = image3;
    this.image2 = image2;
    this.divider2 = divider2;
    this.divider1 = divider1;
    this.image4 = image4;
    this.text3 = text3;
    this.text4 = text4;
    this.frame = frame;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidelineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the new root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuidelineLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the new root rather than the
    // parent. parent must be non-null whenever attachToParent is true, since addView is called on
    // it.
    View root = inflater.inflate(R.layout.guideline_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidelineLayoutBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id that failed.
    int id;
    // Each null lookup breaks out of this labeled block to the throw below. Reaching the return
    // means all thirteen views were found. Example: if text1 and image1 are found but image5 is
    // not, id stays R.id.image5 and the ids after it are never looked up.
    missingId: {
      id = R.id.text1;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image5;
      ImageView image5 = ViewBindings.findChildViewById(rootView, id);
      if (image5 == null) {
        break missingId;
      }

      id = R.id.tv_words;
      TextView tvWords = ViewBindings.findChildViewById(rootView, id);
      if (tvWords == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.image3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.image4;
      View image4 = ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.text3;
      View text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text4;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.frame;
      View frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      return new GuidelineLayoutBinding(rootView, text1, image1, image5, tvWords, text2, image3, image2, divider2, divider1, image4, text3, text4, frame);
    }
    // Converts the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
