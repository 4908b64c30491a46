/*
 * Holds a phone and amount as a Firebase database record, ignoring unknown stored fields.
 */
package com.go.cash.buzz;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Redeem {
    public String amount, phone;
    public Redeem(String phone, String amount) {
        this.phone = phone;
        this.amount = amount;
    }
}
