/*
 * Wraps an inflated chat_preview_layout_soul_mbti_test layout so callers get its root FrameLayout
 * and its pager_layout child as typed fields. Both inflate overloads end in bind, which looks the
 * child up under the root and throws if it is absent, so a returned binding never holds a null
 * view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.user.privatra.widget.SoulMBTIPreviewPagerLayout;

/**
 * Binding for chat_preview_layout_soul_mbti_test.xml, written from the views that its callers use.
 */
public final class ChatPreviewLayoutSoulMbtiTestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SoulMBTIPreviewPagerLayout pagerLayout;

  private ChatPreviewLayoutSoulMbtiTestBinding(@NonNull FrameLayout rootView, @NonNull SoulMBTIPreviewPagerLayout pagerLayout) {
    this.rootView = rootView;
    this.pagerLayout = pagerLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatPreviewLayoutSoulMbtiTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatPreviewLayoutSoulMbtiTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply layout params; the
    // view is added by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_preview_layout_soul_mbti_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatPreviewLayoutSoulMbtiTestBinding bind(@NonNull View rootView) {
    int id;
    // The label lets a failed lookup jump past the constructor to the throw, with id still holding
    // the ID that was not found.
    missingId: {
      id = R.id.pager_layout;
      SoulMBTIPreviewPagerLayout pagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (pagerLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout.
      return new ChatPreviewLayoutSoulMbtiTestBinding((FrameLayout) rootView, pagerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
