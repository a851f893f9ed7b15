/*
 * Throwable subclass, not an Exception, storing an integer code fixed at construction.
 */
package com.pelriria.exception;

public class BillingException extends Throwable {
    private final int billingCode;

    public BillingException(int billingCode) {
        this.billingCode = billingCode;
    }
}
