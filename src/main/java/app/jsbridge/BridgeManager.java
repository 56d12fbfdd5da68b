/*
 * Builds a PanelCallbacks for one BiliWebView from a builder and starts it on request. The builder
 * collects optional factories for the "global" and "auth" namespaces. build() passes the builder
 * to the private constructor, which registers each factory that is set. start() only forwards to
 * the callbacks' start, so namespaces must be registered by build before it is called.
 */
package app.jsbridge;

import com.bilibili.app.comm.bridge.BiliWebView;

import bridge.PanelCallbacks;
import bridge.TeamProfileRepository;

import java.util.HashMap;
import java.util.Set;

public final class BridgeManager {
    private final PanelCallbacks callbacks;

    public static class BridgeManagerBuilder {
        private TeamProfileRepository globalHandler;
        private TeamProfileRepository authHandler;
        private HashMap addedFactories;
        private HashMap registeredFactories;
        private BiliWebView webView;

        public BridgeManagerBuilder(BiliWebView webView) {
            this.webView = webView;
        }

        /**
         * Returns the builder for chaining. Calling it again replaces the earlier factory, and
         * leaving it unset means no "auth" namespace is registered.
         */
        public BridgeManagerBuilder setAuthHandler(TeamProfileRepository authHandler) {
            this.authHandler = authHandler;
            return this;
        }

        public BridgeManager build() {
            return new BridgeManager(this);
        }

        /**
         * Same contract as setAuthHandler, for the "global" namespace.
         */
        public BridgeManagerBuilder setGlobalHandler(TeamProfileRepository globalHandler) {
            this.globalHandler = globalHandler;
            return this;
        }
    }

    private BridgeManager(BridgeManagerBuilder builder) {
        // The callbacks are bound to the builder's web view once, here, and every namespace below
        // is registered on that one instance.
        this.callbacks = new PanelCallbacks(builder.webView);
        if (builder.globalHandler != null) {
            this.callbacks.register("global", builder.globalHandler);
        }
        if (builder.authHandler != null) {
            this.callbacks.register("auth", builder.authHandler);
        }
        if (builder.addedFactories != null) {
            for (String name : (Set<String>) builder.addedFactories.keySet()) {
                TeamProfileRepository factory = (TeamProfileRepository) builder.addedFactories.get(name);
                if (factory != null) {
                    this.callbacks.add(name, factory);
                }
            }
        }
        if (builder.registeredFactories != null) {
            for (String name : (Set<String>) builder.registeredFactories.keySet()) {
                TeamProfileRepository factory = (TeamProfileRepository) builder.registeredFactories.get(name);
                if (factory != null) {
                    this.callbacks.register(name, factory);
                }
            }
        }
    }

    /**
     * Namespaces are fixed at construction, so this only starts what the builder supplied.
     */
    public void start() {
        this.callbacks.start();
    }
}
