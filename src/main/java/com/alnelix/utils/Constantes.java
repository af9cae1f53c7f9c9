/*
 * Shared string constants for the app: local table names, the account type, remote web service
 * addresses, response codes and primary key column names. The service addresses are all built the
 * same way, by joining a host, a port, a folder name and a script path under sync/web. Insert
 * scripts receive data, while the read scripts that end in "?user=" expect the caller to append a
 * user value. Key constants give the column each table uses as its identifier.
 */
package com.alnelix.utils;

public class Constantes {
    //Tipo de Cuenta
    public static final String ACCOUNT_TYPE = "com.alnelix.account";

    //Nombre de las tablas
    public static final String TIPOUSUARIO = "tipo_usuario";
    /**
     * Local table names. TIPOUSUARIO and TIPOUSER hold two different names, "tipo_usuario" and
     * "tipo_user", so picking the wrong one targets a different table.
     */
    public static final String USUARIO = "usuario";
    public static final String SOLICITUDANUL = "s_anulacion";
    public static final String TIPOCOMISION = "tipo_comision";
    public static final String COMISION_OS = "comisiones";
    public static final String CAMB_ESTADO_OS = "cambio_estado_os";
    public static final String MONEDA = "moneda";
    public static final String ESTADO_COMISION_OS = "estado_comision";
    public static final String STATUS = "estatus_pedido";
    public static final String PASOS = "atencion_sol_orden";
    public static final String ESTADO_ORDEN_SERV = "estado_orden";
    public static final String ORDEN_SERVICIO = "orden_servicio";
    public static final String CATEGORIA_OS = "categoria_orden_serv";
    public static final String ESTADO_USER_OS = "estado_usuario";
    public static final String CONTACTO = "contacto";
    public static final String TIPOUSER = "tipo_user";
    public static final String MENSAJE = "mensaje";
    public static final String CAMBIOSTATUS = "cambio_estatus";
    public static final String ESTADO_GENERAL = "estados_g";
    public static final String ESTADO = "estado";

    //Otras variables de compartido
    public static final String CORRELATIVO = "correlativo";

    // ****************
    // ***** SYNC *****
    // ****************
    //WebService

    private static final String IP = "http://sync.example";
    /**
     * The port comes straight after the host with no slash, which is why it begins with a colon;
     * the folder name NOMB is then added between slashes.
     */
    private static final String PUERTO_HOST = ":8585";
    private static final String NOMB = "SYNCDEMO";
    //URL para registro en Base Externa(Hosting)
    public static final String INSERT_URL = IP + PUERTO_HOST + "/"+NOMB+"/sync/web/insertar_orden.php";
    public static final String INSERT_URL2 = IP + PUERTO_HOST + "/"+NOMB+"/sync/web/insertar_camb_status.php";
    public static final String INSERT_URL3 = IP + PUERTO_HOST + "/"+NOMB+"/sync/web/insertar_pasos.php";
    public static final String INSERT_URL4 = IP + PUERTO_HOST + "/"+NOMB+"/sync/web/insertar_secuencia_user.php";
    public static final String INSERT_URL5 = IP + PUERTO_HOST + "/"+NOMB+"/sync/web/insertar_tipouser.php";
    public static final String INSERT_URL6 = IP + PUERTO_HOST + "/"+NOMB+"/sync/web/insertar_usuario.php";
    public static final String INSERT_URL7 = IP + PUERTO_HOST + "/"+NOMB+"/sync/web/insertar_articulo.php";
    public static final String INSERT_URL8 = IP + PUERTO_HOST + "/"+NOMB+"/sync/web/insertar_tipopago.php";
    public static final String INSERT_URL9 = IP + PUERTO_HOST + "/"+NOMB+"/sync/web/insertar_status.php";
    public static final String INSERT_URL10 = IP + PUERTO_HOST +  "/"+NOMB+"/sync/web/insertar_pedido.php";
    public static final String INSERT_URL11 = IP + PUERTO_HOST +  "/"+NOMB+"/sync/web/insertar_articulo_pedido.php";
    public static final String INSERT_URL12 = IP + PUERTO_HOST +  "/"+NOMB+"/sync/web/insertar_sol_anulacion.php";
    /**
     * Builds exactly the same script path as INSERT_URL2, so both constants resolve to the same
     * endpoint.
     */
    public static final String INSERT_URL13 = IP + PUERTO_HOST + "/"+NOMB+"/sync/web/insertar_camb_status.php";


    //ROUTER DE LOS WS, ES PARA ENVIARLE LOS PARAMETROS
    public static final String GET_URL = IP + PUERTO_HOST +"/"+NOMB+"/sync/web/obtener_pasos.php?user=";
    public static final String GET_URL2 = IP + PUERTO_HOST +"/"+NOMB+"/sync/web/obtener_camb_status_os.php?user=";
    public static final String GET_URL3 = IP + PUERTO_HOST + "/"+NOMB+"/sync/web/obtener_categoriasOS.php";
    public static final String GET_URL4 = IP + PUERTO_HOST +"/"+NOMB+"/sync/web/obtener_comisionesOS.php?user=";
    public static final String GET_URL5 = IP + PUERTO_HOST + "/"+NOMB+"/sync/web/obtener_estadoComision.php";
    public static final String GET_URL6 = IP + PUERTO_HOST + "/"+NOMB+"/sync/web/obtener_estadoOrden.php";
    public static final String GET_URL7 = IP + PUERTO_HOST + "/"+NOMB+"/sync/web/obtener_estadoUser.php";
    public static final String GET_URL8 = IP + PUERTO_HOST + "/"+NOMB+"/sync/web/obtener_estadoGeneral.php";
    public static final String GET_URL9 = IP + PUERTO_HOST + "/"+NOMB+"/sync/web/obtener_moneda.php";
    public static final String GET_URL10 = IP + PUERTO_HOST +"/"+NOMB+"/sync/web/obtener_ordenServicio.php?user=";
    public static final String GET_URL11 = IP + PUERTO_HOST + "/"+NOMB+"/sync/web/obtener_tipocomisiones.php";
    public static final String GET_URL12 = IP + PUERTO_HOST + "/"+NOMB+"/sync/web/obtener_tipouser.php";
    public static final String GET_URL13 = IP + PUERTO_HOST + "/"+NOMB+"/sync/web/obtener_sol_anulacion.php";
    public static final String GET_URL14 = IP + PUERTO_HOST + "/"+NOMB+"/sync/web/obtener_usuario.php?user=";
    public static final String GET_URL15 = IP + PUERTO_HOST + "/"+NOMB+"/sync/web/obtener_contactos.php";

    //WS Mensajeria
    public static final String GENERATE_PDF = "http://sync.example:8585/SYNCDEMO/PHPMailer/Config_Email.php";
    public static final String GENERATE_PDF2 = "http://sync.example:8585/SYNCDEMO/generate_pdf_shell.php";

    //Encabezados
    public static final String SUCCESS = "1";
    public static final String FAILED = "2";
    // PK
    public static final String ID_SECUENCIA_USER = "cod_usuario";
    /**
     * Primary key column names. Most tables share the name "codigo", while service orders, status
     * changes, user sequences and selected products each have a name of their own.
     */
    public static final String ID_ORDEN_SERVICIO = "cod_orden_servicio";
    public static final String ID_CAMBIOSTATUS = "cambio_estado_os_cod_seq";
    /**
     * Resolves to "_id"; Utilidades sends the local row id under this key.
     */
    public static final String ID_PRODUCTSELECT = "_id";
    public static final String ID_ESTADOUSER = "codigo";
    public static final String ID_ARTICULO = "codigo";
    public static final String ID_ARTPEDIDO = "codigo";
    public static final String ID_LINEA = "codigo";
    public static final String ID_SOLICITUDANUL = "codigo";
    public static final String ID_GASTO = "codigo";
    public static final String ID_PEDIDO = "codigo";
    public static final String ID_USUARIO = "codigo";
    public static final String ID_SUBLINEA = "codigo";
    public static final String ID_TIPOUSER = "codigo";
    public static final String ID_TIPOPAGO = "codigo";
    public static final String ID_STATUS = "codigo";
}
