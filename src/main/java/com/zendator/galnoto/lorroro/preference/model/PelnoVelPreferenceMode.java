package com.zendator.galnoto.lorroro.preference.model;

/**
 * Two preference modes, declared in this order: Full, then CameraOnly.
 */
public enum PelnoVelPreferenceMode {
    Full,
    CameraOnly
}
