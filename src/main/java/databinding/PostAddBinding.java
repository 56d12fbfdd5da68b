/*
 * Binds the post_add layout to a holder for its root FrameLayout and fifteen child views, typed as
 * EditText, TextView, ImageView, one PhotoEditDragLayout, or plain View. The inflate overloads
 * build the view tree and pass it to bind. bind looks up every child by id in a fixed order and
 * builds the holder only when all of them are found, so every field of an instance is non-null.
 * The fields are final, so a binding stays tied to the one tree it was built from.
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
 * Binding for post_add.xml, written from the views that its callers use.
 */
public final class PostAddBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etContent;

  /**
   * Typed TextView: bind assigns the view found under iv_multi_tip to a TextView, so a view of
   * another class there makes bind throw ClassCastException.
   */
  @NonNull
  public final TextView ivMultiTip;

  @NonNull
  public final PhotoEditDragLayout photoDragLayout;

  @NonNull
  public final TextView tvPost;

  @NonNull
  public final ImageView ivAddPhoto;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final ImageView ivDeletePhoto;

  @NonNull
  public final ImageView ivDeleteVideo;

  @NonNull
  public final TextView tvTheme;

  /**
   * btnBack, scrollView, keyboardSpace and progressUpload are held only as View, so callers get
   * just the View methods on them unless they cast.
   */
  @NonNull
  public final View btnBack;

  @NonNull
  public final View scrollView;

  @NonNull
  public final View keyboardSpace;

  @NonNull
  public final ImageView ivVideoOverlay;

  @NonNull
  public final View progressUpload;

  @NonNull
  public final ImageView ivVideoPlay;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked that
   * every argument exists.
   */
  private PostAddBinding(@NonNull FrameLayout rootView, @NonNull EditText etContent, @NonNull TextView ivMultiTip, @NonNull PhotoEditDragLayout photoDragLayout, @NonNull TextView tvPost, @NonNull ImageView ivAddPhoto, @NonNull ImageView ivVideo, @NonNull ImageView ivDeletePhoto, @NonNull ImageView ivDeleteVideo, @NonNull TextView tvTheme, @NonNull View btnBack, @NonNull View scrollView, @NonNull View keyboardSpace, @NonNull ImageView ivVideoOverlay, @NonNull View progressUpload, @NonNull ImageView ivVideoPlay) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.ivMultiTip = ivMultiTip;
    this.photoDragLayout = photoDragLayout;
    this.tvPost = tvPost;
    this.ivAddPhoto = ivAddPhoto;
    this.ivVideo = ivVideo;
    this.ivDeletePhoto = ivDeletePhoto;
    this.ivDeleteVideo = ivDeleteVideo;
    this.tvTheme = tvTheme;
    this.btnBack = btnBack;
    this.scrollView = scrollView;
    this.keyboardSpace = keyboardSpace;
    this.ivVideoOverlay = ivVideoOverlay;
    this.progressUpload = progressUpload;
    this.ivVideoPlay = ivVideoPlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so that the layout's own root comes back for bind. A true flag
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.post_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostAddBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a break it still names the view
    // that was missing.
    int id;
    // Any lookup that returns null breaks out of this labelled block and skips the constructor.
    // Reaching the code after the block therefore means a view was missing.
    missingId: {
      id = R.id.etContent;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.iv_multi_tip;
      TextView ivMultiTip = ViewBindings.findChildViewById(rootView, id);
      if (ivMultiTip == null) {
        break missingId;
      }

      id = R.id.photo_drag_layout;
      // The found view is checked against the custom PhotoEditDragLayout class here, so a plain
      // layout under this id fails with ClassCastException.
      PhotoEditDragLayout photoDragLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoDragLayout == null) {
        break missingId;
      }

      id = R.id.tv_post;
      TextView tvPost = ViewBindings.findChildViewById(rootView, id);
      if (tvPost == null) {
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

      id = R.id.tv_theme;
      TextView tvTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvTheme == null) {
        break missingId;
      }

      id = R.id.btn_back;
      View btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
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

      id = R.id.iv_video_overlay;
      ImageView ivVideoOverlay = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoOverlay == null) {
        break missingId;
      }

      id = R.id.progress_upload;
      View progressUpload = ViewBindings.findChildViewById(rootView, id);
      if (progressUpload == null) {
        break missingId;
      }

      id = R.id.iv_video_play;
      ImageView ivVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlay == null) {
        break missingId;
      }

      // Only the children are checked by id. A root that is not a FrameLayout fails at this cast
      // with ClassCastException.
      return new PostAddBinding((FrameLayout) rootView, etContent, ivMultiTip, photoDragLayout, tvPost, ivAddPhoto, ivVideo, ivDeletePhoto, ivDeleteVideo, tvTheme, btnBack, scrollView, keyboardSpace, ivVideoOverlay, progressUpload, ivVideoPlay);
    }
    // getResourceName turns the numeric id that failed into a package:id/name string; for example,
    // a missing tv_post makes the message end in id/tv_post. The call throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, not as an IllegalStateException, so code
    // that catches the failure must expect that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
