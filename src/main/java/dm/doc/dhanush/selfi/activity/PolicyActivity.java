/*
 * Shows a fixed screen built only from its layout; nothing is read, saved or changed at run time.
 */
package dm.doc.dhanush.selfi.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import dm.doc.dhanush.selfi.R;

/**
 * Shows the app's privacy policy.
 */
public class PolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acti_policy);
    }
}
