/*
 * Binds the cell layout: inflate creates the tree, and bind collects seven required children,
 * among them a CheckBox and a RecyclerView, into final fields, checking them in order. The first
 * missing child stops the search and raises a NullPointerException naming its id. Otherwise the
 * root is cast to FrameLayout and returned with the children.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for cell_verify_twitter.xml, written from the views that its callers use.
 */
public final class CellVerifyTwitterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox switchView;

  @NonNull
  public final TextView label1;

  /**
   * label2 is typed as plain View, so only View methods are available on it without a cast, unlike
   * label1, which is a TextView.
   */
  @NonNull
  public final View label2;

  @NonNull
  public final TextView badge;

  @NonNull
  public final TextView title;

  /**
   * bind only locates the RecyclerView and sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView secondTextView;

  private CellVerifyTwitterBinding(@NonNull FrameLayout rootView, @NonNull CheckBox switchView, @NonNull TextView label1, @NonNull View label2, @NonNull TextView badge, @NonNull TextView title, @NonNull RecyclerView recyclerView, @NonNull TextView secondTextView) {
    this.rootView = rootView;
    this.switchView = switchView;
    this.label1 = label1;
    this.label2 = label2;
    this.badge = badge;
    this.title = title;
    this.recyclerView = recyclerView;
    this.secondTextView = secondTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellVerifyTwitterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellVerifyTwitterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToParent false so that this layout's own root comes back for bind. The
    // attach, if asked for, follows via addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_verify_twitter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellVerifyTwitterBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failed lookup. For example, if badge is absent, switchView, label1
    // and label2 were found, title and the rest are not searched, and the message names the badge
    // id.
    missingId: {
      id = R.id.switchView;
      CheckBox switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.label1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label2;
      View label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.second_text_view;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      return new CellVerifyTwitterBinding((FrameLayout) rootView, switchView, label1, label2, badge, title, recyclerView, secondTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
