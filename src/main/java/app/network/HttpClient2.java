package app.network;

import java.io.File;
import java.util.Map;

import httpengine.RequestOptions;
import httpengine.ResponseHandler;

/**
 * Every request method returns a Cancelable handle; upload also takes a length and reports through
 * DownloadCallback.
 */
public interface HttpClient2{

    Cancelable post2(String url,Map params,Map extras,RequestOptions options);

    Cancelable get4(String url,Map params,ResponseHandler handler);

    Cancelable put(String url,Map params,Map extras,ResponseHandler handler);

    Cancelable upload(String url,long length,File file,Map params,DownloadCallback callback);
}
