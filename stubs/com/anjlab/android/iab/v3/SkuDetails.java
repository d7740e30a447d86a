/*
 * Stand-in for the in-app billing library's store listing. The billing stand-in knows no price,
 * so it makes none.
 */
package com.anjlab.android.iab.v3;

public class SkuDetails {
    /** The formatted price of the listing. */
    public String priceText;
}
