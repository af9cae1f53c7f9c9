/*
 * Carries one product entry with its identifiers, product line and subline, price, quantity,
 * subtotal and total, as a Java-serializable object. Nothing here computes or checks the amounts,
 * so the subtotal and total match price and quantity only if the code that sets them keeps them
 * so.
 */
package com.alnelix.entidades;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the default one derived from the class shape applies and
 * changing the fields breaks reading objects serialized earlier.
 */
public class AddProducto implements Serializable {

    private Integer idProductoS;
    private String nombreProducto;
    private String idProducto;
    private String lineaProducto;
    private String sublineaProducto;
    /**
     * Price, subtotal and total are held as Strings, so any arithmetic needs parsing by the
     * caller; quantity is an Integer.
     */
    private String precioProducto;
    private Integer cantidadProducto;
    private String SubTotal;
    private String TotalFull;

    /**
     * Leaves every field null, including the Integer ones, whose getters then return null.
     */
    public AddProducto() {
    }

    /**
     * Assigns the nine arguments unchanged, with no null or range checks.
     */
    public AddProducto(Integer idProductoS, String nombreProducto, String idProducto, String lineaProducto, String sublineaProducto, String precioProducto, Integer cantidadProducto, String subTotal, String totalFull) {
        this.idProductoS = idProductoS;
        this.nombreProducto = nombreProducto;
        this.idProducto = idProducto;
        this.lineaProducto = lineaProducto;
        this.sublineaProducto = sublineaProducto;
        this.precioProducto = precioProducto;
        this.cantidadProducto = cantidadProducto;
        this.SubTotal = subTotal;
        this.TotalFull = totalFull;
    }

    public Integer getIdProductoS() {
        return idProductoS;
    }

    public void setIdProductoS(Integer idProductoS) {
        this.idProductoS = idProductoS;
    }

    public String getNombreProducto() {
        return nombreProducto;
    }

    public void setNombreProducto(String nombreProducto) {
        this.nombreProducto = nombreProducto;
    }

    public String getIdProducto() {
        return idProducto;
    }

    public void setIdProducto(String idProducto) {
        this.idProducto = idProducto;
    }

    public String getLineaProducto() {
        return lineaProducto;
    }

    public void setLineaProducto(String lineaProducto) {
        this.lineaProducto = lineaProducto;
    }

    public String getSublineaProducto() {
        return sublineaProducto;
    }

    public void setSublineaProducto(String sublineaProducto) {
        this.sublineaProducto = sublineaProducto;
    }

    public String getPrecioProducto() {
        return precioProducto;
    }

    public void setPrecioProducto(String precioProducto) {
        this.precioProducto = precioProducto;
    }

    public Integer getCantidadProducto() {
        return cantidadProducto;
    }

    public void setCantidadProducto(Integer cantidadProducto) {
        this.cantidadProducto = cantidadProducto;
    }

    public String getSubTotal() {
        return SubTotal;
    }

    public void setSubTotal(String subTotal) {
        SubTotal = subTotal;
    }

    public String getTotalFull() {
        return TotalFull;
    }

    public void setTotalFull(String totalFull) {
        TotalFull = totalFull;
    }
}
