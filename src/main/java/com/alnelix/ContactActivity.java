/*
 * Shows the contacts whose status code is 1 from the local SQLite database in a scrolling list
 * that can be filtered from a search box. onCreate fills listaUsuario through
 * consultarListaPersonas before it builds the adapter, so the adapter starts out with the loaded
 * rows. Tapping a row shows a toast with that contact's fields, and each edit in the search view
 * is passed to the adapter's own filter. Pressing back returns to the main menu activity.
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
import android.widget.Toast;

import com.alnelix.adaptadores.ListaPersonasAdapter;
import com.alnelix.entidades.Usuario;
import com.alnelix.provider.DatabaseHelper;

import java.util.ArrayList;

public class ContactActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    /**
     * Opens the local database file "oti.db" at schema version 1; consultarListaPersonas opens a
     * readable database from it and closes it when done.
     */
    DatabaseHelper conn;

    ListaPersonasAdapter adapter;
    /**
     * Filled once in onCreate; the click listener indexes into it by adapter position, so its
     * order is the order of the query's ORDER BY.
     */
    ArrayList<Usuario> listaUsuario;
    RecyclerView recyclerViewUsuarios;

    private SearchView editsearch;
    private Cursor cursor;

    private static final String TAG = ContactActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        conn = new DatabaseHelper(this, "oti.db", null, 1);

        listaUsuario = new ArrayList<>();
        recyclerViewUsuarios = (RecyclerView) findViewById(R.id.recyclerClient);
        recyclerViewUsuarios.setLayoutManager(new LinearLayoutManager(this));

        // Must run before the adapter is created, because the adapter is given this list.
        consultarListaPersonas();
        adapter = new ListaPersonasAdapter(listaUsuario);

        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getChildAdapterPosition maps the tapped row view to its index in the adapter,
                // and that index is then used to look up listaUsuario; the same lookup is repeated
                // for each field.
                String id = listaUsuario.get(recyclerViewUsuarios.getChildAdapterPosition(view)).getId();
                String nombre = listaUsuario.get(recyclerViewUsuarios.getChildAdapterPosition(view)).getNombre();
                String apellido = listaUsuario.get(recyclerViewUsuarios.getChildAdapterPosition(view)).getApellido();
                String telefono = listaUsuario.get(recyclerViewUsuarios.getChildAdapterPosition(view)).getTelefono();
                String email = listaUsuario.get(recyclerViewUsuarios.getChildAdapterPosition(view)).getEmail();


                Toast.makeText(getApplicationContext(),"Selección: " + id + " " + nombre +" "+ apellido +" "+ telefono  +" "+ email, Toast.LENGTH_SHORT).show();
            }
        });
        recyclerViewUsuarios.setAdapter(adapter);


        editsearch = (SearchView) findViewById(R.id.search);
        // Registers this activity, so onQueryTextChange runs on every edit of the search text.
        editsearch.setOnQueryTextListener(this);
    }

    private void llenarlistas() {
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        //Metodo De Filtracion
        adapter.filter(newText);
        // Returning false tells the SearchView it may still do its default handling of the change.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting adds nothing, because filtering already happens while the user types.
        return false;
    }

    private void consultarListaPersonas() {

        SQLiteDatabase db = conn.getReadableDatabase();
        Usuario list_user = null;
        try {
            Integer estadoUsuario =1;
            // Joins each contact to its user through contacto.cod_usuario = usuario.idRemota and
            // keeps only rows with cod_estado_user 1, sorted by cod_usuario. The getString indices
            // below follow this SELECT list; index 0 is not read, and the id comes from index 7,
            // which the join makes equal to cod_usuario.
            cursor = db.rawQuery("SELECT contacto.cod_usuario, usuario.nombre, usuario.apellido, contacto.telefono, contacto.email, contacto.descripcion, contacto.cod_estado_user, usuario.idRemota FROM contacto INNER JOIN usuario ON contacto.cod_usuario = usuario.idRemota  WHERE contacto.cod_estado_user = " + estadoUsuario + "  ORDER BY cod_usuario", null);
            while (cursor.moveToNext()) {

                // Each row becomes a new Usuario, so no object is shared between list entries.
                list_user = new Usuario();
                list_user.setNombre(cursor.getString(1));
                list_user.setApellido(cursor.getString(2));
                list_user.setTelefono(cursor.getString(3));
                list_user.setEmail(cursor.getString(4));
                list_user.setDescripcion(cursor.getString(5));
                list_user.setCod_estado_user(cursor.getString(6));
                list_user.setId(cursor.getString(7));
                listaUsuario.add(list_user);

            }
            cursor.close();
        } catch (SQLException e) {
            // On a failure the error is logged and the list keeps any rows added before it; the
            // database is still closed below.
            Log.e(TAG, e.getMessage());
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }

        db.close();
    }
    private ArrayList<Usuario> filter(ArrayList<Usuario> listnombreuser,ArrayList<Usuario> listapellidouser,ArrayList<Usuario> listatelefonouser,ArrayList<Usuario> listaemail ,String consulta) {
        ArrayList<Usuario> retorno=new ArrayList<>();
        try{
            // lets convert the strings to lower case, since limiting the user to not input
            // capital letters isn't very friendly
            consulta = consulta.toLowerCase();

            for (Usuario s:listnombreuser){
                if(s.getNombre().toLowerCase().contains(consulta)){
                    retorno.add(s);
                }
            }

            for (Usuario s:listapellidouser){
                if(s.getApellido().toLowerCase().contains(consulta)){
                    retorno.add(s);
                }
            }
            for (Usuario s:listatelefonouser){
                if(s.getTelefono().toLowerCase().contains(consulta)){
                    retorno.add(s);
                }
            }

            for (Usuario s:listaemail){
                if(s.getEmail().toLowerCase().contains(consulta)){
                    retorno.add(s);
                }
            }


        }catch (Exception  ex){

            ex.printStackTrace();
        }
        return retorno;
    }
    public void onBackPressed() {
        // CLEAR_TOP with SINGLE_TOP reuses a MenuPrincipalActivity already in the task and removes
        // the activities above it instead of stacking a new copy; finish then removes this screen.
        startActivity(new Intent(getBaseContext(), MenuPrincipalActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();

    }

}
