/*
 * Maps a layout resource id to its generated binding class. The framework calls getDataBinder with
 * a layout id. The id is looked up in layoutIdMap, the root view's tag is checked, and an
 * EditFieldsBinding is built for the single registered layout. collectDependencies supplies the
 * base-adapters mapper, so layouts owned by that library are resolved there instead.
 */
package com.zendator.galnoto;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.EditFieldsBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Maps the raw layout resource id to a small local code for the switch below. Sized for its
     * one entry.
     */
    private static final SparseIntArray layoutIdMap = new SparseIntArray(1);

    private static final int LAYOUT_ACTIVITYLOGINPASSWORD = 1;

    static {
        layoutIdMap.put(2131558454, LAYOUT_ACTIVITYLOGINPASSWORD);
    }

    @Override
    public List collectDependencies() {
        ArrayList list = new ArrayList(1);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return list;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so any unregistered layout id fails the
        // > 0 test and the method returns null.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYLOGINPASSWORD: {
                    if ("layout/activity_login_password_0".equals(tag)) {
                        return new EditFieldsBinding(bindingComponent, view);
                    }
                    // Only the exact tag string is accepted. Any other tag throws, with the
                    // received tag in the message, instead of returning null.
                    throw new IllegalArgumentException("The tag for activity_login_password is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        // For multi-root views this returns null for a null or empty array, an unregistered id, or
        // a tagged first view. It throws only for a registered id whose first view has no tag. It
        // never builds a binding.
        if (view == null || view.length == 0 || layoutIdMap.get(layoutId) <= 0 || view[0].getTag() != null) return null;
        throw new RuntimeException("view must have a tag");
    }
}
