/*
 * Callbacks for a purchase dialog: choosing a pay item, showing loading, starting a purchase and
 * reporting its result.
 */
package app.verify.view;

public interface PurchaseDialogView {
    void onPayItemSelected(int index, boolean isDiamond);

    void showPayLoading();

    void startPurchase(int index, String payListId, String mobileModelId);

    void onPurchaseResult(int result);
}
