/*
 * Shows the suspended-account screen. Its contact link opens a chooser for composing an email to a
 * fixed feedback address, with a preset subject and an empty body. If no app can take the mail
 * intent, a short toast says so.
 */
package com.sytenex.jobs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class Blocked_User extends Activity {

    TextView contactLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_account_suspended);

        contactLink = (TextView) findViewById(R.id.contact_us);

        contactLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String email = "feedback@careerportal.example";
                // ACTION_SENDTO with a mailto URI limits the choice to apps that handle email
                // addresses.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(
                        "mailto:" + email));
                intent.putExtra(Intent.EXTRA_SUBJECT,
                        "Feedback for "+"Career Portal");
                intent.putExtra(Intent.EXTRA_TEXT, "");
                // The chooser asks the user to pick an app each time; the catch covers devices
                // where no app can handle the intent.
                try {
                    startActivity(Intent.createChooser(intent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(Blocked_User.this, "There is no email client installed.",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
