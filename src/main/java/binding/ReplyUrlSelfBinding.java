/*
 * Wraps an inflated reply_url_self layout with a FrameLayout root and keeps references to the same
 * nine child IDs that the other reply URL binding uses. Both inflate paths finish in bind, which
 * callers may also use with a view they already have. bind resolves each child once, in
 * declaration order. The first missing child ends the search with an exception naming it, so a
 * finished instance has every field non-null. Fields typed as TextView or ImageView also cast the
 * found view, and a type mismatch there throws ClassCastException.
 */
package binding;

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
 * Binding for reply_url_self.xml, written from the views that its callers use.
 */
public final class ReplyUrlSelfBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View urlLayout;

  @NonNull
  public final View splitLine;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ImageView urlImage;

  @NonNull
  public final ImageView urlIcon;

  @NonNull
  public final TextView urlTitle;

  @NonNull
  public final TextView urlSubTitle;

  @NonNull
  public final View urlWords;

  /**
   * Private, so it is reached only from bind once every child lookup has returned a view.
   */
  private ReplyUrlSelfBinding(@NonNull FrameLayout rootView, @NonNull View urlLayout, @NonNull View splitLine, @NonNull TextView locationText, @NonNull TextView messageText, @NonNull ImageView urlImage, @NonNull ImageView urlIcon, @NonNull TextView urlTitle, @NonNull TextView urlSubTitle, @NonNull View urlWords) {
    this.rootView = rootView;
    this.urlLayout = urlLayout;
    this.splitLine = splitLine;
    this.locationText = locationText;
    this.messageText = messageText;
    this.urlImage = urlImage;
    this.urlIcon = urlIcon;
    this.urlTitle = urlTitle;
    this.urlSubTitle = urlSubTitle;
    this.urlWords = urlWords;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplyUrlSelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * false is passed to the inflater so the returned view is the inflated root, and a non-null
   * parent still provides layout params. The separate addView then attaches it, which requires a
   * non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static ReplyUrlSelfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.reply_url_self, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplyUrlSelfBinding bind(@NonNull View rootView) {
    // Assigning id before every lookup means that after a break, id names the child that was not
    // found. For example, a missing url_icon leaves id as R.id.url_icon, after url_image has
    // already been found.
    int id;
    missingId: {
      id = R.id.url_layout;
      // The search covers the root's descendants but not the root.
      View urlLayout = ViewBindings.findChildViewById(rootView, id);
      if (urlLayout == null) {
        break missingId;
      }

      id = R.id.split_line;
      View splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      id = R.id.locationText;
      // Target type TextView implies a cast on the found view.
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.url_image;
      ImageView urlImage = ViewBindings.findChildViewById(rootView, id);
      if (urlImage == null) {
        break missingId;
      }

      id = R.id.url_icon;
      ImageView urlIcon = ViewBindings.findChildViewById(rootView, id);
      if (urlIcon == null) {
        break missingId;
      }

      id = R.id.url_title;
      TextView urlTitle = ViewBindings.findChildViewById(rootView, id);
      if (urlTitle == null) {
        break missingId;
      }

      id = R.id.url_sub_title;
      TextView urlSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (urlSubTitle == null) {
        break missingId;
      }

      id = R.id.url_words;
      // A plain View target, so no narrower type is demanded for this ID.
      View urlWords = ViewBindings.findChildViewById(rootView, id);
      if (urlWords == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws.
      return new ReplyUrlSelfBinding((FrameLayout) rootView, urlLayout, splitLine, locationText, messageText, urlImage, urlIcon, urlTitle, urlSubTitle, urlWords);
    }
    // Converts the numeric ID into package:id/entry form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
