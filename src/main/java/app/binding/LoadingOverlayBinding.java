/*
 * Adds a loading-overlay layout directly into a caller-supplied container and binds its seven
 * child views by id. Unlike the other bindings in this package, the root kept here is the
 * container itself rather than a view returned by inflation. So getRoot returns whatever parent
 * was passed to inflate, typed as plain View.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.library.views.dialog.CircleProgress;
import com.zendator.galnoto.views.ShadowRoundRectView;

import java.util.Objects;

public final class LoadingOverlayBinding implements ViewBinding {
    @NonNull
    public final CircleProgress progress;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final NotFontScaleTextView messageView;

    @NonNull
    public final AppCompatTextView titleView;

    @NonNull
    public final View background;

    @NonNull
    public final ShadowRoundRectView roundRectView;

    /**
     * Typed View, not ConstraintLayout: bind stores rootView as given without casting, so any View
     * that holds the required children is accepted.
     */
    @NonNull
    private final View rootView;

    private LoadingOverlayBinding(@NonNull final View rootView, @NonNull final CircleProgress progress,
            @NonNull final LottieAnimationView animationView, @NonNull final ImageView imageView,
            @NonNull final NotFontScaleTextView messageView,
            @NonNull final AppCompatTextView titleView, @NonNull final View background,
            @NonNull final ShadowRoundRectView roundRectView) {
        this.rootView = rootView;
        this.progress = progress;
        this.animationView = animationView;
        this.imageView = imageView;
        this.messageView = messageView;
        this.titleView = titleView;
        this.background = background;
        this.roundRectView = roundRectView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingOverlayBinding inflate(@NonNull final LayoutInflater inflater,
            @NonNull final ViewGroup parent) {
        // The two-argument inflate adds the inflated content to parent, so parent must exist. This
        // check fails fast with a NullPointerException whose message is "parent", rather than
        // failing inside the inflater.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(2131559050, parent);
        // bind runs on parent, not on an inflated child, so the lookups search all of parent's
        // descendants, including views it held before this call.
        return bind(parent);
    }

    @NonNull
    public static LoadingOverlayBinding bind(@NonNull final View rootView) {
        // Track the id being looked up so a missing view can be reported by name.
        int id;
        // Lookups stop at the first missing view, and id then still holds that view's id. For
        // example, a missing title view leaves id at its value, and the background and round-rect
        // views are never searched.
        missingId: {
            id = 2131362062;
            final CircleProgress progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = 2131363365;
            final LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }

            id = 2131363366;
            final ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = 2131364618;
            final NotFontScaleTextView messageView = ViewBindings.findChildViewById(rootView, id);
            if (messageView == null) {
                break missingId;
            }

            id = 2131364965;
            final AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = 2131365840;
            final View background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = 2131365841;
            final ShadowRoundRectView roundRectView = ViewBindings.findChildViewById(rootView, id);
            if (roundRectView == null) {
                break missingId;
            }

            return new LoadingOverlayBinding(rootView, progress, animationView, imageView,
                    messageView, titleView, background, roundRectView);
        }
        // Resolves the failed id to its resource name for the message. getResourceName throws
        // Resources.NotFoundException instead if the id is unknown.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
