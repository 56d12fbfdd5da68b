package com.zendator.galnoto.superlike;

import androidx.activity.result.c_2;

/**
 * Gives the caller the c_2 held by the implementing host.
 */
public interface SuperLikeResultHost {
    c_2 getResultLauncher();
}
