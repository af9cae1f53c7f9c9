package com.alnelix.sync;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.alnelix.datostemp.datos;

/**
 * BackgroundJobService lanza la sincronización en segundo plano mediante JobScheduler
 * y vuelve a programar el siguiente trabajo.
 */
public class BackgroundJobService extends JobService {

    /**
     * Returning true tells JobScheduler the work continues after this method returns. Once the
     * delayed download runnable runs, jobFinished with false ends the job without a retry.
     */
    @Override
    public boolean onStartJob(final JobParameters params)
    {
        Log.d(getClass().getSimpleName(), "Iniciando tarea en segundo plano de actualización");
        datos.setIniciarSync("background");

        Handler handler = new Handler(this.getMainLooper());

        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                Log.d(getClass().getSimpleName(),"Tarea de segundo plano - Preparando registros para subir");
                SyncAdapter.sincronizarAhora(getApplicationContext(),true);

            }
        });

        // This runs 5000 ms after posting; the job is reported finished only after it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(getClass().getSimpleName(),"Tarea de segundo plano - Preparando para descargar registros");
                SyncAdapter.sincronizarAhora(getApplicationContext(),false);
                jobFinished(params,false);
            }
        },1000 * 5);

        // Each run schedules the next job, so the chain stops if a run never reaches this line.
        BootReceiver.scheduleJob(getApplicationContext());
        return true;
    }

    /**
     * Returning false means an interrupted job is not rescheduled.
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        Toast.makeText(getApplicationContext(),"Detenida Prueba Job",Toast.LENGTH_SHORT).show();
        return false;
    }
}
