/*
 * Gives typed access to a list-item style layout: three NotFontScaleTextView children, a
 * ShapeableImageView and a MainHomeProgressRect under a ConstraintLayout root. inflate creates the
 * tree and passes it to bind. bind finds each child by ID in order and throws on the first one
 * that is absent, so an instance exists only when all five were found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.zendator.library.views.NotFontScaleTextView;
import com.zendator.galnoto.user.widget.MainHomeProgressRect;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeProgressItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * count, summary and title share one class, so their identity is set purely by argument
     * position in the constructor and by the order of the lookups in bind.
     */
    @NonNull
    public final NotFontScaleTextView count;
    @NonNull
    public final NotFontScaleTextView summary;
    @NonNull
    public final ShapeableImageView cover;
    @NonNull
    public final NotFontScaleTextView title;
    @NonNull
    public final MainHomeProgressRect progress;

    /**
     * Positional parameters: the three NotFontScaleTextView arguments are the first, second and
     * fifth, matching the first, second and fourth lookups in bind.
     */
    private HomeProgressItemBinding(@NonNull ConstraintLayout constraintLayout, @NonNull NotFontScaleTextView notFontScaleTextView, @NonNull NotFontScaleTextView notFontScaleTextView2, @NonNull ShapeableImageView shapeableImageView, @NonNull NotFontScaleTextView notFontScaleTextView3, @NonNull MainHomeProgressRect mainHomeProgressRect) {
        this.rootView = constraintLayout;
        this.count = notFontScaleTextView;
        this.summary = notFontScaleTextView2;
        this.cover = shapeableImageView;
        this.title = notFontScaleTextView3;
        this.progress = mainHomeProgressRect;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static HomeProgressItemBinding bind(@NonNull View view) {
        // i tracks the ID of the current lookup so the final exception can name whichever child
        // was missing.
        int i = 2131362272;
        NotFontScaleTextView notFontScaleTextView = (NotFontScaleTextView) ViewBindings.findChildViewById(view, i);
        if (notFontScaleTextView != null) {
            i = 2131362280;
            NotFontScaleTextView notFontScaleTextView2 = (NotFontScaleTextView) ViewBindings.findChildViewById(view, i);
            if (notFontScaleTextView2 != null) {
                i = 2131362899;
                // A view under this ID that is not a ShapeableImageView throws ClassCastException
                // here rather than the missing-view error.
                ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(view, i);
                if (shapeableImageView != null) {
                    i = 2131364520;
                    NotFontScaleTextView notFontScaleTextView3 = (NotFontScaleTextView) ViewBindings.findChildViewById(view, i);
                    if (notFontScaleTextView3 != null) {
                        i = 2131365787;
                        // The cast requires the view inflated for this ID to be a
                        // MainHomeProgressRect or a subclass of it.
                        MainHomeProgressRect mainHomeProgressRect = (MainHomeProgressRect) ViewBindings.findChildViewById(view, i);
                        if (mainHomeProgressRect != null) {
                            // bind also requires its argument to be a ConstraintLayout, because of
                            // this root cast.
                            return new HomeProgressItemBinding((ConstraintLayout) view, notFontScaleTextView, notFontScaleTextView2, shapeableImageView, notFontScaleTextView3, mainHomeProgressRect);
                        }
                    }
                }
            }
        }
        // For example, if the cover lookup returns null, i is 2131362899 and its resource name is
        // reported.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static HomeProgressItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // A null parent means no parent is available to build the root's layout parameters
        // against.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static HomeProgressItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot false keeps the return value as the inflated root; when z is true the
        // parent is then required to be non-null.
        View inflate = layoutInflater.inflate(2131559193, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

}
