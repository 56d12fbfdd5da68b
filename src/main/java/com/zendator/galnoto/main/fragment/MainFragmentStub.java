package com.zendator.galnoto.main.fragment;

import com.zendator.galnoto.user.fragment.MainHomeFragment;

/**
 * Adds nothing to MainHomeFragment and exists only as its own final type.
 */
public final class MainFragmentStub extends MainHomeFragment {
}
