/*
 * Serializable description of a payment type with an id, name, discount and state, each kept as a
 * String and filled by the four-argument constructor or by the setters.
 */
package com.alnelix.entidades;

import java.io.Serializable;

public class TipoPago implements Serializable {
    private String idTipoPago;
    private String Nombre_TipoPago;
    /**
     * The discount is a String here, so a caller that needs a number must parse it and handle a
     * null or non-numeric value.
     */
    private String Descuento_TipoPago;
    private String Estado_TipoPago;

    /**
     * Leaves all fields null.
     */
    public TipoPago() {

    }

    public TipoPago(String idTipoPago, String nombre_TipoPago, String descuento_TipoPago, String estado_TipoPago) {
        this.idTipoPago = idTipoPago;
        Nombre_TipoPago = nombre_TipoPago;
        Descuento_TipoPago = descuento_TipoPago;
        Estado_TipoPago = estado_TipoPago;
    }

    public String getIdTipoPago() {
        return idTipoPago;
    }

    public void setIdTipoPago(String idTipoPago) {
        this.idTipoPago = idTipoPago;
    }

    public String getNombre_TipoPago() {
        return Nombre_TipoPago;
    }

    public void setNombre_TipoPago(String nombre_TipoPago) {
        Nombre_TipoPago = nombre_TipoPago;
    }

    public String getDescuento_TipoPago() {
        return Descuento_TipoPago;
    }

    public void setDescuento_TipoPago(String descuento_TipoPago) {
        Descuento_TipoPago = descuento_TipoPago;
    }

    public String getEstado_TipoPago() {
        return Estado_TipoPago;
    }

    public void setEstado_TipoPago(String estado_TipoPago) {
        Estado_TipoPago = estado_TipoPago;
    }
}
