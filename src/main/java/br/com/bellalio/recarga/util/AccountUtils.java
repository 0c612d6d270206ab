/*
 * Reads and writes the signed-in user's token and phone number as user data on an Android account
 * of the app's authenticator type. Every method except getEmailFromAccount works on the first
 * account of that type that AccountManager returns. createAccount reuses that account or creates a
 * new one, and logout blanks the user data and removes every account of the type.
 * getEmailFromAccount reads the name of the first Google account.
 */
package br.com.bellalio.recarga.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import br.com.bellalio.recarga.R;

import timber.log.Timber;

public final class AccountUtils {

    private AccountUtils() {
        throw new UnsupportedOperationException();
    }

    public static void createAccount(Context mContext, String mUserToken, String mMsisdn) {
        Account mAccount = null;
        // retrieve the only our account
        AccountManager mAccountManager = AccountManager.get(mContext);
        Account[] mAccounts = mAccountManager.getAccountsByType(mContext.getString(R.string.AUTHENTICATOR_ACCOUNT_TYPE));
        // The loop exits after its first pass, so only the first account is used and any others
        // are ignored.
        for (Account account : mAccounts) {
            mAccount = account;
            break;
        }
        //updating user Account
        if (mAccount == null) {
            // A new account takes the number as its name when one is given. Otherwise it falls
            // back to the default name from resources.
            if (mMsisdn != null && mMsisdn.length() > 0) {
                mAccount = new Account(mMsisdn, mContext.getString(R.string.AUTHENTICATOR_ACCOUNT_TYPE));
            } else {
                mAccount = new Account(mContext.getString(R.string.AUTHENTICATOR_ACCOUNT_NAME), mContext.getString(R.string.AUTHENTICATOR_ACCOUNT_TYPE));
            }
            // The account is added with a null password and null extras, so only the user data set
            // below carries information.
            mAccountManager.addAccountExplicitly(mAccount, null, null);
        }
        // A null or empty token leaves any stored token unchanged rather than clearing it, and the
        // number is handled the same way below.
        if (mUserToken != null && mUserToken.length() > 0)
            mAccountManager.setUserData(mAccount, mContext.getString(R.string.AUTHENTICATOR_TOKEN_TYPE), mUserToken);
        if (mMsisdn != null && mMsisdn.length() > 0)
            mAccountManager.setUserData(mAccount, mContext.getString(R.string.AUTHENTICATOR_ACCOUNT_MSISDN), mMsisdn);
    }

    public static String getMsisdn(Context mContext) {
        Account mAccount = null;
        String returnValue;
        // retrieve the only our account
        AccountManager mAccountManager = AccountManager.get(mContext);
        Account[] mAccounts = mAccountManager.getAccountsByType(mContext.getString(R.string.AUTHENTICATOR_ACCOUNT_TYPE));
        for (Account account : mAccounts) {
            mAccount = account;
            Timber.d("Account recuperada - nome: " + mAccount.name + ",  type:" + mAccount.type);
            break;
        }
        // When no account exists, mAccount is still null here. Any exception from the lookup is
        // logged and turns into an empty string instead of propagating.
        try {
            returnValue = mAccountManager.getUserData(mAccount, mContext.getString(R.string.AUTHENTICATOR_ACCOUNT_MSISDN));
            Timber.d("Account recuperada - msisdn: " + returnValue);
        } catch (Exception e) {
            Timber.e(e, "getMsisdn");
            returnValue = "";
        }
        return returnValue;
    }

    public static String getUserToken(Context mContext) {
        Account mAccount = null;
        // retrieve the only our account
        AccountManager mAccountManager = AccountManager.get(mContext);
        Account[] mAccounts = mAccountManager.getAccountsByType(mContext.getString(R.string.AUTHENTICATOR_ACCOUNT_TYPE));
        for (Account account : mAccounts) {
            mAccount = account;
            Timber.d("Account recuperada - nome: " + mAccount.name + ",  type:" + mAccount.type);
            break;
        }
        // Unlike getMsisdn, a missing account gives null here, not an empty string.
        if (mAccount != null) {
            return mAccountManager.getUserData(mAccount, mContext.getString(R.string.AUTHENTICATOR_TOKEN_TYPE));
        } else
            return null;
    }

    public static void logout(Context mContext) {
        Account mAccount;
        // retrieve the only our account
        AccountManager mAccountManager = AccountManager.get(mContext);
        Account[] mAccounts = mAccountManager.getAccountsByType(mContext.getString(R.string.AUTHENTICATOR_ACCOUNT_TYPE));
        for (Account account : mAccounts) {
            mAccount = account;
            // The token and number are blanked before each removal, so they read as empty even
            // while a removal is still pending.
            mAccountManager.setUserData(mAccount, mContext.getString(R.string.AUTHENTICATOR_TOKEN_TYPE), "");
            mAccountManager.setUserData(mAccount, mContext.getString(R.string.AUTHENTICATOR_ACCOUNT_MSISDN), "");
            mAccountManager.removeAccount(mAccount, null, null);
        }
    }


    public static String getEmailFromAccount(Context mContext) {
        Account mAccount;
        String remoteValue = null;
        // This looks up accounts of type "com.google", not the app's own type, and gives null when
        // there are none.
        Account[] mAccounts = AccountManager.get(mContext).getAccountsByType("com.google");
        for (Account account : mAccounts) {
            mAccount = account;
            if (mAccount != null) {
                remoteValue = mAccount.name;
            }
            break;
        }
        return remoteValue;

    }
}
