package app.presenter2;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.zendator.galnoto.base.mvp.BaseMvpFragment;
import com.zendator.galnoto.base.mvp.BaseMvpPresenter;

/**
 * Fragment whose root view comes from a view binding rather than a layout resource id.
 */
public abstract class BindingFragment<T1 extends BaseMvpPresenter<?, ?>, T2 extends ViewBinding> extends BaseMvpFragment<T1> {

    private T2 binding;

    public abstract T2 createBinding(ViewGroup container);

    protected final T2 getBinding() {
        return binding;
    }

    /**
     * Returns 0 because createRootView supplies the root from the binding.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected View createRootView(ViewGroup container) {
        binding = createBinding(container);
        return binding != null ? binding.getRoot() : null;
    }

    /**
     * The binding stays with the view: BaseMvpFragment keeps its root view and gives it back when
     * the view is created again, without calling createRootView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
