/*
 * Binds an already-inflated list screen: there is no inflate method, so callers create the view
 * tree themselves and pass its root to bind. bind finds three icons, the RecyclerView, a title,
 * six text views and four dividers under that root, stopping at the first missing one, and the
 * root itself must be a ConstraintLayout. The binding only holds references and adds no behaviour
 * to the views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

public final class ListScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView text5;

  @NonNull
  public final TextView text6;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Parameters run icon1 to icon3, list, title, text1 to text6, then divider1 to divider4,
   * matching the positional call in bind; the texts and the dividers share types, so a swap among
   * them compiles without error.
   */
  private ListScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon1,
      @NonNull ImageView icon2, @NonNull ImageView icon3, @NonNull RecyclerView list,
      @NonNull AppCompatTextView title, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull TextView text3, @NonNull TextView text4, @NonNull TextView text5,
      @NonNull TextView text6, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull View divider4) {
    this.rootView = rootView;
    this.list = list;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.title = title;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Icons are checked first, so with both icon2 and listTitle missing, the exception names
      // icon2.
      ImageView icon1 = ViewBindings.findChildViewById(rootView, R.id.icon1);
      if (icon1 == null) {
        id = R.id.icon1;
        break missingId;
      }
      ImageView icon2 = ViewBindings.findChildViewById(rootView, R.id.icon2);
      if (icon2 == null) {
        id = R.id.icon2;
        break missingId;
      }
      ImageView icon3 = ViewBindings.findChildViewById(rootView, R.id.icon3);
      if (icon3 == null) {
        id = R.id.icon3;
        break missingId;
      }
      RecyclerView list = ViewBindings.findChildViewById(rootView, R.id.list);
      if (list == null) {
        id = R.id.list;
        break missingId;
      }
      // findChildViewById is generic, so the cast to AppCompatTextView happens at this assignment;
      // a view with this id but of another class raises ClassCastException instead of the
      // missing-view error.
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, R.id.listTitle);
      if (title == null) {
        id = R.id.listTitle;
        break missingId;
      }
      TextView text1 = ViewBindings.findChildViewById(rootView, R.id.listText1);
      if (text1 == null) {
        id = R.id.listText1;
        break missingId;
      }
      TextView text2 = ViewBindings.findChildViewById(rootView, R.id.listText2);
      if (text2 == null) {
        id = R.id.listText2;
        break missingId;
      }
      TextView text3 = ViewBindings.findChildViewById(rootView, R.id.listText3);
      if (text3 == null) {
        id = R.id.listText3;
        break missingId;
      }
      TextView text4 = ViewBindings.findChildViewById(rootView, R.id.listText4);
      if (text4 == null) {
        id = R.id.listText4;
        break missingId;
      }
      // text5 is looked up by R.id.clickText rather than a listText id, so when it is missing the
      // message names clickText.
      TextView text5 = ViewBindings.findChildViewById(rootView, R.id.clickText);
      if (text5 == null) {
        id = R.id.clickText;
        break missingId;
      }
      TextView text6 = ViewBindings.findChildViewById(rootView, R.id.listText6);
      if (text6 == null) {
        id = R.id.listText6;
        break missingId;
      }
      // The four dividers are only checked for presence and kept as plain View, so any view class
      // is accepted for these ids.
      View divider1 = ViewBindings.findChildViewById(rootView, R.id.listDivider1);
      if (divider1 == null) {
        id = R.id.listDivider1;
        break missingId;
      }
      View divider2 = ViewBindings.findChildViewById(rootView, R.id.listDivider2);
      if (divider2 == null) {
        id = R.id.listDivider2;
        break missingId;
      }
      View divider3 = ViewBindings.findChildViewById(rootView, R.id.listDivider3);
      if (divider3 == null) {
        id = R.id.listDivider3;
        break missingId;
      }
      View divider4 = ViewBindings.findChildViewById(rootView, R.id.listDivider4);
      if (divider4 == null) {
        id = R.id.listDivider4;
        break missingId;
      }

      // rootView is cast only after every lookup succeeds, so a missing child is reported even
      // when the root is of the wrong type.
      return new ListScreenBinding((ConstraintLayout) rootView, icon1, icon2, icon3, list, title,
          text1, text2, text3, text4, text5, text6, divider1, divider2, divider3, divider4);
    }
    // Reached only through a break, with id set to the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
