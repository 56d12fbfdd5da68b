/*
 * Holds fixed sizes for the avatar sheet, each converted once from dp by DimensionUtils.dp when
 * the class loads, and read through the shared INSTANCE.
 */
package app.notification.dialog;

import app.unit.DimensionUtils;

public final class AvatarDimens {
    /**
     * The constructor is private, so this is the only instance; each getter just returns a static
     * value.
     */
    public static final AvatarDimens INSTANCE = new AvatarDimens();

    private static final float topMargin = DimensionUtils.dp(25);
    private static final float cornerRadius = DimensionUtils.dp(18);
    private static final float iconSize = DimensionUtils.dp(32);
    private static final float sheetHeight = DimensionUtils.dp(475);

    private AvatarDimens() {
    }

    public final float getTopMargin() {
        return topMargin;
    }

    public final float getCornerRadius() {
        return cornerRadius;
    }

    public final float getIconSize() {
        return iconSize;
    }

    public final float getSheetHeight() {
        return sheetHeight;
    }
}
