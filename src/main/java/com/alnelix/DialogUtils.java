/*
 * Keeps one shared ProgressDialog in a static field so that any activity can show or close it.
 * showProgressDialog closes a dialog that is still showing, shows a new spinner and schedules a
 * timeout of 60 seconds. The two close methods dismiss it and clear the field. new Handler() binds
 * to the calling thread's Looper, so showProgressDialog needs a thread that has one, normally the
 * main thread.
 */
package com.alnelix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;

public class DialogUtils {
    private static ProgressDialog m_Dialog;
    private static final String TAG = DialogUtils.class.getSimpleName();
    private static Timer mTimer = new Timer();
    private static Toast toast;
    /**
     * Counts calls to showProgressDialog so that each timeout can tell whether a newer dialog
     * replaced its own.
     */
    private static int mMostrados = 0;

    public  static ProgressDialog showProgressDialog(Activity activity, String title,String message) {

        toast = Toast.makeText(activity,"Por favor intente de nuevo",Toast.LENGTH_LONG);
        TextView toastMessage = (TextView)toast.getView().findViewById(android.R.id.message);
        toastMessage.setTextColor(Color.CYAN);

        // Closes the dialog after a minute and asks the user to retry, unless a newer one has
        // replaced it
        final int mostrado = ++mMostrados;
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                // A null field means the dialog was already closed, so the retry toast appears
                // only for a dialog that really timed out.
                if (m_Dialog != null && mostrado == mMostrados) {
                    m_Dialog.dismiss();
                    m_Dialog = null;
                    toast.show();
                }
            }
        }, 60000);

        if (m_Dialog != null) {
            if (m_Dialog.isShowing()) {
                m_Dialog.dismiss();
                m_Dialog.cancel();
                m_Dialog = null;
            }
        }
        if(m_Dialog == null) {
            m_Dialog = new ProgressDialog(activity);
        }
        m_Dialog = new ProgressDialog(activity);
        m_Dialog.setTitle(title);
        m_Dialog.setMessage(message);
        m_Dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        m_Dialog.setCancelable(true);
        // A finishing activity gets no dialog window, but the unshown dialog is still stored and
        // returned.
        if(!activity.isFinishing()) {
            try {
                m_Dialog.show();
            } catch (WindowManager.BadTokenException e) {

                Log.e(TAG, "WindowManagerBad: " + e.toString());
                Toast.makeText(activity, "Espere... Ya existe un proceso ejecutandose.", Toast.LENGTH_SHORT).show();
                m_Dialog.cancel();
                m_Dialog.dismiss();

            } catch(Exception ex){
                Log.e(TAG, "Error Exception: " + ex.toString());
            }
        }

        return m_Dialog;
    }

    public static ProgressDialog cerrarProgressDialog(Activity activity) {

        // Always returns null: the field is either cleared here or was already null.
        if(m_Dialog != null) {
            m_Dialog.dismiss();
            m_Dialog = null;
        }
        return m_Dialog;
    }
    public static ProgressDialog cerrarProgressDialog2(Activity activity) {

        if(m_Dialog != null) {
            // Clears the field only when the dialog is showing, so a hidden dialog stays stored
            // and is returned.
            if (m_Dialog.isShowing()) {
                m_Dialog.dismiss();
                m_Dialog.cancel();
                m_Dialog = null;
            }

        }
        return m_Dialog;
    }

}
