/*
 * Holds one user's name, phone, password, device id and refer code as public fields, shaped for
 * the Firebase Realtime Database.
 */
package com.torlaren.janata.club;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * Stored properties that match no field here are ignored when data is mapped onto this class.
 */
@IgnoreExtraProperties
public class User {

    public String name;
    public String phone;
    public String password;
    public String deviceId;
    public String referCode;

    public User(String name, String phone, String password, String deviceId, String referCode) {
        this.name = name;
        this.phone = phone;
        this.password = password;
        this.deviceId = deviceId;
        this.referCode = referCode;
    }

}
