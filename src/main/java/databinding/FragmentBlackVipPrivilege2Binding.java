/*
 * Binds the fragment_black_vip_privilege2 layout to 59 typed, final view fields. Both inflate
 * overloads build the tree and pass its root to bind. bind finds each view by id in declared order
 * and stops at the first id absent from the tree, throwing a NullPointerException that names it;
 * otherwise it passes all views in one call to the private constructor. The root must be a
 * FrameLayout, and each found view must be of its field's declared type or a subclass, or bind
 * fails with ClassCastException. Callers read views from the public fields and place getRoot() on
 * screen.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for fragment_black_vip_privilege2.xml, written from the views that its callers use.
 */
public final class FragmentBlackVipPrivilege2Binding implements ViewBinding {
  /**
   * Root of the inflated tree. getRoot returns this same object, and bind casts the root it was
   * given to FrameLayout to fill it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * First of the ten SwitchCompat fields declared in a row here. bind requires each matching view
   * to be a SwitchCompat or a subclass, so a view of another type under one of these ids fails
   * with ClassCastException.
   */
  @NonNull
  public final SwitchCompat priv1Switch;

  @NonNull
  public final SwitchCompat priv2Switch;

  @NonNull
  public final SwitchCompat priv3Switch;

  @NonNull
  public final SwitchCompat priv4Switch;

  @NonNull
  public final SwitchCompat superSwitch;

  @NonNull
  public final SwitchCompat highPopSwitch;

  @NonNull
  public final SwitchCompat couplePriorSwitch;

  @NonNull
  public final SwitchCompat friendPriorSwitch;

  @NonNull
  public final SwitchCompat realVeriSwitch;

  @NonNull
  public final SwitchCompat hideToWechatSwitch;

  /**
   * Declared as plain View, so bind accepts any view class for this id, and callers must cast to
   * reach methods beyond View. The name alone promises nothing about its class.
   */
  @NonNull
  public final View scrollView;

  /**
   * Two ImageView anchors, looked up one after the other. If either is missing, bind stops before
   * the pronoun texts are searched.
   */
  @NonNull
  public final ImageView firstAnchorIcon;

  @NonNull
  public final ImageView secondAnchorIcon;

  /**
   * First of nine TextViews numbered 1 to 9, bound in numeric order. If pronoun_text4 is absent,
   * the error names pronoun_text4 and texts 5 to 9 are never looked up.
   */
  @NonNull
  public final TextView pronounText1;

  @NonNull
  public final TextView pronounText2;

  @NonNull
  public final TextView pronounText3;

  @NonNull
  public final TextView pronounText4;

  @NonNull
  public final TextView pronounText5;

  @NonNull
  public final TextView pronounText6;

  @NonNull
  public final TextView pronounText7;

  @NonNull
  public final TextView pronounText8;

  @NonNull
  public final TextView pronounText9;

  @NonNull
  public final TextView meetupText;

  /**
   * Paired titles A and B with ids privilege_title_a and privilege_title_b. Renaming either id in
   * the layout without changing bind makes every bind call throw.
   */
  @NonNull
  public final TextView privilegeTitleA;

  @NonNull
  public final TextView privilegeTitleB;

  @NonNull
  public final ImageView roleIcon;

  @NonNull
  public final View spacer;

  /**
   * Typed ImageView although named as a row, so the layout's row_a node must be an ImageView or a
   * subclass. Putting a container there would make bind throw ClassCastException.
   */
  @NonNull
  public final ImageView rowA;

  /**
   * Unlike rowA, this is typed as View, so any view class is accepted under row_c.
   */
  @NonNull
  public final View rowC;

  @NonNull
  public final ImageView topIcon;

  @NonNull
  public final TextView headerText;

  /**
   * The group and row fields from here through schoolPreferRow are typed View, except lockIcon
   * (ImageView) and freeText (TextView). The View-typed ones let the layout change their class
   * without breaking bind.
   */
  @NonNull
  public final View superGroup;

  @NonNull
  public final View rowLikedMe;

  @NonNull
  public final View rowHighest;

  @NonNull
  public final View settingsEntry;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final TextView freeText;

  @NonNull
  public final View rowAlt1;

  @NonNull
  public final View blackVipGroup;

  @NonNull
  public final View locationRow;

  @NonNull
  public final View rowAlt3;

  @NonNull
  public final View normalVipLayout;

  @NonNull
  public final View schoolPreferRow;

  @NonNull
  public final ImageView stickerImage;

  @NonNull
  public final TextView stickerName;

  /**
   * Six ImageViews numbered 1 to 6. Their lookups run in numeric order, right after sticker_name.
   */
  @NonNull
  public final ImageView privilegeIcon1;

  @NonNull
  public final ImageView privilegeIcon2;

  @NonNull
  public final ImageView privilegeIcon3;

  @NonNull
  public final ImageView privilegeIcon4;

  @NonNull
  public final ImageView privilegeIcon5;

  @NonNull
  public final ImageView privilegeIcon6;

  @NonNull
  public final TextView positionText;

  /**
   * Constellation, height and hometown each have a primary and an Alt TextView under separate ids,
   * and both views of each pair must exist for bind to succeed.
   */
  @NonNull
  public final TextView constellationText;

  @NonNull
  public final TextView constellationTextAlt;

  @NonNull
  public final TextView heightText;

  @NonNull
  public final TextView heightTextAlt;

  @NonNull
  public final TextView educationText;

  @NonNull
  public final TextView hometownText;

  @NonNull
  public final TextView hometownTextAlt;

  /**
   * Private, so bind is the only way to get an instance. The many same-typed parameters make order
   * fragile: swapping two TextView arguments in the call inside bind still compiles but wires each
   * field to the other's view.
   */
  private FragmentBlackVipPrivilege2Binding(@NonNull FrameLayout rootView, @NonNull SwitchCompat priv1Switch, @NonNull SwitchCompat priv2Switch, @NonNull SwitchCompat priv3Switch, @NonNull SwitchCompat priv4Switch, @NonNull SwitchCompat superSwitch, @NonNull SwitchCompat highPopSwitch, @NonNull SwitchCompat couplePriorSwitch, @NonNull SwitchCompat friendPriorSwitch, @NonNull SwitchCompat realVeriSwitch, @NonNull SwitchCompat hideToWechatSwitch, @NonNull View scrollView, @NonNull ImageView firstAnchorIcon, @NonNull ImageView secondAnchorIcon, @NonNull TextView pronounText1, @NonNull TextView pronounText2, @NonNull TextView pronounText3, @NonNull TextView pronounText4, @NonNull TextView pronounText5, @NonNull TextView pronounText6, @NonNull TextView pronounText7, @NonNull TextView pronounText8, @NonNull TextView pronounText9, @NonNull TextView meetupText, @NonNull TextView privilegeTitleA, @NonNull TextView privilegeTitleB, @NonNull ImageView roleIcon, @NonNull View spacer, @NonNull ImageView rowA, @NonNull View rowC, @NonNull ImageView topIcon, @NonNull TextView headerText, @NonNull View superGroup, @NonNull View rowLikedMe, @NonNull View rowHighest, @NonNull View settingsEntry, @NonNull ImageView lockIcon, @NonNull TextView freeText, @NonNull View rowAlt1, @NonNull View blackVipGroup, @NonNull View locationRow, @NonNull View rowAlt3, @NonNull View normalVipLayout, @NonNull View schoolPreferRow, @NonNull ImageView stickerImage, @NonNull TextView stickerName, @NonNull ImageView privilegeIcon1, @NonNull ImageView privilegeIcon2, @NonNull ImageView privilegeIcon3, @NonNull ImageView privilegeIcon4, @NonNull ImageView privilegeIcon5, @NonNull ImageView privilegeIcon6, @NonNull TextView positionText, @NonNull TextView constellationText, @NonNull TextView constellationTextAlt, @NonNull TextView heightText, @NonNull TextView heightTextAlt, @NonNull TextView educationText, @NonNull TextView hometownText, @NonNull TextView hometownTextAlt) {
    // Each field is assigned exactly once here and is final, so a binding stays tied to the tree
    // it was built from. A new tree needs a new bind call.
    this.rootView = rootView;
    this.priv1Switch = priv1Switch;
    this.priv2Switch = priv2Switch;
    this.priv3Switch = priv3Switch;
    this.priv4Switch = priv4Switch;
    this.superSwitch = superSwitch;
    this.highPopSwitch = highPopSwitch;
    this.couplePriorSwitch = couplePriorSwitch;
    this.friendPriorSwitch = friendPriorSwitch;
    this.realVeriSwitch = realVeriSwitch;
    this.hideToWechatSwitch = hideToWechatSwitch;
    this.scrollView = scrollView;
    this.firstAnchorIcon = firstAnchorIcon;
    this.secondAnchorIcon = secondAnchorIcon;
    this.pronounText1 = pronounText1;
    this.pronounText2 = pronounText2;
    this.pronounText3 = pronounText3;
    this.pronounText4 = pronounText4;
    this.pronounText5 = pronounText5;
    this.pronounText6 = pronounText6;
    this.pronounText7 = pronounText7;
    this.pronounText8 = pronounText8;
    this.pronounText9 = pronounText9;
    this.meetupText = meetupText;
    this.privilegeTitleA = privilegeTitleA;
    this.privilegeTitleB = privilegeTitleB;
    this.roleIcon = roleIcon;
    this.spacer = spacer;
    this.rowA = rowA;
    this.rowC = rowC;
    this.topIcon = topIcon;
    this.headerText = headerText;
    this.superGroup = superGroup;
    this.rowLikedMe = rowLikedMe;
    this.rowHighest = rowHighest;
    this.settingsEntry = settingsEntry;
    this.lockIcon = lockIcon;
    this.freeText = freeText;
    this.rowAlt1 = rowAlt1;
    this.blackVipGroup = blackVipGroup;
    this.locationRow = locationRow;
    this.rowAlt3 = rowAlt3;
    this.normalVipLayout = normalVipLayout;
    this.schoolPreferRow = schoolPreferRow;
    this.stickerImage = stickerImage;
    this.stickerName = stickerName;
    this.privilegeIcon1 = privilegeIcon1;
    this.privilegeIcon2 = privilegeIcon2;
    this.privilegeIcon3 = privilegeIcon3;
    this.privilegeIcon4 = privilegeIcon4;
    this.privilegeIcon5 = privilegeIcon5;
    this.privilegeIcon6 = privilegeIcon6;
    this.positionText = positionText;
    this.constellationText = constellationText;
    this.constellationTextAlt = constellationTextAlt;
    this.heightText = heightText;
    this.heightTextAlt = heightTextAlt;
    this.educationText = educationText;
    this.hometownText = hometownText;
    this.hometownTextAlt = hometownTextAlt;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, so callers can use FrameLayout methods on
   * the root without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached tree: it passes no parent and false, so the root is not added to any
   * container until a caller adds it.
   */
  @NonNull
  public static FragmentBlackVipPrivilege2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlackVipPrivilege2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is passed as false even when the caller asked to attach. The parent here only
    // yields layout params for the root, and the addView that follows does the attaching.
    View root = inflater.inflate(R.layout.fragment_black_vip_privilege2, parent, false);
    // A true flag needs a non-null parent. With a null parent and true, addView throws
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach. If a view is missing, the root has already been added to parent
    // and stays there while the exception propagates.
    return bind(root);
  }

  /**
   * Accepts any root, not only one from inflate, for example a view inflated elsewhere from the
   * same layout. Lookups search the root's descendants through ViewBindings.findChildViewById.
   */
  @NonNull
  public static FragmentBlackVipPrivilege2Binding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break, it is the first id that was not
    // found, and the error message reports it.
    int id;
    // Labeled block used as a forward jump. Every failed lookup breaks out to the error path,
    // while full success returns from inside, so the code after the block only runs on failure.
    missingId: {
      // Lookups run in the same order as the fields. The first absent id ends the search, so a
      // layout missing several ids reports only the earliest one.
      id = R.id.priv1Switch;
      SwitchCompat priv1Switch = ViewBindings.findChildViewById(rootView, id);
      if (priv1Switch == null) {
        break missingId;
      }

      id = R.id.priv2Switch;
      SwitchCompat priv2Switch = ViewBindings.findChildViewById(rootView, id);
      if (priv2Switch == null) {
        break missingId;
      }

      id = R.id.priv3Switch;
      SwitchCompat priv3Switch = ViewBindings.findChildViewById(rootView, id);
      if (priv3Switch == null) {
        break missingId;
      }

      id = R.id.priv4Switch;
      SwitchCompat priv4Switch = ViewBindings.findChildViewById(rootView, id);
      if (priv4Switch == null) {
        break missingId;
      }

      id = R.id.superSwitch;
      SwitchCompat superSwitch = ViewBindings.findChildViewById(rootView, id);
      if (superSwitch == null) {
        break missingId;
      }

      id = R.id.highPopSwitch;
      SwitchCompat highPopSwitch = ViewBindings.findChildViewById(rootView, id);
      if (highPopSwitch == null) {
        break missingId;
      }

      id = R.id.couplePriorSwitch;
      SwitchCompat couplePriorSwitch = ViewBindings.findChildViewById(rootView, id);
      if (couplePriorSwitch == null) {
        break missingId;
      }

      id = R.id.friendPriorSwitch;
      SwitchCompat friendPriorSwitch = ViewBindings.findChildViewById(rootView, id);
      if (friendPriorSwitch == null) {
        break missingId;
      }

      id = R.id.realVeriSwitch;
      SwitchCompat realVeriSwitch = ViewBindings.findChildViewById(rootView, id);
      if (realVeriSwitch == null) {
        break missingId;
      }

      id = R.id.hideToWechatSwitch;
      SwitchCompat hideToWechatSwitch = ViewBindings.findChildViewById(rootView, id);
      if (hideToWechatSwitch == null) {
        break missingId;
      }

      // The result is only checked for null here, so any view class under this id passes, matching
      // the View field type.
      id = R.id.scrollView;
      View scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.first_anchor_icon;
      ImageView firstAnchorIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstAnchorIcon == null) {
        break missingId;
      }

      id = R.id.second_anchor_icon;
      ImageView secondAnchorIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondAnchorIcon == null) {
        break missingId;
      }

      id = R.id.pronoun_text1;
      TextView pronounText1 = ViewBindings.findChildViewById(rootView, id);
      if (pronounText1 == null) {
        break missingId;
      }

      id = R.id.pronoun_text2;
      TextView pronounText2 = ViewBindings.findChildViewById(rootView, id);
      if (pronounText2 == null) {
        break missingId;
      }

      id = R.id.pronoun_text3;
      TextView pronounText3 = ViewBindings.findChildViewById(rootView, id);
      if (pronounText3 == null) {
        break missingId;
      }

      id = R.id.pronoun_text4;
      TextView pronounText4 = ViewBindings.findChildViewById(rootView, id);
      if (pronounText4 == null) {
        break missingId;
      }

      id = R.id.pronoun_text5;
      TextView pronounText5 = ViewBindings.findChildViewById(rootView, id);
      if (pronounText5 == null) {
        break missingId;
      }

      id = R.id.pronoun_text6;
      TextView pronounText6 = ViewBindings.findChildViewById(rootView, id);
      if (pronounText6 == null) {
        break missingId;
      }

      id = R.id.pronoun_text7;
      TextView pronounText7 = ViewBindings.findChildViewById(rootView, id);
      if (pronounText7 == null) {
        break missingId;
      }

      id = R.id.pronoun_text8;
      TextView pronounText8 = ViewBindings.findChildViewById(rootView, id);
      if (pronounText8 == null) {
        break missingId;
      }

      id = R.id.pronoun_text9;
      TextView pronounText9 = ViewBindings.findChildViewById(rootView, id);
      if (pronounText9 == null) {
        break missingId;
      }

      id = R.id.meetup_text;
      TextView meetupText = ViewBindings.findChildViewById(rootView, id);
      if (meetupText == null) {
        break missingId;
      }

      id = R.id.privilege_title_a;
      TextView privilegeTitleA = ViewBindings.findChildViewById(rootView, id);
      if (privilegeTitleA == null) {
        break missingId;
      }

      id = R.id.privilege_title_b;
      TextView privilegeTitleB = ViewBindings.findChildViewById(rootView, id);
      if (privilegeTitleB == null) {
        break missingId;
      }

      id = R.id.role_icon;
      ImageView roleIcon = ViewBindings.findChildViewById(rootView, id);
      if (roleIcon == null) {
        break missingId;
      }

      id = R.id.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // Assigning to ImageView casts the found view. A non-ImageView under row_a throws
      // ClassCastException here rather than the missing-view error.
      id = R.id.row_a;
      ImageView rowA = ViewBindings.findChildViewById(rootView, id);
      if (rowA == null) {
        break missingId;
      }

      id = R.id.row_c;
      View rowC = ViewBindings.findChildViewById(rootView, id);
      if (rowC == null) {
        break missingId;
      }

      id = R.id.top_icon;
      ImageView topIcon = ViewBindings.findChildViewById(rootView, id);
      if (topIcon == null) {
        break missingId;
      }

      // Some ids keep camelCase (headerText, stickerImage, heightText) while most use underscores
      // and differ from their field names. The error message shows the id form, not the field
      // name.
      id = R.id.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.super_group;
      View superGroup = ViewBindings.findChildViewById(rootView, id);
      if (superGroup == null) {
        break missingId;
      }

      id = R.id.row_liked_me;
      View rowLikedMe = ViewBindings.findChildViewById(rootView, id);
      if (rowLikedMe == null) {
        break missingId;
      }

      id = R.id.row_highest;
      View rowHighest = ViewBindings.findChildViewById(rootView, id);
      if (rowHighest == null) {
        break missingId;
      }

      id = R.id.settings_entry;
      View settingsEntry = ViewBindings.findChildViewById(rootView, id);
      if (settingsEntry == null) {
        break missingId;
      }

      id = R.id.lock_icon;
      ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.free_text;
      TextView freeText = ViewBindings.findChildViewById(rootView, id);
      if (freeText == null) {
        break missingId;
      }

      id = R.id.row_alt1;
      View rowAlt1 = ViewBindings.findChildViewById(rootView, id);
      if (rowAlt1 == null) {
        break missingId;
      }

      id = R.id.black_vip_group;
      View blackVipGroup = ViewBindings.findChildViewById(rootView, id);
      if (blackVipGroup == null) {
        break missingId;
      }

      id = R.id.location_row;
      View locationRow = ViewBindings.findChildViewById(rootView, id);
      if (locationRow == null) {
        break missingId;
      }

      id = R.id.row_alt3;
      View rowAlt3 = ViewBindings.findChildViewById(rootView, id);
      if (rowAlt3 == null) {
        break missingId;
      }

      id = R.id.normal_vip_layout;
      View normalVipLayout = ViewBindings.findChildViewById(rootView, id);
      if (normalVipLayout == null) {
        break missingId;
      }

      id = R.id.school_prefer_row;
      View schoolPreferRow = ViewBindings.findChildViewById(rootView, id);
      if (schoolPreferRow == null) {
        break missingId;
      }

      id = R.id.stickerImage;
      ImageView stickerImage = ViewBindings.findChildViewById(rootView, id);
      if (stickerImage == null) {
        break missingId;
      }

      id = R.id.sticker_name;
      TextView stickerName = ViewBindings.findChildViewById(rootView, id);
      if (stickerName == null) {
        break missingId;
      }

      id = R.id.privilege_icon1;
      ImageView privilegeIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (privilegeIcon1 == null) {
        break missingId;
      }

      id = R.id.privilege_icon2;
      ImageView privilegeIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (privilegeIcon2 == null) {
        break missingId;
      }

      id = R.id.privilege_icon3;
      ImageView privilegeIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (privilegeIcon3 == null) {
        break missingId;
      }

      id = R.id.privilege_icon4;
      ImageView privilegeIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (privilegeIcon4 == null) {
        break missingId;
      }

      id = R.id.privilege_icon5;
      ImageView privilegeIcon5 = ViewBindings.findChildViewById(rootView, id);
      if (privilegeIcon5 == null) {
        break missingId;
      }

      id = R.id.privilege_icon6;
      ImageView privilegeIcon6 = ViewBindings.findChildViewById(rootView, id);
      if (privilegeIcon6 == null) {
        break missingId;
      }

      id = R.id.position_text;
      TextView positionText = ViewBindings.findChildViewById(rootView, id);
      if (positionText == null) {
        break missingId;
      }

      id = R.id.constellation_text;
      TextView constellationText = ViewBindings.findChildViewById(rootView, id);
      if (constellationText == null) {
        break missingId;
      }

      id = R.id.constellation_text_alt;
      TextView constellationTextAlt = ViewBindings.findChildViewById(rootView, id);
      if (constellationTextAlt == null) {
        break missingId;
      }

      id = R.id.heightText;
      TextView heightText = ViewBindings.findChildViewById(rootView, id);
      if (heightText == null) {
        break missingId;
      }

      id = R.id.height_text_alt;
      TextView heightTextAlt = ViewBindings.findChildViewById(rootView, id);
      if (heightTextAlt == null) {
        break missingId;
      }

      id = R.id.education_text;
      TextView educationText = ViewBindings.findChildViewById(rootView, id);
      if (educationText == null) {
        break missingId;
      }

      id = R.id.hometown_text;
      TextView hometownText = ViewBindings.findChildViewById(rootView, id);
      if (hometownText == null) {
        break missingId;
      }

      // Fifty-ninth and last lookup. Passing this check means every required view was found.
      id = R.id.hometown_text_alt;
      TextView hometownTextAlt = ViewBindings.findChildViewById(rootView, id);
      if (hometownTextAlt == null) {
        break missingId;
      }

      // Argument order mirrors the constructor's parameter list. The cast to FrameLayout throws
      // ClassCastException if the layout root is of another class.
      return new FragmentBlackVipPrivilege2Binding((FrameLayout) rootView, priv1Switch, priv2Switch, priv3Switch, priv4Switch, superSwitch, highPopSwitch, couplePriorSwitch, friendPriorSwitch, realVeriSwitch, hideToWechatSwitch, scrollView, firstAnchorIcon, secondAnchorIcon, pronounText1, pronounText2, pronounText3, pronounText4, pronounText5, pronounText6, pronounText7, pronounText8, pronounText9, meetupText, privilegeTitleA, privilegeTitleB, roleIcon, spacer, rowA, rowC, topIcon, headerText, superGroup, rowLikedMe, rowHighest, settingsEntry, lockIcon, freeText, rowAlt1, blackVipGroup, locationRow, rowAlt3, normalVipLayout, schoolPreferRow, stickerImage, stickerName, privilegeIcon1, privilegeIcon2, privilegeIcon3, privilegeIcon4, privilegeIcon5, privilegeIcon6, positionText, constellationText, constellationTextAlt, heightText, heightTextAlt, educationText, hometownText, hometownTextAlt);
    }
    // Turns the integer id back into its full resource name in package:type/entry form. For
    // example, the name ends in id/hometown_text_alt when that view is the one absent.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws NullPointerException rather than returning null, so its result is never null.
    // Callers that want to handle a failed bind must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
