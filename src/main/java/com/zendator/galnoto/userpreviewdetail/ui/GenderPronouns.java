/*
 * Maps a gender code to a pronoun string, zero giving one and every other value the other.
 */
package com.zendator.galnoto.userpreviewdetail.ui;

/**
 * 返回 "他"（值为 0 时）或 "她"（其余值）。
 */
public abstract class GenderPronouns {

    public static final String pronounFor(int genderValue) {
        return genderValue == 0 ? "\u4ed6" : "\u5979";
    }
}
