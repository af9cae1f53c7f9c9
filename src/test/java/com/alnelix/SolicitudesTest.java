/*
 * Drives the order, step and commission screens end to end under Robolectric. Each test starts
 * from BD.datosBase with user 12 logged in through the static datos class. It opens an Activity
 * with an Intent, often built by filtro, acts on its views, and checks the rows written, the next
 * started Intent or the text shown. The filter screens hand the extras fechaDesde, fechahasta,
 * cod_estado and estado to the query screens. StatusActivity and AddPasoActivity pass the same
 * extras along again. ProductActivity stores the next order code in datos, and PreviaPActivity
 * saves the order under the code datos holds.
 */
package com.alnelix;

import android.accounts.Account;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alnelix.datostemp.datos;
import com.alnelix.entidades.Producto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SolicitudesTest {

    @Before
    public void preparar() {
        // datos holds static login state that the screens read. It is set before every test, so
        // each one runs as user 12, whose two seeded orders are the ones listed.
        datos.setId_login_user("12");
        datos.setLogin_user("Ana Pérez");
        datos.setCodUsuario("12");
        BD.datosBase();
    }

    private static <T extends Activity> T abrir(Class<T> clase, Intent intent) {
        // setup() takes the Activity through create, start, postCreate, resume and visible, so
        // lists and spinners are filled before the test reads them.
        return Robolectric.buildActivity(clase, intent).setup().get();
    }

    /**
     * The keys must match exactly what the screens read, including the lower-case h in fechahasta.
     * A null date is stored as a null extra, and the query screens treat it like an empty one.
     */
    private static Intent filtro(String desde, String hasta, String cod, String estado) {
        Bundle b = new Bundle();
        b.putString("fechaDesde", desde);
        b.putString("fechahasta", hasta);
        b.putString("cod_estado", cod);
        b.putString("estado", estado);
        return new Intent().putExtras(b);
    }

    private static RecyclerView lista(Activity a, int id) {
        RecyclerView r = a.findViewById(id);
        // Measure and layout create the row views so getChildAt(0) exists. Callers run it again
        // after a search so the filtered rows are laid out.
        r.measure(0, 0);
        r.layout(0, 0, 1000, 2000);
        return r;
    }

    private static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent siguiente(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static int contar(Class<? extends Activity> clase, String desde, String hasta, String cod) {
        // The estado label "x" is display text only. The count depends on the two dates and on
        // cod_estado, where "0" means any state: it returns 3 rows where "1" returns 2.
        return lista(abrir(clase, filtro(desde, hasta, cod, "x")), R.id.recyclerPedidos).getAdapter().getItemCount();
    }

    /** ProductActivity lists the categories, the search filters them and a row opens PreviaPActivity with the Producto. */
    @Test
    public void productActivity_listaFiltraYAbrePrevia() {
        ProductActivity a = abrir(ProductActivity.class, new Intent());
        RecyclerView r = lista(a, R.id.recyclerProduct);
        assertEquals(2, r.getAdapter().getItemCount());
        ((SearchView) a.findViewById(R.id.search)).setQuery("hotel", false);
        // The list is laid out again after the search. Only Hoteles (category 2) contains the
        // lower-case "hotel", so matching ignores case.
        r = lista(a, R.id.recyclerProduct);
        assertEquals(1, r.getAdapter().getItemCount());
        r.getChildAt(0).performClick();
        Intent i = siguiente(a);
        assertEquals(PreviaPActivity.class.getName(), i.getComponent().getClassName());
        // The chosen category travels to PreviaPActivity as a Serializable Producto under the key
        // "product".
        Producto p = (Producto) i.getSerializableExtra("product");
        assertEquals("2", p.getIdCategoria());
        assertEquals("Hoteles", p.getDescripcionCategoria());
    }

    /** The next order code is the user id plus the user's last suffix + 1, or 00001 without orders. */
    @Test
    public void productActivity_codigoDeOrden() {
        // Opening ProductActivity sets the code in datos as a side effect. User 12 already has
        // 1200001 and 1200002, so the next sequence is 00003 and the code is 12 followed by 00003.
        abrir(ProductActivity.class, new Intent());
        assertEquals("1200003", datos.getCodPedido());
        assertEquals("00003", datos.getCodSecuencia());
        // User 15 has no seeded orders, so the sequence starts at 00001 and the code becomes
        // 1500001.
        datos.setId_login_user("15");
        abrir(ProductActivity.class, new Intent());
        assertEquals("1500001", datos.getCodPedido());
        assertEquals("00001", datos.getCodSecuencia());
    }

    /** Opens PreviaPActivity for category 1 with the given order code and saves it with a detail. */
    private static PreviaPActivity guardarOrden(String codigo, String secuencia) {
        // The code and sequence are set directly, without going through ProductActivity, so a test
        // can choose a free code or one already taken.
        datos.setCodPedido(codigo);
        datos.setCodSecuencia(secuencia);
        Producto p = new Producto();
        p.setIdCategoria("1");
        p.setDescripcionCategoria("Boletos aéreos");
        PreviaPActivity a = abrir(PreviaPActivity.class, new Intent().putExtra("product", p));
        ((EditText) a.findViewById(R.id.txtDetalle)).setText("Caracas - Roma");
        // The floating button triggers the save with the detail typed above.
        a.findViewById(R.id.fab).performClick();
        return a;
    }

    /** Saving in PreviaPActivity writes order, state change and sequence pending upload, opens MainActivity and later requests an upload. */
    @Test
    public void previaP_guardaOrdenPendienteYPideSubida() {
        PreviaPActivity a = guardarOrden("1200003", "00003");
        // The columns are joined with | so one query checks five values at once. idRemota IS NULL
        // together with pendiente_insercion 1 marks an order that exists only on the device and
        // still waits to be uploaded.
        assertEquals("12|1|1|Caracas - Roma|1", BD.valor("SELECT cod_usuario||'|'||cod_categoria_os||'|'||cod_estado_orden||'|'||detalle||'|'||pendiente_insercion FROM orden_servicio WHERE cod_orden_servicio='1200003' AND idRemota IS NULL"));
        // COUNT together with MIN shows that exactly one state-change row exists for this order,
        // user 12 and state 1, and that it is pending upload.
        assertEquals("1|1", BD.valor("SELECT COUNT(*)||'|'||MIN(pendiente_insercion) FROM cambio_estado_os WHERE cod_orden_servicio='1200003' AND cod_usuario=12 AND cod_estado_orden=1"));
        // A single secuencia_usuario row records the 00003 just used, also pending upload.
        assertEquals("1|00003|1", BD.valor("SELECT COUNT(*)||'|'||MIN(secuencia)||'|'||MIN(pendiente_insercion) FROM secuencia_usuario WHERE cod_usuario='12'"));
        assertEquals(MainActivity.class.getName(), siguiente(a).getComponent().getClassName());
        // The account name, account type and authority "com.alnelix" must match the app's sync
        // request for getStatus to find it.
        Account cuenta = new Account("Solicitudes", "com.alnelix.account");
        // Right after the save no sync has been requested yet, so the request is deferred rather
        // than made during the save.
        assertNull(ShadowContentResolver.getStatus(cuenta, "com.alnelix"));
        // Advancing the main looper by 15 seconds runs the deferred work. After that, the
        // account's sync extras carry SYNC_EXTRAS_UPLOAD set to true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue(ShadowContentResolver.getStatus(cuenta, "com.alnelix").syncExtras.getBoolean(ContentResolver.SYNC_EXTRAS_UPLOAD));
    }

    /** An order whose code is already taken is not saved; the error shows and the screen stays with its input. */
    @Test
    public void previaP_codigoRepetidoNoSeGuarda() {
        // Code 1200002 already belongs to a seeded order, so inserting the order fails.
        PreviaPActivity a = guardarOrden("1200002", "00002");
        assertEquals("Error al guardar orden", ShadowToast.getTextOfLatestToast());
        // Both tables stay empty, so no state change and no sequence row is written once the order
        // insert fails.
        assertEquals("0|0", BD.valor("SELECT (SELECT COUNT(*) FROM cambio_estado_os)||'|'||(SELECT COUNT(*) FROM secuencia_usuario)"));
        assertNull(siguiente(a));
        // The screen stays open with the detail still typed in, so the user can retry without
        // retyping.
        assertEquals("Caracas - Roma", texto(a, R.id.txtDetalle));
    }

    /** The order filter offers TODOS plus estado_orden and passes unset dates as "" with state "0"/TODOS. */
    @Test
    public void filtroSolicitudes_estadosYExtrasVacios() {
        FiltroDSolicitudesActivity a = abrir(FiltroDSolicitudesActivity.class, new Intent());
        Spinner s = a.findViewById(R.id.spinner_estado);
        assertEquals(3, s.getAdapter().getCount());
        assertEquals("TODOS", s.getAdapter().getItem(0));
        assertEquals("Abierta", s.getAdapter().getItem(1));
        assertEquals("Cerrada", s.getAdapter().getItem(2));
        a.findViewById(R.id.btn_consultar).performClick();
        Intent i = siguiente(a);
        assertEquals(ConsultaActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("", i.getStringExtra("fechaDesde"));
        assertEquals("", i.getStringExtra("fechahasta"));
        assertEquals("0", i.getStringExtra("cod_estado"));
        assertEquals("TODOS", i.getStringExtra("estado"));
    }

    /** ConsultaActivity lists the user's orders with TODAS/TODOS labels, searches, and a row opens StatusActivity. */
    @Test
    public void consulta_listaBuscaYAbreStatus() {
        // Order 1500001 belongs to user 15, so the count of 2 shows that only the logged-in user's
        // orders are listed.
        BD.insertar("orden_servicio", "cod_orden_servicio", "1500001", "cod_usuario", "15", "cod_categoria_os", "1", "cod_estado_orden", "1", "fecha", "2026-12-02", "hora", "10:00", "idRemota", "9");
        ConsultaActivity a = abrir(ConsultaActivity.class, filtro("", "", "0", "TODOS"));
        assertEquals(2, lista(a, R.id.recyclerPedidos).getAdapter().getItemCount());
        assertEquals("TODAS", texto(a, R.id.txt_fechaDesde));
        assertEquals("TODAS", texto(a, R.id.txt_fechaHasta));
        assertEquals("TODOS", texto(a, R.id.txt_estado));
        ((SearchView) a.findViewById(R.id.search)).setQuery("1200002", false);
        RecyclerView r = lista(a, R.id.recyclerPedidos);
        // The search matches the order code, leaving only 1200002.
        assertEquals(1, r.getAdapter().getItemCount());
        r.getChildAt(0).performClick();
        Intent i = siguiente(a);
        assertEquals(StatusActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("1200002", i.getStringExtra("cod_solicitud"));
    }

    /** ConsultaActivity's date range, from-only, to-only, no-date (empty or absent) and state filters, the state within the dates. */
    @Test
    public void consulta_filtroFechasYEstado() {
        // A third order for user 12, dated 2026-12-10 with state 1. The orders are now dated
        // 12-01, 12-05 and 12-10 with states 1, 3 and 1 for the checks below.
        BD.insertar("orden_servicio", "cod_orden_servicio", "1200003", "cod_usuario", "12", "cod_categoria_os", "1", "cod_estado_orden", "1", "fecha", "2026-12-10", "hora", "08:00", "idRemota", "3");
        // Equal from and to dates keep only the 12-05 order, so both ends of the range are
        // inclusive.
        assertEquals(1, contar(ConsultaActivity.class, "2026-12-05", "2026-12-05", "0"));
        // A from date alone keeps 12-10 and later: only 1200003.
        assertEquals(1, contar(ConsultaActivity.class, "2026-12-10", "", "0"));
        // A to date alone keeps 12-01 and 12-05.
        assertEquals(2, contar(ConsultaActivity.class, "", "2026-12-05", "0"));
        assertEquals(3, contar(ConsultaActivity.class, "", "", "0"));
        // null dates count all three orders, the same as empty strings.
        assertEquals(3, contar(ConsultaActivity.class, null, null, "0"));
        // State 1 alone keeps 1200001 and 1200003.
        assertEquals(2, contar(ConsultaActivity.class, "", "", "1"));
        // State 1 within 12-01..12-05 leaves only 1200001, so the state and the dates are applied
        // together.
        assertEquals(1, contar(ConsultaActivity.class, "2026-12-01", "2026-12-05", "1"));
    }

    /** StatusActivity shows the order header and its steps with their writer's name. */
    @Test
    public void status_cabeceraYPasos() {
        // The step on 1200001 was written by user 15. The one on 1200002 belongs to another order
        // and must not be listed.
        BD.insertar("atencion_sol_orden", "cod_orden_servicio", "1200001", "cod_usuario", "15", "detalle", "Reserva confirmada", "fecha", "2026-12-02", "hora", "10:00", "idRemota", "1");
        BD.insertar("atencion_sol_orden", "cod_orden_servicio", "1200002", "cod_usuario", "12", "detalle", "Otro", "fecha", "2026-12-06", "hora", "10:00", "idRemota", "2");
        StatusActivity a = abrir(StatusActivity.class, filtro("", "", "0", "TODOS").putExtra("cod_solicitud", "1200001"));
        // The header shows the order's category, its state description and the name of the order's
        // user 12.
        assertEquals("Boletos aéreos", texto(a, R.id.txt_lbl_descripcion));
        assertEquals("Abierta", texto(a, R.id.txt_status));
        assertEquals("Ana Pérez", texto(a, R.id.txt_vendedor));
        RecyclerView r = lista(a, R.id.RecyclerPasos);
        assertEquals(1, r.getAdapter().getItemCount());
        // The step shows its writer's name, looked up from cod_usuario 15, not the logged-in
        // user's.
        assertEquals("Jorge Méndez", ((TextView) r.getChildAt(0).findViewById(R.id.textNombre)).getText().toString());
        assertEquals("Reserva confirmada", ((TextView) r.getChildAt(0).findViewById(R.id.textDetalle)).getText().toString());
    }

    /** The add-step button opens AddPasoActivity unless the order is "Cerrada", which only toasts. */
    @Test
    public void status_botonPasoSegunCerrada() {
        // Order 1200001 is in state 1 (Abierta), so the button moves on.
        StatusActivity abierta = abrir(StatusActivity.class, filtro("", "", "0", "TODOS").putExtra("cod_solicitud", "1200001"));
        abierta.findViewById(R.id.fab).performClick();
        Intent i = siguiente(abierta);
        assertEquals(AddPasoActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("1200001", i.getStringExtra("cod_solicitud"));
        // Order 1200002 is in state 3, whose description is "Cerrada". The check is on that state,
        // and it only shows a toast.
        StatusActivity cerrada = abrir(StatusActivity.class, filtro("", "", "0", "TODOS").putExtra("cod_solicitud", "1200002"));
        cerrada.findViewById(R.id.fab).performClick();
        assertEquals("Orden Cerrada", ShadowToast.getTextOfLatestToast());
        assertNull(siguiente(cerrada));
    }

    /** AddPasoActivity saves the step pending upload and returns to StatusActivity with the same extras. */
    @Test
    public void addPaso_guardaPasoPendienteYVuelve() {
        // Non-default extras, a from date and state 1, show that the extras are forwarded
        // unchanged rather than reset.
        AddPasoActivity a = abrir(AddPasoActivity.class, filtro("2026-12-01", "", "1", "Abierta").putExtra("cod_solicitud", "1200001"));
        ((EditText) a.findViewById(R.id.txtDetalle)).setText("Pago recibido");
        a.findViewById(R.id.fab).performClick();
        // The step is saved under the logged-in user 12 from datos, with pendiente_insercion 1 and
        // no idRemota until it is uploaded.
        assertEquals("12|1", BD.valor("SELECT cod_usuario||'|'||pendiente_insercion FROM atencion_sol_orden WHERE cod_orden_servicio='1200001' AND detalle='Pago recibido' AND idRemota IS NULL"));
        Intent i = siguiente(a);
        assertEquals(StatusActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("1200001", i.getStringExtra("cod_solicitud"));
        assertEquals("2026-12-01", i.getStringExtra("fechaDesde"));
        assertEquals("", i.getStringExtra("fechahasta"));
        assertEquals("1", i.getStringExtra("cod_estado"));
        assertEquals("Abierta", i.getStringExtra("estado"));
    }

    private static void comision(String orden, String usuario, String estado, String fecha, String id) {
        // Every commission shares the amount 150.05, currency 1 (Bolívares), the hour and the paid
        // date. Only the order, user, state, date and idRemota vary.
        BD.insertar("comisiones", "cod_orden_servicio", orden, "cod_usuario", usuario, "total_comision", "150.05", "cod_moneda", "1",
                "cod_estado_com", estado, "fecha", fecha, "hora", "10:00", "fecha_pagada", "2026-12-20", "idRemota", id);
    }

    /** The commission filter offers TODOS plus estado_comision and opens ConsultaComisionesActivity. */
    @Test
    public void filtroComisiones_estadosYAbreConsulta() {
        FiltroDComisionesActivity a = abrir(FiltroDComisionesActivity.class, new Intent());
        Spinner s = a.findViewById(R.id.spinner_estado);
        assertEquals(3, s.getAdapter().getCount());
        assertEquals("TODOS", s.getAdapter().getItem(0));
        assertEquals("Pendiente", s.getAdapter().getItem(1));
        assertEquals("Pagada", s.getAdapter().getItem(2));
        // With no dates or state chosen, the button still opens the commission query.
        a.findViewById(R.id.btn_consultar).performClick();
        assertEquals(ConsultaComisionesActivity.class.getName(), siguiente(a).getComponent().getClassName());
    }

    /** ConsultaComisionesActivity's date range, from-only, to-only, no-date (empty or absent) and state filters, the state within the dates. */
    @Test
    public void consultaComisiones_filtroFechasYEstado() {
        // Mirrors the order filter test: commissions dated 12-01, 12-05 and 12-10 with states 1, 2
        // and 1. The same queries therefore give the same counts case by case.
        BD.insertar("orden_servicio", "cod_orden_servicio", "1200003", "cod_usuario", "12", "cod_categoria_os", "1", "cod_estado_orden", "1", "fecha", "2026-12-10", "hora", "08:00", "idRemota", "3");
        comision("1200001", "12", "1", "2026-12-01", "1");
        comision("1200002", "12", "2", "2026-12-05", "2");
        comision("1200003", "12", "1", "2026-12-10", "3");
        assertEquals(1, contar(ConsultaComisionesActivity.class, "2026-12-05", "2026-12-05", "0"));
        assertEquals(1, contar(ConsultaComisionesActivity.class, "2026-12-10", "", "0"));
        assertEquals(2, contar(ConsultaComisionesActivity.class, "", "2026-12-05", "0"));
        assertEquals(3, contar(ConsultaComisionesActivity.class, "", "", "0"));
        assertEquals(3, contar(ConsultaComisionesActivity.class, null, null, "0"));
        assertEquals(2, contar(ConsultaComisionesActivity.class, "", "", "1"));
        assertEquals(1, contar(ConsultaComisionesActivity.class, "2026-12-01", "2026-12-05", "1"));
    }

    /** The user's commissions are listed and searched, and a row opens DetalleComisionActivity showing that commission. */
    @Test
    public void consultaComisiones_listaBuscaYDetalle() {
        comision("1200001", "12", "1", "2026-12-01", "1");
        comision("1200002", "12", "2", "2026-12-05", "2");
        // A commission of user 15 on the same order 1200002 is left out, so the listing is
        // filtered by the logged-in user, not by the order.
        comision("1200002", "15", "1", "2026-12-05", "3");
        ConsultaComisionesActivity a = abrir(ConsultaComisionesActivity.class, filtro("", "", "0", "TODOS"));
        // Two rows: user 12's commissions on 1200001 and 1200002.
        assertEquals(2, lista(a, R.id.recyclerPedidos).getAdapter().getItemCount());
        ((SearchView) a.findViewById(R.id.search)).setQuery("1200001", false);
        RecyclerView r = lista(a, R.id.recyclerPedidos);
        assertEquals(1, r.getAdapter().getItemCount());
        r.getChildAt(0).performClick();
        Intent i = siguiente(a);
        assertEquals(DetalleComisionActivity.class.getName(), i.getComponent().getClassName());
        // The captured Intent is used to open the detail, so it reads exactly the extras the list
        // sent.
        DetalleComisionActivity d = abrir(DetalleComisionActivity.class, i);
        assertEquals("Comisión generada para la solicitud Nro 1200001", texto(d, R.id.txt_lbl_descripcion));
        // The stored 150.05 is shown with a comma as the decimal separator.
        assertEquals("150,05", texto(d, R.id.txt_monto));
        assertEquals("Bolívares", texto(d, R.id.txt_moneda));
        // cod_estado_com 1 is shown as its description Pendiente, while the stored paid date is
        // still displayed below it.
        assertEquals("Pendiente", texto(d, R.id.txt_pagada));
        assertEquals("2026-12-20", texto(d, R.id.txt_fecha_pagada));
    }
}
