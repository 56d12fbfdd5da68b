/*
 * Singleton factory that builds a new OkHttpEngine as the HttpClient2 on every create call.
 */
package app.network;

import httpengine.OkHttpEngine;

public final class RequestFactory {
    public static final RequestFactory instance=new RequestFactory();

    private RequestFactory(){}

    public final HttpClient2 create(){
        return new OkHttpEngine();
    }
}
