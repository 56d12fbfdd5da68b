/*
 * Collects typed references to the views of the media_item layout, whose root is a
 * ConstraintLayout. inflate creates the layout and hands it to bind. bind looks up each child by
 * id in a fixed order, wraps three included sub-layouts in their own binding classes, and throws
 * on the first id it cannot find. Every field is final and is set once in the private constructor.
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

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.zendator.galnoto.R;

public final class MediaItemBinding implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout frame;

  /**
   * header, footer and banner are binding objects built from included sub-layouts rather than raw
   * views, so their children are reached through these objects.
   */
  public final AvatarItemBinding2 header;

  public final ProfileHeaderBinding4 footer;

  public final StatsTextBinding banner;

  public final ShapeableImageView cover;

  public final ImageView coverBadge;

  public final ShapeableImageView thumbnail;

  public final ImageView thumbnailBadge;

  /**
   * Looked up with R.id.avatar, not with an id named after the field.
   */
  public final ImageFilterView filterImage;

  public final ImageView playIcon;

  public final LinearLayout infoLayout;

  public final ProgressBar progress;

  public final RelativeLayout topBar;

  public final RelativeLayout bottomBar;

  public final EmojiAppCompatTextView titleText;

  public final AppCompatTextView authorText;

  public final AppCompatTextView dateText;

  public final TextView countText;

  private MediaItemBinding(ConstraintLayout rootView, FrameLayout frame,
      AvatarItemBinding2 header, ProfileHeaderBinding4 footer,
      StatsTextBinding banner, ShapeableImageView cover,
      ImageView coverBadge, ShapeableImageView thumbnail,
      ImageView thumbnailBadge, ImageFilterView filterImage,
      ImageView playIcon, LinearLayout infoLayout, ProgressBar progress,
      RelativeLayout topBar, RelativeLayout bottomBar,
      EmojiAppCompatTextView titleText, AppCompatTextView authorText,
      AppCompatTextView dateText, TextView countText) {
    this.rootView = rootView;
    this.frame = frame;
    this.header = header;
    this.footer = footer;
    this.banner = banner;
    this.cover = cover;
    this.coverBadge = coverBadge;
    this.thumbnail = thumbnail;
    this.thumbnailBadge = thumbnailBadge;
    this.filterImage = filterImage;
    this.playIcon = playIcon;
    this.infoLayout = infoLayout;
    this.progress = progress;
    this.topBar = topBar;
    this.bottomBar = bottomBar;
    this.titleText = titleText;
    this.authorText = authorText;
    this.dateText = dateText;
    this.countText = countText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent false so the returned View is the layout root rather than parent,
   * then attaches by hand; parent still supplies layout params during inflation. Passing true with
   * a null parent throws NullPointerException at addView.
   */
  public static MediaItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves views in the order written, and that order decides which id the error names when
   * several are absent. For example, if cover_badge and play_icon are both missing, the message
   * names only cover_badge; play_icon is reported on a later call, once cover_badge is fixed.
   */
  public static MediaItemBinding bind(View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.media_frame;
      FrameLayout frame = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.header;
      // The included view is fetched as a plain View and checked for null here, so an absent
      // include produces this method's missing-id message; anything thrown inside
      // AvatarItemBinding2.bind itself propagates out unchanged.
      View header = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      AvatarItemBinding2 binding_header = AvatarItemBinding2.bind(header);

      id = R.id.footer;
      View footer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // Same pattern as header: the null check covers the include itself, and whatever
      // ProfileHeaderBinding4.bind throws is not caught here.
      ProfileHeaderBinding4 binding_footer = ProfileHeaderBinding4.bind(footer);

      id = R.id.banner;
      View banner = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }
      // StatsTextBinding.bind runs only after the banner view is known to be present.
      StatsTextBinding binding_banner = StatsTextBinding.bind(banner);

      id = R.id.media_cover;
      // Each cast throws ClassCastException when a view with the id exists but has another class;
      // only an absent view is reported through the id message.
      ShapeableImageView cover = (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.cover_badge;
      ImageView coverBadge = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (coverBadge == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ShapeableImageView thumbnail = (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.thumbnail_badge;
      ImageView thumbnailBadge = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (thumbnailBadge == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageFilterView filterImage = (ImageFilterView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (filterImage == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      // The field and id names differ here (media_info_layout) and for authorText (username_text),
      // dateText (time_text) and countText (like_text), so search the layout by the id, not by the
      // field name.
      id = R.id.media_info_layout;
      LinearLayout infoLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.top_bar;
      RelativeLayout topBar = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      RelativeLayout bottomBar = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.media_title_text;
      EmojiAppCompatTextView titleText = (EmojiAppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.username_text;
      AppCompatTextView authorText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (authorText == null) {
        break missingId;
      }

      id = R.id.time_text;
      AppCompatTextView dateText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.like_text;
      TextView countText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // Reached only after all lookups succeed; the root is cast last, so a root that is not a
      // ConstraintLayout fails after every child lookup has run.
      return new MediaItemBinding((ConstraintLayout) rootView, frame, binding_header, binding_footer,
          binding_banner, cover, coverBadge, thumbnail, thumbnailBadge, filterImage, playIcon,
          infoLayout, progress, topBar, bottomBar, titleText, authorText, dateText, countText);
    }
    // getResourceName yields the full name in package:type/entry form, so an absent thumbnail
    // gives a message ending in :id/thumbnail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
