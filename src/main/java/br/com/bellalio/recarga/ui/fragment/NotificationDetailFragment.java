/*
 * Displays a push notification's title and message, both read from the fragment's arguments, which
 * newInstance fills with the extras bundle it is given.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.ui.fragment.base.BaseFragment;

/**
 * Shows the title and message of the notification that opened the screen.
 */
public class NotificationDetailFragment extends BaseFragment {

    public static NotificationDetailFragment newInstance(Bundle extras) {
        final NotificationDetailFragment fragment = new NotificationDetailFragment();
        // The extras are expected to carry the AGS_NOTIFICATION_TITLE and AGS_NOTIFICATION_MESSAGE
        // keys read in onCreateView; if a key is missing, its text view is left empty.
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are kept across recreation, so the texts come back after a configuration
        // change.
        final View view = inflater.inflate(R.layout.fragment_notification_detail, container, false);

        ((TextView) view.findViewById(R.id.textview_notification_title)).setText(getArguments().getString("AGS_NOTIFICATION_TITLE"));
        ((TextView) view.findViewById(R.id.textview_notification_message)).setText(getArguments().getString("AGS_NOTIFICATION_MESSAGE"));

        return view;
    }
}
