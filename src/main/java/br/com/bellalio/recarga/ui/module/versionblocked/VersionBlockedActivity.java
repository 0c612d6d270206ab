/*
 * Stops use of the app by showing a server-sent BlockedVersionMessage and a button that opens the
 * store. startInstance packs the store URL and the message into intent extras. onCreate reads them
 * back to fill the title, text and button, so both extras must be present.
 */
package br.com.bellalio.recarga.ui.module.versionblocked;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.bellalio.castamere.entity.BlockedVersionMessage;
import br.com.bellalio.castamere.utils.BrowserUtils;
import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.ui.activity.base.BaseActivity;

/**
 * Shown when the server blocks this app version: the server's message and a button to the store.
 */
public class VersionBlockedActivity extends BaseActivity {

    /**
     * The keys are private, so only startInstance writes the extras that onCreate reads.
     */
    private static final String EXTRA_STORE_URL = "EXTRA_STORE_URL";
    private static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";

    /**
     * Called on the OkHttp thread, often with the application context, hence the new task.
     */
    public static void startInstance(Context context, String storeUrl, BlockedVersionMessage message) {
        Intent intent = new Intent(context, VersionBlockedActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_STORE_URL, storeUrl);
        // The message goes in as a Serializable, which matches the getSerializableExtra read in
        // onCreate.
        intent.putExtra(EXTRA_MESSAGE, message);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_blocked);

        // Declared final because the click listener below captures it.
        final String storeUrl = getIntent().getStringExtra(EXTRA_STORE_URL);
        BlockedVersionMessage message = (BlockedVersionMessage) getIntent().getSerializableExtra(EXTRA_MESSAGE);

        ((TextView) findViewById(R.id.textview_version_blocked_title)).setText(message.title);
        ((TextView) findViewById(R.id.textview_version_blocked_text)).setText(message.text);
        Button button = (Button) findViewById(R.id.button_version_blocked);
        // The layout's own label stays when the server sends none.
        if (!TextUtils.isEmpty(message.buttonText)) {
            button.setText(message.buttonText);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store URL from the intent through BrowserUtils, using this activity as
                // the context.
                BrowserUtils.openUri(VersionBlockedActivity.this, storeUrl);
            }
        });
    }
}
