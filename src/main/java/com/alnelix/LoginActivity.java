/*
 * Logs a user in and starts SyncBackActivity. The entered credentials are checked first against an
 * admin pair kept in string resources, and otherwise against the local SQLite usuario table. On
 * success, session values go into the static datos holder. For a local user, Save also records the
 * remote id in the configuracion table before navigating. Pressing back tears down
 * SyncBackActivity, cancels its periodic sync and ends the whole process.
 */
package com.alnelix;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.datostemp.datos;
import com.alnelix.provider.DatabaseHelper;
import com.alnelix.utilidades.ActivitiesKiller;

public class LoginActivity extends AppCompatActivity {
    private final static String TAG = LoginActivity.class.getSimpleName();
    TextView txt_registrar;
    TextView txt_registrar2;
    DatabaseHelper conn;
    EditText txt_usuario;
    EditText txt_contraseña;
    String usuario, contraseña, idRemoto, name_usuario;
    /**
     * Kept as a field rather than a local so the catch block can still close it when the query or
     * a column read throws.
     */
    private Cursor fila;
    /**
     * Row count of configuracion, read by Save to choose between update and insert; it keeps its
     * previous value if a later count query fails.
     */
    Integer dataExite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Same file name and version as MainActivity uses, so both screens read the same tables.
        conn = new DatabaseHelper(this, "oti.db", null, 1);

        txt_registrar = (TextView) findViewById(R.id.txt_registrar);
        txt_registrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), RegistroActivity.class);
                startActivity(intent);
            }
        });

        txt_registrar2 = (TextView) findViewById(R.id.txt_registrar2);
        txt_registrar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), RegistroActivity.class);
                startActivity(intent);
            }
        });

        Button btn_ingresar = (Button) findViewById(R.id.button_ingresar);
        btn_ingresar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                txt_usuario = (EditText) findViewById(R.id.editText_vendedor);
                txt_contraseña = (EditText) findViewById(R.id.editText_password);
                usuario = txt_usuario.getText().toString();
                contraseña = txt_contraseña.getText().toString();

                try {
                    // The admin pair is tested before anything else, so those credentials never
                    // reach the database and Save is not called for them.
                    if (usuario.equals(getString(R.string.usuario_admin)) && contraseña.equals(getString(R.string.contrasena_admin))) {
                        cargarloginadmin();
                    } else if (usuario.equals("") && contraseña.equals("")) {
                        Toast.makeText(LoginActivity.this, "Los datos ingresados son incorrectos", Toast.LENGTH_SHORT).show();
                    } else {
                        SQLiteDatabase db = conn.getReadableDatabase();
                        // Both values are bound as arguments, so a match needs a row whose cedula
                        // and pass equal the input exactly.
                        fila = db.rawQuery("SELECT cedula, pass, nombre, idRemota, cod_estado_user FROM usuario WHERE cedula=? AND pass=?", new String[]{usuario, contraseña});

                        if (fila.moveToFirst()) {
                            String ced = fila.getString(0);
                            String pass = fila.getString(1);
                            name_usuario = fila.getString(2);
                            idRemoto = fila.getString(3);
                            String status = fila.getString(4);

                            // A matching row with no idRemota is still refused, because idRemoto
                            // is what Save stores and what becomes the session id.
                            if (idRemoto == null || idRemoto.equals("")) {
                                Toast.makeText(LoginActivity.this, "No se han encontrados algunos datos necesarios... Por favor registre su usuario", Toast.LENGTH_SHORT).show();
                            } else if (usuario.equals(ced) && contraseña.equals(pass)) {

                                // A null cod_estado_user throws NullPointerException here, which
                                // lands in the catch below and shows the generic error toast.
                                if (status.equals("2")) {
                                    Toast.makeText(LoginActivity.this, "Este usuario se encuentra inactivo", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Runs before navigation and relies on idRemoto having just
                                    // been read from the row.
                                    Save();
                                    Intent intent = new Intent(LoginActivity.this, SyncBackActivity.class);
                                    //Codigo usuario
                                    datos.setLogin_user(name_usuario);
                                    datos.setId_login_user(idRemoto);
                                    datos.setCodUsuario("");
                                    datos.setCodUsuario(idRemoto);
                                    datos.setUsuario("");
                                    Toast.makeText(LoginActivity.this, "Bienvenido usuario " + datos.getLogin_user(), Toast.LENGTH_SHORT).show();
                                    startActivity(intent);
                                    txt_usuario.setText("");
                                    txt_contraseña.setText("");
                                    // Finishing removes the login screen, so back from
                                    // SyncBackActivity does not return here.
                                    finish();
                                }
                            }
                        }else {
                            Toast.makeText(LoginActivity.this, "Los datos ingresados son incorrectos", Toast.LENGTH_SHORT).show();
                        }
                        fila.close();
                        db.close();
                    }
                } catch (Exception e){
                    Log.e(TAG, e.getMessage());
                    if (fila != null) fila.close();
                    // Closes the whole helper rather than the local db handle, which is out of
                    // scope in this block.
                    conn.close();
                    Toast.makeText(LoginActivity.this, "Ha ocurrido un error. Por favor intente de nuevo.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Upserts configuracion row 1 with cod_usuario = idRemoto. For example, a count of 0 inserts
     * {id_config 1, cod_usuario idRemoto}, while a count of 3 updates the row whose id_config is
     * 1. If the count query fails on the first call, dataExite stays null, the comparison below
     * throws NullPointerException, and the click handler's catch reports it.
     */
    public void Save(){
        SQLiteDatabase db = conn.getWritableDatabase();
        try {
            Cursor rs = db.rawQuery("SELECT COUNT(*) FROM configuracion", null);
            while (rs.moveToNext()) { dataExite = rs.getInt(0); }
            rs.close();
        }catch (SQLException e){
            Log.e(TAG, e.getMessage());
        }

        Integer id_config = 1;
        ContentValues values = new ContentValues();
        values.put("id_config", id_config);
        values.put("cod_usuario", idRemoto);

        if (dataExite != 0) {
            try {
                db.beginTransaction();
                // Only the row with id_config 1 is touched; if rows exist but none has that id,
                // nothing changes.
                db.update("configuracion", values, "id_config" + "=" + "'" + id_config + "'", null);
                db.setTransactionSuccessful();
                Log.e(TAG, "Se ha actualizado exitosamente el ID de usuario para Syncronización");
            } catch (SQLException e) {
                Log.e(TAG, "Error al actualizar ID de usuario para Syncronización. Error: " + e.getMessage());
            } finally {
                // endTransaction commits only when setTransactionSuccessful was reached, otherwise
                // it rolls back.
                db.endTransaction();
            }
        } else {
            try {
                db.beginTransaction();
                db.insert("configuracion", "id_config", values);
                db.setTransactionSuccessful();
                Log.e(TAG, "Se ha guardado exitosamente el ID de usuario para Syncronización");
            } catch (SQLException e) {
                Log.e(TAG, "Error al guardar el ID de usuario para Syncronización. Error: " + e.getMessage());
            } finally {
                db.endTransaction();
            }
        // Sits inside the insert branch, so the database is closed here only after an insert.
        db.close();
        }
    }

    /**
     * Admin session: no database access and no Save call; the entered name becomes the login user
     * and the user id is fixed at "2".
     */
    private void cargarloginadmin() {
        try {
            Intent intent = new Intent(this, SyncBackActivity.class);
            if (datos.getLogin_user() != null) {
                datos.setLogin_user(null);
            }
            datos.setLogin_user(usuario);
            datos.setId_login_user("2");

            Toast.makeText(getApplicationContext(), "Bienvenido usuario " + datos.getLogin_user(), Toast.LENGTH_SHORT).show();
            startActivity(intent);
            finish();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Same session setup as the admin path, without an id, but it opens MenuPrincipalActivity
     * instead.
     */
    private void cargarlogin() {
        Intent intent = new Intent(this, MenuPrincipalActivity.class);
        if (datos.getLogin_user() != null) {
            datos.setLogin_user(null);
        }
        datos.setLogin_user(usuario);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Finishes the SyncBackActivity instance referenced through its static field and stops its
        // periodic sync before leaving.
        ActivitiesKiller.activityKiller(SyncBackActivity.self);
        SyncBackActivity.cancelsyncperiodicamente();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // finishAffinity, available from API 16, closes every activity of this task below and
            // above; older versions can only finish this one.
            finishAffinity();
        } else {
            finish();
        }
        // Ends the process after the activities are finished, so no static session state in datos
        // survives.
        System.exit(0);
    }
}
