/*
 * Binds the steps of a service order to a RecyclerView. It reads from the list passed to the
 * constructor, which is kept, not copied. Each row shows who recorded the step, plus its detail,
 * date and time. A click on any row goes through onClick to the single listener set with
 * setOnClickListener.
 */
package com.alnelix.adaptadores;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnelix.R;
import com.alnelix.entidades.Pasos;

import java.util.ArrayList;

/**
 * Shows one row per step of a service order. The whole row view is the click target, and clicks
 * go to the single listener set through setOnClickListener.
 */
public class ListaPasosAdapter extends RecyclerView.Adapter<ListaPasosAdapter.PasosViewHolder> implements View.OnClickListener {

    ArrayList<Pasos> listaPasos;

    private View.OnClickListener listener;

    public ListaPasosAdapter(ArrayList<Pasos> listaPasos) {
        this.listaPasos = listaPasos;
    }

    @Override
    public PasosViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_pasos,null,false);
        // The adapter handles every row's click, so the listener can be set or replaced after rows
        // already exist.
        view.setOnClickListener(this);
        return new PasosViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PasosViewHolder holder, int position) {
        // The user's first name and surname are joined with one space into a single label.
        holder.nombre.setText(listaPasos.get(position).getNombreUsuario() + " " + listaPasos.get(position).getApellidoUsuario());
        holder.detalle.setText(listaPasos.get(position).getDetallePaso());
        holder.fecha.setText(listaPasos.get(position).getFecha());
        holder.hora.setText(listaPasos.get(position).getHora());
    }

    @Override
    public int getItemCount() {
        return listaPasos.size();
    }

    public void setOnClickListener(View.OnClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while no listener is set.
        if (listener!=null){
            listener.onClick(v);
        }
    }

    public class PasosViewHolder extends RecyclerView.ViewHolder {
        TextView nombre, detalle, fecha, hora;

        public PasosViewHolder(View itemView) {
            super(itemView);
            nombre = (TextView) itemView.findViewById(R.id.textNombre);
            detalle = (TextView) itemView.findViewById(R.id.textDetalle);
            fecha = (TextView) itemView.findViewById(R.id.textFecha);
            hora = (TextView) itemView.findViewById(R.id.textHora);
        }
    }
}
