/*
 * Gives typed references to the views of the group detail layout, found once by id. Both inflate
 * methods build the layout and hand its root to bind. bind looks up each required view under that
 * root in a fixed order, and either returns a binding holding all of them or throws naming the
 * first one it did not find. The fields are final and set only by the private constructor, which
 * only bind calls after its checks, so a binding always holds every view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.MessageVideoPlayer;
import com.zendator.galnoto.views.TitleBarLayout;

/**
 * Binding for activity_group_detail.xml, written from the views that its callers use.
 */
public final class ActivityGroupDetailBinding implements ViewBinding {
  /**
   * The view passed to bind, narrowed to FrameLayout; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TitleBarLayout titleBar;

  /**
   * Typed only as View, so anything beyond View methods needs a cast by the caller.
   */
  @NonNull
  public final View avatar;

  @NonNull
  public final MessageVideoPlayer slideLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView createdAtText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView contentText;

  /**
   * Private, so bind's checks are the only way in; every argument it receives has been checked
   * non-null.
   */
  private ActivityGroupDetailBinding(@NonNull FrameLayout rootView, @NonNull TitleBarLayout titleBar, @NonNull View avatar, @NonNull MessageVideoPlayer slideLayout, @NonNull TextView nameText, @NonNull TextView createdAtText, @NonNull TextView titleText, @NonNull TextView contentText) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.avatar = avatar;
    this.slideLayout = slideLayout;
    this.nameText = nameText;
    this.createdAtText = createdAtText;
    this.titleText = titleText;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML have nothing to be resolved
    // against and are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root rather than the
    // parent; attaching, when asked, is done by the addView below.
    View root = inflater.inflate(R.layout.activity_group_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupDetailBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // A failed lookup breaks out of this block to the throw after it; the block's last step
    // returns, so the throw runs only after a break.
    missingId: {
      id = R.id.titleBar;
      // findChildViewById searches through the root's children, so the root's own id is never
      // matched here.
      TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.avatar;
      View avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.slide_layout;
      MessageVideoPlayer slideLayout = ViewBindings.findChildViewById(rootView, id);
      if (slideLayout == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.created_at_text;
      TextView createdAtText = ViewBindings.findChildViewById(rootView, id);
      if (createdAtText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.contentText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type raises
      // ClassCastException.
      return new ActivityGroupDetailBinding((FrameLayout) rootView, titleBar, avatar, slideLayout, nameText, createdAtText, titleText, contentText);
    }
    // getResourceName gives the full package:id/name form, for example ending in id/titleBar when
    // the title bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
