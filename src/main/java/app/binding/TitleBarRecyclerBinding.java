/*
 * Binds a layout rooted at a ConstraintLayout holding a TitleBarLayout, four RecyclerViews, four
 * constraint Groups, two Guidelines, four TextViews, a placeholder view and eight divider views.
 * Both inflate overloads end in bind, the one-argument form passing no parent and no attach. bind
 * checks all twenty-four children in a fixed order and throws naming the first missing ID, so
 * every field is set in any binding that exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.TitleBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TitleBarRecyclerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View actionDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final View buttonDivider;

  @NonNull
  public final Group fourthGroup;

  @NonNull
  public final RecyclerView fourthList;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerMiddle;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final Group firstGroup;

  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final Group secondGroup;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final View placeholderView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Group thirdGroup;

  @NonNull
  public final RecyclerView thirdList;

  @NonNull
  public final TitleBarLayout titleBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View subtitleDivider;

  @NonNull
  public final TextView valueText;

  /**
   * Parameter order follows bind's lookup order, not field declaration order; nine parameters are
   * plain View, so a reordered argument would compile and attach a field to the wrong divider.
   */
  private TitleBarRecyclerBinding(@NonNull ConstraintLayout rootView, @NonNull View actionDivider,
      @NonNull View bottomDivider, @NonNull View buttonDivider, @NonNull View dividerBottom,
      @NonNull TextView hintText, @NonNull View dividerMiddle, @NonNull TextView labelText,
      @NonNull View dividerTop, @NonNull View subtitleDivider, @NonNull TextView titleText,
      @NonNull TextView valueText, @NonNull View placeholderView, @NonNull Guideline endGuideline,
      @NonNull Guideline startGuideline, @NonNull Group firstGroup, @NonNull Group secondGroup,
      @NonNull Group thirdGroup, @NonNull Group fourthGroup, @NonNull RecyclerView firstList,
      @NonNull RecyclerView secondList, @NonNull RecyclerView thirdList,
      @NonNull RecyclerView fourthList, @NonNull View footerDivider,
      @NonNull TitleBarLayout titleBar) {
    this.rootView = rootView;
    this.actionDivider = actionDivider;
    this.bottomDivider = bottomDivider;
    this.buttonDivider = buttonDivider;
    this.fourthGroup = fourthGroup;
    this.fourthList = fourthList;
    this.dividerBottom = dividerBottom;
    this.dividerMiddle = dividerMiddle;
    this.dividerTop = dividerTop;
    this.footerDivider = footerDivider;
    this.hintText = hintText;
    this.firstGroup = firstGroup;
    this.firstList = firstList;
    this.labelText = labelText;
    this.secondGroup = secondGroup;
    this.secondList = secondList;
    this.placeholderView = placeholderView;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.thirdGroup = thirdGroup;
    this.thirdList = thirdList;
    this.titleBar = titleBar;
    this.titleText = titleText;
    this.subtitleDivider = subtitleDivider;
    this.valueText = valueText;
  }

  /**
   * Returns the same ConstraintLayout that bind received, so adding it to a parent also places
   * every bound child.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): with no parent the inflater has no container
   * from which to build layout params for the root, and nothing is attached.
   */
  @NonNull
  public static TitleBarRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; when attachToParent is true the view is added
    // below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.title_bar_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarRecyclerBinding bind(@NonNull View rootView) {
    // Looks up every required child in order and reports the first missing one by its ID.
    int id;
    missingId: {
      // Divider children are stored as plain View and fetched without a cast, so any view type
      // with these IDs is accepted.
      id = R.id.action_divider;
      View actionDivider = ViewBindings.findChildViewById(rootView, id);
      if (actionDivider == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.button_divider;
      View buttonDivider = ViewBindings.findChildViewById(rootView, id);
      if (buttonDivider == null) {
        break missingId;
      }

      // divider_bottom and bottom_divider are separate IDs, and both must exist in the layout.
      id = R.id.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // Lookups interleave dividers and text views in a fixed order; that order, not field order,
      // decides which ID a failure reports.
      id = R.id.divider_middle;
      View dividerMiddle = ViewBindings.findChildViewById(rootView, id);
      if (dividerMiddle == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.divider_top;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.subtitle_divider;
      View subtitleDivider = ViewBindings.findChildViewById(rootView, id);
      if (subtitleDivider == null) {
        break missingId;
      }

      // title_text and value_text are TextViews distinct from the TitleBarLayout found last; all
      // three are required.
      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // placeholder_view is also an uncast View, required like the dividers.
      id = R.id.placeholder_view;
      View placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      // Guidelines are looked up like other children, so the layout must give both an ID; a
      // missing one throws just as a missing list would.
      id = R.id.end_guideline;
      Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // The four Groups are checked before any RecyclerView, so if a group and a list are both
      // missing, the group's ID is reported.
      id = R.id.first_group;
      Group firstGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (firstGroup == null) {
        break missingId;
      }

      id = R.id.second_group;
      Group secondGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (secondGroup == null) {
        break missingId;
      }

      id = R.id.third_group;
      Group thirdGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (thirdGroup == null) {
        break missingId;
      }

      id = R.id.fourth_group;
      Group fourthGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (fourthGroup == null) {
        break missingId;
      }

      // Each list is cast to RecyclerView; a view of another type under these IDs throws
      // ClassCastException rather than the missing-view message.
      id = R.id.first_list;
      RecyclerView firstList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (firstList == null) {
        break missingId;
      }

      id = R.id.second_list;
      RecyclerView secondList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      id = R.id.third_list;
      RecyclerView thirdList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (thirdList == null) {
        break missingId;
      }

      id = R.id.fourth_list;
      RecyclerView fourthList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (fourthList == null) {
        break missingId;
      }

      // footer_divider is another uncast View, checked just before the title bar.
      id = R.id.footer_divider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      // The title bar is looked up last; if only it is missing, all twenty-three earlier lookups
      // run before the throw.
      id = R.id.title_bar;
      TitleBarLayout titleBar = (TitleBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Arguments must stay in constructor order; the root cast here means a root that is not a
      // ConstraintLayout fails only after all children were found.
      return new TitleBarRecyclerBinding((ConstraintLayout) rootView, actionDivider, bottomDivider,
          buttonDivider, dividerBottom, hintText, dividerMiddle, labelText, dividerTop,
          subtitleDivider, titleText, valueText, placeholderView, endGuideline, startGuideline,
          firstGroup, secondGroup, thirdGroup, fourthGroup, firstList, secondList, thirdList,
          fourthList, footerDivider, titleBar);
    }
    // id names the last lookup attempted, which is the one that returned null; getResourceName
    // turns it into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
