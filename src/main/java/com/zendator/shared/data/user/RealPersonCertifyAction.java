/*
 * Lists the three steps of real-person certification. getEntries exposes them as a Kotlin
 * EnumEntries list built from values().
 */
package com.zendator.shared.data.user;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RealPersonCertifyAction {
    OpenCertification,       // 开始实人认证
    StartCapture,            // 开始录脸
    StartRetake,             // 开始重试
    ;

    public static EnumEntries getEntries() {
        return entries;
    }

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
