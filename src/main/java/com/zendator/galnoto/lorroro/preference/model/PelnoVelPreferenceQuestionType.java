package com.zendator.galnoto.lorroro.preference.model;

/**
 * Three preference question kinds, declared in this order: SINGLE, MULTIPLE, TEXT.
 */
public enum PelnoVelPreferenceQuestionType {
    SINGLE,
    MULTIPLE,
    TEXT
}
