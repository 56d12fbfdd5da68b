/*
 * Holds one shared DensityScope, created once from DensityFactory.create(1.0f, 1.0f) and returned
 * by getDefaultDensity.
 */
package ui.graphics.draw;

import app.unit.DensityFactory;
import app.unit.DensityScope;

/**
 * Default density used for drawing.
 */
public abstract class DrawDefaults {
    private static final DensityScope DEFAULT_DENSITY = DensityFactory.create(1.0f, 1.0f);

    public static final DensityScope getDefaultDensity() {
        return DEFAULT_DENSITY;
    }
}
