/*
 * Holds a phone and an amount, both as strings, for Firebase Database, which skips any extra
 * stored fields when mapping data into it.
 */
package com.torlaren.janata.club;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Redeem {

    public String phone;
    public String amount;

    public Redeem(String phone, String amount) {
        this.phone = phone;
        this.amount = amount;
    }

}
