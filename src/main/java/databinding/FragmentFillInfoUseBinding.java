/*
 * Holds the FrameLayout root of fragment_fill_info_use and four child views: two
 * UserInputUseSelectView instances and two TextViews. Callers either inflate the layout through an
 * inflate overload or pass an existing root to bind. Both paths end in bind, which must find all
 * four ids. If one is absent, bind throws a NullPointerException whose message carries the
 * resource name of the first id it could not find.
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
import com.zendator.galnoto.user.widget.UserInputUseSelectView;

/**
 * Binding for fragment_fill_info_use.xml, written from the views that its callers use.
 */
public final class FragmentFillInfoUseBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the view it is given to FrameLayout, so a root of any
   * other type fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * useSelect and useView share the type UserInputUseSelectView but are separate views found under
   * different ids, use_select and use_view, and bind requires both.
   */
  @NonNull
  public final UserInputUseSelectView useSelect;

  @NonNull
  public final TextView title;

  @NonNull
  public final UserInputUseSelectView useView;

  @NonNull
  public final TextView tvLookForUse;

  private FragmentFillInfoUseBinding(@NonNull FrameLayout rootView, @NonNull UserInputUseSelectView useSelect, @NonNull TextView title, @NonNull UserInputUseSelectView useView, @NonNull TextView tvLookForUse) {
    this.rootView = rootView;
    this.useSelect = useSelect;
    this.title = title;
    this.useView = useView;
    this.tvLookForUse = tvLookForUse;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFillInfoUseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFillInfoUseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_fill_info_use, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFillInfoUseBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. If use_select is found but title is not, id holds R.id.title at
    // the break, the exception names that one view, and the two later lookups never run.
    missingId: {
      id = R.id.use_select;
      UserInputUseSelectView useSelect = ViewBindings.findChildViewById(rootView, id);
      if (useSelect == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.use_view;
      UserInputUseSelectView useView = ViewBindings.findChildViewById(rootView, id);
      if (useView == null) {
        break missingId;
      }

      id = R.id.tv_look_for_use;
      TextView tvLookForUse = ViewBindings.findChildViewById(rootView, id);
      if (tvLookForUse == null) {
        break missingId;
      }

      return new FragmentFillInfoUseBinding((FrameLayout) rootView, useSelect, title, useView, tvLookForUse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
