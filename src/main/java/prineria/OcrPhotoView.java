/*
 * Declares the OCR photo step as a view that is given an OcrCallback and is told of granted
 * permission, identity results, loading state and a finished photo with its document rectangle and
 * file path, and that can close the take-photo page. The nested interfaces describe smaller
 * widgets that such a view is built from: an info field with placeholder, a camera-or-album
 * chooser, a hint, a two-action chooser with a preview bitmap, a stage display and a plain
 * clickable view.
 */
package prineria;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;

import com.dtf.face.api.IDTBasePRINERIACallBack;
import com.dtf.face.network.model.OCRInfo;
import com.dtf.face.ocr.OCRConst.OCRStage;

import ocrresult.OcrIdentityResult;

public interface OcrPhotoView extends IDTBasePRINERIACallBack {

  void setOCRCallback(OcrCallback callback);

  void onPermissionGranted();

  void onIdentityResult(OCRInfo info, OcrIdentityResult result);

  void showLoading();

  void hideLoading();

  void onPhotoTakenCompleted(Bitmap bitmap, RectF docRect, String photoPath);

  void finishTakePhotoPage();

  public interface OcrInfoView {

    void showInfo(String text, String placeholder);

    OCRInfo getInfo();

  }

  public interface PhotoSourceChooser {

    void setPhotoSourceChooseClickListener(ChooserListener listener);

    public interface ChooserListener {

      void onCameraChosen();

      void onAlbumChosen();
    }
  }

  public interface HintListener {
    void showHint(String text, boolean show);

    void setOnClickListener(View.OnClickListener onClickListener);
  }

  public interface ChooserView {
    void showPreview(boolean show, Bitmap previewBitmap);

    void setOnClickListener(ChooserAction action);

    public interface ChooserAction {
      void onFirst();

      void onSecond();
    }
  }

  public interface StageView {
    void setStage(OCRStage stage);
  }

  public interface ClickView {
    void setOnClickListener(View.OnClickListener clickListener);
  }
}
