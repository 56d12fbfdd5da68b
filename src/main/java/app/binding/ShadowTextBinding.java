/*
 * Gives typed access to the thirteen child views of the shadow_text layout, from the header text
 * through the card's top and bottom lines. Both inflate overloads build the tree from
 * R.layout.shadow_text and pass its root to bind. bind finds each child by id in order and builds
 * the binding, or throws NullPointerException naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.R;
import com.zendator.galnoto.views.ShadowBlurTextView;

public final class ShadowTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Bound to the id header_view, not to an id that matches the field name.
     */
    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final ImageView icon;

    /**
     * Bound to the id age_label.
     */
    @NonNull
    public final AppCompatTextView ageText;

    @NonNull
    public final AppCompatTextView heightText;

    @NonNull
    public final AppCompatTextView weightText;

    @NonNull
    public final AppCompatTextView hobbyText;

    @NonNull
    public final AppCompatTextView jobText;

    @NonNull
    public final AppCompatTextView schoolText;

    /**
     * The only child typed as the app's ShadowBlurTextView; the view with id shadow_text must be
     * that class, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final ShadowBlurTextView shadowText;

    @NonNull
    public final AppCompatTextView tagText;

    @NonNull
    public final AppCompatTextView descText;

    /**
     * Bound to card_top_line, just as bottomDivider below is bound to card_bottom_line.
     */
    @NonNull
    public final View topDivider;

    @NonNull
    public final View bottomDivider;

    private ShadowTextBinding(@NonNull ConstraintLayout rootView,
                              @NonNull AppCompatTextView nameText,
                              @NonNull ImageView icon,
                              @NonNull AppCompatTextView ageText,
                              @NonNull AppCompatTextView heightText,
                              @NonNull AppCompatTextView weightText,
                              @NonNull AppCompatTextView hobbyText,
                              @NonNull AppCompatTextView jobText,
                              @NonNull AppCompatTextView schoolText,
                              @NonNull ShadowBlurTextView shadowText,
                              @NonNull AppCompatTextView tagText,
                              @NonNull AppCompatTextView descText,
                              @NonNull View topDivider,
                              @NonNull View bottomDivider) {
        this.rootView = rootView;
        this.nameText = nameText;
        this.icon = icon;
        this.ageText = ageText;
        this.heightText = heightText;
        this.weightText = weightText;
        this.hobbyText = hobbyText;
        this.jobText = jobText;
        this.schoolText = schoolText;
        this.shadowText = shadowText;
        this.tagText = tagText;
        this.descText = descText;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand with no parent and no attach: layout_ attributes on the layout's root produce no
     * LayoutParams, and the caller must add the root to a hierarchy itself.
     */
    @NonNull
    public static ShadowTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null, because addView is called on it; the
     * binding always wraps the inflated root, never the parent.
     */
    @NonNull
    public static ShadowTextBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.shadow_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout, but the cast runs only after all thirteen lookups
     * succeed, so a missing id is reported before a wrong root type.
     */
    @NonNull
    public static ShadowTextBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks to the error path with id still set to the view that was not
        // found; ids are checked in the order written, so the first missing one is the one
        // reported.
        missingId: {
            id = R.id.header_view;
            AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.age_label;
            AppCompatTextView ageText = ViewBindings.findChildViewById(rootView, id);
            if (ageText == null) {
                break missingId;
            }

            id = R.id.height_text;
            AppCompatTextView heightText = ViewBindings.findChildViewById(rootView, id);
            if (heightText == null) {
                break missingId;
            }

            id = R.id.weight_text;
            AppCompatTextView weightText = ViewBindings.findChildViewById(rootView, id);
            if (weightText == null) {
                break missingId;
            }

            id = R.id.hobby_text;
            AppCompatTextView hobbyText = ViewBindings.findChildViewById(rootView, id);
            if (hobbyText == null) {
                break missingId;
            }

            id = R.id.job_text;
            AppCompatTextView jobText = ViewBindings.findChildViewById(rootView, id);
            if (jobText == null) {
                break missingId;
            }

            id = R.id.school_text;
            AppCompatTextView schoolText = ViewBindings.findChildViewById(rootView, id);
            if (schoolText == null) {
                break missingId;
            }

            id = R.id.shadow_text;
            ShadowBlurTextView shadowText = ViewBindings.findChildViewById(rootView, id);
            if (shadowText == null) {
                break missingId;
            }

            id = R.id.tag_text;
            AppCompatTextView tagText = ViewBindings.findChildViewById(rootView, id);
            if (tagText == null) {
                break missingId;
            }

            id = R.id.desc_text;
            AppCompatTextView descText = ViewBindings.findChildViewById(rootView, id);
            if (descText == null) {
                break missingId;
            }

            id = R.id.card_top_line;
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) {
                break missingId;
            }

            id = R.id.card_bottom_line;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            // Every argument is non-null here, because each null lookup already left the block.
            return new ShadowTextBinding((ConstraintLayout) rootView, nameText, icon, ageText,
                heightText, weightText, hobbyText, jobText, schoolText, shadowText, tagText, descText,
                topDivider, bottomDivider);
        }
        // Resolves id to its resource name, so the message ends in an entry name such as
        // shadow_text rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
