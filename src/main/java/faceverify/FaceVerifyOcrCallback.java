/*
 * Implements the face SDK's OCR result callback by forwarding everything to two singletons. Image
 * bytes, the recognised name and ID number, and the work state are written into FaceVerifyManager,
 * where its ocrResult holds them. Configuration queries are answered from FaceConfig. The final
 * JSON response also goes to FaceVerifyManager.
 */
package faceverify;

import com.dtf.face.WorkState;
import com.dtf.face.api.IDTUIListener;
import com.dtf.face.config.OSSConfig;
import com.dtf.face.network.model.OCRInfo;
import com.dtf.face.ui.ToygerLandActivity;
import com.dtf.face.ui.ToygerPortActivity;
import com.dtf.face.verify.IOcrResultCallback;

import facesdk.FaceConfig;
import facesdk.FaceVerifyManager;

/**
 * 人脸识别证件信息回调
 */
public class FaceVerifyOcrCallback implements IOcrResultCallback {

    @Override
    public void init() {
        FaceVerifyManager.getInstance().setWorkState(WorkState.INIT);
    }

    @Override
    public void updateFrontBitmap(byte[] bitmapid) {
        // Stores the reference to the array as passed; a later call replaces it.
        FaceVerifyManager.getInstance().ocrResult.frontImage = bitmapid;
    }

    @Override
    public void updateBackBitmap(byte[] bitmapid) {
        FaceVerifyManager.getInstance().ocrResult.backImage = bitmapid;
    }

    @Override
    public void updateOcrInfo(String name, String idCard) {
        // A new OCRInfo is built on each call, so an earlier one held in ocrResult is replaced,
        // not modified.
        OCRInfo ocrInfo = new OCRInfo();
        ocrInfo.name = name;
        ocrInfo.num = idCard;
        FaceVerifyManager.getInstance().ocrResult.ocrInfo = ocrInfo;
    }

    @Override
    public void sendResAndExit(String json) {
        // The JSON is forwarded unchanged with an empty string as the second argument.
        FaceVerifyManager.getInstance().sendResponse(json, "");
    }

    @Override
    public OSSConfig getOSSConfig() {
        return FaceConfig.getInstance().getOssConfig();
    }

    @Override
    public boolean needUseOss() {
        return FaceConfig.getInstance().needUseOss();
    }

    @Override
    public IDTUIListener getUiCustomListener() {
        return FaceConfig.getInstance().getUiCustomListener();
    }

    @Override
    public Class getFaceVerifyClazz() {
        // Chooses the landscape or portrait verification activity from FaceConfig's orientation
        // setting at the time of the call.
        return FaceConfig.getInstance().isLandscape() ? ToygerLandActivity.class : ToygerPortActivity.class;
    }
}
