package com.alnelix.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Servicio que entrega el adaptador de sincronización al framework
 */
public class SyncService extends Service {

    /**
     * One adapter for the whole process, built on the first bind.
     */
    static SyncAdapter syncAdapter = null;
    private static final Object lock = new Object();

    @Override
    public void onCreate() {
        synchronized (lock) {
            if (syncAdapter == null) {
                syncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }
}
