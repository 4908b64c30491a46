package com.pro.earn.buzz;

import com.google.firebase.database.IgnoreExtraProperties;

// A redeem request as stored under redeem/<mobile>/<push key>
@IgnoreExtraProperties
public class Redeem {
    public String phone, amount;

    public Redeem(String phone, String amount) {
        this.phone = phone;
        this.amount = amount;
    }
}
