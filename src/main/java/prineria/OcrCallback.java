/*
 * Declares the calls an OCR photo screen makes into its controller: reading or advancing the
 * OCRStage from an identity result, updating recognized info, checking permission, choosing a
 * photo, starting recognition, and reporting errors, close and exit.
 */
package prineria;

import android.graphics.Bitmap;

import com.dtf.face.network.model.OCRInfo;
import com.dtf.face.ocr.OCRConst.OCRStage;

import ocrpresenter.OcrTakePhotoPresenter;
import ocrresult.OcrIdentityResult;

public interface OcrCallback {

  OCRStage getCurrentStage();

  String updateOcrInfo(OCRInfo ocrInfo);

  boolean checkPermission();

  void onError(String errorMessage);

  void choosePhoto();

  void startOCRIdentify(Bitmap photo, String photoPath);

  OCRStage nextStage(OcrIdentityResult identityResult);

  void onTakePhotoCloseClick();

  OcrTakePhotoPresenter getOCRTakePhotoPresenter();

  void onExit();

}
