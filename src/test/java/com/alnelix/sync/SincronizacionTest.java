/*
 * End-to-end tests that drive the app's screens and SyncAdapter against stubs/sync_server.py. Each
 * test goes through the same stages. First, a screen action or SyncAdapter.sincronizarAhora
 * records a sync request. Next, ServidorSync.sincronizarPedido runs that request through
 * SyncService's adapter. Finally, the results are checked by querying the local database with
 * BD.valor or by counting RecyclerView rows. The static datos values are shared state read by the
 * sync code, so they are reset before every test.
 */
package com.alnelix.sync;

import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alnelix.AddPasoActivity;
import com.alnelix.BD;
import com.alnelix.ConsultaActivity;
import com.alnelix.ConsultaComisionesActivity;
import com.alnelix.ContactActivity;
import com.alnelix.LoginActivity;
import com.alnelix.MenuPrincipalActivity;
import com.alnelix.NotificacionesActivity;
import com.alnelix.PreviaPActivity;
import com.alnelix.R;
import com.alnelix.RegistroActivity;
import com.alnelix.StatusActivity;
import com.alnelix.SyncBackActivity;
import com.alnelix.datostemp.datos;
import com.alnelix.entidades.Producto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sync against stubs/sync_server.py (seed: seller 12, cédula 15000001, password 1234).
 */
@RunWith(RobolectricTestRunner.class)
public class SincronizacionTest {

    /**
     * A new server process is started before each test and stopped after it.
     */
    @Before
    public void iniciar() throws Exception {
        ServidorSync.iniciar();
        // datos is used through static setters. Giving every field a known value here keeps
        // results independent of test order. The session belongs to seller 12 with an empty
        // usuario.
        datos.setErrorSync(0);
        datos.setMensajesync(null);
        datos.setIniciarSync("all");
        datos.setCodUsuario("12");
        datos.setUsuario("");
        datos.setId_login_user("12");
        datos.setLogin_user("Ana Pérez");
    }

    @After
    public void detener() throws Exception {
        ServidorSync.detener();
    }

    /**
     * Moves the main looper clock forward, running every delayed task that falls due in that span.
     */
    private static void esperar(int segundos) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(segundos));
    }

    /**
     * Fills in the registration form and submits it. It then waits 2 s so the posted sync request
     * exists, and runs that request. The activity is returned so callers can check whether it
     * finished.
     */
    private static RegistroActivity registrar(String codigo, String cedula) {
        RegistroActivity registro = Robolectric.buildActivity(RegistroActivity.class).setup().get();
        ((EditText) registro.findViewById(R.id.editText_id)).setText(codigo);
        ((EditText) registro.findViewById(R.id.editText_usuario)).setText(cedula);
        registro.findViewById(R.id.button_send).performClick();
        esperar(2);
        ServidorSync.sincronizarPedido();
        return registro;
    }

    /**
     * Builds the screen with the given intent, which may be null, and returns the item count of
     * its list adapter.
     */
    private static int filas(int idLista, Class<? extends android.app.Activity> pantalla, Intent intent) {
        android.app.Activity a = Robolectric.buildActivity(pantalla, intent).setup().get();
        return ((RecyclerView) a.findViewById(idLista)).getAdapter().getItemCount();
    }

    /** A seeded user registers, the screen closes, and that user can then log in. */
    @Test
    public void registroDescargaElUsuarioYPermiteEntrar() {
        RegistroActivity registro = registrar("12", "15000001");

        // The screen closes only after the user was downloaded. The stored row's nombre is "Ana".
        assertTrue(registro.isFinishing());
        assertEquals("Ana", BD.valor("SELECT nombre FROM usuario WHERE idRemota = '12'"));

        // Logs in with the seeded cédula and password. Success is shown by SyncBackActivity being
        // the next started activity.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editText_vendedor)).setText("15000001");
        ((EditText) login.findViewById(R.id.editText_password)).setText("1234");
        login.findViewById(R.id.button_ingresar).performClick();
        assertEquals(SyncBackActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** An unknown cédula leaves the screen open with the server's message. */
    @Test
    public void registroDesconocidoMuestraElMensajeDelServidor() {
        RegistroActivity registro = registrar("12", "99999999");

        // A rejected registration keeps the screen open, toasts the server's text, and stores no
        // usuario row.
        assertFalse(registro.isFinishing());
        assertEquals("El usuario no se encuentra registrado", ShadowToast.getTextOfLatestToast());
        assertNull(BD.valor("SELECT idRemota FROM usuario"));
    }

    /** A new order and a new step are uploaded, get their idRemota, and the status screen then shows the server's steps. */
    @Test
    public void ordenYPasoNuevosSeSubenYVuelven() {
        BD.datosBase();
        // Order code 1200003 and sequence 00003 are the values the new order is saved under, and
        // the queries below look them up.
        datos.setCodPedido("1200003");
        datos.setCodSecuencia("00003");
        Producto producto = new Producto();
        producto.setIdCategoria("1");
        producto.setDescripcionCategoria("Boletos aéreos");
        PreviaPActivity previa = Robolectric.buildActivity(PreviaPActivity.class,
                new Intent().putExtra("product", producto)).setup().get();
        ((EditText) previa.findViewById(R.id.txtDetalle)).setText("Caracas - Bogotá");
        previa.findViewById(R.id.fab).performClick();
        // After 15 s of looper time the pending request must be an upload. The assertion on its
        // extras confirms that.
        esperar(15);
        assertTrue(ServidorSync.sincronizarPedido().getBoolean(ContentResolver.SYNC_EXTRAS_UPLOAD));

        // The server assigns idRemota 4 to the order and 2 to sequence 00003. Afterwards no order
        // is left pending and every state change has an idRemota.
        assertEquals("4", BD.valor("SELECT idRemota FROM orden_servicio WHERE cod_orden_servicio = '1200003'"));
        assertEquals("0", BD.valor("SELECT COUNT(*) FROM orden_servicio WHERE pendiente_insercion = 1"));
        assertEquals("0", BD.valor("SELECT COUNT(*) FROM cambio_estado_os WHERE idRemota IS NULL"));
        assertEquals("2", BD.valor("SELECT idRemota FROM secuencia_usuario WHERE secuencia = '00003'"));

        // The same extras select order 1200001 for both the new-step screen and, later, the status
        // screen.
        Bundle extras = new Bundle();
        extras.putString("cod_solicitud", "1200001");
        AddPasoActivity paso = Robolectric.buildActivity(AddPasoActivity.class, new Intent().putExtras(extras)).setup().get();
        ((EditText) paso.findViewById(R.id.txtDetalle)).setText("Cliente confirmó fechas");
        paso.findViewById(R.id.fab).performClick();
        esperar(15);
        ServidorSync.sincronizarPedido();
        // The uploaded step comes back with idRemota 5.
        assertEquals("5", BD.valor("SELECT idRemota FROM atencion_sol_orden WHERE detalle = 'Cliente confirmó fechas'"));

        // False asks for a download, in contrast to the true upload in the no-server test. The
        // status screen then lists 3 steps for order 1200001.
        SyncAdapter.sincronizarAhora(RuntimeEnvironment.getApplication(), false);
        ServidorSync.sincronizarPedido();
        assertEquals(3, filas(R.id.RecyclerPasos, StatusActivity.class, new Intent().putExtras(extras)));
    }

    /** After a restart (user only in configuracion) a download fills every screen and dates the menu. */
    @Test
    public void descargaLlenaLasPantallas() {
        // Simulates a restart: no user code in datos and no sync date, with seller 12 only in the
        // configuracion table.
        datos.setCodUsuario("");
        datos.setFecha_sync(null);
        BD.insertar("configuracion", "id_config", "1", "cod_usuario", "12");
        SyncAdapter.sincronizarAhora(RuntimeEnvironment.getApplication(), false);
        ServidorSync.sincronizarPedido();

        assertEquals(0, (int) datos.getErrorSync());
        // Empty dates and cod_estado "0" are passed to both order screens, and each lists 2
        // orders.
        Intent todas = new Intent().putExtra("fechaDesde", "").putExtra("fechahasta", "").putExtra("cod_estado", "0");
        assertEquals(2, filas(R.id.recyclerPedidos, ConsultaActivity.class, todas));
        assertEquals(2, filas(R.id.recyclerPedidos, ConsultaComisionesActivity.class, todas));
        assertEquals(2, filas(R.id.recyclerClient, ContactActivity.class, null));
        // The operator's steps 2 (order 1200001) and 3 (order 1200002); the seller's own step makes none.
        assertEquals(2, filas(R.id.recyclerNotificaciones, NotificacionesActivity.class, null));
        // The notification for order 1200001 points at step 2.
        assertEquals("2", BD.valor("SELECT cod_atencion_sol_orden FROM notificaciones WHERE cod_orden_servicio = '1200001'"));

        MenuPrincipalActivity menu = Robolectric.buildActivity(MenuPrincipalActivity.class).setup().get();
        // The menu shows exactly the date stored in sincronizacion, and datos holds the same
        // value.
        String fecha = BD.valor("SELECT fecha FROM sincronizacion");
        assertEquals(fecha, ((TextView) menu.findViewById(R.id.textView_fecha_act)).getText().toString());
        assertEquals(fecha, datos.getFecha_sync());
    }

    /** A row the server no longer lists goes, a known one is updated, a pending one stays. */
    @Test
    public void descargaFusionaConLoLocal() {
        // The server does not list a contact with idRemota 99. Estado 1 is stored locally as
        // "Vieja". The step is marked pending insertion.
        BD.insertar("contacto", "cod_usuario", "15", "descripcion", "Borrado en el servidor", "cod_estado_user", "1", "idRemota", "99");
        BD.insertar("estado_orden", "descripcion", "Vieja", "idRemota", "1");
        BD.insertar("atencion_sol_orden", "cod_orden_servicio", "1200001", "cod_usuario", "12", "detalle", "Sin subir", "pendiente_insercion", "1");
        SyncAdapter.sincronizarAhora(RuntimeEnvironment.getApplication(), false);
        ServidorSync.sincronizarPedido();

        // After the download, contact 99 is deleted and estado 1 takes the server's "Abierta". The
        // pending step keeps its flag, and 3 contacts remain.
        assertNull(BD.valor("SELECT _id FROM contacto WHERE idRemota = '99'"));
        assertEquals("Abierta", BD.valor("SELECT descripcion FROM estado_orden WHERE idRemota = '1'"));
        assertEquals("1", BD.valor("SELECT pendiente_insercion FROM atencion_sol_orden WHERE detalle = 'Sin subir'"));
        assertEquals("3", BD.valor("SELECT COUNT(*) FROM contacto"));
    }

    /** Without the server an upload leaves the row pending and flags the error. */
    @Test
    public void sinServidorQuedaPendienteYMarcaError() throws Exception {
        // The server is stopped before the upload so that the connection fails.
        ServidorSync.detener();
        BD.insertar("secuencia_usuario", "cod_usuario", "12", "secuencia", "00003", "pendiente_insercion", "1");
        SyncAdapter.sincronizarAhora(RuntimeEnvironment.getApplication(), true);
        ServidorSync.sincronizarPedido();

        // The failure sets errorSync to 1 with the connection message, and the sequence row gets
        // no idRemota.
        assertEquals(1, (int) datos.getErrorSync());
        assertEquals("No se pudo conectar con el servidor", datos.getMensajesync());
        assertNull(BD.valor("SELECT idRemota FROM secuencia_usuario"));
    }
}
