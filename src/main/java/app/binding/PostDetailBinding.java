/*
 * Exposes the post detail layout as one object with 25 public final fields, built by bind from a
 * root view either inflated here or supplied by the caller. bind resolves 24 children by ID, one
 * after another, and takes the root itself as contentLayout, so getRoot and contentLayout return
 * the same view. The first child not found stops the search and surfaces as a NullPointerException
 * naming that resource; a child of an unexpected class fails its cast instead. The private
 * constructor only stores what bind found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.R;
import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.galnoto.views.PostLikeLayout;
import com.zendator.galnoto.views.SlideRightDownConstraintLayout;
import com.zendator.galnoto.views.TitleBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PostDetailBinding implements ViewBinding {
  /**
   * The same object as contentLayout; bind assigns both from the passed root.
   */
  private final SlideRightDownConstraintLayout rootView;

  public final Barrier barrier;

  public final SlideRightDownConstraintLayout contentLayout;

  public final ImageView avatarImage;

  public final ImageView coverImage;

  public final ImageView thumbImage;

  public final ImageView shareImage;

  public final Space spacer;

  public final NestedScrollView scrollView;

  public final TextView dateText;

  public final EmojiAppCompatTextView contentText;

  public final EmojiAppCompatTextView titleText;

  public final NotFontScaleTextView nameText;

  public final TextView countText;

  public final TextView timeText;

  public final EmojiAppCompatTextView tagText;

  public final View topDivider;

  public final View midDivider;

  public final View bottomDivider;

  public final ImageView moreImage;

  public final View footerView;

  public final PostLikeLayout likeLayout;

  public final View replyView;

  public final TitleBarLayout titleBar;

  public final View pagerDivider;

  public final ViewPager2 imagePager;

  /**
   * Parameters arrive in the order bind resolves them, which is also the field order; being
   * private, the constructor is reached only through bind.
   */
  private PostDetailBinding(SlideRightDownConstraintLayout rootView,
      Barrier barrier, SlideRightDownConstraintLayout contentLayout,
      ImageView avatarImage, ImageView coverImage, ImageView thumbImage,
      ImageView shareImage, Space spacer, NestedScrollView scrollView,
      TextView dateText, EmojiAppCompatTextView contentText,
      EmojiAppCompatTextView titleText, NotFontScaleTextView nameText,
      TextView countText, TextView timeText, EmojiAppCompatTextView tagText,
      View topDivider, View midDivider, View bottomDivider,
      ImageView moreImage, View footerView, PostLikeLayout likeLayout,
      View replyView, TitleBarLayout titleBar, View pagerDivider,
      ViewPager2 imagePager) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.contentLayout = contentLayout;
    this.avatarImage = avatarImage;
    this.coverImage = coverImage;
    this.thumbImage = thumbImage;
    this.shareImage = shareImage;
    this.spacer = spacer;
    this.scrollView = scrollView;
    this.dateText = dateText;
    this.contentText = contentText;
    this.titleText = titleText;
    this.nameText = nameText;
    this.countText = countText;
    this.timeText = timeText;
    this.tagText = tagText;
    this.topDivider = topDivider;
    this.midDivider = midDivider;
    this.bottomDivider = bottomDivider;
    this.moreImage = moreImage;
    this.footerView = footerView;
    this.likeLayout = likeLayout;
    this.replyView = replyView;
    this.titleBar = titleBar;
    this.pagerDivider = pagerDivider;
    this.imagePager = imagePager;
  }

  @Override
  public SlideRightDownConstraintLayout getRoot() {
    return rootView;
  }

  public static PostDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PostDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent,
    // which is what bind needs; attachment follows by hand.
    View root = inflater.inflate(2131558995, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call fails with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static PostDetailBinding bind(View rootView) {
    int id;
    // Leaving this block early keeps id set to the first missing view.
    missingId: {
      // This ID comes from the material library's R class rather than a numeric literal, so it
      // resolves to whatever that library defines.
      id = R.id.barrier;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // No lookup is needed: the root itself is taken as contentLayout, so this cast fails with a
      // ClassCastException rather than a missing-view exception if the root has another class.
      SlideRightDownConstraintLayout contentLayout = (SlideRightDownConstraintLayout) rootView;

      id = 2131362899;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when the ID is absent, which triggers the break.
      ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131363132;
      ImageView coverImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = 2131363201;
      ImageView thumbImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = 2131363390;
      ImageView shareImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (shareImage == null) {
        break missingId;
      }

      id = 2131363988;
      // A cast throws ClassCastException if the view under this ID has a different class; only a
      // null result reaches the missing-view message.
      Space spacer = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = 2131364238;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131364468;
      TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = 2131364557;
      EmojiAppCompatTextView contentText = (EmojiAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = 2131364965;
      EmojiAppCompatTextView titleText = (EmojiAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364970;
      NotFontScaleTextView nameText = (NotFontScaleTextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131365106;
      TextView countText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = 2131365363;
      TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = 2131365442;
      EmojiAppCompatTextView tagText = (EmojiAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = 2131365500;
      // Dividers are held as plain View, so no cast can fail for them; only their absence can.
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = 2131365516;
      View midDivider = ViewBindings.findChildViewById(rootView, id);
      if (midDivider == null) {
        break missingId;
      }

      id = 2131365531;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = 2131365667;
      ImageView moreImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (moreImage == null) {
        break missingId;
      }

      id = 2131365729;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = 2131365775;
      PostLikeLayout likeLayout = (PostLikeLayout) ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }

      id = 2131365851;
      // This numeric ID is also looked up in other bindings here for different roles; each search
      // is confined to its own root, so they do not clash.
      View replyView = ViewBindings.findChildViewById(rootView, id);
      if (replyView == null) {
        break missingId;
      }

      id = 2131365869;
      TitleBarLayout titleBar = (TitleBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = 2131365880;
      View pagerDivider = ViewBindings.findChildViewById(rootView, id);
      if (pagerDivider == null) {
        break missingId;
      }

      id = 2131366020;
      // Last lookup: reaching the constructor means all 24 looked-up children were found.
      ViewPager2 imagePager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (imagePager == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView for getRoot and once as contentLayout.
      return new PostDetailBinding((SlideRightDownConstraintLayout) rootView, barrier, contentLayout,
          avatarImage, coverImage, thumbImage, shareImage, spacer, scrollView, dateText,
          contentText, titleText, nameText, countText, timeText, tagText, topDivider, midDivider,
          bottomDivider, moreImage, footerView, likeLayout, replyView, titleBar, pagerDivider,
          imagePager);
    }
    // Runs only after a break, with id then holding the ID of the first child not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The message reads "Missing required view with ID: " followed by the resource name, for
    // example one ending in id/ and the entry name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
