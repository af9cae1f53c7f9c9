/*
 * Robolectric tests for background sync scheduling that check three paths: the alarm's intent
 * service, the boot receiver, and the job service. The sync() and trabajos() helpers read two
 * pieces of recorded state: the ShadowContentResolver request status for the app's account and
 * authority, and the JobScheduler's pending jobs. No sync or job actually runs. Delayed requests
 * are posted to the main looper, so each test moves the looper clock forward to check when the
 * upload request and the download request appear.
 */
package com.alnelix.sync;

import android.accounts.Account;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alnelix.R;
import com.alnelix.datostemp.datos;
import com.alnelix.provider.ContractParaGastos;
import com.alnelix.utils.Constantes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SegundoPlanoTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The account is named after the app_name string and uses the app's account type. Passing true
     * creates the status if it is missing, so syncRequests reads 0 before any request instead of
     * failing.
     */
    private ShadowContentResolver.Status sync() {
        return ShadowContentResolver.getStatus(new Account(app.getString(R.string.app_name), Constantes.ACCOUNT_TYPE), ContractParaGastos.AUTORIDAD, true);
    }

    private List<JobInfo> trabajos() {
        return ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
    }

    /** The alarm's service marks a background sync, uploads first and downloads 15 s later. */
    @Test
    public void servicioSubeYLuegoDescarga() {
        // Starts from "all" so the later assertion shows the service itself switched the mode to
        // "background".
        datos.setIniciarSync("all");
        BackgroundIntentService servicio = Robolectric.buildService(BackgroundIntentService.class).create().get();
        // onHandleIntent is not public, so it is called by reflection with an empty intent.
        ReflectionHelpers.callInstanceMethod(servicio, "onHandleIntent", ReflectionHelpers.ClassParameter.from(Intent.class, new Intent()));
        assertEquals("background", datos.getIniciarSync());
        // Runs the tasks that are due now on the main looper, which is where the first (upload)
        // request gets counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sync().syncRequests);
        assertTrue(sync().syncExtras.getBoolean(ContentResolver.SYNC_EXTRAS_UPLOAD));
        // At 14 s the count is still 1, so the download is not posted early. One more second, to
        // 15 s, brings the second request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertEquals(1, sync().syncRequests);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, sync().syncRequests);
        // The default of true means this passes only if the extra is present and explicitly false.
        assertEquals(false, sync().syncExtras.getBoolean(ContentResolver.SYNC_EXTRAS_UPLOAD, true));
    }

    /** Only the boot broadcast schedules the background job. */
    @Test
    public void arranqueProgramaElTrabajo() {
        // An action other than boot-completed must leave the job list empty.
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_TIME_CHANGED));
        assertEquals(0, trabajos().size());
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(1, trabajos().size());
        assertEquals(BackgroundJobService.class.getName(), trabajos().get(0).getService().getClassName());
    }

    /** The job keeps running, requests an upload, then a download, and schedules the next run. */
    @Test
    public void trabajoSubeYSeReprograma() {
        BackgroundJobService servicio = Robolectric.buildService(BackgroundJobService.class).create().get();
        // onStartJob gets null parameters and returns true. The next run is already pending when
        // the call returns, before the looper is idled.
        assertTrue(servicio.onStartJob(null));
        assertEquals(1, trabajos().size());
        assertEquals(BackgroundJobService.class.getName(), trabajos().get(0).getService().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sync().syncRequests);
        assertTrue(sync().syncExtras.getBoolean(ContentResolver.SYNC_EXTRAS_UPLOAD));
        // The download follows the upload 5 s later here, not 15 s as in the alarm path.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, sync().syncRequests);
        assertFalse(sync().syncExtras.getBoolean(ContentResolver.SYNC_EXTRAS_UPLOAD));
    }
}
