package com.alnelix.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Servicio utilizado para vincular el autenticador al framework de sincronización
 */
public class AuthenticationService extends Service {

    private ExpenseAuthenticator autenticador;

    /* Crea el autenticador */
    @Override
    public void onCreate() {
        this.autenticador = new ExpenseAuthenticator(this);
    }

    /* Devuelve el canal IBinder del autenticador */
    @Override
    public IBinder onBind(Intent intent) {
        // Every client binding to this service receives the binder of the single authenticator
        // built in onCreate.
        return this.autenticador.getIBinder();
    }
}
