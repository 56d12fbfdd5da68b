/*
 * Gives callers direct references to the views of the add_post layout, so they can reach each view
 * without looking it up again. Both inflate methods build the tree from R.layout.add_post and pass
 * its root to bind. bind looks up twenty-six child views by id in a fixed order and stops at the
 * first one it cannot find. When all are found, it passes them with the root to the private
 * constructor, so every instance holds non-null references and a FrameLayout root. The fields are
 * final and set once, so a binding stays tied to the tree it was built from.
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
 * Binding for add_post.xml, written from the views that its callers use.
 */
public final class AddPostBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and returned by getRoot; bind casts it to FrameLayout
   * before construction, so this is never another view class.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is assigned once in the constructor from a lookup in bind that has already
   * passed its null check, so callers need no null checks of their own.
   */
  @NonNull
  public final TextView multiPhotoTip;

  @NonNull
  public final EditText contentInput;

  /**
   * bind assigns the lookup result straight to this custom type, so a view of any other class at
   * photo_layout fails with ClassCastException rather than through the missing-id path.
   */
  @NonNull
  public final PhotoEditDragLayout photoLayout;

  /**
   * Views kept at the plain View type accept whatever class the layout puts at their id, since
   * every view is assignable to View.
   */
  @NonNull
  public final View publishButton;

  @NonNull
  public final View photoTab;

  @NonNull
  public final View videoTab;

  @NonNull
  public final View linkTab;

  @NonNull
  public final View videoDeleteButton;

  @NonNull
  public final ImageView videoCover;

  @NonNull
  public final View linkDeleteButton;

  @NonNull
  public final TextView themeText;

  @NonNull
  public final View backButton;

  @NonNull
  public final View addPhotoButton;

  @NonNull
  public final View scrollView;

  @NonNull
  public final View keyboardSpace;

  @NonNull
  public final View topSafeArea;

  @NonNull
  public final View bottomPanel;

  @NonNull
  public final View videoProgress;

  @NonNull
  public final ImageView videoPlayIcon;

  @NonNull
  public final View linkLayout;

  @NonNull
  public final ImageView linkIcon;

  @NonNull
  public final TextView linkTitle;

  @NonNull
  public final View videoCoverMask;

  @NonNull
  public final TextView photoTabText;

  @NonNull
  public final TextView videoTabText;

  @NonNull
  public final TextView linkTabText;

  /**
   * Private, so bind is the only way to create an instance, which means all null checks have
   * already run; it only stores its arguments and does no lookups itself.
   */
  private AddPostBinding(@NonNull FrameLayout rootView, @NonNull TextView multiPhotoTip, @NonNull EditText contentInput, @NonNull PhotoEditDragLayout photoLayout, @NonNull View publishButton, @NonNull View photoTab, @NonNull View videoTab, @NonNull View linkTab, @NonNull View videoDeleteButton, @NonNull ImageView videoCover, @NonNull View linkDeleteButton, @NonNull TextView themeText, @NonNull View backButton, @NonNull View addPhotoButton, @NonNull View scrollView, @NonNull View keyboardSpace, @NonNull View topSafeArea, @NonNull View bottomPanel, @NonNull View videoProgress, @NonNull ImageView videoPlayIcon, @NonNull View linkLayout, @NonNull ImageView linkIcon, @NonNull TextView linkTitle, @NonNull View videoCoverMask, @NonNull TextView photoTabText, @NonNull TextView videoTabText, @NonNull TextView linkTabText) {
    this.rootView = rootView;
    this.multiPhotoTip = multiPhotoTip;
    this.contentInput = contentInput;
    this.photoLayout = photoLayout;
    this.publishButton = publishButton;
    this.photoTab = photoTab;
    this.videoTab = videoTab;
    this.linkTab = linkTab;
    this.videoDeleteButton = videoDeleteButton;
    this.videoCover = videoCover;
    this.linkDeleteButton = linkDeleteButton;
    this.themeText = themeText;
    this.backButton = backButton;
    this.addPhotoButton = addPhotoButton;
    this.scrollView = scrollView;
    this.keyboardSpace = keyboardSpace;
    this.topSafeArea = topSafeArea;
    this.bottomPanel = bottomPanel;
    this.videoProgress = videoProgress;
    this.videoPlayIcon = videoPlayIcon;
    this.linkLayout = linkLayout;
    this.linkIcon = linkIcon;
    this.linkTitle = linkTitle;
    this.videoCoverMask = videoCoverMask;
    this.photoTabText = photoTabText;
    this.videoTabText = videoTabText;
    this.linkTabText = linkTabText;
  }

  /**
   * Narrows ViewBinding.getRoot to FrameLayout and returns the same root object that was handed to
   * bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no layout params from a container and
   * stays detached.
   */
  @NonNull
  public static AddPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is given false even when attaching, so the parent only supplies layout params;
    // with true the inflater would return the parent, and bind would search the wrong root.
    View root = inflater.inflate(R.layout.add_post, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddPostBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the exact view that
    // was missing.
    int id;
    // Labelled block: any failed lookup breaks out to the error code below it, and only the path
    // where every view is found returns from inside.
    missingId: {
      id = R.id.multi_photo_tip;
      // findChildViewById returns null when no view under the root has this id; its generic result
      // is cast on assignment, so a view of the wrong class throws ClassCastException here
      // instead.
      TextView multiPhotoTip = ViewBindings.findChildViewById(rootView, id);
      if (multiPhotoTip == null) {
        break missingId;
      }

      id = R.id.content_input;
      EditText contentInput = ViewBindings.findChildViewById(rootView, id);
      if (contentInput == null) {
        break missingId;
      }

      id = R.id.photo_layout;
      PhotoEditDragLayout photoLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoLayout == null) {
        break missingId;
      }

      id = R.id.publish_button;
      View publishButton = ViewBindings.findChildViewById(rootView, id);
      if (publishButton == null) {
        break missingId;
      }

      id = R.id.photo_tab;
      View photoTab = ViewBindings.findChildViewById(rootView, id);
      if (photoTab == null) {
        break missingId;
      }

      id = R.id.video_tab;
      View videoTab = ViewBindings.findChildViewById(rootView, id);
      if (videoTab == null) {
        break missingId;
      }

      id = R.id.link_tab;
      View linkTab = ViewBindings.findChildViewById(rootView, id);
      if (linkTab == null) {
        break missingId;
      }

      id = R.id.video_delete_button;
      View videoDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (videoDeleteButton == null) {
        break missingId;
      }

      id = R.id.video_cover;
      ImageView videoCover = ViewBindings.findChildViewById(rootView, id);
      if (videoCover == null) {
        break missingId;
      }

      id = R.id.link_delete_button;
      View linkDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (linkDeleteButton == null) {
        break missingId;
      }

      id = R.id.theme_text;
      TextView themeText = ViewBindings.findChildViewById(rootView, id);
      if (themeText == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so if several views are absent only the first is
      // reported; with multi_photo_tip and backButton both missing, the message names
      // multi_photo_tip.
      id = R.id.backButton;
      View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.add_photo_button;
      View addPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      View scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.keyboard_space;
      View keyboardSpace = ViewBindings.findChildViewById(rootView, id);
      if (keyboardSpace == null) {
        break missingId;
      }

      id = R.id.top_safe_area;
      View topSafeArea = ViewBindings.findChildViewById(rootView, id);
      if (topSafeArea == null) {
        break missingId;
      }

      id = R.id.bottomPanel;
      View bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.video_progress;
      View videoProgress = ViewBindings.findChildViewById(rootView, id);
      if (videoProgress == null) {
        break missingId;
      }

      id = R.id.video_play_icon;
      ImageView videoPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayIcon == null) {
        break missingId;
      }

      id = R.id.link_layout;
      View linkLayout = ViewBindings.findChildViewById(rootView, id);
      if (linkLayout == null) {
        break missingId;
      }

      id = R.id.link_icon;
      ImageView linkIcon = ViewBindings.findChildViewById(rootView, id);
      if (linkIcon == null) {
        break missingId;
      }

      id = R.id.link_title;
      TextView linkTitle = ViewBindings.findChildViewById(rootView, id);
      if (linkTitle == null) {
        break missingId;
      }

      id = R.id.video_cover_mask;
      View videoCoverMask = ViewBindings.findChildViewById(rootView, id);
      if (videoCoverMask == null) {
        break missingId;
      }

      id = R.id.photo_tab_text;
      TextView photoTabText = ViewBindings.findChildViewById(rootView, id);
      if (photoTabText == null) {
        break missingId;
      }

      id = R.id.video_tab_text;
      TextView videoTabText = ViewBindings.findChildViewById(rootView, id);
      if (videoTabText == null) {
        break missingId;
      }

      id = R.id.link_tab_text;
      TextView linkTabText = ViewBindings.findChildViewById(rootView, id);
      if (linkTabText == null) {
        break missingId;
      }

      // Reached only after all twenty-six lookups succeed; the FrameLayout cast comes last, so a
      // root of another class throws ClassCastException only after every child was found.
      return new AddPostBinding((FrameLayout) rootView, multiPhotoTip, contentInput, photoLayout, publishButton, photoTab, videoTab, linkTab, videoDeleteButton, videoCover, linkDeleteButton, themeText, backButton, addPhotoButton, scrollView, keyboardSpace, topSafeArea, bottomPanel, videoProgress, videoPlayIcon, linkLayout, linkIcon, linkTitle, videoCoverMask, photoTabText, videoTabText, linkTabText);
    }
    // Turns the numeric id of the failed lookup into its resource name, in the form
    // package:id/entry, so a missing content_input shows up by name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of building a partial binding, so no instance ever holds a null view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
