/*
 * Exposes seventeen SQLite tables through one Android ContentProvider, giving each table a pair of
 * URI codes from ContractParaGastos: one for the whole collection and one for a single row. Each
 * request method matches the URI with the shared static uriMatcher and picks the table in a
 * switch. It then runs the matching SQLiteDatabase call on the writable database from
 * databaseHelper and reports changes through the cached resolver. onCreate must run first, because
 * it creates both of those fields. Failures inside the switches of query, insert, delete and
 * update are logged and returned as null or 0 rather than thrown, while applyBatch runs a list of
 * operations inside one transaction.
 */
package com.alnelix.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

/**
 * The switches in query, getType, insert, delete and update each list the ContractParaGastos codes
 * separately, so a new table is reachable through a method only once that method's switch has a
 * case for it.
 */
public class ProviderDeGastos extends ContentProvider {

    /**
     * Handed to DatabaseHelper in onCreate as the database name; a different value makes the
     * provider open a different database.
     */
    private static final String DATABASE_NAME = "oti.db";

    /**
     * Schema version handed to DatabaseHelper together with the name.
     */
    private static final int DATABASE_VERSION = 1;

    public static final String URI_NO_SOPORTADA = "Uri no soportada";

    /**
     * Read but not assigned by this class, and shared by every instance; each dispatching method
     * calls match on it, so it must already hold the ContractParaGastos codes before the first
     * request arrives.
     */
    public static UriMatcher uriMatcher;


    /**
     * Created in onCreate; every request, including read-only queries, asks it for the writable
     * database.
     */
    private DatabaseHelper databaseHelper;
    /**
     * Cached once so query can attach notification URIs to cursors and the write methods can call
     * notifyChange without looking the resolver up each time.
     */
    private ContentResolver resolver;


    /**
     * Only builds the helper and caches the resolver; the database itself is requested inside each
     * call through getWritableDatabase. Returning true tells the platform the provider started.
     */
    @Override
    public boolean onCreate() {

        databaseHelper = new DatabaseHelper(getContext(), DATABASE_NAME, null, DATABASE_VERSION);
        // getContext is available once onCreate runs, so the resolver can be fetched here a single
        // time for all later calls.
        resolver = getContext().getContentResolver();

        return true;

    }

    /**
     * Runs the operations in list order and returns one result per operation, index for index.
     * Passing results and i to apply lets an operation resolve back-references to results already
     * stored at lower indexes, such as the id of a row inserted earlier in the same batch. An
     * empty list produces an empty array after a transaction that commits nothing.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // Begun before the loop and ended in the finally block, so every way out of the method,
        // including an exception thrown by apply, closes the transaction.
        db.beginTransaction();
        try {
            // Sized to the list so each operation's result lands at the same index as the
            // operation.
            ContentProviderResult[] results = new ContentProviderResult[operations.size()];
            for (int i = 0; i < results.length; i++) {
                // apply calls back into this provider's insert, update or delete, so the rules of
                // those methods decide what each entry of results holds.
                results[i] = operations.get(i).apply(this, results, i);
            }
            // Reached only when no exception escaped apply. update and delete log and absorb
            // their own SQL errors, so a rejected change does not stop the loop. A rejected insert
            // returns null, and apply then throws OperationApplicationException, which rolls the
            // batch back.
            db.setTransactionSuccessful();
            return results;
        } finally {
            // Commits only if setTransactionSuccessful was reached; when apply throws, the earlier
            // operations of the batch are rolled back and the exception still propagates to the
            // caller.
            db.endTransaction();
        }
    }

    /**
     * Returns a cursor over the table chosen by the URI code, or null when the URI is unknown or
     * the query fails, because both cases end in the catch blocks below. Collection codes pass
     * projection, selection, selectionArgs and sortOrder straight to SQLiteDatabase.query;
     * single-row codes replace the caller's selection with a match on the _id column. Each cursor
     * is registered on its table's collection URI.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        // The writable database is used even for reads, so the first query can be the call that
        // opens the database.
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Cursor cursor = null;

        // Evaluated outside the try block, so an exception thrown by match itself is not caught
        // here and reaches the caller.
        int uri_match=uriMatcher.match(uri);

        try {

            switch(uri_match){
                case ContractParaGastos.ALLROWS:
                    // A null selection returns every row of the table, and a null projection
                    // returns every column.
                    cursor = db.query("atencion_sol_orden", projection, selection, selectionArgs, null, null, sortOrder);
                    // setNotificationUri watches descendants too, so the item URIs that insert
                    // notifies, such as CONTENT_URI_PASOS with an id appended, also reach this
                    // cursor. The table atencion_sol_orden is paired with CONTENT_URI_PASOS in
                    // both query and insert, and the two must stay the same for refreshes to
                    // arrive.
                    cursor.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_PASOS);
                    break;

                case ContractParaGastos.SINGLE_ROW:
                    // parseId reads the last path segment as a long, so a path ending in 7 gives
                    // the clause "_id = 7". A non-numeric last segment throws
                    // NumberFormatException, which the generic catch turns into a null result. Any
                    // selection the caller passed is dropped in this case.
                    cursor = db.query("atencion_sol_orden", projection, "_id = " + ContentUris.parseId(uri), selectionArgs, null, null, sortOrder);
                    // The single-row cursor watches the collection URI rather than its own item
                    // URI, so a change to any row of the table tells it to reload.
                    cursor.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_PASOS);
                    break;

                case ContractParaGastos.ALLROWS2:
                    cursor = db.query("cambio_estado_os", projection, selection, selectionArgs, null, null, sortOrder);
                    // The notification URI here must match the one insert appends ids to for
                    // cambio_estado_os, CONTENT_URI_CAMBIO_ESTADO_OS, or inserts will not refresh
                    // these cursors.
                    cursor.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_CAMBIO_ESTADO_OS);
                    break;

                case ContractParaGastos.SINGLE_ROW2:
                    cursor = db.query("cambio_estado_os", projection, "_id = " + ContentUris.parseId(uri), selectionArgs, null, null, sortOrder);
                    cursor.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_CAMBIO_ESTADO_OS);
                    break;

                case ContractParaGastos.ALLROWS3:
                    cursor = db.query("categoria_orden_serv", projection, selection, selectionArgs, null, null, sortOrder);
                    cursor.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_CATEGORIAS_OS);
                    break;

                case ContractParaGastos.SINGLE_ROW3:
                    // Like the other single-row cases, this matches the local _id, while delete
                    // and update address a single row through idRemota, so the id in a single-row
                    // URI names a different column depending on the method.
                    cursor = db.query("categoria_orden_serv", projection, "_id = " + ContentUris.parseId(uri), selectionArgs, null, null, sortOrder);
                    cursor.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_CATEGORIAS_OS);
                    break;

                case ContractParaGastos.ALLROWS4:
                    cursor = db.query("comisiones", projection, selection, selectionArgs, null, null, sortOrder);
                    cursor.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_COMISIONES);
                    break;

                case ContractParaGastos.SINGLE_ROW4:
                    cursor = db.query("comisiones", projection, "_id = " + ContentUris.parseId(uri), selectionArgs, null, null, sortOrder);
                    cursor.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_COMISIONES);
                    break;

                case ContractParaGastos.ALLROWS5:
                    cursor = db.query("estado_comision", projection, selection, selectionArgs, null, null, sortOrder);
                    // estado_comision cursors watch CONTENT_URI_ESTADO_COMISION, the same base
                    // insert uses for new rows of this table.
                    cursor.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_ESTADO_COMISION);
                    break;

                case ContractParaGastos.SINGLE_ROW5:
                    cursor = db.query("estado_comision", projection, "_id = " + ContentUris.parseId(uri), selectionArgs, null, null, sortOrder);
                    cursor.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_ESTADO_COMISION);
                    break;

                case ContractParaGastos.ALLROWS6:
                    cursor = db.query("estado_orden", projection, selection, selectionArgs, null, null, sortOrder);
                    cursor.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_ESTADO_ORDEN);
                    break;

                case ContractParaGastos.SINGLE_ROW6:
                    cursor = db.query("estado_orden", projection, "_id = " + ContentUris.parseId(uri), selectionArgs, null, null, sortOrder);
                    cursor.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_ESTADO_ORDEN);
                    break;

                case ContractParaGastos.ALLROWS7:
                    cursor = db.query("estado_usuario", projection, selection, selectionArgs, null, null, sortOrder);
                    cursor.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_ESTADO_USUARIO);
                    break;

                case ContractParaGastos.SINGLE_ROW7:
                    cursor = db.query("estado_usuario", projection, "_id = " + ContentUris.parseId(uri), selectionArgs, null, null, sortOrder);
                    cursor.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_ESTADO_USUARIO);
                    break;

                case ContractParaGastos.ALLROWS8:
                    cursor = db.query("estados_g", projection, selection, selectionArgs, null, null, sortOrder);
                    // estados_g is paired with CONTENT_URI_ESTADO_GRAL here and in insert; a table
                    // whose constant has a different name must keep that pairing in both places.
                    cursor.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_ESTADO_GRAL);
                    break;

                case ContractParaGastos.SINGLE_ROW8:
                    cursor = db.query("estados_g", projection, "_id = " + ContentUris.parseId(uri), selectionArgs, null, null, sortOrder);
                    cursor.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_ESTADO_GRAL);
                    break;

                case ContractParaGastos.ALLROWS9:
                    cursor = db.query("moneda", projection, selection, selectionArgs, null, null, sortOrder);
                    cursor.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_MONEDAS);
                    break;

                case ContractParaGastos.SINGLE_ROW9:
                    cursor = db.query("moneda", projection, "_id = " + ContentUris.parseId(uri), selectionArgs, null, null, sortOrder);
                    cursor.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_MONEDAS);
                    break;

                case ContractParaGastos.ALLROWS10:
                    cursor = db.query("orden_servicio", projection, selection, selectionArgs, null, null, sortOrder);
                    cursor.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_ORDENES_SERVICIO);
                    break;

                case ContractParaGastos.SINGLE_ROW10:
                    // The single-row query on orden_servicio matches _id, but the single-row
                    // update for this table matches cod_orden_servicio, so the same URI can reach
                    // different rows in the two methods.
                    cursor = db.query("orden_servicio", projection, "_id = " + ContentUris.parseId(uri), selectionArgs, null, null, sortOrder);
                    cursor.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_ORDENES_SERVICIO);
                    break;

                case ContractParaGastos.ALLROWS11:
                    cursor = db.query("tipo_comision", projection, selection, selectionArgs, null, null, sortOrder);
                    cursor.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_TIPO_COMISIONES);
                    break;

                case ContractParaGastos.SINGLE_ROW11:
                    cursor = db.query("tipo_comision", projection, "_id = " + ContentUris.parseId(uri), selectionArgs, null, null, sortOrder);
                    cursor.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_TIPO_COMISIONES);
                    break;

                case ContractParaGastos.ALLROWS12:
                    cursor = db.query("tipo_usuario", projection, selection, selectionArgs, null, null, sortOrder);
                    cursor.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_TIPO_USUARIOS);
                    break;

                case ContractParaGastos.SINGLE_ROW12:
                    cursor = db.query("tipo_usuario", projection, "_id = " + ContentUris.parseId(uri), selectionArgs, null, null, sortOrder);
                    cursor.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_TIPO_USUARIOS);
                    break;

                case ContractParaGastos.ALLROWS13:
                    cursor = db.query("s_anulacion", projection, selection, selectionArgs, null, null, sortOrder);
                    cursor.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_SOLICITUD_ANULACION);
                    break;

                case ContractParaGastos.SINGLE_ROW13:
                    cursor = db.query("s_anulacion", projection, "_id = " + ContentUris.parseId(uri), selectionArgs, null, null, sortOrder);
                    cursor.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_SOLICITUD_ANULACION);
                    break;

                case ContractParaGastos.ALLROWS14:
                    cursor = db.query("usuario", projection, selection, selectionArgs, null, null, sortOrder);
                    cursor.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_USUARIO);
                    break;

                case ContractParaGastos.SINGLE_ROW14:
                    // Every case assigns cursor before break, so a null result means that an
                    // exception occurred or that SQLiteDatabase.query itself returned null.
                    cursor = db.query("usuario", projection, "_id = " + ContentUris.parseId(uri), selectionArgs, null, null, sortOrder);
                    cursor.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_USUARIO);
                    break;

                case ContractParaGastos.ALLROWS15:
                    cursor = db.query("contacto", projection, selection, selectionArgs, null, null, sortOrder);
                    cursor.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_CONTACTO);
                    break;

                case ContractParaGastos.SINGLE_ROW15:
                    cursor = db.query("contacto", projection, "_id = " + ContentUris.parseId(uri), selectionArgs, null, null, sortOrder);
                    cursor.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_CONTACTO);
                    break;

                case ContractParaGastos.ALLROWS16:
                    cursor = db.query("secuencia_usuario", projection, selection, selectionArgs, null, null, sortOrder);
                    cursor.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_SECUENCIA_USUARIO);
                    break;

                case ContractParaGastos.SINGLE_ROW16:
                    cursor = db.query("secuencia_usuario", projection, "_id = " + ContentUris.parseId(uri), selectionArgs, null, null, sortOrder);
                    cursor.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_SECUENCIA_USUARIO);
                    break;

                case ContractParaGastos.ALLROWS17:
                    cursor = db.query("notificaciones", projection, selection, selectionArgs, null, null, sortOrder);
                    cursor.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_NOTIFICACIONES);
                    break;

                case ContractParaGastos.SINGLE_ROW17:
                    // notificaciones is the last table in this switch; getType, insert, delete and
                    // update list the same seventeen tables.
                    cursor = db.query("notificaciones", projection, "_id = " + ContentUris.parseId(uri), selectionArgs, null, null, sortOrder);
                    cursor.setNotificationUri(resolver, ContractParaGastos.CONTENT_URI_NOTIFICACIONES);
                    break;

                // Thrown inside the try block, so the catch for Exception below logs it and the
                // caller receives null, not an exception.
                default:
                    throw new IllegalArgumentException("URI no soportada: " + uri);
            }

        }
        catch (SQLException e) {
            // Logged at info level under the tag "ContentValues"; cursor stays null because the
            // failing query call never assigned it.
            Log.i("ContentValues","Error al consultar registros. ErrorSQL: "+e.getMessage() );
        }
        catch (Exception e) {
            // Also receives the unknown-URI IllegalArgumentException and any NumberFormatException
            // from parseId.
            Log.i("ContentValues","Error al consultar registros. ErrorException:"+e.getMessage());
        }


        // Either a live cursor or null, so callers must check for null before reading it.
        return cursor;

    }

    /**
     * Maps each code to a MIME type: vnd.android.cursor.dir for collection codes and
     * vnd.android.cursor.item for single-row codes, with a subtype made of a fixed prefix followed
     * directly by the table name. For example, ALLROWS9 yields the dir type whose subtype ends in
     * "travelmoneda". There is no try block here, so an unknown URI throws
     * IllegalArgumentException straight to the caller, unlike the other request methods.
     */
    @Override
    public String getType(Uri uri) {

        switch(uriMatcher.match(uri))
        {

            case ContractParaGastos.ALLROWS:
                // The table name is appended to the prefix with no separator, matching the table
                // used for the same code in query.
                return "vnd.android.cursor.dir/vnd.com.fuerzamovil_travelatencion_sol_orden";

            case ContractParaGastos.SINGLE_ROW:
                return "vnd.android.cursor.item/vnd.com.fuerzamovil_travelatencion_sol_orden";

            case ContractParaGastos.ALLROWS2:
                return "vnd.android.cursor.dir/vnd.com.fuerzamovil_travelcambio_estado_os";

            case ContractParaGastos.SINGLE_ROW2:
                return "vnd.android.cursor.item/vnd.com.fuerzamovil_travelcambio_estado_os";

            case ContractParaGastos.ALLROWS3:
                return "vnd.android.cursor.dir/vnd.com.fuerzamovil_travelcategoria_orden_serv";

            case ContractParaGastos.SINGLE_ROW3:
                return "vnd.android.cursor.item/vnd.com.fuerzamovil_travelcategoria_orden_serv";

            case ContractParaGastos.ALLROWS4:
                return "vnd.android.cursor.dir/vnd.com.fuerzamovil_travelcomisiones";

            case ContractParaGastos.SINGLE_ROW4:
                return "vnd.android.cursor.item/vnd.com.fuerzamovil_travelcomisiones";

            case ContractParaGastos.ALLROWS5:
                return "vnd.android.cursor.dir/vnd.com.fuerzamovil_travelestado_comision";

            case ContractParaGastos.SINGLE_ROW5:
                return "vnd.android.cursor.item/vnd.com.fuerzamovil_travelestado_comision";

            case ContractParaGastos.ALLROWS6:
                return "vnd.android.cursor.dir/vnd.com.fuerzamovil_travelestado_orden";

            case ContractParaGastos.SINGLE_ROW6:
                return "vnd.android.cursor.item/vnd.com.fuerzamovil_travelestado_orden";

            case ContractParaGastos.ALLROWS7:
                return "vnd.android.cursor.dir/vnd.com.fuerzamovil_travelestado_usuario";

            case ContractParaGastos.SINGLE_ROW7:
                return "vnd.android.cursor.item/vnd.com.fuerzamovil_travelestado_usuario";

            case ContractParaGastos.ALLROWS8:
                return "vnd.android.cursor.dir/vnd.com.fuerzamovil_travelestados_g";

            case ContractParaGastos.SINGLE_ROW8:
                return "vnd.android.cursor.item/vnd.com.fuerzamovil_travelestados_g";

            case ContractParaGastos.ALLROWS9:
                return "vnd.android.cursor.dir/vnd.com.fuerzamovil_travelmoneda";

            case ContractParaGastos.SINGLE_ROW9:
                return "vnd.android.cursor.item/vnd.com.fuerzamovil_travelmoneda";

            case ContractParaGastos.ALLROWS10:
                return "vnd.android.cursor.dir/vnd.com.fuerzamovil_travelorden_servicio";

            case ContractParaGastos.SINGLE_ROW10:
                return "vnd.android.cursor.item/vnd.com.fuerzamovil_travelorden_servicio";

            case ContractParaGastos.ALLROWS11:
                return "vnd.android.cursor.dir/vnd.com.fuerzamovil_traveltipo_comision";

            case ContractParaGastos.SINGLE_ROW11:
                return "vnd.android.cursor.item/vnd.com.fuerzamovil_traveltipo_comision";

            case ContractParaGastos.ALLROWS12:
                return "vnd.android.cursor.dir/vnd.com.fuerzamovil_traveltipo_usuario";

            case ContractParaGastos.SINGLE_ROW12:
                return "vnd.android.cursor.item/vnd.com.fuerzamovil_traveltipo_usuario";

            case ContractParaGastos.ALLROWS13:
                return "vnd.android.cursor.dir/vnd.com.fuerzamovil_travels_anulacion";

            case ContractParaGastos.SINGLE_ROW13:
                return "vnd.android.cursor.item/vnd.com.fuerzamovil_travels_anulacion";

            case ContractParaGastos.ALLROWS14:
                return "vnd.android.cursor.dir/vnd.com.fuerzamovil_travelusuario";

            case ContractParaGastos.SINGLE_ROW14:
                return "vnd.android.cursor.item/vnd.com.fuerzamovil_travelusuario";

            case ContractParaGastos.ALLROWS15:
                return "vnd.android.cursor.dir/vnd.com.fuerzamovil_travelcontacto";

            case ContractParaGastos.SINGLE_ROW15:
                return "vnd.android.cursor.item/vnd.com.fuerzamovil_travelcontacto";

            case ContractParaGastos.ALLROWS16:
                return "vnd.android.cursor.dir/vnd.com.fuerzamovil_travelsecuencia_usuario";

            case ContractParaGastos.SINGLE_ROW16:
                return "vnd.android.cursor.item/vnd.com.fuerzamovil_travelsecuencia_usuario";

            case ContractParaGastos.ALLROWS17:
                return "vnd.android.cursor.dir/vnd.com.fuerzamovil_travelnotificaciones";

            case ContractParaGastos.SINGLE_ROW17:
                return "vnd.android.cursor.item/vnd.com.fuerzamovil_travelnotificaciones";

            default:
                throw new IllegalArgumentException("Tipo de gasto desconocido: " + uri);
        }

    }

    /**
     * Accepts only collection codes. A single-row or unknown code reaches default, breaks, and
     * hits the UnsupportedOperationException after the switch; that exception is caught, so the
     * caller gets null. On success the method returns the table's content URI with the new row id
     * appended, for example CONTENT_URI_MONEDAS with 12 appended for the twelfth moneda row, after
     * notifying observers of that URI.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {

        // Logs the full set of values at debug level for every insert.
        Log.d("ContentValues", "Inserción en " + uri + "( " + values + " )\n");

        ContentValues contentValues;

        if (values != null) {
            // Inserts a copy, so the caller's ContentValues is left as it was passed in.
            contentValues = new ContentValues(values);
        } else {
            // With no columns and a null nullColumnHack, SQLite rejects the row, db.insert returns
            // -1, and the call ends with a null result.
            contentValues = new ContentValues();
        }

        // Abrimos BD en modo escritura
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        String nombreTabla="";
        // Receives the new rowid or -1; it is only read inside the case that assigned it.
        long idFila;
        try {
            // Evaluated inside the try block, so even a failure in match turns into a logged error
            // and a null return.
            switch (uriMatcher.match(uri)) {

                case ContractParaGastos.ALLROWS:
                    nombreTabla = "atencion_sol_orden";
                    // SQLiteDatabase.insert reports SQL errors such as constraint violations by
                    // returning -1 rather than throwing, so such failures usually reach the idFila
                    // check and not the catch blocks.
                    idFila = db.insert(nombreTabla, null, contentValues);
                    // Only a positive rowid counts as success; -1 breaks out of the switch to the
                    // throw that follows it.
                    if ( idFila > 0) {
                        Uri uriNueva = ContentUris.withAppendedId(ContractParaGastos.CONTENT_URI_PASOS, idFila);
                        // The third argument is syncToNetwork, so no sync upload is requested. The
                        // item URI is a descendant of the collection URI that query cursors watch,
                        // so those cursors are told to reload.
                        resolver.notifyChange(uriNueva, null, false);
                        // Returning here skips the throw after the switch; reaching that throw
                        // always means nothing was inserted.
                        return uriNueva;
                    }
                    // Reached only when db.insert returned a non-positive id.
                    break;

                case ContractParaGastos.ALLROWS2:
                    nombreTabla = "cambio_estado_os";
                    idFila = db.insert(nombreTabla, null, contentValues);
                    if ( idFila > 0) {
                        Uri uriNueva = ContentUris.withAppendedId(ContractParaGastos.CONTENT_URI_CAMBIO_ESTADO_OS, idFila);
                        resolver.notifyChange(uriNueva, null, false);
                        return uriNueva;
                    }
                    break;

                case ContractParaGastos.ALLROWS3:
                    nombreTabla = "categoria_orden_serv";
                    idFila = db.insert(nombreTabla, null, contentValues);
                    if ( idFila > 0) {
                        Uri uriNueva = ContentUris.withAppendedId(ContractParaGastos.CONTENT_URI_CATEGORIAS_OS, idFila);
                        resolver.notifyChange(uriNueva, null, false);
                        return uriNueva;
                    }
                    break;

                case ContractParaGastos.ALLROWS4:
                    nombreTabla = "comisiones";
                    idFila = db.insert(nombreTabla, null, contentValues);
                    if ( idFila > 0) {
                        Uri uriNueva = ContentUris.withAppendedId(ContractParaGastos.CONTENT_URI_COMISIONES, idFila);
                        resolver.notifyChange(uriNueva, null, false);
                        return uriNueva;
                    }
                    break;

                case ContractParaGastos.ALLROWS5:
                    nombreTabla = "estado_comision";
                    idFila = db.insert(nombreTabla, null, contentValues);
                    if ( idFila > 0) {
                        Uri uriNueva = ContentUris.withAppendedId(ContractParaGastos.CONTENT_URI_ESTADO_COMISION, idFila);
                        resolver.notifyChange(uriNueva, null, false);
                        return uriNueva;
                    }
                    break;

                case ContractParaGastos.ALLROWS6:
                    nombreTabla = "estado_orden";
                    idFila = db.insert(nombreTabla, null, contentValues);
                    if ( idFila > 0) {
                        Uri uriNueva = ContentUris.withAppendedId(ContractParaGastos.CONTENT_URI_ESTADO_ORDEN, idFila);
                        resolver.notifyChange(uriNueva, null, false);
                        return uriNueva;
                    }
                    break;

                case ContractParaGastos.ALLROWS7:
                    nombreTabla = "estado_usuario";
                    idFila = db.insert(nombreTabla, null, contentValues);
                    if ( idFila > 0) {
                        Uri uriNueva = ContentUris.withAppendedId(ContractParaGastos.CONTENT_URI_ESTADO_USUARIO, idFila);
                        resolver.notifyChange(uriNueva, null, false);
                        return uriNueva;
                    }
                    break;


                case ContractParaGastos.ALLROWS8:
                    nombreTabla = "estados_g";
                    idFila = db.insert(nombreTabla, null, contentValues);
                    if ( idFila > 0) {
                        Uri uriNueva = ContentUris.withAppendedId(ContractParaGastos.CONTENT_URI_ESTADO_GRAL, idFila);
                        resolver.notifyChange(uriNueva, null, false);
                        return uriNueva;
                    }
                    break;


                case ContractParaGastos.ALLROWS9:
                    nombreTabla = "moneda";
                    idFila = db.insert(nombreTabla, null, contentValues);
                    if ( idFila > 0) {
                        Uri uriNueva = ContentUris.withAppendedId(ContractParaGastos.CONTENT_URI_MONEDAS, idFila);
                        resolver.notifyChange(uriNueva, null, false);
                        return uriNueva;
                    }
                    break;


                case ContractParaGastos.ALLROWS10:
                    nombreTabla = "orden_servicio";
                    idFila = db.insert(nombreTabla, null, contentValues);
                    if ( idFila > 0) {
                        // The returned URI carries the rowid. A single-row update on
                        // orden_servicio matches cod_orden_servicio instead, so this URI addresses
                        // the same row there only when that column holds the same value.
                        Uri uriNueva = ContentUris.withAppendedId(ContractParaGastos.CONTENT_URI_ORDENES_SERVICIO, idFila);
                        resolver.notifyChange(uriNueva, null, false);
                        return uriNueva;
                    }
                    break;


                case ContractParaGastos.ALLROWS11:
                    nombreTabla = "tipo_comision";
                    idFila = db.insert(nombreTabla, null, contentValues);
                    if ( idFila > 0) {
                        Uri uriNueva = ContentUris.withAppendedId(ContractParaGastos.CONTENT_URI_TIPO_COMISIONES, idFila);
                        resolver.notifyChange(uriNueva, null, false);
                        return uriNueva;
                    }
                    break;


                case ContractParaGastos.ALLROWS12:
                    nombreTabla = "tipo_usuario";
                    idFila = db.insert(nombreTabla, null, contentValues);
                    if ( idFila > 0) {
                        Uri uriNueva = ContentUris.withAppendedId(ContractParaGastos.CONTENT_URI_TIPO_USUARIOS, idFila);
                        resolver.notifyChange(uriNueva, null, false);
                        return uriNueva;
                    }
                    break;


                case ContractParaGastos.ALLROWS13:
                    nombreTabla = "s_anulacion";
                    idFila = db.insert(nombreTabla, null, contentValues);
                    if ( idFila > 0) {
                        Uri uriNueva = ContentUris.withAppendedId(ContractParaGastos.CONTENT_URI_SOLICITUD_ANULACION, idFila);
                        resolver.notifyChange(uriNueva, null, false);
                        return uriNueva;
                    }
                    break;


                case ContractParaGastos.ALLROWS14:
                    nombreTabla = "usuario";
                    idFila = db.insert(nombreTabla, null, contentValues);
                    if ( idFila > 0) {
                        Uri uriNueva = ContentUris.withAppendedId(ContractParaGastos.CONTENT_URI_USUARIO, idFila);
                        resolver.notifyChange(uriNueva, null, false);
                        return uriNueva;
                    }
                    break;


                case ContractParaGastos.ALLROWS15:
                    nombreTabla = "contacto";
                    idFila = db.insert(nombreTabla, null, contentValues);
                    if ( idFila > 0) {
                        Uri uriNueva = ContentUris.withAppendedId(ContractParaGastos.CONTENT_URI_CONTACTO, idFila);
                        resolver.notifyChange(uriNueva, null, false);
                        return uriNueva;
                    }
                    break;


                case ContractParaGastos.ALLROWS16:
                    nombreTabla = "secuencia_usuario";
                    idFila = db.insert(nombreTabla, null, contentValues);
                    if ( idFila > 0) {
                        Uri uriNueva = ContentUris.withAppendedId(ContractParaGastos.CONTENT_URI_SECUENCIA_USUARIO, idFila);
                        resolver.notifyChange(uriNueva, null, false);
                        return uriNueva;
                    }
                    break;


                case ContractParaGastos.ALLROWS17:
                    nombreTabla = "notificaciones";
                    idFila = db.insert(nombreTabla, null, contentValues);
                    if ( idFila > 0) {
                        Uri uriNueva = ContentUris.withAppendedId(ContractParaGastos.CONTENT_URI_NOTIFICACIONES, idFila);
                        // As in every case, the notification goes out before the method returns,
                        // which inside applyBatch is before the surrounding transaction commits.
                        resolver.notifyChange(uriNueva, null, false);
                        return uriNueva;
                    }
                    break;

                // Single-row codes land here as well as unknown codes, so inserting through an
                // item URI always yields null.
                default:
                    break;

                }
                // Se llega aquí con una URI no soportada o si la inserción falló
                throw new UnsupportedOperationException("Uri no soportada");

            } catch(SQLException e){
                // Reached by SQL errors that db.insert does not absorb itself; the result is the
                // null return below.
                Log.e("ContentValues", "Error al insertar registros. ErrorSQL: " + e.getMessage());
            }
            catch(Exception e)
            {
                // Also receives the UnsupportedOperationException from after the switch, so an
                // unsupported URI or a failed insert is logged as an error and not rethrown.
                Log.e("ContentValues","Error al insertar registros. ErrorException:" + e.getMessage());
            }

            // Reached only after a caught exception: null tells the caller, and a batch, that
            // nothing was inserted.
            return null;
    }

    /**
     * Returns the number of rows removed, or 0 when the URI is unknown or the statement fails,
     * because the default-case exception and SQL errors are caught and logged. Collection codes
     * pass the caller's selection through unchanged. Single-row codes compare idRemota with the
     * value ContractParaGastos.obtenerId returns for the URI, AND-ed with the caller's selection
     * when one is given, and then notify the item URI.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        // Starts at 0 so every failure path returns 0; it is only overwritten by a completed
        // db.delete.
        int filasAfectadas = 0;

        // Writes from this method and from update and insert go through the same helper.
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        try {

            switch (uriMatcher.match(uri)) {
                case ContractParaGastos.ALLROWS:
                    // A null selection removes every row of the table, and no notifyChange follows
                    // a collection-wide delete, so cursors from query are not told about it by
                    // this method.
                    filasAfectadas = db.delete("atencion_sol_orden", selection,
                            selectionArgs);
                    break;

                case ContractParaGastos.SINGLE_ROW:

                    // The id is used as text: sqlEscapeString quotes it below instead of parsing
                    // it as a number.
                    String idAtencionSolicitud = ContractParaGastos.obtenerId(uri);

                    // sqlEscapeString wraps the id in single quotes and doubles any quote inside
                    // it, so "42" becomes idRemota='42'. With the selection "estado=?" the clause
                    // becomes idRemota='42' AND (estado=?). The parentheses keep an OR inside the
                    // selection from bypassing the idRemota condition.
                    filasAfectadas = db.delete(
                            "atencion_sol_orden",
                            "idRemota=" + DatabaseUtils.sqlEscapeString(idAtencionSolicitud)
                                    + (!TextUtils.isEmpty(selection) ? " AND ("
                                    + selection + ')' : ""), selectionArgs);

                    // Sent whether or not a row matched, so observers are notified even when
                    // filasAfectadas is 0.
                    resolver.notifyChange(uri, null, false);
                    break;

                case ContractParaGastos.ALLROWS2:
                    filasAfectadas = db.delete("cambio_estado_os", selection,
                            selectionArgs);
                    break;

                case ContractParaGastos.SINGLE_ROW2:
                    String idCambioEstadoOS = ContractParaGastos.obtenerId(uri);

                    filasAfectadas = db.delete(
                            "cambio_estado_os",
                            "idRemota=" + DatabaseUtils.sqlEscapeString(idCambioEstadoOS)
                                    + (!TextUtils.isEmpty(selection) ? " AND ("
                                    + selection + ')' : ""), selectionArgs);

                    // The item URI is a descendant of the collection URI that query cursors watch,
                    // so those cursors receive this notification as well.
                    resolver.notifyChange(uri, null, false);
                    break;

                case ContractParaGastos.ALLROWS3:
                    filasAfectadas = db.delete("categoria_orden_serv", selection,
                            selectionArgs);
                    break;

                case ContractParaGastos.SINGLE_ROW3:
                    String idCategoriaOrdenServicio = ContractParaGastos.obtenerId(uri);

                    filasAfectadas = db.delete(
                            "categoria_orden_serv",
                            "idRemota=" + DatabaseUtils.sqlEscapeString(idCategoriaOrdenServicio)
                                    + (!TextUtils.isEmpty(selection) ? " AND ("
                                    + selection + ')' : ""), selectionArgs);

                    resolver.notifyChange(uri, null, false);
                    break;

                case ContractParaGastos.ALLROWS4:
                    filasAfectadas = db.delete("comisiones", selection,
                            selectionArgs);
                    break;

                case ContractParaGastos.SINGLE_ROW4:
                    String idComisiones = ContractParaGastos.obtenerId(uri);

                    filasAfectadas = db.delete(
                            "comisiones",
                            "idRemota=" + DatabaseUtils.sqlEscapeString(idComisiones)
                                    + (!TextUtils.isEmpty(selection) ? " AND ("
                                    + selection + ')' : ""), selectionArgs);

                    resolver.notifyChange(uri, null, false);
                    break;

                case ContractParaGastos.ALLROWS5:
                    filasAfectadas = db.delete("estado_comision", selection,
                            selectionArgs);
                    break;

                case ContractParaGastos.SINGLE_ROW5:
                    String idEstadoComision = ContractParaGastos.obtenerId(uri);

                    filasAfectadas = db.delete(
                            "estado_comision",
                            "idRemota=" + DatabaseUtils.sqlEscapeString(idEstadoComision)
                                    + (!TextUtils.isEmpty(selection) ? " AND ("
                                    + selection + ')' : ""), selectionArgs);

                    resolver.notifyChange(uri, null, false);
                    break;

                case ContractParaGastos.ALLROWS6:
                    filasAfectadas = db.delete("estado_orden", selection,
                            selectionArgs);
                    break;

                case ContractParaGastos.SINGLE_ROW6:
                    String idEstadoOrden = ContractParaGastos.obtenerId(uri);

                    filasAfectadas = db.delete(
                            "estado_orden",
                            "idRemota=" + DatabaseUtils.sqlEscapeString(idEstadoOrden)
                                    + (!TextUtils.isEmpty(selection) ? " AND ("
                                    + selection + ')' : ""), selectionArgs);

                    resolver.notifyChange(uri, null, false);
                    break;

                case ContractParaGastos.ALLROWS7:
                    filasAfectadas = db.delete("estado_usuario", selection,
                            selectionArgs);
                    break;

                case ContractParaGastos.SINGLE_ROW7:
                    String idEstadoUsuario = ContractParaGastos.obtenerId(uri);

                    filasAfectadas = db.delete(
                            "estado_usuario",
                            "idRemota=" + DatabaseUtils.sqlEscapeString(idEstadoUsuario)
                                    + (!TextUtils.isEmpty(selection) ? " AND ("
                                    + selection + ')' : ""), selectionArgs);

                    resolver.notifyChange(uri, null, false);
                    break;

                case ContractParaGastos.ALLROWS8:
                    filasAfectadas = db.delete("estados_g", selection,
                            selectionArgs);
                    break;

                case ContractParaGastos.SINGLE_ROW8:
                    String idEstadosG = ContractParaGastos.obtenerId(uri);

                    filasAfectadas = db.delete(
                            "estados_g",
                            "idRemota=" + DatabaseUtils.sqlEscapeString(idEstadosG)
                                    + (!TextUtils.isEmpty(selection) ? " AND ("
                                    + selection + ')' : ""), selectionArgs);

                    resolver.notifyChange(uri, null, false);
                    break;

                case ContractParaGastos.ALLROWS9:
                    filasAfectadas = db.delete("moneda", selection,
                            selectionArgs);
                    break;

                case ContractParaGastos.SINGLE_ROW9:
                    String idMoneda = ContractParaGastos.obtenerId(uri);

                    filasAfectadas = db.delete(
                            "moneda",
                            "idRemota=" + DatabaseUtils.sqlEscapeString(idMoneda)
                                    + (!TextUtils.isEmpty(selection) ? " AND ("
                                    + selection + ')' : ""), selectionArgs);

                    resolver.notifyChange(uri, null, false);
                    break;

                case ContractParaGastos.ALLROWS10:
                    filasAfectadas = db.delete("orden_servicio", selection,
                            selectionArgs);
                    break;

                case ContractParaGastos.SINGLE_ROW10:
                    String idOrdenServicio = ContractParaGastos.obtenerId(uri);

                    // Unlike update, which matches orden_servicio rows by cod_orden_servicio, the
                    // single-row delete for this table still matches idRemota.
                    filasAfectadas = db.delete(
                            "orden_servicio",
                            "idRemota=" + DatabaseUtils.sqlEscapeString(idOrdenServicio)
                                    + (!TextUtils.isEmpty(selection) ? " AND ("
                                    + selection + ')' : ""), selectionArgs);

                    resolver.notifyChange(uri, null, false);
                    break;

                case ContractParaGastos.ALLROWS11:
                    filasAfectadas = db.delete("tipo_comision", selection,
                            selectionArgs);
                    break;

                case ContractParaGastos.SINGLE_ROW11:
                    String idTipoComisiones = ContractParaGastos.obtenerId(uri);

                    filasAfectadas = db.delete(
                            "tipo_comision",
                            "idRemota=" + DatabaseUtils.sqlEscapeString(idTipoComisiones)
                                    + (!TextUtils.isEmpty(selection) ? " AND ("
                                    + selection + ')' : ""), selectionArgs);

                    resolver.notifyChange(uri, null, false);
                    break;

                case ContractParaGastos.ALLROWS12:
                    filasAfectadas = db.delete("tipo_usuario", selection,
                            selectionArgs);
                    break;

                case ContractParaGastos.SINGLE_ROW12:
                    String idTipoUsuario = ContractParaGastos.obtenerId(uri);

                    filasAfectadas = db.delete(
                            "tipo_usuario",
                            "idRemota=" + DatabaseUtils.sqlEscapeString(idTipoUsuario)
                                    + (!TextUtils.isEmpty(selection) ? " AND ("
                                    + selection + ')' : ""), selectionArgs);

                    resolver.notifyChange(uri, null, false);
                    break;

                case ContractParaGastos.ALLROWS13:
                    filasAfectadas = db.delete("s_anulacion", selection,
                            selectionArgs);
                    break;

                case ContractParaGastos.SINGLE_ROW13:
                    String idSolicitudAnulacion = ContractParaGastos.obtenerId(uri);

                    filasAfectadas = db.delete(
                            "s_anulacion",
                            "idRemota=" + DatabaseUtils.sqlEscapeString(idSolicitudAnulacion)
                                    + (!TextUtils.isEmpty(selection) ? " AND ("
                                    + selection + ')' : ""), selectionArgs);

                    resolver.notifyChange(uri, null, false);
                    break;

                case ContractParaGastos.ALLROWS14:
                    filasAfectadas = db.delete("usuario", selection,
                            selectionArgs);
                    break;

                case ContractParaGastos.SINGLE_ROW14:
                    String idUsuario = ContractParaGastos.obtenerId(uri);

                    filasAfectadas = db.delete(
                            "usuario",
                            "idRemota=" + DatabaseUtils.sqlEscapeString(idUsuario)
                                    + (!TextUtils.isEmpty(selection) ? " AND ("
                                    + selection + ')' : ""), selectionArgs);

                    resolver.notifyChange(uri, null, false);
                    break;

                case ContractParaGastos.ALLROWS15:
                    filasAfectadas = db.delete("contacto", selection,
                            selectionArgs);
                    break;

                case ContractParaGastos.SINGLE_ROW15:
                    String idContacto = ContractParaGastos.obtenerId(uri);

                    filasAfectadas = db.delete(
                            "contacto",
                            "idRemota=" + DatabaseUtils.sqlEscapeString(idContacto)
                                    + (!TextUtils.isEmpty(selection) ? " AND ("
                                    + selection + ')' : ""), selectionArgs);

                    resolver.notifyChange(uri, null, false);
                    break;

                case ContractParaGastos.ALLROWS16:
                    filasAfectadas = db.delete("secuencia_usuario", selection,
                            selectionArgs);
                    break;

                case ContractParaGastos.SINGLE_ROW16:
                    String idSecuenciaUsuarios = ContractParaGastos.obtenerId(uri);

                    filasAfectadas = db.delete(
                            "secuencia_usuario",
                            "idRemota=" + DatabaseUtils.sqlEscapeString(idSecuenciaUsuarios)
                                    + (!TextUtils.isEmpty(selection) ? " AND ("
                                    + selection + ')' : ""), selectionArgs);

                    resolver.notifyChange(uri, null, false);
                    break;

                case ContractParaGastos.ALLROWS17:
                    filasAfectadas = db.delete("notificaciones", selection,
                            selectionArgs);
                    break;

                case ContractParaGastos.SINGLE_ROW17:
                    String idNotificaciones = ContractParaGastos.obtenerId(uri);

                    filasAfectadas = db.delete(
                            "notificaciones",
                            "idRemota=" + DatabaseUtils.sqlEscapeString(idNotificaciones)
                                    + (!TextUtils.isEmpty(selection) ? " AND ("
                                    + selection + ')' : ""), selectionArgs);

                    // As in the other single-row cases, the notification follows the delete only
                    // when db.delete completed without throwing.
                    resolver.notifyChange(uri, null, false);
                    break;

                default:
                    // Caught by the generic catch below, so an unknown URI returns 0 instead of
                    // propagating.
                    throw new IllegalArgumentException("Elemento gasto desconocido: " + uri);
            }
        }
        catch(SQLException e){

            // Unlike insert, db.delete throws on SQL errors, so a rejected delete lands here and
            // the method returns 0.
            Log.e("ContentValues", "Error al eliminar registros. ErrorSQL: "+e.getMessage());
        }
        catch(Exception e){

            // Also catches the unknown-URI exception and any failure from obtenerId or
            // sqlEscapeString.
            Log.e("ContentValues","Error al eliminar registros. ErrorException:"+e.getMessage());
        }
        return filasAfectadas;
    }

    /**
     * Returns the count of changed rows, or 0 when the URI is unknown, when values is null or
     * empty (SQLiteDatabase.update rejects those with IllegalArgumentException), or when the
     * statement fails; each case is caught and logged. Single-row codes take the second path
     * segment as the id, so a path moneda/7 yields "7", and match it against idRemota, or against
     * cod_orden_servicio for orden_servicio. After any case completes, the URI passed in is
     * notified.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        // Left at 0 on every failure path, since assignment happens only after db.update returns.
        int filasAfectadas = 0;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        try {

            switch (uriMatcher.match(uri)) {
                case ContractParaGastos.ALLROWS:
                    // A null selection applies values to every row of the table.
                    filasAfectadas = db.update("atencion_sol_orden", values, selection,
                            selectionArgs);
                    break;

                case ContractParaGastos.SINGLE_ROW:
                    // idMiembro is declared in this case but shares the scope of the whole switch
                    // block, so later cases assign it without declaring it again; each assigns
                    // before reading. A URI with fewer than two path segments makes get(1) throw
                    // IndexOutOfBoundsException, which is caught and gives 0. This differs from
                    // query, which parses the last segment, and from delete, which uses obtenerId.
                    String idMiembro = uri.getPathSegments()
                            .get(1);

                    // With idMiembro "15" and the selection "estado=?", the clause becomes
                    // idRemota='15' AND (estado=?), and selectionArgs bind only the caller's
                    // placeholders.
                    filasAfectadas = db.update(
                            "atencion_sol_orden",
                            values,
                            "idRemota="
                                    + DatabaseUtils.sqlEscapeString(idMiembro)
                                    + (!TextUtils.isEmpty(selection) ? " AND ("
                                    + selection + ')' : ""), selectionArgs);
                    break;

                case ContractParaGastos.ALLROWS2:
                    filasAfectadas = db.update("cambio_estado_os", values, selection,
                            selectionArgs);
                    break;

                case ContractParaGastos.SINGLE_ROW2:
                    idMiembro = uri.getPathSegments()
                            .get(1);

                    filasAfectadas = db.update(
                            "cambio_estado_os",
                            values,
                            "idRemota="
                                    + DatabaseUtils.sqlEscapeString(idMiembro)
                                    + (!TextUtils.isEmpty(selection) ? " AND ("
                                    + selection + ')' : ""), selectionArgs);
                    break;

                case ContractParaGastos.ALLROWS3:
                    filasAfectadas = db.update("categoria_orden_serv", values, selection,
                            selectionArgs);
                    break;

                case ContractParaGastos.SINGLE_ROW3:
                    idMiembro = uri.getPathSegments()
                            .get(1);

                    filasAfectadas = db.update(
                            "categoria_orden_serv",
                            values,
                            "idRemota="
                                    + DatabaseUtils.sqlEscapeString(idMiembro)
                                    + (!TextUtils.isEmpty(selection) ? " AND ("
                                    + selection + ')' : ""), selectionArgs);
                    break;

                case ContractParaGastos.ALLROWS4:
                    filasAfectadas = db.update("comisiones", values, selection,
                            selectionArgs);
                    break;

                case ContractParaGastos.SINGLE_ROW4:
                    idMiembro = uri.getPathSegments()
                            .get(1);

                    filasAfectadas = db.update(
                            "comisiones",
                            values,
                            "idRemota="
                                    + DatabaseUtils.sqlEscapeString(idMiembro)
                                    + (!TextUtils.isEmpty(selection) ? " AND ("
                                    + selection + ')' : ""), selectionArgs);
                    break;

                case ContractParaGastos.ALLROWS5:
                    filasAfectadas = db.update("estado_comision", values, selection,
                            selectionArgs);
                    break;

                case ContractParaGastos.SINGLE_ROW5:
                    idMiembro = uri.getPathSegments()
                            .get(1);

                    filasAfectadas = db.update(
                            "estado_comision",
                            values,
                            "idRemota="
                                    + DatabaseUtils.sqlEscapeString(idMiembro)
                                    + (!TextUtils.isEmpty(selection) ? " AND ("
                                    + selection + ')' : ""), selectionArgs);
                    break;

                case ContractParaGastos.ALLROWS6:
                    filasAfectadas = db.update("estado_orden", values, selection,
                            selectionArgs);
                    break;

                case ContractParaGastos.SINGLE_ROW6:
                    idMiembro = uri.getPathSegments()
                            .get(1);

                    filasAfectadas = db.update(
                            "estado_orden",
                            values,
                            "idRemota="
                                    + DatabaseUtils.sqlEscapeString(idMiembro)
                                    + (!TextUtils.isEmpty(selection) ? " AND ("
                                    + selection + ')' : ""), selectionArgs);
                    break;

                case ContractParaGastos.ALLROWS7:
                    filasAfectadas = db.update("estado_usuario", values, selection,
                            selectionArgs);
                    break;

                case ContractParaGastos.SINGLE_ROW7:
                    idMiembro = uri.getPathSegments()
                            .get(1);

                    filasAfectadas = db.update(
                            "estado_usuario",
                            values,
                            "idRemota="
                                    + DatabaseUtils.sqlEscapeString(idMiembro)
                                    + (!TextUtils.isEmpty(selection) ? " AND ("
                                    + selection + ')' : ""), selectionArgs);
                    break;

                case ContractParaGastos.ALLROWS8:
                    filasAfectadas = db.update("estados_g", values, selection,
                            selectionArgs);
                    break;

                case ContractParaGastos.SINGLE_ROW8:
                    idMiembro = uri.getPathSegments()
                            .get(1);

                    filasAfectadas = db.update(
                            "estados_g",
                            values,
                            "idRemota="
                                    + DatabaseUtils.sqlEscapeString(idMiembro)
                                    + (!TextUtils.isEmpty(selection) ? " AND ("
                                    + selection + ')' : ""), selectionArgs);
                    break;

                case ContractParaGastos.ALLROWS9:
                    filasAfectadas = db.update("moneda", values, selection,
                            selectionArgs);
                    break;

                case ContractParaGastos.SINGLE_ROW9:
                    idMiembro = uri.getPathSegments()
                            .get(1);

                    filasAfectadas = db.update(
                            "moneda",
                            values,
                            "idRemota="
                                    + DatabaseUtils.sqlEscapeString(idMiembro)
                                    + (!TextUtils.isEmpty(selection) ? " AND ("
                                    + selection + ')' : ""), selectionArgs);
                    break;

                case ContractParaGastos.ALLROWS10:
                    filasAfectadas = db.update("orden_servicio", values, selection,
                            selectionArgs);
                    break;

                case ContractParaGastos.SINGLE_ROW10:
                    idMiembro = uri.getPathSegments()
                            .get(1);

                    // The only single-row case matched on cod_orden_servicio rather than idRemota;
                    // its value is quoted in the same way, for example cod_orden_servicio='OS-3'.
                    filasAfectadas = db.update(
                            "orden_servicio",
                            values,
                            "cod_orden_servicio="
                                    + DatabaseUtils.sqlEscapeString(idMiembro)
                                    + (!TextUtils.isEmpty(selection) ? " AND ("
                                    + selection + ')' : ""), selectionArgs);
                    break;

                case ContractParaGastos.ALLROWS11:
                    filasAfectadas = db.update("tipo_comision", values, selection,
                            selectionArgs);
                    break;

                case ContractParaGastos.SINGLE_ROW11:
                    idMiembro = uri.getPathSegments()
                            .get(1);

                    filasAfectadas = db.update(
                            "tipo_comision",
                            values,
                            "idRemota="
                                    + DatabaseUtils.sqlEscapeString(idMiembro)
                                    + (!TextUtils.isEmpty(selection) ? " AND ("
                                    + selection + ')' : ""), selectionArgs);
                    break;

                case ContractParaGastos.ALLROWS12:
                    filasAfectadas = db.update("tipo_usuario", values, selection,
                            selectionArgs);
                    break;

                case ContractParaGastos.SINGLE_ROW12:
                    idMiembro = uri.getPathSegments()
                            .get(1);

                    filasAfectadas = db.update(
                            "tipo_usuario",
                            values,
                            "idRemota="
                                    + DatabaseUtils.sqlEscapeString(idMiembro)
                                    + (!TextUtils.isEmpty(selection) ? " AND ("
                                    + selection + ')' : ""), selectionArgs);
                    break;

                case ContractParaGastos.ALLROWS13:
                    filasAfectadas = db.update("s_anulacion", values, selection,
                            selectionArgs);
                    break;

                case ContractParaGastos.SINGLE_ROW13:
                    idMiembro = uri.getPathSegments()
                            .get(1);

                    filasAfectadas = db.update(
                            "s_anulacion",
                            values,
                            "idRemota="
                                    + DatabaseUtils.sqlEscapeString(idMiembro)
                                    + (!TextUtils.isEmpty(selection) ? " AND ("
                                    + selection + ')' : ""), selectionArgs);
                    break;

                case ContractParaGastos.ALLROWS14:
                    filasAfectadas = db.update("usuario", values, selection,
                            selectionArgs);
                    break;

                case ContractParaGastos.SINGLE_ROW14:
                    idMiembro = uri.getPathSegments()
                            .get(1);

                    filasAfectadas = db.update(
                            "usuario",
                            values,
                            "idRemota="
                                    + DatabaseUtils.sqlEscapeString(idMiembro)
                                    + (!TextUtils.isEmpty(selection) ? " AND ("
                                    + selection + ')' : ""), selectionArgs);
                    break;

                case ContractParaGastos.ALLROWS15:
                    filasAfectadas = db.update("contacto", values, selection,
                            selectionArgs);
                    break;

                case ContractParaGastos.SINGLE_ROW15:
                    idMiembro = uri.getPathSegments()
                            .get(1);

                    filasAfectadas = db.update(
                            "contacto",
                            values,
                            "idRemota="
                                    + DatabaseUtils.sqlEscapeString(idMiembro)
                                    + (!TextUtils.isEmpty(selection) ? " AND ("
                                    + selection + ')' : ""), selectionArgs);
                    break;

                case ContractParaGastos.ALLROWS16:
                    filasAfectadas = db.update("secuencia_usuario", values, selection,
                            selectionArgs);
                    break;

                case ContractParaGastos.SINGLE_ROW16:
                    idMiembro = uri.getPathSegments()
                            .get(1);

                    filasAfectadas = db.update(
                            "secuencia_usuario",
                            values,
                            "idRemota="
                                    + DatabaseUtils.sqlEscapeString(idMiembro)
                                    + (!TextUtils.isEmpty(selection) ? " AND ("
                                    + selection + ')' : ""), selectionArgs);
                    break;

                case ContractParaGastos.ALLROWS17:
                    filasAfectadas = db.update("notificaciones", values, selection,
                            selectionArgs);
                    break;

                case ContractParaGastos.SINGLE_ROW17:
                    idMiembro = uri.getPathSegments()
                            .get(1);

                    filasAfectadas = db.update(
                            "notificaciones",
                            values,
                            "idRemota="
                                    + DatabaseUtils.sqlEscapeString(idMiembro)
                                    + (!TextUtils.isEmpty(selection) ? " AND ("
                                    + selection + ')' : ""), selectionArgs);
                    break;

                default:
                    // Caught below, which also skips the notifyChange after the switch, so an
                    // unknown URI returns 0 and notifies nothing.
                    throw new IllegalArgumentException("URI desconocida: " + uri);
            }
             // Reached only when a case completed without throwing, and sent even when 0 rows
             // changed. Collection updates notify here too, unlike collection deletes. A
             // single-row update notifies its item URI, which collection cursors still receive as
             // a descendant.
             resolver.notifyChange(uri, null, false);
        }

        catch(SQLException e){
            // db.update throws on SQL errors instead of returning an error code, so a rejected
            // update lands here and the method returns 0.
            Log.e("ContentValues","Error al actualizar registros. ErrorSQL: "+e.getMessage());
        }
        catch(Exception e){
            // Also receives the IllegalArgumentException raised for null or empty values and for
            // an unknown URI.
            Log.e("ContentValues","Error al actualizar registros. ErrorException:"+e.getMessage());
        }
        return filasAfectadas;
    }

}
