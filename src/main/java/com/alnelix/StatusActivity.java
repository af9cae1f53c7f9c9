/*
 * Shows one service order's header and its list of attention steps, read from the local SQLite
 * database "oti.db", and links to the other screens. onCreate reads the order code and the search
 * filters from the intent extras, then runs the header and steps queries, which both bind that
 * code. The header query also stores the order's status text, and the add button checks it before
 * opening AddPasoActivity. The add-step, back and refresh intents carry the filter values on under
 * the same keys, so ConsultaActivity or a new copy of this screen gets them back. The count of
 * unseen notifications is read in onCreate and drawn as a badge once the options menu exists.
 */
package com.alnelix;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.adaptadores.ListaPasosAdapter;
import com.alnelix.datostemp.datos;
import com.alnelix.entidades.CabeceraSolicitudes;
import com.alnelix.entidades.Pasos;
import com.alnelix.entidades.Solicitudes;
import com.alnelix.provider.DatabaseHelper;
import com.alnelix.sync.SyncAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class StatusActivity extends AppCompatActivity {

    private static final String TAG = StatusActivity.class.getSimpleName();
    /**
     * Created in onCreate; each load or insert method gets a database from it and closes that
     * database before returning.
     */
    DatabaseHelper conn;
    String rawQuery, fechaActual;
    TextView txtOrden, txtDescricpion, txtFecha, txtHora, txtVendedor,txtEstado, txtDetalle,textCartItemCount;
    /**
     * Pantalla names the screen to return to on back; EstadoOrden holds the status description
     * from the header query and starts as "", so the add button is enabled until a closed status
     * is read.
     */
    String codCategoria, Pantalla="", EstadoOrden = "";
    /**
     * Status code written as cod_estado_orden by both insert methods; nothing in this class
     * changes it from 1.
     */
    Integer StatusP = 1;

    //Variables para Orden
    String cod_solicitud = null, fechaDesde = null,  fechaHasta = null, CodEstado = null, DescripcionEstado = "";
    //hora
    String FechaStatus, HoraStatus;

    ArrayList<CabeceraSolicitudes> datosSolicitud;
    LinearLayoutManager mLayoutManager;

    ArrayList<Pasos> listaPasos;
    ListaPasosAdapter adapter;
    RecyclerView recyclerViewPasos;

    /**
     * Unseen notification count, filled by cargarNotificaciones in onCreate and drawn later by
     * setupBadge.
     */
    int mCartItemCount = 0;//notificaciones

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_status);

        //UI
        txtOrden        = (TextView)findViewById(R.id.txt_lbl_orden);
        txtDescricpion  = (TextView)findViewById(R.id.txt_lbl_descripcion);
        txtDetalle      = (TextView)findViewById(R.id.txt_detalle);
        txtEstado       = (TextView)findViewById(R.id.txt_status);
        txtFecha        = (TextView)findViewById(R.id.txt_fecha);
        txtHora         = (TextView)findViewById(R.id.txt_hora);
        txtVendedor     = (TextView)findViewById(R.id.txt_vendedor);
        FloatingActionButton btnAddPaso = (FloatingActionButton) findViewById(R.id.fab);

        //Recyclerview
        recyclerViewPasos = (RecyclerView) findViewById(R.id.RecyclerPasos);
        recyclerViewPasos.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerViewPasos.setLayoutManager(mLayoutManager);
        listaPasos = new ArrayList<>();

        //Conexion datos
        conn = new DatabaseHelper(this, "oti.db", null, 1);

        cargarNotificaciones();//Cargar cantidad de notificaciones
        // cargarData2 has to run before the two queries because they bind cod_solicitud, and
        // consultarListaPasos appends into the listaPasos created above.
        cargarData2();
        consultarDataCabecera();
        consultarListaPasos();

        // The adapter is built on the same list the queries filled, so adapter positions index
        // listaPasos directly.
        adapter = new ListaPasosAdapter(listaPasos);
        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getChildAdapterPosition gives the clicked row's position, which is used as an
                // index into listaPasos.
                Pasos Paso = listaPasos.get(recyclerViewPasos.getChildAdapterPosition(view));

                Toast.makeText(StatusActivity.this, "Paso de: " +Paso.getNombreUsuario()+" "+ Paso.getApellidoUsuario()+
                                " Registrado: "+ Paso.getFecha()+" "+Paso.getHora(),
                        Toast.LENGTH_SHORT).show();
            }
        });

        recyclerViewPasos.setAdapter(adapter);

        btnAddPaso.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Goes on unless the status text read by consultarDataCabecera equals
                    // "Cerrada"; if no header row was found EstadoOrden is still "" and new steps
                    // can be added.
                    if (EstadoOrden != "Cerrada" && !EstadoOrden.equals("Cerrada")) {
                        Intent intent = new Intent(getApplicationContext(), AddPasoActivity.class);
                        Bundle b = new Bundle();

                        // Keys must match what the receiving screen reads; "fechahasta" is written
                        // in lowercase here, as in cargarData2.
                        b.putString("cod_solicitud", cod_solicitud);
                        b.putString("fechaDesde", fechaDesde);
                        b.putString("fechahasta", fechaHasta);
                        b.putString("cod_estado", CodEstado);
                        b.putString("estado", DescripcionEstado);

                        intent.putExtras(b);
                        startActivity(intent);
                        // Closing this screen takes it off the back stack, so coming back means a
                        // fresh start with these extras.
                        finish();
                    } else {
                        Toast.makeText(StatusActivity.this, "Orden Cerrada", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        });

        iniActionBar();
    }

    //Carga el numero de notificaciones Nuevas
    private void cargarNotificaciones() {//Cargar notificaciones visibles en el item_carrito
        // COUNT(*) without GROUP BY returns exactly one row, so the loop runs once: with three
        // rows whose visto is '0', mCartItemCount becomes 3. The ORDER BY does not change that
        // single row.
        SQLiteDatabase db = conn.getReadableDatabase();
        try {
            rawQuery = "SELECT COUNT(*) FROM notificaciones WHERE notificaciones.visto = '0'" +
                    " ORDER BY notificaciones._id DESC";

            Cursor cursor =db.rawQuery(rawQuery, null);
            while (cursor.moveToNext()){
                mCartItemCount = Integer.valueOf(cursor.getString(0));
            }
            cursor.close();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
        // Sits outside the try, so it also runs after a logged exception.
        db.close();
    }

    //SET PARA CANTIDAD DE NOTIFICACIONES
    private void setupBadge() {
        // textCartItemCount is only assigned in onCreateOptionsMenu, so before the menu is built
        // this does nothing.
        if (textCartItemCount != null) {
            if (mCartItemCount == 0) {
                if (textCartItemCount.getVisibility() != View.GONE) {
                    textCartItemCount.setVisibility(View.GONE);
                }
            } else {
                // Caps the badge at two digits: a count of 150 is shown as "99".
                textCartItemCount.setText(String.valueOf(Math.min(mCartItemCount, 99)));
                if (textCartItemCount.getVisibility() != View.VISIBLE) {
                    textCartItemCount.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    //Menu principal
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_principal, menu);

        // Getting the cart item menu item and setting up the number
        final MenuItem menuItem= menu.findItem(R.id.action_cart);
        // The cart item uses a custom action view, whose clicks don't reach onOptionsItemSelected
        // by themselves, so the listener below forwards them.
        View actionView = MenuItemCompat.getActionView(menuItem);
        textCartItemCount = (TextView) actionView.findViewById(R.id.cart_badge);

        // Runs here because the count was loaded in onCreate, before the badge view existed.
        setupBadge();
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(menuItem);
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each case that leaves the screen first closes any open progress dialog through
        // DialogUtils. action_sync_a starts the delayed sync, and action_exit only shows the
        // confirmation dialog.
        switch (item.getItemId()) {
            case R.id.action_cart:
                DialogUtils.cerrarProgressDialog(this);
                Intent intent = new Intent(this, NotificacionesActivity.class);
                startActivity(intent);
                // The notification list replaces this screen instead of stacking on top of it.
                finish();
                return true;
            case R.id.action_sync_a: {
                Syncronizar();
                return true;
            }
            case R.id.action_config: {
                DialogUtils.cerrarProgressDialog(this);
                Config();
                return true;
            }
            case R.id.action_exit: {
                Logout();
                return true;
            }
            case R.id.action_inicio:{
                DialogUtils.cerrarProgressDialog(this);
                Menu();
                return true;
            }
            case android.R.id.home: {
                DialogUtils.cerrarProgressDialog(this);
                onBackPressed();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    //Iniciales del action bar
    private void iniActionBar() {
        //colores action bar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // setDisplayOptions replaces every display flag with show-home alone, so the title has
            // to be turned back on two lines below.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME);
            actionBar.setIcon(R.mipmap.ic_launcher);
            actionBar.setDisplayShowTitleEnabled(true);

            actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.colorPrimary));
        }
    }

    @Override
    public void onBackPressed() {
        DialogUtils.cerrarProgressDialog(this);

        // Pantalla comes from the "pantalla" extra; cargarData2 turns null into "", because a
        // switch on a null String throws NullPointerException.
        switch (Pantalla) {

            case "notificaciones":
                // Opened from the notification list: go back there without any filter extras.
                Intent n = new Intent(this, NotificacionesActivity.class);
                startActivity(n);
                finish();
                break;

            default:
                //Vuelve a la pantalla de ConsultActivity
                try {
                    // Hands back the filter values this screen received, under the same keys;
                    // cod_solicitud is not sent.
                    Intent intent = new Intent(getApplicationContext(), ConsultaActivity.class);
                    Bundle b = new Bundle();
                    b.putString("fechaDesde", fechaDesde);
                    b.putString("fechahasta", fechaHasta);
                    b.putString("cod_estado", CodEstado);
                    b.putString("estado", DescripcionEstado);
                    intent.putExtras(b);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
                break;
        }
    }

    //Cargar vendedor
    private void cargarVendedor() {
        txtVendedor.setText(datos.getLogin_user());

    }

    //Cargar fecha
    private void cargarFecha() {
        Date date = new Date();
        // fechaActual uses a 12-hour clock with AM/PM while HoraStatus uses 24 hours: at 14:05 the
        // first ends in "02:05 PM" and the second is "14:05". All three use the device's current
        // time and default locale.
        SimpleDateFormat formato = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
        SimpleDateFormat fecha = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat hora = new SimpleDateFormat("HH:mm");

        fechaActual = String.valueOf(formato.format(date));
        FechaStatus = String.valueOf(fecha.format(date));
        HoraStatus = String.valueOf(hora.format(date));

        txtFecha.setText(FechaStatus);
        txtHora.setText(HoraStatus);

    }

    //Carga datos
    private void cargarData() {
        Bundle b = getIntent().getExtras();

        if (b != null) {
            // Expects a serialized Solicitudes under "solicitud" and keeps its code in
            // cod_solicitud for the queries.
            Solicitudes S = (Solicitudes) b.getSerializable("solicitud");
            txtOrden.setText("Orden de Servicio " + S.getCodSolicitud());
            txtDescricpion.setText(S.getDetalleCategoria().toString());
            txtFecha.setText(S.getFechaSolicitud().toString());
            txtHora.setText(S.getHoraSolicitud().toString());
            txtVendedor.setText(S.getNombre_usuario() + " " + S.getApellido_usuario());

            cod_solicitud = S.getCodSolicitud();
        }
    }
    //Carga datos desde la pantalla Consulta Activity extra las variables!
    private void cargarData2() {
        try {
            // Each missing key leaves its field null, and with no extras at all every field keeps
            // its initial value.
            Bundle b = getIntent().getExtras();
            if (b != null) {
                cod_solicitud = b.getString("cod_solicitud");
                Log.i(TAG, "CODIGO RECIBIDO: " + cod_solicitud);
                fechaDesde = b.getString("fechaDesde");
                fechaHasta = b.getString("fechahasta");
                CodEstado = b.getString("cod_estado");
                DescripcionEstado = b.getString("estado");
                Pantalla = b.getString("pantalla");
                // Keeps onBackPressed's switch from getting null.
                if (Pantalla == null) { Pantalla = ""; }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }
    //Carga la cabecera de la solicitud
    private void consultarDataCabecera() {
        SQLiteDatabase db = conn.getReadableDatabase();

        try {
            // The inner joins drop an order that has no matching category, user or status row,
            // which leaves the views with their layout text. If cod_solicitud is null,
            // String.valueOf binds the text "null", so only an order whose code is that text would
            // match.
            rawQuery = "SELECT orden_servicio.idRemota, categoria_orden_serv.descripcion, " +
                    "orden_servicio.detalle, orden_servicio.fecha, " +
                    "orden_servicio.hora, " +
                    "usuario.nombre, usuario.apellido, " +
                    "estado_orden.descripcion" +
                    " FROM orden_servicio" +
                    " INNER JOIN categoria_orden_serv ON orden_servicio.cod_categoria_os = " +
                    "categoria_orden_serv.idRemota" +
                    " INNER JOIN usuario ON orden_servicio.cod_usuario = " +
                    "usuario.idRemota" +
                    " INNER JOIN estado_orden ON orden_servicio.cod_estado_orden = " +
                    "estado_orden.idRemota" +
                    " WHERE orden_servicio.cod_orden_servicio = ?";

            // El codigo se pasa como parametro para no alterar la consulta
            Cursor cursor = db.rawQuery(rawQuery, new String[]{String.valueOf(cod_solicitud)});
            CabeceraSolicitudes pedido = null;

            // If several rows match, the last one's values stay on screen and in EstadoOrden.
            while (cursor.moveToNext()) {
                pedido = new CabeceraSolicitudes();
                pedido.setCodSolicitud(cursor.getString(0));
                pedido.setCategoria(cursor.getString(1));
                pedido.setFecha(cursor.getString(3));
                pedido.setHora(cursor.getString(4));
                pedido.setNombreVendedor(cursor.getString(5));
                pedido.setApellidoVendedor(cursor.getString(6));

                // The title uses cod_solicitud from the extras, not column 0; the detail and
                // status come straight from columns 2 and 7.
                txtOrden.setText("Orden de Servicio " + cod_solicitud);
                txtDescricpion.setText(pedido.getCategoria().toString());
                txtDetalle.setText(cursor.getString(2));
                txtEstado.setText(cursor.getString(7));
                txtFecha.setText(pedido.getFecha().toString());
                txtHora.setText(pedido.getHora().toString());
                txtVendedor.setText(pedido.getNombreVendedor().toString()+" "+ pedido.getApellidoVendedor().toString());

                // Read by the add-step button to refuse new steps on an order whose status is
                // "Cerrada".
                EstadoOrden = cursor.getString(7);
            }
            cursor.close();

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
        db.close();
    }
    //Consulta de los pasos
    private void consultarListaPasos() {
        SQLiteDatabase db = conn.getReadableDatabase();
        try {
            // Newest first: sorts by fecha, then hora, then idRemota, all descending, so steps
            // with the same date and hour fall back to the remote id.
            rawQuery = "SELECT atencion_sol_orden.cod_usuario, " +
                    "usuario.nombre, " +
                    "usuario.apellido, " +
                    "atencion_sol_orden.detalle, " +
                    "atencion_sol_orden.fecha, " +
                    "atencion_sol_orden.hora" +
                    " FROM atencion_sol_orden" +
                    " INNER JOIN usuario ON atencion_sol_orden.cod_usuario = usuario.idRemota" +
                    " WHERE atencion_sol_orden.cod_orden_servicio" +
                    " = ?" +
                    " ORDER BY atencion_sol_orden.fecha" +
                    " DESC, atencion_sol_orden.hora" +
                    " DESC, atencion_sol_orden.idRemota DESC";

            // El codigo se pasa como parametro para no alterar la consulta
            Cursor cursor = db.rawQuery(rawQuery, new String[]{String.valueOf(cod_solicitud)});
            Pasos paso = null;
            while (cursor.moveToNext()) {
                paso = new Pasos();
                paso.setCodUsuario(cursor.getString(0));
                paso.setNombreUsuario(cursor.getString(1));
                paso.setApellidoUsuario(cursor.getString(2));
                paso.setDetallePaso(cursor.getString(3));
                paso.setFecha(cursor.getString(4));
                paso.setHora(cursor.getString(5));
                // Appends to the list the adapter is built on, so a second call would add every
                // step again.
                listaPasos.add(paso);
            }
            cursor.close();

        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
        db.close();
    }

    //Registrar en SQLite Secuencia y Orden
    private void registrarsolicitud() {
        // Writes three rows in one transaction: the service order, its status change and the
        // user's sequence entry, each queued with pendiente_insercion = 1.
        SQLiteDatabase db = conn.getWritableDatabase();
        Intent m = null;

        try {
            db.beginTransaction();
            ContentValues values = new ContentValues();

            //orden de servicio
            values.put("cod_orden_servicio", datos.getCodPedido().toString());// codigo de orden de servicio
            values.put("cod_usuario", datos.getId_login_user());//Cod usuario
            values.put("cod_categoria_os", codCategoria);//cod categoria orden de servicio
            values.put("cod_estado_orden", StatusP);//cod status orden de servicio
            values.put("fecha", txtFecha.getText().toString());//Fecha de orden de servicio
            values.put("hora", txtHora.getText().toString());//Hora de orden de servicio
            values.put("detalle", txtDetalle.getText().toString());
            values.put("pendiente_insercion", 1);// colocar en cola para el envio de pedido
            db.insert("orden_servicio", "_id", values);//fin de orden de servicio

            //Cambio de estado de os
            ContentValues val = new ContentValues();

            val.put("cod_orden_servicio", datos.getCodPedido().toString()); // codigo de orden de servicio
            val.put("cod_estado_orden", StatusP);//cod status orden de servicio
            val.put("cod_usuario", datos.getId_login_user());//Cod usuario
            val.put("fecha", txtFecha.getText().toString());//Fecha de orden de servicio
            val.put("hora", txtHora.getText().toString());//Hora de orden de servicio
            val.put("pendiente_insercion", 1);// colocar en cola para el envio de pedido
            db.insert("cambio_estado_os", "_id", val);//fin de cambio de estado

            //Secuencia
            ContentValues valores = new ContentValues();

            valores.put("cod_usuario", datos.getId_login_user());
            valores.put("secuencia", datos.getCodSecuencia());
            valores.put("pendiente_insercion",1);
            db.insert("secuencia_usuario", "_id", valores);//fin de secuencia

            // If anything before this line throws, this call is skipped and endTransaction rolls
            // back every insert made so far.
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Toast.makeText(this, "Error al guardar orden", Toast.LENGTH_SHORT).show();
        } finally {
            // endTransaction runs in every case; after it, this screen opens MainActivity and
            // finishes.
            db.endTransaction();
            Toast.makeText(getApplicationContext(), "Se ha guardado la solicitud exitosamente", Toast.LENGTH_SHORT).show();
            m = new Intent(this, MainActivity.class);

            startActivity(m);
            finish();
        }

        // Closes the database after the navigation in the finally block has been started.
        db.close();
    }

    //Registrar cambio de estado de la orden
    private void registrar_camb_status() {
        // The same status-change insert as the second step of registrarsolicitud, alone in its own
        // transaction; this method stays on the current screen.
        SQLiteDatabase db = conn.getWritableDatabase();

        try {
            db.beginTransaction();
            ContentValues val = new ContentValues();

            val.put("cod_orden_servicio", datos.getCodPedido().toString()); // codigo de orden de servicio
            val.put("cod_estado_orden", StatusP);//cod status orden de servicio
            val.put("cod_usuario", datos.getId_login_user());//Cod usuario
            val.put("fecha", txtFecha.getText().toString());//Fecha de orden de servicio
            val.put("hora", txtHora.getText().toString());//Hora de orden de servicio
            val.put("pendiente_insercion", 1);// colocar en cola para el envio de pedido
            db.insert("cambio_estado_os", "_id", val);//fin de cambio de estado

            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Toast.makeText(this, "Error al guardar estado pendiente", Toast.LENGTH_SHORT).show();
        } finally {
            db.endTransaction();
            Toast.makeText(getApplicationContext(), "Se ha guardado la solicitud en pendiente", Toast.LENGTH_SHORT).show();
        }

        db.close();
    }

    public void Config() {

    }

    //Activity Menu inicio
    public void Menu() {
        // CLEAR_TOP with SINGLE_TOP reuses an existing MenuPrincipalActivity and drops every
        // screen above it.
        Intent i = new Intent(getBaseContext(), MenuPrincipalActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
        finish();
    }

    public void Syncronizar() {
        try {
            // Resets the shared error counter and sets the sync mode before the delay; the mode is
            // set again inside the runnable.
            datos.setErrorSync(0);
            datos.setIniciarSync("background");

            //Iniciar sync..
            Handler mHandler = new Handler();
            // A Handler created without a Looper uses the current one, here the main thread, so
            // after 2000 ms the sync call and the refresh run on the UI thread.
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    //Sync en 2do plano
                    datos.setIniciarSync("background");
                    // It is followed by RefreshVista, which reopens this screen so its queries run
                    // again.
                    SyncAdapter.sincronizarAhora(StatusActivity.this, false);

                    //Refresh vista
                    RefreshVista();
                }
                //cantidad milisegundos, 1seg = 1000mil
            }, 2000);//2 segundos

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    public void RefreshVista() {
        //Reabre esta pantalla con las mismas variables
        try {
            // Starts a new StatusActivity with the same order and filters and finishes this one;
            // "pantalla" is not passed, so back from the new screen goes to ConsultaActivity.
            Intent intent = new Intent(getApplicationContext(), StatusActivity.class);
            Bundle b = new Bundle();
            b.putString("cod_solicitud", cod_solicitud);
            b.putString("fechaDesde", fechaDesde);
            b.putString("fechahasta", fechaHasta);
            b.putString("cod_estado", CodEstado);
            b.putString("estado", DescripcionEstado);

            intent.putExtras(b);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    //Funcion para cerrar la sesion
    public void Logout() {
        // Nothing is cleared until the user confirms in the dialog.
        confirmExit().show();
    }
    private Dialog confirmExit() {
        AlertDialog.Builder builder= new AlertDialog.Builder(this);

        builder.setMessage(getString(R.string.confirm_exit))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {//Yes
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes any progress dialog and opens LoginActivity with CLEAR_TOP and
                        // SINGLE_TOP, so screens above an existing login screen are dropped, then
                        // closes this screen.
                        DialogUtils.cerrarProgressDialog(StatusActivity.this);

                        startActivity(new Intent(getBaseContext(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        finish();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {//No
                    // The dialog closes by itself and nothing else happens.
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // User cancelled the dialog
                    }
                });
        return builder.create();
    }
}
