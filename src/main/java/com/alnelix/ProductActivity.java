/*
 * Lists the service-order categories stored in the local table categoria_orden_serv, lets the user
 * narrow them with a SearchView, and opens PreviaPActivity with the tapped category. On creation
 * it also works out the next order code for the logged-in user from the highest code already saved
 * locally. That code goes into the shared datos holder, which PreviaPActivity reads when it saves
 * the order. onCreate fills listaProducto before building the adapter on it, and generarcodpedido
 * has to run before any category is opened.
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
import android.widget.Button;
import android.widget.SearchView;
import android.widget.Toast;

import com.alnelix.adaptadores.ListaProductosAdapter;
import com.alnelix.datostemp.datos;
import com.alnelix.entidades.Producto;
import com.alnelix.provider.DatabaseHelper;
import com.alnelix.sync.SyncAdapter;

import java.util.ArrayList;

public class ProductActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    RecyclerView recyclerViewProducto;
    private SearchView editsearch;
    ArrayList<Producto> listaProducto;
    ListaProductosAdapter adapter;
    DatabaseHelper conn;
    private Cursor cursor;
    String CodPedido;
    private final static String TAG = ProductActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);

        /*
        ********************************************************
        Instancio la clase conn para acceder a la base de datos
        ********************************************************
        */
        conn = new DatabaseHelper(this,"oti.db",null, 1);
        // The list is filled by consultarListaCategoria and then handed to the adapter, so it must
        // exist before either call.
        listaProducto = new ArrayList<>();
        recyclerViewProducto = (RecyclerView) findViewById(R.id.recyclerProduct);
        recyclerViewProducto.setLayoutManager(new LinearLayoutManager(this));

        consultarListaCategoria();
        generarcodpedido();
        final Button btnTelefono = (Button)findViewById(R.id.btnTelefono);
        final Button btnWhatsapp = (Button)findViewById(R.id.btnWhatsapp);

        adapter = new ListaProductosAdapter(listaProducto);

        /*
        ********************************************************
        Al pulsar una categoria se abre PreviaPActivity con el
        producto seleccionado
        ********************************************************
        */
        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped row's adapter position is used as an index into listaProducto.
                Producto Pasar = listaProducto.get(recyclerViewProducto.getChildAdapterPosition(view));
                try{
                    Intent intent = new Intent(getApplicationContext(), com.alnelix.PreviaPActivity.class);
                    Bundle objetoenviar = new Bundle();
                    // PreviaPActivity reads the category back with getSerializable("product") in
                    // cargarCategoria, so the key must match.
                    objetoenviar.putSerializable("product", Pasar);
                    intent.putExtras(objetoenviar);
                    startActivity(intent);
                    // This screen is finished, and PreviaPActivity's back button starts a fresh
                    // ProductActivity, so onCreate and the code generation run again on return.
                    finish();
                }catch (Exception e){
                    Log.e(TAG, e.getMessage());
                }
            }
        });

        recyclerViewProducto.setAdapter(adapter);

        editsearch = (SearchView) findViewById(R.id.search);

        editsearch.setOnQueryTextListener(this);
    }

    /**
     * Generar codigo de la orden de servicio correspondiente
     */
    private void generarcodpedido() {
        SQLiteDatabase db = conn.getReadableDatabase();
        // Cleared first, so a failure below leaves no earlier order's code to be reused.
        datos.setCodPedido(null);

        try {
            // Only the user's highest existing code is read; each code is the user id followed by
            // a five-digit sequence.
            Cursor cActual = db.rawQuery("SELECT cod_orden_servicio FROM orden_servicio WHERE cod_usuario = ? ORDER BY cod_orden_servicio DESC LIMIT 1", new String[]{datos.getId_login_user()});
            // If no row is found, cod keeps this initial value and the sequence starts at 00001.
            String cod = "";
            while (cActual.moveToNext()) {
                cod = cActual.getString(0);
            }
            cActual.close();
            int lengthString = datos.getId_login_user().length();
            // A NULL stored code or an empty user id shows a notice and starts a SyncAdapter sync
            // to reload the local data.
            if (cod == null){
                Toast.makeText(getApplicationContext(), "Error al obtener algunos datos. Actualizando espere un momento por favor", Toast.LENGTH_SHORT).show();
                SyncAdapter.sincronizarAhora(ProductActivity.this, false);
            }
            if (lengthString == 0){
                Toast.makeText(getApplicationContext(),"Error al obtener algunos datos. Actualizando espere un momento por favor", Toast.LENGTH_SHORT).show();
                SyncAdapter.sincronizarAhora(ProductActivity.this,false);
            }
            if (cod == ""){
                CodPedido = "00001";
            }else{
                int number;
                // The user-id prefix is cut off and the rest is incremented, for example id "12"
                // and last code "1200007" give substring "00007", so number is 8.
                number = Integer.parseInt(cod.substring(lengthString)) + 1;
                // The width of 5 is only a minimum, so 8 becomes "00008" and any number above
                // 99999 keeps all of its digits.
                CodPedido = (String.format("%05d",number));
            }
            // Continuing the example, the order code becomes "1200008" and the sequence "00008".
            // PreviaPActivity saves the sequence in secuencia_usuario.
            datos.setCodPedido(datos.getId_login_user().concat(CodPedido));
            datos.setCodSecuencia(CodPedido);
        }catch (SQLException s){
            Log.e(TAG, s.getMessage());
        }catch (Exception e){
            Log.e(TAG, e.getMessage());
        }
        db.close();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String textoBuscar) {
        // The filtering is done by the adapter; returning false leaves the SearchView's default
        // handling in place.
        adapter.filter(textoBuscar);
        return false;
    }

    /**
     * Cargara y muestra las categorias que se encuentra en la base de datos local.
     */
    private void consultarListaCategoria() {
        SQLiteDatabase db = conn.getReadableDatabase();
        Producto producto = null;
        try {
            // idRemota becomes the category id and descripcion the text that is shown, in
            // ascending idRemota order.
            cursor = db.rawQuery("SELECT categoria_orden_serv.idRemota, categoria_orden_serv.descripcion FROM categoria_orden_serv ORDER BY idRemota",null);
            while (cursor.moveToNext()){
                producto = new Producto();
                producto.setDescripcionCategoria(cursor.getString(1));
                producto.setIdCategoria(cursor.getString(0));
                listaProducto.add(producto);
            }
            cursor.close();

        }catch (SQLException s) {
            Log.e(TAG, s.getMessage());
        }catch (Exception e){
            Log.e(TAG, e.getMessage());
        }
        db.close();
    }

    private ArrayList<Producto> filter(ArrayList<Producto> listaDeTitulos, String textoBuscar){
        ArrayList<Producto> ListaDelFiltro = new ArrayList<Producto>();
        try {
            textoBuscar = textoBuscar.toLowerCase();
            for (Producto item : listaDeTitulos)
            {
                if (item.getDescripcionCategoria().toLowerCase().contains(textoBuscar))
                {
                    ListaDelFiltro.add(item);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return ListaDelFiltro;

    }

    private void llenarlistas() {
    }

    /**
     * Controla la opcion de atras del telefono
     */
    @Override
    public void onBackPressed() {
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward and removes the
        // activities above it, instead of stacking a new instance.
        Intent intent = new Intent(getBaseContext(), MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
