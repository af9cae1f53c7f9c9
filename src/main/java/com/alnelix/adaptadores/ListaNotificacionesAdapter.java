/*
 * Binds notifications to a RecyclerView, one row per entry of the list given to the constructor.
 * That list is kept, not copied, so the caller's later changes show once the adapter is notified.
 * Each row shows the order code and a fixed message. Row clicks go through onClick to the listener
 * if one is set.
 */
package com.alnelix.adaptadores;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnelix.R;
import com.alnelix.entidades.Notificaciones;

import java.util.ArrayList;

/**
 * Shows one row per unseen notification. The whole row view is the click target, and clicks go to
 * the single listener set through setOnClickListener.
 */
public class ListaNotificacionesAdapter extends RecyclerView.Adapter<ListaNotificacionesAdapter.NotificacionesViewHolder> implements View.OnClickListener {

    ArrayList<Notificaciones> listaNotificaciones;

    private View.OnClickListener listener;

    public ListaNotificacionesAdapter(ArrayList<Notificaciones> listaNotificaciones) {
        this.listaNotificaciones = listaNotificaciones;
    }

    @Override
    public NotificacionesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_notificaciones,null,false);
        // Each row view reports its click to the adapter, which forwards it to the current
        // listener.
        view.setOnClickListener(this);
        return new NotificacionesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NotificacionesViewHolder holder, int position) {
        holder.idS.setText(listaNotificaciones.get(position).getCodOrdenServicio());
        // Every row shows the same text, so only the order code tells rows apart.
        holder.mensaje.setText("Nuevo paso en la orden");
    }

    @Override
    public int getItemCount() {
        return listaNotificaciones.size();
    }

    public void setOnClickListener(View.OnClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while no listener is set.
        if (listener!=null){
            listener.onClick(v);
        }
    }

    public class NotificacionesViewHolder extends RecyclerView.ViewHolder {
        TextView idS, mensaje;

        public NotificacionesViewHolder(View itemView) {
            super(itemView);
            idS = (TextView) itemView.findViewById(R.id.textIdSolicitud);
            mensaje = (TextView) itemView.findViewById(R.id.textMensaje);
        }
    }
}
