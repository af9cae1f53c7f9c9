/*
 * Binds contact people to a RecyclerView and filters them. The constructor keeps the caller's list
 * as the displayed one and copies it into a snapshot. filter clears the displayed list and refills
 * it from that snapshot. Binding and item count always read the displayed list. Row clicks go
 * through onClick to the listener set with setOnClickListener.
 */
package com.alnelix.adaptadores;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnelix.R;
import com.alnelix.entidades.Usuario;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Shows one row per contact person. The whole row view is the click target, and clicks go to the
 * single listener set through setOnClickListener.
 */
public class ListaPersonasAdapter extends RecyclerView.Adapter<ListaPersonasAdapter.PersonasViewHolder> implements View.OnClickListener {

    /**
     * This is the caller's own list, not a copy, so filter() clearing and refilling it also
     * changes the caller's list.
     */
    ArrayList<Usuario> listaUsuario;
    /**
     * Snapshot of the contacts taken at construction. filter() always rebuilds from it.
     */
    private ArrayList<Usuario> arraylist;

    private View.OnClickListener listener;

    public ListaPersonasAdapter(ArrayList<Usuario> listaUsuario) {
        this.listaUsuario = listaUsuario;
        this.arraylist = new ArrayList<Usuario>();
        this.arraylist.addAll(listaUsuario);
    }

    @Override
    public PersonasViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_personas,null,false);
        // The adapter handles all row clicks, so one listener, set at any time, covers every row.
        view.setOnClickListener(this);
        return new PersonasViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PersonasViewHolder holder, int position) {
        // The full name is the first name, one space, then the surname.
        holder.nombre.setText(listaUsuario.get(position).getNombre() + " " + listaUsuario.get(position).getApellido());
        holder.telefono.setText(listaUsuario.get(position).getTelefono());
        holder.email.setText(listaUsuario.get(position).getEmail());
        holder.descripcion.setText(listaUsuario.get(position).getDescripcion());
    }

    @Override
    public int getItemCount() {
        return listaUsuario.size();
    }

    public void setOnClickListener(View.OnClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, a click does nothing.
        if (listener!=null){
            listener.onClick(v);
        }
    }

    public class PersonasViewHolder extends RecyclerView.ViewHolder {
        TextView nombre, telefono, email, descripcion;

        public PersonasViewHolder(View itemView) {
            super(itemView);
            nombre = (TextView) itemView.findViewById(R.id.textNombre);
            telefono = (TextView) itemView.findViewById(R.id.textTelefono);
            email = (TextView) itemView.findViewById(R.id.textEmail);
            descripcion = (TextView) itemView.findViewById(R.id.textDescripcion);
        }
    }

    // Filters the list by name, surname, phone or email
    public void filter(String charText) {
        // The query and each field are lower-cased with the default locale, so an upper-case query
        // still matches lower-case text.
        charText = charText.toLowerCase(Locale.getDefault());
        listaUsuario.clear();
        // An empty query puts back every contact from the snapshot in its original order.
        if (charText.length() == 0) {
            listaUsuario.addAll(arraylist);
        } else {
            for (Usuario usuario : arraylist) {
                // Fields are tried in order: name, surname, phone, email. The first match adds the
                // contact and skips the rest, so no contact is added twice; "55" found in both
                // phone and email adds it once. The description is not searched.
                if (usuario.getNombre().toLowerCase(Locale.getDefault()).contains(charText)) {
                    listaUsuario.add(usuario);
                } else if (usuario.getApellido().toLowerCase(Locale.getDefault()).contains(charText)) {
                    listaUsuario.add(usuario);
                } else if (usuario.getTelefono().toLowerCase(Locale.getDefault()).contains(charText)) {
                    listaUsuario.add(usuario);
                } else if (usuario.getEmail().toLowerCase(Locale.getDefault()).contains(charText)) {
                    listaUsuario.add(usuario);
                }
            }
        }
        // The filtered size can differ from the old one, so the whole list is refreshed.
        notifyDataSetChanged();
    }
}
