/*
 * Tracks four lesson pass flags and a test pass flag as Compose state and derives one status
 * number from them. UI that reads getTestStatus updates when either of them changes. notify is a
 * plain field and plays no part in the status.
 */
package com.zendator.galnoto.frozen.viewmodel;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.zendator.galnoto.base.mvvm.BaseViewModel;

import java.util.Iterator;

public final class SexualLessonViewModel extends BaseViewModel {

    public static final int $stable = 8;
    /**
     * Four entries, all false at the start; callers change entries through getLessonPass().
     */
    private final SnapshotStateList<Boolean> lessonPass = SnapshotStateKt.mutableStateListOf(false, false, false, false);
    private boolean notify;
    /**
     * Starts as TRUE, so once all four lessons pass, the status goes straight to 2 unless
     * setTestPass(false) was called.
     */
    private final MutableState isTestPass$delegate = SnapshotStateKt.mutableStateOf(Boolean.TRUE, SnapshotStateKt.structuralEqualityPolicy());
    // 0: some lesson not passed yet, 1: all lessons passed but test not passed, 2: test passed
    private final State testStatus$delegate = SnapshotStateKt.derivedStateOf(() -> {
        SnapshotStateList<Boolean> passes = lessonPass;
        if (passes != null && passes.isEmpty()) {
            return isTestPass() ? 2 : 1;
        }
        Iterator iterator = passes.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            Boolean passed = (Boolean) element;
            if (!passed) {
                return 0;
            }
        }
        return isTestPass() ? 2 : 1;
    });

    public final SnapshotStateList<Boolean> getLessonPass() {
        return this.lessonPass;
    }

    public final boolean getNotify() {
        return this.notify;
    }

    public final void setNotify(boolean notify) {
        this.notify = notify;
    }

    public final boolean isTestPass() {
        return ((Boolean) this.isTestPass$delegate.getValue()).booleanValue();
    }

    public final void setTestPass(boolean testPass) {
        this.isTestPass$delegate.setValue(testPass);
    }

    public final int getTestStatus() {
        return ((Number) this.testStatus$delegate.getValue()).intValue();
    }
}
