/*
 * Wraps the fragment_profile layout in an object whose public final fields point at its ten
 * required children. These range from custom views such as TitleBarLayout and ShadowBlurView to
 * several AppCompatTextView fields, a ShapeableImageView and a Space. Both inflate methods create
 * the view tree and defer to bind, so every instance passes through the single id check there.
 * bind can also wrap a tree built by other means. The references are captured once, so views later
 * swapped into the hierarchy are not picked up.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.zendator.galnoto.R;
import com.zendator.galnoto.views.ShadowBlurView;
import com.zendator.galnoto.views.TitleBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentProfileBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View dividerView;

    @NonNull
    public final TitleBarLayout titleBar;

    @NonNull
    public final ShadowBlurView shadowBlurView;

    @NonNull
    public final AppCompatTextView snapshotText;

    @NonNull
    public final AppCompatTextView startDateText;

    @NonNull
    public final AppCompatTextView statusText;

    @NonNull
    public final AppCompatTextView summaryText;

    @NonNull
    public final ShapeableImageView stickerImage;

    /**
     * Even this Space is resolved and required, so removing it from the layout makes bind throw.
     */
    @NonNull
    public final Space topSpacer;

    @NonNull
    public final AppCompatTextView tipText;

    /**
     * Private: instances come only from bind, which guarantees that every argument is non-null and
     * that the root has been cast to ConstraintLayout.
     */
    private FragmentProfileBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerView,
            @NonNull TitleBarLayout titleBar, @NonNull ShadowBlurView shadowBlurView,
            @NonNull AppCompatTextView snapshotText, @NonNull AppCompatTextView startDateText,
            @NonNull AppCompatTextView statusText, @NonNull AppCompatTextView summaryText,
            @NonNull ShapeableImageView stickerImage, @NonNull Space topSpacer,
            @NonNull AppCompatTextView tipText) {
        this.rootView = rootView;
        this.dividerView = dividerView;
        this.titleBar = titleBar;
        this.shadowBlurView = shadowBlurView;
        this.snapshotText = snapshotText;
        this.startDateText = startDateText;
        this.statusText = statusText;
        this.summaryText = summaryText;
        this.stickerImage = stickerImage;
        this.topSpacer = topSpacer;
        this.tipText = tipText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates a detached tree; the caller decides where getRoot is added.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root even when parent is
        // given, while parent still supplies layout params. When attachToParent is true, parent
        // must be non-null for the addView below.
        View root = inflater.inflate(R.layout.fragment_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the layout root, not parent, so lookups stay inside this layout even after
        // it has been added to parent.
        return bind(root);
    }

    @NonNull
    public static FragmentProfileBinding bind(@NonNull View rootView) {
        // Required children are looked up in order; the first missing one is reported by its resource name.
        int id;
        // Example: with tipText absent but the nine views before it present, ten lookups run, id
        // ends as R.id.tipText, the constructor is skipped and the exception names tipText.
        missingId: {
            id = R.id.dividerView;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.titleBar;
            // The target type is inferred from the variable, so a view with this id that is not a
            // TitleBarLayout throws ClassCastException rather than reaching the missing-id
            // message.
            TitleBarLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.shadowBlurView;
            ShadowBlurView shadowBlurView = ViewBindings.findChildViewById(rootView, id);
            if (shadowBlurView == null) {
                break missingId;
            }

            id = R.id.snapshotText;
            AppCompatTextView snapshotText = ViewBindings.findChildViewById(rootView, id);
            if (snapshotText == null) {
                break missingId;
            }

            id = R.id.startDateText;
            AppCompatTextView startDateText = ViewBindings.findChildViewById(rootView, id);
            if (startDateText == null) {
                break missingId;
            }

            id = R.id.statusText;
            AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.summaryText;
            AppCompatTextView summaryText = ViewBindings.findChildViewById(rootView, id);
            if (summaryText == null) {
                break missingId;
            }

            id = R.id.stickerImage;
            ShapeableImageView stickerImage = ViewBindings.findChildViewById(rootView, id);
            if (stickerImage == null) {
                break missingId;
            }

            id = R.id.topSpacer;
            Space topSpacer = ViewBindings.findChildViewById(rootView, id);
            if (topSpacer == null) {
                break missingId;
            }

            id = R.id.tipText;
            AppCompatTextView tipText = ViewBindings.findChildViewById(rootView, id);
            if (tipText == null) {
                break missingId;
            }

            // The root is cast only after all ten lookups; a root of another type with every child
            // present fails here with ClassCastException.
            return new FragmentProfileBinding((ConstraintLayout) rootView, dividerView, titleBar,
                    shadowBlurView, snapshotText, startDateText, statusText, summaryText,
                    stickerImage, topSpacer, tipText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Reported as NullPointerException although nothing was dereferenced; the only detail it
        // carries is the resource name of the failed id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
