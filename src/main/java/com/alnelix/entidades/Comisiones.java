/*
 * Holds one commission as text fields set one by one: order code, date, time, amount, currency,
 * state code and name, and commission code. ListaComisionesAdapter shows the code, date, amount
 * with currency, and state. It filters on code, date and time.
 */
package com.alnelix.entidades;

import java.io.Serializable;

/**
 * One commission row. Serializable because the whole row is passed to the detail screen in a
 * Bundle.
 */
public class Comisiones implements Serializable {

    private String codSolicitud;
    private String fecha;
    private String hora;
    /**
     * Already formatted for display, so it holds text rather than a number.
     */
    private String monto;
    private String moneda;
    /**
     * Only a setter exists, so the state code is stored and serialized but cannot be read back
     * through this class.
     */
    private String codEstado;
    private String estado;
    private String codComision;

    /**
     * Fields stay null until set. The adapter's filter lower-cases code, date and time, so those
     * three must be set before filtering.
     */
    public Comisiones() {
    }

    public String getCodSolicitud() {
        return codSolicitud;
    }

    public void setCodSolicitud(String codSolicitud) {
        this.codSolicitud = codSolicitud;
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

    public String getMonto() {
        return monto;
    }

    public void setMonto(String monto) {
        this.monto = monto;
    }

    public String getMoneda() {
        return moneda;
    }

    public void setMoneda(String moneda) {
        this.moneda = moneda;
    }

    public void setCodEstado(String codEstado) {
        this.codEstado = codEstado;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getCodComision() {
        return codComision;
    }

    public void setCodComision(String codComision) {
        this.codComision = codComision;
    }
}
