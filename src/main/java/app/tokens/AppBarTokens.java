/*
 * Singleton constants for the app bar: heights are converted from dp once when the class
 * initialises and exposed through getters, giving 152 dp expanded and 120 dp collapsed, a 32 dp
 * difference.
 */
package app.tokens;

import androidx.compose.material3.tokens.TypographyKeyTokens;

import app.unit.DimensionUtils;

/**
 * 顶部工具栏Token
 */
public final class AppBarTokens {
    public static final AppBarTokens INSTANCE = new AppBarTokens();

    private static final TypographyKeyTokens displayTypography = TypographyKeyTokens.DisplaySmall;

    private static final float expandedHeight = DimensionUtils.dp(152);

    private static final float collapsedHeight = DimensionUtils.dp(120);

    private static final TypographyKeyTokens titleTypography = TypographyKeyTokens.TitleMedium;

    private AppBarTokens() {
    }

    public final float getCollapsedHeight() {
        return collapsedHeight;
    }

    public final float getExpandedHeight() {
        return expandedHeight;
    }
}
