/*
 * Checks the contacts screen and the notifications screen against rows written straight into the
 * database. Each test seeds data with BD and starts the Activity through Robolectric's full setup
 * lifecycle. It then lays out the RecyclerView so the rows exist as child views, clicks a row or a
 * menu item, and checks the toast, the rows left in the table or the next started Intent. The
 * contact tests need BD.datosBase for the user names shown next to each contact. The notification
 * tests write only the notifications table.
 */
package com.alnelix;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.SearchView;

import com.alnelix.utilidades.DeleteNotificaciones;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactosYNotificacionesTest {

    /**
     * Idling the main looper runs any work the screen posted while loading. The explicit measure
     * and layout in a fixed 1000x2000 box then create the row views, so that getChildAt(0) returns
     * a child that can be clicked.
     */
    private static RecyclerView lista(Activity activity, int id) {
        RecyclerView recycler = (RecyclerView) activity.findViewById(id);
        shadowOf(Looper.getMainLooper()).idle();
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 2000);
        return recycler;
    }

    private static void contactos() {
        BD.datosBase();
        // Luis has cod_estado_user 2 on his contact, unlike the other two, so two of the three
        // contacts are listed.
        BD.insertar("usuario", "cod_tipo_user", "1", "cedula", "15000009", "nombre", "Luis", "apellido", "Rojas", "pass", "1", "cod_estado_user", "1", "idRemota", "20");
        BD.insertar("contacto", "cod_usuario", "12", "telefono", "0414-1111111", "email", "ana@correo.test", "descripcion", "Ventas", "cod_estado_user", "1", "idRemota", "1");
        BD.insertar("contacto", "cod_usuario", "15", "telefono", "0424-2222222", "email", "jorge@correo.test", "descripcion", "Operaciones", "cod_estado_user", "1", "idRemota", "2");
        BD.insertar("contacto", "cod_usuario", "20", "telefono", "0416-3333333", "email", "luis@correo.test", "descripcion", "Baja", "cod_estado_user", "2", "idRemota", "3");
    }

    /** Only active contacts are listed with their user's name; a tap toasts the contact. */
    @Test
    public void contactosActivosYTocarMuestraElContacto() {
        contactos();
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        RecyclerView recycler = lista(activity, R.id.recyclerClient);
        assertEquals(2, recycler.getAdapter().getItemCount());
        recycler.getChildAt(0).performClick();
        // The toast joins the contact's cod_usuario, the matching user's nombre and apellido, the
        // phone and the email. Here 12 is matched to Ana Pérez through the user row whose idRemota
        // is 12.
        assertEquals("Selección: 12 Ana Pérez 0414-1111111 ana@correo.test", ShadowToast.getTextOfLatestToast());
    }

    /** The search filters the contacts and a tap then shows the remaining one. */
    @Test
    public void buscarFiltraLosContactos() {
        // Same three contacts as the test above; only Jorge's email contains "jorge@".
        contactos();
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        ((SearchView) activity.findViewById(R.id.search)).setQuery("JORGE@", false);
        RecyclerView recycler = lista(activity, R.id.recyclerClient);
        // An upper-case query matching a lower-case email leaves one row, so the search ignores
        // case and looks at the email.
        assertEquals(1, recycler.getAdapter().getItemCount());
        recycler.getChildAt(0).performClick();
        assertEquals("Selección: 15 Jorge Méndez 0424-2222222 jorge@correo.test", ShadowToast.getTextOfLatestToast());
    }

    private static void notificaciones() {
        // These rows leave cod_estado_user-like filtering aside; visto alone decides whether a
        // notification is listed.
        BD.insertar("notificaciones", "cod_atencion_sol_orden", "501", "cod_orden_servicio", "1200001", "visto", "0");
        BD.insertar("notificaciones", "cod_atencion_sol_orden", "502", "cod_orden_servicio", "1200002", "visto", "0");
        // Row 503 is already seen (visto 1), so only 501 and 502 are listed. Its order 1200003
        // does not exist; listing does not depend on that.
        BD.insertar("notificaciones", "cod_atencion_sol_orden", "503", "cod_orden_servicio", "1200003", "visto", "1");
    }

    /** Unseen notifications are listed; a tap deletes that one and opens its order's status. */
    @Test
    public void tocarNotificacionLaBorraYAbreSuOrden() {
        notificaciones();
        NotificacionesActivity activity = Robolectric.buildActivity(NotificacionesActivity.class).setup().get();
        RecyclerView recycler = lista(activity, R.id.recyclerNotificaciones);
        assertEquals(2, recycler.getAdapter().getItemCount());
        // The first child is notification 502, as the count below shows, so the list puts 502
        // ahead of 501.
        recycler.getChildAt(0).performClick();
        assertEquals("0", BD.valor("SELECT count(*) FROM notificaciones WHERE cod_atencion_sol_orden = '502'"));
        // Two rows remain, 501 and the seen 503, so the tap deletes only the tapped notification.
        assertEquals("2", BD.valor("SELECT count(*) FROM notificaciones"));
        Intent siguiente = shadowOf(activity).getNextStartedActivity();
        assertEquals(StatusActivity.class.getName(), siguiente.getComponent().getClassName());
        // The tapped notification's order code travels as cod_solicitud. pantalla names the screen
        // the user came from.
        assertEquals("1200002", siguiente.getStringExtra("cod_solicitud"));
        assertEquals("notificaciones", siguiente.getStringExtra("pantalla"));
    }

    /** The menu's delete removes every notification and opens the orders hub. */
    @Test
    public void borrarTodasDesdeElMenu() {
        notificaciones();
        NotificacionesActivity activity = Robolectric.buildActivity(NotificacionesActivity.class).setup().get();
        // Calls the handler directly with a fake menu item, without inflating the options menu.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        // The count reaches zero even though row 503 was already seen, so this deletes every
        // notification regardless of visto.
        assertEquals("0", BD.valor("SELECT count(*) FROM notificaciones"));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** DeleteNotificacion removes only the rows of that step code, quotes included. */
    @Test
    public void deleteNotificacionBorraSoloEseCodigo() {
        // The other row is coded "7", a prefix of "7'x", so its survival shows the match is on the
        // whole value. visto is left unset in both rows.
        BD.insertar("notificaciones", "cod_atencion_sol_orden", "7'x", "cod_orden_servicio", "1200001");
        BD.insertar("notificaciones", "cod_atencion_sol_orden", "7", "cod_orden_servicio", "1200002");
        // A plain Activity is passed as the argument; no app screen is needed for the delete.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new DeleteNotificaciones().DeleteNotificacion(activity, "7'x");
        // group_concat over the single remaining row yields just its order code. It would give
        // null if both rows had been deleted.
        assertEquals("1200002", BD.valor("SELECT group_concat(cod_orden_servicio) FROM notificaciones"));
    }
}
