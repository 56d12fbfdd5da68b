/*
 * Base for bridge handlers that binds each handler's life to a LifecycleHost. The handler counts
 * as destroyed once the host is gone or finishing. Destroying it releases the host and drops it,
 * at most once.
 */
package app.jsbridge;

import bridge.MessageAiCache;

public abstract class BridgeHandler extends MessageAiCache {

    private LifecycleHost host;

    public BridgeHandler(LifecycleHost host) {
        this.host = host;
    }

    @Override
    public boolean isDestroyed() {
        return this.host == null || this.host.isFinished() || super.isDestroyed();
    }

    @Override
    protected void onDestroy() {
        if (this.host != null) {
            this.host.release();
            this.host = null;
        }
    }

    public LifecycleHost getHost() {
        return this.host;
    }
}
