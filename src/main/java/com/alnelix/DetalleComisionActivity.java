/*
 * Shows the details of one commission chosen on the previous screen. onCreate binds the text
 * views, then cargarData2 reads the chosen commission and the search filters from the intent
 * extras, and consultarDataComision queries that commission by its remote id and fills the views.
 * This order is required, because the query's WHERE clause uses cod_solicitud, which cargarData2
 * sets. Pressing back reopens ConsultaComisionesActivity with the same filter extras so that it
 * can repeat its search.
 */
package com.alnelix;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.adaptadores.ListaPasosAdapter;
import com.alnelix.datostemp.datos;
import com.alnelix.entidades.CabeceraSolicitudes;
import com.alnelix.entidades.Comisiones;
import com.alnelix.entidades.Pasos;
import com.alnelix.provider.DatabaseHelper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class DetalleComisionActivity extends AppCompatActivity {

    private static final String TAG = DetalleComisionActivity.class.getSimpleName();

    String FechaStatus, HoraStatus;
    /**
     * Status code written as cod_estado_orden by both insert methods.
     */
    Integer StatusP = 1;
    /**
     * Remote id of the commission, taken from the "comision" extra; it stays null when the intent
     * carries no extras.
     */
    String cod_solicitud = null;
    /**
     * These four values are only carried through, so onBackPressed can hand the caller's filters
     * back unchanged.
     */
    String fechaDesde = null;
    String fechaHasta = null;
    String CodEstado = null;
    String DescripcionEstado ="";
    String fechaActual;
    String rawQuery;
    String codCategoria;
    DatabaseHelper conn;
    EditText txtDetalle;
    TextView txtDescripcion, txtMonto, txtMoneda, txtFecha, txtHora, txtPagada, txtFechaPagada;
    ArrayList<Pasos> listaPedidos;
    ArrayList<CabeceraSolicitudes> datosSolicitud;
    RecyclerView recyclerViewPedidos;
    ListaPasosAdapter adapter;
    LinearLayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_comision);

        txtDescripcion = (TextView) findViewById(R.id.txt_lbl_descripcion);
        txtMonto = (TextView) findViewById(R.id.txt_monto);
        txtMoneda = (TextView) findViewById(R.id.txt_moneda);
        txtFecha = (TextView) findViewById(R.id.txt_fecha);
        txtHora = (TextView) findViewById(R.id.txt_hora);
        txtPagada = (TextView) findViewById(R.id.txt_pagada);
        txtFechaPagada = (TextView) findViewById(R.id.txt_fecha_pagada);


        conn = new DatabaseHelper(this, "oti.db", null, 1);

        cargarData2();

        consultarDataComision();

    }
    private void cargarData2() {
        try {
            Bundle extras = getIntent().getExtras();

            if (extras != null) {

                // The "comision" extra has to be a serialized Comisiones; if it is missing or of
                // another type, the exception is logged below and the fields after it are not
                // read.
                cod_solicitud = ((Comisiones)extras.getSerializable("comision")).getCodComision().toString();
                fechaDesde = extras.getString("fechaDesde");
                // The key "fechahasta" is spelled this way both here and in onBackPressed, and the
                // two must stay the same.
                fechaHasta = extras.getString("fechahasta");
                CodEstado =extras.getString("cod_estado");
                DescripcionEstado=extras.getString("estado");

            }

        }catch( Exception ex){

            Log.e(TAG, ex.getMessage());

        }

    }
    private void consultarDataComision() {
        SQLiteDatabase db = conn.getReadableDatabase();
        try {

            // Inner joins link the commission to its service order, its currency and its status
            // through their remote ids. A commission with no matching row in any of these tables
            // gives no result, and the views keep their layout text. Columns read below: 0 order
            // number, 1 date, 2 time, 3 total, 4 currency, 6 status text, 7 paid date; columns 5
            // and 8 are not used.
            rawQuery = "SELECT comisiones.cod_orden_servicio, comisiones.fecha, comisiones.hora, comisiones.total_comision, moneda.descripcion, estado_comision.idRemota, estado_comision.descripcion, comisiones.fecha_pagada, comisiones.idRemota FROM comisiones INNER JOIN orden_servicio ON comisiones.cod_orden_servicio = orden_servicio.cod_orden_servicio INNER JOIN moneda ON comisiones.cod_moneda = moneda.idRemota INNER JOIN estado_comision ON comisiones.cod_estado_com = estado_comision.idRemota WHERE comisiones.idRemota = "+ cod_solicitud +" ORDER BY comisiones.fecha DESC, comisiones.hora DESC";

            Cursor mCur = db.rawQuery(rawQuery, null);
            // Each row overwrites every view, so if there are several rows the last one in the
            // date and time order is the one shown.
            while (mCur.moveToNext()) {

                Double montoP = mCur.getDouble(3);
                // Spanish (Venezuela) formatting with exactly two decimals: 1234.5 is shown as
                // "1.234,50", and 0.125 rounds half-even to "0,12".
                NumberFormat formatoImporte = NumberFormat.getInstance(new Locale("es", "VE"));
                formatoImporte.setMaximumFractionDigits(2);
                formatoImporte.setMinimumFractionDigits(2);
                txtDescripcion.setText("Comisión generada para la solicitud Nro "+mCur.getString(0));
                txtFecha.setText(mCur.getString(1));
                txtHora.setText(mCur.getString(2));
                txtMonto.setText(formatoImporte.format(montoP));
                txtMoneda.setText(mCur.getString(4));
                txtPagada.setText(mCur.getString(6));
                txtFechaPagada.setText(mCur.getString(7));
            }
            mCur.close();

        } catch (SQLException e) {
            Log.e(TAG, "SQL ERROR: " + e.getMessage());
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
        // Closed only after the cursor has been read and closed, since a cursor reads through its
        // open database.
        db.close();
    }

    private void registrarsolicitud(){
        SQLiteDatabase db = conn.getWritableDatabase();

        try {
            // The three inserts share one transaction: endTransaction commits them only if
            // setTransactionSuccessful has been reached, and otherwise rolls all of them back.
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("cod_orden_servicio", datos.getCodPedido().toString());
            values.put("cod_usuario", datos.getId_login_user());
            values.put("cod_categoria_os", codCategoria);
            values.put("cod_estado_orden", StatusP);
            values.put("fecha", txtFecha.getText().toString());
            values.put("hora", txtHora.getText().toString());
            values.put("detalle", txtDetalle.getText().toString());
            values.put("pendiente_insercion", 1);
            // "_id" is the nullColumnHack column, used only if values were empty.
            db.insert("orden_servicio", "_id", values);

            ContentValues values2 = new ContentValues();
            values2.put("cod_orden_servicio", datos.getCodPedido().toString());
            values2.put("cod_estado_orden", StatusP);
            values2.put("cod_usuario", datos.getId_login_user());
            values2.put("fecha", txtFecha.getText().toString());
            values2.put("hora", txtHora.getText().toString());
            values2.put("pendiente_insercion", 1);
            db.insert("cambio_estado_os", "_id", values2);

            ContentValues values3 = new ContentValues();
            values3.put("cod_usuario", datos.getId_login_user());
            values3.put("secuencia", datos.getCodSecuencia());
            values3.put("pendiente_insercion", 1);
            db.insert("secuencia_usuario", "_id", values3);

            // Marks the transaction as successful only after all three inserts, so a SQLException
            // from any of them skips this line.
            db.setTransactionSuccessful();

        } catch (SQLException e) {

            Toast.makeText(this, "Error al guardar orden", Toast.LENGTH_SHORT).show();
        } finally {

            db.endTransaction();

            Toast.makeText(getApplicationContext(), "Se ha guardado la solicitud exitosamente", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        db.close();
    }

    private void registrar_camb_status(){
        SQLiteDatabase db = conn.getWritableDatabase();

        try {
            // Same transaction pattern as registrarsolicitud, but around the single status-change
            // row.
            db.beginTransaction();
            ContentValues values2 = new ContentValues();
            values2.put("cod_orden_servicio", datos.getCodPedido().toString());
            values2.put("cod_estado_orden", StatusP);
            values2.put("cod_usuario", datos.getId_login_user());
            values2.put("fecha", txtFecha.getText().toString());
            values2.put("hora", txtHora.getText().toString());
            values2.put("pendiente_insercion", 1);
            db.insert("cambio_estado_os", "_id", values2);

            db.setTransactionSuccessful();

        } catch (SQLException e) {

            Toast.makeText(this, "Error al guardar estado pendiente", Toast.LENGTH_SHORT).show();
        } finally {

            db.endTransaction();

            Toast.makeText(getApplicationContext(), "Se ha guardado la solicitud en pendiente", Toast.LENGTH_SHORT).show();
        }
        db.close();
    }

    @Override
    public void onBackPressed() {
        try {

            // Sends back the same keys that cargarData2 read, so the list screen receives its
            // earlier date range and status filter.
            Intent intent = new Intent(getApplicationContext(), ConsultaComisionesActivity.class);

            Bundle data = new Bundle();
            data.putString("fechaDesde", fechaDesde);
            data.putString("fechahasta", fechaHasta);
            data.putString("cod_estado", CodEstado);
            data.putString("estado",DescripcionEstado);
            intent.putExtras(data);


            startActivity(intent);
            // Finishing this screen keeps it from staying under the relaunched list.
            finish();

        }catch( Exception ex){

            // Only the error is logged, so if the launch fails the user stays on this screen.
            Log.e(TAG, ex.getMessage());

        }



    }
}
