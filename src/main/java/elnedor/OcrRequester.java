/*
 * Builds and sends the request that asks the server to read an ID photo. submit packs the photo,
 * the zimId, the side and the source into a JSON string under "data". It wraps the caller's
 * callback in an OcrResponseCallback stamped with the start time and hands both to OcrApiClient.
 */
package elnedor;

import com.alibaba.fastjson.JSONObject;
import com.dtf.face.network.APICallback;
import com.dtf.face.network.model.OCRInfo;

import java.util.HashMap;

import api.OcrApiClient;

/**
 * OCR信息接口调用
 */
public class OcrRequester {
    /**
     * 调用接口获取OCR信息
     */
    public static void submit(String zimId, String ossFileName, boolean isFront, String ocrBitmap,
                              String ocrType, APICallback<OCRInfo> zimOcrIdentifyCallback) {
        long startTime = System.currentTimeMillis();
        // The same map also carries both callbacks; OcrResponseCallback keeps a reference to it
        // and later reads "zimOcrIdentifyCallback" back out of it.
        HashMap params = new HashMap();
        params.put("zimId", zimId);
        params.put("ossFileName", ossFileName);
        params.put("isFront", isFront);
        params.put("ocrBitmap64", ocrBitmap);
        params.put("zimOcrIdentifyCallback", zimOcrIdentifyCallback);
        params.put("callback", new OcrResponseCallback(zimId, startTime, params, zimOcrIdentifyCallback));
        JSONObject param = new JSONObject();
        param.put("dataContext", ocrBitmap);
        param.put("dataType", "BASE64_JPG");
        param.put("zimId", zimId);
        // true maps to "face" and false to "back".
        param.put("side", isFront ? "face" : "back");
        JSONObject config = new JSONObject();
        config.put("source", ocrType);
        // externParam is sent as a nested JSON string, not as an object.
        param.put("externParam", config.toJSONString());
        params.put("data", param.toJSONString());
        //获取OCR信息接口请求
        OcrApiClient
                .getInstance()
                .requestOcr(params, (APICallback)params.get("callback"));
    }
}
