package app.today.view;

/**
 * The recommend history screen as its presenter drives it: the super-like counts, the purchase and
 * login prompts, and a purchase click from one of its tabs.
 */
public interface ToggleView {
   void refreshCounts();

   void showPurchaseDialog();

   void showLoginPrompt();

   void onPurchaseClicked(boolean che);

}
