/*
 * Binds a FrameLayout root and its single required pager child. The root is stored twice, as the
 * private rootView and the public contentFrame, which are the same object. Callers must supply an
 * existing view to bind, since no inflate method exists.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.galnoto.user.privatra.widget.SoulMBTIPreviewPagerLayout;

public final class PrivaTraPreviewBinding implements ViewBinding {
    public final FrameLayout contentFrame;

    public final SoulMBTIPreviewPagerLayout previewPager;

    private final FrameLayout rootView;

    private PrivaTraPreviewBinding(FrameLayout frameLayout, FrameLayout frameLayout2, SoulMBTIPreviewPagerLayout soulMBTIPreviewPagerLayout) {
        this.rootView = frameLayout;
        this.contentFrame = frameLayout2;
        this.previewPager = soulMBTIPreviewPagerLayout;
    }

    public static PrivaTraPreviewBinding bind(View view) {
        // The cast comes before the lookup, so a root that is not a FrameLayout fails with
        // ClassCastException even if the child exists.
        FrameLayout frameLayout = (FrameLayout) view;
        SoulMBTIPreviewPagerLayout soulMBTIPreviewPagerLayout = (SoulMBTIPreviewPagerLayout) ViewBindings.findChildViewById(view, 2131364088);
        if (soulMBTIPreviewPagerLayout != null) {
            return new PrivaTraPreviewBinding(frameLayout, frameLayout, soulMBTIPreviewPagerLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131364088)));
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
