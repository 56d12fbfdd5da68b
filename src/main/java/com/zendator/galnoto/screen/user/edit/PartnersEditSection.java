/*
 * Three package-private constants naming the sections of the partners edit screen.
 */
package com.zendator.galnoto.screen.user.edit;

enum PartnersEditSection {
    Family,
    Ideal,
    ExpectedLife
}
