/*
 * Serializable pair of an id and a sync date, both stored as plain strings with no parsing or
 * format check.
 */
package com.alnelix.entidades;

import java.io.Serializable;

public class FechaSync implements Serializable {

    private String idFecha;
    private String fechaSyn;

    /**
     * All fields stay null until set.
     */
    public FechaSync() {
    }

    public FechaSync(String idFecha, String fechaSyn) {
        this.idFecha = idFecha;
        this.fechaSyn = fechaSyn;
    }

    public String getIdFecha() {
        return idFecha;
    }

    public void setIdFecha(String idFecha) {
        this.idFecha = idFecha;
    }

    public String getFechaSyn() {
        return fechaSyn;
    }

    public void setFechaSyn(String fechaSyn) {
        this.fechaSyn = fechaSyn;
    }
}
