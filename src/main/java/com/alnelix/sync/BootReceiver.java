package com.alnelix.sync;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Tras el arranque del teléfono programa la sincronización en segundo plano. Each run of
 * BackgroundJobService schedules the next one.
 */
public class BootReceiver extends BroadcastReceiver {

    private static final int JOB_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            scheduleJob(context);
        }
    }

    /**
     * One job, run after a minute at the earliest and five at the latest, when a network is up.
     * The same id replaces a job still waiting.
     */
    public static void scheduleJob(Context context) {
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, BackgroundJobService.class))
                .setMinimumLatency(60 * 1000)
                .setOverrideDeadline(5 * 60 * 1000)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build();
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.schedule(job);
    }
}
