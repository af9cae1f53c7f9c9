package com.alnelix;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.datostemp.datos;
import com.alnelix.entidades.Producto;
import com.alnelix.provider.DatabaseHelper;
import com.alnelix.sync.SyncAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Screen for one chosen category that records a new service order under the code ProductActivity
 * left in datos. Saving writes three rows in one transaction, then schedules delayed checks that
 * start a sync while rows are still pending.
 */
public class PreviaPActivity extends AppCompatActivity implements View.OnClickListener {
    private final static String TAG = PreviaPActivity.class.getSimpleName();
    EditText txtDetalle;
    TextView txtOrden, txtDescricpion, txtFecha, txtHora, txtVendedor;
    DatabaseHelper conn;
    String fechaActual,FechaStatus,HoraStatus, codCategoria;
    FloatingActionButton fab;
    /**
     * The order row and its first cambio_estado_os row both take this value, so a new order and
     * its status history start in the same state.
     */
    Integer StatusP = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_previa_p);
        txtOrden = (TextView)findViewById(R.id.txt_lbl_orden);
        txtDescricpion = (TextView) findViewById(R.id.txt_lbl_descripcion);
        txtFecha = (TextView) findViewById(R.id.txt_fecha);
        txtHora = (TextView) findViewById(R.id.txt_hora);
        txtVendedor = (TextView) findViewById(R.id.txt_vendedor);
        txtDetalle = (EditText)findViewById(R.id.txtDetalle);
        fab = (FloatingActionButton) findViewById(R.id.fab);

        // The name "oti.db" and version 1 match the other activities, so every screen opens the
        // same local database.
        conn = new DatabaseHelper(this,"oti.db",null,1);

        // This must run before saving, because registrarsolicitud reads fecha and hora back from
        // the two text views filled here.
        cargarFecha();
        cargarCategoria();
        cargarVendedor();

        fab.setOnClickListener(this);

        /**
         * Servira para ocultar el teclado del movil cuando se presione la tecla Enter
         */
        txtDetalle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView txtDetalle, int i, KeyEvent keyEvent) {
                // Some keyboards deliver editor actions with a null event, so the null check comes
                // first. Returning true consumes Enter; false leaves other actions to default
                // handling.
                if(null != keyEvent && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER){
                    InputMethodManager in = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(txtDetalle.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });
    }

    private void cargarVendedor() {
        txtVendedor.setText(datos.getLogin_user());
    }

    private void cargarFecha() {
        Date date = new Date();
        // This pattern uses 12-hour "hh" with an AM/PM marker, while horaSola uses 24-hour "HH".
        // At 14:05 fechaActual ends "02:05 PM" and HoraStatus is "14:05"; only the latter reaches
        // the database.
        SimpleDateFormat fechaComp = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
        SimpleDateFormat fechaSola = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat horaSola = new SimpleDateFormat("HH:mm");
        fechaActual = String.valueOf(fechaComp.format(date));
        FechaStatus = String.valueOf(fechaSola.format(date));
        HoraStatus = String.valueOf(horaSola.format(date));
        txtFecha.setText(FechaStatus);
        txtHora.setText(HoraStatus);
    }

    private void cargarCategoria() {
        try {
            Producto producto;
            Bundle objetoEnviado = getIntent().getExtras();

            // Without extras codCategoria stays null and the labels keep their layout text. A
            // missing "product" entry makes the next line throw, and that is only logged.
            if(objetoEnviado != null){
                producto = (Producto) objetoEnviado.getSerializable("product");
                codCategoria = producto.getIdCategoria().toString();
                // The code was built in ProductActivity.generarcodpedido before this screen was
                // opened.
                txtOrden.setText("Orden de Servicio "+ datos.getCodPedido().toString());
                txtDescricpion.setText(producto.getDescripcionCategoria().toString());
            }
        }catch (Exception e){
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Guarda en la base de datos los valores correspondientes de las ordenes de servicio
     * */
    private void registrarsolicitud() {
        SQLiteDatabase db = conn.getWritableDatabase();
        boolean guardada = false;
        try {
            ContentValues values = new ContentValues();
            // The three inserts commit together only if setTransactionSuccessful is reached; an
            // exception in any step rolls all of them back. insertOrThrow throws for a rejected
            // row, so a failed insert also reaches the catch blocks.
            db.beginTransaction(); // inicio de transaccion

            /* Registrar la orden de servicio */
            values.put("cod_orden_servicio", datos.getCodPedido().toString());
            values.put("cod_usuario", datos.getId_login_user());
            values.put("cod_categoria_os", codCategoria);
            values.put("cod_estado_orden",StatusP);
            values.put("fecha", txtFecha.getText().toString());
            values.put("hora", txtHora.getText().toString());
            values.put("detalle", txtDetalle.getText().toString());
            // Marks the row as not yet sent. The resend checks detect pending rows by a NULL
            // idRemota.
            values.put("pendiente_insercion", 1);
            db.insertOrThrow("orden_servicio", "_id", values);
/*
            Guardo el estado inicial de la Orden de Servicio
*/
            values = new ContentValues();
            values.put("cod_orden_servicio",datos.getCodPedido().toString());
            values.put("cod_estado_orden",StatusP);
            values.put("cod_usuario",datos.getId_login_user());
            values.put("fecha",txtFecha.getText().toString());
            values.put("hora",txtHora.getText().toString());
            values.put("pendiente_insercion", 1);
            db.insertOrThrow("cambio_estado_os","_id",values);

            values = new ContentValues();
            values.put("cod_usuario",datos.getId_login_user());
            // secuencia holds only the five-digit suffix, e.g. "00008", while cod_orden_servicio
            // holds user id plus suffix, e.g. "1200008".
            values.put("secuencia", datos.getCodSecuencia());
            values.put("pendiente_insercion", 1);
            db.insertOrThrow("secuencia_usuario", "_id", values);

            db.setTransactionSuccessful(); // transaccion exitosa
            guardada = true;

        }catch (SQLException s){
            Log.e(TAG, s.getMessage());
            Toast.makeText(this, "Error al guardar orden", Toast.LENGTH_SHORT).show();
        }catch (Exception e){
            Log.e(TAG, e.getMessage());
            Toast.makeText(this, "Error al guardar orden", Toast.LENGTH_SHORT).show();
        } finally {
            // finally runs whether or not the inserts succeeded. It ends the transaction and
            // schedules both checks; only a saved order shows the toast and returns to MainActivity.
            db.endTransaction(); // fin de transaccion
            Reenviar();
            Reenviar2();
            if (guardada) {
                Toast.makeText(getApplicationContext(), "Se ha guardado la solicitud exitosamente", Toast.LENGTH_SHORT).show();
                Intent intent2 = new Intent(this, MainActivity.class);
                startActivity(intent2);
                finish();
            }
        }
        // finish() does not stop this method, so the close still runs after the screen is told to
        // finish.
        db.close();
    }

    /**
     * Es el metodo que se encarga de reenviar los datos almacenados en la base de datos local.
     * El metodo se ejecutara 15 segundos despues de haber sido llamado.
     * Si ocurre un error al consultar la base de datos local, le enviara un mensaje al Logcat.
     * El metodo solo funciona si encuentra registros en la base de datos local que todavia siguen sin ser enviados
     * al servidor remoto, de lo contrario no le llamara al Adapter Sync.
     */
    public void Reenviar() {
        // A Handler created on the UI thread posts to its looper, so the count queries run on the
        // main thread. The callbacks are never removed, so they still run after this activity
        // finishes.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = conn.getReadableDatabase();
                Integer nroFilas = 0, contadorItems = 0, existe = 0;

                try {
                    // COUNT(*) always yields exactly one row, so each loop adds once.
                    // contadorItems is the total of pending rows in both tables.
                    Cursor cActual = db.rawQuery("SELECT COUNT(*) FROM orden_servicio WHERE idRemota is NULL", null);
                    while (cActual.moveToNext()) {
                        nroFilas = Integer.valueOf(cActual.getString(0));
                        contadorItems = contadorItems + nroFilas;
                    }
                    cActual.close();

                    cActual = db.rawQuery("SELECT COUNT(*) FROM cambio_estado_os WHERE idRemota is NULL",null);
                    while (cActual.moveToNext()){
                        nroFilas = Integer.valueOf(cActual.getString(0));
                        contadorItems = contadorItems + nroFilas;
                    }
                    cActual.close();

                    // existe is 0, so a sync starts as soon as any pending row exists.
                    if (contadorItems > existe) {
                        Log.i(TAG, "Reenviando registros de base de datos local");
                        SyncAdapter.sincronizarAhora(PreviaPActivity.this, true);
                    } else {
                        Log.i(TAG, "Registros enviados correctamente");
                    }
                } catch (SQLException e) {
                    Log.e(TAG, e.getMessage());
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
                db.close();
            }
        }, 15000);

    }

    /**
     * Es el metodo que se encarga de reenviar los datos almacenados en la base de datos local.
     * El metodo se ejecutara 40 segundos despues de haber sido llamado.
     * Si 10 segundos despues de reenviar se vuelven a encontrar registros sin enviar en la base de datos local,
     * le mostrara directamente un Toast diciendo que ha habido un error. Si ocurre un error al consultar
     * la base de datos local, le enviara un mensaje al Logcat.
     * El metodo solo funciona si encuentra registros en la base de datos local que todavia siguen sin ser enviados
     * al servidor remoto, de lo contrario no le llamara al Adapter Sync.
     */
    public void Reenviar2() {
        // Unlike Reenviar, this checks only orden_servicio. After starting a sync it waits another
        // 10 s and warns the user if orders are still pending.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = conn.getReadableDatabase();
                Integer nroFilas = 0, contadorItems = 0, existe = 0;

                try {
                    Cursor cActual = db.rawQuery("SELECT COUNT(*) FROM orden_servicio WHERE orden_servicio.idRemota is NULL ", null);
                    while (cActual.moveToNext()) {
                        nroFilas = Integer.valueOf(cActual.getString(0));
                        contadorItems = contadorItems + nroFilas;
                    }
                    cActual.close();
                    if (contadorItems > existe) {
                        Log.i(TAG, "Reenviando registros de base de datos local");
                        // By the time this runs, this activity has already called finish().
                        SyncAdapter.sincronizarAhora(getApplicationContext(), true);

                        Handler h = new Handler();
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SQLiteDatabase db = conn.getReadableDatabase();
                                // This existe shadows the outer one and is also 0.
                                Integer nroFilas2 = 0, contadorItems2 = 0, existe = 0;
                                Cursor cActual = db.rawQuery("SELECT COUNT(*) FROM orden_servicio WHERE orden_servicio.idRemota is NULL ", null);
                                while (cActual.moveToNext()) {
                                    nroFilas2 = Integer.valueOf(cActual.getString(0));
                                    contadorItems2 = contadorItems2 + nroFilas2;
                                }
                                cActual.close();
                                db.close();
                                if (contadorItems2 > existe) {
                                    Toast.makeText(getApplication(), "Se han encontrado algunos erorres al intentar actualizar", Toast.LENGTH_SHORT).show();
                                    Toast.makeText(PreviaPActivity.this, "Por favor revise su conexión a internet", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, 10000);
                    } else {
                        Log.i(TAG, "Registros enviados correctamente");
                    }
                } catch (SQLException e) {
                    Log.e(TAG, e.getMessage());
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
                db.close();
            }
        }, 40000);


    }

    /**
     * Llama al metodo registrarSolicitud si es presionado el fab_btn Guardado
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fab:
                registrarsolicitud();
                break;
        }
    }

    /**
     * Controla la opcion de atras del telefono
     */
    @Override
    public void onBackPressed() {
        // ProductActivity finished itself when it opened this screen, so back recreates it instead
        // of popping the stack. That also prepares a fresh order code.
        Intent intent = new Intent(this, ProductActivity.class);
        startActivity(intent);
        finish();
    }
}
