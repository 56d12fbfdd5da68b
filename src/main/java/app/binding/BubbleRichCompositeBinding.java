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

/**
 * Binding for bubble_rich_composite.xml, written from the views that its callers use.
 */
public final class BubbleRichCompositeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final TextView contentTextRight;

  @NonNull
  public final TextView contentTextLeft;

  @NonNull
  public final View contentError;

  @NonNull
  public final TextView counterLabel;

  @NonNull
  public final View contentProgressBar;

  @NonNull
  public final View contentLinear;

  @NonNull
  public final View includedFooter;

  @NonNull
  public final View contentImageFrame;

  @NonNull
  public final View contentTextFrame;

  @NonNull
  public final View statsPanel;

  private BubbleRichCompositeBinding(@NonNull FrameLayout rootView, @NonNull ImageView contentImage, @NonNull TextView contentTextRight, @NonNull TextView contentTextLeft, @NonNull View contentError, @NonNull TextView counterLabel, @NonNull View contentProgressBar, @NonNull View contentLinear, @NonNull View includedFooter, @NonNull View contentImageFrame, @NonNull View contentTextFrame, @NonNull View statsPanel) {
    this.rootView = rootView;
    this.contentImage = contentImage;
    this.contentTextRight = contentTextRight;
    this.contentTextLeft = contentTextLeft;
    this.contentError = contentError;
    this.counterLabel = counterLabel;
    this.contentProgressBar = contentProgressBar;
    this.contentLinear = contentLinear;
    this.includedFooter = includedFooter;
    this.contentImageFrame = contentImageFrame;
    this.contentTextFrame = contentTextFrame;
    this.statsPanel = statsPanel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BubbleRichCompositeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BubbleRichCompositeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.bubble_rich_composite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BubbleRichCompositeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentImage;
      ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.content_text_right;
      TextView contentTextRight = ViewBindings.findChildViewById(rootView, id);
      if (contentTextRight == null) {
        break missingId;
      }

      id = R.id.content_text_left;
      TextView contentTextLeft = ViewBindings.findChildViewById(rootView, id);
      if (contentTextLeft == null) {
        break missingId;
      }

      id = R.id.content_error;
      View contentError = ViewBindings.findChildViewById(rootView, id);
      if (contentError == null) {
        break missingId;
      }

      id = R.id.counter_label;
      TextView counterLabel = ViewBindings.findChildViewById(rootView, id);
      if (counterLabel == null) {
        break missingId;
      }

      id = R.id.content_progress_bar;
      View contentProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (contentProgressBar == null) {
        break missingId;
      }

      id = R.id.content_linear;
      View contentLinear = ViewBindings.findChildViewById(rootView, id);
      if (contentLinear == null) {
        break missingId;
      }

      id = R.id.included_footer;
      View includedFooter = ViewBindings.findChildViewById(rootView, id);
      if (includedFooter == null) {
        break missingId;
      }

      id = R.id.content_image_frame;
      View contentImageFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentImageFrame == null) {
        break missingId;
      }

      id = R.id.content_text_frame;
      View contentTextFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentTextFrame == null) {
        break missingId;
      }

      id = R.id.stats_panel;
      View statsPanel = ViewBindings.findChildViewById(rootView, id);
      if (statsPanel == null) {
        break missingId;
      }

      return new BubbleRichCompositeBinding((FrameLayout) rootView, contentImage, contentTextRight, contentTextLeft, contentError, counterLabel, contentProgressBar, contentLinear, includedFooter, contentImageFrame, contentTextFrame, statsPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
