/*
 * Inflates or wraps the progress_card_app layout, whose root is a FrameLayout, and resolves nine
 * children. They are the name, date and emoji texts, three images, an info row, a custom
 * sweep-gradient progress bar and its label. Both inflate overloads end in bind, which looks the
 * children up in a fixed order. It builds the binding once all are found and otherwise throws
 * NullPointerException naming the first absent id.
 */
package app.binding;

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
import com.zendator.library.views.SweepGradientRoundRectProgressBar;

/**
 * Binding for progress_card_app.xml, written from the views that its callers use.
 */
public final class ProgressCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final View infoRow;

  @NonNull
  public final TextView emojiText;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final SweepGradientRoundRectProgressBar progressBar;

  @NonNull
  public final TextView progressLabel;

  private ProgressCardBinding(@NonNull FrameLayout rootView, @NonNull TextView nameText, @NonNull View infoRow, @NonNull TextView emojiText, @NonNull ImageView avatar, @NonNull TextView dateText, @NonNull ImageView icon, @NonNull ImageView photo, @NonNull SweepGradientRoundRectProgressBar progressBar, @NonNull TextView progressLabel) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.infoRow = infoRow;
    this.emojiText = emojiText;
    this.avatar = avatar;
    this.dateText = dateText;
    this.icon = icon;
    this.photo = photo;
    this.progressBar = progressBar;
    this.progressLabel = progressLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only shapes layout params; attaching happens below when asked, and attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.progress_card_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressCardBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the return and lands on the throw, with id still
    // holding the id whose lookup failed.
    missingId: {
      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.info_row;
      // Typed as plain View, so any view class at info_row passes; callers get only View methods
      // without a cast.
      View infoRow = ViewBindings.findChildViewById(rootView, id);
      if (infoRow == null) {
        break missingId;
      }

      id = R.id.emojiText;
      TextView emojiText = ViewBindings.findChildViewById(rootView, id);
      if (emojiText == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The result is assigned to the library's progress bar type, so a view of another class at
      // this id throws ClassCastException, not the missing-view error.
      SweepGradientRoundRectProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_label;
      TextView progressLabel = ViewBindings.findChildViewById(rootView, id);
      if (progressLabel == null) {
        break missingId;
      }

      // The root is cast last, after all nine lookups succeed; a root that is not a FrameLayout
      // throws ClassCastException here.
      return new ProgressCardBinding((FrameLayout) rootView, nameText, infoRow, emojiText, avatar, dateText, icon, photo, progressBar, progressLabel);
    }
    // Example: if nameText, info_row and emojiText exist but avatar does not, id is R.id.avatar
    // and the message is the fixed prefix followed by that id's name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
