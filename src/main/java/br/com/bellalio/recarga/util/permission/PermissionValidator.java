/*
 * Fluent wrapper around a Dexter single-permission check that forwards Dexter's three outcomes to
 * optional app listeners. Callers configure it through with() and the setters, then call
 * validate(). The anonymous listener reads the fields only when Dexter calls back, so values set
 * after validate() still apply. When another Dexter request is already running, validate() does
 * nothing and no listener is called.
 */
package br.com.bellalio.recarga.util.permission;

import android.content.Context;
import android.support.annotation.StringRes;

import br.com.bellalio.recarga.util.permission.listener.OnPermissionDeniedListener;
import br.com.bellalio.recarga.util.permission.listener.OnPermissionGrantedListener;
import br.com.bellalio.recarga.util.permission.listener.OnPermissionRationaleShouldBeShownListener;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public class PermissionValidator
{
    private Context context;
    private String permission;
    /**
     * String resource ids passed unchanged to the rationale listener; each stays 0 unless set.
     */
    private int title;
    private int message;
    private int deniedMessage;
    private OnPermissionGrantedListener onPermissionGrantedListener;
    private OnPermissionDeniedListener onPermissionDeniedListener;
    private OnPermissionRationaleShouldBeShownListener onPermissionRationaleShouldBeShownListener;

    /**
     * This is the only way the context is set; it is given to the rationale listener.
     */
    public static PermissionValidator with(Context context)
    {
        PermissionValidator permissionValidator = new PermissionValidator();
        permissionValidator.context = context;
        return permissionValidator;
    }

    public PermissionValidator setPermission(String permission)
    {
        this.permission = permission;
        return this;
    }

    public PermissionValidator setTitle(@StringRes int title)
    {
        this.title = title;
        return this;
    }

    public PermissionValidator setMessage(@StringRes int message)
    {
        this.message = message;
        return this;
    }

    public PermissionValidator setDeniedMessage(@StringRes int deniedMessage)
    {
        this.deniedMessage = deniedMessage;
        return this;
    }

    public PermissionValidator setOnPermissionGrantedListener(OnPermissionGrantedListener
        onPermissionGrantedListener)
    {
        this.onPermissionGrantedListener = onPermissionGrantedListener;
        return this;
    }

    public PermissionValidator setOnPermissionDeniedListener(OnPermissionDeniedListener
        onPermissionDeniedListener)
    {
        this.onPermissionDeniedListener = onPermissionDeniedListener;
        return this;
    }

    public PermissionValidator setOnPermissionRationaleShouldBeShownListener(OnPermissionRationaleShouldBeShownListener
        onPermissionRationaleShouldBeShownListener)
    {
        this.onPermissionRationaleShouldBeShownListener = onPermissionRationaleShouldBeShownListener;
        return this;
    }

    public void validate()
    {
        // Skips the request when Dexter already has one running, so this call produces no callback
        // at all.
        if(!Dexter.isRequestOngoing())
        {
            Dexter.checkPermission(new PermissionListener()
            {
                @Override
                public void onPermissionGranted(PermissionGrantedResponse response)
                {
                    // Each outcome listener is optional; an unset one means that outcome is
                    // ignored.
                    if(onPermissionGrantedListener != null)
                    {
                        onPermissionGrantedListener.onPermissionGranted();
                    }
                }

                @Override
                public void onPermissionDenied(PermissionDeniedResponse response)
                {
                    if(onPermissionDeniedListener != null)
                    {
                        onPermissionDeniedListener.onPermissionDenied();
                    }
                }

                // With a rationale listener set, that listener receives the token and decides
                // whether the request goes on; without one, the request continues straight to the
                // system prompt.
                @Override
                public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken
                    token)
                {
                    if(onPermissionRationaleShouldBeShownListener != null)
                    {
                        onPermissionRationaleShouldBeShownListener.onPermissionRationaleShouldBeShown(context, token,
                            title, message, deniedMessage);
                    }
                    else
                    {
                        token.continuePermissionRequest();
                    }
                }

            }, permission);
        }
    }
}
