/*
 * Empty abstract base type with no members, so subclasses inherit nothing from it.
 */
package com.zendator.galnoto.agree.activity;

public abstract class AgreeActivityBase {
}
