/*
 * Final class with no fields or methods, only its implicit constructor.
 */
package com.zendator.galnoto.pay.view;

public final class PurchaseViewHolder {
}
