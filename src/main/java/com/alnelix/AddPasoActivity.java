/*
 * Lets the user add a new step to an existing service order and stores it in the local SQLite
 * database for later upload. onCreate reads the order key and list filters from the launching
 * intent, then fills the header views from a joined query on that order. The floating button runs
 * registrarpaso, which inserts a row marked pendiente_insercion and returns to StatusActivity with
 * the same extras. After every save attempt, delayed checks count local rows that still lack
 * idRemota, ask SyncAdapter to sync if any remain, and warn the user if rows are still pending
 * later on.
 */
package com.alnelix;

import android.content.ContentValues;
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
import com.alnelix.entidades.CabeceraSolicitudes;
import com.alnelix.entidades.Producto;
import com.alnelix.entidades.Solicitudes;
import com.alnelix.provider.DatabaseHelper;
import com.alnelix.sync.SyncAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AddPasoActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Log tag used by every catch block and by the sync status messages.
     */
    private static final String TAG = AddPasoActivity.class.getSimpleName();
    TextView txtOrden,txtDescricpion, txtFecha,txtHora,txtVendedor,txtDetalleOS,txtDetalleOperacion,txtEstado;
    DatabaseHelper conn;
    EditText txtDetalle;
    /**
     * FechaStatus and HoraStatus are written by cargarFecha and become the fecha and hora columns
     * of the inserted step.
     */
    String fechaActual,FechaStatus,HoraStatus,codCategoria,rawQuery;
    FloatingActionButton fab;
    Integer StatusP=1;
    ArrayList<Solicitudes> listaPedidos;
    /**
     * Filled from the intent extras by cargarData2 and passed back unchanged to StatusActivity, so
     * that screen can rebuild its list with the same order, date range and status filter.
     */
    String cod_solicitud=null,fechaDesde=null,fechaHasta=null,CodEstado=null,DescripcionEstado="";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_previa_p);

        txtOrden = (TextView) findViewById(R.id.txt_lbl_orden);
        txtDescricpion = (TextView) findViewById(R.id.txt_lbl_descripcion);
        txtDetalleOS = (TextView) findViewById(R.id.txt_detalle);
        txtEstado = (TextView) findViewById(R.id.txt_status);
        txtFecha = (TextView) findViewById(R.id.txt_fecha);
        txtHora = (TextView) findViewById(R.id.txt_hora);
        txtVendedor = (TextView) findViewById(R.id.txt_vendedor);
        txtDetalleOperacion = (TextView) findViewById(R.id.txt_lbl_detalle_operacion);
        txtDetalle = (EditText) findViewById(R.id.txtDetalle);
        fab = (FloatingActionButton) findViewById(R.id.fab);

        txtDetalleOperacion.setText("Añadir descripción para nuevo paso");

        // Opens the local database file oti.db at schema version 1; every query and insert in this
        // class goes through this helper.
        conn = new DatabaseHelper(this, "oti.db", null, 1);

        cargarFecha();

        // Must run before consultarDataCabecera, because the header query filters on
        // cod_solicitud, which only this call sets.
        cargarData2();

        consultarDataCabecera();

        fab.setOnClickListener(this);

        //ocultar teclado
        txtDetalle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, int actionId, KeyEvent event) {
                // Only a real Enter key event hides the keyboard; editor actions with a null event
                // fall through to the default handling by returning false.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });
    }


    private void cargarVendedor() {
        txtVendedor.setText(datos.getLogin_user());
    }

    /**
     * Takes one timestamp and formats it three ways. At 15:07, HoraStatus becomes 15:07 in 24-hour
     * form, FechaStatus is the bare year-month-day, and fechaActual uses the 12-hour hh pattern,
     * ending in 03:07 and the locale's PM marker.
     */
    private void cargarFecha()
    {
        Date myDate = new Date();
        SimpleDateFormat FechaHoraMil = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
        SimpleDateFormat FormatoBD = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat formatoHora = new SimpleDateFormat("HH:mm");
        try {
            fechaActual = String.valueOf(FechaHoraMil.format(myDate));
            FechaStatus = String.valueOf(FormatoBD.format(myDate));
            HoraStatus = String.valueOf(formatoHora.format(myDate));

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Reads a serialized Producto under the key product and takes the category id and description
     * from it; the order number comes from datos, not from the extras.
     */
    private void cargarCategoria() {

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            Producto producto = (Producto)bundle.getSerializable("product");
            codCategoria=producto.getIdCategoria().toString();
            txtOrden.setText("Orden de Servicio "+datos.getCodPedido().toString());
            txtDescricpion.setText(producto.getDescripcionCategoria().toString());

        }

    }

    /**
     * Reads the order key into codCategoria rather than cod_solicitud, and fills the header
     * directly from extras instead of querying the database.
     */
    private void cargarData() {

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            codCategoria =bundle.getString("cod_solicitud");
            txtOrden.setText("Orden de Servicio "+codCategoria);
            txtDescricpion.setText(bundle.getString("categoria"));
            txtFecha.setText(bundle.getString("fecha"));
            txtHora.setText(bundle.getString("hora"));
            txtVendedor.setText(bundle.getString("vendedor"));

        }

    }

    /**
     * Copies the extras into fields. Bundle.getString returns null for a missing key, so any
     * absent extra leaves its field null, including DescripcionEstado despite its empty-string
     * default. The key fechahasta is lowercase and must match the key StatusActivity reads and the
     * keys written back in registrarpaso and onBackPressed.
     */
    private void cargarData2() {

        try {
            Bundle bundle = this.getIntent().getExtras();
            if (bundle != null) {
                cod_solicitud = bundle.getString("cod_solicitud");
                fechaDesde = bundle.getString("fechaDesde");
                fechaHasta = bundle.getString("fechahasta");
                CodEstado = bundle.getString("cod_estado");
                DescripcionEstado = bundle.getString("estado");

            }
        }
        catch (Exception e)
        {
            Log.e(TAG,e.getMessage());
        }

    }


    private void consultarDataCabecera() {

        // The database is closed at the end of the method whether or not the query failed, because
        // the close sits outside the try.
        SQLiteDatabase db = conn.getReadableDatabase();
        try {
            /**
             * Consulta maestra
             */
            rawQuery = "SELECT " +
                    "orden_servicio.idRemota, " +
                    "categoria_orden_serv.descripcion, " +
                    "orden_servicio.detalle, " +
                    "orden_servicio.fecha," +
                    " orden_servicio.hora, " +
                    "usuario.nombre, " +
                    "usuario.apellido, " +
                    "estado_orden.descripcion      " +
                    "FROM orden_servicio " +
                    "INNER JOIN categoria_orden_serv ON orden_servicio.cod_categoria_os = categoria_orden_serv.idRemota " +
                    "INNER JOIN usuario ON orden_servicio.cod_usuario = usuario.idRemota " +
                    "INNER JOIN estado_orden ON orden_servicio.cod_estado_orden = estado_orden.idRemota " +
                    "WHERE " +
                    "orden_servicio.cod_orden_servicio = ?";
            // All three joins are inner joins, so no row comes back if the order's category, user
            // or status row is missing locally; in that case the header views keep their layout
            // text.
            Cursor cursor = db.rawQuery(rawQuery, new String[]{String.valueOf(cod_solicitud)});

            // Each returned row overwrites the same views, so when several rows match, the last
            // one is what stays on screen. The column numbers follow the SELECT order: 0 id, 1
            // category, 2 detail, 3 date, 4 time, 5 first name, 6 last name, 7 status.
            while (cursor.moveToNext()){

                CabeceraSolicitudes cabecera = new CabeceraSolicitudes();
                cabecera.setCodSolicitud(cursor.getString(0));
                cabecera.setCategoria(cursor.getString(1));
                cabecera.setFecha(cursor.getString(3));
                cabecera.setHora(cursor.getString(4));
                cabecera.setNombreVendedor(cursor.getString(5));
                cabecera.setApellidoVendedor(cursor.getString(6));
                // The order title uses the key from the intent, not column 0 from the row.
                txtOrden.setText("Orden de Servicio " + cod_solicitud);
                txtDescricpion.setText(cabecera.getCategoria().toString());
                txtDetalleOS.setText(cursor.getString(2));
                txtEstado.setText(cursor.getString(7));
                txtFecha.setText(cabecera.getFecha().toString());
                txtHora.setText(cabecera.getHora().toString());
                // The seller is shown as first name and last name joined by one space.
                txtVendedor.setText(cabecera.getNombreVendedor().toString()+" "+cabecera.getApellidoVendedor().toString());

            }
            cursor.close();

        }
        catch (SQLException e)
        {
            Log.e(TAG,e.getMessage());
        }
        catch (Exception e)
        {
            Log.e(TAG,e.getMessage());
        }

        db.close();
    }


    private void registrarpaso() {

        // guardado becomes true only after the insert and setTransactionSuccessful both complete,
        // and it alone decides whether the screen navigates away.
        SQLiteDatabase db= conn.getWritableDatabase();
        boolean guardado = false;
        try {
            // setTransactionSuccessful is reached only if insertOrThrow does not throw. Without it,
            // endTransaction rolls the insert back.
            db.beginTransaction();

            ContentValues contentValues = new ContentValues();
            // The step is tied to the order key from the intent and to the logged-in user id held
            // in datos.
            contentValues.put("cod_orden_servicio", cod_solicitud);
            contentValues.put("cod_usuario", datos.getId_login_user());
            contentValues.put("detalle", txtDetalle.getText().toString());
            contentValues.put("fecha", FechaStatus);
            contentValues.put("hora", HoraStatus);
            // pendiente_insercion set to 1, together with a null idRemota, marks the row as not
            // yet uploaded; Reenviar counts rows by that null idRemota.
            contentValues.put("pendiente_insercion", 1);
            db.insertOrThrow("atencion_sol_orden", "_id", contentValues);
            db.setTransactionSuccessful();
            guardado = true;
        }
        catch (SQLException e)
        {
            Log.e(TAG,e.getMessage());
            Toast.makeText(this, "Error al guardar paso", Toast.LENGTH_SHORT).show();
        }
        finally {

            // Runs on both success and failure, so the insert is committed only when
            // setTransactionSuccessful was reached first.
            db.endTransaction();//Finaliza la transaccion SQl

            //Enviamos los datos pendientes
            Reenviar();
            // Both upload checks are scheduled even when the insert failed, so earlier rows still
            // waiting for upload also get retried.
            Reenviar2();
            // On success the same five extras that cargarData2 read are sent back, and finish
            // removes this screen from the back stack.
            if (guardado) {
                Toast.makeText(this, "Se ha agregado el paso exitosamente", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this, StatusActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("cod_solicitud", cod_solicitud);
                bundle.putString("fechaDesde", fechaDesde);
                bundle.putString("fechahasta", fechaHasta);
                bundle.putString("cod_estado", CodEstado);
                bundle.putString("estado", DescripcionEstado);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        }
        db.close();
    }



    /**
     * After 15 seconds, counts rows without idRemota in orden_servicio, cambio_estado_os and
     * atencion_sol_orden. Because anterior stays 0, any pending row starts a sync: for example, 1
     * order, 0 status changes and 2 steps give a total of 3, which is greater than 0, so
     * sincronizarAhora runs. The Handler is created on the calling thread, so the counting runs
     * there too. Nothing removes the posted runnable, so it still runs after finish().
     */
    public void Reenviar(){
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                SQLiteDatabase db = conn.getReadableDatabase();
                try {

                    Integer conteo=0;
                    Integer anterior = 0;
                    Integer total= 0;
                    Cursor c=db.rawQuery("SELECT COUNT(*) FROM orden_servicio WHERE idRemota is NULL",null);
                    while (c.moveToNext()) {
                        // COUNT(*) always yields one row, so each loop adds that table's count to
                        // total exactly once.
                        conteo = Integer.valueOf(c.getString(0));
                        total=total+conteo;
                    }
                    c.close();

                    Cursor c1=db.rawQuery("SELECT COUNT(*) FROM cambio_estado_os WHERE idRemota is NULL",null);
                    while (c1.moveToNext()) {
                        conteo = Integer.valueOf(c1.getString(0));
                        total=total+conteo;
                    }
                    c1.close();

                    Cursor c2=db.rawQuery("SELECT COUNT(*) FROM atencion_sol_orden WHERE idRemota is NULL",null);
                    while (c2.moveToNext()) {
                        conteo = Integer.valueOf(c2.getString(0));
                        total=total+conteo;
                    }
                    c2.close();


                    if (total > anterior){
                        Log.i(TAG, "Reenviando registros de base de datos local");

                        SyncAdapter.sincronizarAhora(AddPasoActivity.this, true);

                    }else{
                        Log.i(TAG, "Registros enviados correctamente");
                    }

                }
                catch (SQLException e) {
                    Log.e(TAG, e.getMessage());
                }
                catch (Exception e){
                    Log.e(TAG, e.getMessage());
                }

                db.close();
            }
        }, 15000);
    }

    /**
     * Same check as Reenviar but after 40 seconds, and it counts only orden_servicio and
     * atencion_sol_orden, skipping cambio_estado_os.
     */
    public void Reenviar2(){
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                SQLiteDatabase db = conn.getReadableDatabase();
                try {

                    Integer conteo=0;
                    Integer anterior = 0;
                    Integer total= 0;
                    Cursor c=db.rawQuery("SELECT COUNT(*) FROM orden_servicio WHERE orden_servicio.idRemota is NULL ",null);
                    while (c.moveToNext()) {
                        conteo = Integer.valueOf(c.getString(0));
                        total=total+conteo;
                    }
                    c.close();
                    Cursor c2=db.rawQuery("SELECT COUNT(*) FROM atencion_sol_orden WHERE idRemota is NULL",null);
                    while (c2.moveToNext()) {
                        conteo = Integer.valueOf(c2.getString(0));
                        total=total+conteo;
                    }
                    c2.close();


                    if (total > anterior){
                        Log.i(TAG, "Reenviando registros de base de datos local");

                        SyncAdapter.sincronizarAhora(AddPasoActivity.this, true);

                        // Gives the requested sync 10 more seconds, about 50 seconds after the
                        // save, then counts the same two tables again. If rows are still pending,
                        // it shows two toasts telling the user to check the connection.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                // This block opens its own database handle and closes it before
                                // showing the toasts; the outer run method closes its separate
                                // handle on return.
                                SQLiteDatabase db = conn.getReadableDatabase();
                                Integer conteo=0;
                                Integer anterior = 0;
                                Integer total= 0;
                                Cursor c=db.rawQuery("SELECT COUNT(*) FROM orden_servicio WHERE orden_servicio.idRemota is NULL ",null);
                                while (c.moveToNext()) {
                                    conteo = Integer.valueOf(c.getString(0));
                                    total=total+conteo;
                                }
                                c.close();
                                Cursor c2=db.rawQuery("SELECT COUNT(*) FROM atencion_sol_orden WHERE idRemota is NULL",null);
                                while (c2.moveToNext()) {
                                    conteo = Integer.valueOf(c2.getString(0));
                                    total=total+conteo;
                                }
                                c2.close();
                                db.close();
                                if (total > anterior){
                                    // The first toast uses the application context and the second
                                    // uses the activity, which may already be finished by the time
                                    // this runs.
                                    Toast.makeText(getApplication(), "Se han encontrado algunos erorres al intentar actualizar", Toast.LENGTH_SHORT).show();
                                    Toast.makeText(AddPasoActivity.this, "Por favor revise su conexión a internet", Toast.LENGTH_SHORT).show();
                                }

                            }
                        }, 10000);

                    }else{
                        Log.i(TAG, "Registros enviados correctamente");
                    }

                }
                catch (SQLException e) {
                    Log.e(TAG, e.getMessage());
                }
                catch (Exception e){
                    Log.e(TAG, e.getMessage());
                }

                db.close();
            }
        }, 40000);
    }

    /**
     * super.onBackPressed is not called; back navigation instead reopens StatusActivity with the
     * stored filters and finishes this screen, the same way a successful save does.
     */
    @Override
    public void onBackPressed() {
        try {
            Intent intent = new Intent(getApplicationContext(), StatusActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("cod_solicitud", cod_solicitud);
            bundle.putString("fechaDesde", fechaDesde);
            bundle.putString("fechahasta", fechaHasta);
            bundle.putString("cod_estado", CodEstado);
            bundle.putString("estado", DescripcionEstado);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }catch (Exception e)
        {
            Log.e(TAG,e.getMessage());
        }

    }

    @Override
    public void onClick(View v) {

        // Only the floating button is registered with this listener, so any other view id falls
        // through and does nothing.
        switch (v.getId()) {

            case R.id.fab:
                registrarpaso();
                break;

        }

    }
}
