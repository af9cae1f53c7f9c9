/*
 * Holds one step of a service order: the recording user's code, name and surname, plus the step's
 * detail, date and time. ListaPasosAdapter shows the name and surname together, with the detail,
 * date and time.
 */
package com.alnelix.entidades;

/**
 * One step recorded on a service order, with the name of the user who recorded it.
 */
public class Pasos {

    /**
     * Write-only: there is a setter but no getter.
     */
    private String codUsuario;
    private String nombreUsuario;
    private String apellidoUsuario;
    private String detallePaso;
    private String fecha;
    private String hora;

    /**
     * Every field is null until its setter runs. The adapter passes the getters' values straight
     * to its text views.
     */
    public Pasos() {
    }

    public void setCodUsuario(String codUsuario) {
        this.codUsuario = codUsuario;
    }

    public String getNombreUsuario() {
        return nombreUsuario;
    }

    public void setNombreUsuario(String nombreUsuario) {
        this.nombreUsuario = nombreUsuario;
    }

    public String getApellidoUsuario() {
        return apellidoUsuario;
    }

    public void setApellidoUsuario(String apellidoUsuario) {
        this.apellidoUsuario = apellidoUsuario;
    }

    public String getDetallePaso() {
        return detallePaso;
    }

    public void setDetallePaso(String detallePaso) {
        this.detallePaso = detallePaso;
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
}
