/*
 * Removes the stored password once the user proves they know it. onCreate reads the password array
 * from encFile.txt into passRate, and resetPasswordButton compares the typed text with entry 0. On
 * a match it writes the marker "NoPasswordForMeToday" into that entry and saves the whole array
 * back. It then either finishes, when launched with source "widget", or opens SimpleCameraDisable.
 */
package com.telvevan.simplecameradisablf.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.telvevan.simplecameradisablf.R;
import com.telvevan.simplecameradisablf.SimpleCameraDisable;
import com.telvevan.simplecameradisablf.utils.FileUtils;

public class ResetPasswordActivity extends Activity {

    /**
     * Static, so all instances share it. onCreate replaces it with the array read from
     * encFile.txt, and its other entries are written back unchanged.
     */
    static String[] passRate = new String[FileUtils.passAndRate.length];
    EditText passwordET;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        passwordET = (EditText) findViewById(R.id.my_password);
        passwordET.getBackground().setColorFilter(Color.parseColor("#c33d50"), PorterDuff.Mode.SRC_ATOP);
        passRate = FileUtils.getInstance().getPasswordFromTxtFile(this, "encFile.txt");
    }

    public void resetPasswordButton(View view) {
        // The text is compared exactly, without trimming, so a trailing space fails the check.
        String queryPasswordString = String.valueOf(passwordET.getText());
        String user_password = passRate[0];
        //check to see if password entered is the same as the one from the passRate file
        if (user_password != null && queryPasswordString.equals(user_password)) {
            //Remove the stored password
            passRate[0] = "NoPasswordForMeToday";

            FileUtils.getInstance().updatePasswordTxtFile(this, passRate);

            // Any source other than "widget", including none, goes to SimpleCameraDisable with
            // CLEAR_TOP.
            String myextra_source = getIntent().getStringExtra("source");
            if (myextra_source != null && myextra_source.equals("widget")) {
                finish();
            } else {
                Intent intent = new Intent(this, SimpleCameraDisable.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        } else {
            Toast.makeText(this, R.string.msg_wrong_password, Toast.LENGTH_LONG).show();
            // The field is emptied after a wrong attempt, so the next try starts blank.
            passwordET.setText("");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.reset_password, menu);
        return true;
    }
}
