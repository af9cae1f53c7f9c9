/*
 * Lists the logged-in user's commissions from the local SQLite database, narrowed by the date
 * range and state received from the launching intent, with search and a detail screen. onCreate
 * reads the extras into fields and labels with cargarData2. Then consultarListaComisiones turns
 * those fields into SQL and fills listaComisiones, and only then is the adapter built. Text typed
 * in the SearchView goes to the adapter's filter, a tapped row opens DetalleComisionActivity with
 * the whole commission and the current filter values, and back returns to
 * FiltroDComisionesActivity.
 */
package com.alnelix;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.adaptadores.ListaComisionesAdapter;
import com.alnelix.datostemp.datos;
import com.alnelix.entidades.Comisiones;
import com.alnelix.entidades.Solicitudes;
import com.alnelix.provider.DatabaseHelper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Acts as its own query listener so that SearchView text changes reach the adapter.
 */
public class ConsultaComisionesActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    TextView lblfechaDesde, lblfechaHasta, lblEstado;

    DatabaseHelper conn;

    /**
     * Filled once by consultarListaComisiones, given to the adapter, and indexed by adapter
     * position in the click listener.
     */
    ArrayList<Comisiones> listaComisiones;
    RecyclerView recyclerViewComisiones;

    ListaComisionesAdapter adapter;

    private SearchView editsearch;

    LinearLayoutManager mLayoutManager;

    /**
     * The filter values are read from the extras, shape the SQL, and are passed on unchanged;
     * rawQuery keeps the last SQL built.
     */
    String validacion_status = null,fechaDesde = null, fechaHasta = null, CodEstado = null, DescripcionEstado = "", rawQuery;

    private static final String TAG = ConsultaComisionesActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comisiones_consulta);

        lblfechaDesde = (TextView) findViewById(R.id.txt_fechaDesde);
        lblfechaHasta = (TextView) findViewById(R.id.txt_fechaHasta);
        lblEstado     = (TextView) findViewById(R.id.txt_estado);

        recyclerViewComisiones = (RecyclerView) findViewById(R.id.recyclerPedidos);
        recyclerViewComisiones.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerViewComisiones.setLayoutManager(mLayoutManager);

        listaComisiones = new ArrayList<Comisiones>();

        // Opens the same oti.db file at version 1 that the orders screen uses.
        conn = new DatabaseHelper(this, "oti.db", null, 1);

        // The query depends on the fields cargarData2 sets, so this order must hold.
        cargarData2();
        consultarListaComisiones();

        // Built only after the list is filled.
        adapter = new ListaComisionesAdapter(listaComisiones);

        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped row's position selects the commission, which is sent whole as a
                // Serializable extra, while its commission code goes under the key
                // "cod_solicitud".
                Comisiones comision = listaComisiones.get(recyclerViewComisiones.getChildAdapterPosition(v));
                String cod_solicitud = listaComisiones.get(recyclerViewComisiones.getChildAdapterPosition(v)).getCodComision();

                try{
                    Intent intent = new Intent(getApplicationContext(), DetalleComisionActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("comision",comision);
                    bundle.putString("cod_solicitud", cod_solicitud);
                    bundle.putString("fechaDesde",fechaDesde);
                    // The lowercase key "fechahasta" matches what cargarData2 reads back.
                    bundle.putString("fechahasta",fechaHasta);
                    bundle.putString("cod_estado",CodEstado);
                    bundle.putString("estado",DescripcionEstado);

                    intent.putExtras(bundle);

                    startActivity(intent);
                    // Finishing drops this list, so it is requeried when launched again.
                    finish();
                }catch (Exception e){
                    Log.e(TAG, e.getMessage());
                }
            }
        });

        recyclerViewComisiones.setAdapter(adapter);

        editsearch = (SearchView) findViewById(R.id.search);

        editsearch.setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // False leaves submit handling to the SearchView; filtering runs on each change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each text change, including clearing it, goes to the adapter's filter.
        adapter.filter(newText);
        return false;
    }

    /**
     * Missing extras leave the fields null, so no date or state condition is added later.
     */
    private void cargarData2(){

        try {
            Bundle bundle = this.getIntent().getExtras();

            if(bundle != null){
                fechaDesde = bundle.getString("fechaDesde");

                if(fechaDesde != null && fechaDesde != "" && !fechaDesde.isEmpty()){
                    lblfechaDesde.setText(fechaDesde);
                }else{
                    lblfechaDesde.setText("TODAS");
                }

                fechaHasta = bundle.getString("fechahasta");

                if(fechaHasta != null && fechaHasta != "" && !fechaHasta.isEmpty()){
                    lblfechaHasta.setText(fechaHasta);
                }else{
                    lblfechaHasta.setText("TODAS");
                }

                CodEstado = bundle.getString("cod_estado");
                DescripcionEstado = bundle.getString("estado");

                if((DescripcionEstado != null) && (DescripcionEstado != "") && (!DescripcionEstado.isEmpty())){
                    lblEstado.setText(DescripcionEstado);
                }else{
                    lblEstado.setText("TODOS");
                }
            }
        }catch (Exception e){
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Builds a WHERE fragment whose conditions each end in "AND ", binds one value per "?" in
     * order, and appends one Comisiones per row. No user row is looked up: every query is limited
     * to comisiones.cod_usuario.
     */
    private void consultarListaComisiones() {

        SQLiteDatabase db = conn.getReadableDatabase();

        try {
            String filtro = "";
            String[] filtroArgs = new String[0];

            // BETWEEN includes both ends of the range.
            if((fechaDesde != null && fechaDesde != "") && (!fechaDesde.isEmpty()) && (fechaHasta != null && fechaHasta != "") && (!fechaHasta.isEmpty())){
                filtro = " comisiones.fecha between ? AND ? AND ";
                filtroArgs = new String[]{fechaDesde, fechaHasta};
            }else{
                // If only fechaDesde is set, the next block sets ">=". If only fechaHasta is set,
                // this branch sets "<=" and the next block is skipped. With neither set, no date
                // condition is added.
                if((fechaDesde != null && fechaDesde != "") && (!fechaDesde.isEmpty()) || (fechaHasta == null || fechaHasta.isEmpty())){
                    filtro = "";
                    filtroArgs = new String[0];
                }else{
                    filtro = " comisiones.fecha <= ? AND ";
                    filtroArgs = new String[]{String.valueOf(fechaHasta)};
                }

                if((fechaHasta == null || fechaHasta == "" || fechaHasta.isEmpty()) && (fechaDesde != null && !fechaDesde.isEmpty())){
                    filtro = " comisiones.fecha >= ? AND ";
                    filtroArgs = new String[]{String.valueOf(fechaDesde)};
                }
            }

            // A state other than "0" is added to any date condition.
            if((CodEstado != null && CodEstado != "") && (!CodEstado.isEmpty()) && (!CodEstado.equals("0"))){
                // The state code is bound after any date values, matching its position in filtro.
                filtro = filtro + " comisiones.cod_estado_com = ? AND ";
                filtroArgs = Arrays.copyOf(filtroArgs, filtroArgs.length + 1);
                filtroArgs[filtroArgs.length - 1] = CodEstado;
            }

            // parámetros del filtro seguidos del usuario
            String[] queryArgs = Arrays.copyOf(filtroArgs, filtroArgs.length + 1);
            // For example, dates A and B with state "0" give filtroArgs {A, B} and queryArgs {A,
            // B, user id}; "0" adds no state condition.
            queryArgs[filtroArgs.length] = String.valueOf(datos.getId_login_user());

            // The filter and the ordering use comisiones.fecha, while the date and hour shown come
            // from orden_servicio.
            rawQuery = "SELECT comisiones.cod_orden_servicio, orden_servicio.fecha, orden_servicio.hora, comisiones.total_comision, moneda.descripcion, estado_comision.idRemota, estado_comision.descripcion, comisiones.idRemota FROM comisiones INNER JOIN orden_servicio ON comisiones.cod_orden_servicio = orden_servicio.cod_orden_servicio INNER JOIN moneda ON comisiones.cod_moneda = moneda.idRemota INNER JOIN estado_comision ON comisiones.cod_estado_com = estado_comision.idRemota WHERE "+filtro+"comisiones.cod_usuario = ? ORDER BY comisiones.fecha DESC, comisiones.hora DESC";

            Cursor cursor = db.rawQuery(rawQuery, queryArgs);

            while (cursor.moveToNext()){
                Comisiones comisiones = new Comisiones();
                // Spanish-Venezuela formatting with two fixed decimals turns 1234.5 into
                // "1.234,50".
                Double monto = cursor.getDouble(3);
                NumberFormat nf = NumberFormat.getInstance(new Locale("es","VE"));
                nf.setMaximumFractionDigits(2);
                nf.setMinimumFractionDigits(2);

                // Indexes follow the SELECT list: 0 order code, 1 date, 2 hour, 3 total, 4
                // currency, 5 state id, 6 state, 7 commission idRemota.
                comisiones.setCodSolicitud(cursor.getString(0));
                comisiones.setFecha(cursor.getString(1));
                comisiones.setHora(cursor.getString(2));
                comisiones.setMonto(nf.format(monto));
                comisiones.setMoneda(cursor.getString(4));
                comisiones.setCodEstado(cursor.getString(5));
                comisiones.setEstado(cursor.getString(6));
                comisiones.setCodComision(cursor.getString(7));

                listaComisiones.add(comisiones);
            }
            cursor.close();

        }catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            // An SQL failure keeps the rows read so far and shows a retry message.
            Toast.makeText(this, "Ha ocurrido un error. Por favor intente de nuevo.",Toast.LENGTH_SHORT).show();
        }catch (Exception m){
            // Other failures are only logged, with no message to the user.
            Log.e(TAG, m.getMessage());
        }
        // Reached after success or either catch.
        db.close();
    }

    /**
     * Works on Solicitudes lists, not on listaComisiones: it adds each entry whose code, category,
     * date or hour contains the lowercased text, once per list it matches in. A null field or text
     * stops it, returning what was gathered so far.
     */
    private ArrayList<Solicitudes> filter(ArrayList<Solicitudes> codigos,ArrayList<Solicitudes> catregorias,ArrayList<Solicitudes> fechas, ArrayList<Solicitudes> horas, String filtrar){
        ArrayList<Solicitudes> nueva = new ArrayList<>();
        try {

            filtrar = filtrar.toLowerCase();

            for(Solicitudes s : codigos){
                if(s.getCodSolicitud().toLowerCase().contains(filtrar)){
                    nueva.add(s);
                }
            }

            for(Solicitudes s : catregorias){
                if(s.getDetalleCategoria().toLowerCase().contains(filtrar)){
                    nueva.add(s);
                }
            }

            for(Solicitudes s : fechas){
                if(s.getFechaSolicitud().toLowerCase().contains(filtrar)){
                    nueva.add(s);
                }
            }

            for(Solicitudes s : horas){
                if(s.getHoraSolicitud().toLowerCase().contains(filtrar)){
                    nueva.add(s);
                }
            }
        }catch (Exception m){
            m.printStackTrace();
        }
        return nueva;
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP with SINGLE_TOP reuses an existing filter screen in the task and clears the
        // activities above it.
        startActivity(new Intent(getBaseContext(), FiltroDComisionesActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
