/*
 * Wraps the views of the card_layout resource in one object, so callers reach each child through a
 * typed field instead of repeated lookups. inflate builds the view tree and hands its root to
 * bind, which finds each required child by id in a fixed order and builds the binding only when
 * every one is present. bind can also be called directly on a tree inflated elsewhere. Three
 * children are included sub-layouts, which bind wraps in their own binding classes. Fields are
 * final and set once, so a binding reflects the tree it was bound to and must be rebuilt if that
 * tree is replaced.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for card_layout.xml, written from the views that its callers use.
 */
public final class CardLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot as a FrameLayout; bind obtains it by casting the view
   * it is given.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View topLayout;

  @NonNull
  public final View bottomLayout;

  @NonNull
  public final TextView text1;

  @NonNull
  public final ImageView image2;

  /**
   * Holds a binding rather than a view: IconLabelBinding.bind builds it from the view with the
   * included_info id, and the children inside that include are reached through it.
   */
  @NonNull
  public final IconLabelBinding includedInfo;

  @NonNull
  public final TextView text4;

  @NonNull
  public final ImageView image3;

  /**
   * Built the same way as includedInfo but from the included_meta view, so the two are separate
   * instances of one binding type.
   */
  @NonNull
  public final IconLabelBinding includedMeta;

  @NonNull
  public final ImageView fixImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final View firstCard;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final View divider1;

  @NonNull
  public final View secondCard;

  @NonNull
  public final TextView text5;

  @NonNull
  public final TextView text6;

  @NonNull
  public final View divider2;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView roundAvatar;

  @NonNull
  public final TextView text7;

  @NonNull
  public final StatsTextBinding includedRow;

  /**
   * Private so that instances come only from bind, after each argument has passed its null check;
   * it stores the references without further checks.
   */
  private CardLayoutBinding(@NonNull FrameLayout rootView, @NonNull View topLayout, @NonNull View bottomLayout, @NonNull TextView text1, @NonNull ImageView image2, @NonNull IconLabelBinding includedInfo, @NonNull TextView text4, @NonNull ImageView image3, @NonNull IconLabelBinding includedMeta, @NonNull ImageView fixImage, @NonNull ProgressBar progressBar, @NonNull ImageView image4, @NonNull View firstCard, @NonNull TextView text2, @NonNull TextView text3, @NonNull View divider1, @NonNull View secondCard, @NonNull TextView text5, @NonNull TextView text6, @NonNull View divider2, @NonNull ImageView image1, @NonNull ImageView roundAvatar, @NonNull TextView text7, @NonNull StatsTextBinding includedRow) {
    this.rootView = rootView;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.text1 = text1;
    this.image2 = image2;
    this.includedInfo = includedInfo;
    this.text4 = text4;
    this.image3 = image3;
    this.includedMeta = includedMeta;
    this.fixImage = fixImage;
    this.progressBar = progressBar;
    this.image4 = image4;
    this.firstCard = firstCard;
    this.text2 = text2;
    this.text3 = text3;
    this.divider1 = divider1;
    this.secondCard = secondCard;
    this.text5 = text5;
    this.text6 = text6;
    this.divider2 = divider2;
    this.image1 = image1;
    this.roundAvatar = roundAvatar;
    this.text7 = text7;
    this.includedRow = includedRow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // unattached until someone adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. Passing parent with false lets parent
    // produce layout params while the call still returns this layout's own root, which bind needs.
    // Attaching is done separately below.
    View root = inflater.inflate(R.layout.card_layout, parent, false);
    // A true attachToParent relies on parent being non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed, for the error message.
    int id;
    // Each lookup sets id first, then breaks out on a null result, so the return is reached only
    // if all 23 lookups succeed. Example: if text1 is absent, the first two lookups pass, id is
    // R.id.text1 at the break, and no later lookup runs.
    missingId: {
      id = R.id.topLayout;
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      View bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.included_info;
      View includedInfoView = ViewBindings.findChildViewById(rootView, id);
      if (includedInfoView == null) {
        break missingId;
      }
      // The include is checked for presence first, then handed to IconLabelBinding.bind, which
      // treats the included view as its own root.
      IconLabelBinding includedInfo = IconLabelBinding.bind(includedInfoView);

      id = R.id.text4;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.image3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.included_meta;
      View includedMetaView = ViewBindings.findChildViewById(rootView, id);
      if (includedMetaView == null) {
        break missingId;
      }
      IconLabelBinding includedMeta = IconLabelBinding.bind(includedMetaView);

      id = R.id.fix_image;
      ImageView fixImage = ViewBindings.findChildViewById(rootView, id);
      if (fixImage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.image4;
      ImageView image4 = ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.first_card;
      View firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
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

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.second_card;
      View secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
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

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.roundAvatar;
      ImageView roundAvatar = ViewBindings.findChildViewById(rootView, id);
      if (roundAvatar == null) {
        break missingId;
      }

      id = R.id.text7;
      TextView text7 = ViewBindings.findChildViewById(rootView, id);
      if (text7 == null) {
        break missingId;
      }

      id = R.id.includedRow;
      View includedRowView = ViewBindings.findChildViewById(rootView, id);
      if (includedRowView == null) {
        break missingId;
      }
      StatsTextBinding includedRow = StatsTextBinding.bind(includedRowView);

      // The FrameLayout cast happens last, so a root of another type throws ClassCastException
      // only after all children were found.
      return new CardLayoutBinding((FrameLayout) rootView, topLayout, bottomLayout, text1, image2, includedInfo, text4, image3, includedMeta, fixImage, progressBar, image4, firstCard, text2, text3, divider1, secondCard, text5, text6, divider2, image1, roundAvatar, text7, includedRow);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so in the
    // text1 example the message ends in id/text1.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying that name, so a layout that
    // drops or renames one of these ids fails at bind time rather than later, when a field is
    // used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
