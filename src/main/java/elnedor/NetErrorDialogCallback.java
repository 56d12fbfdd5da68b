/*
 * Handles the retry and exit buttons of the network-failure dialog. Retry asks the owner's
 * ocrCallback to start identification again. Exit logs the cancellation, then ends the flow
 * through showError with an exit code chosen from the failed request's code.
 */
package elnedor;

import com.dtf.face.api.IDTUICallBack;
import com.dtf.face.log.RecordService;

/**
 * 网络请求失败的对话框回调
 */
public class NetErrorDialogCallback implements IDTUICallBack.MessageBoxCallBack {
    private final OcrController owner;
    private final String zimId;
    private final String errorCode;

    public NetErrorDialogCallback(OcrController owner, String zimId, String errorCode) {
        this.owner = owner;
        this.zimId = zimId;
        this.errorCode = errorCode;
    }

    /**
     * 按重试按钮调用
     * 通知系统重新调用接口获取OCR信息
     */
    @Override
    public void onOK() {
        if (owner.ocrCallback != null) {
            // Passes the owner's zimId first and this dialog's own zimId second; nothing happens
            // when no ocrCallback is set.
            owner.ocrCallback.startOCRIdentify(owner.zimId, zimId);
        }
    }

    /**
     * 按退出按钮调用
     * 中断请求，记录错误信息
     */
    @Override
    public void onCancel() {
        RecordService.getInstance().recordEvent(2, "ocrNetError",
                "status", "user cancel on net error");
        // Keeps "Z1028" when that was the error; any other code, null included, becomes "Z1042".
        String exitCode = !"Z1028".equals(errorCode) ? "Z1042" : "Z1028";
        owner.showError(exitCode);
    }
}
