package com.alnelix.sync;

import android.accounts.Account;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Looper;

import com.alnelix.R;
import com.alnelix.provider.ContractParaGastos;
import com.alnelix.utils.Constantes;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.net.Socket;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts and stops stubs/sync_server.py, and does the framework's part of a sync the
 * app requested (Robolectric only records the request).
 */
public class ServidorSync {

    private static Process proceso;

    public static void iniciar() throws Exception {
        proceso = new ProcessBuilder("python3", "stubs/sync_server.py")
                .redirectErrorStream(true).redirectOutput(new File("target/sync_server.log")).start();
        for (int i = 0; i < 100; i++) {
            try (Socket s = new Socket("127.0.0.1", 8585)) {
                return;
            } catch (Exception e) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("stubs/sync_server.py no arrancó");
    }

    public static void detener() throws Exception {
        proceso.destroy();
        proceso.waitFor();
    }

    /**
     * Runs the last requested sync through the adapter that SyncService hands out, then lets the
     * main thread finish its part. Returns the request's extras.
     */
    public static Bundle sincronizarPedido() {
        Context app = RuntimeEnvironment.getApplication();
        Account cuenta = new Account(app.getString(R.string.app_name), Constantes.ACCOUNT_TYPE);
        Bundle extras = ShadowContentResolver.getStatus(cuenta, ContractParaGastos.AUTORIDAD).syncExtras;
        SyncService.syncAdapter = null;
        Robolectric.buildService(SyncService.class).create();
        SyncService.syncAdapter.onPerformSync(cuenta, extras, ContractParaGastos.AUTORIDAD, null, new SyncResult());
        shadowOf(Looper.getMainLooper()).idle();
        return extras;
    }
}
