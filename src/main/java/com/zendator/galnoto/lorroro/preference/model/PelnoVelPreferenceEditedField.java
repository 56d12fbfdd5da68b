package com.zendator.galnoto.lorroro.preference.model;

/**
 * Has one more entry than PelnoVelPreferenceTextField: RELATIONSHIP.
 */
public enum PelnoVelPreferenceEditedField {
    OCCUPATION,
    NICKNAME,
    RELATIONSHIP
}
