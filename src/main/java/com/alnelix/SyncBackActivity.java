package com.alnelix;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.alnelix.datostemp.datos;
import com.alnelix.sync.BackgroundIntentService;
import com.alnelix.sync.SyncAdapter;

/**
 * Opened after login: sends the pending rows, then downloads every table, starts the periodic
 * background sync and opens the main menu. It stays under the menu until LoginActivity closes it.
 */
public class SyncBackActivity extends AppCompatActivity {

    public static Activity self;

    /**
     * Application context the periodic sync was started with, so it can be cancelled later.
     */
    private static Context contexto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = this;

        datos.setErrorSync(0);
        datos.setIniciarSync("all");
        SyncAdapter.sincronizarAhora(this, true);
        // The download starts 3 s after the upload, as in the other screens.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SyncAdapter.sincronizarAhora(getApplicationContext(), false);
            }
        }, 3000);

        contexto = getApplicationContext();
        MenuPrincipalActivity.syncperiodicamente(contexto);

        startActivity(new Intent(this, MenuPrincipalActivity.class));
    }

    /**
     * Cancels the alarm of MenuPrincipalActivity.syncperiodicamente: same service intent and
     * request code 1.
     */
    public static void cancelsyncperiodicamente() {
        if (contexto != null) {
            PendingIntent pendingIntent = PendingIntent.getService(contexto, 1,
                    new Intent(contexto, BackgroundIntentService.class), PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager alarmManager = (AlarmManager) contexto.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        self = null;
    }
}
