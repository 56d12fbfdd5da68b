/*
 * Two constants with no fields or methods; IMAGE has ordinal 0 and OTHER has ordinal 1.
 */
package com.zendator.galnoto.userpreviewdetail.model;

public enum BlockType {
    IMAGE,
    OTHER,
}
