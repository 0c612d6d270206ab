package stubs.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import br.com.bellalio.tokenauth.activity.SignInSmsActivity;
import br.com.bellalio.tokenauth.util.TokenAuthConf;

import stubs.backend.Backend;

/**
 * The start: runs the app on the stand-in device and backend. Steps come from -Dsteps, separated
 * by ';': launch, click X, longclick X, type X TEXT, menu X, back, sms MSISDN, wait MS,
 * broadcast ACTION, alarm [DAY], push TEXT, notification open|dismiss, widget [X], deny PERMISSION
 * (before launch), show, start CLASS, code MSISDN X, pref KEY, tokenauth MSISDN. X is a view id name or a shown text.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void run() {
        String steps = System.getProperty("steps", "launch");
        Backend.start().reset();
        Device device = null;
        java.util.List<String> denied = new java.util.ArrayList<>();
        for (String step : steps.split(";")) {
            String[] words = step.trim().split("\\s+", 3);
            String command = words[0];
            if (command.isEmpty()) {
                continue;
            }
            System.out.println("> " + step.trim());
            if (command.equals("deny")) {
                denied.add(words[1]);
                continue;
            }
            if (device == null) {
                device = new Device(denied.toArray(new String[0]));
            }
            String rest = step.trim().substring(command.length()).trim();
            switch (command) {
                case "launch": device.launch(); break;
                case "click": device.click(rest); break;
                case "longclick": device.longClick(rest); break;
                case "type": device.type(words[1], words.length > 2 ? words[2] : ""); break;
                case "menu": device.menu(rest); break;
                case "back": device.back(); break;
                case "sms": device.sms(rest); break;
                case "code":
                    String sms = Backend.get().lastSms(words[1]);
                    device.type(words[2], sms.substring(sms.lastIndexOf(' ') + 1));
                    break;
                case "wait": device.advance(Long.parseLong(rest)); break;
                case "broadcast": device.broadcast(new Intent(rest)); break;
                case "alarm": device.alarm(rest.isEmpty() ? 0 : Integer.parseInt(rest)); break;
                case "push": device.push(rest); break;
                case "notification": device.notification(rest); break;
                case "widget": if (rest.isEmpty()) device.widget(); else device.widgetClick(rest); break;
                case "show": System.out.print(device.describe()); break;
                case "start": device.start(rest); break;
                case "pref":
                    System.out.println("  " + rest + " = " + PreferenceManager.getDefaultSharedPreferences(
                            RuntimeEnvironment.getApplication()).getString(rest, null));
                    break;
                case "tokenauth":
                    // The caller's part of tokenauth: its configuration, then the SMS sign-in screen.
                    TokenAuthConf.setConf(Backend.CHALLENGE_URL, "55" + rest, new HashMap<String, String>(),
                            "Recarga Multi", true);
                    device.start(SignInSmsActivity.class.getName());
                    break;
                default: throw new IllegalArgumentException("unknown step " + step);
            }
        }
    }
}
