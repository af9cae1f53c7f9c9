/*
 * Holds one service order row for the query list. It carries the code, category, detail, date,
 * time, billed amount, state code and name, user code, name and surname, and a remote id. Detail,
 * amount, state code, user code and remote id have only setters. They travel with the object when
 * it is serialized into a Bundle, but cannot be read back through this class.
 */
package com.alnelix.entidades;

import java.io.Serializable;

/**
 * One service order row of the consultation list. Serializable, so every field must stay a
 * serializable type. String and Integer are.
 */
public class Solicitudes implements Serializable {

    private String codSolicitud;
    private String detalleCategoria;
    private String detalleSolicitud;
    private String fechaSolicitud;
    private String horaSolicitud;
    /**
     * Already formatted for display, so it holds text rather than a number.
     */
    private String montoFacturado;
    /**
     * A boxed Integer rather than int, so it holds null until set and stays serializable.
     */
    private Integer cod_estado;
    private String estado;
    /**
     * Like cod_estado, a boxed Integer that is null until its setter runs.
     */
    private Integer cod_usuario;
    private String nombre_usuario;
    private String apellido_usuario;
    private String idremota;

    /**
     * The no-argument constructor leaves every field, the Integer ones included, as null.
     */
    public Solicitudes() {
    }

    public String getCodSolicitud() {
        return codSolicitud;
    }

    public void setCodSolicitud(String codSolicitud) {
        this.codSolicitud = codSolicitud;
    }

    public String getDetalleCategoria() {
        return detalleCategoria;
    }

    public void setDetalleCategoria(String detalleCategoria) {
        this.detalleCategoria = detalleCategoria;
    }

    public void setDetalleSolicitud(String detalleSolicitud) {
        this.detalleSolicitud = detalleSolicitud;
    }

    public String getFechaSolicitud() {
        return fechaSolicitud;
    }

    public void setFechaSolicitud(String fechaSolicitud) {
        this.fechaSolicitud = fechaSolicitud;
    }

    public String getHoraSolicitud() {
        return horaSolicitud;
    }

    public void setHoraSolicitud(String horaSolicitud) {
        this.horaSolicitud = horaSolicitud;
    }

    public void setMontoFacturado(String montoFacturado) {
        this.montoFacturado = montoFacturado;
    }

    public void setCod_estado(Integer cod_estado) {
        this.cod_estado = cod_estado;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public void setCod_usuario(Integer cod_usuario) {
        this.cod_usuario = cod_usuario;
    }

    public String getNombre_usuario() {
        return nombre_usuario;
    }

    public void setNombre_usuario(String nombre_usuario) {
        this.nombre_usuario = nombre_usuario;
    }

    public String getApellido_usuario() {
        return apellido_usuario;
    }

    public void setApellido_usuario(String apellido_usuario) {
        this.apellido_usuario = apellido_usuario;
    }

    public void setIdremota(String idremota) {
        this.idremota = idremota;
    }
}
