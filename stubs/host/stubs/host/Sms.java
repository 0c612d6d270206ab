package stubs.host;

import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

/**
 * Stand-in for the phone network: an incoming SMS broadcast (SMS_RECEIVED) carrying one GSM
 * SMS-DELIVER PDU in UCS-2, the way the device hands it to the app.
 */
public final class Sms {

    private Sms() {
    }

    public static Intent received(String from, String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);                        // no SMSC address
        pdu.write(0x04);                        // SMS-DELIVER, no more messages
        pdu.write(from.length());               // originating address: digit count, type, BCD
        pdu.write(0x81);
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            pdu.write(Character.digit(digits.charAt(i + 1), 16) << 4 | Character.digit(digits.charAt(i), 16));
        }
        pdu.write(0x00);                        // protocol id
        pdu.write(0x08);                        // UCS-2
        Calendar now = Calendar.getInstance();
        int[] stamp = {now.get(Calendar.YEAR) % 100, now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND), 0};
        for (int value : stamp) {
            pdu.write((value % 10) << 4 | value / 10);
        }
        // Always a single PDU here; a real network splits text over 140 bytes (70 UCS-2
        // characters) into several concatenated PDUs.
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(text.length);
        pdu.write(text, 0, text.length);

        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[]{pdu.toByteArray()});
        intent.putExtra("format", "3gpp");
        return intent;
    }
}
