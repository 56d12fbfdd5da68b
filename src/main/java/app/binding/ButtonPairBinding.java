/*
 * Holds direct references to the three required child views of an already-inflated view tree so
 * callers can use them without repeated lookups. bind is the only way to build one: it looks up
 * each child by id in a fixed order and either returns a filled instance or throws, so every field
 * is non-null once constructed.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.zendator.galnoto.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonPairBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final AppCompatTextView subtitleView;

    @NonNull
    public final AppCompatTextView titleView;

    private ButtonPairBinding(@NonNull final View rootView, @NonNull final Button actionButton,
            @NonNull final AppCompatTextView subtitleView,
            @NonNull final AppCompatTextView titleView) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonPairBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, after a break, it holds the id of the view that failed.
        int id;
        // Leaves the block with the id of the first required child that is missing.
        missingId: {
            id = R.id.actionButton;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.subtitleView;
            AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.titleView;
            AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            return new ButtonPairBinding(rootView, actionButton, subtitleView, titleView);
        }
        // Resolves the failing id to its resource name for the message; if subtitleView and
        // titleView are both absent, subtitleView is reported because it is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
