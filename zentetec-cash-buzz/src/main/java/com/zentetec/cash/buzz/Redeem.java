/*
 * Pairs a phone and an amount, both strings, as one Firebase Database record.
 */
package com.zentetec.cash.buzz;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * Stored keys with no matching field are ignored when data is mapped onto this class.
 */
@IgnoreExtraProperties
public class Redeem {

    public String phone,amount;

    public Redeem(String phone, String amount) {
        this.phone = phone;
        this.amount = amount;
    }
}
