/*
 * Binds the views of form_text after they are placed directly into a caller's parent rather than
 * under a root of their own: inflate adds the layout to the parent, and bind then searches that
 * parent for the four spaces, six texts and three dividers. The parent itself becomes the
 * binding's root, so getRoot returns the caller's container, not a view created by this layout.
 * Every lookup must succeed before the constructor runs, so a binding never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.galnoto.R;

public final class FormTextBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, or whatever view was passed to bind; it is typed View
   * because no particular layout class is required.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final NotFontScaleTextView text1;

  @NonNull
  public final View divider1;

  @NonNull
  public final NotFontScaleTextView text2;

  @NonNull
  public final View divider2;

  @NonNull
  public final NotFontScaleTextView text3;

  @NonNull
  public final NotFontScaleTextView text4;

  @NonNull
  public final NotFontScaleTextView text5;

  @NonNull
  public final NotFontScaleTextView text6;

  @NonNull
  public final View divider3;

  @NonNull
  public final Space space1;

  @NonNull
  public final Space space2;

  @NonNull
  public final Space space3;

  @NonNull
  public final Space space4;

  /**
   * bind passes its arguments by position, and the six NotFontScaleTextViews and four Spaces each
   * share a type, so a reordering here still compiles but wires the wrong views.
   */
  private FormTextBinding(@NonNull View rootView, @NonNull NotFontScaleTextView text1,
      @NonNull View divider1, @NonNull NotFontScaleTextView text2, @NonNull View divider2,
      @NonNull NotFontScaleTextView text3, @NonNull NotFontScaleTextView text4,
      @NonNull NotFontScaleTextView text5, @NonNull NotFontScaleTextView text6,
      @NonNull View divider3, @NonNull Space space1, @NonNull Space space2, @NonNull Space space3,
      @NonNull Space space4) {
    this.rootView = rootView;
    this.text1 = text1;
    this.divider1 = divider1;
    this.text2 = text2;
    this.divider2 = divider2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.divider3 = divider3;
    this.space1 = space1;
    this.space2 = space2;
    this.space3 = space3;
    this.space4 = space4;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate below attaches only when given a parent, and bind needs that parent
    // as its root; a null parent fails here with the message parent rather than later.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this inflate attaches the layout's views to parent and returns parent,
    // so the result is not kept and bind searches the parent directly.
    inflater.inflate(R.layout.form_text, parent);
    return bind(parent);
  }

  @NonNull
  public static FormTextBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The lookup order (spaces, then texts, then dividers) decides which id is named when
      // several are missing: if space2 and formText1 are both absent, the message names space2.
      Space space1 = ViewBindings.findChildViewById(rootView, R.id.space1);
      if (space1 == null) {
        id = R.id.space1;
        break missingId;
      }
      Space space2 = ViewBindings.findChildViewById(rootView, R.id.space2);
      if (space2 == null) {
        id = R.id.space2;
        break missingId;
      }
      Space space3 = ViewBindings.findChildViewById(rootView, R.id.space3);
      if (space3 == null) {
        id = R.id.space3;
        break missingId;
      }
      Space space4 = ViewBindings.findChildViewById(rootView, R.id.space4);
      if (space4 == null) {
        id = R.id.space4;
        break missingId;
      }
      NotFontScaleTextView text1 = ViewBindings.findChildViewById(rootView, R.id.formText1);
      if (text1 == null) {
        id = R.id.formText1;
        break missingId;
      }
      NotFontScaleTextView text2 = ViewBindings.findChildViewById(rootView, R.id.formText2);
      if (text2 == null) {
        id = R.id.formText2;
        break missingId;
      }
      NotFontScaleTextView text3 = ViewBindings.findChildViewById(rootView, R.id.formText3);
      if (text3 == null) {
        id = R.id.formText3;
        break missingId;
      }
      NotFontScaleTextView text4 = ViewBindings.findChildViewById(rootView, R.id.formText4);
      if (text4 == null) {
        id = R.id.formText4;
        break missingId;
      }
      NotFontScaleTextView text5 = ViewBindings.findChildViewById(rootView, R.id.formText5);
      if (text5 == null) {
        id = R.id.formText5;
        break missingId;
      }
      NotFontScaleTextView text6 = ViewBindings.findChildViewById(rootView, R.id.formText6);
      if (text6 == null) {
        id = R.id.formText6;
        break missingId;
      }
      View divider1 = ViewBindings.findChildViewById(rootView, R.id.formDivider1);
      if (divider1 == null) {
        id = R.id.formDivider1;
        break missingId;
      }
      View divider2 = ViewBindings.findChildViewById(rootView, R.id.formDivider2);
      if (divider2 == null) {
        id = R.id.formDivider2;
        break missingId;
      }
      View divider3 = ViewBindings.findChildViewById(rootView, R.id.formDivider3);
      if (divider3 == null) {
        id = R.id.formDivider3;
        break missingId;
      }

      return new FormTextBinding(rootView, text1, divider1, text2, divider2, text3, text4, text5,
          text6, divider3, space1, space2, space3, space4);
    }
    // getResourceName gives the full package:type/entry name of the id, which is appended to the
    // fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
