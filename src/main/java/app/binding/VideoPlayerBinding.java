/*
 * Binds the single player view of the video_player layout, whose root is a RoundConstraintLayout.
 * inflate creates the view detached, optionally adds it to group, then calls bind, which requires
 * the playerView child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendator.library.views.layout.RoundConstraintLayout;
import com.zendator.galnoto.R;
import com.zendator.galnoto.views.ExoPlayerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoPlayerBinding implements ViewBinding {
    private final RoundConstraintLayout root;

    public final ExoPlayerView playerView;

    private VideoPlayerBinding(
            RoundConstraintLayout root,
            ExoPlayerView playerView
    ) {
        this.root = root;
        this.playerView = playerView;
    }

    /**
     * With only one required child, this uses an early throw instead of a nested if, but builds
     * the message the same way.
     */
    public static VideoPlayerBinding bind(View view) {
        int id;
        id = R.id.playerView;
        ExoPlayerView playerView = ViewBindings.findChildViewById(view, id);
        if (playerView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        // The unchecked cast throws ClassCastException if the root is not a RoundConstraintLayout.
        return new VideoPlayerBinding((RoundConstraintLayout) view, playerView);
    }

    public static VideoPlayerBinding inflate(
            LayoutInflater inflater,
            ViewGroup group,
            boolean attachToParent
    ) {
        View view = inflater.inflate(
                R.layout.video_player,
                group,
                false
        );

        // A null group with attachToParent true fails at addView.
        if (attachToParent) {
            group.addView(view);
        }

        return bind(view);
    }

    @Override
    public RoundConstraintLayout getRoot() {
        return root;
    }
}
