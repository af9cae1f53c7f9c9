/*
 * Shows the logged-in user's service orders from the local SQLite database as a searchable list,
 * narrowed by the date range and state passed in the launching intent. onCreate first copies those
 * extras into fields and labels through cargarData2. Then consultarListaPedidos builds the SQL
 * from the same fields and fills listaPedidos, and only after that is the adapter built over the
 * list, so the order of these calls matters. Typing in the SearchView hands the text to the
 * adapter's filter. Tapping a row opens StatusActivity with the order code and the current filter
 * values, and back returns to FiltroDSolicitudesActivity.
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

import com.alnelix.adaptadores.ListaSolicitudesAdapter;
import com.alnelix.datostemp.datos;
import com.alnelix.entidades.Solicitudes;
import com.alnelix.provider.DatabaseHelper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Acts as its own query listener so that SearchView text changes reach the adapter.
 */
public class ConsultaActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    TextView lblfechaDesde, lblfechaHasta, lblEstado;

    DatabaseHelper conn;

    /**
     * Filled once by consultarListaPedidos, passed to the adapter, and read by the click listener
     * through the tapped row's adapter position.
     */
    ArrayList<Solicitudes> listaPedidos;
    RecyclerView recyclerViewPedidos;

    ListaSolicitudesAdapter adapter;

    private SearchView editsearch;

    LinearLayoutManager mLayoutManager;

    /**
     * The filter values come from the intent extras, drive the SQL, and are passed unchanged to
     * the next screen; rawQuery keeps the SQL chosen by consultarListaPedidos.
     */
    String validacion_status = null,fechaDesde = null, fechaHasta = null, CodEstado = null, DescripcionEstado = "", rawQuery;

    private static final String TAG = ConsultaActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consulta);

        lblfechaDesde = (TextView) findViewById(R.id.txt_fechaDesde);
        lblfechaHasta = (TextView) findViewById(R.id.txt_fechaHasta);
        lblEstado     = (TextView) findViewById(R.id.txt_estado);

        recyclerViewPedidos = (RecyclerView) findViewById(R.id.recyclerPedidos);
        recyclerViewPedidos.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerViewPedidos.setLayoutManager(mLayoutManager);

        listaPedidos = new ArrayList<Solicitudes>();

        // Helper for the database file oti.db at version 1, the same name and version the
        // commissions screen opens.
        conn = new DatabaseHelper(this, "oti.db", null, 1);

        // Must run before the query, because consultarListaPedidos reads the fechaDesde,
        // fechaHasta and CodEstado fields that cargarData2 sets.
        cargarData2();
        consultarListaPedidos();

        // Built after the list is filled, so the first layout already shows the query results.
        adapter = new ListaSolicitudesAdapter(listaPedidos);

        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps the tapped row view back to its adapter position to find the matching order
                // in listaPedidos.
                String cod_solicitud = listaPedidos.get(recyclerViewPedidos.getChildAdapterPosition(v)).getCodSolicitud();

                try{
                    Intent intent = new Intent(getApplicationContext(), StatusActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("cod_solicitud", cod_solicitud);
                    // The filter values travel on so the next screen can send them back; the key
                    // "fechahasta" is lowercase, the same spelling cargarData2 reads.
                    bundle.putString("fechaDesde",fechaDesde);
                    bundle.putString("fechahasta",fechaHasta);
                    bundle.putString("cod_estado",CodEstado);
                    bundle.putString("estado",DescripcionEstado);

                    intent.putExtras(bundle);

                    startActivity(intent);
                    // Finishing removes this list from the back stack, so it is rebuilt with a
                    // fresh query when launched again.
                    finish();
                }catch (Exception e){
                    Log.e(TAG, e.getMessage());
                }
            }
        });

        recyclerViewPedidos.setAdapter(adapter);

        editsearch = (SearchView) findViewById(R.id.search);

        editsearch.setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView; filtering already happens on
        // every text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Every keystroke, including clearing the text, is delegated to the adapter's filter.
        adapter.filter(newText);
        return false;
    }

    /**
     * With no extras, the fields keep their null defaults, so the query adds neither a date nor a
     * state condition.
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

                // Read under the lowercase key "fechahasta", matching what the click listener
                // sends.
                fechaHasta = bundle.getString("fechahasta");

                if(fechaHasta != null && fechaHasta != "" && !fechaHasta.isEmpty()){
                    lblfechaHasta.setText(fechaHasta);
                }else{
                    lblfechaHasta.setText("TODAS");
                }

                CodEstado = bundle.getString("cod_estado");
                DescripcionEstado = bundle.getString("estado");

                if("0".equals(CodEstado)){
                    lblEstado.setText("TODOS");
                }else{
                    lblEstado.setText(DescripcionEstado);
                }
            }
        }catch (Exception e){
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Builds a WHERE fragment from the filter fields, picks a query from the logged-in user's
     * local row, and appends one Solicitudes per result row to listaPedidos. Each condition in
     * filtro ends in "AND " so that the user condition can close it, and filtroArgs holds one
     * value per "?" in the same order.
     */
    private void consultarListaPedidos() {

        SQLiteDatabase db = conn.getReadableDatabase();

        try {
            String filtro = "";
            String[] filtroArgs = new String[0];

            // BETWEEN includes both ends, comparing fecha with the two strings as passed.
            if((fechaDesde != null && fechaDesde != "") && (!fechaDesde.isEmpty()) && (fechaHasta != null && fechaHasta != "") && (!fechaHasta.isEmpty())){
                filtro = " orden_servicio.fecha between ? AND ? AND ";
                filtroArgs = new String[]{fechaDesde, fechaHasta};
            }else{
                // When only fechaDesde is set, this branch clears the filter and the block below
                // sets ">=". When only fechaHasta is set, this branch sets "<=" and the block
                // below is skipped. With neither set, no date condition is added.
                if((fechaDesde != null && fechaDesde != "") && (!fechaDesde.isEmpty()) || (fechaHasta == null || fechaHasta.isEmpty())){
                    filtro = "";
                    filtroArgs = new String[0];
                }else{
                    filtro = " orden_servicio.fecha <= ? AND ";
                    filtroArgs = new String[]{String.valueOf(fechaHasta)};
                }

                if((fechaHasta == null || fechaHasta == "" || fechaHasta.isEmpty()) && (fechaDesde != null && !fechaDesde.isEmpty())){
                    filtro = " orden_servicio.fecha >= ? AND ";
                    filtroArgs = new String[]{String.valueOf(fechaDesde)};
                }
            }

            // A state other than "0" is added after any date condition, and its code is bound
            // after the dates.
            if((CodEstado != null && CodEstado != "") && (!CodEstado.isEmpty()) && (!CodEstado.equals("0"))){
                filtro = filtro + " orden_servicio.cod_estado_orden = ? AND ";
                filtroArgs = Arrays.copyOf(filtroArgs, filtroArgs.length + 1);
                filtroArgs[filtroArgs.length - 1] = CodEstado;
            }

            String idUsuario = String.valueOf(datos.getId_login_user());
            // parámetros del filtro seguidos del usuario
            String[] queryArgs = Arrays.copyOf(filtroArgs, filtroArgs.length + 1);
            // For example, only fechaDesde D and state "3" give filtroArgs {D, "3"} and queryArgs
            // {D, "3", user id}, filling "fecha >= ? AND … cod_estado_orden = ? AND
            // usuario.idRemota = ?" in order.
            queryArgs[filtroArgs.length] = idUsuario;

            Cursor cursors;
            // Looks up the logged-in user's local row only to choose which query to run.
            cursors = db.rawQuery("SELECT * FROM usuario WHERE usuario.idRemota = ?", new String[]{idUsuario});
            if (cursors.moveToFirst()) {
                // When the row's second column is "2", the query lists orders of all users with no
                // WHERE, so the date and state filters are not applied; queryArgs becomes null
                // because that SQL has no placeholders.
                if("2".equals(cursors.getString(1))){
                    rawQuery = "SELECT orden_servicio.cod_orden_servicio, categoria_orden_serv.descripcion AS categoria, orden_servicio.detalle, orden_servicio.fecha, orden_servicio.hora, orden_servicio.monto_facturado, estado_orden.idRemota AS cod_estado, estado_orden.descripcion AS estado, usuario.idRemota AS usuario ,usuario.nombre, usuario.apellido, orden_servicio.idRemota FROM orden_servicio INNER JOIN estado_orden ON orden_servicio.cod_estado_orden = estado_orden.idRemota INNER JOIN categoria_orden_serv ON orden_servicio.cod_categoria_os = categoria_orden_serv.idRemota INNER JOIN usuario ON orden_servicio.cod_usuario = usuario.idRemota ORDER BY orden_servicio.fecha DESC, orden_servicio.hora DESC";
                    queryArgs = null;
                }else{
                    rawQuery = "SELECT orden_servicio.cod_orden_servicio, categoria_orden_serv.descripcion AS categoria, orden_servicio.detalle, orden_servicio.fecha, orden_servicio.hora, orden_servicio.monto_facturado, estado_orden.idRemota AS cod_estado, estado_orden.descripcion AS estado, usuario.idRemota AS usuario ,usuario.nombre, usuario.apellido, orden_servicio.idRemota FROM orden_servicio INNER JOIN estado_orden ON orden_servicio.cod_estado_orden = estado_orden.idRemota INNER JOIN categoria_orden_serv ON orden_servicio.cod_categoria_os = categoria_orden_serv.idRemota INNER JOIN usuario ON orden_servicio.cod_usuario = usuario.idRemota WHERE "+filtro+"usuario.idRemota = ? ORDER BY orden_servicio.fecha DESC, orden_servicio.hora DESC";
                }
            }else{
                // A user with no local row still gets the filtered query for their own id.
                rawQuery = "SELECT orden_servicio.cod_orden_servicio, categoria_orden_serv.descripcion AS categoria, orden_servicio.detalle, orden_servicio.fecha, orden_servicio.hora, orden_servicio.monto_facturado, estado_orden.idRemota AS cod_estado, estado_orden.descripcion AS estado, usuario.idRemota AS usuario ,usuario.nombre, usuario.apellido, orden_servicio.idRemota FROM orden_servicio INNER JOIN estado_orden ON orden_servicio.cod_estado_orden = estado_orden.idRemota INNER JOIN categoria_orden_serv ON orden_servicio.cod_categoria_os = categoria_orden_serv.idRemota INNER JOIN usuario ON orden_servicio.cod_usuario = usuario.idRemota WHERE "+filtro+"usuario.idRemota = ? ORDER BY orden_servicio.fecha DESC, orden_servicio.hora DESC";
            }
            cursors.close();

            Cursor cursor = db.rawQuery(rawQuery, queryArgs);

            while (cursor.moveToNext()){

                Solicitudes s = new Solicitudes();
                // Column indexes follow the SELECT list: 0 order code, 1 category, 2 detail, 3
                // date, 4 hour, 5 amount, 6 state id, 7 state, 8 user id, 9 and 10 name parts, 11
                // idRemota.
                s.setCodSolicitud(cursor.getString(0));
                s.setDetalleCategoria(cursor.getString(1));
                s.setDetalleSolicitud(cursor.getString(2));
                s.setFechaSolicitud(cursor.getString(3));
                s.setHoraSolicitud(cursor.getString(4));
                Double monto = cursor.getDouble(5);
                // Spanish-Venezuela formatting with exactly two decimals turns 1234.5 into
                // "1.234,50".
                NumberFormat nf = NumberFormat.getInstance(new Locale("es","VE"));
                nf.setMaximumFractionDigits(2);
                nf.setMinimumFractionDigits(2);
                s.setMontoFacturado(nf.format(monto));
                s.setCod_estado(cursor.getInt(6));
                s.setEstado(cursor.getString(7));
                s.setCod_usuario(cursor.getInt(8));
                s.setNombre_usuario(cursor.getString(9));
                s.setApellido_usuario(cursor.getString(10));
                s.setIdremota(cursor.getString(11));

                listaPedidos.add(s);
            }
            cursor.close();

        }catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            // A failure leaves listaPedidos holding the rows read so far and shows a generic retry
            // message.
            Toast.makeText(this, "Ha ocurrido un error. Por favor intente de nuevo.",Toast.LENGTH_SHORT).show();
        }catch (Exception m){
            Log.e(TAG, m.getMessage());
            Toast.makeText(this, "Ha ocurrido un error. Por favor intente de nuevo.",Toast.LENGTH_SHORT).show();
        }
        // Reached after success or either catch.
        db.close();
    }

    /**
     * Collects entries from four lists whose code, category, date or hour, in that order, contain
     * the lowercased text. An entry matching in several lists is added once per list. A null field
     * or text ends the scan early, returning what was gathered so far.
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
        // CLEAR_TOP with SINGLE_TOP brings back an existing filter screen in the task and drops
        // the activities above it, instead of stacking a new copy.
        startActivity(new Intent(getBaseContext(), FiltroDSolicitudesActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
