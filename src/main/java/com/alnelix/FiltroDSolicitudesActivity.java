/*
 * Builds the order filter screen. onCreate loads the states from the local database into two
 * parallel lists and shows the descriptions in the spinner. The query button packs the typed dates
 * and the chosen state into a Bundle and opens the listing screen. Subclasses change only the
 * state table and the target screen, through tablaEstados and pantallaConsulta, which
 * cargarEstados and consultar call. The two lists must keep the same length and order, because one
 * spinner position indexes both.
 */
package com.alnelix;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.alnelix.provider.DatabaseHelper;

import java.util.ArrayList;

/**
 * Filter of the order query: dates yyyy-MM-dd and a state, whose first choice TODOS (code "0")
 * takes every state. An unset date is passed on as "".
 */
public class FiltroDSolicitudesActivity extends AppCompatActivity {

    private static final String TAG = FiltroDSolicitudesActivity.class.getSimpleName();

    EditText txtFechaDesde, txtFechaHasta;
    Spinner spinnerEstado;
    ArrayList<String> codigosEstado = new ArrayList<>();
    ArrayList<String> descripcionesEstado = new ArrayList<>();
    DatabaseHelper conn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filtro);

        txtFechaDesde = (EditText) findViewById(R.id.txt_fecha_desde);
        txtFechaHasta = (EditText) findViewById(R.id.txt_fecha_hasta);
        spinnerEstado = (Spinner) findViewById(R.id.spinner_estado);
        Button btnConsultar = (Button) findViewById(R.id.btn_consultar);

        conn = new DatabaseHelper(this, "oti.db", null, 1);
        // Runs before the adapter is built on descripcionesEstado, so the spinner starts with
        // every state already loaded.
        cargarEstados();

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, descripcionesEstado);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerEstado.setAdapter(adapter);

        btnConsultar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                consultar();
            }
        });
    }

    /**
     * Table the states are read from.
     */
    protected String tablaEstados() {
        return "estado_orden";
    }

    /**
     * Screen that lists what the filter selects.
     */
    protected Class<?> pantallaConsulta() {
        return ConsultaActivity.class;
    }

    private void cargarEstados() {
        codigosEstado.add("0");
        descripcionesEstado.add("TODOS");
        SQLiteDatabase db = conn.getReadableDatabase();
        try {
            Cursor c = db.rawQuery("SELECT idRemota, descripcion FROM " + tablaEstados() + " ORDER BY _id", null);
            while (c.moveToNext()) {
                codigosEstado.add(c.getString(0));
                descripcionesEstado.add(c.getString(1));
            }
            c.close();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }
        db.close();
    }

    private void consultar() {
        int estado = spinnerEstado.getSelectedItemPosition();
        Bundle bundle = new Bundle();
        // Trimming means a field holding only spaces is sent as "".
        bundle.putString("fechaDesde", txtFechaDesde.getText().toString().trim());
        // Lower-case "fechahasta", the key the query screens read.
        bundle.putString("fechahasta", txtFechaHasta.getText().toString().trim());
        bundle.putString("cod_estado", codigosEstado.get(estado));
        bundle.putString("estado", descripcionesEstado.get(estado));
        startActivity(new Intent(this, pantallaConsulta()).putExtras(bundle));
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already on the stack and closes the
        // screens above it, instead of stacking a new copy.
        startActivity(new Intent(getBaseContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
