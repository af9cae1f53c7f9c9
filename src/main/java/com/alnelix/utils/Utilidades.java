/*
 * Converts the current row of a local database cursor into a JSONObject that can be sent to the
 * sync services. Each converter reads fixed column positions, either through the index constants
 * or as literal numbers, and puts the values under the key names the server uses. Every converter
 * logs the result and returns it. The cursor must already be positioned on a row, and its column
 * order must match the positions read here.
 */
package com.alnelix.utils;

import android.database.Cursor;
import android.os.Build;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Utilidades {
    //Identificadores de las Columnas
    public static final int COLUMNA_ID = 0;
    public static final int COLUMNA_ID_REMOTA = 1;
    public static final int COLUMNA_COD_ORDEN_CAMB = 2;
    /**
     * In status change rows the user sits at 4 and the state at 3, so these two constants are
     * declared out of column order.
     */
    public static final int COLUMNA_COD_USER_CAMB = 4;
    public static final int COLUMNA_COD_ESTADO_CAMB = 3;
    public static final int COLUMNA_FECHA_CAMB = 5;
    public static final int COLUMNA_HORA_CAMB = 6;
    public static final int COLUMNA_COD_CATEGORIA_OS = 4;
    public static final int COLUMNA_COD_ESTADO_ORDEN = 5;
    public static final int COLUMNA_COD_MONEDA_ORDEN = 6;
    public static final int COLUMNA_COD_OPERADOR_WEB = 12;
    public static final int COLUMNA_COD_USUARIO_ORDEN = 3;
    public static final int COLUMNA_COD_ORDEN = 2;
    public static final int COLUMNA_COMISION_OS = 7;
    public static final int COLUMNA_FECHA_OS = 8;
    public static final int COLUMNA_HORA_OS = 9;
    public static final int COLUMNA_DETALLE_OS = 10;
    public static final int COLUMNA_MONTO_FACTURADO = 11;
    public static final int COLUMNA_COD_USUARIO_PASOS = 3;
    public static final int COLUMNA_COD_ORDEN_PASOS = 2;
    public static final int COLUMNA_DETALLE_PASOS = 4;
    public static final int COLUMNA_FECHA_PASOS = 5;
    public static final int COLUMNA_HORA_PASOS = 6;
    public static final int COLUMNA_COD_USER_SECUENCIA = 2;
    public static final int COLUMNA_SECUENCIA_USER = 3;
    public static final int COLUMNA_DESCRIPCION_LINEA = 2;

    /**
     * Returns true from API level 21 upward; for example, a device on SDK 19 gets false.
     */
    public static boolean materialDesign() {//PARA VERIFICAR LA VERSION DEL API
        if (Build.VERSION.SDK_INT >= 21) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads a commission row through the literal positions 2 to 6 rather than through the
     * constants above. The type and state foreign keys are read as ints, and the value is read as
     * text.
     */
    public static JSONObject deCursorAJSONObject(Cursor cursor) {
        JSONObject jsonComision = new JSONObject();


        String cod_comision = cursor.getString(2);
        Integer tipo_comision_cod_tipo_comis_fk = cursor.getInt(3);
        Integer estado_comision_cod_estado_comis_fk = cursor.getInt(4);
        String descripcion = cursor.getString(5);
        String valor = cursor.getString(6);

        try {
            // The JSON keys differ from the column names; for example, the value column is sent as
            // "valor_comision".
            jsonComision.put("cod_comision", cod_comision);
            jsonComision.put("cod_tipo_comision", tipo_comision_cod_tipo_comis_fk);
            jsonComision.put("cod_estado_com", estado_comision_cod_estado_comis_fk);
            jsonComision.put("descripcion", descripcion);
            jsonComision.put("valor_comision", valor);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("Cursor a JSONObject", String.valueOf(jsonComision));
        return jsonComision;
    }

    public static JSONObject deCursorOrdenJSONObject(Cursor cursor) {
        JSONObject jsonOrden = new JSONObject();


        String cod_orden_servicio = cursor.getString(COLUMNA_COD_ORDEN);
        Integer usuario_cod_usuario_fk = cursor.getInt(COLUMNA_COD_USUARIO_ORDEN);
        Integer categoria_orden_serv_cod_categoria_fk = cursor.getInt(COLUMNA_COD_CATEGORIA_OS);
        Integer estado_orden_cod_estado_orden_fk = cursor.getInt(COLUMNA_COD_ESTADO_ORDEN);
        String fecha = cursor.getString(COLUMNA_FECHA_OS);
        String hora = cursor.getString(COLUMNA_HORA_OS);
        String detalle = cursor.getString(COLUMNA_DETALLE_OS);
        // Boxed as a Double and passed to put, which throws JSONException for a NaN or infinite
        // amount. That exception is caught below, leaving the keys already added in place.
        Double monto_facturado = cursor.getDouble(COLUMNA_MONTO_FACTURADO);

        try {
            jsonOrden.put("cod_orden_servicio", cod_orden_servicio);
            jsonOrden.put("cod_usuario", usuario_cod_usuario_fk);
            jsonOrden.put("cod_categoria_os", categoria_orden_serv_cod_categoria_fk);
            jsonOrden.put("cod_estado_os", estado_orden_cod_estado_orden_fk);
            jsonOrden.put("fecha", fecha);
            jsonOrden.put("hora", hora);
            jsonOrden.put("detalle", detalle);
            jsonOrden.put("monto_facturado", monto_facturado);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("Cursor p JSONObject", String.valueOf(jsonOrden));
        return jsonOrden;
    }
    /**
     * Reads the row id at 0 and the step columns 2 to 6. The id is sent under the _id key.
     */
    public static JSONObject deCursorArtPedidoJSONObject(Cursor cursor) {
        JSONObject jsonOrden = new JSONObject();


        // The order, user, detail, date and time are taken from the step columns 2 to 6, in that
        // order.
        String cod_orden_servicio = cursor.getString(COLUMNA_COD_ORDEN_PASOS);
        Integer cod_usuario = cursor.getInt(COLUMNA_COD_USUARIO_PASOS);
        String detalle = cursor.getString(COLUMNA_DETALLE_PASOS);
        String fecha = cursor.getString(COLUMNA_FECHA_PASOS);
        String hora = cursor.getString(COLUMNA_HORA_PASOS);
        String id = cursor.getString(COLUMNA_ID);
        try {
            jsonOrden.put("cod_orden_servicio", cod_orden_servicio);
            jsonOrden.put("cod_usuario", cod_usuario);
            jsonOrden.put("detalle", detalle);
            jsonOrden.put("fecha", fecha);
            jsonOrden.put("hora", hora);
            jsonOrden.put(Constantes.ID_PRODUCTSELECT, id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("Cursor a JSONObject", String.valueOf(jsonOrden));
        return jsonOrden;
    }

    public static JSONObject deCursorCambSJSONObject(Cursor cursor) {
        JSONObject jsonOrden = new JSONObject();


        // Status change layout: order at 2, state at 3, user at 4, date at 5 and time at 6. The
        // date and time are sent under the generic keys "fecha" and "hora".
        String orden_servicio_cod_orden_servicio_fk = cursor.getString(COLUMNA_COD_ORDEN_CAMB);
        Integer estado_orden_cod_estado_orden_fk = cursor.getInt(COLUMNA_COD_ESTADO_CAMB);
        Integer usuario_operador_cod_usuario_fk = cursor.getInt(COLUMNA_COD_USER_CAMB);
        String fecha_cambio = cursor.getString(COLUMNA_FECHA_CAMB);
        String hora_cambio = cursor.getString(COLUMNA_HORA_CAMB);

        try {
            jsonOrden.put("cod_orden_servicio", orden_servicio_cod_orden_servicio_fk);
            jsonOrden.put("cod_estado_orden", estado_orden_cod_estado_orden_fk);
            jsonOrden.put("cod_usuario", usuario_operador_cod_usuario_fk);
            jsonOrden.put("fecha", fecha_cambio);
            jsonOrden.put("hora", hora_cambio);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("Cursor c JSONObject", String.valueOf(jsonOrden));
        return jsonOrden;
    }

    public static JSONObject deCursorSecuenciaUserJSONObject(Cursor cursor) {
        JSONObject jsonOrden = new JSONObject();


        // Only the user code at 2 and the sequence number at 3 are sent; the local id at 0 is left
        // out.
        Integer usuario_cod_usuario_fk = cursor.getInt(COLUMNA_COD_USER_SECUENCIA);
        Integer secuencia = cursor.getInt(COLUMNA_SECUENCIA_USER);

        try {
            jsonOrden.put("cod_usuario", usuario_cod_usuario_fk);
            jsonOrden.put("secuencia", secuencia);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("Cursor c JSONObject", String.valueOf(jsonOrden));
        return jsonOrden;
    }

    public static JSONObject deCursorSolAnulJSONObject(Cursor cursor) {
        JSONObject jsonOrden = new JSONObject();


        // Cancellation requests are read through the literal positions 2 to 5. The order code is
        // read as text and sent under "cod_pedido".
        String pedido_cod_pedido_fk = cursor.getString(2);
        Integer usuario_cod_usuario_fk = cursor.getInt(3);
        String fecha_sol = cursor.getString(4);
        String hora_sol = cursor.getString(5);

        try {
            jsonOrden.put("cod_pedido", pedido_cod_pedido_fk);
            jsonOrden.put("cod_usuario", usuario_cod_usuario_fk);
            jsonOrden.put("fecha", fecha_sol);
            jsonOrden.put("hora", hora_sol);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("Cursor a JSONObject", String.valueOf(jsonOrden));
        return jsonOrden;
    }

}
