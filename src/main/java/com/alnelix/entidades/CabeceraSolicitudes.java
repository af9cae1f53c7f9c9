/*
 * Holds one order header as text: the order code, category, date, time and the seller's name and
 * surname, filled through setters and read through getters.
 */
package com.alnelix.entidades;

/**
 * Header of one service order, as shown above its list of steps.
 */
public class CabeceraSolicitudes {

    /**
     * Write-only here: it has a setter but no getter, so nothing can read the code back through
     * this class.
     */
    private String codSolicitud;
    private String categoria;
    private String fecha;
    private String hora;
    private String nombreVendedor;
    private String apellidoVendedor;

    /**
     * The empty constructor leaves every field null until its setter runs.
     */
    public CabeceraSolicitudes() {
    }

    public void setCodSolicitud(String codSolicitud) {
        this.codSolicitud = codSolicitud;
    }

    public String getCategoria() {
        return categoria;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public String getNombreVendedor() {
        return nombreVendedor;
    }

    public void setNombreVendedor(String nombreVendedor) {
        this.nombreVendedor = nombreVendedor;
    }

    public String getApellidoVendedor() {
        return apellidoVendedor;
    }

    public void setApellidoVendedor(String apellidoVendedor) {
        this.apellidoVendedor = apellidoVendedor;
    }
}
