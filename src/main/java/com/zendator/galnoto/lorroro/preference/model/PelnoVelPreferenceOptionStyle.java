package com.zendator.galnoto.lorroro.preference.model;

/**
 * Two option layouts, declared in this order: ROW, then CHIP.
 */
public enum PelnoVelPreferenceOptionStyle {
    ROW,
    CHIP
}
