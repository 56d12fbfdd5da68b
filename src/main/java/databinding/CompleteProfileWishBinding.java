/*
 * Collects fourteen views from a FrameLayout-rooted wish layout: two help texts, two sets of three
 * wish texts numbered 1 to 3, three clear views and three delete images. inflate produces the view
 * tree and delegates to bind. bind looks up every id in turn and builds the binding only if all
 * are present; the first absent view stops the remaining lookups and is reported by name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for complete_profile_wish.xml, written from the views that its callers use.
 */
public final class CompleteProfileWishBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final TextView wishText1;

  @NonNull
  public final TextView wishText2;

  @NonNull
  public final TextView wishText3;

  /**
   * The clearWish fields are typed only as View, so callers get no widget-specific methods on
   * them, while the matching ivDeleteWish fields are ImageView.
   */
  @NonNull
  public final View clearWish1;

  @NonNull
  public final View clearWish2;

  @NonNull
  public final View clearWish3;

  @NonNull
  public final TextView tvWish1;

  @NonNull
  public final TextView tvWish2;

  @NonNull
  public final TextView tvWish3;

  /**
   * tvHelp and helpText are separate views with their own ids, and both must exist in the layout
   * for bind to succeed.
   */
  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final ImageView ivDeleteWish1;

  @NonNull
  public final ImageView ivDeleteWish2;

  @NonNull
  public final ImageView ivDeleteWish3;

  private CompleteProfileWishBinding(@NonNull FrameLayout rootView, @NonNull TextView helpText, @NonNull TextView wishText1, @NonNull TextView wishText2, @NonNull TextView wishText3, @NonNull View clearWish1, @NonNull View clearWish2, @NonNull View clearWish3, @NonNull TextView tvWish1, @NonNull TextView tvWish2, @NonNull TextView tvWish3, @NonNull TextView tvHelp, @NonNull ImageView ivDeleteWish1, @NonNull ImageView ivDeleteWish2, @NonNull ImageView ivDeleteWish3) {
    this.rootView = rootView;
    this.helpText = helpText;
    this.wishText1 = wishText1;
    this.wishText2 = wishText2;
    this.wishText3 = wishText3;
    this.clearWish1 = clearWish1;
    this.clearWish2 = clearWish2;
    this.clearWish3 = clearWish3;
    this.tvWish1 = tvWish1;
    this.tvWish2 = tvWish2;
    this.tvWish3 = tvWish3;
    this.tvHelp = tvHelp;
    this.ivDeleteWish1 = ivDeleteWish1;
    this.ivDeleteWish2 = ivDeleteWish2;
    this.ivDeleteWish3 = ivDeleteWish3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompleteProfileWishBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the returned root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompleteProfileWishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value the layout root, because passing
    // true would return the parent instead. The explicit addView below then attaches it, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.complete_profile_wish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompleteProfileWishBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup failure breaks out of this labelled block, leaving id set to the view that was
    // not found. Nothing after the failing lookup runs, so at most one missing view is ever
    // reported.
    missingId: {
      id = R.id.help_text;
      TextView helpText = ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        break missingId;
      }

      id = R.id.wish_text1;
      TextView wishText1 = ViewBindings.findChildViewById(rootView, id);
      if (wishText1 == null) {
        break missingId;
      }

      id = R.id.wish_text2;
      TextView wishText2 = ViewBindings.findChildViewById(rootView, id);
      if (wishText2 == null) {
        break missingId;
      }

      id = R.id.wish_text3;
      TextView wishText3 = ViewBindings.findChildViewById(rootView, id);
      if (wishText3 == null) {
        break missingId;
      }

      id = R.id.clear_wish1;
      View clearWish1 = ViewBindings.findChildViewById(rootView, id);
      if (clearWish1 == null) {
        break missingId;
      }

      id = R.id.clear_wish2;
      View clearWish2 = ViewBindings.findChildViewById(rootView, id);
      if (clearWish2 == null) {
        break missingId;
      }

      id = R.id.clear_wish3;
      View clearWish3 = ViewBindings.findChildViewById(rootView, id);
      if (clearWish3 == null) {
        break missingId;
      }

      // The tv_wish ids are checked after the three clear views, so a layout lacking both
      // clear_wish2 and tv_wish1 reports clear_wish2.
      id = R.id.tv_wish1;
      TextView tvWish1 = ViewBindings.findChildViewById(rootView, id);
      if (tvWish1 == null) {
        break missingId;
      }

      id = R.id.tv_wish2;
      TextView tvWish2 = ViewBindings.findChildViewById(rootView, id);
      if (tvWish2 == null) {
        break missingId;
      }

      id = R.id.tv_wish3;
      TextView tvWish3 = ViewBindings.findChildViewById(rootView, id);
      if (tvWish3 == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.iv_delete_wish1;
      ImageView ivDeleteWish1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteWish1 == null) {
        break missingId;
      }

      id = R.id.iv_delete_wish2;
      ImageView ivDeleteWish2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteWish2 == null) {
        break missingId;
      }

      id = R.id.iv_delete_wish3;
      ImageView ivDeleteWish3 = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteWish3 == null) {
        break missingId;
      }

      return new CompleteProfileWishBinding((FrameLayout) rootView, helpText, wishText1, wishText2, wishText3, clearWish1, clearWish2, clearWish3, tvWish1, tvWish2, tvWish3, tvHelp, ivDeleteWish1, ivDeleteWish2, ivDeleteWish3);
    }
    // Reached only by a break. getResourceName expands the int id into a readable package:id/name
    // string, and it throws Resources.NotFoundException itself if the id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
