/*
 * MVP view contract for "the one" screen: it sets mute and progress, switches between waiting and
 * empty states, hides the dialog and spinner, and reports whether it is active and enabled.
 */
package app.theone2;

import app.view4.MvpView;

public interface TheOnePresenter extends MvpView {
   void setMuted(boolean muted);

   void showWaiting();

   void showEmpty();

   void setProgress(int progress);

   boolean isActive();

   void dismissDialog();

   void hideSpinner();

   boolean isEnabled();
}
