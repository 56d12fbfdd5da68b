/*
 * Binds the child views of one inflated layout to typed final fields, so callers reach each view
 * through this object instead of searching the view tree themselves. inflate builds the layout
 * under an optional parent and passes the new view to bind. bind looks up each required child by
 * resource ID in a fixed order, nesting every lookup inside the previous null check, and calls the
 * private constructor only when all of them are found; the constructor just stores the references.
 * When a lookup returns null, the ID held in a shared local is turned into a resource name for a
 * NullPointerException. getRoot returns the top ConstraintLayout that bind was given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zendator.library.views.FixEmojiEllipsizeEndTextView;
import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.galnoto.user.widget.MainHomeProgressRect;
import com.zendator.galnoto.views.AngelRoundRectView;
import com.zendator.galnoto.views.ShadowBlurConstraintLayout;
import com.zendator.galnoto.views.ShadowBlurView;

/** ViewBinding 访问类，免去 findViewById。 */
public final class ProgressHomeBinding implements ViewBinding {

    /**
     * Top view of the bound layout, private and reached only through getRoot. bind fills it by
     * casting its own rootView argument, so the layout's root element must be a ConstraintLayout
     * or a subclass. Otherwise that cast throws ClassCastException after every lookup has already
     * succeeded, and no binding is returned.
     */
    private final ConstraintLayout rootLayout;
    /**
     * First child bind looks for. If it is absent, bind stops at step one, searches for nothing
     * else, and reports this view's ID. Like every public field here it is final, so a binding
     * keeps the exact views it found and cannot be pointed at others later.
     */
    public final ConstraintLayout contentLayout;
    /**
     * Looked up second, and only after contentLayout was found. Because each lookup sits inside
     * the previous null check, a layout that lacks both views reports only contentLayout, the
     * earlier one.
     */
    public final ConstraintLayout headerLayout;
    /**
     * Declared as ConstraintLayout, so the view carrying this ID must be a ConstraintLayout or a
     * subclass. A view of another class under the same ID makes the assignment in bind throw
     * ClassCastException rather than produce the missing-view message.
     */
    public final ConstraintLayout footerLayout;
    /**
     * Typed as ShadowBlurConstraintLayout, so callers can use that class's own methods without a
     * cast. A plain ConstraintLayout under this ID would fail the cast in bind even though the ID
     * itself is present.
     */
    public final ShadowBlurConstraintLayout shadowLayout;
    /**
     * A ConstraintLayout Group draws nothing itself. Setting its visibility or elevation is
     * applied to the views it references by ID, so one call on this field can show or hide several
     * views at once. bind still treats it as required like any other view.
     */
    public final Group progressGroup;
    /**
     * ImageButton is an ImageView that is clickable and focusable by default. bind only finds it
     * and attaches nothing, so any click handling has to be set on this field by the caller after
     * bind returns.
     */
    public final ImageButton backButton;
    /**
     * Holds a nested binding, not a view. bind finds the child view under this slot's ID and
     * passes it to ShadowCardBinding.bind, then stores whatever that returns. An exception from
     * that call propagates straight out of this bind, before any of the later lookups run.
     */
    public final ShadowCardBinding progressSection;
    /**
     * First of a long run of ImageView fields. The field type only requires an ImageView or
     * subclass, so the layout may use a more specific image class under this ID without breaking
     * bind.
     */
    public final ImageView avatarImage;
    /**
     * Found only after avatarImage. A null here ends bind with this view's ID in the message, even
     * though eight earlier lookups succeeded; those found views are discarded because no binding
     * is built.
     */
    public final ImageView badgeImage;
    /**
     * Assigned once by the constructor and never reassigned. Showing a different picture therefore
     * means changing the drawable on this view, not replacing the field.
     */
    public final ImageView coverImage;
    /**
     * Looked up eleventh. Its declared type is ImageView, so the cast in bind accepts any
     * ImageView subclass placed under this ID in the layout.
     */
    public final ImageView thumbImage;
    /**
     * Plain ImageView field. Any view class that does not extend ImageView under this ID fails
     * bind with ClassCastException at the assignment, not with the missing-view
     * NullPointerException.
     */
    public final ImageView leftIcon;
    /**
     * Sits next to leftIcon in the lookup chain. A layout that keeps leftIcon but drops this view
     * still fails bind, because every field here is required and no lookup is optional.
     */
    public final ImageView rightIcon;
    /**
     * Required like its neighbours. Callers can read or change it directly after bind without any
     * null check, because bind returns a binding only when this lookup returned non-null.
     */
    public final ImageView statusIcon;
    /**
     * Fifteenth lookup in the chain. If it fails, the error names only this view, and any later
     * views that are also absent stay unreported until this one is restored.
     */
    public final ImageView markerIcon;
    /**
     * Despite its name this is an ImageView, while the other divider fields are plain Views. Code
     * that handles dividers together has to respect the different types.
     */
    public final ImageView dividerIcon;
    /**
     * Declared as plain View, so any view class satisfies the cast in bind; for this slot only the
     * presence of the ID is checked.
     */
    public final View topDivider;
    /**
     * Plain View like topDivider. It is looked up directly after topDivider, so if both are absent
     * only topDivider is named in the error.
     */
    public final View bottomDivider;
    /**
     * ImageView found nineteenth. All eighteen earlier views had to be present for bind to reach
     * this lookup.
     */
    public final ImageView petIcon;
    /**
     * Required ImageView. Since the field is final and public, callers may change its state, but
     * the reference itself stays fixed for the binding's lifetime.
     */
    public final ImageView moodIcon;
    /**
     * ImageView looked up after moodIcon. A subclass of ImageView under this ID passes the cast,
     * while a plain View does not.
     */
    public final ImageView starIcon;
    /**
     * ImageView in the middle of the icon run. Its absence stops bind here, and the thrown message
     * carries this view's resource name.
     */
    public final ImageView heartIcon;
    /**
     * ImageView looked up directly before profileImage, so a failure here leaves profileImage and
     * every later view unsearched.
     */
    public final ImageView crownImage;
    /**
     * ShapeableImageView is the Material ImageView that clips its content to a shape appearance.
     * The field keeps that type, so callers can change the shape without casting, and the layout
     * must place that class or a subclass under this ID.
     */
    public final com.google.android.material.imageview.ShapeableImageView profileImage;
    /**
     * ImageView found twenty-fifth. It begins a run of five ImageView lookups that end with
     * infoIcon.
     */
    public final ImageView medalIcon;
    /**
     * Required ImageView. If it is absent, medalIcon has already been found, and the exception
     * names this view.
     */
    public final ImageView arrowIcon;
    /**
     * ImageView between arrowIcon and closeIcon in the lookup order. The order matters only for
     * which absent view is reported first.
     */
    public final ImageView checkIcon;
    /**
     * Required ImageView. Its type check at the assignment in bind accepts ImageButton as well,
     * since ImageButton extends ImageView.
     */
    public final ImageView closeIcon;
    /**
     * Last of the ImageView run. After it, bind moves on to the two inner ConstraintLayout
     * lookups.
     */
    public final ImageView infoIcon;
    /**
     * ConstraintLayout found thirtieth. A non-ConstraintLayout view under this ID throws
     * ClassCastException in bind.
     */
    public final ConstraintLayout cardLayout;
    /**
     * Second inner ConstraintLayout. It is looked up right after cardLayout, so if cardLayout is
     * absent this view is never searched.
     */
    public final ConstraintLayout detailLayout;
    /**
     * android.widget.Space takes up size but draws nothing, so it shapes the layout only through
     * its dimensions. bind still requires it, and removing it from the layout makes bind throw.
     */
    public final Space topSpace;
    /**
     * Space between topSpace and bottomSpace in lookup order. Changing its size through this field
     * moves the views constrained to it.
     */
    public final Space middleSpace;
    /**
     * Third required Space. Like the other two it cannot be dropped from the layout without bind
     * failing.
     */
    public final Space bottomSpace;
    /**
     * NestedScrollView can act as both a parent and a child in nested scrolling and accepts only
     * one direct child. Adding a second child through this field throws IllegalStateException.
     */
    public final NestedScrollView scrollView;
    /**
     * Declared as plain View and found directly after scrollView. The code here does not establish
     * whether it is the scroll view's child; its own lookup only checks that the ID exists.
     */
    public final View scrollContent;
    /**
     * First of many NotFontScaleTextView fields. The concrete type is kept so callers use that
     * class's methods directly, and the layout must put that class or a subclass under this ID.
     */
    public final NotFontScaleTextView titleText;
    /**
     * AppCompatTextView adds AppCompat behaviour such as background tinting to TextView. Because
     * the field has this type, a plain TextView under this ID fails the cast in bind.
     */
    public final AppCompatTextView subtitleText;
    /**
     * NotFontScaleTextView found thirty-ninth. It opens a run of ten lookups of this class that
     * ends with cityText.
     */
    public final NotFontScaleTextView valueText;
    /**
     * Same type as valueText. Mixing it up with another NotFontScaleTextView parameter in the
     * constructor call would still compile, so argument order there is the only thing tying this
     * field to its view.
     */
    public final NotFontScaleTextView labelText;
    /**
     * NotFontScaleTextView. Required, so callers can set its text immediately after bind with no
     * null check.
     */
    public final NotFontScaleTextView captionText;
    /**
     * NotFontScaleTextView. Neither bind nor the constructor formats anything, so the text it
     * shows is whatever the layout or the caller sets.
     */
    public final NotFontScaleTextView dateText;
    /**
     * NotFontScaleTextView found forty-third. Its lookup runs only after dateText succeeded.
     */
    public final NotFontScaleTextView timeText;
    /**
     * NotFontScaleTextView. If it is absent, the message names this view, and the percent, name,
     * nickname and city lookups after it do not run.
     */
    public final NotFontScaleTextView countText;
    /**
     * NotFontScaleTextView in the middle of the run. Its ID is distinct from its neighbours', and
     * each one is searched separately.
     */
    public final NotFontScaleTextView percentText;
    /**
     * NotFontScaleTextView. A view of an unrelated TextView class under this ID would pass the
     * null check but fail the cast at the assignment.
     */
    public final NotFontScaleTextView nameText;
    /**
     * NotFontScaleTextView found forty-seventh.
     */
    public final NotFontScaleTextView nicknameText;
    /**
     * Last of the NotFontScaleTextView run. The next two lookups switch to plain TextView.
     */
    public final NotFontScaleTextView cityText;
    /**
     * Declared as TextView, so any TextView subclass, including AppCompatTextView or
     * NotFontScaleTextView, satisfies the cast for this slot.
     */
    public final TextView tipText;
    /**
     * TextView looked up after tipText. A broader declared type means fewer layout changes break
     * bind, but callers see only TextView methods.
     */
    public final TextView noteText;
    /**
     * AppCompatTextView found fifty-first. It begins three AppCompatTextView lookups that end with
     * rankText.
     */
    public final AppCompatTextView goalText;
    /**
     * AppCompatTextView. The layout must supply this class or a subclass; a plain TextView here
     * throws ClassCastException in bind.
     */
    public final AppCompatTextView streakText;
    /**
     * AppCompatTextView. Required; its absence stops bind before levelText and scoreText are
     * searched.
     */
    public final AppCompatTextView rankText;
    /**
     * Plain TextView. It is looked up directly before scoreText, and both use the broad TextView
     * type.
     */
    public final TextView levelText;
    /**
     * Plain TextView found fifty-fifth.
     */
    public final TextView scoreText;
    /**
     * AppCompatTextView looked up directly before summaryText.
     */
    public final AppCompatTextView stageText;
    /**
     * FixEmojiEllipsizeEndTextView, one of two fields of this class. The field keeps the concrete
     * type, so the layout must use that class or a subclass under this ID.
     */
    public final FixEmojiEllipsizeEndTextView summaryText;
    /**
     * NotFontScaleTextView found fifty-eighth, after the summary view.
     */
    public final NotFontScaleTextView weightText;
    /**
     * Plain TextView. heightText and ageText are both declared as TextView and are looked up one
     * after the other.
     */
    public final TextView heightText;
    /**
     * Plain TextView. Its absence is reported only if heightText was found first.
     */
    public final TextView ageText;
    /**
     * NotFontScaleTextView found sixty-first.
     */
    public final NotFontScaleTextView cycleText;
    /**
     * Second FixEmojiEllipsizeEndTextView field. It is looked up much later than summaryText, so
     * the two can fail independently.
     */
    public final FixEmojiEllipsizeEndTextView descriptionText;
    /**
     * Plain TextView, any subclass accepted.
     */
    public final TextView statusText;
    /**
     * NotFontScaleTextView that opens a run of value and title text lookups.
     */
    public final NotFontScaleTextView unitText;
    /**
     * NotFontScaleTextView. The constructor stores the reference exactly as bind passed it, with
     * no copy and no wrapper.
     */
    public final NotFontScaleTextView goalValueText;
    /**
     * NotFontScaleTextView found sixty-sixth.
     */
    public final NotFontScaleTextView progressValueText;
    /**
     * Plain TextView placed between two NotFontScaleTextView lookups. A wrong argument order in
     * bind's constructor call would not compile only where neighbouring types differ, as they do
     * here.
     */
    public final TextView progressTitleText;
    /**
     * NotFontScaleTextView. It shares its type with rightValueText, which is the next lookup.
     */
    public final NotFontScaleTextView leftValueText;
    /**
     * NotFontScaleTextView. Swapping it with leftValueText in bind's constructor call would
     * compile and bind each view to the other field.
     */
    public final NotFontScaleTextView rightValueText;
    /**
     * Plain View found seventieth. Only the presence of its ID is checked.
     */
    public final View leftDivider;
    /**
     * AppCompatTextView, the last text field found before the run of plain Views that follows.
     */
    public final AppCompatTextView actionText;
    /**
     * Plain View. Any view class under this ID passes bind.
     */
    public final View actionDivider;
    /**
     * Plain View found right after actionDivider.
     */
    public final View actionBar;
    /**
     * Plain View found seventy-fourth.
     */
    public final View sectionDivider;
    /**
     * Plain View, and the last of this run before the custom view types.
     */
    public final View footerDivider;
    /**
     * Typed as AngelRoundRectView, so the layout must use that class or a subclass under this ID.
     * A plain View there fails the cast in bind.
     */
    public final AngelRoundRectView roundRectView;
    /**
     * Plain View found seventy-seventh.
     */
    public final View highlightView;
    /**
     * Plain View found directly before blurViewOne.
     */
    public final View overlayView;
    /**
     * First of two ShadowBlurView fields. touchView is looked up between them.
     */
    public final ShadowBlurView blurViewOne;
    /**
     * Plain View found eightieth.
     */
    public final View touchView;
    /**
     * Second ShadowBlurView. It is a separate lookup under its own ID, so each of the two can be
     * absent on its own and be reported separately.
     */
    public final ShadowBlurView blurViewTwo;
    /**
     * Typed as MainHomeProgressRect. Callers reach that class's methods through this field without
     * casting, and bind requires that class or a subclass under this ID.
     */
    public final MainHomeProgressRect progressRect;
    /**
     * Plain View found eighty-third.
     */
    public final View pillView;
    /**
     * Plain View found eighty-fourth.
     */
    public final View barView;
    /**
     * Plain View found just before the last lookup.
     */
    public final View dotView;
    /**
     * Last field and last lookup in bind. It is found only after all 85 earlier views were found,
     * and its presence is what lets bind build the binding.
     */
    public final View edgeView;

    /**
     * Private, so instances come only from bind, which has already null-checked each looked-up
     * view. It stores each of its 87 arguments in the field of the same name and checks nothing
     * itself. The parameter order must match the argument order in bind's final new call exactly:
     * many neighbours share a type, such as the runs of NotFontScaleTextView or plain View, so a
     * swap compiles and silently binds the wrong view to a field.
     */
    private ProgressHomeBinding(
            ConstraintLayout rootLayout,
            ConstraintLayout contentLayout,
            ConstraintLayout headerLayout,
            ConstraintLayout footerLayout,
            ShadowBlurConstraintLayout shadowLayout,
            Group progressGroup,
            ImageButton backButton,
            ShadowCardBinding progressSection,
            ImageView avatarImage,
            ImageView badgeImage,
            ImageView coverImage,
            ImageView thumbImage,
            ImageView leftIcon,
            ImageView rightIcon,
            ImageView statusIcon,
            ImageView markerIcon,
            ImageView dividerIcon,
            View topDivider,
            View bottomDivider,
            ImageView petIcon,
            ImageView moodIcon,
            ImageView starIcon,
            ImageView heartIcon,
            ImageView crownImage,
            com.google.android.material.imageview.ShapeableImageView profileImage,
            ImageView medalIcon,
            ImageView arrowIcon,
            ImageView checkIcon,
            ImageView closeIcon,
            ImageView infoIcon,
            ConstraintLayout cardLayout,
            ConstraintLayout detailLayout,
            Space topSpace,
            Space middleSpace,
            Space bottomSpace,
            NestedScrollView scrollView,
            View scrollContent,
            NotFontScaleTextView titleText,
            AppCompatTextView subtitleText,
            NotFontScaleTextView valueText,
            NotFontScaleTextView labelText,
            NotFontScaleTextView captionText,
            NotFontScaleTextView dateText,
            NotFontScaleTextView timeText,
            NotFontScaleTextView countText,
            NotFontScaleTextView percentText,
            NotFontScaleTextView nameText,
            NotFontScaleTextView nicknameText,
            NotFontScaleTextView cityText,
            TextView tipText,
            TextView noteText,
            AppCompatTextView goalText,
            AppCompatTextView streakText,
            AppCompatTextView rankText,
            TextView levelText,
            TextView scoreText,
            AppCompatTextView stageText,
            FixEmojiEllipsizeEndTextView summaryText,
            NotFontScaleTextView weightText,
            TextView heightText,
            TextView ageText,
            NotFontScaleTextView cycleText,
            FixEmojiEllipsizeEndTextView descriptionText,
            TextView statusText,
            NotFontScaleTextView unitText,
            NotFontScaleTextView goalValueText,
            NotFontScaleTextView progressValueText,
            TextView progressTitleText,
            NotFontScaleTextView leftValueText,
            NotFontScaleTextView rightValueText,
            View leftDivider,
            AppCompatTextView actionText,
            View actionDivider,
            View actionBar,
            View sectionDivider,
            View footerDivider,
            AngelRoundRectView roundRectView,
            View highlightView,
            View overlayView,
            ShadowBlurView blurViewOne,
            View touchView,
            ShadowBlurView blurViewTwo,
            MainHomeProgressRect progressRect,
            View pillView,
            View barView,
            View dotView,
            View edgeView) {
        // rootLayout is the only field not found by a lookup; it is the cast rootView that bind
        // passes as the first argument.
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.shadowLayout = shadowLayout;
        this.progressGroup = progressGroup;
        this.backButton = backButton;
        // Stores the nested binding object itself, so callers reach its views through this field
        // rather than through fields of this class.
        this.progressSection = progressSection;
        this.avatarImage = avatarImage;
        this.badgeImage = badgeImage;
        this.coverImage = coverImage;
        this.thumbImage = thumbImage;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.statusIcon = statusIcon;
        this.markerIcon = markerIcon;
        this.dividerIcon = dividerIcon;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.petIcon = petIcon;
        this.moodIcon = moodIcon;
        this.starIcon = starIcon;
        this.heartIcon = heartIcon;
        this.crownImage = crownImage;
        this.profileImage = profileImage;
        this.medalIcon = medalIcon;
        this.arrowIcon = arrowIcon;
        this.checkIcon = checkIcon;
        this.closeIcon = closeIcon;
        this.infoIcon = infoIcon;
        this.cardLayout = cardLayout;
        this.detailLayout = detailLayout;
        this.topSpace = topSpace;
        this.middleSpace = middleSpace;
        this.bottomSpace = bottomSpace;
        this.scrollView = scrollView;
        this.scrollContent = scrollContent;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.labelText = labelText;
        this.captionText = captionText;
        this.dateText = dateText;
        this.timeText = timeText;
        this.countText = countText;
        this.percentText = percentText;
        this.nameText = nameText;
        this.nicknameText = nicknameText;
        this.cityText = cityText;
        this.tipText = tipText;
        this.noteText = noteText;
        this.goalText = goalText;
        this.streakText = streakText;
        this.rankText = rankText;
        this.levelText = levelText;
        this.scoreText = scoreText;
        this.stageText = stageText;
        this.summaryText = summaryText;
        this.weightText = weightText;
        this.heightText = heightText;
        this.ageText = ageText;
        this.cycleText = cycleText;
        this.descriptionText = descriptionText;
        this.statusText = statusText;
        this.unitText = unitText;
        this.goalValueText = goalValueText;
        this.progressValueText = progressValueText;
        this.progressTitleText = progressTitleText;
        this.leftValueText = leftValueText;
        this.rightValueText = rightValueText;
        this.leftDivider = leftDivider;
        this.actionText = actionText;
        this.actionDivider = actionDivider;
        this.actionBar = actionBar;
        this.sectionDivider = sectionDivider;
        this.footerDivider = footerDivider;
        this.roundRectView = roundRectView;
        this.highlightView = highlightView;
        this.overlayView = overlayView;
        this.blurViewOne = blurViewOne;
        this.touchView = touchView;
        this.blurViewTwo = blurViewTwo;
        this.progressRect = progressRect;
        this.pillView = pillView;
        this.barView = barView;
        this.dotView = dotView;
        // Last assignment. Adding a view to this binding takes a field, a parameter, an assignment
        // here, a lookup in bind and an argument in its new call, all in matching positions.
        this.edgeView = edgeView;
    }

    /**
     * Implements the ViewBinding contract with a narrower ConstraintLayout return type, which Java
     * allows for overriding methods, so callers get the layout type without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        // Returns the same object bind received as rootView. When inflate attached it, that object
        // is also the child that was added to parent.
        return rootLayout;
    }

    /**
     * Inflates with attachToRoot false even when attaching, because LayoutInflater then returns
     * the inflated view itself rather than parent; a non-null parent still supplies the root's
     * LayoutParams. When attachToParent is true, parent must be non-null, because addView is
     * called on it. The view is added to parent before bind runs, so if bind throws, the view
     * stays in parent with no binding returned.
     */
    public static ProgressHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The integer names the layout resource to inflate. With parent null, the root gets no
        // LayoutParams from a parent here.
        View view = inflater.inflate(2131558813, parent, false);
        // Attaching is done here instead of by the inflater so the method can keep the reference
        // to the new view for bind.
        if (attachToParent) {
            // addView with one argument appends the view after parent's existing children and
            // keeps the LayoutParams that inflate generated from parent.
            parent.addView(view);
        }
        // bind runs on the inflated view whether or not it was attached, so both paths yield the
        // same binding or the same exception.
        return bind(view);
    }

    /**
     * Finds each required child of rootView by resource ID, in declaration order, each lookup
     * nested in the previous null check, and builds the binding only if all 86 are found.
     * ViewBindings.findChildViewById searches rootView's descendants but not rootView itself. A
     * null result falls through every enclosing block to the throw at the end. A view found under
     * an ID but of the wrong class throws ClassCastException at its assignment instead. If two
     * views in the layout share an ID, only the one the search reaches first is bound.
     */
    public static ProgressHomeBinding bind(View rootView) {
        // Shared across the whole chain: each step writes its ID here before its search, and the
        // final throw reads whatever was written last. The literal in each id assignment and in
        // the search beside it must stay equal; if they differ, the error names a view other than
        // the one that was not found.
        int id;
        // Step 1. If this lookup returns null, id already holds contentLayout's ID, and control
        // skips every nested block to the throw.
        id = 2131362088;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, 2131362088);
        // A null here jumps straight to the resource-name lookup at the end of the method.
        // Example: with no contentLayout in the layout, the message is the fixed prefix followed
        // by that ID's package:type/entry name.
        if (contentLayout != null) {
            // Step 2, reached only when contentLayout was found.
            id = 2131362089;
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, 2131362089);
            if (headerLayout != null) {
                // Step 3. For example, if this search returns null, contentLayout and headerLayout
                // were found, id holds footerLayout's ID, and the message names footerLayout.
                id = 2131362095;
                ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, 2131362095);
                if (footerLayout != null) {
                    // Step 4. The lookup result is assigned to ShadowBlurConstraintLayout, so a
                    // view of another class under this ID throws ClassCastException before the
                    // null check runs.
                    id = 2131362236;
                    ShadowBlurConstraintLayout shadowLayout = ViewBindings.findChildViewById(rootView, 2131362236);
                    if (shadowLayout != null) {
                        // Step 5. The Group must be present in the layout like any other view,
                        // even though it only references other views.
                        id = 2131362685;
                        Group progressGroup = ViewBindings.findChildViewById(rootView, 2131362685);
                        if (progressGroup != null) {
                            // Step 6. The cast to ImageButton also accepts ImageButton subclasses.
                            id = 2131362802;
                            ImageButton backButton = ViewBindings.findChildViewById(rootView, 2131362802);
                            if (backButton != null) {
                                // Step 7. id is set before the view search, so a null result names
                                // this slot; what ShadowCardBinding.bind then does is outside this
                                // method's error handling.
                                id = 2131362830;
                                // Typed as plain View because it is only handed to
                                // ShadowCardBinding.bind; any view class passes this step.
                                View progressSectionView = ViewBindings.findChildViewById(rootView, 2131362830);
                                if (progressSectionView != null) {
                                    // No null check follows this call, and id is overwritten on
                                    // the next line, so a failure inside the nested bind surfaces
                                    // as that call's own exception, not as this method's
                                    // missing-view message.
                                    ShadowCardBinding progressSection = ShadowCardBinding.bind(progressSectionView);
                                    // Step 8. From here the next twenty-two lookups are all
                                    // ImageView or ImageView subclass types.
                                    id = 2131362917;
                                    ImageView avatarImage = ViewBindings.findChildViewById(rootView, 2131362917);
                                    if (avatarImage != null) {
                                        // Step 9. If this search returns null, the eight views
                                        // found so far are dropped, and nothing is returned.
                                        id = 2131362930;
                                        ImageView badgeImage = ViewBindings.findChildViewById(rootView, 2131362930);
                                        if (badgeImage != null) {
                                            // Step 10.
                                            id = 2131362932;
                                            ImageView coverImage = ViewBindings.findChildViewById(rootView, 2131362932);
                                            if (coverImage != null) {
                                                // Step 11. The lookups need not follow the layout's
                                                // visual order; only the order of this chain decides
                                                // which absent view is reported first.
                                                id = 2131362970;
                                                ImageView thumbImage = ViewBindings.findChildViewById(rootView, 2131362970);
                                                if (thumbImage != null) {
                                                    // Step 12.
                                                    id = 2131362971;
                                                    ImageView leftIcon = ViewBindings.findChildViewById(rootView, 2131362971);
                                                    if (leftIcon != null) {
                                                        // Step 13.
                                                        id = 2131362972;
                                                        ImageView rightIcon = ViewBindings.findChildViewById(rootView, 2131362972);
                                                        if (rightIcon != null) {
                                                            // Step 14.
                                                            id = 2131362973;
                                                            ImageView statusIcon = ViewBindings.findChildViewById(rootView, 2131362973);
                                                            if (statusIcon != null) {
                                                                // Step 15.
                                                                id = 2131362974;
                                                                ImageView markerIcon = ViewBindings.findChildViewById(rootView, 2131362974);
                                                                if (markerIcon != null) {
                                                                    // Step 16. This slot is cast to ImageView even
                                                                    // though the next two divider slots are plain View.
                                                                    id = 2131362983;
                                                                    ImageView dividerIcon = ViewBindings.findChildViewById(rootView, 2131362983);
                                                                    if (dividerIcon != null) {
                                                                        // Step 17. Declared as View, so only absence can
                                                                        // fail here, never the type check.
                                                                        id = 2131362987;
                                                                        View topDivider = ViewBindings.findChildViewById(rootView, 2131362987);
                                                                        if (topDivider != null) {
                                                                            // Step 18. Like topDivider, only absence can fail
                                                                            // this step.
                                                                            id = 2131362988;
                                                                            View bottomDivider = ViewBindings.findChildViewById(rootView, 2131362988);
                                                                            if (bottomDivider != null) {
                                                                                // Step 19.
                                                                                id = 2131363046;
                                                                                ImageView petIcon = ViewBindings.findChildViewById(rootView, 2131363046);
                                                                                if (petIcon != null) {
                                                                                    // Step 20.
                                                                                    id = 2131363056;
                                                                                    ImageView moodIcon = ViewBindings.findChildViewById(rootView, 2131363056);
                                                                                    if (moodIcon != null) {
                                                                                        // Step 21.
                                                                                        id = 2131363085;
                                                                                        ImageView starIcon = ViewBindings.findChildViewById(rootView, 2131363085);
                                                                                        if (starIcon != null) {
                                                                                            // Step 22.
                                                                                            id = 2131363197;
                                                                                            ImageView heartIcon = ViewBindings.findChildViewById(rootView, 2131363197);
                                                                                            if (heartIcon != null) {
                                                                                                // Step 23.
                                                                                                id = 2131363200;
                                                                                                ImageView crownImage = ViewBindings.findChildViewById(rootView, 2131363200);
                                                                                                if (crownImage != null) {
                                                                                                    // Step 24. The result is cast to ShapeableImageView,
                                                                                                    // so an ordinary ImageView under this ID throws
                                                                                                    // ClassCastException here.
                                                                                                    id = 2131363239;
                                                                                                    com.google.android.material.imageview.ShapeableImageView profileImage = ViewBindings.findChildViewById(rootView, 2131363239);
                                                                                                    if (profileImage != null) {
                                                                                                        // Step 25.
                                                                                                        id = 2131363428;
                                                                                                        ImageView medalIcon = ViewBindings.findChildViewById(rootView, 2131363428);
                                                                                                        if (medalIcon != null) {
                                                                                                            // Step 26.
                                                                                                            id = 2131363430;
                                                                                                            ImageView arrowIcon = ViewBindings.findChildViewById(rootView, 2131363430);
                                                                                                            if (arrowIcon != null) {
                                                                                                                // Step 27.
                                                                                                                id = 2131363431;
                                                                                                                ImageView checkIcon = ViewBindings.findChildViewById(rootView, 2131363431);
                                                                                                                if (checkIcon != null) {
                                                                                                                    // Step 28.
                                                                                                                    id = 2131363432;
                                                                                                                    ImageView closeIcon = ViewBindings.findChildViewById(rootView, 2131363432);
                                                                                                                    if (closeIcon != null) {
                                                                                                                        // Step 29, the last ImageView lookup.
                                                                                                                        id = 2131363433;
                                                                                                                        ImageView infoIcon = ViewBindings.findChildViewById(rootView, 2131363433);
                                                                                                                        if (infoIcon != null) {
                                                                                                                            // Step 30. From here the chain switches to layout
                                                                                                                            // containers.
                                                                                                                            id = 2131363936;
                                                                                                                            ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, 2131363936);
                                                                                                                            if (cardLayout != null) {
                                                                                                                                // Step 31.
                                                                                                                                id = 2131363937;
                                                                                                                                ConstraintLayout detailLayout = ViewBindings.findChildViewById(rootView, 2131363937);
                                                                                                                                if (detailLayout != null) {
                                                                                                                                    // Step 32, the first Space lookup. A Space draws
                                                                                                                                    // nothing but still has to be present.
                                                                                                                                    id = 2131364119;
                                                                                                                                    Space topSpace = ViewBindings.findChildViewById(rootView, 2131364119);
                                                                                                                                    if (topSpace != null) {
                                                                                                                                        // Step 33.
                                                                                                                                        id = 2131364120;
                                                                                                                                        Space middleSpace = ViewBindings.findChildViewById(rootView, 2131364120);
                                                                                                                                        if (middleSpace != null) {
                                                                                                                                            // Step 34.
                                                                                                                                            id = 2131364128;
                                                                                                                                            Space bottomSpace = ViewBindings.findChildViewById(rootView, 2131364128);
                                                                                                                                            if (bottomSpace != null) {
                                                                                                                                                // Step 35. The result is cast to NestedScrollView,
                                                                                                                                                // so a plain ScrollView under this ID fails with
                                                                                                                                                // ClassCastException, since ScrollView does not
                                                                                                                                                // extend NestedScrollView.
                                                                                                                                                id = 2131364228;
                                                                                                                                                NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, 2131364228);
                                                                                                                                                if (scrollView != null) {
                                                                                                                                                    // Step 36. Plain View type, so only absence can fail
                                                                                                                                                    // this step.
                                                                                                                                                    id = 2131364397;
                                                                                                                                                    View scrollContent = ViewBindings.findChildViewById(rootView, 2131364397);
                                                                                                                                                    if (scrollContent != null) {
                                                                                                                                                        // Step 37. The first of many text lookups, which use
                                                                                                                                                        // the three types NotFontScaleTextView,
                                                                                                                                                        // AppCompatTextView and TextView.
                                                                                                                                                        id = 2131364448;
                                                                                                                                                        NotFontScaleTextView titleText = ViewBindings.findChildViewById(rootView, 2131364448);
                                                                                                                                                        if (titleText != null) {
                                                                                                                                                            // Step 38. Cast to AppCompatTextView.
                                                                                                                                                            id = 2131364514;
                                                                                                                                                            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, 2131364514);
                                                                                                                                                            if (subtitleText != null) {
                                                                                                                                                                // Step 39.
                                                                                                                                                                id = 2131364583;
                                                                                                                                                                NotFontScaleTextView valueText = ViewBindings.findChildViewById(rootView, 2131364583);
                                                                                                                                                                if (valueText != null) {
                                                                                                                                                                    // Step 40.
                                                                                                                                                                    id = 2131364584;
                                                                                                                                                                    NotFontScaleTextView labelText = ViewBindings.findChildViewById(rootView, 2131364584);
                                                                                                                                                                    if (labelText != null) {
                                                                                                                                                                        // Step 41.
                                                                                                                                                                        id = 2131364585;
                                                                                                                                                                        NotFontScaleTextView captionText = ViewBindings.findChildViewById(rootView, 2131364585);
                                                                                                                                                                        if (captionText != null) {
                                                                                                                                                                            // Step 42.
                                                                                                                                                                            id = 2131364586;
                                                                                                                                                                            NotFontScaleTextView dateText = ViewBindings.findChildViewById(rootView, 2131364586);
                                                                                                                                                                            if (dateText != null) {
                                                                                                                                                                                // Step 43.
                                                                                                                                                                                id = 2131364587;
                                                                                                                                                                                NotFontScaleTextView timeText = ViewBindings.findChildViewById(rootView, 2131364587);
                                                                                                                                                                                if (timeText != null) {
                                                                                                                                                                                    // Step 44.
                                                                                                                                                                                    id = 2131364588;
                                                                                                                                                                                    NotFontScaleTextView countText = ViewBindings.findChildViewById(rootView, 2131364588);
                                                                                                                                                                                    if (countText != null) {
                                                                                                                                                                                        // Step 45.
                                                                                                                                                                                        id = 2131364589;
                                                                                                                                                                                        NotFontScaleTextView percentText = ViewBindings.findChildViewById(rootView, 2131364589);
                                                                                                                                                                                        if (percentText != null) {
                                                                                                                                                                                            // Step 46.
                                                                                                                                                                                            id = 2131364590;
                                                                                                                                                                                            NotFontScaleTextView nameText = ViewBindings.findChildViewById(rootView, 2131364590);
                                                                                                                                                                                            if (nameText != null) {
                                                                                                                                                                                                // Step 47.
                                                                                                                                                                                                id = 2131364591;
                                                                                                                                                                                                NotFontScaleTextView nicknameText = ViewBindings.findChildViewById(rootView, 2131364591);
                                                                                                                                                                                                if (nicknameText != null) {
                                                                                                                                                                                                    // Step 48, the last of this run of
                                                                                                                                                                                                    // NotFontScaleTextView lookups.
                                                                                                                                                                                                    id = 2131364592;
                                                                                                                                                                                                    NotFontScaleTextView cityText = ViewBindings.findChildViewById(rootView, 2131364592);
                                                                                                                                                                                                    if (cityText != null) {
                                                                                                                                                                                                        // Step 49. Cast only to TextView, so any TextView
                                                                                                                                                                                                        // subclass passes.
                                                                                                                                                                                                        id = 2131364620;
                                                                                                                                                                                                        TextView tipText = ViewBindings.findChildViewById(rootView, 2131364620);
                                                                                                                                                                                                        if (tipText != null) {
                                                                                                                                                                                                            // Step 50.
                                                                                                                                                                                                            id = 2131364663;
                                                                                                                                                                                                            TextView noteText = ViewBindings.findChildViewById(rootView, 2131364663);
                                                                                                                                                                                                            if (noteText != null) {
                                                                                                                                                                                                                // Step 51.
                                                                                                                                                                                                                id = 2131364726;
                                                                                                                                                                                                                AppCompatTextView goalText = ViewBindings.findChildViewById(rootView, 2131364726);
                                                                                                                                                                                                                if (goalText != null) {
                                                                                                                                                                                                                    // Step 52.
                                                                                                                                                                                                                    id = 2131364739;
                                                                                                                                                                                                                    AppCompatTextView streakText = ViewBindings.findChildViewById(rootView, 2131364739);
                                                                                                                                                                                                                    if (streakText != null) {
                                                                                                                                                                                                                        // Step 53.
                                                                                                                                                                                                                        id = 2131364785;
                                                                                                                                                                                                                        AppCompatTextView rankText = ViewBindings.findChildViewById(rootView, 2131364785);
                                                                                                                                                                                                                        if (rankText != null) {
                                                                                                                                                                                                                            // Step 54.
                                                                                                                                                                                                                            id = 2131364865;
                                                                                                                                                                                                                            TextView levelText = ViewBindings.findChildViewById(rootView, 2131364865);
                                                                                                                                                                                                                            if (levelText != null) {
                                                                                                                                                                                                                                // Step 55.
                                                                                                                                                                                                                                id = 2131364866;
                                                                                                                                                                                                                                TextView scoreText = ViewBindings.findChildViewById(rootView, 2131364866);
                                                                                                                                                                                                                                if (scoreText != null) {
                                                                                                                                                                                                                                    // Step 56.
                                                                                                                                                                                                                                    id = 2131364964;
                                                                                                                                                                                                                                    AppCompatTextView stageText = ViewBindings.findChildViewById(rootView, 2131364964);
                                                                                                                                                                                                                                    if (stageText != null) {
                                                                                                                                                                                                                                        // Step 57. Cast to FixEmojiEllipsizeEndTextView.
                                                                                                                                                                                                                                        id = 2131364965;
                                                                                                                                                                                                                                        FixEmojiEllipsizeEndTextView summaryText = ViewBindings.findChildViewById(rootView, 2131364965);
                                                                                                                                                                                                                                        if (summaryText != null) {
                                                                                                                                                                                                                                            // Step 58.
                                                                                                                                                                                                                                            id = 2131365004;
                                                                                                                                                                                                                                            NotFontScaleTextView weightText = ViewBindings.findChildViewById(rootView, 2131365004);
                                                                                                                                                                                                                                            if (weightText != null) {
                                                                                                                                                                                                                                                // Step 59.
                                                                                                                                                                                                                                                id = 2131365104;
                                                                                                                                                                                                                                                TextView heightText = ViewBindings.findChildViewById(rootView, 2131365104);
                                                                                                                                                                                                                                                if (heightText != null) {
                                                                                                                                                                                                                                                    // Step 60.
                                                                                                                                                                                                                                                    id = 2131365105;
                                                                                                                                                                                                                                                    TextView ageText = ViewBindings.findChildViewById(rootView, 2131365105);
                                                                                                                                                                                                                                                    if (ageText != null) {
                                                                                                                                                                                                                                                        // Step 61.
                                                                                                                                                                                                                                                        id = 2131365126;
                                                                                                                                                                                                                                                        NotFontScaleTextView cycleText = ViewBindings.findChildViewById(rootView, 2131365126);
                                                                                                                                                                                                                                                        if (cycleText != null) {
                                                                                                                                                                                                                                                            // Step 62. The second FixEmojiEllipsizeEndTextView
                                                                                                                                                                                                                                                            // lookup.
                                                                                                                                                                                                                                                            id = 2131365374;
                                                                                                                                                                                                                                                            FixEmojiEllipsizeEndTextView descriptionText = ViewBindings.findChildViewById(rootView, 2131365374);
                                                                                                                                                                                                                                                            if (descriptionText != null) {
                                                                                                                                                                                                                                                                // Step 63.
                                                                                                                                                                                                                                                                id = 2131365398;
                                                                                                                                                                                                                                                                TextView statusText = ViewBindings.findChildViewById(rootView, 2131365398);
                                                                                                                                                                                                                                                                if (statusText != null) {
                                                                                                                                                                                                                                                                    // Step 64.
                                                                                                                                                                                                                                                                    id = 2131365416;
                                                                                                                                                                                                                                                                    NotFontScaleTextView unitText = ViewBindings.findChildViewById(rootView, 2131365416);
                                                                                                                                                                                                                                                                    if (unitText != null) {
                                                                                                                                                                                                                                                                        // Step 65.
                                                                                                                                                                                                                                                                        id = 2131365418;
                                                                                                                                                                                                                                                                        NotFontScaleTextView goalValueText = ViewBindings.findChildViewById(rootView, 2131365418);
                                                                                                                                                                                                                                                                        if (goalValueText != null) {
                                                                                                                                                                                                                                                                            // Step 66.
                                                                                                                                                                                                                                                                            id = 2131365419;
                                                                                                                                                                                                                                                                            NotFontScaleTextView progressValueText = ViewBindings.findChildViewById(rootView, 2131365419);
                                                                                                                                                                                                                                                                            if (progressValueText != null) {
                                                                                                                                                                                                                                                                                // Step 67.
                                                                                                                                                                                                                                                                                id = 2131365420;
                                                                                                                                                                                                                                                                                TextView progressTitleText = ViewBindings.findChildViewById(rootView, 2131365420);
                                                                                                                                                                                                                                                                                if (progressTitleText != null) {
                                                                                                                                                                                                                                                                                    // Step 68.
                                                                                                                                                                                                                                                                                    id = 2131365421;
                                                                                                                                                                                                                                                                                    NotFontScaleTextView leftValueText = ViewBindings.findChildViewById(rootView, 2131365421);
                                                                                                                                                                                                                                                                                    if (leftValueText != null) {
                                                                                                                                                                                                                                                                                        // Step 69.
                                                                                                                                                                                                                                                                                        id = 2131365422;
                                                                                                                                                                                                                                                                                        NotFontScaleTextView rightValueText = ViewBindings.findChildViewById(rootView, 2131365422);
                                                                                                                                                                                                                                                                                        if (rightValueText != null) {
                                                                                                                                                                                                                                                                                            // Step 70. Plain View.
                                                                                                                                                                                                                                                                                            id = 2131365423;
                                                                                                                                                                                                                                                                                            View leftDivider = ViewBindings.findChildViewById(rootView, 2131365423);
                                                                                                                                                                                                                                                                                            if (leftDivider != null) {
                                                                                                                                                                                                                                                                                                // Step 71.
                                                                                                                                                                                                                                                                                                id = 2131365427;
                                                                                                                                                                                                                                                                                                AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, 2131365427);
                                                                                                                                                                                                                                                                                                if (actionText != null) {
                                                                                                                                                                                                                                                                                                    // Step 72.
                                                                                                                                                                                                                                                                                                    id = 2131365578;
                                                                                                                                                                                                                                                                                                    View actionDivider = ViewBindings.findChildViewById(rootView, 2131365578);
                                                                                                                                                                                                                                                                                                    if (actionDivider != null) {
                                                                                                                                                                                                                                                                                                        // Step 73.
                                                                                                                                                                                                                                                                                                        id = 2131365579;
                                                                                                                                                                                                                                                                                                        View actionBar = ViewBindings.findChildViewById(rootView, 2131365579);
                                                                                                                                                                                                                                                                                                        if (actionBar != null) {
                                                                                                                                                                                                                                                                                                            // Step 74.
                                                                                                                                                                                                                                                                                                            id = 2131365609;
                                                                                                                                                                                                                                                                                                            View sectionDivider = ViewBindings.findChildViewById(rootView, 2131365609);
                                                                                                                                                                                                                                                                                                            if (sectionDivider != null) {
                                                                                                                                                                                                                                                                                                                // Step 75.
                                                                                                                                                                                                                                                                                                                id = 2131365630;
                                                                                                                                                                                                                                                                                                                View footerDivider = ViewBindings.findChildViewById(rootView, 2131365630);
                                                                                                                                                                                                                                                                                                                if (footerDivider != null) {
                                                                                                                                                                                                                                                                                                                    // Step 76. Cast to AngelRoundRectView.
                                                                                                                                                                                                                                                                                                                    id = 2131365671;
                                                                                                                                                                                                                                                                                                                    AngelRoundRectView roundRectView = ViewBindings.findChildViewById(rootView, 2131365671);
                                                                                                                                                                                                                                                                                                                    if (roundRectView != null) {
                                                                                                                                                                                                                                                                                                                        // Step 77.
                                                                                                                                                                                                                                                                                                                        id = 2131365675;
                                                                                                                                                                                                                                                                                                                        View highlightView = ViewBindings.findChildViewById(rootView, 2131365675);
                                                                                                                                                                                                                                                                                                                        if (highlightView != null) {
                                                                                                                                                                                                                                                                                                                            // Step 78.
                                                                                                                                                                                                                                                                                                                            id = 2131365717;
                                                                                                                                                                                                                                                                                                                            View overlayView = ViewBindings.findChildViewById(rootView, 2131365717);
                                                                                                                                                                                                                                                                                                                            if (overlayView != null) {
                                                                                                                                                                                                                                                                                                                                // Step 79. Cast to ShadowBlurView.
                                                                                                                                                                                                                                                                                                                                id = 2131365731;
                                                                                                                                                                                                                                                                                                                                ShadowBlurView blurViewOne = ViewBindings.findChildViewById(rootView, 2131365731);
                                                                                                                                                                                                                                                                                                                                if (blurViewOne != null) {
                                                                                                                                                                                                                                                                                                                                    // Step 80.
                                                                                                                                                                                                                                                                                                                                    id = 2131365772;
                                                                                                                                                                                                                                                                                                                                    View touchView = ViewBindings.findChildViewById(rootView, 2131365772);
                                                                                                                                                                                                                                                                                                                                    if (touchView != null) {
                                                                                                                                                                                                                                                                                                                                        // Step 81. The second ShadowBlurView has its own ID
                                                                                                                                                                                                                                                                                                                                        // and is searched separately from the first.
                                                                                                                                                                                                                                                                                                                                        id = 2131365773;
                                                                                                                                                                                                                                                                                                                                        ShadowBlurView blurViewTwo = ViewBindings.findChildViewById(rootView, 2131365773);
                                                                                                                                                                                                                                                                                                                                        if (blurViewTwo != null) {
                                                                                                                                                                                                                                                                                                                                            // Step 82. Cast to MainHomeProgressRect.
                                                                                                                                                                                                                                                                                                                                            id = 2131365787;
                                                                                                                                                                                                                                                                                                                                            MainHomeProgressRect progressRect = ViewBindings.findChildViewById(rootView, 2131365787);
                                                                                                                                                                                                                                                                                                                                            if (progressRect != null) {
                                                                                                                                                                                                                                                                                                                                                // Step 83.
                                                                                                                                                                                                                                                                                                                                                id = 2131365851;
                                                                                                                                                                                                                                                                                                                                                View pillView = ViewBindings.findChildViewById(rootView, 2131365851);
                                                                                                                                                                                                                                                                                                                                                if (pillView != null) {
                                                                                                                                                                                                                                                                                                                                                    // Step 84.
                                                                                                                                                                                                                                                                                                                                                    id = 2131365852;
                                                                                                                                                                                                                                                                                                                                                    View barView = ViewBindings.findChildViewById(rootView, 2131365852);
                                                                                                                                                                                                                                                                                                                                                    if (barView != null) {
                                                                                                                                                                                                                                                                                                                                                        // Step 85.
                                                                                                                                                                                                                                                                                                                                                        id = 2131365897;
                                                                                                                                                                                                                                                                                                                                                        View dotView = ViewBindings.findChildViewById(rootView, 2131365897);
                                                                                                                                                                                                                                                                                                                                                        if (dotView != null) {
                                                                                                                                                                                                                                                                                                                                                            // Step 86, the final lookup. A null here is the last
                                                                                                                                                                                                                                                                                                                                                            // case that can fall through to the throw.
                                                                                                                                                                                                                                                                                                                                                            id = 2131365904;
                                                                                                                                                                                                                                                                                                                                                            View edgeView = ViewBindings.findChildViewById(rootView, 2131365904);
                                                                                                                                                                                                                                                                                                                                                            if (edgeView != null) {
                                                                                                                                                                                                                                                                                                                                                                // Reached only when all 86 lookups returned
                                                                                                                                                                                                                                                                                                                                                                // non-null. The cast of rootView is the first
                                                                                                                                                                                                                                                                                                                                                                // argument, so a non-ConstraintLayout root throws
                                                                                                                                                                                                                                                                                                                                                                // ClassCastException here. The arguments must line
                                                                                                                                                                                                                                                                                                                                                                // up one for one with the constructor's 87
                                                                                                                                                                                                                                                                                                                                                                // parameters.
                                                                                                                                                                                                                                                                                                                                                                return new ProgressHomeBinding(
                                                                                                                                                                                                                                                                                                                                                                        (ConstraintLayout) rootView,
                                                                                                                                                                                                                                                                                                                                                                        contentLayout,
                                                                                                                                                                                                                                                                                                                                                                        headerLayout,
                                                                                                                                                                                                                                                                                                                                                                        footerLayout,
                                                                                                                                                                                                                                                                                                                                                                        shadowLayout,
                                                                                                                                                                                                                                                                                                                                                                        progressGroup,
                                                                                                                                                                                                                                                                                                                                                                        backButton,
                                                                                                                                                                                                                                                                                                                                                                        progressSection,
                                                                                                                                                                                                                                                                                                                                                                        avatarImage,
                                                                                                                                                                                                                                                                                                                                                                        badgeImage,
                                                                                                                                                                                                                                                                                                                                                                        coverImage,
                                                                                                                                                                                                                                                                                                                                                                        thumbImage,
                                                                                                                                                                                                                                                                                                                                                                        leftIcon,
                                                                                                                                                                                                                                                                                                                                                                        rightIcon,
                                                                                                                                                                                                                                                                                                                                                                        statusIcon,
                                                                                                                                                                                                                                                                                                                                                                        markerIcon,
                                                                                                                                                                                                                                                                                                                                                                        dividerIcon,
                                                                                                                                                                                                                                                                                                                                                                        topDivider,
                                                                                                                                                                                                                                                                                                                                                                        bottomDivider,
                                                                                                                                                                                                                                                                                                                                                                        petIcon,
                                                                                                                                                                                                                                                                                                                                                                        moodIcon,
                                                                                                                                                                                                                                                                                                                                                                        starIcon,
                                                                                                                                                                                                                                                                                                                                                                        heartIcon,
                                                                                                                                                                                                                                                                                                                                                                        crownImage,
                                                                                                                                                                                                                                                                                                                                                                        profileImage,
                                                                                                                                                                                                                                                                                                                                                                        medalIcon,
                                                                                                                                                                                                                                                                                                                                                                        arrowIcon,
                                                                                                                                                                                                                                                                                                                                                                        checkIcon,
                                                                                                                                                                                                                                                                                                                                                                        closeIcon,
                                                                                                                                                                                                                                                                                                                                                                        infoIcon,
                                                                                                                                                                                                                                                                                                                                                                        cardLayout,
                                                                                                                                                                                                                                                                                                                                                                        detailLayout,
                                                                                                                                                                                                                                                                                                                                                                        topSpace,
                                                                                                                                                                                                                                                                                                                                                                        middleSpace,
                                                                                                                                                                                                                                                                                                                                                                        bottomSpace,
                                                                                                                                                                                                                                                                                                                                                                        scrollView,
                                                                                                                                                                                                                                                                                                                                                                        scrollContent,
                                                                                                                                                                                                                                                                                                                                                                        titleText,
                                                                                                                                                                                                                                                                                                                                                                        subtitleText,
                                                                                                                                                                                                                                                                                                                                                                        valueText,
                                                                                                                                                                                                                                                                                                                                                                        labelText,
                                                                                                                                                                                                                                                                                                                                                                        captionText,
                                                                                                                                                                                                                                                                                                                                                                        dateText,
                                                                                                                                                                                                                                                                                                                                                                        timeText,
                                                                                                                                                                                                                                                                                                                                                                        countText,
                                                                                                                                                                                                                                                                                                                                                                        percentText,
                                                                                                                                                                                                                                                                                                                                                                        nameText,
                                                                                                                                                                                                                                                                                                                                                                        nicknameText,
                                                                                                                                                                                                                                                                                                                                                                        cityText,
                                                                                                                                                                                                                                                                                                                                                                        tipText,
                                                                                                                                                                                                                                                                                                                                                                        noteText,
                                                                                                                                                                                                                                                                                                                                                                        goalText,
                                                                                                                                                                                                                                                                                                                                                                        streakText,
                                                                                                                                                                                                                                                                                                                                                                        rankText,
                                                                                                                                                                                                                                                                                                                                                                        levelText,
                                                                                                                                                                                                                                                                                                                                                                        scoreText,
                                                                                                                                                                                                                                                                                                                                                                        stageText,
                                                                                                                                                                                                                                                                                                                                                                        summaryText,
                                                                                                                                                                                                                                                                                                                                                                        weightText,
                                                                                                                                                                                                                                                                                                                                                                        heightText,
                                                                                                                                                                                                                                                                                                                                                                        ageText,
                                                                                                                                                                                                                                                                                                                                                                        cycleText,
                                                                                                                                                                                                                                                                                                                                                                        descriptionText,
                                                                                                                                                                                                                                                                                                                                                                        statusText,
                                                                                                                                                                                                                                                                                                                                                                        unitText,
                                                                                                                                                                                                                                                                                                                                                                        goalValueText,
                                                                                                                                                                                                                                                                                                                                                                        progressValueText,
                                                                                                                                                                                                                                                                                                                                                                        progressTitleText,
                                                                                                                                                                                                                                                                                                                                                                        leftValueText,
                                                                                                                                                                                                                                                                                                                                                                        rightValueText,
                                                                                                                                                                                                                                                                                                                                                                        leftDivider,
                                                                                                                                                                                                                                                                                                                                                                        actionText,
                                                                                                                                                                                                                                                                                                                                                                        actionDivider,
                                                                                                                                                                                                                                                                                                                                                                        actionBar,
                                                                                                                                                                                                                                                                                                                                                                        sectionDivider,
                                                                                                                                                                                                                                                                                                                                                                        footerDivider,
                                                                                                                                                                                                                                                                                                                                                                        roundRectView,
                                                                                                                                                                                                                                                                                                                                                                        highlightView,
                                                                                                                                                                                                                                                                                                                                                                        overlayView,
                                                                                                                                                                                                                                                                                                                                                                        blurViewOne,
                                                                                                                                                                                                                                                                                                                                                                        touchView,
                                                                                                                                                                                                                                                                                                                                                                        blurViewTwo,
                                                                                                                                                                                                                                                                                                                                                                        progressRect,
                                                                                                                                                                                                                                                                                                                                                                        pillView,
                                                                                                                                                                                                                                                                                                                                                                        barView,
                                                                                                                                                                                                                                                                                                                                                                        dotView,
                                                                                                                                                                                                                                                                                                                                                                        edgeView);
                                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only through a null lookup, with id holding the ID of the step that failed.
        // getResourceName returns the package:type/entry form and throws
        // Resources.NotFoundException if the ID is unknown to rootView's resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Always a NullPointerException, so callers cannot tell which view is absent except by
        // reading the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
