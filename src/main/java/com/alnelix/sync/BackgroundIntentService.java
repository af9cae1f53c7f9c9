/*
 * Runs one background sync pass per intent: it marks the sync origin as "background", then queues
 * an upload call and, 15 seconds later, a download call.
 */
package com.alnelix.sync;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.alnelix.datostemp.datos;

/**
 * BackgroundIntentService lanza la sincronización en segundo plano: primero sube los registros
 * y, tras una espera, descarga los registros.
 */
public class BackgroundIntentService extends IntentService
{
    public static Activity self;

    public BackgroundIntentService()
    {
        super(BackgroundIntentService.class.getName());
    }


    @Override
    protected void onHandleIntent(Intent intent)
    {
        Log.d(getClass().getSimpleName(), "Iniciando tarea en segundo plano de actualización");
        datos.setIniciarSync("background");

        // Bound to the main looper, so both runnables run on the main thread, not on the
        // IntentService worker thread that calls onHandleIntent.
        final Handler handler = new Handler(this.getMainLooper());
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                Log.d(getClass().getSimpleName(),"Tarea de segundo plano - Preparando registros para subir");
                SyncAdapter.sincronizarAhora(getApplicationContext(),true);

            }
        });

        // 1000 * 15 gives 15000 ms, so the download starts about 15 seconds after the upload is
        // posted.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(getClass().getSimpleName(),"Tarea de segundo plano - Preparando para descargar registros");
                SyncAdapter.sincronizarAhora(getApplicationContext(),false);
            }
        },1000 * 15);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Clears the static field when the service is destroyed.
        self=null;
    }
}
