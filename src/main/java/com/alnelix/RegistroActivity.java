/*
 * Registration screen that takes a user code and an identity number (cédula) and stores both in
 * the shared datos holder. The cédula is stored with a "&ci=" prefix. It then starts a "config"
 * sync through SyncAdapter behind a progress dialog. On creation it counts the rows of
 * configuracion into dataExite and fills the code field from that table. Save uses that count to
 * choose between updating and inserting the row with id_config 1. The static self lets the exit
 * dialog close this activity through ActivitiesKiller, and onDestroy clears it again.
 */
package com.alnelix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alnelix.datostemp.datos;
import com.alnelix.provider.DatabaseHelper;
import com.alnelix.sync.SyncAdapter;
import com.alnelix.utilidades.ActivitiesKiller;

public class RegistroActivity extends AppCompatActivity {
    private final static String TAG = RegistroActivity.class.getSimpleName();
    EditText campo_id;
    EditText campo_usuario;
    String CodigoUsuario = "", Cedula = "";
    /**
     * Row count of configuracion, set by cargardataConfig; a value of 0 makes Save insert instead
     * of update.
     */
    Integer dataExite;
    DatabaseHelper conn;
    Button BtnEnviar;
    public static Activity self;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registro);

        conn = new DatabaseHelper(this, "oti.db", null, 1);

        campo_usuario = (EditText) findViewById(R.id.editText_usuario);
        campo_id = (EditText) findViewById(R.id.editText_id);
        BtnEnviar = (Button) findViewById(R.id.button_send);

        cargardataConfig();
        iniActionBar();

        self = this;

        /*
        Valida los campos e inicia la sincronizacion
         */
        BtnEnviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CargarVariable();
                // Both fields empty asks the user to fill them in; an empty code alone asks for a
                // valid code; otherwise the cédula is empty and a valid user is requested.
                if (CodigoUsuario.equals("") || Cedula.equals("")) {
                    if ((CodigoUsuario.equals("") && Cedula.equals(""))) {
                        Toast.makeText(RegistroActivity.this, "Rellene los campos para continuar", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (CodigoUsuario.equals("")) {
                        Toast.makeText(RegistroActivity.this, "Introduzca un Codigo ID válido", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(RegistroActivity.this, "Introduzca un Usuario válido", Toast.LENGTH_SHORT).show();
                    return;
                }else{
                    datos.setCodUsuario(CodigoUsuario);
                    datos.setUsuario("&ci=" + Cedula);
                    Syncronizar();
                }
            }
        });
    }

    /**
     * Cargar los datos del usuario y del Cod_Usuario en Variables
     */
    private void CargarVariable() {
        // The shared values are cleared before reading the fields, so a rejected entry leaves no
        // earlier credentials in datos.
        datos.setCodUsuario("");
        datos.setUsuario("");
        CodigoUsuario = campo_id.getText().toString();
        Cedula = campo_usuario.getText().toString();
    }

    /**
     * Metodo para cargar los iconos en el Action Bar
     */
    private void iniActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME);
            actionBar.setIcon(R.mipmap.ic_launcher);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.colorPrimary));
        }
    }

    public void cargardataConfig() {
        SQLiteDatabase db = conn.getReadableDatabase();

        try {
            Cursor cActual = db.rawQuery("SELECT COUNT(*) FROM configuracion", null);
            while (cActual.moveToNext()) {
                // COUNT(*) returns a single row, so this loop runs once.
                dataExite = cActual.getInt(0);
            }
            cActual.close();

            cActual = db.rawQuery("SELECT * FROM configuracion", null);
            while (cActual.moveToNext()) {
                // Column index 9 is the tenth column of configuracion; if there are several rows,
                // the last row read sets the field.
                campo_id.setText(cActual.getString(9));
            }
            cActual.close();
        }catch (SQLException s){
            Log.e(TAG, s.getMessage());
        }catch (Exception e){
            Log.e(TAG, e.getMessage());
        }
        db.close();
    }

    public void Save() {
        SQLiteDatabase db = conn.getWritableDatabase();
        ContentValues values = new ContentValues();
        Integer id_config = 1;

        values.put("id_config", id_config);
        values.put("cod_usuario", CodigoUsuario);

        if (dataExite != 0) {
            try {
                db.beginTransaction();
                // The id is matched as a quoted string, here id_config='1', so only the single
                // configuration row is changed.
                db.update("configuracion", values, "id_config='" + id_config + "'", null);
                db.setTransactionSuccessful();
                Toast.makeText(getApplicationContext(), "Se ha actualizado datos de sincronización", Toast.LENGTH_SHORT).show();
                // Syncronizar only posts the sync with a 2000 ms delay on the main thread, so the
                // finally block commits the transaction before the sync runs.
                Syncronizar();
            } catch (SQLException e) {
                Toast.makeText(this, "Error al guardar orden", Toast.LENGTH_SHORT).show();
            } finally {
                db.endTransaction();
            }
        } else{
            try {
                db.beginTransaction();
                db.insert("configuracion", "id_config", values);
                db.setTransactionSuccessful();
                Toast.makeText(getApplicationContext(), "Se ha guardado exitosamente la configuración", Toast.LENGTH_SHORT).show();
                Syncronizar();
            }catch (SQLException s){
                Log.e(TAG, s.getMessage());
                Toast.makeText(getApplicationContext(), "Ha ocurrido un error al guardar datos de configuración", Toast.LENGTH_SHORT).show();
            }finally {
                db.endTransaction();
            }
            db.close();
            // Reloading sets dataExite to the new count, so the next Save updates instead of
            // inserting a second row. It closes the database, so it runs after the transaction.
            cargardataConfig();
            // The cédula is cleared after an insert, so the button must be pressed again to read
            // it from the field.
            Cedula = "";
        }
    }

    public void Syncronizar(){
        // The error flag is reset and the sync mode is set to "config" before the dialog opens, so
        // the sync that runs later sees these values.
        datos.setErrorSync(0);
        datos.setIniciarSync("config");
        SyncAdapter.iniciarProgressDialog(RegistroActivity.this, "Actualizando datos", "Por favor espere mientras se sincroniza");

        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 2000 ms later on the main thread, after the progress dialog has been shown
                // and after any caller such as Save has returned.
                SyncAdapter.sincronizarAhora(RegistroActivity.this, false);
            }
        }, 2000);
    }

    @Override
    public void onBackPressed() {
        confirmExit().show();
    }

    private Dialog confirmExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.confirm_exit))
                .setPositiveButton(R.string.yes,new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Yes closes any open progress dialog, puts the last entered code back
                        // into datos and closes the activity held in self through
                        // ActivitiesKiller.
                        DialogUtils.cerrarProgressDialog(RegistroActivity.this);
                        datos.setCodUsuario(CodigoUsuario);
                        ActivitiesKiller.activityKiller(self);
                        finish();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        return builder.create();
    }

    @Override
    public void onDestroy(){
        // The dialog is closed before the activity goes away, and self is then cleared so the
        // static field no longer points to a destroyed activity.
        DialogUtils.cerrarProgressDialog(this);
        super.onDestroy();
        self = null;
    }
}
