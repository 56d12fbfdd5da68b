/*
 * Holds the arguments for the merged photo page composable and replays them when Compose calls the
 * function, so that call can be passed around as a ComposeFunction value. The constructor captures
 * sixteen values into final fields, and invoke forwards them in the same order to
 * MergedPhotoPageKt.mergedPhotoPage, together with the composer and change flags it receives.
 */
package app.photo;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import functions.BooleanCallback;
import functions.ComposeFunction;
import functions.VoidCallback;

import java.util.List;

public final class ComposableLambdaWrapper implements ComposeFunction {

    /**
     * Each argument is stored as passed; the photo list reference is kept as is, so changes the
     * caller makes to that list are seen on the next invoke.
     */
    public ComposableLambdaWrapper(List photos, VoidCallback onAddClick, BooleanCallback onItemClick, BooleanCallback onSelectChange, ComposeFunction content, VoidCallback onRetry, Modifier modifier, int columnCount, float itemSpacing, boolean selectable, float horizontalPadding, float verticalPadding, boolean showTitle, int maxCount, int selectedCount, int titleRes) {
        this.photos = photos;
        this.onAddClick = onAddClick;
        this.onItemClick = onItemClick;
        this.onSelectChange = onSelectChange;
        this.content = content;
        this.onRetry = onRetry;
        this.modifier = modifier;
        this.columnCount = columnCount;
        this.itemSpacing = itemSpacing;
        this.selectable = selectable;
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
        this.showTitle = showTitle;
        this.maxCount = maxCount;
        this.selectedCount = selectedCount;
        this.titleRes = titleRes;
    }
    @Override
    public final Object invoke(Object composer, Object changed) {
        return MergedPhotoPageKt.mergedPhotoPage(
                this.photos,
                this.onAddClick,
                this.onItemClick,
                this.onSelectChange,
                this.content,
                this.onRetry,
                this.modifier,
                this.columnCount,
                this.itemSpacing,
                this.selectable,
                this.horizontalPadding,
                this.verticalPadding,
                this.showTitle,
                this.maxCount,
                this.selectedCount,
                this.titleRes,
                (Composer) composer,
                (Integer) changed);
    }
    public final List photos;
    public final VoidCallback onAddClick;
    public final BooleanCallback onItemClick;
    public final BooleanCallback onSelectChange;
    public final ComposeFunction content;
    public final VoidCallback onRetry;
    public final Modifier modifier;
    public final int columnCount;
    public final float itemSpacing;
    public final boolean selectable;
    public final float horizontalPadding;
    public final float verticalPadding;
    public final boolean showTitle;
    public final int maxCount;
    public final int selectedCount;
    public final int titleRes;
}
