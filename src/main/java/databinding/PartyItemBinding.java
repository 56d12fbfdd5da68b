/*
 * Wraps an inflated party_item view tree, giving callers twelve final, non-null references to its
 * child views. inflate builds the tree from R.layout.party_item and hands the root to bind; bind
 * can also be called on its own for a tree inflated elsewhere. bind resolves the ids one at a time
 * in declaration order and builds a binding only when every one is found; otherwise it throws,
 * naming the first id that failed.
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
 * Binding for party_item.xml, written from the views that its callers use.
 */
public final class PartyItemBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind's cast makes a FrameLayout root a
   * precondition.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView tagIcon;

  @NonNull
  public final TextView tagText;

  /**
   * One of seven fields typed only as View (homeActions through statusButton), so callers cast
   * before using any subclass method.
   */
  @NonNull
  public final View homeActions;

  @NonNull
  public final View mineActions;

  @NonNull
  public final View statusGroup;

  @NonNull
  public final View operateGroup;

  @NonNull
  public final View organizerMark;

  @NonNull
  public final View joinedMark;

  @NonNull
  public final View otherStateView;

  @NonNull
  public final View statusButton;

  @NonNull
  public final TextView operateText;

  @NonNull
  public final TextView statusText;

  /**
   * Private constructor that just stores the arguments; bind is its only caller and checks each
   * argument for null first.
   */
  private PartyItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView tagIcon, @NonNull TextView tagText, @NonNull View homeActions, @NonNull View mineActions, @NonNull View statusGroup, @NonNull View operateGroup, @NonNull View organizerMark, @NonNull View joinedMark, @NonNull View otherStateView, @NonNull View statusButton, @NonNull TextView operateText, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.tagIcon = tagIcon;
    this.tagText = tagText;
    this.homeActions = homeActions;
    this.mineActions = mineActions;
    this.statusGroup = statusGroup;
    this.operateGroup = operateGroup;
    this.organizerMark = organizerMark;
    this.joinedMark = joinedMark;
    this.otherStateView = otherStateView;
    this.statusButton = statusButton;
    this.operateText = operateText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching, so the root's layout_ attributes are
   * not applied until a container adds it.
   */
  @NonNull
  public static PartyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates against parent without attaching, so the root gets LayoutParams suited to that
    // parent's type. The explicit addView then attaches it, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.party_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartyItemBinding bind(@NonNull View rootView) {
    // Records the id under test so the error path can report which view was absent.
    int id;
    // Breaking out of this block is the only way to reach the exception; a complete set of views
    // returns from inside it.
    missingId: {
      id = R.id.tag_icon;
      // The lookup covers rootView's descendants only and yields null on no match, which ends the
      // search at once.
      ImageView tagIcon = ViewBindings.findChildViewById(rootView, id);
      if (tagIcon == null) {
        break missingId;
      }

      id = R.id.tagText;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.home_actions;
      View homeActions = ViewBindings.findChildViewById(rootView, id);
      if (homeActions == null) {
        break missingId;
      }

      id = R.id.mine_actions;
      View mineActions = ViewBindings.findChildViewById(rootView, id);
      if (mineActions == null) {
        break missingId;
      }

      id = R.id.status_group;
      View statusGroup = ViewBindings.findChildViewById(rootView, id);
      if (statusGroup == null) {
        break missingId;
      }

      id = R.id.operate_group;
      View operateGroup = ViewBindings.findChildViewById(rootView, id);
      if (operateGroup == null) {
        break missingId;
      }

      id = R.id.organizer_mark;
      View organizerMark = ViewBindings.findChildViewById(rootView, id);
      if (organizerMark == null) {
        break missingId;
      }

      id = R.id.joined_mark;
      View joinedMark = ViewBindings.findChildViewById(rootView, id);
      if (joinedMark == null) {
        break missingId;
      }

      id = R.id.other_state_view;
      View otherStateView = ViewBindings.findChildViewById(rootView, id);
      if (otherStateView == null) {
        break missingId;
      }

      // Worked case: if status_button is absent, operate_text and statusText are never looked up,
      // and the exception names status_button.
      id = R.id.status_button;
      View statusButton = ViewBindings.findChildViewById(rootView, id);
      if (statusButton == null) {
        break missingId;
      }

      id = R.id.operate_text;
      TextView operateText = ViewBindings.findChildViewById(rootView, id);
      if (operateText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Argument order must match the constructor's order; many parameters are plain View, so a
      // misplaced argument would compile and silently bind the wrong view.
      return new PartyItemBinding((FrameLayout) rootView, tagIcon, tagText, homeActions, mineActions, statusGroup, operateGroup, organizerMark, joinedMark, otherStateView, statusButton, operateText, statusText);
    }
    // getResourceName expands the int id into its "package:id/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
