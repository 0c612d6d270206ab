package br.com.bellalio.tokenauth.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the sign-in screens: creates the activity with the given layout as its content.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Not an override: subclasses call it from their own onCreate, passing the layout id.
     */
    protected void onCreate(Bundle savedInstanceState, int layoutResId) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResId);
    }
}
