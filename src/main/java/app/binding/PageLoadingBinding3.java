/*
 * Wraps the page_loading2 layout, a ConstraintLayout root holding a RecyclerView, several text
 * views, a status view and two dividers. Both inflate overloads end in bind. bind treats the root
 * itself as content, searches the root's children for the rest in a fixed order, and throws with
 * the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.PageLoadingStatusView;

/**
 * Typed references for the page_loading2 layout. content and getRoot() return the same view.
 */
public final class PageLoadingBinding3 implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout content;

  public final RecyclerView list;

  public final AppCompatTextView titleText;

  public final EmojiAppCompatTextView subtitleText;

  public final TextView hintText;

  public final EmojiAppCompatTextView detailText;

  public final AppCompatTextView badgeText;

  public final PageLoadingStatusView statusView;

  /**
   * The dividers are typed as plain View, so any view class carrying these ids is accepted.
   */
  public final View dividerTop;

  public final View dividerBottom;

  private PageLoadingBinding3(ConstraintLayout rootView,
      ConstraintLayout content, RecyclerView list,
      AppCompatTextView titleText, EmojiAppCompatTextView subtitleText,
      TextView hintText, EmojiAppCompatTextView detailText,
      AppCompatTextView badgeText, PageLoadingStatusView statusView,
      View dividerTop, View dividerBottom) {
    this.rootView = rootView;
    this.content = content;
    this.list = list;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.hintText = hintText;
    this.detailText = detailText;
    this.badgeText = badgeText;
    this.statusView = statusView;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout_ attributes have no container to resolve against, and
   * the view is left detached.
   */
  public static PageLoadingBinding3 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PageLoadingBinding3 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so the return value is the layout root rather than parent;
    // a true flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.page_loading2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PageLoadingBinding3 bind(View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before any lookup and needs no id, so a root of the wrong type throws
      // ClassCastException at once and never reaches the missing-id message.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.list;
      RecyclerView list = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      EmojiAppCompatTextView subtitleText = (EmojiAppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.detail_text;
      EmojiAppCompatTextView detailText = (EmojiAppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.badge_text;
      AppCompatTextView badgeText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.status_view;
      // PageLoadingStatusView is cast like the framework types, so a view with this id but another
      // class throws ClassCastException.
      PageLoadingStatusView statusView = (PageLoadingStatusView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.divider_top;
      // There is no cast here; the null check is the only requirement for the divider views.
      View dividerTop = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.divider_bottom;
      View dividerBottom = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      return new PageLoadingBinding3((ConstraintLayout) rootView, content, list, titleText,
          subtitleText, hintText, detailText, badgeText, statusView, dividerTop, dividerBottom);
    }
    // Reached only through a break, when id holds the first absent id. For example, if hint_text
    // and badge_text are both absent, the message names hint_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
