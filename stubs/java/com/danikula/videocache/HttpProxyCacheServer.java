/* Stand-in for AndroidVideoCache (com.danikula.videocache), which the registry does not serve at any
 * version tried. No local caching proxy runs here: a clip's proxy address is its own address, so the
 * player streams it directly and nothing is cached. */
package com.danikula.videocache;

import android.content.Context;

public final class HttpProxyCacheServer {
    private HttpProxyCacheServer() {
    }

    /** The address the player is given for url: url itself, since no proxy caches it. */
    public String getProxyUrl(String url) {
        return url;
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public Builder maxCacheSize(long maxSize) {
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer();
        }
    }
}
