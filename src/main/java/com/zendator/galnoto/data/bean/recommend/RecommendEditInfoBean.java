/*
 * Immutable pair of type and status ints, stamped with the wall-clock time when the object is
 * built. Neither int is validated.
 */
package com.zendator.galnoto.data.bean.recommend;

import com.zendator.shared.data.proguard.NotProguard;

/**
 * 编辑推荐的基本信息
 */
public final class RecommendEditInfoBean implements NotProguard {
    public static final int $stable = 0;
    private final long currentTimeMillis;
    private final int status;
    private final int type;

    public RecommendEditInfoBean(int type, int status) {
        this.type = type;
        this.status = status;
        // Two beans built with equal type and status still differ by their construction time.
        this.currentTimeMillis = System.currentTimeMillis();
    }

    public final long getCurrentTimeMillis() {
        return this.currentTimeMillis;
    }

    public final int getStatus() {
        return this.status;
    }

    public final int getType() {
        return this.type;
    }
}
