/*
 * Binds the view_pager layout and exposes toolbar buttons, a title, a live photo view, a content
 * panel and a ViewPager2. bind resolves six ids in order and throws a NullPointerException naming
 * the first missing one. toolbar needs no id because it is the root itself. The one-argument
 * inflate creates the layout without attaching it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.galnoto.R;
import com.zendator.galnoto.views.LivePhotoView;

public final class ViewPagerBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton closeButton;

  /**
   * The same view as rootView; bind assigns the root to it.
   */
  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final NotFontScaleTextView titleView;

  @NonNull
  public final LivePhotoView livePhoto;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ViewPager2 pager;

  private ViewPagerBinding2(@NonNull RelativeLayout rootView, @NonNull ImageButton backButton,
      @NonNull ImageButton closeButton, @NonNull RelativeLayout toolbar,
      @NonNull NotFontScaleTextView titleView, @NonNull LivePhotoView livePhoto,
      @NonNull RelativeLayout container, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.toolbar = toolbar;
    this.titleView = titleView;
    this.livePhoto = livePhoto;
    this.container = container;
    this.pager = pager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPagerBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPagerBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the inflated root, which bind needs.
    View root = inflater.inflate(R.layout.view_pager, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPagerBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Cast from the root between lookups, so id is not updated here; a root that is not a
      // RelativeLayout throws ClassCastException at this point, before titleView and the later ids
      // are checked.
      RelativeLayout toolbar = (RelativeLayout) rootView;

      id = R.id.titleView;
      NotFontScaleTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.livePhoto;
      LivePhotoView livePhoto = ViewBindings.findChildViewById(rootView, id);
      if (livePhoto == null) {
        break missingId;
      }

      // container is filled from the contentPanel id.
      id = R.id.contentPanel;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new ViewPagerBinding2((RelativeLayout) rootView, backButton, closeButton, toolbar,
          titleView, livePhoto, container, pager);
    }
    // Converts the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
