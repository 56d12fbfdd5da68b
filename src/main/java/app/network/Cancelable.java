/*
 * Handle that HttpClient2 calls return so a started request can be cancelled.
 */
package app.network;

public interface Cancelable{

    void cancel();
}
