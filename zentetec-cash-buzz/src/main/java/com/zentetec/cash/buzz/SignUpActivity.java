/*
 * Creates a user record in the Firebase Realtime Database under users/<phone>. The record holds
 * name, phone, password, the device's ANDROID_ID and an optional refer code. A click validates the
 * fields, builds a User, then signUp reads that key once. If the key is already taken it stops.
 * Otherwise it writes the user and attaches postListener, which confirms the stored name and
 * returns to the previous screen. The user and phoneNo fields connect the click to both callbacks,
 * so they must be set before signUp runs.
 */
package com.zentetec.cash.buzz;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

public class SignUpActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText signUpEditTextReferCode, loginEditTextPhoneNo, signUpEditTextName, loginEditTextPassword;
    private Button signUpButton;
    private String name, phoneNo, password, referCode, deviceId;
    private Context context;
    private User user;
    private DatabaseReference mDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        context = getApplicationContext();
        signUpEditTextName = (EditText) findViewById(R.id.signUpEditTextName);
        loginEditTextPhoneNo = (EditText) findViewById(R.id.loginEditTextPhoneNo);
        loginEditTextPassword = (EditText) findViewById(R.id.loginEditTextPassword);
        signUpEditTextReferCode = (EditText) findViewById(R.id.signUpEditTextReferCode);
        signUpButton = (Button) findViewById(R.id.signUpButton);
        signUpButton.setOnClickListener(this);
        mDatabase = FirebaseDatabase.getInstance().getReference();
        // The ANDROID_ID is read once when the screen is created, and every User built here
        // carries it.
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.signUpButton:
                name = signUpEditTextName.getText().toString().trim();
                phoneNo = loginEditTextPhoneNo.getText().toString().trim();
                password = loginEditTextPassword.getText().toString().trim();
                // The refer code is never validated, so an empty string is passed on to User as it
                // is.
                referCode = signUpEditTextReferCode.getText().toString().trim();
                // These are the same phone and password rules LoginActivity applies, checked in
                // order with only the first failure shown, plus a required name first.
                if (name.equals("")) {
                    showToast("Name required!");
                } else if (phoneNo.equals("")) {
                    showToast("Mobile No. required!");
                } else if (phoneNo.length() < 10 || phoneNo.length() > 13) {
                    showToast("Invalid mobile No.");
                } else if (password.equals("")) {
                    showToast("Password required!");
                } else if (password.length() < 5 || password.length() > 15) {
                    showToast("Invalid password, 5 to 15 Character");
                } else {
                    user = new User(name, phoneNo, password, deviceId, referCode);
                    signUp();
                }
                break;
        }
    }

    private void showToast(String toast) {
        Toast.makeText(getApplicationContext(), toast, Toast.LENGTH_SHORT).show();
    }

    /**
     * This listener confirms the write after signUp attaches it to users/<phoneNo>. It reads that
     * path's current value.
     */
    ValueEventListener postListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            // The listener removes itself on the first event. Later changes at that node would
            // otherwise repeat the toast and call onBackPressed again.
            mDatabase.child("users").child(phoneNo).removeEventListener(this);
            // The snapshot holds the User's fields as a map, and the stored name is read back from
            // it for the toast.
            HashMap<String, String> userHashMap = (HashMap<String, String>) dataSnapshot.getValue();
            showToast("SignUp successful as " + userHashMap.get("name"));
            onBackPressed();
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            showToast(databaseError.getMessage());
        }
    };

    private void signUp() {
        // The single read checks the key first, so an existing user at this phone is never
        // overwritten. The second test sign-up with the same number keeps the first password.
        mDatabase.child("users").child(phoneNo).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    showToast("User already exist");
                } else {
                    // The write comes before the listener is attached. The listener's first event
                    // then already carries the new user, and postListener's toast reads its name.
                    mDatabase.child("users").child(phoneNo).setValue(user);
                    mDatabase.child("users").child(phoneNo).addValueEventListener(postListener);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                showToast(databaseError.getMessage());
            }
        });
    }
}
