/*
 * Stand-in for the in-app billing library's purchase record. The billing stand-in owns nothing,
 * so it makes none.
 */
package com.anjlab.android.iab.v3;

public class TransactionDetails {
    /** The signed purchase data of a real purchase. */
    public String purchaseInfo;
}
