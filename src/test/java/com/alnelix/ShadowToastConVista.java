package com.alnelix;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Test shadow of Toast.makeText that gives the toast the view a device targeting SDK 28 gives:
 * a TextView with id android.R.id.message, which DialogUtils colours.
 */
@Implements(Toast.class)
public class ShadowToastConVista extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = new Toast(context);
        TextView mensaje = new TextView(context);
        mensaje.setId(android.R.id.message);
        mensaje.setText(text);
        toast.setView(mensaje);
        toast.setText(text);
        toast.setDuration(duration);
        return toast;
    }
}
