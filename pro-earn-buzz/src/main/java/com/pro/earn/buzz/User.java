/*
 * Holds one account as written to users/<phone>: five public strings the database maps by field
 * name; properties stored beyond these are ignored when reading.
 */
package com.pro.earn.buzz;

import com.google.firebase.database.IgnoreExtraProperties;

// A user as stored under users/<phone>
@IgnoreExtraProperties
public class User {
    public String name, phone, password, deviceId, referCode;

    public User(String name, String phone, String password, String deviceId, String referCode) {
        this.name = name;
        this.phone = phone;
        this.password = password;
        this.deviceId = deviceId;
        this.referCode = referCode;
    }
}
