/*
 * Wraps the arguments of ImportantWindowAvatarKt.ImportantWindowAvatarScreen so that screen can be
 * passed around as a two-argument ComposeFunction. The constructor captures the modifier, avatar,
 * config, four callbacks and the two $changed ints. invoke later adds the Composer and Integer it
 * receives and calls the screen with everything in one fixed order.
 */
package app.notification.dialog;

import com.zendator.core.widget.sheet.model.ImportantWindowAvatarConfig;
import com.zendator.shared.data.ProfileAvatar;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import functions.ComposeFunction;
import functions.VoidCallback;

public final class AvatarSheetContent implements ComposeFunction {
    public final VoidCallback $onDeleteClick;

    public final Modifier $modifier;
    public final ProfileAvatar $avatar;
    public final ImportantWindowAvatarConfig $config;
    public final VoidCallback $onAvatarClick;
    public final VoidCallback $onSaveClick;
    public final VoidCallback $onDismiss;
    public final int $changed;
    public final int $changed1;

    public AvatarSheetContent(Modifier modifier, ProfileAvatar profileAvatar, ImportantWindowAvatarConfig importantWindowAvatarConfig,
                              VoidCallback avatarClickCallback, VoidCallback deleteCallback, VoidCallback saveCallback,
                              VoidCallback dismissCallback, int changed, int changed1) {
        $modifier = modifier;
        $avatar = profileAvatar;
        $config = importantWindowAvatarConfig;
        $onAvatarClick = avatarClickCallback;
        $onDeleteClick = deleteCallback;
        $onSaveClick = saveCallback;
        $onDismiss = dismissCallback;
        $changed = changed;
        $changed1 = changed1;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ImportantWindowAvatarKt.ImportantWindowAvatarScreen($modifier, $avatar, $config, $onAvatarClick, $onDeleteClick,
                $onSaveClick, $onDismiss, $changed, $changed1,
                (Composer) p1, (Integer) p2);
    }
}
