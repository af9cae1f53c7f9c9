/*
 * Serializable holder for a commission state: an id, a description and a state code, all strings,
 * set through the full constructor or the setters.
 */
package com.alnelix.entidades;

import java.io.Serializable;

public class EstadoComision implements Serializable {

    private String codIdComision;
    private String Descripcion;
    private String codEstadoComision;

    /**
     * Leaves all three fields null until their setters run.
     */
    public EstadoComision() {
    }

    /**
     * Stores the three arguments as given, without checks.
     */
    public EstadoComision(String codIdComision, String descripcion, String codEstadoComision) {
        this.codIdComision = codIdComision;
        Descripcion = descripcion;
        this.codEstadoComision = codEstadoComision;
    }

    public String getCodIdComision() {
        return codIdComision;
    }

    public void setCodIdComision(String codIdComision) {
        this.codIdComision = codIdComision;
    }

    public String getDescripcion() {
        return Descripcion;
    }

    public void setDescripcion(String descripcion) {
        Descripcion = descripcion;
    }

    public String getCodEstadoComision() {
        return codEstadoComision;
    }

    public void setCodEstadoComision(String codEstadoComision) {
        this.codEstadoComision = codEstadoComision;
    }
}
