/*
 * Binds the multi_text layout to typed fields. inflate creates the view tree and passes its root
 * to bind, which finds eight required children by id in a fixed order and builds the binding
 * around the ConstraintLayout root. The first id that cannot be found stops the search and is
 * named in a NullPointerException, so every field of a constructed binding is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.galnoto.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MultiTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * textView1, textView4, textView5 and textView6 come from R.id.label1 through R.id.label4 in
   * that order; textView3 comes from R.id.textView12 and textView7 from R.id.textView.
   */
  @NonNull
  public final TextView textView1;

  /**
   * Bound to R.id.markView and cast to TextView, so in this layout that id has to name a TextView
   * or the cast throws.
   */
  @NonNull
  public final TextView textView2;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  private MultiTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView1,
      @NonNull TextView textView2, @NonNull ImageView imageView, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull TextView textView7) {
    this.rootView = rootView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.imageView = imageView;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.multi_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiTextBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id set to the view that was not found, and the code after the block turns
    // that id into the error message.
    missingId: {
      id = R.id.label1;
      TextView textView1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.markView;
      TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.label2;
      TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.label3;
      TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.label4;
      TextView textView6 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView7 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameters; most of them are TextViews, so
      // swapping two would still compile but bind the wrong views.
      return new MultiTextBinding((ConstraintLayout) rootView, textView1, textView2, imageView,
          textView3, textView4, textView5, textView6, textView7);
    }
    // getResourceName gives the id's full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
