/*
 * Captures every argument of an avatar composable call so that the call can be replayed. invoke
 * passes the stored values, plus the composer and changed value supplied on each call, to
 * ShareAvatarButton.shareUserGuideScreenRecompose and returns its result.
 */
package profile.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.zendator.shared.data.ProfileAvatar;

import functions.ComposeFunction;
import functions.VoidCallback;

public final class AvatarComposableLambda implements ComposeFunction {
    public final ProfileAvatar avatar;
    public final String text;
    public final boolean enabled;
    public final VoidCallback onAvatarClick;
    public final VoidCallback onAvatarLongClick;
    public final Modifier modifier;
    /**
     * Captured flags handed on unchanged; they are separate from the changedArg given to each
     * invoke.
     */
    public final int changed;
    public final int defaultFlags;

    public AvatarComposableLambda(ProfileAvatar avatarEntity, String text, boolean enabled, VoidCallback onAvatarClick, VoidCallback onAvatarLongClick, Modifier modifier, int changed, int defaultFlags) {
        this.avatar = avatarEntity;
        this.text = text;
        this.enabled = enabled;
        this.onAvatarClick = onAvatarClick;
        this.onAvatarLongClick = onAvatarLongClick;
        this.modifier = modifier;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        // The casts require a Composer and an Integer; any other type throws ClassCastException
        // here.
        return ShareAvatarButton.shareUserGuideScreenRecompose(this.avatar, this.text, this.enabled, this.onAvatarClick, this.onAvatarLongClick, this.modifier, this.changed, this.defaultFlags, (Composer) composer, (Integer) changedArg);
    }
}
