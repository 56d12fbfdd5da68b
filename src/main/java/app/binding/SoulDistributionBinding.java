/*
 * Wraps an already inflated distribution row. It has no inflate method, so callers inflate the
 * layout themselves, or find it inside a larger one, and pass its root to bind. bind casts that
 * root first, then finds the bar view and the two text views by ID, throwing with the missing ID's
 * resource name if any of them is absent.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendator.galnoto.user.privatra.widget.SoulDistributionBarView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SoulDistributionBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * The same object as the root, because bind passes one ConstraintLayout for both.
     */
    public final ConstraintLayout contentLayout;

    public final SoulDistributionBarView distributionBar;

    public final AppCompatTextView leftText;

    public final AppCompatTextView rightText;

    private SoulDistributionBinding(
        ConstraintLayout rootView,
        ConstraintLayout contentLayout,
        SoulDistributionBarView distributionBar,
        AppCompatTextView leftText,
        AppCompatTextView rightText
    ) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.distributionBar = distributionBar;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SoulDistributionBinding bind(View view) {
        int viewId;
        ConstraintLayout contentLayout;
        SoulDistributionBarView distributionBar;
        AppCompatTextView leftText;
        AppCompatTextView rightText;
        // The cast happens before any lookup, so a root of another type throws ClassCastException
        // even when all the children are present.
        contentLayout = (ConstraintLayout)view;
        missingId: {
            viewId = 2131365254;
            {
                View view_distribution_bar = ViewBindings.findChildViewById(view, viewId);
                if (view_distribution_bar == null) {
                    break missingId;
                }
                distributionBar = (SoulDistributionBarView)view_distribution_bar;
            }
            viewId = 2131365258;
            {
                View view_left_text = ViewBindings.findChildViewById(view, viewId);
                if (view_left_text == null) {
                    break missingId;
                }
                leftText = (AppCompatTextView)view_left_text;
            }
            viewId = 2131365259;
            {
                View view_right_text = ViewBindings.findChildViewById(view, viewId);
                if (view_right_text == null) {
                    break missingId;
                }
                rightText = (AppCompatTextView)view_right_text;
            }
            // contentLayout is passed twice, which makes getRoot() and the contentLayout field
            // identical.
            return new SoulDistributionBinding(
                        contentLayout,
                        contentLayout,
                        distributionBar,
                        leftText,
                        rightText
                    );
        }
        // viewId names the failed lookup, and the steps run in the order bar, left text, right
        // text.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
