/*
 * Abstract base for ViewBinding fragments typed to a BaseMvpPresenter, holding a FillInfoPresenter
 * router and a NavigationListener that other code sets and reads. Subclasses supply the leave,
 * pause, ready and refresh hooks. onLeave$default works out the back flag from a bit mask before
 * it calls onLeave.
 */
package app.inputcontent;

import com.zendator.galnoto.base.mvp.BaseMvpPresenter;

import app.nav.FillInfoPresenter;
import app.presenter2.BindingFragment;
import androidx.viewbinding.ViewBinding;

public abstract class BasePresenterFragment<T extends ViewBinding> extends BindingFragment<BaseMvpPresenter<?, ?>, T> {

    /**
     * The default is false; subclasses override it to return true.
     */
    public boolean shouldRetainState() {
        return false;
    }

    // Uses false for back when bit 0 of mask is set.
    public static boolean onLeave$default(BasePresenterFragment fragment, boolean back, int mask, Object handler) {
        // Callers must pass null here, because any non-null handler throws before onLeave runs.
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onLeave");
        }
        // With mask 1 and back true, onLeave(false) is called; with mask 0 and back true,
        // onLeave(true) is called.
        return fragment.onLeave((mask & 1) != 0 ? false : back);
    }

    public abstract boolean onLeave(boolean back);

    public abstract void onPause3();

    public abstract void onViewReady();

    public abstract void refreshContent();

    /**
     * Both fields stay null until their setters run, so the getters can return null.
     */
    private NavigationListener listener;

    private FillInfoPresenter router;

    public final FillInfoPresenter getRouter() {
        return router;
    }

    public final NavigationListener getListener() {
        return listener;
    }

    public final void setRouter(FillInfoPresenter fillInfoPresenter) {
        this.router = fillInfoPresenter;
    }

    public final void setListener(NavigationListener navigationListener) {
        this.listener = navigationListener;
    }
}
