/*
 * Holds typed references to the views of the main_tab_discover layout: a DiscoverActionLayout, two
 * plain views and three ViewStub placeholders. Inflating creates the layout and passes its root to
 * bind. bind finds the six children by ID in order and throws on the first one absent, naming its
 * ID. The root must be a FrameLayout, which the cast checks when the instance is built.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.main.views.DiscoverActionLayout;

/**
 * Binding for main_tab_discover.xml, written from the views that its callers use.
 */
public final class MainTabDiscoverBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as DiscoverActionLayout, so bind throws ClassCastException if the view under this ID is
   * of another class.
   */
  @NonNull
  public final DiscoverActionLayout pageIndicator;

  @NonNull
  public final View flMainFragmentContainer;

  /**
   * The ViewStub fields refer to the stubs themselves. Once a stub is inflated, the inflated
   * layout replaces it in its parent, and these fields keep pointing at the detached stub rather
   * than the new content.
   */
  @NonNull
  public final ViewStub flHelpContainer2;

  @NonNull
  public final ViewStub vsHelpContainer;

  @NonNull
  public final ViewStub vsHelpMineContainer;

  @NonNull
  public final View statusBar;

  private MainTabDiscoverBinding(@NonNull FrameLayout rootView, @NonNull DiscoverActionLayout pageIndicator, @NonNull View flMainFragmentContainer, @NonNull ViewStub flHelpContainer2, @NonNull ViewStub vsHelpContainer, @NonNull ViewStub vsHelpMineContainer, @NonNull View statusBar) {
    this.rootView = rootView;
    this.pageIndicator = pageIndicator;
    this.flMainFragmentContainer = flMainFragmentContainer;
    this.flHelpContainer2 = flHelpContainer2;
    this.vsHelpContainer = vsHelpContainer;
    this.vsHelpMineContainer = vsHelpMineContainer;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTabDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false and adding the root afterward gives it parent-derived layout
   * params while still returning the root; a true attachToParent needs a non-null parent.
   */
  @NonNull
  public static MainTabDiscoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_tab_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step records the ID before searching, so a break out of the labeled block leaves id on
   * the first missing view. For example, if only vs_help_container is absent, page_indicator
   * through fl_help_container2 are found, the break fires at the fourth step, and status_bar is
   * never searched.
   */
  @NonNull
  public static MainTabDiscoverBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.page_indicator;
      DiscoverActionLayout pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.fl_main_fragment_container;
      View flMainFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flMainFragmentContainer == null) {
        break missingId;
      }

      id = R.id.fl_help_container2;
      ViewStub flHelpContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (flHelpContainer2 == null) {
        break missingId;
      }

      id = R.id.vs_help_container;
      ViewStub vsHelpContainer = ViewBindings.findChildViewById(rootView, id);
      if (vsHelpContainer == null) {
        break missingId;
      }

      id = R.id.vs_help_mine_container;
      ViewStub vsHelpMineContainer = ViewBindings.findChildViewById(rootView, id);
      if (vsHelpMineContainer == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      return new MainTabDiscoverBinding((FrameLayout) rootView, pageIndicator, flMainFragmentContainer, flHelpContainer2, vsHelpContainer, vsHelpMineContainer, statusBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
