/*
 * Wraps an inflated flash_show layout and holds eleven views under its FrameLayout root. First
 * come a title and a time TextView, then three sets numbered 1 to 3, each a plain View named
 * fl_show, a plain View named v_line and a TextView named tv_show. inflate always goes through
 * bind, which checks the ids in field order and throws a NullPointerException naming the first one
 * missing. The numbered sets are separate fields rather than an array, so each number is reached
 * only by its own name.
 */
package ra;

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
 * Binding for flash_show.xml, written from the views that its callers use.
 */
public final class FlashShowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTime;

  /**
   * flShow1, vLine1 and tvShow1 make up the first numbered set. The second and third sets below
   * follow the same three-field pattern and order.
   */
  @NonNull
  public final View flShow1;

  @NonNull
  public final View vLine1;

  @NonNull
  public final TextView tvShow1;

  @NonNull
  public final View flShow2;

  @NonNull
  public final View vLine2;

  @NonNull
  public final TextView tvShow2;

  @NonNull
  public final View flShow3;

  @NonNull
  public final View vLine3;

  @NonNull
  public final TextView tvShow3;

  /**
   * All eleven views arrive already checked for null by bind. The argument order must match bind's
   * call, since every flShow and vLine field is a plain View and a swap would compile.
   */
  private FlashShowBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvTime, @NonNull View flShow1, @NonNull View vLine1, @NonNull TextView tvShow1, @NonNull View flShow2, @NonNull View vLine2, @NonNull TextView tvShow2, @NonNull View flShow3, @NonNull View vLine3, @NonNull TextView tvShow3) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvTime = tvTime;
    this.flShow1 = flShow1;
    this.vLine1 = vLine1;
    this.tvShow1 = tvShow1;
    this.flShow2 = flShow2;
    this.vLine2 = vLine2;
    this.tvShow2 = tvShow2;
    this.flShow3 = flShow3;
    this.vLine3 = vLine3;
    this.tvShow3 = tvShow3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlashShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlashShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false lets parent supply layout params without adding the view. The addView
    // below does the adding only on request.
    View root = inflater.inflate(R.layout.flash_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlashShowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup uses the id exactly as spelled in the layout: camelCase for tvTitle and
      // tvTime, underscores for the numbered sets.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Each numbered set is checked frame, then line, then text, before moving to the next
      // number. If v_line2 is missing, the first six lookups have passed and the message names
      // v_line2.
      id = R.id.fl_show1;
      View flShow1 = ViewBindings.findChildViewById(rootView, id);
      if (flShow1 == null) {
        break missingId;
      }

      id = R.id.v_line1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      id = R.id.tv_show1;
      TextView tvShow1 = ViewBindings.findChildViewById(rootView, id);
      if (tvShow1 == null) {
        break missingId;
      }

      id = R.id.fl_show2;
      View flShow2 = ViewBindings.findChildViewById(rootView, id);
      if (flShow2 == null) {
        break missingId;
      }

      id = R.id.v_line2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      id = R.id.tv_show2;
      TextView tvShow2 = ViewBindings.findChildViewById(rootView, id);
      if (tvShow2 == null) {
        break missingId;
      }

      id = R.id.fl_show3;
      View flShow3 = ViewBindings.findChildViewById(rootView, id);
      if (flShow3 == null) {
        break missingId;
      }

      id = R.id.v_line3;
      View vLine3 = ViewBindings.findChildViewById(rootView, id);
      if (vLine3 == null) {
        break missingId;
      }

      id = R.id.tv_show3;
      TextView tvShow3 = ViewBindings.findChildViewById(rootView, id);
      if (tvShow3 == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. A root that is not a FrameLayout throws
      // ClassCastException here.
      return new FlashShowBinding((FrameLayout) rootView, tvTitle, tvTime, flShow1, vLine1, tvShow1, flShow2, vLine2, tvShow2, flShow3, vLine3, tvShow3);
    }
    // id is the last one attempted, which is the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
