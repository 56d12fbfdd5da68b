/*
 * Names the three parts of a birthday: year, month and day.
 */
package com.zendator.galnoto.profileflow.model;

public enum ProfileFlowBirthdayField {
    YEAR,
    MONTH,
    DAY
}
