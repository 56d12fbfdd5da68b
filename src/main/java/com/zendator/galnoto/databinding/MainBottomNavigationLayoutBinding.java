/*
 * Binds the views of the main_bottom_navigation_layout merge layout. A merge layout has no root of
 * its own: its children are inflated straight into a caller's ViewGroup, and that ViewGroup
 * becomes the binding's root. bind then looks up three dividers and six text views by id. It stops
 * with an exception naming the first id it cannot find.
 */
package com.zendator.galnoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for main_bottom_navigation_layout.xml (a merge layout), written from the views that
 * MainTabBottomNavigationLayout uses: the four tabs, their counts and their red dots.
 */
public final class MainBottomNavigationLayoutBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view bind was handed, rather than a view from
   * the layout itself. It is therefore typed as plain View and never cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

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

  private MainBottomNavigationLayoutBinding(@NonNull View rootView, @NonNull View divider1,
      @NonNull View divider2, @NonNull View divider3, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull TextView text3, @NonNull TextView text4,
      @NonNull TextView text5, @NonNull TextView text6) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only a parent-taking overload exists, because a merge layout cannot be inflated without a
   * parent to receive its children.
   */
  @NonNull
  public static MainBottomNavigationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate attaches the children to parent at once, as merge requires. Each
    // call adds another set of children to parent.
    inflater.inflate(R.layout.main_bottom_navigation_layout, parent);
    // Binding the parent works because the merged children now sit directly under it.
    return bind(parent);
  }

  @NonNull
  public static MainBottomNavigationLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the throw below reports the first view that was missing. If
    // divider1 and divider2 are found but divider3 is not, the message names divider3.
    int id;
    // A missing view breaks out of this block to the throw. A complete lookup returns from inside
    // the block.
    missingId: {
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
      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }
      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }
      id = R.id.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }
      id = R.id.text4;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }
      id = R.id.text5;
      TextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }
      id = R.id.text6;
      TextView text6 = ViewBindings.findChildViewById(rootView, id);
      if (text6 == null) {
        break missingId;
      }
      // rootView is stored as the View it was given, so any container type is accepted.
      return new MainBottomNavigationLayoutBinding(rootView, divider1, divider2, divider3, text1,
          text2, text3, text4, text5, text6);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
