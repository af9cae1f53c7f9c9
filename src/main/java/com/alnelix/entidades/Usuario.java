/*
 * Holds one contact as text: id, name, surname, phone, email, description and a user state code.
 * ListaPersonasAdapter shows the name with surname, phone, email and description. It filters on
 * name, surname, phone and email.
 */
package com.alnelix.entidades;

/**
 * A contact person: the user's name joined with the contact's phone, email and description.
 */
public class Usuario {

    private String id;
    private String nombre;
    private String apellido;
    private String telefono;
    private String email;
    private String descripcion;
    /**
     * Write-only: it has a setter but no getter.
     */
    private String cod_estado_user;

    /**
     * Fields start as null. The four fields the filter lower-cases must be set before
     * ListaPersonasAdapter.filter runs.
     */
    public Usuario() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getApellido() {
        return apellido;
    }

    public void setApellido(String apellido) {
        this.apellido = apellido;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setCod_estado_user(String cod_estado_user) {
        this.cod_estado_user = cod_estado_user;
    }
}
