/*
 * Holds the root and twenty-nine views of an inflated activity_session_search layout: an EditText
 * with two ImageViews and a search TextView, five titled sections of tag TextViews, a
 * RecyclerView, a TitleBarLayout, a plain View and further TextViews. The inflate overloads hand
 * the root to bind. bind resolves each view by ID and calls the private constructor only when all
 * twenty-nine are present; otherwise it throws a NullPointerException naming the first missing ID.
 * The number of tag views per section is fixed by the fields here, so the layout and this class
 * must change together.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.TitleBarLayout;

/**
 * Binding for activity_session_search.xml, written from the views that its callers use.
 */
public final class ActivitySessionSearchBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot; it is the view given to bind, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final TextView searchButton;

  /**
   * Section fields run in the order three, four, one, two, five, and the constructor and bind
   * follow that same order rather than the section numbers in the names.
   */
  @NonNull
  public final TextView sectionThreeTag1;

  @NonNull
  public final TextView sectionThreeTag2;

  @NonNull
  public final TextView sectionThreeTag3;

  /**
   * Section four has two tag fields, against three in each of sections one to three and four in
   * section five.
   */
  @NonNull
  public final TextView sectionFourTag1;

  @NonNull
  public final TextView sectionFourTag2;

  @NonNull
  public final TextView sectionOneTag1;

  @NonNull
  public final TextView sectionOneTag2;

  @NonNull
  public final TextView sectionOneTag3;

  @NonNull
  public final TextView sectionTwoTag1;

  @NonNull
  public final TextView sectionTwoTag2;

  @NonNull
  public final TextView sectionTwoTag3;

  @NonNull
  public final TextView sectionFiveTag1;

  @NonNull
  public final TextView sectionFiveTag2;

  @NonNull
  public final TextView sectionFiveTag3;

  @NonNull
  public final TextView sectionFiveTag4;

  @NonNull
  public final TitleBarLayout titleBar;

  /**
   * If the element under selected_tag_list is another class, the assignment in bind throws
   * ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final RecyclerView selectedTagList;

  /**
   * Typed only as View, so any scrolling call needs a cast to the class the layout actually
   * declares.
   */
  @NonNull
  public final View scrollView;

  @NonNull
  public final TextView filterTitle;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TextView sectionThreeTitle;

  @NonNull
  public final TextView sectionFourTitle;

  @NonNull
  public final TextView sectionOneTitle;

  @NonNull
  public final TextView sectionTwoTitle;

  @NonNull
  public final TextView sectionFiveTitle;

  @NonNull
  public final TextView privilegeHint;

  /**
   * Private and reached only from bind after all twenty-nine lookups succeed. Most parameters
   * share the TextView type, so argument order must match the call in bind exactly; a swapped pair
   * still compiles but binds fields to the wrong views.
   */
  private ActivitySessionSearchBinding(@NonNull FrameLayout rootView, @NonNull EditText searchEdit, @NonNull ImageView clearIcon, @NonNull TextView searchButton, @NonNull TextView sectionThreeTag1, @NonNull TextView sectionThreeTag2, @NonNull TextView sectionThreeTag3, @NonNull TextView sectionFourTag1, @NonNull TextView sectionFourTag2, @NonNull TextView sectionOneTag1, @NonNull TextView sectionOneTag2, @NonNull TextView sectionOneTag3, @NonNull TextView sectionTwoTag1, @NonNull TextView sectionTwoTag2, @NonNull TextView sectionTwoTag3, @NonNull TextView sectionFiveTag1, @NonNull TextView sectionFiveTag2, @NonNull TextView sectionFiveTag3, @NonNull TextView sectionFiveTag4, @NonNull TitleBarLayout titleBar, @NonNull RecyclerView selectedTagList, @NonNull View scrollView, @NonNull TextView filterTitle, @NonNull ImageView searchIcon, @NonNull TextView sectionThreeTitle, @NonNull TextView sectionFourTitle, @NonNull TextView sectionOneTitle, @NonNull TextView sectionTwoTitle, @NonNull TextView sectionFiveTitle, @NonNull TextView privilegeHint) {
    this.rootView = rootView;
    this.searchEdit = searchEdit;
    this.clearIcon = clearIcon;
    this.searchButton = searchButton;
    this.sectionThreeTag1 = sectionThreeTag1;
    this.sectionThreeTag2 = sectionThreeTag2;
    this.sectionThreeTag3 = sectionThreeTag3;
    this.sectionFourTag1 = sectionFourTag1;
    this.sectionFourTag2 = sectionFourTag2;
    this.sectionOneTag1 = sectionOneTag1;
    this.sectionOneTag2 = sectionOneTag2;
    this.sectionOneTag3 = sectionOneTag3;
    this.sectionTwoTag1 = sectionTwoTag1;
    this.sectionTwoTag2 = sectionTwoTag2;
    this.sectionTwoTag3 = sectionTwoTag3;
    this.sectionFiveTag1 = sectionFiveTag1;
    this.sectionFiveTag2 = sectionFiveTag2;
    this.sectionFiveTag3 = sectionFiveTag3;
    this.sectionFiveTag4 = sectionFiveTag4;
    this.titleBar = titleBar;
    this.selectedTagList = selectedTagList;
    this.scrollView = scrollView;
    this.filterTitle = filterTitle;
    this.searchIcon = searchIcon;
    this.sectionThreeTitle = sectionThreeTitle;
    this.sectionFourTitle = sectionFourTitle;
    this.sectionOneTitle = sectionOneTitle;
    this.sectionTwoTitle = sectionTwoTitle;
    this.sectionFiveTitle = sectionFiveTitle;
    this.privilegeHint = privilegeHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySessionSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout parameters are applied and the root is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySessionSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach, so the parent only shapes layout parameters. The manual
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_session_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySessionSearchBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes id before calling findChildViewById. After a null result breaks out of
    // this labeled block, id holds the first ID not found, which the lines after the block report.
    missingId: {
      id = R.id.search_edit;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.clear_icon;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.search_button;
      TextView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      // Section three's tags are looked up before sections four, one and two. When several views
      // are absent, whichever comes first in this sequence is the one reported.
      id = R.id.section_three_tag1;
      TextView sectionThreeTag1 = ViewBindings.findChildViewById(rootView, id);
      if (sectionThreeTag1 == null) {
        break missingId;
      }

      id = R.id.section_three_tag2;
      TextView sectionThreeTag2 = ViewBindings.findChildViewById(rootView, id);
      if (sectionThreeTag2 == null) {
        break missingId;
      }

      id = R.id.section_three_tag3;
      TextView sectionThreeTag3 = ViewBindings.findChildViewById(rootView, id);
      if (sectionThreeTag3 == null) {
        break missingId;
      }

      id = R.id.section_four_tag1;
      TextView sectionFourTag1 = ViewBindings.findChildViewById(rootView, id);
      if (sectionFourTag1 == null) {
        break missingId;
      }

      id = R.id.section_four_tag2;
      TextView sectionFourTag2 = ViewBindings.findChildViewById(rootView, id);
      if (sectionFourTag2 == null) {
        break missingId;
      }

      id = R.id.section_one_tag1;
      TextView sectionOneTag1 = ViewBindings.findChildViewById(rootView, id);
      if (sectionOneTag1 == null) {
        break missingId;
      }

      id = R.id.section_one_tag2;
      TextView sectionOneTag2 = ViewBindings.findChildViewById(rootView, id);
      if (sectionOneTag2 == null) {
        break missingId;
      }

      id = R.id.section_one_tag3;
      TextView sectionOneTag3 = ViewBindings.findChildViewById(rootView, id);
      if (sectionOneTag3 == null) {
        break missingId;
      }

      id = R.id.section_two_tag1;
      TextView sectionTwoTag1 = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwoTag1 == null) {
        break missingId;
      }

      id = R.id.section_two_tag2;
      TextView sectionTwoTag2 = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwoTag2 == null) {
        break missingId;
      }

      id = R.id.section_two_tag3;
      TextView sectionTwoTag3 = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwoTag3 == null) {
        break missingId;
      }

      id = R.id.section_five_tag1;
      TextView sectionFiveTag1 = ViewBindings.findChildViewById(rootView, id);
      if (sectionFiveTag1 == null) {
        break missingId;
      }

      id = R.id.section_five_tag2;
      TextView sectionFiveTag2 = ViewBindings.findChildViewById(rootView, id);
      if (sectionFiveTag2 == null) {
        break missingId;
      }

      id = R.id.section_five_tag3;
      TextView sectionFiveTag3 = ViewBindings.findChildViewById(rootView, id);
      if (sectionFiveTag3 == null) {
        break missingId;
      }

      // Adding a fifth tag to section five needs a new field, a constructor parameter in the
      // matching position and a lookup step here; a new layout ID alone is not picked up.
      id = R.id.section_five_tag4;
      TextView sectionFiveTag4 = ViewBindings.findChildViewById(rootView, id);
      if (sectionFiveTag4 == null) {
        break missingId;
      }

      // The R.id.titleBar constant is shared with other layouts' bindings, but this lookup only
      // searches under this root, so the shared name does not clash.
      id = R.id.titleBar;
      TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.selected_tag_list;
      RecyclerView selectedTagList = ViewBindings.findChildViewById(rootView, id);
      if (selectedTagList == null) {
        break missingId;
      }

      id = R.id.scrollView;
      View scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.filter_title;
      TextView filterTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterTitle == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.section_three_title;
      TextView sectionThreeTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionThreeTitle == null) {
        break missingId;
      }

      id = R.id.section_four_title;
      TextView sectionFourTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionFourTitle == null) {
        break missingId;
      }

      id = R.id.section_one_title;
      TextView sectionOneTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionOneTitle == null) {
        break missingId;
      }

      id = R.id.section_two_title;
      TextView sectionTwoTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwoTitle == null) {
        break missingId;
      }

      id = R.id.section_five_title;
      TextView sectionFiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionFiveTitle == null) {
        break missingId;
      }

      // Example: if only privilege_hint is absent, all twenty-eight earlier lookups succeed, the
      // break comes at this last step, and the message names privilege_hint.
      id = R.id.privilege_hint;
      TextView privilegeHint = ViewBindings.findChildViewById(rootView, id);
      if (privilegeHint == null) {
        break missingId;
      }

      // Casting the root to FrameLayout throws ClassCastException if bind is given a view of
      // another type, even though every child lookup succeeded.
      return new ActivitySessionSearchBinding((FrameLayout) rootView, searchEdit, clearIcon, searchButton, sectionThreeTag1, sectionThreeTag2, sectionThreeTag3, sectionFourTag1, sectionFourTag2, sectionOneTag1, sectionOneTag2, sectionOneTag3, sectionTwoTag1, sectionTwoTag2, sectionTwoTag3, sectionFiveTag1, sectionFiveTag2, sectionFiveTag3, sectionFiveTag4, titleBar, selectedTagList, scrollView, filterTitle, searchIcon, sectionThreeTitle, sectionFourTitle, sectionOneTitle, sectionTwoTitle, sectionFiveTitle, privilegeHint);
    }
    // getResourceName maps the stored numeric ID back to its full resource name, so the message
    // identifies the missing element by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
