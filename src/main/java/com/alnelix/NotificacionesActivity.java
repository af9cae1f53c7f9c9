/*
 * Lists the unseen notifications stored in the local notificaciones table and lets the user open
 * the order behind one of them. Tapping a row records its codes, deletes the stored rows that
 * share its step code, reloads the list and opens StatusActivity. A menu item deletes every
 * notification and returns to MainActivity, which the back key also does.
 * consultarListaNotificaciones refills the one list the adapter was built with and refreshes the
 * adapter once it exists.
 */
package com.alnelix;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;
import android.widget.Toast;

import com.alnelix.adaptadores.ListaNotificacionesAdapter;
import com.alnelix.entidades.Notificaciones;
import com.alnelix.provider.DatabaseHelper;

import java.util.ArrayList;

public class NotificacionesActivity extends AppCompatActivity{

    /**
     * The log tag is taken from the Notificaciones entity class name.
     */
    private static final String TAG = Notificaciones.class.getSimpleName();

    //Objeto para la conexion a la BD
    DatabaseHelper conn;

    //Variable Cursor
    String rawQuery;

    private SearchView editsearch;

    String cod_solicitud="";
    String cod_paso="";

    //Lista de notificaciones
    ArrayList<Notificaciones> listaNotificaciones;
    RecyclerView recyclerViewNotificaciones;
    ListaNotificacionesAdapter adapter;

    LinearLayoutManager mLayoutManager;

    String validacion_status=null;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificaciones);
        //Conexion a la BD
        conn = new DatabaseHelper(this,"oti.db", null, 1);

        iniActionBar();

        recyclerViewNotificaciones = (RecyclerView) findViewById(R.id.recyclerNotificaciones);
        recyclerViewNotificaciones.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(this);
        recyclerViewNotificaciones.setLayoutManager(mLayoutManager);

        // The list must exist before consultarListaNotificaciones, which clears it first. The
        // adapter is still null on that first call, so no refresh is attempted.
        listaNotificaciones = new ArrayList<>();

        //LLamar metoddo incializar variables
        InicializarVarNotificaciones();
        //Llenar lista de notificaciones
        consultarListaNotificaciones();

        adapter = new ListaNotificacionesAdapter(listaNotificaciones);
        adapter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both codes are stored in fields before EstableceVisto, because EstableceVisto
                // and AbrirPantallaOrden read them.
                //Capturar valores de las orden
                cod_solicitud = listaNotificaciones.get(recyclerViewNotificaciones.getChildAdapterPosition(v)).getCodOrdenServicio();
                // The adapter position is used as an index into listaNotificaciones, so the list
                // order must match what the adapter shows.
                cod_paso = listaNotificaciones.get(recyclerViewNotificaciones.getChildAdapterPosition(v)).getCodPasos();
                Log.i(TAG, "COD ORDEN: "+cod_solicitud);
                //Eliminar la notificacion vista de la BD
                EstableceVisto();


            }
        });

        recyclerViewNotificaciones.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_notificaciones, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_delete:
                BorrarNotificaciones();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void iniActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {

            //Se mostrará el icono de inicio
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME);

            //establecemos icono para la ActionBar
            actionBar.setIcon(R.mipmap.ic_launcher);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.colorPrimary));

        }
    }

    private void InicializarVarNotificaciones() {
    }

    /**
     * The screen is started and finished inside the try, before the finally ends the transaction
     * and reloads the list.
     */
    private void BorrarNotificaciones() {
        SQLiteDatabase db = conn.getWritableDatabase();

        try{

            db.beginTransaction();
            // Removes every row, seen or not, not only the ones listed.
            db.execSQL("DELETE FROM notificaciones");
            db.setTransactionSuccessful();
            Log.e(TAG, "Se han eliminado todas las notificacioes.");
            Toast.makeText(NotificacionesActivity.this, "Se han eliminado las notificaciones.", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(getBaseContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP));
            finish();

        }catch (SQLException ex){
            Log.e(TAG, "Error al eliminar todas las notificaciones");
        }finally{
            // endTransaction commits only if setTransactionSuccessful was reached; after an
            // SQLException it rolls the delete back.
            db.endTransaction();
            consultarListaNotificaciones();
        }

        db.close();
    }

    private void EstableceVisto(){
        SQLiteDatabase db = conn.getWritableDatabase();
        String[] parametros = {cod_paso};

        try{

            db.beginTransaction();
            // The step code is bound as a parameter, and every row with that
            // cod_atencion_sol_orden is deleted, not only the tapped one.
            db.execSQL("DELETE FROM notificaciones WHERE cod_atencion_sol_orden = ?", parametros);
            db.setTransactionSuccessful();
        }catch (SQLException ex){
            Log.e(TAG, "Error al eliminar la notificacion de código: "+cod_solicitud);
        }finally{
            // The finally runs even when the delete failed, so the success log and the jump to the
            // order screen happen either way.
            db.endTransaction();
            Log.e(TAG, "Se ha eliminado la notificacion de código: "+cod_solicitud);
            consultarListaNotificaciones();
            AbrirPantallaOrden();
        }
        db.close();
    }

    private void AbrirPantallaOrden() {
        try{
            Intent intent;
            intent = new Intent(getApplicationContext(), StatusActivity.class);
            Bundle b = new Bundle();
            // StatusActivity gets the order code and the name of the calling screen through these
            // extras.
            b.putString("cod_solicitud", cod_solicitud); //Your id
            b.putString("pantalla", "notificaciones");
            intent.putExtras(b); //Put your id to your next Intent
            startActivity(intent);
            finish();
        }catch (Exception ex){
            Log.e(TAG, ex.getMessage());
        }
    }

    //Obtener lista de notificaciones desde la BD
    private void consultarListaNotificaciones(){
        //Abre la base de datos en modo lectura
        SQLiteDatabase db = conn.getReadableDatabase();
        listaNotificaciones.clear();
        try{
            // Column 1 (cod_atencion_sol_orden) becomes the step code and column 2 the order code,
            // as mapped below; visto is matched as the string '0'.
            rawQuery = "SELECT notificaciones._id, notificaciones.cod_atencion_sol_orden," +
                    " notificaciones.cod_orden_servicio, notificaciones.visto FROM notificaciones" +
                    " WHERE notificaciones.visto = '0' ORDER BY notificaciones.cod_orden_servicio DESC";
            Cursor c = db.rawQuery(rawQuery, null);
            while(c.moveToNext()){

                Notificaciones not = new Notificaciones();
                not.setCodNotificacion(c.getString(0));
                not.setCodOrdenServicio(c.getString(2));
                not.setCodPasos(c.getString(1));
                not.setVisto(c.getString(3));

                listaNotificaciones.add(not);

            }
            c.close();
        } catch (SQLException ex){
            Log.e(TAG, ex.getMessage());
        } catch (Exception e){
            Log.e(TAG, e.getMessage());
        }
        db.close();
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * Always returns to MainActivity through the flags instead of the previous screen, then
     * finishes this one.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getBaseContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
