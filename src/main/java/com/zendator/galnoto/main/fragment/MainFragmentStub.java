package com.zendator.galnoto.main.fragment;

import app.profile2.MineTabFragment;

/**
 * Adds nothing to MineTabFragment and exists only as its own final type.
 */
public final class MainFragmentStub extends MineTabFragment {
}
