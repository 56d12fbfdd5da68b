/*
 * Binds the title_bar_form layout: a check box, an edit field, a label, a plain view and a
 * TitleBarLayout, with the root ConstraintLayout also exposed as keyword. Both inflate overloads
 * end in bind. bind looks up the children in order, takes the root directly as keyword, and throws
 * at the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.TitleBarLayout;

/**
 * The constructor is private, so a returned instance has every field set, and keyword and the root
 * are the same view.
 */
public final class TitleBarFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ConstraintLayout keyword;

  @NonNull
  public final TextView label;

  @NonNull
  public final View line;

  @NonNull
  public final TitleBarLayout titleBar;

  private TitleBarFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkBox, @NonNull EditText editText,
      @NonNull ConstraintLayout keyword, @NonNull TextView label, @NonNull View line,
      @NonNull TitleBarLayout titleBar) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.editText = editText;
    this.keyword = keyword;
    this.label = label;
    this.line = line;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; addView below does it, and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.title_bar_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarFormBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.checkBox;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // keyword is the root itself, cast after checkBox and editText are found. If either of those
      // is absent, the missing-view error comes first; if both are present but the root is not a
      // ConstraintLayout, this cast throws a ClassCastException.
      ConstraintLayout keyword = (ConstraintLayout) rootView;

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // Requests a TitleBarLayout, so the view with this id must be of that type.
      id = R.id.titleBar;
      TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as keyword.
      return new TitleBarFormBinding((ConstraintLayout) rootView, checkBox, editText, keyword,
          label, line, titleBar);
    }
    // id still holds the failed lookup. For example, a layout lacking titleBar passes the other
    // checks and is reported by the titleBar resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
