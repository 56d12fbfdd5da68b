/* Stand-in for the NetEase IM SDK (com.netease.nimlib), which the registry does not serve at the
 * version the app calls: only the members the app calls, kept in memory on this device. */
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;

import java.io.Serializable;

public interface Team extends Serializable {
    String getId();

    String getName();

    TeamMessageNotifyTypeEnum getMessageNotifyType();
}
