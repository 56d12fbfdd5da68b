/*
 * Host callbacks a fragment reports to, plus a static helper that supplies the default fragment
 * argument for onNextEnable.
 */
package app.fragment;

import androidx.fragment.app.Fragment;

public interface FragmentCallbacks {
    void onDismiss();
    void onTitleChanged(String title);
    void onTabSelected(int index);
    void setLoading(boolean loading);
    void onNextEnable(boolean enable, Fragment fragment);


    public static abstract class NextEnableDefaults {
        public static void onNextEnable(FragmentCallbacks fragmentCallbacks, boolean enable, Fragment fragment, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onNextEnable");
            }
            // Bit value 2 in mask drops the fragment and passes null: mask 2 calls
            // onNextEnable(enable, null), while mask 0 forwards the fragment unchanged.
            if ((mask & 2) != 0) {
                fragment = null;
            }
            fragmentCallbacks.onNextEnable(enable, fragment);
        }
    }

}
