/*
 * Supplies fixed context menu measurements and text settings through one shared Instance, built
 * once by the private constructor. Widths, heights, gaps and radii are converted with dp as the
 * fields initialize. createTextStyle joins the stored text size, weight, letter spacing, alignment
 * and line height with a color the caller passes, giving a TextStyle. ContextMenuUiLambda reads
 * itemSpacing and strokeWidth from this Instance.
 */
package app.compose.contextmenu;

import static app.unit.DimensionUtils.dp;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.text.TextStyle;

import app.fonts.FontWeightValue;
import app.textstyle.TextAlignValue;
import app.unit.TextUnits;

 public final class ContextMenuDimens {

    private final float minWidth = dp(112.0F);

    private final float maxWidth = dp(280.0F);

    private final float itemHeight = dp(48.0F);

    private final float dividerHeight = dp(3.0F);

    private final float elevation;

    private final float iconPadding = dp(4.0F);

    private final float cornerRadius;

    private final float largeGap;

    private final float strokeWidth;

    private final float itemSpacing;

    /**
     * Holds Alignment.Companion's vertical centring value, not a text style; getTextStyle returns
     * this alignment.
     */
    private final Alignment.Vertical textStyle;

    private final long textSize;

    /**
     * Holds a weight preset from FontWeightValue.Presets.standard(), passed as the third TextStyle
     * argument.
     */
    private final FontWeightValue fontFamily;

    private final int alignment;

    private final long lineHeight;

    private final long letterSpacing;

    private ContextMenuDimens() {
        this.textStyle = Alignment.Companion.getCenterVertically();
        this.strokeWidth = dp(1.0F);
        this.fontFamily = FontWeightValue.Presets.standard();
        this.textSize = TextUnits.fromInt(14);
        this.lineHeight = TextUnits.fromInt(20);
        // Shared by itemSpacing and elevation, so both come out as dp(8).
        float defaultGap = 8.0F;
        this.itemSpacing = dp(defaultGap);
        this.elevation = dp(defaultGap);
        this.cornerRadius = dp(12.0F);
        this.letterSpacing = TextUnits.fromFloat(0.1F);
        this.largeGap = dp(24.0F);
        this.alignment  = TextAlignValue.Presets.standard();
    }

    public final float getMaxWidth() {
        return this.maxWidth;
    }

    public final float getMinWidth() {
        return this.minWidth;
    }

    public final float getIconPadding() {
        return this.iconPadding;
    }

    public final float getStrokeWidth() {
        return this.strokeWidth;
    }

    public final float getItemSpacing() {
        return this.itemSpacing;
    }

    public final float getCornerRadius() {
        return this.cornerRadius;
    }

    public final float getLargeGap() {
        return this.largeGap;
    }

    public final Alignment.Vertical getTextStyle() {
        return this.textStyle;
    }

    public final float getItemHeight() {
        return this.itemHeight;
    }

    public final float getDividerHeight() {
        return this.dividerHeight;
    }

    public final float getElevation() {
        return this.elevation;
    }

    /**
     * Only the color comes from the caller. Size 14, line height 20 and letter spacing 0.1 come
     * from TextUnits, and the remaining arguments stay null or zero, so two calls give styles that
     * differ only in color.
     */
    public final TextStyle createTextStyle(long color) {
        return new TextStyle(color, this.textSize, this.fontFamily, null, null, null, null, this.letterSpacing, null, null, null, 0L, null, null, null, this.alignment, 0, this.lineHeight, null, null, null, 0, 0, null, 16613240, null);
    }

    public static final ContextMenuDimens Instance = new ContextMenuDimens();

}
