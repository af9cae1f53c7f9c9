/*
 * Checks that Utilidades.deCursorAJSONObject turns the cursor's current commission row into a JSON
 * object.
 */
package com.alnelix.utils;

import android.database.MatrixCursor;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UtilidadesTest {

    /** A commission row becomes JSON with each of its five fields under its own key. */
    @Test
    public void comisionAJson() throws Exception {
        MatrixCursor c = new MatrixCursor(new String[]{"_id", "idRemota", "cod_comision", "cod_tipo_comision", "cod_estado_com", "descripcion", "valor_comision"});
        c.addRow(new Object[]{1, null, "C1", 2, 1, "Fija", "150.05"});
        c.moveToFirst();
        JSONObject o = Utilidades.deCursorAJSONObject(c);
        // The cursor has seven columns but the object has five keys. Because the five named keys
        // are all read below, _id and idRemota are the columns left out.
        assertEquals(5, o.length());
        // Integer columns read back as ints, while valor_comision stays the string "150.05".
        assertEquals("C1|2|1|Fija|150.05", o.getString("cod_comision") + "|" + o.getInt("cod_tipo_comision") + "|"
                + o.getInt("cod_estado_com") + "|" + o.getString("descripcion") + "|" + o.getString("valor_comision"));
    }
}
