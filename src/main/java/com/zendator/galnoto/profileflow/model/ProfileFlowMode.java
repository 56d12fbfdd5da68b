/*
 * The two modes of a profile flow, COMPLETE and FILL.
 */
package com.zendator.galnoto.profileflow.model;

public enum ProfileFlowMode {
    COMPLETE,
    FILL,
}
