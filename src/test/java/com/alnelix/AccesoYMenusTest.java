/*
 * Robolectric tests that drive the registration, login, sync-start, main menu, orders hub and
 * flights screens by clicking their views and checking toasts, started intents, alarms and sync
 * requests. Static datos values are set again in preparar before each test, and the helpers build
 * a new activity for every call, so no screen carries over between checks. Tasks posted to the
 * main looper run when esperar, menu or an explicit idle call drains it.
 */
package com.alnelix;

import android.accounts.Account;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alnelix.datostemp.datos;
import com.alnelix.sync.BackgroundIntentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccesoYMenusTest {

    /**
     * Must equal the account and authority the app requests syncs for, since estadoSync looks up
     * requests keyed by exactly these strings.
     */
    private static final Account CUENTA = new Account("Solicitudes", "com.alnelix.account");

    @Before
    public void preparar() {
        // Every test starts with user code and login id 12; loginValidoYAdmin clears them first to
        // show that login sets them again.
        datos.setId_login_user("12");
        datos.setLogin_user("Ana Pérez");
        datos.setCodUsuario("12");
        datos.setFecha_sync(" ");
    }

    private static ShadowContentResolver.Status estadoSync() {
        // The true argument creates an empty status when no request was made, so syncRequests
        // reads 0 instead of failing.
        return ShadowContentResolver.getStatus(CUENTA, "com.alnelix", true);
    }

    private static void esperar(int segundos) {
        // Moves the main looper's clock forward and runs tasks posted with a delay up to that
        // time, such as SyncBackActivity's second sync after 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(segundos));
    }

    private static String registrar(String codigo, String cedula) {
        // A new activity per call, so the three checks in registroRechazaCamposVacios don't see
        // each other's input.
        RegistroActivity a = Robolectric.buildActivity(RegistroActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.editText_id)).setText(codigo);
        ((EditText) a.findViewById(R.id.editText_usuario)).setText(cedula);
        a.findViewById(R.id.button_send).performClick();
        // Only the newest toast is returned; earlier ones are not checked.
        return ShadowToast.getTextOfLatestToast();
    }

    private static LoginActivity ingresar(String usuario, String clave) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.editText_vendedor)).setText(usuario);
        ((EditText) a.findViewById(R.id.editText_password)).setText(clave);
        a.findViewById(R.id.button_ingresar).performClick();
        // The activity is returned so callers can inspect the intent it started and whether it is
        // finishing.
        return a;
    }

    private static MenuPrincipalActivity menu() {
        MenuPrincipalActivity a = Robolectric.buildActivity(MenuPrincipalActivity.class).setup().get();
        // Runs what setup posted to the main looper before the caller reads the views.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static Intent clicMenu(int boton) {
        MenuPrincipalActivity a = menu();
        a.findViewById(boton).performClick();
        // Null when the click started nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    private static Intent clicMain(int boton) {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(boton).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private static void notificaciones(int noVistas) {
        for (int i = 0; i < noVistas; i++) {
            BD.insertar("notificaciones", "visto", "0");
        }
    }

    /** Each empty field gets its own message and no sync is requested. */
    @Test
    public void registroRechazaCamposVacios() {
        // Both fields empty gets its own text rather than either single-field message.
        assertEquals("Rellene los campos para continuar", registrar("", ""));
        assertEquals("Introduzca un Codigo ID válido", registrar("", "15000001"));
        assertEquals("Introduzca un Usuario válido", registrar("12", ""));
        // Waits past any delayed request before checking that no sync was asked for.
        esperar(3);
        assertEquals(0, estadoSync().syncRequests);
    }

    /** A first Save inserts the configuration row and reloads it after the transaction. */
    @Test
    public void registroGuardaConfiguracionNueva() {
        RegistroActivity a = Robolectric.buildActivity(RegistroActivity.class).setup().get();
        // Sets the code field directly and calls Save, skipping the form and its checks.
        a.CodigoUsuario = "12";
        a.Save();
        assertEquals("12", BD.valor("SELECT cod_usuario FROM configuracion"));
        assertEquals(Integer.valueOf(1), a.dataExite);
        DialogUtils.cerrarProgressDialog(a);
    }

    /** Empty data, a wrong password and an inactive user are refused. */
    @Test
    public void loginRechazado() {
        BD.datosBase();
        // cod_estado_user 2 is the value this test expects to be refused as inactive.
        BD.insertar("usuario", "cedula", "15000002", "nombre", "Luis", "pass", "1234", "cod_estado_user", "2", "idRemota", "13");
        ingresar("", "");
        assertEquals("Los datos ingresados son incorrectos", ShadowToast.getTextOfLatestToast());
        // The same cedula logs in with 1234 in loginValidoYAdmin, so 9999 is the wrong-password
        // case.
        ingresar("15000001", "9999");
        assertEquals("Los datos ingresados son incorrectos", ShadowToast.getTextOfLatestToast());
        LoginActivity a = ingresar("15000002", "1234");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("inactivo"));
        // A refused login starts no screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** A valid seller and admin/admin both go on to SyncBackActivity. */
    @Test
    public void loginValidoYAdmin() {
        BD.datosBase();
        // Cleared so the asserts below prove the login itself sets both values to 12.
        datos.setId_login_user(null);
        datos.setCodUsuario("");
        LoginActivity a = ingresar("15000001", "1234");
        assertEquals("12", BD.valor("SELECT cod_usuario FROM configuracion"));
        assertEquals("12", datos.getId_login_user());
        assertEquals("12", datos.getCodUsuario());
        assertEquals(SyncBackActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The login screen finishes after starting SyncBackActivity.
        assertTrue(a.isFinishing());
        LoginActivity admin = ingresar("admin", "admin");
        assertEquals(SyncBackActivity.class.getName(), shadowOf(admin).getNextStartedActivity().getComponent().getClassName());
        // admin/admin sets the login id to 2 rather than a user's code.
        assertEquals("2", datos.getId_login_user());
    }

    /** Both register links open RegistroActivity. */
    @Test
    public void loginEnlacesDeRegistro() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Two separate views lead to the same screen; each click's intent is taken in turn.
        a.findViewById(R.id.txt_registrar).performClick();
        assertEquals(RegistroActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.txt_registrar2).performClick();
        assertEquals(RegistroActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Upload, then download 3 s later, periodic alarm, menu opened; cancel removes the alarm. */
    @Test
    public void syncBackSubeDescargaYProgramaAlarma() {
        SyncBackActivity a = Robolectric.buildActivity(SyncBackActivity.class).setup().get();
        // The created screen asks at once for an upload sync.
        assertTrue(estadoSync().syncExtras.getBoolean(ContentResolver.SYNC_EXTRAS_UPLOAD));
        esperar(3);
        // With default true, false comes back only if the flag is present and false, so this
        // proves the second request was a download.
        assertEquals(false, estadoSync().syncExtras.getBoolean(ContentResolver.SYNC_EXTRAS_UPLOAD, true));
        // all, not config, makes the adapter run the full download of every table.
        assertEquals("all", datos.getIniciarSync());
        ShadowAlarmManager alarmas = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        // The alarm's PendingIntent carries the service intent that the periodic sync starts.
        Intent servicio = shadowOf(alarmas.getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(BackgroundIntentService.class.getName(), servicio.getComponent().getClassName());
        assertEquals(MenuPrincipalActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // self must hold the created activity.
        assertSame(a, SyncBackActivity.self);
        SyncBackActivity.cancelsyncperiodicamente();
        assertTrue(alarmas.getScheduledAlarms().isEmpty());
    }

    /** The menu shows the login user and the date of the sincronizacion row. */
    @Test
    public void menuMuestraUsuarioYFechaSync() {
        // The date column is shown verbatim in the menu, with no reformatting.
        BD.insertar("sincronizacion", "id_sincronizacion", "1", "fecha", "2026-12-01 10:30:00");
        MenuPrincipalActivity a = menu();
        assertEquals("Ana Pérez", ((TextView) a.findViewById(R.id.textView_usuario)).getText().toString());
        assertEquals("2026-12-01 10:30:00", ((TextView) a.findViewById(R.id.textView_fecha_act)).getText().toString());
    }

    /** Each menu button starts its screen or web page. */
    @Test
    public void menuBotones() {
        // Each clicMenu builds a new menu, so each intent comes from a single click.
        assertEquals(MainActivity.class.getName(), clicMenu(R.id.btn_solicitud).getComponent().getClassName());
        assertEquals(VuelosActivity.class.getName(), clicMenu(R.id.btn_boletos).getComponent().getClassName());
        Intent seguros = clicMenu(R.id.btn_seguros);
        // Insurance and hotels are plain ACTION_VIEW intents with a web address, not app screens.
        assertEquals(Intent.ACTION_VIEW, seguros.getAction());
        assertEquals("https://www.travel-agency.example/seguros/", seguros.getDataString());
        Intent hotel = clicMenu(R.id.btn_hoteles);
        assertEquals(Intent.ACTION_VIEW, hotel.getAction());
        assertEquals("https://www.travel-agency.example/hotel/", hotel.getDataString());
        assertEquals(ContactActivity.class.getName(), clicMenu(R.id.btn_contacto).getComponent().getClassName());
    }

    /** The badge counts unseen notifications (hidden at zero) and opens NotificacionesActivity. */
    @Test
    public void menuBadgeDeNotificaciones() {
        // Zero unseen items hides the badge rather than showing 0.
        assertEquals(View.GONE, menu().findViewById(R.id.cart_badge).getVisibility());
        notificaciones(2);
        // Two visto 0 calls and one visto 1 call must give a badge of 2, so only visto 0 is
        // counted.
        BD.insertar("notificaciones", "visto", "1");
        MenuPrincipalActivity a = menu();
        TextView badge = a.findViewById(R.id.cart_badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
        ((View) badge.getParent()).performClick();
        assertEquals(NotificacionesActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Badge rule: more than 99 unseen notifications show "99". */
    @Test
    public void badgeTopeEn99() {
        notificaciones(150);
        assertEquals("99", ((TextView) menu().findViewById(R.id.cart_badge)).getText().toString());
    }

    /** Exit asks for confirmation and the positive button returns to login. */
    @Test
    public void menuSalirConfirmaYVuelveAlLogin() {
        MenuPrincipalActivity a = menu();
        // Exit is a menu item, so it is clicked through the activity's options menu.
        shadowOf(a).clickMenuItem(R.id.action_exit);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs work the button posted before checking the started screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** The orders hub buttons and the home item open their screens. */
    @Test
    public void mainBotonesEInicio() {
        assertEquals(ProductActivity.class.getName(), clicMain(R.id.btn_generar).getComponent().getClassName());
        assertEquals(FiltroDSolicitudesActivity.class.getName(), clicMain(R.id.btn_consulta).getComponent().getClassName());
        assertEquals(FiltroDComisionesActivity.class.getName(), clicMain(R.id.btn_comisiones).getComponent().getClassName());
        // A separate activity for the menu item, since clicMain's activities are not kept.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(a).clickMenuItem(R.id.action_inicio);
        assertEquals(MenuPrincipalActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** The WebView loads the flights page and back returns to the menu. */
    @Test
    public void vuelosCargaPaginaYVuelveAlMenu() {
        VuelosActivity a = Robolectric.buildActivity(VuelosActivity.class).setup().get();
        WebView web = a.findViewById(R.id.webview);
        // Only the last URL loaded into the WebView is checked.
        assertEquals("https://www.travel-agency.example/vuelos/", shadowOf(web).getLastLoadedUrl());
        // Back does not just finish: it also starts the menu, as the next lines check.
        a.onBackPressed();
        assertEquals(MenuPrincipalActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
