/*
 * Gives typed access to an item layout with four TextView children and one ImageView under a
 * ConstraintLayout root. inflate creates the tree and passes it to bind. bind looks each child up
 * by ID in a fixed order and throws, naming the resource, at the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextImageItemBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView content;
    @NonNull
    public final TextView createTime;
    @NonNull
    public final ImageView image;
    /**
     * Fields textView1 and textView2 are set from the constructor parameters textView3 and
     * textView4, which bind fills from the fourth and fifth lookups, 2131362280 and 2131364607.
     */
    @NonNull
    public final TextView textView1;
    @NonNull
    public final TextView textView2;

    /**
     * Four of the five child parameters are TextViews, so swapping any two compiles but rebinds
     * content, createTime, textView1 and textView2.
     */
    private TextImageItemBinding2(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull ImageView imageView, @NonNull TextView textView3, @NonNull TextView textView4) {
        this.rootView = constraintLayout;
        this.content = textView;
        this.createTime = textView2;
        this.image = imageView;
        this.textView1 = textView3;
        this.textView2 = textView4;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TextImageItemBinding2 bind(@NonNull View view) {
        // i holds each lookup's ID in turn so the final exception can name the one that failed.
        int i = 2131361957;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = 2131362003;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView2 != null) {
                i = 2131362272;
                // The cast requires an ImageView or a subclass under this ID; any other class
                // throws ClassCastException.
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                if (imageView != null) {
                    i = 2131362280;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView3 != null) {
                        i = 2131364607;
                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView4 != null) {
                            // bind also requires the root to be a ConstraintLayout because of this
                            // cast.
                            return new TextImageItemBinding2((ConstraintLayout) view, textView, textView2, imageView, textView3, textView4);
                        }
                    }
                }
            }
        }
        // For example, if the createTime lookup returns null, i is 2131362003 when this line runs.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static TextImageItemBinding2 inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot false makes inflate return the new root for bind. When z is true the parent
        // is dereferenced just below, so it must be non-null.
        View inflate = layoutInflater.inflate(2131559158, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
