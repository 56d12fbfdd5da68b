/*
 * Gives typed access to an edit page's views under one ConstraintLayout root: a shadow container,
 * text views, an EditText, three guidelines and a title bar. inflate and inflateWithParent inflate
 * the layout without letting the inflater attach it, optionally add it to the parent, and then
 * call bind. bind resolves each required child by ID in a fixed sequence, stopping at the first
 * absent one and throwing with its resource name; it builds the binding only when every lookup
 * succeeds. All fields are final and set once, so the binding reflects the hierarchy as it was at
 * bind time.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.galnoto.views.ShadowBlurConstraintLayout;
import com.zendator.galnoto.views.TitleBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditPageBinding implements ViewBinding {
    /**
     * The view handed to bind, cast to ConstraintLayout. It is not searched for by ID.
     */
    private final ConstraintLayout rootView;

    public final ShadowBlurConstraintLayout shadowLayout;

    public final ConstraintLayout contentLayout;

    public final ImageView backgroundImage;

    public final TextView headerText;

    public final ConstraintLayout footerLayout;

    public final ImageView avatarImage;

    public final NotFontScaleTextView firstText;

    public final NotFontScaleTextView secondText;

    /**
     * The only EditText among these views, and so the only one here that accepts typed input.
     */
    public final EditText inputField;

    /**
     * One of three separate Guidelines. Moving one repositions whichever views are constrained to
     * it.
     */
    public final Guideline topGuide;

    public final Guideline middleGuide;

    public final Guideline bottomGuide;

    public final ImageView closeImage;

    public final TextView labelText;

    public final TextView valueText;

    public final TextView tipText;

    public final NotFontScaleTextView counterText;

    public final View dividerView;

    public final TitleBarLayout titleBar;

    public final ConstraintLayout bottomLayout;

    /**
     * Called only from bind once every lookup has succeeded, so no argument is null. Several
     * parameters share a type, such as the three guidelines and the three NotFontScaleTextViews,
     * so a reordering mistake would compile silently.
     */
    private EditPageBinding(
        ConstraintLayout rootView,
        ShadowBlurConstraintLayout shadowLayout,
        ConstraintLayout contentLayout,
        ImageView backgroundImage,
        TextView headerText,
        ConstraintLayout footerLayout,
        ImageView avatarImage,
        NotFontScaleTextView firstText,
        NotFontScaleTextView secondText,
        EditText inputField,
        Guideline topGuide,
        Guideline middleGuide,
        Guideline bottomGuide,
        ImageView closeImage,
        TextView labelText,
        TextView valueText,
        TextView tipText,
        NotFontScaleTextView counterText,
        View dividerView,
        TitleBarLayout titleBar,
        ConstraintLayout bottomLayout
    ) {
        this.rootView = rootView;
        this.shadowLayout = shadowLayout;
        this.contentLayout = contentLayout;
        this.backgroundImage = backgroundImage;
        this.headerText = headerText;
        this.footerLayout = footerLayout;
        this.avatarImage = avatarImage;
        this.firstText = firstText;
        this.secondText = secondText;
        this.inputField = inputField;
        this.topGuide = topGuide;
        this.middleGuide = middleGuide;
        this.bottomGuide = bottomGuide;
        this.closeImage = closeImage;
        this.labelText = labelText;
        this.valueText = valueText;
        this.tipText = tipText;
        this.counterText = counterText;
        this.dividerView = dividerView;
        this.titleBar = titleBar;
        this.bottomLayout = bottomLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Precondition: view is the root of this edit layout and is a ConstraintLayout. Each step
     * stores its ID in viewId before the lookup, so the exception after the labelled block can
     * name the step that failed.
     */
    public static EditPageBinding bind(View view) {
        int viewId;
        ShadowBlurConstraintLayout shadowLayout;
        ConstraintLayout contentLayout;
        ImageView backgroundImage;
        TextView headerText;
        ConstraintLayout footerLayout;
        ImageView avatarImage;
        NotFontScaleTextView firstText;
        NotFontScaleTextView secondText;
        EditText inputField;
        Guideline topGuide;
        Guideline middleGuide;
        Guideline bottomGuide;
        ImageView closeImage;
        TextView labelText;
        TextView valueText;
        TextView tipText;
        NotFontScaleTextView counterText;
        View dividerView;
        TitleBarLayout titleBar;
        ConstraintLayout bottomLayout;
        // Breaking out of this block is the only way to reach the throw; the block's own end is a
        // return.
        missingId: {
            viewId = 2131362118;
            {
                // The search covers only the descendants of view; the root itself is never
                // matched.
                View view_shadow_layout = ViewBindings.findChildViewById(view, viewId);
                if (view_shadow_layout == null) {
                    break missingId;
                }
                // This is a custom layout class. If the layout declares another class under this
                // ID, the cast throws ClassCastException instead of the missing-view error.
                shadowLayout = (ShadowBlurConstraintLayout)view_shadow_layout;
            }
            viewId = 2131362229;
            {
                View view_content_layout = ViewBindings.findChildViewById(view, viewId);
                if (view_content_layout == null) {
                    break missingId;
                }
                contentLayout = (ConstraintLayout)view_content_layout;
            }
            viewId = 2131362272;
            {
                View view_background_image = ViewBindings.findChildViewById(view, viewId);
                if (view_background_image == null) {
                    break missingId;
                }
                backgroundImage = (ImageView)view_background_image;
            }
            viewId = 2131362291;
            {
                View view_header_text = ViewBindings.findChildViewById(view, viewId);
                if (view_header_text == null) {
                    break missingId;
                }
                headerText = (TextView)view_header_text;
            }
            viewId = 2131362292;
            {
                View view_footer_layout = ViewBindings.findChildViewById(view, viewId);
                if (view_footer_layout == null) {
                    break missingId;
                }
                footerLayout = (ConstraintLayout)view_footer_layout;
            }
            viewId = 2131362293;
            {
                View view_avatar_image = ViewBindings.findChildViewById(view, viewId);
                if (view_avatar_image == null) {
                    break missingId;
                }
                avatarImage = (ImageView)view_avatar_image;
            }
            viewId = 2131362294;
            {
                View view_first_text = ViewBindings.findChildViewById(view, viewId);
                if (view_first_text == null) {
                    break missingId;
                }
                firstText = (NotFontScaleTextView)view_first_text;
            }
            viewId = 2131362295;
            {
                View view_second_text = ViewBindings.findChildViewById(view, viewId);
                if (view_second_text == null) {
                    break missingId;
                }
                secondText = (NotFontScaleTextView)view_second_text;
            }
            viewId = 2131362462;
            {
                View view_input_field = ViewBindings.findChildViewById(view, viewId);
                if (view_input_field == null) {
                    break missingId;
                }
                // Cast to EditText, so a plain TextView under this ID would fail here even though
                // both display text.
                inputField = (EditText)view_input_field;
            }
            viewId = 2131362769;
            {
                View view_top_guide = ViewBindings.findChildViewById(view, viewId);
                if (view_top_guide == null) {
                    break missingId;
                }
                // The three guideline lookups are separate required steps, so a layout missing any
                // one of them cannot bind.
                topGuide = (Guideline)view_top_guide;
            }
            viewId = 2131362770;
            {
                View view_middle_guide = ViewBindings.findChildViewById(view, viewId);
                if (view_middle_guide == null) {
                    break missingId;
                }
                middleGuide = (Guideline)view_middle_guide;
            }
            viewId = 2131362771;
            {
                View view_bottom_guide = ViewBindings.findChildViewById(view, viewId);
                if (view_bottom_guide == null) {
                    break missingId;
                }
                bottomGuide = (Guideline)view_bottom_guide;
            }
            viewId = 2131363067;
            {
                View view_close_image = ViewBindings.findChildViewById(view, viewId);
                if (view_close_image == null) {
                    break missingId;
                }
                closeImage = (ImageView)view_close_image;
            }
            viewId = 2131364520;
            {
                View view_label_text = ViewBindings.findChildViewById(view, viewId);
                if (view_label_text == null) {
                    break missingId;
                }
                labelText = (TextView)view_label_text;
            }
            viewId = 2131365449;
            {
                View view_value_text = ViewBindings.findChildViewById(view, viewId);
                if (view_value_text == null) {
                    break missingId;
                }
                valueText = (TextView)view_value_text;
            }
            viewId = 2131365450;
            {
                View view_tip_text = ViewBindings.findChildViewById(view, viewId);
                if (view_tip_text == null) {
                    break missingId;
                }
                tipText = (TextView)view_tip_text;
            }
            // If several IDs are missing, only the first failing step in this sequence is
            // reported; fixing it may expose the next.
            viewId = 2131365393;
            {
                View view_counter_text = ViewBindings.findChildViewById(view, viewId);
                if (view_counter_text == null) {
                    break missingId;
                }
                counterText = (NotFontScaleTextView)view_counter_text;
            }
            viewId = 2131365851;
            {
                View view_divider_view = ViewBindings.findChildViewById(view, viewId);
                if (view_divider_view == null) {
                    break missingId;
                }
                // Kept as a plain View, so no cast can fail for this divider.
                dividerView = view_divider_view;
            }
            viewId = 2131365869;
            {
                View view_title_bar = ViewBindings.findChildViewById(view, viewId);
                if (view_title_bar == null) {
                    break missingId;
                }
                titleBar = (TitleBarLayout)view_title_bar;
            }
            viewId = 2131365978;
            {
                View view_bottom_layout = ViewBindings.findChildViewById(view, viewId);
                if (view_bottom_layout == null) {
                    break missingId;
                }
                bottomLayout = (ConstraintLayout)view_bottom_layout;
            }
            // The root is cast only after all children have been found, so a wrong root type
            // surfaces only when the layout is otherwise complete.
            return new EditPageBinding(
                        (ConstraintLayout)view,
                        shadowLayout,
                        contentLayout,
                        backgroundImage,
                        headerText,
                        footerLayout,
                        avatarImage,
                        firstText,
                        secondText,
                        inputField,
                        topGuide,
                        middleGuide,
                        bottomGuide,
                        closeImage,
                        labelText,
                        valueText,
                        tipText,
                        counterText,
                        dividerView,
                        titleBar,
                        bottomLayout
                    );
        }
        // viewId holds the ID whose lookup failed. getResourceName turns it into its
        // package:type/name string for the message.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes are not turned into layout params,
     * and the view is returned unattached.
     */
    public static EditPageBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, because addView is called on it.
     */
    public static EditPageBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Because the inflater never attaches the view, inflate returns the inflated root, which
        // is what bind expects.
        View view = inflater.inflate(2131558497, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // Binding happens after attaching, so if a required view is missing, the exception is
        // thrown with the view already in parent.
        return bind(view);
    }
}
