/*
 * Base callback reporting a status code with extra text, or a failure code with an error message.
 */
package app.network;

public interface RequestCallback2{

    void onStatus(int status,String ext);

    void onFailure(int code,String error);
}
