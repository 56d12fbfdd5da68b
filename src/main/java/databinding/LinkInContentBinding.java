/*
 * Holds the nine child views of the link-in-content layout under a FrameLayout root: location text
 * and icon, content text and title, and several views kept as plain View. inflate builds the tree
 * from R.layout.link_in_content and passes it to bind. bind looks the ids up one after another, in
 * the order the constructor takes them, and stops at the first missing one with an exception that
 * names it. No binding is ever built with a partly filled set of fields.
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
 * Binding for link_in_content.xml, written from the views that its callers use.
 */
public final class LinkInContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final View container;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final TextView contentText;

  /**
   * Like icon, title and words, this is kept as a plain View, so text or image calls on it need a
   * cast by the caller.
   */
  @NonNull
  public final View thumbnail;

  @NonNull
  public final View icon;

  @NonNull
  public final View title;

  /**
   * Bound to content_title, which is a separate id from the title view above; both must be present
   * for bind to succeed.
   */
  @NonNull
  public final TextView contentTitle;

  @NonNull
  public final View words;

  private LinkInContentBinding(@NonNull FrameLayout rootView, @NonNull TextView locationText, @NonNull View container, @NonNull ImageView locationIcon, @NonNull TextView contentText, @NonNull View thumbnail, @NonNull View icon, @NonNull View title, @NonNull TextView contentTitle, @NonNull View words) {
    this.rootView = rootView;
    this.locationText = locationText;
    this.container = container;
    this.locationIcon = locationIcon;
    this.contentText = contentText;
    this.thumbnail = thumbnail;
    this.icon = icon;
    this.title = title;
    this.contentTitle = contentTitle;
    this.words = words;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkInContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated without attaching, and addView runs only when attachToParent is true,
   * which needs a non-null parent.
   */
  @NonNull
  public static LinkInContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.link_in_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkInContentBinding bind(@NonNull View rootView) {
    // id is reassigned before each of the nine lookups; e.g. a layout missing only words passes
    // eight checks and breaks with id set to R.id.words, whose resource name goes into the
    // message.
    int id;
    missingId: {
      id = R.id.locationText;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.container;
      View container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.location_icon;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.contentText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      View thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.icon;
      View icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // This lookup and the content_title one below resolve two different ids, each into its own
      // field.
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.content_title;
      TextView contentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.words;
      View words = ViewBindings.findChildViewById(rootView, id);
      if (words == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast requires a FrameLayout root.
      return new LinkInContentBinding((FrameLayout) rootView, locationText, container, locationIcon, contentText, thumbnail, icon, title, contentTitle, words);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
