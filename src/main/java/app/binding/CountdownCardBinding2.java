/*
 * Wraps an already inflated countdown card view and exposes its ten child views as typed fields.
 * Only bind is offered, so callers pass a view they inflated or included themselves. bind finds
 * each child by id in a fixed order and hands them to the private constructor, the only place the
 * fields are set. A missing view stops the chain at the first gap and surfaces as a
 * NullPointerException naming that id.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.zendator.galnoto.views.CountdownTimeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CountdownCardBinding2 implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final ShapeableImageView coverImage;

    public final AppCompatTextView actionText;

    public final AppCompatTextView buyerText;

    public final CountdownTimeView countdownView;

    public final AppCompatTextView discountText;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    public final AppCompatImageView iconImage;

    public final AppCompatTextView originalPriceText;

    public final AppCompatTextView priceText;

    /**
     * Parameters are positional and several share the AppCompatTextView type, so their order must
     * match the argument order in bind. For example, the fourth argument lands in priceText and
     * the fifth, an image, in coverImage. Swapping two text views still compiles but wires the
     * wrong widgets.
     */
    private CountdownCardBinding2(ConstraintLayout layout, AppCompatTextView appCompatTextView,
            AppCompatTextView appCompatTextView1, CountdownTimeView countdownTimeView,
            AppCompatTextView appCompatTextView2, ShapeableImageView shapeableImageView,
            AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4,
            AppCompatTextView appCompatTextView5, AppCompatImageView appCompatImageView,
            AppCompatTextView appCompatTextView6) {
        rootLayout = layout;
        titleText = appCompatTextView;
        subtitleText = appCompatTextView1;
        countdownView = countdownTimeView;
        priceText = appCompatTextView2;
        coverImage = shapeableImageView;
        originalPriceText = appCompatTextView3;
        discountText = appCompatTextView4;
        buyerText = appCompatTextView5;
        iconImage = appCompatImageView;
        actionText = appCompatTextView6;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    // Looks up every required child view; the last id tried names the missing one.
    public static CountdownCardBinding2 bind(View rootView) {
        // Example: if the first four lookups succeed and the ShapeableImageView lookup returns
        // null, the nesting falls through with id still set to that fifth value. Only that name is
        // reported, even if later views are also absent.
        int id;
        id = 2131364357;
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (appCompatTextView != null) {
            id = 2131364358;
            AppCompatTextView appCompatTextView1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (appCompatTextView1 != null) {
                id = 2131364359;
                // Each cast assumes the view with that id has the named class. A view of another
                // type with the same id throws ClassCastException instead of the missing-view
                // error.
                CountdownTimeView countdownTimeView = (CountdownTimeView) ViewBindings.findChildViewById(rootView, id);
                if (countdownTimeView != null) {
                    id = 2131364360;
                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (appCompatTextView2 != null) {
                        id = 2131364374;
                        ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
                        if (shapeableImageView != null) {
                            id = 2131364375;
                            AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                            if (appCompatTextView3 != null) {
                                id = 2131364376;
                                AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                if (appCompatTextView4 != null) {
                                    id = 2131364377;
                                    AppCompatTextView appCompatTextView5 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                    if (appCompatTextView5 != null) {
                                        id = 2131364378;
                                        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (appCompatImageView != null) {
                                            id = 2131364379;
                                            AppCompatTextView appCompatTextView6 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                            if (appCompatTextView6 != null) {
                                                // The root is cast to ConstraintLayout, so bind only
                                                // works on a view whose root has that type.
                                                return new CountdownCardBinding2((ConstraintLayout) rootView, appCompatTextView, appCompatTextView1, countdownTimeView, appCompatTextView2, shapeableImageView, appCompatTextView3, appCompatTextView4, appCompatTextView5, appCompatImageView, appCompatTextView6);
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
        // getResourceName turns the numeric id into its resource name for the message. It throws
        // Resources.NotFoundException if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
