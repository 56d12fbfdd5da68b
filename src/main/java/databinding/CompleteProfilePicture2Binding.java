/*
 * Binds a FrameLayout-rooted layout for a photo step: a guide view, a PhotoEditDragLayout, a tip
 * title and subtitle, and a guide button. inflate builds the views and passes the root to bind.
 * bind resolves all five by id in declared order and either returns a binding holding them or
 * throws if any is absent.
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
import com.zendator.galnoto.views.PhotoEditDragLayout;

/**
 * Binding for complete_profile_picture2.xml, written from the views that its callers use.
 */
public final class CompleteProfilePicture2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View photoGuideView;

  @NonNull
  public final PhotoEditDragLayout photoEditLayout;

  @NonNull
  public final TextView photoTipTitle;

  @NonNull
  public final TextView photoTipSubtitle;

  @NonNull
  public final View guideButton;

  private CompleteProfilePicture2Binding(@NonNull FrameLayout rootView, @NonNull View photoGuideView, @NonNull PhotoEditDragLayout photoEditLayout, @NonNull TextView photoTipTitle, @NonNull TextView photoTipSubtitle, @NonNull View guideButton) {
    this.rootView = rootView;
    this.photoGuideView = photoGuideView;
    this.photoEditLayout = photoEditLayout;
    this.photoTipTitle = photoTipTitle;
    this.photoTipSubtitle = photoTipSubtitle;
    this.guideButton = guideButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompleteProfilePicture2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompleteProfilePicture2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is handed in only so the root's layout attributes can be resolved against it. The
    // root joins the parent just below, and only when attachToParent is set.
    View root = inflater.inflate(R.layout.complete_profile_picture2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompleteProfilePicture2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches beneath rootView and does not match rootView itself, so each id
      // must belong to a descendant of the root.
      id = R.id.photo_guide_view;
      View photoGuideView = ViewBindings.findChildViewById(rootView, id);
      if (photoGuideView == null) {
        break missingId;
      }

      id = R.id.photo_edit_layout;
      PhotoEditDragLayout photoEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoEditLayout == null) {
        break missingId;
      }

      id = R.id.photo_tip_title;
      TextView photoTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (photoTipTitle == null) {
        break missingId;
      }

      id = R.id.photo_tip_subtitle;
      TextView photoTipSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (photoTipSubtitle == null) {
        break missingId;
      }

      id = R.id.guideButton;
      View guideButton = ViewBindings.findChildViewById(rootView, id);
      if (guideButton == null) {
        break missingId;
      }

      // Reaching this line means all five lookups succeeded. The binding keeps the root so that
      // getRoot can return it to whatever displays the layout.
      return new CompleteProfilePicture2Binding((FrameLayout) rootView, photoGuideView, photoEditLayout, photoTipTitle, photoTipSubtitle, guideButton);
    }
    // The message names the first id that failed. For example, it names photo_tip_title when the
    // guide and edit views were found but the title was not; views after a failure are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
