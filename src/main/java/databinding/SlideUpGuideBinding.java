/*
 * Inflates or wraps the slide-up guide layout and exposes eleven child views over a FrameLayout
 * root: several plain Views, ImageViews for the avatars and image, and TextViews for title and
 * desc. The inflate overloads create the tree and pass its root to bind. bind looks the eleven IDs
 * up one after another and returns the binding only if every one resolves. On the first null, it
 * throws an exception naming that ID, so the order of the lookups decides which missing view gets
 * reported.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for slide_up_guide.xml, written from the views that its callers use.
 */
public final class SlideUpGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The field name mirrors the find_view_by_id ID in the layout. It is a child view of this
   * layout, not a method.
   */
  @NonNull
  public final View findViewById;

  /**
   * Mirrors the set_tag ID. Like every field here, it is final and is assigned once in the
   * constructor.
   */
  @NonNull
  public final View setTag;

  @NonNull
  public final View arrows;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView image;

  @NonNull
  public final View sheLayout;

  @NonNull
  public final View heLayout;

  @NonNull
  public final ImageView sheAvatar;

  @NonNull
  public final ImageView heAvatar;

  private SlideUpGuideBinding(@NonNull FrameLayout rootView, @NonNull View findViewById, @NonNull View setTag, @NonNull View arrows, @NonNull ImageView avatar, @NonNull TextView title, @NonNull TextView desc, @NonNull ImageView image, @NonNull View sheLayout, @NonNull View heLayout, @NonNull ImageView sheAvatar, @NonNull ImageView heAvatar) {
    this.rootView = rootView;
    this.findViewById = findViewById;
    this.setTag = setTag;
    this.arrows = arrows;
    this.avatar = avatar;
    this.title = title;
    this.desc = desc;
    this.image = image;
    this.sheLayout = sheLayout;
    this.heLayout = heLayout;
    this.sheAvatar = sheAvatar;
    this.heAvatar = heAvatar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlideUpGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlideUpGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes layout params. Adding the view to the
    // parent is a separate, optional step.
    View root = inflater.inflate(R.layout.slide_up_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlideUpGuideBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first. A break therefore leaves id on the failing view, and anything
    // declared after it is never searched.
    missingId: {
      // If both find_view_by_id and he_avatar are missing, this first lookup breaks immediately
      // and only find_view_by_id is reported.
      id = R.id.find_view_by_id;
      View findViewById = ViewBindings.findChildViewById(rootView, id);
      if (findViewById == null) {
        break missingId;
      }

      id = R.id.set_tag;
      View setTag = ViewBindings.findChildViewById(rootView, id);
      if (setTag == null) {
        break missingId;
      }

      id = R.id.arrows;
      View arrows = ViewBindings.findChildViewById(rootView, id);
      if (arrows == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.she_layout;
      View sheLayout = ViewBindings.findChildViewById(rootView, id);
      if (sheLayout == null) {
        break missingId;
      }

      // The he_* and she_* lookups come in separate pairs: layouts first, then avatars. The order
      // matters only for which ID the error names.
      id = R.id.he_layout;
      View heLayout = ViewBindings.findChildViewById(rootView, id);
      if (heLayout == null) {
        break missingId;
      }

      id = R.id.she_avatar;
      ImageView sheAvatar = ViewBindings.findChildViewById(rootView, id);
      if (sheAvatar == null) {
        break missingId;
      }

      id = R.id.he_avatar;
      ImageView heAvatar = ViewBindings.findChildViewById(rootView, id);
      if (heAvatar == null) {
        break missingId;
      }

      // The constructor arguments follow the same order as the lookups. Reordering the parameters
      // means reordering this call to match.
      return new SlideUpGuideBinding((FrameLayout) rootView, findViewById, setTag, arrows, avatar, title, desc, image, sheLayout, heLayout, sheAvatar, heAvatar);
    }
    // Converts the numeric ID left in id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
