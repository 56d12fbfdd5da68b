/*
 * Three ice-break steps, declared in this order: UN, RULE, QUESTION.
 */
package com.zendator.galnoto.lorroro.icebreak.model;

import com.zendator.shared.data.proguard.NotProguard;

public enum PelnoVelIceBreakStep implements NotProguard {
    UN,
    RULE,
    QUESTION
}
