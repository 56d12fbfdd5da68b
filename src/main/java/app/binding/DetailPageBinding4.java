/*
 * Holds typed references to every required child of the detail_page_4 layout and builds them in
 * one pass. inflate creates the view tree from that layout and passes its root to bind. bind looks
 * up each child by resource ID under the root, stops at the first one it cannot find and throws a
 * NullPointerException naming that ID; otherwise it hands all the views to the private
 * constructor. Two children, sectionView and footerView, are wrapped in their own binding classes,
 * StatsTextBinding and PelnoVelBinding, so their inner views are reached through sectionBinding
 * and footerBinding. The fields are final, so they keep pointing at the views found at bind time
 * even if the tree is changed later.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.galnoto.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances exist only through inflate or bind, because the constructor is private. Every public
 * field is non-null once an instance is returned, since bind refuses to build one while any lookup
 * came back null.
 */
public final class DetailPageBinding4 implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot. bind casts the view it is
   * given to ConstraintLayout, so a root of any other type fails with ClassCastException, and only
   * after all child lookups have succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final FrameLayout frameContainer;

  /**
   * Binding for the child with ID sectionView, built by StatsTextBinding.bind on that child. Views
   * inside it are reached as sectionBinding's own fields, not through this class.
   */
  @NonNull
  public final StatsTextBinding sectionBinding;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ShapeableImageView thumbImage;

  @NonNull
  public final ImageFilterView filterImage;

  @NonNull
  public final ImageView badgeImage;

  /**
   * Binding for the child with ID footerView, built by PelnoVelBinding.bind. The field name
   * differs from the layout ID, so look for footerView, not footerBinding, in detail_page_4.
   */
  @NonNull
  public final PelnoVelBinding footerBinding;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final EmojiAppCompatTextView emojiTitle;

  @NonNull
  public final AppCompatTextView captionText;

  @NonNull
  public final NotFontScaleTextView infoTextOne;

  @NonNull
  public final NotFontScaleTextView infoTextTwo;

  @NonNull
  public final NotFontScaleTextView infoTextThree;

  @NonNull
  public final NotFontScaleTextView infoTextFour;

  @NonNull
  public final EmojiAppCompatTextView emojiNote;

  @NonNull
  public final AppCompatTextView noteText;

  @NonNull
  public final NotFontScaleTextView countOne;

  @NonNull
  public final NotFontScaleTextView countTwo;

  @NonNull
  public final NotFontScaleTextView countThree;

  @NonNull
  public final NotFontScaleTextView countFour;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final View footerDivider;

  /**
   * Only stores its arguments and checks none of them. The non-null guarantee rests entirely on
   * bind having rejected every missing view before calling it.
   */
  private DetailPageBinding4(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout headerLayout, @NonNull ConstraintLayout bodyLayout,
      @NonNull FrameLayout frameContainer, @NonNull StatsTextBinding sectionBinding,
      @NonNull ImageView coverImage, @NonNull ShapeableImageView avatarImage,
      @NonNull ImageView logoImage, @NonNull ShapeableImageView thumbImage,
      @NonNull ImageFilterView filterImage, @NonNull ImageView badgeImage,
      @NonNull PelnoVelBinding footerBinding, @NonNull LinearLayout leftLayout,
      @NonNull LinearLayout rightLayout, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout topLayout, @NonNull RelativeLayout bottomLayout,
      @NonNull EmojiAppCompatTextView emojiTitle, @NonNull AppCompatTextView captionText,
      @NonNull NotFontScaleTextView infoTextOne, @NonNull NotFontScaleTextView infoTextTwo,
      @NonNull NotFontScaleTextView infoTextThree, @NonNull NotFontScaleTextView infoTextFour,
      @NonNull EmojiAppCompatTextView emojiNote, @NonNull AppCompatTextView noteText,
      @NonNull NotFontScaleTextView countOne, @NonNull NotFontScaleTextView countTwo,
      @NonNull NotFontScaleTextView countThree, @NonNull NotFontScaleTextView countFour,
      @NonNull TextView statusText, @NonNull View dividerView, @NonNull View footerDivider) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.bodyLayout = bodyLayout;
    this.frameContainer = frameContainer;
    this.sectionBinding = sectionBinding;
    this.coverImage = coverImage;
    this.avatarImage = avatarImage;
    this.logoImage = logoImage;
    this.thumbImage = thumbImage;
    this.filterImage = filterImage;
    this.badgeImage = badgeImage;
    this.footerBinding = footerBinding;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.progressBar = progressBar;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.emojiTitle = emojiTitle;
    this.captionText = captionText;
    this.infoTextOne = infoTextOne;
    this.infoTextTwo = infoTextTwo;
    this.infoTextThree = infoTextThree;
    this.infoTextFour = infoTextFour;
    this.emojiNote = emojiNote;
    this.noteText = noteText;
    this.countOne = countOne;
    this.countTwo = countTwo;
    this.countThree = countThree;
    this.countFour = countFour;
    this.statusText = statusText;
    this.dividerView = dividerView;
    this.footerDivider = footerDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that was passed to bind, which for inflate is the freshly
    // inflated root and not the parent.
    return rootView;
  }

  @NonNull
  public static DetailPageBinding4 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false even when the caller asked to attach. LayoutInflater returns
    // the parent instead of the layout's root when attaching, and bind would then search from the
    // wrong view. The parent is still used to build LayoutParams for the root.
    View root = inflater.inflate(R.layout.detail_page_4, parent, false);
    // When attachToParent is true, the root is added as the parent's last child with the
    // LayoutParams made during inflation. When it is false, attaching the root is left to the
    // caller.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child still throws even though the root may
    // already sit inside the parent.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ConstraintLayout with all the listed IDs below it, not
   * only on one produced by inflate.
   */
  @NonNull
  public static DetailPageBinding4 bind(@NonNull View rootView) {
    // Breaks out on the first required child that is missing.
    int id;
    // id always holds the ID currently being looked up, so after a break it still names the view
    // that was not found, and every failure shares the single throw after the block. Example: if
    // both headerLayout and coverImage are absent, the search stops at headerLayout and only that
    // ID is reported.
    missingId: {
      id = R.id.headerLayout;
      // ViewBindings.findChildViewById searches the root's descendants but not the root itself,
      // and returns the first match in child order if an ID is repeated. A view with this ID but
      // another type throws ClassCastException from the cast instead of the missing-view error.
      ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.bodyLayout;
      ConstraintLayout bodyLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.frameContainer;
      FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.sectionView;
      // Looked up as a plain View because only its subtree is needed; the nested binding handles
      // the types of the views inside it.
      View sectionView = ViewBindings.findChildViewById(rootView, id);
      if (sectionView == null) {
        break missingId;
      }
      // Built only after the null check, so StatsTextBinding.bind never receives null. Any
      // exception from it is not caught here.
      StatsTextBinding sectionBinding = StatsTextBinding.bind(sectionView);

      id = R.id.coverImage;
      ImageView coverImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      ShapeableImageView avatarImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.thumbImage;
      ShapeableImageView thumbImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.filterImage;
      ImageFilterView filterImage = (ImageFilterView) ViewBindings.findChildViewById(rootView, id);
      if (filterImage == null) {
        break missingId;
      }

      id = R.id.badgeImage;
      ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.footerView;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }
      // footerView's subtree is handed to PelnoVelBinding.bind, and only the resulting binding is
      // kept, not footerView itself.
      PelnoVelBinding footerBinding = PelnoVelBinding.bind(footerView);

      id = R.id.leftLayout;
      LinearLayout leftLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.rightLayout;
      LinearLayout rightLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.topLayout;
      RelativeLayout topLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      RelativeLayout bottomLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.emojiTitle;
      EmojiAppCompatTextView emojiTitle = (EmojiAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (emojiTitle == null) {
        break missingId;
      }

      id = R.id.captionText;
      AppCompatTextView captionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.infoTextOne;
      NotFontScaleTextView infoTextOne = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (infoTextOne == null) {
        break missingId;
      }

      id = R.id.infoTextTwo;
      NotFontScaleTextView infoTextTwo = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (infoTextTwo == null) {
        break missingId;
      }

      id = R.id.infoTextThree;
      NotFontScaleTextView infoTextThree = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (infoTextThree == null) {
        break missingId;
      }

      id = R.id.infoTextFour;
      NotFontScaleTextView infoTextFour = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (infoTextFour == null) {
        break missingId;
      }

      id = R.id.emojiNote;
      EmojiAppCompatTextView emojiNote = (EmojiAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (emojiNote == null) {
        break missingId;
      }

      id = R.id.noteText;
      AppCompatTextView noteText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.countOne;
      NotFontScaleTextView countOne = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (countOne == null) {
        break missingId;
      }

      id = R.id.countTwo;
      NotFontScaleTextView countTwo = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (countTwo == null) {
        break missingId;
      }

      id = R.id.countThree;
      NotFontScaleTextView countThree = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (countThree == null) {
        break missingId;
      }

      id = R.id.countFour;
      NotFontScaleTextView countFour = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (countFour == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.dividerView;
      // dividerView and footerDivider are kept as plain View, so their class is never checked and
      // any view type with these IDs is accepted.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.footerDivider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      // Reached only when all thirty-one child lookups succeeded. The cast of rootView here is the
      // one place where the root's own type is checked.
      return new DetailPageBinding4((ConstraintLayout) rootView, headerLayout, bodyLayout,
          frameContainer, sectionBinding, coverImage, avatarImage, logoImage, thumbImage,
          filterImage, badgeImage, footerBinding, leftLayout, rightLayout, progressBar, topLayout,
          bottomLayout, emojiTitle, captionText, infoTextOne, infoTextTwo, infoTextThree,
          infoTextFour, emojiNote, noteText, countOne, countTwo, countThree, countFour, statusText,
          dividerView, footerDivider);
    }
    // getResourceName turns the failed integer ID into a name of the form package:type/entry, so
    // the message says which layout entry is absent rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, the same type thrown by ImageCardBinding,
    // ItemCardBinding4 and ViewPagerBinding3, so a single catch type covers a missing view in any
    // of them.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
