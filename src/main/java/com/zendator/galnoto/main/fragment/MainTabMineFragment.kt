/*
 * Reuses MainHomeFragment under its own class name and adds no members.
 */
package com.zendator.galnoto.main.fragment

import com.zendator.galnoto.user.fragment.MainHomeFragment

class MainTabMineFragment : MainHomeFragment() {
}
