/*
 * Holds the fixed colours and dp sizes for a banner, plus two composable accessors. The static
 * block fills every value once at class load, and the plain getters return them directly.
 * containerBrush and getTitleColor each bracket their work between composer.V with their own
 * integer key and composer.O. The labelled ComposerKt calls run only when ComposerKt.N() is true.
 */
package recommend;

import androidx.compose.foundation.f0_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;

import com.zendator.core.ui.R$color;

import app.resources.ColorResources;
import app.unit.DimensionUtils;

public final class BannerDefaults {
    public static final BannerDefaults instance=new BannerDefaults();
    /**
     * Each of these is assigned once in the static block below.
     */
    private static final long bannerColorLight;
    private static final long bannerColorDark;
    private static final long titleColor;
    private static final float paddingLarge;
    private static final float paddingMedium;
    private static final float paddingRegular;
    private static final float spacingTiny;
    private static final float spacingSmall;
    private static final float spacingBase;
    private static final float elevation;
    private static final float strokeWidth;

    private BannerDefaults(){}

    /**
     * Builds a new two-stop gradient on every call. The first stop is the color_c4bbff resource
     * passed through Color.k with 0.7; the second is the light or dark constant.
     */
    public final Brush containerBrush(Composer composer,int changed){
        composer.V(873806266);
        if(ComposerKt.N()){
            ComposerKt.W(873806266,changed,-1,"com.zendator.galnoto.screen.recommend.UserPreviewCompatibilityBannerDefaults.containerBrush (UserPreviewCompatibilityBanner.kt:138)");
        }

        // Dark theme picks the darker second gradient stop.
        Brush linearGradient = Brush.Companion.c(Brush.b, kotlin.collections.p.q(new Color[]{Color.g(Color.k(ColorResources.getColor(R$color.color_c4bbff, composer, 0), 0.7F, 0.0F, 0.0F, 0.0F, 14, null)), Color.g(f0_2.a(composer, 0) ? bannerColorDark : bannerColorLight)}), 0.0F, 0.0F, 0, 14, null);

        // Repeats the entry check so this call pairs with the ComposerKt.W call above; composer.O
        // likewise pairs with the opening composer.V.
        if(ComposerKt.N()){
            ComposerKt.V();
        }

        composer.O();
        return linearGradient;
    }

    public final float getElevation(){
        return elevation;
    }

    public final float getPaddingLarge(){
        return paddingLarge;
    }

    public final float getPaddingRegular(){
        return paddingRegular;
    }

    public final float getSpacingTiny(){
        return spacingTiny;
    }

    public final float getSpacingSmall(){
        return spacingSmall;
    }

    public final float getSpacingBase(){
        return spacingBase;
    }

    public final float getStrokeWidth(){
        return strokeWidth;
    }

    public final float getPaddingMedium(){
        return paddingMedium;
    }

    /**
     * Returns the same fixed title colour whatever the theme, unlike the gradient's second stop.
     */
    public final long getTitleColor(Composer composer,int changed){
        composer.V(-1366498653);
        if(ComposerKt.N()){
            ComposerKt.W(-1366498653,changed,-1,"com.zendator.galnoto.screen.recommend.UserPreviewCompatibilityBannerDefaults.titleColor (UserPreviewCompatibilityBanner.kt:146)");
        }

        long color = titleColor;

        if(ComposerKt.N()){
            ComposerKt.V();
        }

        composer.O();
        return color;
    }

    static {
        // Runs once at class initialisation, after instance has been created, because static
        // initialisers run in textual order.
        bannerColorLight = ColorKt.d(4293505998L);
        bannerColorDark = ColorKt.d(4284956234L);
        titleColor = ColorKt.d(4286412760L);
        paddingLarge = DimensionUtils.dp(20);
        paddingMedium = DimensionUtils.dp(13);
        paddingRegular = DimensionUtils.dp(14);
        spacingTiny = DimensionUtils.dp(8);
        spacingSmall = DimensionUtils.dp(12);
        float baseValue = DimensionUtils.dp(10);
        spacingBase = baseValue;
        // elevation and strokeWidth both come from dp(6), so they hold the same value.
        float elevationValue = DimensionUtils.dp(6);
        elevation = elevationValue;
        float strokeValue = DimensionUtils.dp(6);
        strokeWidth = strokeValue;
    }
}
