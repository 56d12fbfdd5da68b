/*
 * Wraps the text_item layout, whose root is itself an AppCompatTextView, so binding needs no child
 * lookups and only casts the root. inflate builds the view, optionally attaches it to parent, and
 * passes it to bind, which stores it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.zendator.galnoto.R;

import androidx.viewbinding.ViewBinding;

public final class TextItemBinding implements ViewBinding {
    @NonNull
    private final AppCompatTextView rootView;

    private TextItemBinding(@NonNull AppCompatTextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public AppCompatTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static TextItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.text_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextItemBinding bind(@NonNull View rootView) {
        // The explicit check turns a null root into a NullPointerException naming rootView before
        // the cast; a non-null root of another type fails the cast instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new TextItemBinding((AppCompatTextView) rootView);
    }
}
