/*
 * Holds references to the three child views of the meet_intention layout. contentText is a
 * TextView, while the refuse and accept views are plain Views, so any view class is accepted under
 * those two IDs. Inflation hands the root to bind, which looks the three up in order and throws on
 * the first one missing, naming its ID.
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

/**
 * Binding for meet_intention.xml, written from the views that its callers use.
 */
public final class MeetIntentionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final View refuseButton;

  @NonNull
  public final View acceptButton;

  private MeetIntentionBinding(@NonNull FrameLayout rootView, @NonNull TextView contentText, @NonNull View refuseButton, @NonNull View acceptButton) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.refuseButton = refuseButton;
    this.acceptButton = acceptButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetIntentionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached and then added with addView when attachToParent is true, which
   * needs a non-null parent.
   */
  @NonNull
  public static MeetIntentionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.meet_intention, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetIntentionBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and reaches the throw, with id still
    // holding the ID being searched; for example, refuse_button when contentText exists but
    // refuse_button does not.
    missingId: {
      id = R.id.contentText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.refuse_button;
      View refuseButton = ViewBindings.findChildViewById(rootView, id);
      if (refuseButton == null) {
        break missingId;
      }

      id = R.id.accept_button;
      View acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      return new MeetIntentionBinding((FrameLayout) rootView, contentText, refuseButton, acceptButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
