/*
 * Holds the arguments for the photo upload grid composable and replays them when Compose calls the
 * function, so that call can be passed around as a ComposeFunction value. The constructor captures
 * seventeen values into final fields, and invoke forwards them in the same order to
 * PhotoUploadGridKt.PhotoUploadGridEntry, together with the composer and change flags it receives.
 */
package app.photo;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import functions.BooleanCallback;
import functions.ComposeFunction;
import functions.VoidCallback;

import java.util.List;

public final class ComposableLambdaWrapperAlt implements ComposeFunction {

    /**
     * Each argument is stored as passed; the photo list reference is kept as is, so changes the
     * caller makes to that list are seen on the next invoke.
     */
    public ComposableLambdaWrapperAlt(List photos, int columns, int rows, float cellRatio, VoidCallback onAddClick, BooleanCallback onItemClick, BooleanCallback onEditClick, ComposeFunction content, Modifier modifier, float padding, int maxCount, boolean showBadge, boolean enabled, boolean showEdit, int selectedCount, int totalCount, int titleRes) {
        this.photos = photos;
        this.columns = columns;
        this.rows = rows;
        this.cellRatio = cellRatio;
        this.onAddClick = onAddClick;
        this.onItemClick = onItemClick;
        this.onEditClick = onEditClick;
        this.content = content;
        this.modifier = modifier;
        this.padding = padding;
        this.maxCount = maxCount;
        this.showBadge = showBadge;
        this.enabled = enabled;
        this.showEdit = showEdit;
        this.selectedCount = selectedCount;
        this.totalCount = totalCount;
        this.titleRes = titleRes;
    }
    @Override
    public final Object invoke(Object composer, Object changed) {
        return PhotoUploadGridKt.PhotoUploadGridEntry(
                this.photos,
                this.columns,
                this.rows,
                this.cellRatio,
                this.onAddClick,
                this.onItemClick,
                this.onEditClick,
                this.content,
                this.modifier,
                this.padding,
                this.maxCount,
                this.showBadge,
                this.enabled,
                this.showEdit,
                this.selectedCount,
                this.totalCount,
                this.titleRes,
                (Composer) composer,
                (Integer) changed);
    }
    public final List photos;
    public final int columns;
    public final int rows;
    public final float cellRatio;
    public final VoidCallback onAddClick;
    public final BooleanCallback onItemClick;
    public final BooleanCallback onEditClick;
    public final ComposeFunction content;
    public final Modifier modifier;
    public final float padding;
    public final int maxCount;
    public final boolean showBadge;
    public final boolean enabled;
    public final boolean showEdit;
    public final int selectedCount;
    public final int totalCount;
    public final int titleRes;
}
