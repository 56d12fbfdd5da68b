/*
 * Binds a layout with a FrameLayout root and fifteen child views, exposed as final fields named
 * after their ids: three image views, seven text views, four plain views and one ViewStub. inflate
 * builds the hierarchy and passes the root to bind. bind finds each view by id in the order the
 * fields are declared. It either constructs the binding or throws a NullPointerException naming
 * the first id it could not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for qa_message.xml, written from the views that its callers use.
 */
public final class QaMessageBinding implements ViewBinding {
  /**
   * The object passed to bind, cast to FrameLayout and returned unchanged by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView d0;

  @NonNull
  public final ImageView f0;

  @NonNull
  public final ImageView e0;

  @NonNull
  public final TextView m0;

  @NonNull
  public final View n0;

  /**
   * Typed as ViewStub, so the view with this id must still be an uninflated stub when bind runs.
   * Inflating the stub later removes it from the hierarchy, and this reference then points at a
   * detached view.
   */
  @NonNull
  public final ViewStub o0;

  @NonNull
  public final View a0;

  @NonNull
  public final TextView g0;

  @NonNull
  public final TextView j0;

  @NonNull
  public final View c0;

  @NonNull
  public final TextView i0;

  @NonNull
  public final TextView l0;

  @NonNull
  public final View b0;

  @NonNull
  public final TextView h0;

  @NonNull
  public final TextView k0;

  /**
   * The parameter order follows the field declarations, not the letters, and several parameters
   * share a type. The call at the end of bind must therefore list them in exactly this order:
   * swapping two TextViews would compile and silently bind the wrong views.
   */
  private QaMessageBinding(@NonNull FrameLayout rootView, @NonNull ImageView d0, @NonNull ImageView f0, @NonNull ImageView e0, @NonNull TextView m0, @NonNull View n0, @NonNull ViewStub o0, @NonNull View a0, @NonNull TextView g0, @NonNull TextView j0, @NonNull View c0, @NonNull TextView i0, @NonNull TextView l0, @NonNull View b0, @NonNull TextView h0, @NonNull TextView k0) {
    this.rootView = rootView;
    this.d0 = d0;
    this.f0 = f0;
    this.e0 = e0;
    this.m0 = m0;
    this.n0 = n0;
    this.o0 = o0;
    this.a0 = a0;
    this.g0 = g0;
    this.j0 = j0;
    this.c0 = c0;
    this.i0 = i0;
    this.l0 = l0;
    this.b0 = b0;
    this.h0 = h0;
    this.k0 = k0;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QaMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QaMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while leaving attach false gives the root layout params suited to parent. The
    // explicit addView below then attaches it once, and only when requested.
    View root = inflater.inflate(R.layout.qa_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QaMessageBinding bind(@NonNull View rootView) {
    int id;
    // Every step records its id before the search, so any break leaves id pointing at the view
    // that was missing. Views after that point are never looked up.
    missingId: {
      id = R.id.d0;
      // The generic lookup casts whatever it finds to ImageView. A view with this id but another
      // class throws ClassCastException instead of reaching the null check.
      ImageView d0 = ViewBindings.findChildViewById(rootView, id);
      if (d0 == null) {
        break missingId;
      }

      id = R.id.f0;
      ImageView f0 = ViewBindings.findChildViewById(rootView, id);
      if (f0 == null) {
        break missingId;
      }

      id = R.id.e0;
      ImageView e0 = ViewBindings.findChildViewById(rootView, id);
      if (e0 == null) {
        break missingId;
      }

      id = R.id.m0;
      TextView m0 = ViewBindings.findChildViewById(rootView, id);
      if (m0 == null) {
        break missingId;
      }

      id = R.id.n0;
      View n0 = ViewBindings.findChildViewById(rootView, id);
      if (n0 == null) {
        break missingId;
      }

      id = R.id.o0;
      ViewStub o0 = ViewBindings.findChildViewById(rootView, id);
      if (o0 == null) {
        break missingId;
      }

      id = R.id.a0;
      View a0 = ViewBindings.findChildViewById(rootView, id);
      if (a0 == null) {
        break missingId;
      }

      id = R.id.g0;
      TextView g0 = ViewBindings.findChildViewById(rootView, id);
      if (g0 == null) {
        break missingId;
      }

      id = R.id.j0;
      TextView j0 = ViewBindings.findChildViewById(rootView, id);
      if (j0 == null) {
        break missingId;
      }

      id = R.id.c0;
      View c0 = ViewBindings.findChildViewById(rootView, id);
      if (c0 == null) {
        break missingId;
      }

      id = R.id.i0;
      TextView i0 = ViewBindings.findChildViewById(rootView, id);
      if (i0 == null) {
        break missingId;
      }

      id = R.id.l0;
      TextView l0 = ViewBindings.findChildViewById(rootView, id);
      if (l0 == null) {
        break missingId;
      }

      id = R.id.b0;
      View b0 = ViewBindings.findChildViewById(rootView, id);
      if (b0 == null) {
        break missingId;
      }

      id = R.id.h0;
      TextView h0 = ViewBindings.findChildViewById(rootView, id);
      if (h0 == null) {
        break missingId;
      }

      id = R.id.k0;
      TextView k0 = ViewBindings.findChildViewById(rootView, id);
      if (k0 == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups returned views. The cast requires the bound root
      // itself to be a FrameLayout.
      return new QaMessageBinding((FrameLayout) rootView, d0, f0, e0, m0, n0, o0, a0, g0, j0, c0, i0, l0, b0, h0, k0);
    }
    // For example, if the layout lacks k0, every earlier lookup succeeds, the break comes from the
    // last check, and the message ends with id/k0.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
