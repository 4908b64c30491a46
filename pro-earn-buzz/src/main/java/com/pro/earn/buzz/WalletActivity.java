/*
 * Lets the user request a payout of the balance kept in AppPreferences under BALANCE. The submit
 * click checks the minimum balance and the typed mobile number and amount. redeem() then pushes a
 * Redeem record under redeem/<mobile> and listens on that new node. The listener's first event
 * detaches it, toasts the stored amount, subtracts it from BALANCE and closes the screen. The up
 * arrow and back both finish the activity.
 */
package com.pro.earn.buzz;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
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

// Class to redeem the balance to a paytm wallet
public class WalletActivity extends AppCompatActivity {

    private Context context;
    private Button submitButton;
    private EditText edit_text_enter_paytm_num, edit_text_enter_amount;
    private DatabaseReference mDatabase;
    /**
     * Points at the node pushed by the last redeem(); postListener removes itself from this same
     * reference.
     */
    private DatabaseReference redeemRequest;
    private String mobileNo, amount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        context = getApplicationContext();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title text is wrapped in an HTML font tag to set its colour.
        toolbar.setTitle(Html.fromHtml("<font color=\"#ffffff\">" + getString(R.string.wallet) + "</font>"));
        submitButton = (Button) findViewById(R.id.submitButton);
        edit_text_enter_paytm_num = (EditText) findViewById(R.id.edit_text_enter_paytm_num);
        edit_text_enter_amount = (EditText) findViewById(R.id.edit_text_enter_amount);
        mDatabase = FirebaseDatabase.getInstance().getReference();
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mobileNo = edit_text_enter_paytm_num.getText().toString().trim();
                amount = edit_text_enter_amount.getText().toString().trim();
                // Nothing else is checked until BALANCE is at least 20, e.g. 19.9 is refused
                // whatever was typed.
                if (AppPreferences.getFloat("BALANCE", context) >= 20) {
                    // An unparsable amount leaves amt at 0, so "abc" ends as "Invalid amount" just
                    // like "-5". An empty amount also fails to parse, but the earlier "Amount
                    // required!" branch catches it first.
                    Float amt = 0f;
                    try {
                        amt = Float.parseFloat(amount);
                    } catch (Exception e) {
                    }
                    if (mobileNo.equals(""))
                        showToast("Mobile No. required!");
                    else if (mobileNo.length() < 10 || mobileNo.length() > 13)
                        showToast("Invalid mobile No.");
                    else if (amount.equals(""))
                        showToast("Amount required!");
                    else if (amt <= 0)
                        showToast("Invalid amount");
                    else if (amt > AppPreferences.getFloat("BALANCE", context))
                        showToast("You can't redeem more than you earn");
                    else
                        redeem(mobileNo, amount);
                } else {
                    showToast("You can't redeem before Rs. 20/-");
                }
            }
        });
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void redeem(String phone, String amount) {
        Redeem redeem = new Redeem(phone, amount);
        // push() adds a child with a new time-ordered key, so each request to the same number is
        // kept as its own record.
        redeemRequest = mDatabase.child("redeem").child(phone).push();
        redeemRequest.setValue(redeem);
        redeemRequest.addValueEventListener(postListener);
    }

    ValueEventListener postListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            // Removing first keeps the balance lowered once per request even if the node fires
            // again.
            redeemRequest.removeEventListener(this);
            Log.e("Response", "" + dataSnapshot.getKey());
            HashMap<String, String> redeemHashMap = (HashMap<String, String>) dataSnapshot.getValue();
            showToast(redeemHashMap.get("amount") + " will be transfer in your paytm wallet");
            // Subtracts the amount as stored, e.g. a balance of 45 and amount "20" leave 25.
            AppPreferences.setFloat("BALANCE", AppPreferences.getFloat("BALANCE", context) - Float.parseFloat(redeemHashMap.get("amount")), context);
            onBackPressed();
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            showToast(databaseError.getMessage());
        }
    };

    private void showToast(String str) {
        Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT).show();
    }
}
