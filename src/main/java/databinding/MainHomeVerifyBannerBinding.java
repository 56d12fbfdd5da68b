/*
 * Holds typed references to the views of the main_home_verify_banner layout so callers can reach
 * them without repeated lookups. Either inflate overload creates the layout and passes its root to
 * bind. bind looks up fourteen child views by ID in a fixed order and builds the instance only if
 * every one is found. The first ID not found ends the search and is reported by name in a
 * NullPointerException. All references are final, so a binding stays tied to the one view tree it
 * was built from.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for main_home_verify_banner.xml, written from the views that its callers use.
 */
public final class MainHomeVerifyBannerBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; its ConstraintLayout type comes from the cast in bind,
   * so a layout whose root is another class fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so any view class under this ID is accepted; the typed fields below
   * instead make bind throw ClassCastException when the layout gives them a different class.
   */
  @NonNull
  public final View verifyBackground;

  @NonNull
  public final TextView tvVerifyState;

  @NonNull
  public final TextView tvVerifyHelp;

  @NonNull
  public final ImageView ivVerifyClose;

  @NonNull
  public final View verifyFailBackground;

  @NonNull
  public final ImageView ivVerifyFail;

  @NonNull
  public final TextView tvVerifyFailTitle;

  @NonNull
  public final TextView tvVerifyFailDesc;

  @NonNull
  public final TextView tvVerifyFailAction;

  @NonNull
  public final View praiseBackground;

  @NonNull
  public final ImageView ivPraiseIcon;

  @NonNull
  public final TextView tvPraiseTitle;

  @NonNull
  public final TextView tvPraiseContent;

  @NonNull
  public final TextView tvPraiseAction;

  /**
   * Private so that an instance can only come from bind, which has already checked that every
   * argument is non-null.
   */
  private MainHomeVerifyBannerBinding(@NonNull ConstraintLayout rootView, @NonNull View verifyBackground, @NonNull TextView tvVerifyState, @NonNull TextView tvVerifyHelp, @NonNull ImageView ivVerifyClose, @NonNull View verifyFailBackground, @NonNull ImageView ivVerifyFail, @NonNull TextView tvVerifyFailTitle, @NonNull TextView tvVerifyFailDesc, @NonNull TextView tvVerifyFailAction, @NonNull View praiseBackground, @NonNull ImageView ivPraiseIcon, @NonNull TextView tvPraiseTitle, @NonNull TextView tvPraiseContent, @NonNull TextView tvPraiseAction) {
    this.rootView = rootView;
    this.verifyBackground = verifyBackground;
    this.tvVerifyState = tvVerifyState;
    this.tvVerifyHelp = tvVerifyHelp;
    this.ivVerifyClose = ivVerifyClose;
    this.verifyFailBackground = verifyFailBackground;
    this.ivVerifyFail = ivVerifyFail;
    this.tvVerifyFailTitle = tvVerifyFailTitle;
    this.tvVerifyFailDesc = tvVerifyFailDesc;
    this.tvVerifyFailAction = tvVerifyFailAction;
    this.praiseBackground = praiseBackground;
    this.ivPraiseIcon = ivPraiseIcon;
    this.tvPraiseTitle = tvPraiseTitle;
    this.tvPraiseContent = tvPraiseContent;
    this.tvPraiseAction = tvPraiseAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and the caller
   * must add it to a hierarchy itself.
   */
  @NonNull
  public static MainHomeVerifyBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false lets the inflater build layout params for the root from
   * parent while still returning the root rather than the parent; the root is then added by hand.
   * A true attachToParent needs a non-null parent, since addView is called on it.
   */
  @NonNull
  public static MainHomeVerifyBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_home_verify_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup stores its ID in id before searching, so when a break leaves the labeled block id
   * still names the view that was not found. For example, if verify_background and tv_verify_state
   * are present but tv_verify_help is absent, the third check breaks out, the exception names
   * tv_verify_help, and the later views are never searched.
   */
  @NonNull
  public static MainHomeVerifyBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.verify_background;
      View verifyBackground = ViewBindings.findChildViewById(rootView, id);
      if (verifyBackground == null) {
        break missingId;
      }

      id = R.id.tv_verify_state;
      TextView tvVerifyState = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyState == null) {
        break missingId;
      }

      id = R.id.tv_verify_help;
      TextView tvVerifyHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyHelp == null) {
        break missingId;
      }

      id = R.id.iv_verify_close;
      ImageView ivVerifyClose = ViewBindings.findChildViewById(rootView, id);
      if (ivVerifyClose == null) {
        break missingId;
      }

      id = R.id.verify_fail_background;
      View verifyFailBackground = ViewBindings.findChildViewById(rootView, id);
      if (verifyFailBackground == null) {
        break missingId;
      }

      id = R.id.iv_verify_fail;
      ImageView ivVerifyFail = ViewBindings.findChildViewById(rootView, id);
      if (ivVerifyFail == null) {
        break missingId;
      }

      id = R.id.tv_verify_fail_title;
      TextView tvVerifyFailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyFailTitle == null) {
        break missingId;
      }

      id = R.id.tv_verify_fail_desc;
      TextView tvVerifyFailDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyFailDesc == null) {
        break missingId;
      }

      id = R.id.tv_verify_fail_action;
      TextView tvVerifyFailAction = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyFailAction == null) {
        break missingId;
      }

      id = R.id.praise_background;
      View praiseBackground = ViewBindings.findChildViewById(rootView, id);
      if (praiseBackground == null) {
        break missingId;
      }

      id = R.id.iv_praise_icon;
      ImageView ivPraiseIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPraiseIcon == null) {
        break missingId;
      }

      id = R.id.tv_praise_title;
      TextView tvPraiseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPraiseTitle == null) {
        break missingId;
      }

      id = R.id.tv_praise_content;
      TextView tvPraiseContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPraiseContent == null) {
        break missingId;
      }

      id = R.id.tv_praise_action;
      TextView tvPraiseAction = ViewBindings.findChildViewById(rootView, id);
      if (tvPraiseAction == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the passed root is not a ConstraintLayout, even when
      // every child view was found.
      return new MainHomeVerifyBannerBinding((ConstraintLayout) rootView, verifyBackground, tvVerifyState, tvVerifyHelp, ivVerifyClose, verifyFailBackground, ivVerifyFail, tvVerifyFailTitle, tvVerifyFailDesc, tvVerifyFailAction, praiseBackground, ivPraiseIcon, tvPraiseTitle, tvPraiseContent, tvPraiseAction);
    }
    // Reached only through a break; getResourceName turns the integer ID into its package, type
    // and entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
