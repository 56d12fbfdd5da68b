/*
 * Binds a layout built around a ConstraintLayout root that is also exposed as contentLayout. bind
 * casts the root first and then looks up fourteen children by id in a fixed order: a guideline, a
 * spacer, four images, a list, four texts, two dividers and the pager. The first absent id stops
 * the lookups and is named in a NullPointerException. bind is the only way to get an instance.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zendator.galnoto.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView. It comes from casting the root, since findChildViewById
   * searches only below it.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Space spacer;

  /**
   * imageView1 to imageView4 pair with ids image_view1 to image_view4, and textView1 to textView4
   * with text_view1 to text_view4, in the same order; bind assigns them by id, not by position in
   * the layout.
   */
  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  /**
   * Looked up under pager_recycler_view; this list is a separate view from pager and not the
   * RecyclerView used inside the ViewPager2.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Called only from bind once all fourteen lookups have returned non-null views.
   */
  private ViewPagerBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ConstraintLayout contentLayout, @NonNull final Guideline guideline,
      @NonNull final Space spacer, @NonNull final ImageView imageView1,
      @NonNull final ImageView imageView2, @NonNull final ImageView imageView3,
      @NonNull final ImageView imageView4, @NonNull final RecyclerView recyclerView,
      @NonNull final TextView textView1, @NonNull final TextView textView2,
      @NonNull final TextView textView3, @NonNull final TextView textView4,
      @NonNull final View divider1, @NonNull final View divider2, @NonNull final ViewPager2 pager) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.guideline = guideline;
    this.spacer = spacer;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.recyclerView = recyclerView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPagerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // This cast runs before any id lookup, so a root of the wrong class throws
      // ClassCastException immediately rather than a missing-id error.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // A Guideline is still a child view, so it is found like the others and a layout without it
      // cannot be bound.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.image_view1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.image_view2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.image_view3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.image_view4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      // The id differs from the field name; a layout that names this list recycler_view would
      // break here with pager_recycler_view in the message.
      id = R.id.pager_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_view1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.text_view2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.text_view3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.text_view4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // The two dividers are separate lookups, so a layout with only one of them fails at
      // divider2.
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      // This is the last lookup, so a missing pager is reported only when all thirteen earlier ids
      // were found.
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // rootView is cast a second time here and is the same object as contentLayout.
      return new ViewPagerBinding((ConstraintLayout) rootView, contentLayout, guideline, spacer, imageView1, imageView2, imageView3, imageView4, recyclerView, textView1, textView2, textView3, textView4, divider1, divider2, pager);
    }
    // id holds the failed lookup, e.g. R.id.text_view3 if the first two texts were found and the
    // third was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
