/*
 * Lists service categories in a RecyclerView, binding each row's text from a working list.
 * filter() empties that list and refills it from a copy taken at construction, then redraws. Every
 * row view reports clicks to the adapter, which forwards them to one outside listener.
 */
package com.alnelix.adaptadores;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnelix.R;
import com.alnelix.entidades.Producto;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Shows one row per service category. The whole row view is the click target, and clicks go to
 * the single listener set through setOnClickListener.
 */
public class ListaProductosAdapter extends RecyclerView.Adapter<ListaProductosAdapter.ProductosViewHolder> implements View.OnClickListener {

    /**
     * This is the caller's own list object, so filter() changes the caller's list as well.
     */
    ArrayList<Producto> listaProducto;
    /**
     * Snapshot of the categories taken at construction. filter() always rebuilds from it.
     */
    private ArrayList<Producto> arraylist;

    private View.OnClickListener listener;

    public ListaProductosAdapter(ArrayList<Producto> listaProducto) {
        this.listaProducto = listaProducto;
        // The copy must be separate, because filter() clears listaProducto before refilling it.
        this.arraylist = new ArrayList<Producto>();
        this.arraylist.addAll(listaProducto);
    }

    @Override
    public ProductosViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_productos,null,false);
        // The listener gets only the row view; it must find the position itself.
        view.setOnClickListener(this);
        return new ProductosViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductosViewHolder holder, int position) {
        holder.categoria.setText(listaProducto.get(position).getDescripcionCategoria());
    }

    @Override
    public int getItemCount() {
        return listaProducto.size();
    }

    public void setOnClickListener(View.OnClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks that come before setOnClickListener is called are ignored.
        if (listener!=null){
            listener.onClick(v);
        }
    }

    public class ProductosViewHolder extends RecyclerView.ViewHolder {
        TextView categoria;

        public ProductosViewHolder(View itemView) {
            super(itemView);
            categoria = (TextView) itemView.findViewById(R.id.textCategoria);
        }
    }

    // Filters the list by category description
    public void filter(String charText) {
        // Both sides are lowercased with the default locale, so "lim" matches "Limpieza".
        charText = charText.toLowerCase(Locale.getDefault());
        listaProducto.clear();
        // Empty text puts back every category.
        if (charText.length() == 0) {
            listaProducto.addAll(arraylist);
        } else {
            for (Producto producto : arraylist) {
                if (producto.getDescripcionCategoria().toLowerCase(Locale.getDefault()).contains(charText)) {
                    listaProducto.add(producto);
                }
            }
        }
        // A full refresh, because rows can be both removed and added.
        notifyDataSetChanged();
    }
}
