/*
 * Applies a successful OCR result to the owning OcrController. It copies the side onto the
 * OCRInfo, clears the processing flag, and either pushes name and number (front) or marks the back
 * side as done. Unless the owner is complete, it refreshes the captured bitmap through
 * DTFOcrFacade.ocrListener. It then hands the info to the client callback with a "1000"
 * IdentityResult and logs the event with its cost.
 */
package elnedor;

import com.dtf.face.log.RecordService;
import com.dtf.face.network.model.OCRInfo;
import com.dtf.face.ocr.verify.DTFOcrFacade;
import com.dtf.face.verify.IOcrResultCallback;

import identity.IdentityResult;

/**
 * OCR识别成功后更新识别结果并通知回调
 */
public class OcrResultUpdater implements Runnable {
    private final OcrController.ResultCallback callback;
    private final OCRInfo ocrInfo;

    public OcrResultUpdater(OcrController.ResultCallback callback, OCRInfo ocrInfo) {
        this.callback = callback;
        this.ocrInfo = ocrInfo;
    }

    @Override
    public void run() {
        // Copied first because every branch below depends on ocrInfo.isFront.
        ocrInfo.isFront = callback.isFront;
        OcrController owner = callback.controller;
        owner.setProcessing(false);
        //显示头像面数据
        if (ocrInfo.isFront) {
            IOcrResultCallback ocrListener = DTFOcrFacade.ocrListener;
            if (ocrListener != null) {
                ocrListener.updateOcrInfo(ocrInfo.name, ocrInfo.num);
            }
        } else {
            owner.hasBackSide = true;
        }
        // The bitmap refresh is skipped once the owner reports completion; the static listener is
        // read again and may be null.
        if (!owner.isCompleted()) {
            //更新拍摄的图像
            IOcrResultCallback ocrListener = DTFOcrFacade.ocrListener;
            if (ocrListener != null) {
                if (ocrInfo.isFront) {
                    ocrListener.updateFrontBitmap(owner.bitmap);
                } else {
                    ocrListener.updateBackBitmap(owner.bitmap);
                }
            }
        }
        if (owner.identityCallback != null) {
            //调用客户端回调，返回OCR识别结果
            IdentityResult identityResult = new IdentityResult("1000");
            owner.identityCallback.onIdentityResult(ocrInfo, identityResult);
        }
        //记录本次OCR识别成功信息
        RecordService.getInstance().recordEvent(2,
                "zimOCRIdentify",
                "status", "success",
                "resultCode,", "1000",
                "source", callback.source,
                "isFront", String.valueOf(callback.isFront),
                "cost", String.valueOf(System.currentTimeMillis() - callback.startTime));
    }
}
