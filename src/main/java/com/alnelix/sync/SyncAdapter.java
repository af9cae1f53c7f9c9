/*
 * Moves data between the local content provider and the web service, in a direction chosen by the
 * upload flag in the sync extras. An upload walks five tables, posts each row still flagged
 * pending as JSON and, on success, stores the server's idRemota and clears the flag. A download
 * fetches each table as a JSON list and merges it in one batch of provider operations, then writes
 * the sync date if every table succeeded. Failures don't throw: they set the error flag and
 * message in datos, which terminar shows in a toast on the main thread when a download ends.
 */
package com.alnelix.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SyncResult;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.alnelix.DialogUtils;
import com.alnelix.R;
import com.alnelix.RegistroActivity;
import com.alnelix.datostemp.datos;
import com.alnelix.provider.ContractParaGastos;
import com.alnelix.provider.DatabaseHelper;
import com.alnelix.utilidades.ActivitiesKiller;
import com.alnelix.utils.Constantes;
import com.alnelix.utils.Utilidades;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Sync adapter: an upload sends the rows pending on the phone to the web service, a download
 * merges the web service's tables into the local copy through the content provider.
 */
public class SyncAdapter extends AbstractThreadedSyncAdapter {

    private static final String TAG = SyncAdapter.class.getSimpleName();

    /**
     * Activity whose progress dialog the next download closes, or null when none is shown.
     */
    private static Activity actividad;

    private final ContentResolver resolver;
    /**
     * Direct handle on oti.db, used only for the configuracion and sync-date tables, which this
     * class reads and writes outside the content provider.
     */
    private final DatabaseHelper conn;

    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        resolver = context.getContentResolver();
        conn = new DatabaseHelper(context, "oti.db", null, 1);
    }

    /**
     * Pide al framework una sincronización inmediata: solo subida, o solo descarga.
     */
    public static void sincronizarAhora(Context context, boolean soloSubida) {
        Bundle bundle = new Bundle();
        // Expedited puts the request ahead of queued syncs; manual makes the framework ignore
        // backoff and the sync settings, so the request runs even with auto-sync off.
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        // onPerformSync reads only this flag: true runs the five uploads, false runs a download.
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_UPLOAD, soloSubida);
        ContentResolver.requestSync(obtenerCuenta(context), ContractParaGastos.AUTORIDAD, bundle);
    }

    /**
     * The sync account; it is added the first time, later calls find it there.
     */
    private static Account obtenerCuenta(Context context) {
        Account cuenta = new Account(context.getString(R.string.app_name), Constantes.ACCOUNT_TYPE);
        // The boolean result is ignored: it is false once the account exists, and the same Account
        // value is returned either way, so repeated requests all target one account.
        AccountManager.get(context).addAccountExplicitly(cuenta, null, null);
        return cuenta;
    }

    public static void iniciarProgressDialog(Activity activity, String titulo, String mensaje) {
        // Static because terminar runs later from a post made on the sync thread; a second call
        // before the download ends replaces the first activity, and only a download closes the
        // dialog.
        actividad = activity;
        DialogUtils.showProgressDialog(activity, titulo, mensaje);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority,
                              ContentProviderClient provider, SyncResult syncResult) {
        if (extras.getBoolean(ContentResolver.SYNC_EXTRAS_UPLOAD, false)) {
            // The five uploads run in this order and independently: subir returns nothing, so a
            // failed request does not stop the tables after it, and its rows stay pending for the
            // next upload.
            subir(ContractParaGastos.CONTENT_URI_ORDENES_SERVICIO, Constantes.INSERT_URL,
                    "cod_orden_servicio", "cod_usuario", "cod_categoria_os", "cod_estado_orden",
                    "cod_moneda", "comision", "fecha", "hora", "detalle", "monto_facturado",
                    "cod_operador_web");
            subir(ContractParaGastos.CONTENT_URI_CAMBIO_ESTADO_OS, Constantes.INSERT_URL2,
                    "cod_orden_servicio", "cod_estado_orden", "cod_usuario", "fecha", "hora");
            subir(ContractParaGastos.CONTENT_URI_PASOS, Constantes.INSERT_URL3,
                    "cod_orden_servicio", "cod_usuario", "detalle", "fecha", "hora");
            subir(ContractParaGastos.CONTENT_URI_SECUENCIA_USUARIO, Constantes.INSERT_URL4,
                    "cod_usuario", "secuencia");
            subir(ContractParaGastos.CONTENT_URI_SOLICITUD_ANULACION, Constantes.INSERT_URL12,
                    "cod_pedido", "cod_usuario", "fecha", "hora");
        } else {
            descargar();
        }
    }

    /**
     * Sends each pending row of a table. The projection starts with _id and idRemota, so the
     * columns stand where Utilidades' converters read them.
     */
    private void subir(Uri uri, String url, String... columnas) {
        // Two slots more than the given columns; for the sequence upload, two columns give a
        // four-entry projection with the data columns at indexes 2 and 3.
        String[] proyeccion = new String[columnas.length + 2];
        proyeccion[Utilidades.COLUMNA_ID] = ContractParaGastos.Columnas._ID;
        proyeccion[Utilidades.COLUMNA_ID_REMOTA] = ContractParaGastos.Columnas.ID_REMOTA;
        System.arraycopy(columnas, 0, proyeccion, 2, columnas.length);

        // Only rows still flagged as pending insertion are read; rows already sent have the flag
        // at 0.
        Cursor c = resolver.query(uri, proyeccion,
                ContractParaGastos.Columnas.PENDIENTE_INSERCION + " = 1", null, null);
        if (c == null) {
            return;
        }
        while (c.moveToNext()) {
            // One request per row, one row at a time; the table name is the URI's last path
            // segment, which picks the converter in aJSON.
            JSONObject respuesta = peticion(url, aJSON(uri.getLastPathSegment(), c));
            // On failure exito has already stored the error in datos and the row keeps its pending
            // flag, so it is sent again on the next upload.
            if (exito(respuesta)) {
                ContentValues valores = new ContentValues();
                // optString gives an empty string when the answer lacks idRemota, and that empty
                // value is stored.
                valores.put(ContractParaGastos.Columnas.ID_REMOTA, respuesta.optString("idRemota"));
                valores.put(ContractParaGastos.Columnas.PENDIENTE_INSERCION, 0);
                valores.put(ContractParaGastos.Columnas.ESTADO, ContractParaGastos.ESTADO_OK);
                // Matched by the local _id from the same cursor row, because the row has no remote
                // id until this update.
                resolver.update(uri, valores, ContractParaGastos.Columnas._ID + " = ?",
                        new String[]{c.getString(Utilidades.COLUMNA_ID)});
            }
        }
        c.close();
    }

    private JSONObject aJSON(String tabla, Cursor c) {
        // Works only if each URI's last path segment equals one of these table names; any other
        // segment, including the cancellation-request table, falls to the default converter.
        switch (tabla) {
            case ContractParaGastos.Columnas.TABLA_ORDENES_SERVICIOS:
                return Utilidades.deCursorOrdenJSONObject(c);
            case ContractParaGastos.Columnas.TABLA_CAMBIO_ESTADO_OS:
                return Utilidades.deCursorCambSJSONObject(c);
            case ContractParaGastos.Columnas.TABLA_PASOS:
                return Utilidades.deCursorArtPedidoJSONObject(c);
            case ContractParaGastos.Columnas.TABLA_SECUENCIA_USUARIO:
                return Utilidades.deCursorSecuenciaUserJSONObject(c);
            default:
                return Utilidades.deCursorSolAnulJSONObject(c);
        }
    }

    /**
     * "config" mode (registration) fetches only the user being registered; any other mode fetches
     * every table and then records the sync date.
     */
    private void descargar() {
        // Used in the per-user URLs and passed to descargarTabla for the step-author check; may be
        // empty when neither datos nor configuracion has a user.
        String usuario = obtenerUsuario();
        // Calling equals on the literal keeps a null iniciarSync from throwing; null or any other
        // value means a full download.
        boolean registro = "config".equals(datos.getIniciarSync());
        boolean ok;
        if (registro) {
            // Registration fetches only the user table, with a URL built from the code and user
            // held in datos; no sync date is saved on this path.
            ok = descargarTabla(ContractParaGastos.CONTENT_URI_USUARIO,
                    Constantes.GET_URL14 + datos.getCodUsuario() + datos.getUsuario(), usuario);
        } else {
            // & rather than && so every table is fetched even after one fails.
            ok = descargarTabla(ContractParaGastos.CONTENT_URI_PASOS, Constantes.GET_URL + usuario, usuario)
                    & descargarTabla(ContractParaGastos.CONTENT_URI_CAMBIO_ESTADO_OS, Constantes.GET_URL2 + usuario, usuario)
                    & descargarTabla(ContractParaGastos.CONTENT_URI_CATEGORIAS_OS, Constantes.GET_URL3, usuario)
                    & descargarTabla(ContractParaGastos.CONTENT_URI_COMISIONES, Constantes.GET_URL4 + usuario, usuario)
                    & descargarTabla(ContractParaGastos.CONTENT_URI_ESTADO_COMISION, Constantes.GET_URL5, usuario)
                    & descargarTabla(ContractParaGastos.CONTENT_URI_ESTADO_ORDEN, Constantes.GET_URL6, usuario)
                    & descargarTabla(ContractParaGastos.CONTENT_URI_ESTADO_USUARIO, Constantes.GET_URL7, usuario)
                    & descargarTabla(ContractParaGastos.CONTENT_URI_ESTADO_GRAL, Constantes.GET_URL8, usuario)
                    & descargarTabla(ContractParaGastos.CONTENT_URI_MONEDAS, Constantes.GET_URL9, usuario)
                    & descargarTabla(ContractParaGastos.CONTENT_URI_ORDENES_SERVICIO, Constantes.GET_URL10 + usuario, usuario)
                    & descargarTabla(ContractParaGastos.CONTENT_URI_TIPO_COMISIONES, Constantes.GET_URL11, usuario)
                    & descargarTabla(ContractParaGastos.CONTENT_URI_TIPO_USUARIOS, Constantes.GET_URL12, usuario)
                    & descargarTabla(ContractParaGastos.CONTENT_URI_SOLICITUD_ANULACION, Constantes.GET_URL13, usuario)
                    & descargarTabla(ContractParaGastos.CONTENT_URI_USUARIO, Constantes.GET_URL14 + usuario, usuario)
                    & descargarTabla(ContractParaGastos.CONTENT_URI_CONTACTO, Constantes.GET_URL15, usuario);
            // The date is written only when all fifteen tables merged; one failure leaves the
            // previous date in place.
            if (ok) {
                guardarFechaSync();
            }
        }
        // A full download always passes false, so the registration screen is closed only after a
        // successful registration fetch.
        terminar(registro && ok);
    }

    /**
     * Merges the server's rows into one table in a single batch: a known idRemota is updated, a
     * new one inserted, and a local row the server no longer lists is deleted. Rows still pending
     * upload are left alone. A new step by another user replaces its order's notification.
     */
    private boolean descargarTabla(Uri uri, String url, String usuario) {
        JSONObject respuesta = peticion(url, null);
        // exito has already recorded the error; nothing in this table is changed.
        if (!exito(respuesta)) {
            return false;
        }
        try {
            // Pending rows never enter the idRemota set built below. A null cursor makes the next
            // line throw, and the catch turns that into a failed table.
            Cursor c = resolver.query(uri, null,
                    ContractParaGastos.Columnas.PENDIENTE_INSERCION + " = 0", null, null);
            // Local column names; server keys outside this list are dropped, so the server may
            // send extra fields.
            List<String> columnas = Arrays.asList(c.getColumnNames());
            Set<String> locales = new HashSet<>();
            while (c.moveToNext()) {
                locales.add(c.getString(c.getColumnIndex(ContractParaGastos.Columnas.ID_REMOTA)));
            }
            c.close();

            boolean pasos = uri.equals(ContractParaGastos.CONTENT_URI_PASOS);
            ArrayList<ContentProviderOperation> ops = new ArrayList<>();
            // A missing datos array or a row without idRemota throws before applyBatch, so such an
            // error leaves the table as it was.
            JSONArray filas = respuesta.getJSONArray("datos");
            for (int i = 0; i < filas.length(); i++) {
                JSONObject fila = filas.getJSONObject(i);
                String idRemota = fila.getString(ContractParaGastos.Columnas.ID_REMOTA);
                ContentValues valores = new ContentValues();
                for (Iterator<String> claves = fila.keys(); claves.hasNext(); ) {
                    String columna = claves.next();
                    if (columnas.contains(columna)) {
                        // Every value is copied as a string, whatever its JSON type.
                        valores.put(columna, fila.getString(columna));
                    }
                }
                // remove both tests and consumes the id, so after the loop the set holds only
                // local ids the server no longer lists. Example: local {A, B}, server [B, C] gives
                // update B, insert C, then delete A.
                if (locales.remove(idRemota)) {
                    ops.add(ContentProviderOperation.newUpdate(uri)
                            .withSelection(ContractParaGastos.Columnas.ID_REMOTA + " = ?", new String[]{idRemota})
                            .withValues(valores).build());
                } else {
                    ops.add(ContentProviderOperation.newInsert(uri).withValues(valores).build());
                    // Only new steps can trigger a notification, and only when their author
                    // differs from this user; a missing author field reads as empty and counts as
                    // another user unless usuario is empty too.
                    if (pasos && !usuario.equals(fila.optString(ContractParaGastos.Columnas.CAMPO_COD_USUARIO))) {
                        notificar(ops, fila.getString(ContractParaGastos.Columnas.CAMPO_COD_ORDEN_SERVICIO_REF), idRemota);
                    }
                }
            }
            for (String idRemota : locales) {
                ops.add(ContentProviderOperation.newDelete(uri)
                        .withSelection(ContractParaGastos.Columnas.ID_REMOTA + " = ?", new String[]{idRemota})
                        .build());
            }
            // Nothing is written until this single call; the operations run in list order, deletes
            // last.
            resolver.applyBatch(ContractParaGastos.AUTORIDAD, ops);
            return true;
        } catch (Exception e) {
            // Any exception while reading, parsing or applying ends here; the table counts as
            // failed and the error flag is raised.
            Log.e(TAG, "Error al guardar " + uri + ": " + e.getMessage());
            error("Error al guardar los datos descargados");
            return false;
        }
    }

    private void notificar(ArrayList<ContentProviderOperation> ops, String orden, String paso) {
        // Delete then insert keeps one notification per order, pointing to the newest step: two
        // new steps of order 7 in one answer leave only the second. Both operations join the batch
        // after the step's own insert.
        ops.add(ContentProviderOperation.newDelete(ContractParaGastos.CONTENT_URI_NOTIFICACIONES)
                .withSelection(ContractParaGastos.Columnas.CAMPO_COD_ORDEN_SERVICIO_REF_NOTIF + " = ?", new String[]{orden})
                .build());
        ContentValues valores = new ContentValues();
        valores.put(ContractParaGastos.Columnas.CAMPO_COD_PASOS_NOTIF, paso);
        valores.put(ContractParaGastos.Columnas.CAMPO_COD_ORDEN_SERVICIO_REF_NOTIF, orden);
        ops.add(ContentProviderOperation.newInsert(ContractParaGastos.CONTENT_URI_NOTIFICACIONES)
                .withValues(valores).build());
    }

    /**
     * The logged-in user, or the one saved in configuracion when datos was lost with the process.
     */
    private String obtenerUsuario() {
        String usuario = datos.getCodUsuario();
        if (usuario == null || usuario.isEmpty()) {
            // Stays empty when configuracion has no row, and then the per-user URLs get nothing
            // appended.
            usuario = "";
            SQLiteDatabase db = conn.getReadableDatabase();
            Cursor c = db.rawQuery("SELECT cod_usuario FROM configuracion", null);
            if (c.moveToFirst()) {
                usuario = c.getString(0);
            }
            c.close();
            db.close();
        }
        return usuario;
    }

    private void guardarFechaSync() {
        // hh with a gives a 12-hour clock plus AM/PM marker, without seconds, in the default
        // locale.
        String fecha = new SimpleDateFormat("yyyy-MM-dd hh:mm a").format(new Date());
        SQLiteDatabase db = conn.getWritableDatabase();
        // Clearing first keeps the table at a single row with code 1.
        db.delete(ContractParaGastos.Columnas.TABLA_SYNC, null, null);
        ContentValues valores = new ContentValues();
        valores.put(ContractParaGastos.Columnas.CAMPO_COD_SYNC, "1");
        valores.put(ContractParaGastos.Columnas.CAMPO_FECHA_SYNC, fecha);
        db.insert(ContractParaGastos.Columnas.TABLA_SYNC, null, valores);
        db.close();
        datos.setFecha_sync(fecha);
    }

    /**
     * On the main thread: closes the registration screen after a successful registration, then
     * closes the progress dialog and tells the result.
     */
    private static void terminar(final boolean registrado) {
        // onPerformSync runs on a sync thread; closing the activity and dialog and showing the
        // toast need the main thread, so the work is posted there.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (registrado) {
                    ActivitiesKiller.activityKiller(RegistroActivity.self);
                }
                if (actividad != null) {
                    DialogUtils.cerrarProgressDialog(actividad);
                    // Error flag 1 shows the last stored message; any other value shows the
                    // completion text.
                    Toast.makeText(actividad, datos.getErrorSync() == 1 ? datos.getMensajesync()
                            : "Sincronización completada", Toast.LENGTH_SHORT).show();
                    // Cleared so a later sync with no dialog open doesn't reach this activity.
                    actividad = null;
                }
            }
        });
    }

    private static boolean exito(JSONObject respuesta) {
        if (respuesta == null) {
            error("No se pudo conectar con el servidor");
            return false;
        }
        // A missing estado reads as empty and fails the check; the server's mensaje, empty if
        // absent, becomes the error text.
        if (!Constantes.SUCCESS.equals(respuesta.optString("estado"))) {
            error(respuesta.optString("mensaje"));
            return false;
        }
        return true;
    }

    private static void error(String mensaje) {
        // Only sets values; each later failure overwrites the message, so the last one wins.
        datos.setErrorSync(1);
        datos.setMensajesync(mensaje);
    }

    /**
     * GET when cuerpo is null, else POST of cuerpo as JSON. Null when the server can't be reached
     * or doesn't answer JSON.
     */
    private static JSONObject peticion(String url, JSONObject cuerpo) {
        HttpURLConnection conexion = null;
        try {
            conexion = (HttpURLConnection) new URL(url).openConnection();
            // 15 s each for connecting and for each read wait, so an unresponsive server fails a
            // row or table in bounded time.
            conexion.setConnectTimeout(15000);
            conexion.setReadTimeout(15000);
            if (cuerpo != null) {
                conexion.setRequestMethod("POST");
                conexion.setDoOutput(true);
                conexion.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream salida = conexion.getOutputStream();
                salida.write(cuerpo.toString().getBytes("UTF-8"));
                salida.close();
            }
            // An HTTP error status makes getInputStream throw, and the catch turns that into null.
            BufferedReader entrada = new BufferedReader(new InputStreamReader(conexion.getInputStream(), "UTF-8"));
            StringBuilder texto = new StringBuilder();
            String linea;
            while ((linea = entrada.readLine()) != null) {
                texto.append(linea);
            }
            entrada.close();
            // Text that isn't a JSON object throws here and also yields null.
            return new JSONObject(texto.toString());
        } catch (Exception e) {
            Log.e(TAG, "Error en " + url + ": " + e.getMessage());
            return null;
        } finally {
            if (conexion != null) {
                conexion.disconnect();
            }
        }
    }
}
