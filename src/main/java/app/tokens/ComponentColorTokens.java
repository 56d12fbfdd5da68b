/*
 * Singleton table mapping a component's visual roles to Material color scheme keys and opacities.
 * Most roles point at OnSurfaceVariant and the state layer at OnSurface; only the content color
 * and the disabled content opacity are exposed, as plain values with no blending done here.
 */
package app.tokens;

import androidx.compose.material3.tokens.ColorSchemeKeyTokens;

/**
 * 组件颜色Token
 */
public final class ComponentColorTokens {

    /**
     * Only instance, since the constructor is private; the getters are reached through it.
     */
    public static final ComponentColorTokens INSTANCE = new ComponentColorTokens();

    private static final ColorSchemeKeyTokens stateLayerColorToken = ColorSchemeKeyTokens.OnSurface;

    /**
     * Opacity as a fraction from 0 to 1, so 0.1 is 10 percent.
     */
    private static final float hoverOpacity = 0.1f;

    private static final ColorSchemeKeyTokens contentColorToken = ColorSchemeKeyTokens.OnSurfaceVariant;

    /**
     * 0.38 is 38 percent opacity on the 0 to 1 scale; getDisabledContentOpacity returns it.
     */
    private static final float disabledContentOpacity = 0.38f;

    private static final ColorSchemeKeyTokens trailingColorToken = ColorSchemeKeyTokens.OnSurfaceVariant;

    private static final ColorSchemeKeyTokens selectedColorToken = ColorSchemeKeyTokens.OnSurfaceVariant;

    private static final ColorSchemeKeyTokens pressedColorToken = ColorSchemeKeyTokens.OnSurfaceVariant;

    private static final ColorSchemeKeyTokens leadingIconColorToken = ColorSchemeKeyTokens.OnSurfaceVariant;

    private static final ColorSchemeKeyTokens focusColorToken = ColorSchemeKeyTokens.OnSurfaceVariant;

    private static final ColorSchemeKeyTokens hoverColorToken = ColorSchemeKeyTokens.OnSurfaceVariant;

    /**
     * Same 0.38 as disabledContentOpacity, kept as a separate constant.
     */
    private static final float disabledOpacity = 0.38f;

    private static final ColorSchemeKeyTokens disabledColorToken = ColorSchemeKeyTokens.OnSurfaceVariant;

    private static final ColorSchemeKeyTokens errorColorToken = ColorSchemeKeyTokens.OnSurfaceVariant;

    private static final ColorSchemeKeyTokens onSurfaceVariantToken = ColorSchemeKeyTokens.OnSurfaceVariant;

    private ComponentColorTokens() {
    }

    /**
     * 获取色彩模板的关键字标记内容颜色
     *
     * @return 色彩模板的关键字标记内容颜色
     */
    public ColorSchemeKeyTokens getContentColorToken() {
        return contentColorToken;
    }

    /**
     * 获取禁用时内容的不透明度
     *
     * @return 禁用时内容的不透明度
     */
    public float getDisabledContentOpacity() {
        return disabledContentOpacity;
    }
}
