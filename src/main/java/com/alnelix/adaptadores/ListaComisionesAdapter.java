/*
 * Binds commission rows to a RecyclerView and filters them by text. The constructor keeps the
 * caller's list for display and copies it into a snapshot. filter rebuilds the display list from
 * that snapshot. onBindViewHolder and getItemCount read the display list, so the rows shown follow
 * each filter call. Each row view sends its click to onClick, which passes it to the listener if
 * one is set.
 */
package com.alnelix.adaptadores;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnelix.R;
import com.alnelix.entidades.Comisiones;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Shows one row per commission. The whole row view is the click target, and clicks go to the
 * single listener set through setOnClickListener.
 */
public class ListaComisionesAdapter extends RecyclerView.Adapter<ListaComisionesAdapter.ComisionesViewHolder> implements View.OnClickListener {

    /**
     * This is the caller's own list, not a copy, so filter() clearing and refilling it also
     * changes the caller's list.
     */
    ArrayList<Comisiones> listaComisiones;
    /**
     * Snapshot of the commissions taken at construction. filter() always rebuilds from it.
     */
    private ArrayList<Comisiones> arraylist;

    private View.OnClickListener listener;

    public ListaComisionesAdapter(ArrayList<Comisiones> listaComisiones) {
        this.listaComisiones = listaComisiones;
        this.arraylist = new ArrayList<Comisiones>();
        this.arraylist.addAll(listaComisiones);
    }

    @Override
    public ComisionesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_comisiones,null,false);
        // The adapter itself handles every row's click, so a listener set later through
        // setOnClickListener still reaches rows created earlier.
        view.setOnClickListener(this);
        return new ComisionesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ComisionesViewHolder holder, int position) {
        holder.idS.setText(listaComisiones.get(position).getCodSolicitud());
        holder.fecha.setText(listaComisiones.get(position).getFecha());
        // Amount and currency are joined with one space, so "150.00" and "USD" show as "150.00
        // USD".
        holder.monto.setText(listaComisiones.get(position).getMonto() + " " + listaComisiones.get(position).getMoneda());
        holder.estado.setText(listaComisiones.get(position).getEstado());
    }

    @Override
    public int getItemCount() {
        return listaComisiones.size();
    }

    public void setOnClickListener(View.OnClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // While no listener is set, clicks are ignored.
        if (listener!=null){
            listener.onClick(v);
        }
    }

    public class ComisionesViewHolder extends RecyclerView.ViewHolder {
        TextView idS, fecha, monto, estado;

        public ComisionesViewHolder(View itemView) {
            super(itemView);
            idS = (TextView) itemView.findViewById(R.id.textIdSolicitud);
            fecha = (TextView) itemView.findViewById(R.id.textFecha);
            monto = (TextView) itemView.findViewById(R.id.textMonto);
            estado = (TextView) itemView.findViewById(R.id.textStatus);
        }
    }

    // Filters the list by order code, date or time
    public void filter(String charText) {
        // The query and each field are lower-cased with the default locale, so the match ignores
        // case.
        charText = charText.toLowerCase(Locale.getDefault());
        listaComisiones.clear();
        // An empty query restores every row of the snapshot in its original order.
        if (charText.length() == 0) {
            listaComisiones.addAll(arraylist);
        } else {
            for (Comisiones comision : arraylist) {
                // The else-if chain adds each commission at most once, even when several fields
                // match. For example, "05" found in both code and date adds the row once.
                if (comision.getCodSolicitud().toLowerCase(Locale.getDefault()).contains(charText)) {
                    listaComisiones.add(comision);
                } else if (comision.getFecha().toLowerCase(Locale.getDefault()).contains(charText)) {
                    listaComisiones.add(comision);
                } else if (comision.getHora().toLowerCase(Locale.getDefault()).contains(charText)) {
                    listaComisiones.add(comision);
                }
            }
        }
        // The list can shrink or grow by any number of rows, so the whole list is refreshed.
        notifyDataSetChanged();
    }
}
