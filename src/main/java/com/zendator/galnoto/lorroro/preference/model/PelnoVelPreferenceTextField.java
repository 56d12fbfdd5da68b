package com.zendator.galnoto.lorroro.preference.model;

/**
 * Two preference text fields, declared in this order: OCCUPATION, NICKNAME.
 */
public enum PelnoVelPreferenceTextField {
    OCCUPATION,
    NICKNAME
}
