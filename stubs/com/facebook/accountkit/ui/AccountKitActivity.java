/*
 * Stand-in for Facebook Account Kit's login screen (com.facebook.accountkit.ui.AccountKitActivity).
 * A plain screen where the user enters a country code and a phone number. The number is taken as
 * verified: it becomes the current account (read by AccountKit.getCurrentAccount) and the screen
 * returns a login result with a token made on the device. Back returns a cancelled result.
 */
package com.facebook.accountkit.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.facebook.accountkit.AccessToken;
import com.facebook.accountkit.AccountKitLoginResult;

import java.util.UUID;

public class AccountKitActivity extends Activity {

    public enum ResponseType {
        TOKEN
    }

    private EditText countryCodeEdit;
    private EditText phoneNumberEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        countryCodeEdit = new EditText(this);
        countryCodeEdit.setHint("Country code");
        countryCodeEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneNumberEdit = new EditText(this);
        phoneNumberEdit.setHint("Phone number");
        phoneNumberEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        Button nextButton = new Button(this);
        nextButton.setText("Next");
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNext();
            }
        });
        layout.addView(countryCodeEdit);
        layout.addView(phoneNumberEdit);
        layout.addView(nextButton);
        setContentView(layout);
    }

    private void onNext() {
        String countryCode = countryCodeEdit.getText().toString().replace("+", "").trim();
        String phoneNumber = phoneNumberEdit.getText().toString().trim();
        if (countryCode.isEmpty()) {
            countryCodeEdit.setError("Enter the country code");
            return;
        }
        if (phoneNumber.isEmpty()) {
            phoneNumberEdit.setError("Enter the phone number");
            return;
        }
        String accountId = UUID.randomUUID().toString();
        // The same preferences AccountKit.getCurrentAccount reads.
        getSharedPreferences("com.facebook.accountkit", MODE_PRIVATE).edit()
                .putString("account_id", accountId)
                .putString("country_code", countryCode)
                .putString("phone_number", phoneNumber)
                .commit();
        AccessToken accessToken = new AccessToken(UUID.randomUUID().toString(), accountId);
        setResult(RESULT_OK, new Intent().putExtra(AccountKitLoginResult.RESULT_KEY,
                new AccountKitLoginResult(accessToken, null, false)));
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED, new Intent().putExtra(AccountKitLoginResult.RESULT_KEY,
                new AccountKitLoginResult(null, null, true)));
        super.onBackPressed();
    }
}
