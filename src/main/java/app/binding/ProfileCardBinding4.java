/*
 * Binds a profile card layout rooted at a ConstraintLayout: two Groups, avatar images and rounded
 * photo images, an address icon and address row, name, nickname and signature texts, a tag, and
 * several views named as lines. There is no inflate method, so callers inflate the layout
 * themselves and pass its root to bind, which looks up twenty-one children by ID in a fixed order.
 * If every lookup finds a view, bind returns the holder. Otherwise it throws at the first missing
 * view, and the remaining views are not searched.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.library.views.roundimage.RoundedImageView;

public final class ProfileCardBinding4 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group groupGoneDownLoadin;

  @NonNull
  public final Group groupGoneOne;

  @NonNull
  public final LinearLayout infoView;

  @NonNull
  public final ImageView itemAvatar;

  @NonNull
  public final ImageView itemAvatar1;

  @NonNull
  public final RoundedImageView photoImage;

  @NonNull
  public final RoundedImageView photoImage1;

  @NonNull
  public final ImageView userAddressIcon;

  @NonNull
  public final LinearLayout userAddressView;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userName1;

  @NonNull
  public final TextView userName2;

  @NonNull
  public final EmojiAppCompatTextView userNickname;

  @NonNull
  public final EmojiAppCompatTextView userSign;

  @NonNull
  public final TextView userSignContent;

  /**
   * Typed as TextView, so bind requires a TextView or subclass under this ID; a plain View there
   * fails with ClassCastException during the lookup.
   */
  @NonNull
  public final TextView viewBottomLine;

  @NonNull
  public final TextView viewBottomLine1;

  @NonNull
  public final TextView viewBottomLine2;

  @NonNull
  public final EmojiAppCompatTextView viewTag;

  @NonNull
  public final View viewTopLine;

  @NonNull
  public final View viewTopLine1;

  /**
   * Private and called only from bind once every lookup has succeeded, so no field is ever null.
   * Many parameters share a type, so their order must match the call in bind exactly; a swapped
   * pair of TextViews would compile and bind the wrong views.
   */
  private ProfileCardBinding4(@NonNull ConstraintLayout rootView,
      @NonNull Group groupGoneDownLoadin, @NonNull Group groupGoneOne,
      @NonNull LinearLayout infoView, @NonNull ImageView itemAvatar, @NonNull ImageView itemAvatar1,
      @NonNull RoundedImageView photoImage, @NonNull RoundedImageView photoImage1,
      @NonNull ImageView userAddressIcon, @NonNull LinearLayout userAddressView,
      @NonNull TextView userName, @NonNull TextView userName1, @NonNull TextView userName2,
      @NonNull EmojiAppCompatTextView userNickname, @NonNull EmojiAppCompatTextView userSign,
      @NonNull TextView userSignContent, @NonNull TextView viewBottomLine,
      @NonNull TextView viewBottomLine1, @NonNull TextView viewBottomLine2,
      @NonNull EmojiAppCompatTextView viewTag, @NonNull View viewTopLine,
      @NonNull View viewTopLine1) {
    this.rootView = rootView;
    this.groupGoneDownLoadin = groupGoneDownLoadin;
    this.groupGoneOne = groupGoneOne;
    this.infoView = infoView;
    this.itemAvatar = itemAvatar;
    this.itemAvatar1 = itemAvatar1;
    this.photoImage = photoImage;
    this.photoImage1 = photoImage1;
    this.userAddressIcon = userAddressIcon;
    this.userAddressView = userAddressView;
    this.userName = userName;
    this.userName1 = userName1;
    this.userName2 = userName2;
    this.userNickname = userNickname;
    this.userSign = userSign;
    this.userSignContent = userSignContent;
    this.viewBottomLine = viewBottomLine;
    this.viewBottomLine1 = viewBottomLine1;
    this.viewBottomLine2 = viewBottomLine2;
    this.viewTag = viewTag;
    this.viewTopLine = viewTopLine;
    this.viewTopLine1 = viewTopLine1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Must be given the root of an already inflated card layout. The children are searched beneath
   * rootView, and rootView itself is cast to ConstraintLayout only after every lookup succeeds, so
   * a wrong root type with all children present fails with ClassCastException at the return.
   */
  @NonNull
  public static ProfileCardBinding4 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The lookup order decides which view a failure reports when several are missing: with both
      // groupGoneOne and userName absent, the message names only groupGoneOne's ID.
      id = 2131362732;
      Group groupGoneDownLoadin = ViewBindings.findChildViewById(rootView, id);
      if (groupGoneDownLoadin == null) {
        break missingId;
      }

      id = 2131362733;
      Group groupGoneOne = ViewBindings.findChildViewById(rootView, id);
      if (groupGoneOne == null) {
        break missingId;
      }

      id = 2131363006;
      LinearLayout infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = 2131363007;
      ImageView itemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemAvatar == null) {
        break missingId;
      }

      id = 2131363026;
      ImageView itemAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (itemAvatar1 == null) {
        break missingId;
      }

      id = 2131363207;
      // As with every lookup, the variable's declared type decides the cast, so a different view
      // class under this ID raises ClassCastException instead of the missing-view error.
      RoundedImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = 2131363239;
      RoundedImageView photoImage1 = ViewBindings.findChildViewById(rootView, id);
      if (photoImage1 == null) {
        break missingId;
      }

      id = 2131363396;
      ImageView userAddressIcon = ViewBindings.findChildViewById(rootView, id);
      if (userAddressIcon == null) {
        break missingId;
      }

      id = 2131363585;
      LinearLayout userAddressView = ViewBindings.findChildViewById(rootView, id);
      if (userAddressView == null) {
        break missingId;
      }

      id = 2131364643;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = 2131364644;
      TextView userName1 = ViewBindings.findChildViewById(rootView, id);
      if (userName1 == null) {
        break missingId;
      }

      id = 2131364897;
      TextView userName2 = ViewBindings.findChildViewById(rootView, id);
      if (userName2 == null) {
        break missingId;
      }

      id = 2131364965;
      // The view under this ID must be an EmojiAppCompatTextView or a subclass; a plain TextView
      // here would fail the cast.
      EmojiAppCompatTextView userNickname = ViewBindings.findChildViewById(rootView, id);
      if (userNickname == null) {
        break missingId;
      }

      id = 2131364990;
      EmojiAppCompatTextView userSign = ViewBindings.findChildViewById(rootView, id);
      if (userSign == null) {
        break missingId;
      }

      id = 2131364991;
      TextView userSignContent = ViewBindings.findChildViewById(rootView, id);
      if (userSignContent == null) {
        break missingId;
      }

      id = 2131364992;
      TextView viewBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomLine == null) {
        break missingId;
      }

      id = 2131365345;
      TextView viewBottomLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomLine1 == null) {
        break missingId;
      }

      id = 2131365346;
      TextView viewBottomLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomLine2 == null) {
        break missingId;
      }

      id = 2131365374;
      EmojiAppCompatTextView viewTag = ViewBindings.findChildViewById(rootView, id);
      if (viewTag == null) {
        break missingId;
      }

      id = 2131365530;
      View viewTopLine = ViewBindings.findChildViewById(rootView, id);
      if (viewTopLine == null) {
        break missingId;
      }

      id = 2131365604;
      View viewTopLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewTopLine1 == null) {
        break missingId;
      }

      // Every argument is non-null at this point, because each null result broke out of the block
      // before reaching the constructor.
      return new ProfileCardBinding4((ConstraintLayout) rootView, groupGoneDownLoadin, groupGoneOne,
          infoView, itemAvatar, itemAvatar1, photoImage, photoImage1, userAddressIcon,
          userAddressView, userName, userName1, userName2, userNickname, userSign, userSignContent,
          viewBottomLine, viewBottomLine1, viewBottomLine2, viewTag, viewTopLine, viewTopLine1);
    }
    // id is definitely assigned here because every break follows an assignment. getResourceName
    // converts it to its package:type/name form and throws its own exception if the ID is not a
    // known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
