/*
 * Tests the ContentProvider for the moneda table through the app's ContentResolver and checks the
 * effects by reading the table directly with BD. The cases are single insert, query, update and
 * delete, the MIME types, an unknown path, and batches that either succeed together or roll back
 * as a whole. The last test covers DatabaseHelper's upgrade from version 1 to 2. Item URIs append
 * a row's idRemota to CONTENT_URI_MONEDAS, while insert returns a URI ending in the new row's _id.
 */
package com.alnelix.provider;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.alnelix.BD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static com.alnelix.provider.ContractParaGastos.CONTENT_URI_MONEDAS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class ProviderDeGastosTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private static ContentValues valores(String... columnasYValores) {
        // Pairs are read two at a time, as in BD.insertar, so an odd count throws.
        ContentValues v = new ContentValues();
        for (int i = 0; i < columnasYValores.length; i += 2) {
            v.put(columnasYValores[i], columnasYValores[i + 1]);
        }
        return v;
    }

    private static String monedas() {
        // Rows are ordered in a subquery so the concatenated "idRemota=descripcion" string, such
        // as "1=Bolívares,7=Pesos", can be compared.
        return BD.valor("SELECT group_concat(idRemota || '=' || descripcion) FROM (SELECT * FROM moneda ORDER BY idRemota)");
    }

    /** Insert, query, update by selection and by item idRemota, item delete and MIME types. */
    @Test
    public void operacionesSobreMonedas() {
        Uri nueva = resolver.insert(CONTENT_URI_MONEDAS, valores("descripcion", "Dólares", "idRemota", "7"));
        // The returned URI ends in the new row's _id, read back here, rather than in its idRemota
        // 7.
        assertEquals(CONTENT_URI_MONEDAS + "/" + BD.valor("SELECT _id FROM moneda WHERE idRemota = '7'"), nueva.toString());
        Cursor c = resolver.query(CONTENT_URI_MONEDAS, new String[]{"descripcion"}, "idRemota = ?", new String[]{"7"}, null);
        assertTrue(c.moveToFirst());
        assertEquals("Dólares", c.getString(0));
        c.close();
        // Bolívares is added after Dólares, so updates by selection and by item below can be seen
        // to leave it untouched.
        BD.insertar("moneda", "descripcion", "Bolívares", "idRemota", "1");
        // The selection matches only the Dólares row, so one row becomes Euros.
        assertEquals(1, resolver.update(CONTENT_URI_MONEDAS, valores("descripcion", "Euros"), "descripcion = ?", new String[]{"Dólares"}));
        Uri item = Uri.withAppendedPath(CONTENT_URI_MONEDAS, "7");
        // The item segment "7" reaches the row whose idRemota is 7 and turns Euros into Pesos.
        assertEquals(1, resolver.update(item, valores("descripcion", "Pesos"), null, null));
        assertEquals("1=Bolívares,7=Pesos", monedas());
        assertEquals(1, resolver.delete(item, null, null));
        assertEquals("1=Bolívares", monedas());
        String tipo = resolver.getType(CONTENT_URI_MONEDAS);
        // The collection URI yields a dir type and an item URI an item type, both ending in
        // moneda.
        assertTrue(tipo, tipo.startsWith("vnd.android.cursor.dir/") && tipo.endsWith("moneda"));
        String tipoItem = resolver.getType(item);
        assertTrue(tipoItem, tipoItem.startsWith("vnd.android.cursor.item/") && tipoItem.endsWith("moneda"));
    }

    /** An unknown URI gives no cursor, changes nothing and insert returns null. */
    @Test
    public void uriDesconocida() {
        BD.insertar("moneda", "descripcion", "Bolívares", "idRemota", "1");
        // The path sits under the provider's own authority but matches no known pattern.
        Uri desconocida = Uri.parse("content://" + ContractParaGastos.AUTORIDAD + "/desconocida");
        // Every operation on the unmatched URI is a no-op: a null cursor, zero affected rows and a
        // null insert result.
        assertNull(resolver.query(desconocida, null, null, null, null));
        assertEquals(0, resolver.delete(desconocida, null, null));
        assertEquals(0, resolver.update(desconocida, valores("descripcion", "x"), null, null));
        assertNull(resolver.insert(desconocida, valores("descripcion", "x")));
        assertEquals("1=Bolívares", monedas());
    }

    /** applyBatch applies an insert, an update and a delete together. */
    @Test
    public void applyBatchAplicaTodo() throws Exception {
        BD.insertar("moneda", "descripcion", "Bolívares", "idRemota", "1");
        BD.insertar("moneda", "descripcion", "Dólares", "idRemota", "2");
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ops.add(ContentProviderOperation.newInsert(CONTENT_URI_MONEDAS).withValues(valores("descripcion", "Euros", "idRemota", "3")).build());
        // Item "1" is Bolívares by idRemota, and item "2" below is Dólares.
        ops.add(ContentProviderOperation.newUpdate(Uri.withAppendedPath(CONTENT_URI_MONEDAS, "1")).withValue("descripcion", "Bs.").build());
        ops.add(ContentProviderOperation.newDelete(Uri.withAppendedPath(CONTENT_URI_MONEDAS, "2")).build());
        // applyBatch returns one result per operation, in the order given.
        ContentProviderResult[] resultados = resolver.applyBatch(ContractParaGastos.AUTORIDAD, ops);
        assertEquals(3, resultados.length);
        // Bolívares is renamed, Dólares removed and Euros added.
        assertEquals("1=Bs.,3=Euros", monedas());
    }

    /** An insert SQLite rejects gives null, and inside a batch it rolls the whole batch back. */
    @Test
    public void insercionRechazadaDeshaceElLote() {
        BD.insertar("moneda", "descripcion", "Bolívares", "idRemota", "1");
        // Only idRemota repeats an existing row, so SQLite rejects the duplicate idRemota 1. The
        // provider returns null rather than throwing.
        assertNull(resolver.insert(CONTENT_URI_MONEDAS, valores("descripcion", "Otra", "idRemota", "1")));
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ops.add(ContentProviderOperation.newUpdate(Uri.withAppendedPath(CONTENT_URI_MONEDAS, "1")).withValue("descripcion", "Bs.").build());
        // The update before this insert succeeds on its own. The assertion below shows it is
        // undone, so the whole batch runs in one transaction.
        ops.add(ContentProviderOperation.newInsert(CONTENT_URI_MONEDAS).withValues(valores("descripcion", "Otra", "idRemota", "1")).build());
        try {
            resolver.applyBatch(ContractParaGastos.AUTORIDAD, ops);
            fail();
        } catch (Exception e) {
            // The rejected insert surfaces from applyBatch as OperationApplicationException.
            assertTrue(e.toString(), e instanceof OperationApplicationException);
        }
        assertEquals("1=Bolívares", monedas());
    }

    /** Upgrading from a schema that lacks one of the tables rebuilds them all, empty. */
    @Test
    public void actualizacionSinUnaTablaRehaceTodas() {
        BD.insertar("moneda", "descripcion", "Bolívares", "idRemota", "1");
        // Drops one table under version 1; reopening at version 2 then runs the upgrade.
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication(), "oti.db", null, 1).getWritableDatabase();
        db.execSQL("DROP TABLE atencion_sol_orden");
        db.close();
        db = new DatabaseHelper(RuntimeEnvironment.getApplication(), "oti.db", null, 2).getWritableDatabase();
        assertEquals(2, db.getVersion());
        db.close();
        // moneda is empty as well, so the upgrade drops and recreates every table, not just the
        // missing one.
        assertEquals("0|0", BD.valor("SELECT (SELECT COUNT(*) FROM moneda)||'|'||(SELECT COUNT(*) FROM atencion_sol_orden)"));
    }
}
