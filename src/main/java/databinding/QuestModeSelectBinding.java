/*
 * Binds a selection screen with a FrameLayout root. It holds three tab layouts of the
 * ShadowBlurConstraintLayout class, three pairs of tab title and subtitle texts, a screen title
 * text, a save view and a PageLoadingStatusView. inflate builds the hierarchy and passes the root
 * to bind. bind finds the twelve views by id in a fixed order and either builds the binding or
 * throws a NullPointerException for the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import com.zendator.galnoto.views.PageLoadingStatusView;
import com.zendator.galnoto.views.ShadowBlurConstraintLayout;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;

/**
 * Binding for quest_mode_select.xml, written from the views that its callers use.
 */
public final class QuestModeSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as ShadowBlurConstraintLayout, so the view with this id must be that class or a
   * subclass. Any other class there throws ClassCastException during bind.
   */
  @NonNull
  public final ShadowBlurConstraintLayout tabALayout;

  @NonNull
  public final ShadowBlurConstraintLayout tabBLayout;

  @NonNull
  public final ShadowBlurConstraintLayout tabCLayout;

  /**
   * Held as a plain View, so the layout may use any view class for this id. Callers get only View
   * methods unless they cast.
   */
  @NonNull
  public final View saveButton;

  @NonNull
  public final TextView titleText;

  /**
   * Typed as PageLoadingStatusView, so bind requires exactly that class or a subclass under this
   * id.
   */
  @NonNull
  public final PageLoadingStatusView loadingView;

  @NonNull
  public final TextView tabASubtitle;

  @NonNull
  public final TextView tabATitle;

  @NonNull
  public final TextView tabBSubtitle;

  @NonNull
  public final TextView tabBTitle;

  @NonNull
  public final TextView tabCSubtitle;

  @NonNull
  public final TextView tabCTitle;

  /**
   * Private, so only bind creates instances, after every lookup has returned a view. The long run
   * of same-typed TextView parameters must stay in the order bind passes them, or titles and
   * subtitles would be bound to the wrong fields without any error.
   */
  private QuestModeSelectBinding(@NonNull FrameLayout rootView, @NonNull ShadowBlurConstraintLayout tabALayout, @NonNull ShadowBlurConstraintLayout tabBLayout, @NonNull ShadowBlurConstraintLayout tabCLayout, @NonNull View saveButton, @NonNull TextView titleText, @NonNull PageLoadingStatusView loadingView, @NonNull TextView tabASubtitle, @NonNull TextView tabATitle, @NonNull TextView tabBSubtitle, @NonNull TextView tabBTitle, @NonNull TextView tabCSubtitle, @NonNull TextView tabCTitle) {
    this.rootView = rootView;
    this.tabALayout = tabALayout;
    this.tabBLayout = tabBLayout;
    this.tabCLayout = tabCLayout;
    this.saveButton = saveButton;
    this.titleText = titleText;
    this.loadingView = loadingView;
    this.tabASubtitle = tabASubtitle;
    this.tabATitle = tabATitle;
    this.tabBSubtitle = tabBSubtitle;
    this.tabBTitle = tabBTitle;
    this.tabCSubtitle = tabCSubtitle;
    this.tabCTitle = tabCTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestModeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestModeSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-specific layout params.
    // Attaching happens only through the addView below.
    View root = inflater.inflate(R.layout.quest_mode_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestModeSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The tab layouts are looked up first. So if a layout lacks both a tab layout and a title
      // text, the error names the tab layout.
      id = R.id.tab_a_layout;
      ShadowBlurConstraintLayout tabALayout = ViewBindings.findChildViewById(rootView, id);
      if (tabALayout == null) {
        break missingId;
      }

      id = R.id.tab_b_layout;
      ShadowBlurConstraintLayout tabBLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabBLayout == null) {
        break missingId;
      }

      id = R.id.tab_c_layout;
      ShadowBlurConstraintLayout tabCLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabCLayout == null) {
        break missingId;
      }

      // These ids mix camel case (saveButton, titleText) with underscores (loading_view and the
      // tab ids). Each R.id name must match the id written in the layout, not the field name.
      id = R.id.saveButton;
      View saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.loading_view;
      PageLoadingStatusView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tab_a_subtitle;
      TextView tabASubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tabASubtitle == null) {
        break missingId;
      }

      id = R.id.tab_a_title;
      TextView tabATitle = ViewBindings.findChildViewById(rootView, id);
      if (tabATitle == null) {
        break missingId;
      }

      id = R.id.tab_b_subtitle;
      TextView tabBSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tabBSubtitle == null) {
        break missingId;
      }

      id = R.id.tab_b_title;
      TextView tabBTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabBTitle == null) {
        break missingId;
      }

      id = R.id.tab_c_subtitle;
      TextView tabCSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tabCSubtitle == null) {
        break missingId;
      }

      id = R.id.tab_c_title;
      TextView tabCTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabCTitle == null) {
        break missingId;
      }

      // All twelve views resolved. The cast requires the root handed to bind to be a FrameLayout.
      return new QuestModeSelectBinding((FrameLayout) rootView, tabALayout, tabBLayout, tabCLayout, saveButton, titleText, loadingView, tabASubtitle, tabATitle, tabBSubtitle, tabBTitle, tabCSubtitle, tabCTitle);
    }
    // id is the first lookup that returned null. For example, a layout missing only tab_c_title
    // passes eleven checks and reports id/tab_c_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
