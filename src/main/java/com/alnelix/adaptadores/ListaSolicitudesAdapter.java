/*
 * Shows Solicitudes in a RecyclerView, one row each with code, category, date, time and state, and
 * narrows the rows by a search text. Rows are read from listaPedidos, the caller's own list, while
 * arraylist is a copy made once in the constructor that filter rebuilds from. Row clicks reach the
 * adapter and are passed on to the listener set through setOnClickListener.
 */
package com.alnelix.adaptadores;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnelix.R;
import com.alnelix.entidades.Solicitudes;

import java.util.ArrayList;
import java.util.Locale;

public class ListaSolicitudesAdapter extends RecyclerView.Adapter<ListaSolicitudesAdapter.PedidosViewHolder> implements View.OnClickListener {

    /**
     * Same list object the constructor received, so filter's changes are visible to the caller.
     */
    ArrayList<Solicitudes> listaPedidos;
    /**
     * Snapshot taken at construction; each filter call starts from it.
     */
    private ArrayList<Solicitudes> arraylist;

    private View.OnClickListener listener;

    public ListaSolicitudesAdapter(ArrayList<Solicitudes> listaPedidos) {
        this.listaPedidos = listaPedidos;
        this.arraylist = new ArrayList<Solicitudes>();
        this.arraylist.addAll(listaPedidos);
    }

    @Override
    public PedidosViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_pedidos,null,false);
        view.setOnClickListener(this);
        return new PedidosViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PedidosViewHolder holder, int position) {
        holder.idS.setText(listaPedidos.get(position).getCodSolicitud());
        holder.detalleCateg.setText(listaPedidos.get(position).getDetalleCategoria());
        holder.fechaS.setText(listaPedidos.get(position).getFechaSolicitud());
        holder.horaS.setText(listaPedidos.get(position).getHoraSolicitud());
        holder.estadoS.setText(listaPedidos.get(position).getEstado());
    }

    @Override
    public int getItemCount() {
        return listaPedidos.size();
    }

    public void setOnClickListener(View.OnClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Checked at click time, so the listener can be set after rows exist; until it is set,
        // clicks are ignored.
        if (listener!=null){
            listener.onClick(v);
        }
    }

    /**
     * Looks up the five TextViews once per row view, so binding only sets text.
     */
    public class PedidosViewHolder extends RecyclerView.ViewHolder {
        TextView idS,detalleCateg,fechaS, horaS, estadoS;

        public PedidosViewHolder(View itemView) {
            super(itemView);
            idS = (TextView) itemView.findViewById(R.id.textIdSolicitud);
            detalleCateg = (TextView) itemView.findViewById(R.id.textCategoria);
            fechaS = (TextView) itemView.findViewById(R.id.textFecha);
            horaS = (TextView) itemView.findViewById(R.id.texthora);
            estadoS = (TextView) itemView.findViewById(R.id.textStatus);
        }
    }

    // Filters the list by code, category, date or time
    public void filter(String charText) {
        // Lowercased once so matching ignores case: "AB" matches a code "ab-01". charText must be
        // non-null.
        charText = charText.toLowerCase(Locale.getDefault());
        listaPedidos.clear();
        if (charText.length() == 0) {
            listaPedidos.addAll(arraylist);
        } else {
            for (Solicitudes solicitud : arraylist) {
                // Code, category, date and time are tried in that order and the first hit adds the
                // item, so none is added twice; the state is not searched, and each tried field
                // must be non-null.
                if (solicitud.getCodSolicitud().toLowerCase(Locale.getDefault()).contains(charText)) {
                    listaPedidos.add(solicitud);
                } else if (solicitud.getDetalleCategoria().toLowerCase(Locale.getDefault()).contains(charText)) {
                    listaPedidos.add(solicitud);
                } else if (solicitud.getFechaSolicitud().toLowerCase(Locale.getDefault()).contains(charText)) {
                    listaPedidos.add(solicitud);
                } else if (solicitud.getHoraSolicitud().toLowerCase(Locale.getDefault()).contains(charText)) {
                    listaPedidos.add(solicitud);
                }
            }
        }
        notifyDataSetChanged();
    }
}
