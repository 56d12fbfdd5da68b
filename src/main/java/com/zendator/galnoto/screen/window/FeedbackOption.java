/*
 * Three feedback choices, declared from most satisfied to least satisfied.
 */
package com.zendator.galnoto.screen.window;

public enum FeedbackOption {
    VerySatisfied,
    SoSo,
    Unsatisfied
}
