/*
 * Mutable holder pairing a request's Cancelable handle with its callback; both stay null until
 * set.
 */
package app.network;

public final class RequestHolder {

    private Cancelable call;

    public final Cancelable getCall(){
        return call;
    }

    public final void setCall(Cancelable call){
        this.call=call;
    }

    private RequestCallback2 callback;

    public final void setCallback(RequestCallback2 callback){
        this.callback=callback;
    }
}
