/*
 * Holds typed references to the views of the discover_action_layout merge layout, so callers avoid
 * repeated ID lookups. inflate adds the layout's children straight into the given parent. It then
 * hands that parent to bind, which resolves seventeen child IDs in a fixed order and builds the
 * binding from them. Because the layout merges into its parent, the parent itself serves as the
 * root that getRoot returns. When a lookup finds nothing, bind throws a NullPointerException that
 * names the first absent ID.
 */
package com.zendator.galnoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for discover_action_layout.xml, a merge layout inflated into its parent, which becomes
 * the root. Written from the views that DiscoverActionLayout uses.
 */
public final class DiscoverActionLayoutBinding implements ViewBinding {
  /**
   * This is the view passed to bind; when it comes from inflate it is the parent that received the
   * inflated children, not a view the layout declares, so removing getRoot() from the hierarchy
   * takes the whole parent with it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView tvGroup;

  @NonNull
  public final TextView tvPelnoVel;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label4;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final TextView numberText;

  /**
   * groupBadge and the divider fields are typed as plain View, so the lookup accepts any view
   * class under those IDs, and callers reach subclass methods only by casting.
   */
  @NonNull
  public final View groupBadge;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider6;

  @NonNull
  public final View divider7;

  @NonNull
  public final View divider8;

  @NonNull
  public final View divider9;

  private DiscoverActionLayoutBinding(@NonNull View rootView, @NonNull TextView label3, @NonNull TextView tvGroup, @NonNull TextView tvPelnoVel, @NonNull TextView label2, @NonNull TextView label4, @NonNull ImageView icon1, @NonNull ImageView icon2, @NonNull TextView numberText, @NonNull View groupBadge, @NonNull View divider1, @NonNull View divider2, @NonNull View divider3, @NonNull View divider4, @NonNull View divider6, @NonNull View divider7, @NonNull View divider8, @NonNull View divider9) {
    this.rootView = rootView;
    this.label3 = label3;
    this.tvGroup = tvGroup;
    this.tvPelnoVel = tvPelnoVel;
    this.label2 = label2;
    this.label4 = label4;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.numberText = numberText;
    this.groupBadge = groupBadge;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider6 = divider6;
    this.divider7 = divider7;
    this.divider8 = divider8;
    this.divider9 = divider9;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent is required here, unlike in the other bindings, because LayoutInflater cannot
   * inflate a merge layout without a parent to attach its children to.
   */
  @NonNull
  public static DiscoverActionLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Since parent is non-null, this two-argument inflate attaches the children to parent right
    // away; the view it returns is parent itself, so the return value is not needed.
    inflater.inflate(R.layout.discover_action_layout, parent);
    // Binding parent means the lookups search all of parent's children, including any views it
    // held before this call, not only the ones just added.
    return bind(parent);
  }

  @NonNull
  public static DiscoverActionLayoutBinding bind(@NonNull View rootView) {
    // This is set before each lookup so that, after a break, it still holds the ID that failed,
    // which the message below reports.
    int id;
    // A labeled block: each failed lookup breaks out to the throw after it, while full success
    // returns from inside, so the code after the block runs only when a view is absent.
    missingId: {
      id = R.id.label3;
      // findChildViewById searches the views below rootView and returns null when none carries the
      // ID; it does not match rootView itself.
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.tv_group;
      TextView tvGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvGroup == null) {
        break missingId;
      }

      id = R.id.tv_pelno_vel;
      TextView tvPelnoVel = ViewBindings.findChildViewById(rootView, id);
      if (tvPelnoVel == null) {
        break missingId;
      }

      id = R.id.label2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.label4;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.icon1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.number_text;
      TextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.group_badge;
      View groupBadge = ViewBindings.findChildViewById(rootView, id);
      if (groupBadge == null) {
        break missingId;
      }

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

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.divider6;
      View divider6 = ViewBindings.findChildViewById(rootView, id);
      if (divider6 == null) {
        break missingId;
      }

      id = R.id.divider7;
      View divider7 = ViewBindings.findChildViewById(rootView, id);
      if (divider7 == null) {
        break missingId;
      }

      id = R.id.divider8;
      View divider8 = ViewBindings.findChildViewById(rootView, id);
      if (divider8 == null) {
        break missingId;
      }

      id = R.id.divider9;
      View divider9 = ViewBindings.findChildViewById(rootView, id);
      if (divider9 == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null; the arguments must stay in the
      // constructor's parameter order.
      return new DiscoverActionLayoutBinding(rootView, label3, tvGroup, tvPelnoVel, label2, label4, icon1, icon2, numberText, groupBadge, divider1, divider2, divider3, divider4, divider6, divider7, divider8, divider9);
    }
    // getResourceName turns the numeric ID into its full resource name, in the form
    // package:id/entry; for example, an absent label2 gives a name ending in id/label2.
    String missingId = rootView.getResources().getResourceName(id);
    // The lookups run in a fixed order, so when several views are absent the message names only
    // the first one checked, and fixing it may reveal the next.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
