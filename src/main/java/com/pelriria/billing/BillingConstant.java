/*
 * Holds one SKU id string constant for use with billing calls.
 */
package com.pelriria.billing;

public class BillingConstant
{
    public static final String   SKU_WRAPPED_APP_MONTHLY  = "wrapped_app_monthly";
}
