/*
 * Combines an area code field and a number field into one Msisdn, and reports text changes and the
 * keyboard's done action to optional listeners. onCreateView runs from the CustomFrameLayout
 * constructor; it inflates the layout, keeps the child views and attaches the filter and watchers.
 * Picking from the contacts takes two steps: setupContacts makes the button start the picker from
 * a fragment, and that fragment must pass its result to onContactsResult, which writes a valid
 * number back into the fields.
 */
package br.com.bellalio.recarga.ui.widget.phonenumberview;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.ui.filter.PhoneNumberFilter;
import br.com.bellalio.recarga.ui.widget.base.CustomFrameLayout;
import br.com.bellalio.recarga.ui.widget.phonenumberview.listener.OnContactPickedErrorListener;
import br.com.bellalio.recarga.ui.widget.phonenumberview.listener.OnDoneActionListener;
import br.com.bellalio.recarga.ui.widget.phonenumberview.listener.OnTextChangedListener;
import br.com.bellalio.recarga.util.StringFormatUtils;
import br.com.bellalio.recarga.util.contact.ContactUtils;
import br.com.bellalio.recarga.util.contact.Msisdn;

/**
 * Phone number input: an area code (DDD) field, a number field and, once setupContacts is called,
 * a button that picks the number from the contacts.
 */
public class PhoneNumberView extends CustomFrameLayout {

    // Set in onCreateView, which runs inside the super constructor: no initialisers here.
    private EditText dddEditText;

    private EditText msisdnEditText;

    /**
     * Made visible and given a click handler only by setupContacts.
     */
    private View contactsButton;

    /**
     * All listeners are optional; every callback checks for null before using one.
     */
    private OnTextChangedListener onDddTextChangedListener;

    private OnTextChangedListener onMsisdnTextChangedListener;

    private OnDoneActionListener onDoneActionListener;

    private OnContactPickedErrorListener onContactPickedErrorListener;

    public PhoneNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs, int defStyleAttr) {
        View view = setContentView(context, R.layout.view_phone_number);
        dddEditText = (EditText) view.findViewById(R.id.view_phone_number_ddd);
        msisdnEditText = (EditText) view.findViewById(R.id.view_phone_number_msisdn);
        contactsButton = view.findViewById(R.id.view_phone_number_contacts);

        // Only the number field gets the PhoneNumberFilter; the area code field has no filter.
        msisdnEditText.setFilters(PhoneNumberFilter.newInputFilter());
        // The flag picks which listener the watcher calls; both listeners receive the whole
        // Msisdn, not just their own field.
        dddEditText.addTextChangedListener(newTextWatcher(true));
        msisdnEditText.addTextChangedListener(newTextWatcher(false));
        msisdnEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the done action reaches the listener, which gets the number as it reads at
                // that moment.
                if (actionId == EditorInfo.IME_ACTION_DONE && onDoneActionListener != null) {
                    onDoneActionListener.onDoneAction(getMsisdn());
                }
                // Returning false lets the editor go on with its default handling of the action,
                // such as closing the keyboard.
                return false;
            }
        });
    }

    private TextWatcher newTextWatcher(final boolean isDdd) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener is looked up when the text changes, not when the watcher is made,
                // so listeners set later still receive events.
                OnTextChangedListener listener = isDdd ? onDddTextChangedListener : onMsisdnTextChangedListener;
                if (listener != null) {
                    // This also fires when setMsisdn or clearMsisdn change the text, not only when
                    // the user types.
                    listener.onTextChanged(getMsisdn());
                }
            }
        };
    }

    public Msisdn getMsisdn() {
        // Both fields are read fresh on each call and passed through
        // StringFormatUtils.getOnlyNumbers; no value is cached.
        return new Msisdn(StringFormatUtils.getOnlyNumbers(dddEditText.getText().toString()),
                StringFormatUtils.getOnlyNumbers(msisdnEditText.getText().toString()));
    }

    /**
     * DDD and number as digits only; "" when both are empty.
     */
    public String getMsisdnUnmasked() {
        return getMsisdn().getMsisdnWithDdd();
    }

    /**
     * The number field's filter refuses any change while it is full, so clear it first.
     */
    public void setMsisdn(Msisdn msisdn) {
        // Each setText fires its own field's watcher, so the area code listener first sees the new
        // area code with the old number, and only then does the number change.
        dddEditText.setText(msisdn.getDdd());
        msisdnEditText.setText(msisdn.getMsisdn());
    }

    public void clearMsisdn() {
        dddEditText.setText("");
        msisdnEditText.setText("");
    }

    /**
     * Shows the contacts button; the pick is started from the fragment, which must hand its result
     * to onContactsResult.
     */
    public void setupContacts(final Fragment fragment) {
        contactsButton.setVisibility(VISIBLE);
        contactsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment, not the activity, starts the picker, so the result comes back to
                // that fragment's onActivityResult.
                ContactUtils.startContacts(fragment);
            }
        });
    }

    /**
     * Takes the resultCode before the requestCode. A picked valid number fills the fields; any
     * other picked number goes to the OnContactPickedErrorListener.
     */
    public void onContactsResult(Fragment fragment, int resultCode, int requestCode, Intent data) {
        // The fragment is used only for its activity, whose content resolver reads the picked
        // number.
        ContactUtils.onActivityResult(fragment.getActivity(), resultCode, requestCode, data, new ContactUtils.OnContactPickedListener() {
            @Override
            public void onContactPicked(Msisdn msisdn) {
                if (msisdn.isValidMsisdn()) {
                    // Clearing first empties the number field so that its filter accepts the new
                    // value, as setMsisdn requires.
                    clearMsisdn();
                    setMsisdn(msisdn);
                } else if (onContactPickedErrorListener != null) {
                    // An invalid pick leaves the fields unchanged.
                    onContactPickedErrorListener.onContactPickedError();
                }
            }
        });
    }

    public void setOnDddTextChangedListener(OnTextChangedListener onDddTextChangedListener) {
        this.onDddTextChangedListener = onDddTextChangedListener;
    }

    public void setOnMsisdnTextChangedListener(OnTextChangedListener onMsisdnTextChangedListener) {
        this.onMsisdnTextChangedListener = onMsisdnTextChangedListener;
    }

    public void setOnDoneActionListener(OnDoneActionListener onDoneActionListener) {
        this.onDoneActionListener = onDoneActionListener;
    }

    public void setOnContactPickedErrorListener(OnContactPickedErrorListener onContactPickedErrorListener) {
        this.onContactPickedErrorListener = onContactPickedErrorListener;
    }

}
