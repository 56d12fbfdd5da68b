/*
 * Fills an IdentityResult with the text for the failed-ID-photo page: a title, a request title, a
 * request message and a button label. Each string is looked up through ResourceUtils from the app
 * context, a resource id and a key. The button label depends on the source: "camera" gets the
 * retake-photo text, and any other value, null included, gets the re-upload text.
 */
package elnedor;

import com.dtf.face.ocr.R;

import environment.AppEnvironment;
import identity.IdentityResult;
import resource.ResourceUtils;

/**
 * 加载OCR错误页面文字
 */
public class OcrErrorTextLoader implements Runnable {
    private final IdentityResult result;
    private final String source;

    public OcrErrorTextLoader(OcrController owner, IdentityResult result, String source) {
        this.result = result;
        this.source = source;
    }

    @Override
    public void run() {
        // The passed result is changed in place and nothing is returned, so callers read its
        // fields after run has finished.
        result.title = ResourceUtils.getString(
                AppEnvironment.getInstance().getContext(),
                R.string.dtf_ocr_idcard_identity_error,
                "ocrIdentityErrorTitle");
        result.requestTitle = ResourceUtils.getString(
                AppEnvironment.getInstance().getContext(),
                R.string.dtf_ocr_idcard_photo_unsatisfied,
                "ocrIdentityErrorRequestTitle");
        result.requestMessage = ResourceUtils.getString(
                AppEnvironment.getInstance().getContext(),
                R.string.dtf_ocr_idcard_photo_unsatisfied_tips,
                "ocrIdentityErrorRequestMsg");
        // Written as "camera".equals(source) so a null source takes the else branch instead of
        // throwing.
        if ("camera".equals(source)) {
            result.actionText = ResourceUtils.getString(
                    AppEnvironment.getInstance().getContext(),
                    R.string.dtf_ocr_idcard_re_take_photo,
                    "ocrIdentityErrorRetry");
        } else {
            result.actionText = ResourceUtils.getString(
                    AppEnvironment.getInstance().getContext(),
                    R.string.dtf_ocr_idcard_re_upload,
                    "dialogIdentityFailReUpload");
        }
    }
}
