/*
 * Wraps the filter panel layout so callers get typed references to its views instead of repeated
 * lookups. The inflate overloads turn the filter_panel layout into a view tree and hand its root
 * to bind. bind finds each required child by id and stops at the first one that is absent;
 * otherwise it passes every found view to the private constructor. The resulting object only holds
 * references and keeps no other state. A caller that already has an inflated root can skip inflate
 * and call bind directly.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.RangeSeekBar;

/**
 * Implements ViewBinding, so code written against that interface can reach the layout root through
 * getRoot without knowing this concrete type.
 */
public final class FilterPanelBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The layout root, private and exposed only through getRoot, whose return type is the same
     * ConstraintLayout so callers need no cast.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * Like every public field below, this is final and set once by the constructor. bind only
     * builds an instance after its lookup returned a non-null view, which is what the NonNull
     * annotations rely on.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clRightContent;

    @androidx.annotation.NonNull
    public final TextView filterTitle1;

    @androidx.annotation.NonNull
    public final TextView filterTitle2;

    @androidx.annotation.NonNull
    public final LinearLayout heightFilter;

    @androidx.annotation.NonNull
    public final TextView heightFilterTitleOne;

    @androidx.annotation.NonNull
    public final TextView heightFilterTitleTwo;

    @androidx.annotation.NonNull
    public final TextView heightFilterTitleZero;

    @androidx.annotation.NonNull
    public final TextView heightToggleCm;

    @androidx.annotation.NonNull
    public final LinearLayout heightToggleSection;

    @androidx.annotation.NonNull
    public final TextView heightToggleSelected;

    @androidx.annotation.NonNull
    public final TextView heightToggleUnselected;

    @androidx.annotation.NonNull
    public final TextView heightToggleValue;

    @androidx.annotation.NonNull
    public final ImageView ivSearchFilter;

    @androidx.annotation.NonNull
    public final ImageView ivSearchFilterCal;

    @androidx.annotation.NonNull
    public final ImageView ivSearchFilterClose;

    @androidx.annotation.NonNull
    public final LinearLayout layoutCareerFilter;

    @androidx.annotation.NonNull
    public final LinearLayout layoutEthnicityFilter;

    @androidx.annotation.NonNull
    public final LinearLayout layoutGenderFilter;

    /**
     * Both this field and rangeSeekbarInches are RangeSeekBar. A bound instance always has both,
     * because bind fails if either id is missing.
     */
    @androidx.annotation.NonNull
    public final RangeSeekBar rangeSeekBar;

    @androidx.annotation.NonNull
    public final RangeSeekBar rangeSeekbarInches;

    @androidx.annotation.NonNull
    public final androidx.core.widget.NestedScrollView scrollView2;

    @androidx.annotation.NonNull
    public final TextView seekBarMaxLabel;

    @androidx.annotation.NonNull
    public final TextView seekBarMaxLabel2;

    @androidx.annotation.NonNull
    public final TextView seekBarMaxLabelCm;

    @androidx.annotation.NonNull
    public final TextView seekBarMaxLabelInches;

    @androidx.annotation.NonNull
    public final TextView seekBarMinLabel;

    /**
     * Typed as the library's NotFontScaleTextView rather than plain TextView, so the view with
     * this id in the layout must be that class or a subclass. The generic lookup in bind does not
     * check this, so a mismatch shows up as a ClassCastException where the result is assigned.
     */
    @androidx.annotation.NonNull
    public final com.zendator.library.views.NotFontScaleTextView selectFilterTags;

    @androidx.annotation.NonNull
    public final TextView tvDegreeFilterTitle;

    @androidx.annotation.NonNull
    public final TextView tvHeightFilterTitle;

    @androidx.annotation.NonNull
    public final com.zendator.library.views.NotFontScaleTextView tvReset;

    @androidx.annotation.NonNull
    public final com.zendator.galnoto.search.views.SearchKeyWordContainerView tvSearchFilterSelectContainer;

    @androidx.annotation.NonNull
    public final com.zendator.galnoto.views.PageLoadingStatusView vPageLoadingStatus;

    @androidx.annotation.NonNull
    public final com.zendator.galnoto.user.widget.MultiOptionSelectView vgCareerInclude;

    @androidx.annotation.NonNull
    public final com.zendator.galnoto.user.widget.MultiOptionSelectView vgCareerUnselect;

    @androidx.annotation.NonNull
    public final com.zendator.galnoto.user.widget.MultiOptionSelectView vgEducationBackgroundInclude;

    @androidx.annotation.NonNull
    public final com.zendator.galnoto.user.widget.MultiOptionSelectView vgEducationBackgroundUnselect;

    /**
     * Plain View field for the view whose id is view; only View methods are available on it
     * without a cast.
     */
    @androidx.annotation.NonNull
    public final View view;

    @androidx.annotation.NonNull
    public final com.zendator.galnoto.views.TitleBarLayout vtbSearchFragment;

    /**
     * Private, so instances come only from bind, which makes sure every argument is non-null. Many
     * parameters share a type (TextView, LinearLayout, MultiOptionSelectView), so this order must
     * match bind's constructor call exactly. A swapped pair would compile and silently put one
     * view in the other's field.
     */
    private FilterPanelBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
                               @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout clRightContent,
                               @androidx.annotation.NonNull TextView filterTitle1,
                               @androidx.annotation.NonNull TextView filterTitle2,
                               @androidx.annotation.NonNull LinearLayout heightFilter,
                               @androidx.annotation.NonNull TextView heightFilterTitleOne,
                               @androidx.annotation.NonNull TextView heightFilterTitleTwo,
                               @androidx.annotation.NonNull TextView heightFilterTitleZero,
                               @androidx.annotation.NonNull TextView heightToggleCm,
                               @androidx.annotation.NonNull LinearLayout heightToggleSection,
                               @androidx.annotation.NonNull TextView heightToggleSelected,
                               @androidx.annotation.NonNull TextView heightToggleUnselected,
                               @androidx.annotation.NonNull TextView heightToggleValue,
                               @androidx.annotation.NonNull ImageView ivSearchFilter,
                               @androidx.annotation.NonNull ImageView ivSearchFilterCal,
                               @androidx.annotation.NonNull ImageView ivSearchFilterClose,
                               @androidx.annotation.NonNull LinearLayout layoutCareerFilter,
                               @androidx.annotation.NonNull LinearLayout layoutEthnicityFilter,
                               @androidx.annotation.NonNull LinearLayout layoutGenderFilter,
                               @androidx.annotation.NonNull RangeSeekBar rangeSeekBar,
                               @androidx.annotation.NonNull RangeSeekBar rangeSeekbarInches,
                               @androidx.annotation.NonNull androidx.core.widget.NestedScrollView scrollView2,
                               @androidx.annotation.NonNull TextView seekBarMaxLabel,
                               @androidx.annotation.NonNull TextView seekBarMaxLabel2,
                               @androidx.annotation.NonNull TextView seekBarMaxLabelCm,
                               @androidx.annotation.NonNull TextView seekBarMaxLabelInches,
                               @androidx.annotation.NonNull TextView seekBarMinLabel,
                               @androidx.annotation.NonNull com.zendator.library.views.NotFontScaleTextView selectFilterTags,
                               @androidx.annotation.NonNull TextView tvDegreeFilterTitle,
                               @androidx.annotation.NonNull TextView tvHeightFilterTitle,
                               @androidx.annotation.NonNull com.zendator.library.views.NotFontScaleTextView tvReset,
                               @androidx.annotation.NonNull com.zendator.galnoto.search.views.SearchKeyWordContainerView tvSearchFilterSelectContainer,
                               @androidx.annotation.NonNull com.zendator.galnoto.views.PageLoadingStatusView vPageLoadingStatus,
                               @androidx.annotation.NonNull com.zendator.galnoto.user.widget.MultiOptionSelectView vgCareerInclude,
                               @androidx.annotation.NonNull com.zendator.galnoto.user.widget.MultiOptionSelectView vgCareerUnselect,
                               @androidx.annotation.NonNull com.zendator.galnoto.user.widget.MultiOptionSelectView vgEducationBackgroundInclude,
                               @androidx.annotation.NonNull com.zendator.galnoto.user.widget.MultiOptionSelectView vgEducationBackgroundUnselect,
                               @androidx.annotation.NonNull View view,
                               @androidx.annotation.NonNull com.zendator.galnoto.views.TitleBarLayout vtbSearchFragment) {
        // Stores references, not copies, so changes made through a field act on the live view in
        // the tree rooted at rootView.
        this.rootView = rootView;
        this.clRightContent = clRightContent;
        this.filterTitle1 = filterTitle1;
        this.filterTitle2 = filterTitle2;
        this.heightFilter = heightFilter;
        this.heightFilterTitleOne = heightFilterTitleOne;
        this.heightFilterTitleTwo = heightFilterTitleTwo;
        this.heightFilterTitleZero = heightFilterTitleZero;
        this.heightToggleCm = heightToggleCm;
        this.heightToggleSection = heightToggleSection;
        this.heightToggleSelected = heightToggleSelected;
        this.heightToggleUnselected = heightToggleUnselected;
        this.heightToggleValue = heightToggleValue;
        this.ivSearchFilter = ivSearchFilter;
        this.ivSearchFilterCal = ivSearchFilterCal;
        this.ivSearchFilterClose = ivSearchFilterClose;
        this.layoutCareerFilter = layoutCareerFilter;
        this.layoutEthnicityFilter = layoutEthnicityFilter;
        this.layoutGenderFilter = layoutGenderFilter;
        this.rangeSeekBar = rangeSeekBar;
        this.rangeSeekbarInches = rangeSeekbarInches;
        this.scrollView2 = scrollView2;
        this.seekBarMaxLabel = seekBarMaxLabel;
        this.seekBarMaxLabel2 = seekBarMaxLabel2;
        this.seekBarMaxLabelCm = seekBarMaxLabelCm;
        this.seekBarMaxLabelInches = seekBarMaxLabelInches;
        this.seekBarMinLabel = seekBarMinLabel;
        this.selectFilterTags = selectFilterTags;
        this.tvDegreeFilterTitle = tvDegreeFilterTitle;
        this.tvHeightFilterTitle = tvHeightFilterTitle;
        this.tvReset = tvReset;
        this.tvSearchFilterSelectContainer = tvSearchFilterSelectContainer;
        this.vPageLoadingStatus = vPageLoadingStatus;
        this.vgCareerInclude = vgCareerInclude;
        this.vgCareerUnselect = vgCareerUnselect;
        this.vgEducationBackgroundInclude = vgEducationBackgroundInclude;
        this.vgEducationBackgroundUnselect = vgEducationBackgroundUnselect;
        this.view = view;
        this.vtbSearchFragment = vtbSearchFragment;
    }

    /**
     * Overrides ViewBinding.getRoot with the narrower ConstraintLayout return type, which Java
     * allows as a covariant return.
     */
    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attach, so the root gets no layout params from a container.
     * The caller must add getRoot to a parent itself if it wants it shown.
     */
    @androidx.annotation.NonNull
    public static FilterPanelBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Delegates with attachToParent false, so the null parent is never dereferenced.
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent. With null, the addView call below throws
     * NullPointerException after inflation has already happened.
     */
    @androidx.annotation.NonNull
    public static FilterPanelBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Passing parent to the inflater while keeping attachToRoot false lets the inflater build
        // layout params suited to that parent. Attachment, when asked for, is done by the explicit
        // addView that follows. The returned root is therefore always the inflated view, never the
        // parent, which is what bind expects.
        View root = inflater.inflate(R.layout.filter_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing id throws only after the root has already been
        // added to parent.
        return bind(root);
    }

    /**
     * Works on any already inflated tree, not only one made by inflate, as long as the root is a
     * ConstraintLayout and every id below is present beneath it.
     */
    @androidx.annotation.NonNull
    public static FilterPanelBinding bind(@androidx.annotation.NonNull View rootView) {
        // Set before each lookup so that, after a break, it still holds the id that was being
        // looked for when the search failed.
        int id;
        // Labeled block used as a jump target: each failed lookup breaks out to the error path
        // after the block, while the success path returns from inside it. The code after the block
        // therefore runs only on failure.
        missingId: {
            id = R.id.clRightContent;
            // ViewBindings.findChildViewById looks through the children of rootView, so a match on
            // rootView's own id is not found. The cast to the local variable's type happens at
            // this assignment.
            androidx.constraintlayout.widget.ConstraintLayout clRightContent = ViewBindings.findChildViewById(rootView, id);
            if (clRightContent == null) {
                break missingId;
            }

            id = R.id.filter_title1;
            TextView filterTitle1 = ViewBindings.findChildViewById(rootView, id);
            if (filterTitle1 == null) {
                break missingId;
            }

            // Worked example: if filter_title2 is absent, id is R.id.filter_title2 at the break
            // below. The thrown message names filter_title2 even though clRightContent and
            // filter_title1 were already found.
            id = R.id.filter_title2;
            TextView filterTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (filterTitle2 == null) {
                break missingId;
            }

            id = R.id.height_filter;
            LinearLayout heightFilter = ViewBindings.findChildViewById(rootView, id);
            if (heightFilter == null) {
                break missingId;
            }

            id = R.id.height_filter_title_one;
            TextView heightFilterTitleOne = ViewBindings.findChildViewById(rootView, id);
            if (heightFilterTitleOne == null) {
                break missingId;
            }

            id = R.id.height_filter_title_two;
            TextView heightFilterTitleTwo = ViewBindings.findChildViewById(rootView, id);
            if (heightFilterTitleTwo == null) {
                break missingId;
            }

            // Lookups run in the order written here, and when several ids are missing only the
            // earliest in this order is reported. For example, with both height_filter_title_zero
            // and height_toggle_cm absent, only height_filter_title_zero appears in the message.
            id = R.id.height_filter_title_zero;
            TextView heightFilterTitleZero = ViewBindings.findChildViewById(rootView, id);
            if (heightFilterTitleZero == null) {
                break missingId;
            }

            id = R.id.height_toggle_cm;
            TextView heightToggleCm = ViewBindings.findChildViewById(rootView, id);
            if (heightToggleCm == null) {
                break missingId;
            }

            id = R.id.height_toggle_section;
            LinearLayout heightToggleSection = ViewBindings.findChildViewById(rootView, id);
            if (heightToggleSection == null) {
                break missingId;
            }

            id = R.id.height_toggle_selected;
            TextView heightToggleSelected = ViewBindings.findChildViewById(rootView, id);
            if (heightToggleSelected == null) {
                break missingId;
            }

            id = R.id.height_toggle_unselected;
            TextView heightToggleUnselected = ViewBindings.findChildViewById(rootView, id);
            if (heightToggleUnselected == null) {
                break missingId;
            }

            id = R.id.height_toggle_value;
            TextView heightToggleValue = ViewBindings.findChildViewById(rootView, id);
            if (heightToggleValue == null) {
                break missingId;
            }

            id = R.id.iv_search_filter;
            ImageView ivSearchFilter = ViewBindings.findChildViewById(rootView, id);
            if (ivSearchFilter == null) {
                break missingId;
            }

            id = R.id.iv_search_filter_cal;
            ImageView ivSearchFilterCal = ViewBindings.findChildViewById(rootView, id);
            if (ivSearchFilterCal == null) {
                break missingId;
            }

            id = R.id.iv_search_filter_close;
            ImageView ivSearchFilterClose = ViewBindings.findChildViewById(rootView, id);
            if (ivSearchFilterClose == null) {
                break missingId;
            }

            id = R.id.layout_career_filter;
            LinearLayout layoutCareerFilter = ViewBindings.findChildViewById(rootView, id);
            if (layoutCareerFilter == null) {
                break missingId;
            }

            id = R.id.layout_ethnicity_filter;
            LinearLayout layoutEthnicityFilter = ViewBindings.findChildViewById(rootView, id);
            if (layoutEthnicityFilter == null) {
                break missingId;
            }

            id = R.id.layout_gender_filter;
            LinearLayout layoutGenderFilter = ViewBindings.findChildViewById(rootView, id);
            if (layoutGenderFilter == null) {
                break missingId;
            }

            // range_seek_bar and range_seekbar_inches are separate ids with the same RangeSeekBar
            // type. Each must exist and be declared as RangeSeekBar or a subclass, or bind fails
            // here.
            id = R.id.range_seek_bar;
            RangeSeekBar rangeSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (rangeSeekBar == null) {
                break missingId;
            }

            id = R.id.range_seekbar_inches;
            RangeSeekBar rangeSeekbarInches = ViewBindings.findChildViewById(rootView, id);
            if (rangeSeekbarInches == null) {
                break missingId;
            }

            // scroll_view2 is only found here, not searched into. Views nested inside it are still
            // reached by the other lookups, because each child's findViewById covers its whole
            // subtree, not just rootView's direct children.
            id = R.id.scroll_view2;
            androidx.core.widget.NestedScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
            if (scrollView2 == null) {
                break missingId;
            }

            id = R.id.seek_bar_max_label;
            TextView seekBarMaxLabel = ViewBindings.findChildViewById(rootView, id);
            if (seekBarMaxLabel == null) {
                break missingId;
            }

            id = R.id.seek_bar_max_label2;
            TextView seekBarMaxLabel2 = ViewBindings.findChildViewById(rootView, id);
            if (seekBarMaxLabel2 == null) {
                break missingId;
            }

            id = R.id.seek_bar_max_label_cm;
            TextView seekBarMaxLabelCm = ViewBindings.findChildViewById(rootView, id);
            if (seekBarMaxLabelCm == null) {
                break missingId;
            }

            id = R.id.seek_bar_max_label_inches;
            TextView seekBarMaxLabelInches = ViewBindings.findChildViewById(rootView, id);
            if (seekBarMaxLabelInches == null) {
                break missingId;
            }

            id = R.id.seek_bar_min_label;
            TextView seekBarMinLabel = ViewBindings.findChildViewById(rootView, id);
            if (seekBarMinLabel == null) {
                break missingId;
            }

            // selectFilterTags, tvReset and tvSearchFilterSelectContainer use camelCase ids.
            // Renaming any of them in the layout requires the R.id reference here to change in
            // step, or compilation fails.
            id = R.id.selectFilterTags;
            com.zendator.library.views.NotFontScaleTextView selectFilterTags = ViewBindings.findChildViewById(rootView, id);
            if (selectFilterTags == null) {
                break missingId;
            }

            id = R.id.tv_degree_filter_title;
            TextView tvDegreeFilterTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDegreeFilterTitle == null) {
                break missingId;
            }

            id = R.id.tv_height_filter_title;
            TextView tvHeightFilterTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvHeightFilterTitle == null) {
                break missingId;
            }

            id = R.id.tvReset;
            com.zendator.library.views.NotFontScaleTextView tvReset = ViewBindings.findChildViewById(rootView, id);
            if (tvReset == null) {
                break missingId;
            }

            id = R.id.tvSearchFilterSelectContainer;
            com.zendator.galnoto.search.views.SearchKeyWordContainerView tvSearchFilterSelectContainer = ViewBindings.findChildViewById(rootView, id);
            if (tvSearchFilterSelectContainer == null) {
                break missingId;
            }

            id = R.id.v_pageLoadingStatus;
            com.zendator.galnoto.views.PageLoadingStatusView vPageLoadingStatus = ViewBindings.findChildViewById(rootView, id);
            if (vPageLoadingStatus == null) {
                break missingId;
            }

            id = R.id.vg_career_include;
            com.zendator.galnoto.user.widget.MultiOptionSelectView vgCareerInclude = ViewBindings.findChildViewById(rootView, id);
            if (vgCareerInclude == null) {
                break missingId;
            }

            id = R.id.vg_career_unselect;
            com.zendator.galnoto.user.widget.MultiOptionSelectView vgCareerUnselect = ViewBindings.findChildViewById(rootView, id);
            if (vgCareerUnselect == null) {
                break missingId;
            }

            id = R.id.vg_education_background_include;
            com.zendator.galnoto.user.widget.MultiOptionSelectView vgEducationBackgroundInclude = ViewBindings.findChildViewById(rootView, id);
            if (vgEducationBackgroundInclude == null) {
                break missingId;
            }

            id = R.id.vg_education_background_unselect;
            com.zendator.galnoto.user.widget.MultiOptionSelectView vgEducationBackgroundUnselect = ViewBindings.findChildViewById(rootView, id);
            if (vgEducationBackgroundUnselect == null) {
                break missingId;
            }

            // Looked up as plain View, so any widget type declared in the layout under this id is
            // accepted without a cast failure.
            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            // Last lookup; reaching the return below means every id in the block was found.
            id = R.id.vtbSearchFragment;
            com.zendator.galnoto.views.TitleBarLayout vtbSearchFragment = ViewBindings.findChildViewById(rootView, id);
            if (vtbSearchFragment == null) {
                break missingId;
            }

            // Casts rootView to ConstraintLayout only after all lookups succeed. A root of another
            // type throws ClassCastException here rather than the missing-id NullPointerException,
            // and only when no id is missing.
            return new FilterPanelBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, clRightContent, filterTitle1, filterTitle2, heightFilter, heightFilterTitleOne, heightFilterTitleTwo, heightFilterTitleZero, heightToggleCm, heightToggleSection, heightToggleSelected, heightToggleUnselected, heightToggleValue, ivSearchFilter, ivSearchFilterCal, ivSearchFilterClose, layoutCareerFilter, layoutEthnicityFilter, layoutGenderFilter, rangeSeekBar, rangeSeekbarInches, scrollView2, seekBarMaxLabel, seekBarMaxLabel2, seekBarMaxLabelCm, seekBarMaxLabelInches, seekBarMinLabel, selectFilterTags, tvDegreeFilterTitle, tvHeightFilterTitle, tvReset, tvSearchFilterSelectContainer, vPageLoadingStatus, vgCareerInclude, vgCareerUnselect, vgEducationBackgroundInclude, vgEducationBackgroundUnselect, view, vtbSearchFragment);
        }
        // Reached only through a break. getResourceName turns the int id into its full resource
        // name (package:type/entry) for the message, and itself throws Resources.NotFoundException
        // if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is reported as a NullPointerException carrying the resource name, so callers
        // catching it must expect that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
