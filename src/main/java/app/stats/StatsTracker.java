/*
 * Reports statistics events to StatisticsHub through the single INSTANCE. trackEvent adds gender
 * and VIP fields, read from the current profile on every call, while trackBoostImpression sends a
 * fixed source field. trackPaySuccess reports two events in order: first the fixed-source purchase
 * success, then the profile-tagged one.
 */
package app.stats;

import com.zendator.core.runtime.RuntimeRegistry;
import com.zendator.core.runtime.StatisticsEvent;
import com.zendator.core.runtime.StatisticsHub;
import com.zendator.shared.data.user.MyProfileBean;

import kotlin.collections.MapsKt;

import kotlin.TuplesKt;

/**
 * 曝光统计工具类。
 */
public final class StatsTracker {

    public static final StatsTracker INSTANCE = new StatsTracker();

    private StatsTracker() {}

    /**
     * vip_status is the source text with one of two fixed phrases appended, chosen by
     * inBlackPrivilege(), and gender picks one of two values by isShe().
     */
    private void trackEvent(String eventId, String eventName, String source) {
        MyProfileBean myProfile = RuntimeRegistry.INSTANCE.getLazyAccountId().getMyProfile();
        StatisticsHub.INSTANCE.report(
                new StatisticsEvent(
                        eventId,
                        eventName,
                        MapsKt.mapOf(
                                TuplesKt.to("gender",     myProfile.isShe() ? "女" : "男"),
                                TuplesKt.to("vip_status", source + (myProfile.inBlackPrivilege() ? "是黑金VIP" : "不是黑金VIP"))
                        )
                )
        );
    }

    public void trackBoostImpression() {
        StatisticsHub.INSTANCE.report(
                new StatisticsEvent("popup_extraImpression", "曝光计划入口点击",
                        MapsKt.mapOf(TuplesKt.to("source", "看喜页")))
        );
     }

    public void trackBoostPurchasePopup() {
        trackEvent("purches_popup_boost", "超级曝光付费弹窗展示", "用户触发弹窗时");
    }

    public void trackPaySuccess() {
        StatisticsHub.INSTANCE.report(
                new StatisticsEvent("paysuccess_purches_popup_extraImpression", "曝光计划购买成功",
                        MapsKt.mapOf(TuplesKt.to("source", "看喜页")))
        );
        trackEvent("paysuccess_purches_popup_boost", "超级曝光付费成功", "用户购买成功时");
    }
}
