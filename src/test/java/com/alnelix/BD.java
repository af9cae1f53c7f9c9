/*
 * Gives the Robolectric tests direct access to the app's SQLite file oti.db through
 * DatabaseHelper. insertar writes one row from alternating column/value strings, and valor returns
 * the first column of a query's first row. datosBase seeds the shared fixture that the Activity
 * tests rely on: two users, order and commission states, categories, a currency and two orders.
 * Each call opens its own connection and closes it before returning, so every helper can be called
 * on its own in any order.
 */
package com.alnelix;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alnelix.provider.DatabaseHelper;

import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: puts rows in oti.db and reads values back.
 */
public class BD {

    /**
     * Opens at version 1. ProviderDeGastosTest opens the same file at version 2 to exercise the
     * helper's upgrade, so this number is what keeps ordinary calls off that path.
     */
    private static SQLiteDatabase abrir() {
        return new DatabaseHelper(RuntimeEnvironment.getApplication(), "oti.db", null, 1).getWritableDatabase();
    }

    /** Inserts one row given as column, value, column, value… */
    public static void insertar(String tabla, String... columnasYValores) {
        ContentValues valores = new ContentValues();
        // Reads the arguments two at a time. An odd count makes the last column name look up an
        // index past the end and throw ArrayIndexOutOfBoundsException. Every value goes in as a
        // string, for example "1500.5", and SQLite's column affinity decides how it is stored.
        for (int i = 0; i < columnasYValores.length; i += 2) {
            valores.put(columnasYValores[i], columnasYValores[i + 1]);
        }
        SQLiteDatabase db = abrir();
        // insertOrThrow raises SQLException on a constraint violation instead of returning -1, so
        // a bad fixture row fails the test at the point where it is inserted.
        db.insertOrThrow(tabla, null, valores);
        db.close();
    }

    /** The first column of the first row of a query, or null when it gives none. */
    public static String valor(String sql, String... args) {
        SQLiteDatabase db = abrir();
        Cursor c = db.rawQuery(sql, args);
        // moveToFirst is false for an empty result, which gives null. Aggregates such as count(*)
        // always return one row and yield strings like "0", but group_concat over no rows yields a
        // NULL cell, so getString returns null there too.
        String valor = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        db.close();
        return valor;
    }

    /** The seeded seller (user 12), the states, a category, a currency and two of his orders. */
    public static void datosBase() {
        // User idRemota 12 is the one the tests log in as, and 15 is a second user. Both orders
        // belong to user 12: 1200001 is category 1, state 1 (Abierta), dated 2026-12-01; 1200002
        // is category 2, state 3 (Cerrada), dated 2026-12-05.
        insertar("usuario", "cod_tipo_user", "1", "cedula", "15000001", "nombre", "Ana", "apellido", "Pérez", "pass", "1234", "cod_estado_user", "1", "idRemota", "12");
        insertar("usuario", "cod_tipo_user", "3", "cedula", "15000004", "nombre", "Jorge", "apellido", "Méndez", "pass", "1234", "cod_estado_user", "1", "idRemota", "15");
        insertar("estado_orden", "descripcion", "Abierta", "idRemota", "1");
        insertar("estado_orden", "descripcion", "Cerrada", "idRemota", "3");
        insertar("categoria_orden_serv", "descripcion", "Boletos aéreos", "idRemota", "1");
        insertar("categoria_orden_serv", "descripcion", "Hoteles", "idRemota", "2");
        insertar("moneda", "descripcion", "Bolívares", "idRemota", "1");
        insertar("estado_comision", "descripcion", "Pendiente", "idRemota", "1");
        insertar("estado_comision", "descripcion", "Pagada", "idRemota", "2");
        insertar("orden_servicio", "cod_orden_servicio", "1200001", "cod_usuario", "12", "cod_categoria_os", "1", "cod_estado_orden", "1", "fecha", "2026-12-01", "hora", "09:30", "detalle", "Caracas - Madrid", "monto_facturado", "1500.5", "idRemota", "1");
        insertar("orden_servicio", "cod_orden_servicio", "1200002", "cod_usuario", "12", "cod_categoria_os", "2", "cod_estado_orden", "3", "fecha", "2026-12-05", "hora", "11:00", "detalle", "Hotel en Mérida", "monto_facturado", "820", "idRemota", "2");
    }
}
