/*
 * Login form. It checks the typed phone and password locally, then reads the user stored under
 * that phone key in the Firebase Realtime Database's users node and compares the passwords. On a
 * match it saves the name and phone to AppPreferences, opens the dashboard and finishes;
 * SplashActivity reads those two keys later to skip login. The sign-up link opens SignUpActivity
 * with a shared-element transition on the logo image.
 */
package com.prinevia.cash.buzz;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView textViewSignup;
    private Button loginButton;
    private EditText loginEditTextPhoneNo, loginEditTextPassword;
    /**
     * Copied from the fields on each login click and read later inside the asynchronous database
     * callback, so they hold the values from the latest click.
     */
    private String phone, password;
    private ImageView imageView;
    private Context context;
    private DatabaseReference mDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        context = getApplicationContext();
        textViewSignup = (TextView) findViewById(R.id.loginTextViewSignup);
        loginEditTextPhoneNo = (EditText) findViewById(R.id.loginEditTextPhoneNo);
        loginEditTextPassword = (EditText) findViewById(R.id.loginEditTextPassword);
        loginButton = (Button) findViewById(R.id.loginButton);

        textViewSignup.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        imageView = (ImageView) findViewById(R.id.loginImageView);
        mDatabase = FirebaseDatabase.getInstance().getReference();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loginButton:
                // Both inputs are trimmed before the checks, so surrounding spaces do not count. A
                // phone must be 10 to 13 characters and a password 5 to 15; a 5-digit phone, for
                // example, fails as invalid. Only the first failing rule is shown.
                phone = loginEditTextPhoneNo.getText().toString().trim();
                password = loginEditTextPassword.getText().toString().trim();
                if (phone.equals("")) {
                    showToast("Mobile No. required!");
                } else if (phone.length() < 10 || phone.length() > 13) {
                    showToast("Invalid mobile No.");
                } else if (password.equals("")) {
                    showToast("Password required!");
                } else if (password.length() < 5 || password.length() > 15) {
                    showToast("Invalid password, 5 to 15 Character");
                } else {
                    login();

                }
                break;
            case R.id.loginTextViewSignup:
                Intent intent = new Intent(LoginActivity.this, SignUpActivity.class);
                // Scene transitions are used only from API 16 on; older devices start the same
                // intent without the shared image animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ActivityOptionsCompat options = ActivityOptionsCompat.
                            makeSceneTransitionAnimation(LoginActivity.this, imageView,
                                    ViewCompat.getTransitionName(imageView));
                    startActivity(intent, options.toBundle());

                } else {
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Leaves without an exit animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * A single read, not a lasting listener. orderByKey().equalTo(phone) matches at most the one
     * child keyed by that phone, so the loop below runs zero or one time and shows at most one
     * toast.
     */
    private void login() {
        // Read the user of the entered phone number once
        mDatabase.child("users").orderByKey().equalTo(phone).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // An empty result means no user has that key. A child without a password field is
                // reported the same way.
                if (dataSnapshot.getChildren().iterator().hasNext()) {
                    for (DataSnapshot data : dataSnapshot.getChildren()) {
                        if (data.child("password").exists()) {
                            // An exact, case-sensitive string match against the stored value's
                            // text.
                            if (data.child("password").getValue().toString().equals(password)) {
                                showToast("Welcome " + data.child("name").getValue());
                                // These two keys are what SplashActivity checks on the next start
                                // and what the dashboard header shows. The stored record must have
                                // name and phone children, since their values are turned into
                                // strings here.
                                AppPreferences.setString("name", data.child("name").getValue().toString(), context);
                                AppPreferences.setString("phone", data.child("phone").getValue().toString(), context);
                                startActivity(new Intent(LoginActivity.this, DashboardActivity.class));
                                finish();
                            } else {
                                showToast("Invalid password");
                            }
                        } else {
                            showToast("User not exist");
                        }
                    }
                } else {
                    showToast("User not exist");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A failed read, such as a permission denial, only shows the database's message;
                // the screen stays open.
                showToast(databaseError.getMessage());
            }
        });

    }

    private void showToast(String text) {
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
