/*
 * Binds the test_post_add layout, a FrameLayout root holding eighteen required children, including
 * an app view of type PhotoEditDragLayout, an EditText and several image and text views. Views
 * come either from inflate, which always ends in bind, or from bind on an existing tree. bind
 * looks up each ID in declaration order and builds the instance only when every view is present,
 * so all fields are non-null afterwards; the first missing ID stops the lookups and becomes a
 * NullPointerException message.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.PhotoEditDragLayout;

/**
 * Binding for test_post_add.xml, written from the views that its callers use.
 */
public final class TestPostAddBinding implements ViewBinding {
  /**
   * Root of the bound tree, cast from the view given to bind and returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Held as a TextView, so the view with ID iv_drag_tip must be a TextView or a subclass, whatever
   * its name suggests.
   */
  @NonNull
  public final TextView ivDragTip;

  /**
   * The only field of an app view type; the view with this ID must be a PhotoEditDragLayout or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PhotoEditDragLayout photoDragLayout;

  @NonNull
  public final EditText etContent;

  /**
   * Held as a plain View, so any container type with the scrollView ID is accepted.
   */
  @NonNull
  public final View scrollView;

  @NonNull
  public final TextView tvPublish;

  @NonNull
  public final ImageView ivAddPhoto;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final ImageView ivDeletePhoto;

  @NonNull
  public final ImageView ivDeleteVideo;

  @NonNull
  public final TextView tvTopic;

  @NonNull
  public final TextView tvTopicTag;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final View softInputSpace;

  @NonNull
  public final View groupTopic;

  @NonNull
  public final View videoOverlay;

  @NonNull
  public final View videoProgress;

  @NonNull
  public final ImageView ivVideoPlay;

  /**
   * Private and reached only from bind once all eighteen lookups succeed, so every argument is
   * non-null.
   */
  private TestPostAddBinding(@NonNull FrameLayout rootView, @NonNull TextView ivDragTip, @NonNull PhotoEditDragLayout photoDragLayout, @NonNull EditText etContent, @NonNull View scrollView, @NonNull TextView tvPublish, @NonNull ImageView ivAddPhoto, @NonNull ImageView ivVideo, @NonNull ImageView ivDeletePhoto, @NonNull ImageView ivDeleteVideo, @NonNull TextView tvTopic, @NonNull TextView tvTopicTag, @NonNull TextView tvLocation, @NonNull ImageView ivBack, @NonNull View softInputSpace, @NonNull View groupTopic, @NonNull View videoOverlay, @NonNull View videoProgress, @NonNull ImageView ivVideoPlay) {
    this.rootView = rootView;
    this.ivDragTip = ivDragTip;
    this.photoDragLayout = photoDragLayout;
    this.etContent = etContent;
    this.scrollView = scrollView;
    this.tvPublish = tvPublish;
    this.ivAddPhoto = ivAddPhoto;
    this.ivVideo = ivVideo;
    this.ivDeletePhoto = ivDeletePhoto;
    this.ivDeleteVideo = ivDeleteVideo;
    this.tvTopic = tvTopic;
    this.tvTopicTag = tvTopicTag;
    this.tvLocation = tvLocation;
    this.ivBack = ivBack;
    this.softInputSpace = softInputSpace;
    this.groupTopic = groupTopic;
    this.videoOverlay = videoOverlay;
    this.videoProgress = videoProgress;
    this.ivVideoPlay = ivVideoPlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestPostAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached and gets no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestPostAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false so the layout root comes back instead of parent, which bind
    // needs to find the children.
    View root = inflater.inflate(R.layout.test_post_add, parent, false);
    // parent is used without a null check here, so it must be non-null when attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestPostAddBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored before its lookup, so a break leaves id naming the first missing view; if
    // tv_topic is absent, id ends as R.id.tv_topic and the eight lookups after it never run.
    missingId: {
      id = R.id.iv_drag_tip;
      TextView ivDragTip = ViewBindings.findChildViewById(rootView, id);
      if (ivDragTip == null) {
        break missingId;
      }

      id = R.id.photo_drag_layout;
      // findChildViewById is generic, so the type is checked only at this assignment; a view of
      // another type with this ID throws ClassCastException instead of giving null.
      PhotoEditDragLayout photoDragLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoDragLayout == null) {
        break missingId;
      }

      id = R.id.etContent;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.scrollView;
      View scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_publish;
      TextView tvPublish = ViewBindings.findChildViewById(rootView, id);
      if (tvPublish == null) {
        break missingId;
      }

      id = R.id.iv_add_photo;
      ImageView ivAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivAddPhoto == null) {
        break missingId;
      }

      id = R.id.iv_video;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.iv_delete_photo;
      ImageView ivDeletePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivDeletePhoto == null) {
        break missingId;
      }

      id = R.id.iv_delete_video;
      ImageView ivDeleteVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteVideo == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      TextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      id = R.id.tv_topic_tag;
      TextView tvTopicTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicTag == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.soft_input_space;
      View softInputSpace = ViewBindings.findChildViewById(rootView, id);
      if (softInputSpace == null) {
        break missingId;
      }

      id = R.id.group_topic;
      View groupTopic = ViewBindings.findChildViewById(rootView, id);
      if (groupTopic == null) {
        break missingId;
      }

      id = R.id.video_overlay;
      View videoOverlay = ViewBindings.findChildViewById(rootView, id);
      if (videoOverlay == null) {
        break missingId;
      }

      id = R.id.video_progress;
      View videoProgress = ViewBindings.findChildViewById(rootView, id);
      if (videoProgress == null) {
        break missingId;
      }

      id = R.id.iv_video_play;
      ImageView ivVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlay == null) {
        break missingId;
      }

      // Every lookup succeeded; a root that is not a FrameLayout throws ClassCastException at this
      // cast.
      return new TestPostAddBinding((FrameLayout) rootView, ivDragTip, photoDragLayout, etContent, scrollView, tvPublish, ivAddPhoto, ivVideo, ivDeletePhoto, ivDeleteVideo, tvTopic, tvTopicTag, tvLocation, ivBack, softInputSpace, groupTopic, videoOverlay, videoProgress, ivVideoPlay);
    }
    // Resolves the remembered ID to its resource name so the exception reports which view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
