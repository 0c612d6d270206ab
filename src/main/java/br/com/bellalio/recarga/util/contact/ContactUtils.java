package br.com.bellalio.recarga.util.contact;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;

import br.com.bellalio.recarga.util.StringFormatUtils;

/**
 * Picks a phone number from the contacts app and reads it back from the contacts provider.
 */
public class ContactUtils {

    /**
     * Other requests from the same fragment must not use 716, or their results are read as a
     * contact pick.
     */
    public static final int REQUEST_CODE_PICK_CONTACT = 716;

    public static void startContacts(Fragment fragment) {
        // Picking from Phone.CONTENT_URI returns a phone data row, so NUMBER can be queried on the
        // returned uri directly.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        fragment.startActivityForResult(intent, REQUEST_CODE_PICK_CONTACT);
    }

    /**
     * Takes the resultCode before the requestCode. Results of other requests, or without a picked
     * contact, are ignored; a picked contact whose number cannot be read is too.
     */
    public static void onActivityResult(Activity activity, int resultCode, int requestCode, Intent data,
                                        OnContactPickedListener onContactPickedListener) {
        if (requestCode != REQUEST_CODE_PICK_CONTACT || resultCode != Activity.RESULT_OK
                || data == null || data.getData() == null) {
            return;
        }

        // A null cursor reports nothing.
        Cursor cursor = activity.getContentResolver().query(data.getData(),
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor != null) {
            try {
                // Only the first row is read; a null number is dropped, not passed on.
                if (cursor.moveToFirst() && cursor.getString(0) != null) {
                    onContactPickedListener.onContactPicked(StringFormatUtils.getFormattedMsisdn(cursor.getString(0)));
                }
            } finally {
                // Closed in finally, so the cursor is released even when the listener throws.
                cursor.close();
            }
        }
    }

    public interface OnContactPickedListener {

        void onContactPicked(Msisdn msisdn);

    }

}
