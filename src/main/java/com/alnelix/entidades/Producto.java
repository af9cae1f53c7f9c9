package com.alnelix.entidades;

import java.io.Serializable;

/**
 * A service category. Serializable because it is passed to the next screen in a Bundle.
 */
public class Producto implements Serializable {

    private String idCategoria;
    private String descripcionCategoria;

    public Producto() {
    }

    public String getIdCategoria() {
        return idCategoria;
    }

    public void setIdCategoria(String idCategoria) {
        this.idCategoria = idCategoria;
    }

    public String getDescripcionCategoria() {
        return descripcionCategoria;
    }

    public void setDescripcionCategoria(String descripcionCategoria) {
        this.descripcionCategoria = descripcionCategoria;
    }
}
