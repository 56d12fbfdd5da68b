/*
 * Wraps a view tree that already exists, with a ConstraintLayout root, and exposes its Group, two
 * NotFontScaleTextView values and two ShadowBlurView backgrounds as fields. The class offers bind
 * but no inflate method, so the caller must inflate or include the layout and pass in its root.
 * bind checks the five views in order and throws NullPointerException for the first one missing.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.galnoto.R;
import com.zendator.galnoto.views.ShadowBlurView;

public final class ScoreBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * A ConstraintLayout Group: setting its visibility applies to every view it references.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final NotFontScaleTextView markLevelValue1;

    @NonNull
    public final NotFontScaleTextView markLevelValue2;

    @NonNull
    public final ShadowBlurView shadowValueBg1;

    @NonNull
    public final ShadowBlurView shadowValueBg2;

    /**
     * Reached only from bind, once all five views are known to be present.
     */
    private ScoreBinding(@NonNull ConstraintLayout rootLayout, @NonNull Group group,
            @NonNull NotFontScaleTextView markLevelValue1,
            @NonNull NotFontScaleTextView markLevelValue2, @NonNull ShadowBlurView shadowValueBg1,
            @NonNull ShadowBlurView shadowValueBg2) {
        this.rootLayout = rootLayout;
        this.group = group;
        this.markLevelValue1 = markLevelValue1;
        this.markLevelValue2 = markLevelValue2;
        this.shadowValueBg1 = shadowValueBg1;
        this.shadowValueBg2 = shadowValueBg2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * rootView must be the layout's own root and not a parent: the search starts at its children,
     * and the root itself is cast to ConstraintLayout.
     */
    @NonNull
    public static ScoreBinding bind(@NonNull View rootView) {
        // Set before each lookup so that the throw below can report which ID failed.
        int id;
        missingId: {
            id = R.id.group;
            Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }

            id = R.id.markLevelValue1;
            NotFontScaleTextView markLevelValue1 = ViewBindings.findChildViewById(rootView, id);
            if (markLevelValue1 == null) {
                break missingId;
            }

            id = R.id.markLevelValue2;
            NotFontScaleTextView markLevelValue2 = ViewBindings.findChildViewById(rootView, id);
            if (markLevelValue2 == null) {
                break missingId;
            }

            id = R.id.shadowValueBg1;
            ShadowBlurView shadowValueBg1 = ViewBindings.findChildViewById(rootView, id);
            if (shadowValueBg1 == null) {
                break missingId;
            }

            id = R.id.shadowValueBg2;
            ShadowBlurView shadowValueBg2 = ViewBindings.findChildViewById(rootView, id);
            if (shadowValueBg2 == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a ConstraintLayout.
            return new ScoreBinding((ConstraintLayout) rootView, group, markLevelValue1,
                    markLevelValue2, shadowValueBg1, shadowValueBg2);
        }
        // For example, if shadowValueBg1 is absent, id holds R.id.shadowValueBg1, the message ends
        // in id/shadowValueBg1, and shadowValueBg2 is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
