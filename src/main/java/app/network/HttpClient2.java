/*
 * HTTP client contract whose POST, GET, PUT and file-upload calls each return a Cancelable. Upload
 * reports through a DownloadCallback; the others take request options or a response handler.
 */
package app.network;

import java.io.File;
import java.util.Map;

import httpengine.RequestOptions;
import httpengine.ResponseHandler;

public interface HttpClient2{

    Cancelable post2(String url,Map<String,String> params,Map<String,Object> extras,RequestOptions options);

    Cancelable get4(String url,Map<String,String> params,ResponseHandler handler);

    Cancelable put(String url,Map<String,String> params,Map<String,Object> extras,ResponseHandler handler);

    Cancelable upload(String url,long length,File file,Map<String,String> params,DownloadCallback callback);
}
