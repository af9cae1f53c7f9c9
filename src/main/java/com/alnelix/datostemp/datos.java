/*
 * Holds app-wide values as static fields shared by every caller in the process: the logged-in
 * user, a payment-type form, order-wizard and sync state, payment data, server connection settings
 * and progress. Each field is public and also has a static getter and setter, and both routes read
 * and write the same slot. Values last only while the class stays loaded, and nothing here saves
 * or restores them.
 */
package com.alnelix.datostemp;

import java.util.ArrayList;

public class datos {
    /**
     * Session values of the logged-in user; like most fields here they start null until set.
     */
    public static String id_login_user;
    public static String login_user;
    public static String fecha_sync;

    public static String getId_login_user() {
        return id_login_user;
    }

    /**
     * Setters assign the static slot, so the new value is seen by every caller at once.
     */
    public static void setId_login_user(String id_login_user) {
        datos.id_login_user = id_login_user;
    }

    public static String getLogin_user() {
        return login_user;
    }

    public static void setLogin_user(String login_user) {
        datos.login_user = login_user;
    }

    public static String getFecha_sync() {
        return fecha_sync;
    }

    public static void setFecha_sync(String fecha_sync) {
        datos.fecha_sync = fecha_sync;
    }

    //Formulario  para Tipos de Pagos
    public static String id_tpago;
    public static String nombre_tpago;
    /**
     * Boxed Integer and Double start as null, so unboxing a getter's result into int or double
     * before any set throws NullPointerException.
     */
    public static Integer descuento_tpago;
    public static Double calculo_iva;

    public static String getId_tpago() {
        return id_tpago;
    }

    public static void setId_tpago(String id_tpago) {
        datos.id_tpago = id_tpago;
    }

    public static String getNombre_tpago() {
        return nombre_tpago;
    }

    public static void setNombre_tpago(String nombre_tpago) {
        datos.nombre_tpago = nombre_tpago;
    }

    public static Integer getDescuento_tpago() {
        return descuento_tpago;
    }

    public static void setDescuento_tpago(Integer descuento_tpago) {
        datos.descuento_tpago = descuento_tpago;
    }

    public static Double getCalculo_iva() {
        return calculo_iva;
    }

    public static void setCalculo_iva(Double calculo_iva) {
        datos.calculo_iva = calculo_iva;
    }

    //Wizard para crear Pedido....
    public static Integer idproducts;
    public static Integer sync;

    public static Integer getIdproducts() {
        return idproducts;
    }

    public static void setIdproducts(Integer idproducts) {
        datos.idproducts = idproducts;
    }

    public static Integer getSync() {
        return sync;
    }

    public static void setSync(Integer sync) {
        datos.sync = sync;
    }


    //Sincronizacion
    public static String CodPedido;
    public static String CodSecuencia;
    public static String mensajesync;

    public static String getCodPedido() {
        return CodPedido;
    }

    public static void setCodPedido(String codPedido) {
        CodPedido = codPedido;
    }

    public static String getCodSecuencia() {
        return CodSecuencia;
    }

    public static void setCodSecuencia(String codSecuencia) {
        CodSecuencia = codSecuencia;
    }

    public static String getMensajesync() {
        return mensajesync;
    }

    public static void setMensajesync(String mensajesync) {
        datos.mensajesync = mensajesync;
    }

    //DatosPago
    public static ArrayList<String> pagolist;

    public static ArrayList<String> getPagolist() {
        return pagolist;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getPagolist.
     */
    public static void setPagolist(ArrayList<String> pagolist) {
        datos.pagolist = pagolist;
    }

    //Conexion
    public static String Protocolo;
    public static String IP;
    public static String Puerto;
    /**
     * BD starts as an empty string, unlike the other connection fields, which start null.
     */
    public static String BD ="";

    public static String getProtocolo() {
        return Protocolo;
    }

    public static void setProtocolo(String protocolo) {
        Protocolo = protocolo;
    }

    public static String getIP() {
        return IP;
    }

    public static void setIP(String IP) {
        datos.IP = IP;
    }

    public static String getPuerto() {
        return Puerto;
    }

    public static void setPuerto(String puerto) {
        Puerto = puerto;
    }

    public static String getBD() {
        return BD;
    }

    public static void setBD(String BD) {
        datos.BD = BD;
    }

   //DatosGlobal Progreso...
    public static Integer progreso;

    /**
     * progreso starts null, unlike ErrorSync below.
     */
    public static Integer getProgreso() {
        return progreso;
    }

    public static void setProgreso(Integer progreso) {
        datos.progreso = progreso;
    }

    /**
     * Starts at 0, so getErrorSync can be unboxed before any set.
     */
    public static Integer ErrorSync = 0;

    public static Integer getErrorSync() {
        return ErrorSync;
    }

    public static void setErrorSync(Integer errorSync) {
        ErrorSync = errorSync;
    }

    /**
     * Both user codes and Usuario start as empty strings rather than null.
     */
    public static String CodUsuario = "";
    public static String CodUsuarioTMP = "";

    public static String getCodUsuario() {
        return CodUsuario;
    }

    public static void setCodUsuario(String codUsuario) {
        CodUsuario = codUsuario;
    }

    public static String getCodUsuarioTMP() {
        return CodUsuarioTMP;
    }

    public static void setCodUsuarioTMP(String codUsuarioTMP) {
        CodUsuarioTMP = codUsuarioTMP;
    }

    public static String Usuario ="";

    public static String getUsuario() {
        return Usuario;
    }

    public static void setUsuario(String usuario) {
        Usuario = usuario;
    }

    /**
     * Has no getter or setter; it is reached only as the public field.
     */
    public static String no_data;

    public static String IniciarSync;
    public static String FinalizaSync;

    /**
     * IniciarSync and FinalizaSync are plain strings; nothing here checks their format or order.
     */
    public static String getIniciarSync() {
        return IniciarSync;
    }

    public static void setIniciarSync(String iniciarSync) {
        IniciarSync = iniciarSync;
    }

    public static String getFinalizaSync() {
        return FinalizaSync;
    }

    public static void setFinalizaSync(String finalizaSync) {
        FinalizaSync = finalizaSync;
    }


}
