/*
 * Serializable record of a notification: its code, a steps code, a service order code and a seen
 * flag, each held as a String and exposed through getters and setters.
 */
package com.alnelix.entidades;

import java.io.Serializable;

public class Notificaciones implements Serializable {

    private String codNotificacion;
    private String codPasos;
    private String CodOrdenServicio;
    /**
     * The seen flag is a String, not a boolean, so its values are whatever the setter or
     * constructor receive.
     */
    private String visto;


    /**
     * Leaves all four fields null.
     */
    public Notificaciones() {
    }

    public Notificaciones(String codNotificacion, String codPasos, String codOrdenServicio, String visto) {
        this.codNotificacion = codNotificacion;
        this.codPasos = codPasos;
        CodOrdenServicio = codOrdenServicio;
        this.visto = visto;
    }

    public String getCodNotificacion() {
        return codNotificacion;
    }

    public void setCodNotificacion(String codNotificacion) {
        this.codNotificacion = codNotificacion;
    }

    public String getCodPasos() {
        return codPasos;
    }

    public void setCodPasos(String codPasos) {
        this.codPasos = codPasos;
    }

    public String getCodOrdenServicio() {
        return CodOrdenServicio;
    }

    public void setCodOrdenServicio(String codOrdenServicio) {
        CodOrdenServicio = codOrdenServicio;
    }

    public String getVisto() {
        return visto;
    }

    public void setVisto(String visto) {
        this.visto = visto;
    }
}
