/*
 * Hooks that may rewrite weight, family and style before a font is resolved; every default returns
 * its input unchanged. Defaults holds a shared interceptor that overrides nothing and so acts as a
 * no-op.
 */
package app.fonts;

public interface FontResolveInterceptor {
    Defaults defaults = Defaults.instance;

    default int adjustWeight(int resolvedWeight) {
        return resolvedWeight;
    }

    default FontWeight interceptWeight(FontWeight weight) {
        return weight;
    }

    default FontFamily interceptFontFamily(FontFamily fontFamily) {
        return fontFamily;
    }

    default int interceptStyle(int style) {
        return style;
    }

    /**
     * Its private constructor keeps instance the only Defaults object.
     */
    static final class Defaults {
        static final Defaults instance = new Defaults();
        private static final FontResolveInterceptor noOpInterceptor = new FontResolveInterceptor() {
        };

        private Defaults() {
        }

        public final FontResolveInterceptor getNoOpInterceptor() {
            return noOpInterceptor;
        }

    }
}
