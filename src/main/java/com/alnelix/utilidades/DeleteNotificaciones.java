/*
 * Deletes every notification row tied to one service order code from the local database file,
 * inside a transaction. The transaction is committed only if the delete raises no SQLException.
 */
package com.alnelix.utilidades;

import android.app.Activity;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.alnelix.provider.DatabaseHelper;

public class DeleteNotificaciones {

    private static final String TAG = DeleteNotificaciones.class.getSimpleName();
    /**
     * Set anew on each call to DeleteNotificacion, so it holds the helper from the most recent
     * call.
     */
    DatabaseHelper conn;

    public void DeleteNotificacion(Activity activity, String ordenServicio){
        conn = new DatabaseHelper(activity, "oti.db", null, 1);
        SQLiteDatabase database = conn.getWritableDatabase();

        try {
            database.beginTransaction();

            // The order code is bound as a parameter rather than pasted into the SQL text, so
            // quotes inside it cannot change the statement.
            database.execSQL("DELETE FROM notificaciones " +
                    "WHERE cod_atencion_sol_orden = ?", new Object[]{ordenServicio});
            database.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, "Error al eliminar la notificacion de código: " + ordenServicio);
        } finally {
            // If setTransactionSuccessful was skipped because the delete threw, endTransaction
            // rolls back instead of committing.
            database.endTransaction();
            Log.e(TAG, "Se ha eliminado la notificacion de código: " + ordenServicio);
        }
        database.close();
    }
}
