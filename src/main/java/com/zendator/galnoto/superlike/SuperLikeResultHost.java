package com.zendator.galnoto.superlike;

import androidx.activity.result.ActivityResultLauncher;

/**
 * Gives the caller the ActivityResultLauncher held by the implementing host.
 */
public interface SuperLikeResultHost {
    ActivityResultLauncher getResultLauncher();
}
