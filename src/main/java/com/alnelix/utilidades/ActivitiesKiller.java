package com.alnelix.utilidades;

import android.app.Activity;

public class ActivitiesKiller {
    /**
     *Este metodo se encarga de cerrar un activity
     * @param activity el activity que vamos a cerrar
     */
    public static void activityKiller(Activity activity) {
        // A null activity is ignored, so callers may pass one that is already gone.
        if (activity != null) {
            activity.finish();
        }
    }
}
