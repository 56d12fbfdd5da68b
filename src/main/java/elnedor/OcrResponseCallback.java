/*
 * Sits between the network layer and the caller's OCR callback. Both paths first ask
 * AppEnvironment.shouldAbort, passing the zimId and the time since the request started, and drop
 * the result silently when it returns true. A success response is parsed from its "data" string
 * into a ZimOcrResponse. Only retCode "4000" with ocrInfo present goes on as an OCRInfo; anything
 * else, unparsable data included, goes on as an error.
 */
package elnedor;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dtf.face.log.RecordService;
import com.dtf.face.network.APICallback;
import com.dtf.face.network.model.OCRInfo;
import com.dtf.face.network.model.ZimOcrResponse;

import java.util.Map;

import environment.AppEnvironment;

/**
 * ZIM证件识别响应结果回调包装类
 * 对APICallback接口进行包装，添加自定义的处理逻辑
 */
public final class OcrResponseCallback implements APICallback {
    private final String zimId;
    private final long startTime;
    private final Map params;
    private final APICallback callback;

    public OcrResponseCallback(String zimId, long startTime, Map params, APICallback callback) {
        this.zimId = zimId;
        this.startTime = startTime;
        this.params = params;
        this.callback = callback;
    }

    /**
     * 请求错误
     * 如果不是自定义退出的错误，则回调指定的callback的onError方法
     */
    @Override
    public void onError(String groupName, String errorCode, String message) {
        // Elapsed time is counted from the startTime stamped in OcrRequester.
        if (AppEnvironment.getInstance().shouldAbort(zimId, "OcrDevice", System.currentTimeMillis() - startTime)) {
            return;
        }
        APICallback re = callback;
        if (re != null) {
            re.onError(groupName, errorCode, message);
        }
    }

    /**
     * 请求成功
     * 如果不是自定义退出的错误，则进行结果处理
     */
    @Override
    public void onSuccess(Object content) {
        long endTime = System.currentTimeMillis();
        Map contentMap = (Map) content;
        // Null or empty content is dropped without calling either callback.
        if (AppEnvironment.getInstance().shouldAbort(zimId, "OcrDevice", endTime - startTime) || contentMap == null || contentMap.size() == 0) {
            return;
        }
        String data = (String)contentMap.get("data");

        ZimOcrResponse ocrResponse = null;
        // If parsing throws, or parseObject returns null so that fixParams throws, the catch falls
        // back to an empty response and clears retCode, so the check below takes the error path.
        try {
            ocrResponse = JSON.parseObject(data, ZimOcrResponse.class);
            ocrResponse.fixParams();
        } catch (Throwable e) {
            RecordService.getStackTraceString(e);
            if (ocrResponse == null) {
                ocrResponse = new ZimOcrResponse();
            }
            ocrResponse.retCode = null;
        }
        // In OcrRequester this is the same object that was stored as callback.
        APICallback re = (APICallback) params.get("zimOcrIdentifyCallback");
        if (TextUtils.equals("4000", ocrResponse.retCode) && ocrResponse.ocrInfo != null) {
            // ocrInfo arrives as a JSON string inside the response and is parsed a second time
            // here.
            OCRInfo ocrInfo = JSON.parseObject(ocrResponse.ocrInfo, OCRInfo.class);
            if (re != null) {
                re.onSuccess(ocrInfo);
            }
        } else if (re != null) {
            // Fills the three error arguments with the sub-code, the whole response serialised as
            // JSON, and the fixed text "SERVER".
            re.onError(ocrResponse.retCodeSub, JSON.toJSONString(ocrResponse), "SERVER");
        }
    }
}
