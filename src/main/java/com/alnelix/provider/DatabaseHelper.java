package com.alnelix.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

/**
 * Manejo de la base de datos. Clase para aplicar el soporte de llaves foráneas
 * de forma retroactiva, disponible solo a partir de Android 4.1 API 16
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Crea una nueva instancia de la base de datos. Habilita el soporte de llaves foráneas de
     * forma retroactiva, disponible a partir de Android 4.1 API 16
     *
     * @param context {@code Context} La Actividad para la cual se crea la base de datos
     * @param name {@code String} Nombre de la base de datos
     * @param factory {@code CursorFactory} Fábrica del cursor
     * @param version {@code Int} Versión de la base de datos
     */
    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
            int version) {
        // Contexto de la actividad, nombre de la BD, fábrica del cursor y versión de la BD
        super(context, name, factory, version);
    }

    /**
     * SQLite keeps foreign key enforcement per connection and starts with it off, so it has to be
     * switched on every time the database is opened, not only once at creation.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Sin impacto en versiones de Android 4.1 API 16 en adelante, se necesita soportar
        // versiones anteriores
        if (!db.isReadOnly()) {
            // Habilita las llaves foráneas solo para versiones de Android 4.1 API 16 y superiores
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                db.setForeignKeyConstraintsEnabled(true);
            } else {
                // Habilita las llaves foráneas a través de comandos para versiones menores de la
                // API 16
                db.execSQL("PRAGMA foreign_keys=ON");
            }
        }
    }

    /*
     * Métodos para la creación de la base de datos de forma inicial. La implementación se creó de
     * esta forma para facilitar la localización de errores, o cambios en la base de datos.
     */
    @Override
    public void onCreate(SQLiteDatabase bd) {
        // Creación de las tablas necesarias para la aplicación
        createTablePasos(bd); // Tabla de Pasos que se realizan sobre ordenes de servicio
        // No table declares a REFERENCES clause, so these calls have no required order. Every
        // CREATE TABLE lacks IF NOT EXISTS, so each table must be absent when onCreate runs,
        // including when onUpgrade calls it.
        createTableCambioEstadoOS(bd); // Tabla que registra los cambios de estado
        createTableCategoriaOS(bd); // Tabla de tipos de orden
        createTableComisiones(bd); // Tabla de comisiones del usuario sobre una OS
        createTableContacto(bd); // Tabla de información adicional del usuario
        createTableEstadoComision(bd); // Tabla que registra posibles estados de las comisiones de un usuario
        createTableEstadoOrden(bd); // Tabla de estados de la orden: Pedido, Pagado, Cancelado, Entregado, etc.
        createTableEstadoUser(bd); // Tabla de situación actual del usuario: Activo, Suspendido, Retirado
        createTableEstadoGeneral(bd); // Tabla de estados generales
        createTableMoneda(bd); // Tabla de Monedas para el valor de la OS
        createTableOrdenServicio(bd); // Tabla de órdenes de servicio
        createTableSecuenciaUsuario(bd); // Tabla de Secuencia de última orden por usuario (Utilizado para generar los Id de la OS)
        createTableTipoComision(bd); // Tabla de tipo de comisiones: Fijo o Porcentaje
        createTableTipoUsuario(bd); // Tabla para definir el tipo de usuario: Operador, Conductor, Agente, ...
        createTableUsuario(bd); // Tabla para registrar la información de los usuarios
        createTableSync(bd);
        createTableSolicitudAnulacion(bd);
        createTableConfig(bd);
        createTableNotificaciones(bd);
        createTableUbicacion(bd);
    }

    /**
     * Every synced table ends with the same three columns. idRemota is UNIQUE but nullable, and
     * SQLite lets any number of rows share NULL there, so rows without a server key coexist.
     * estado_sync and pendiente_insercion start at 0.
     */
    private void createTablePasos(SQLiteDatabase bd) {
        // Sentencia con las columnas necesarias para la tabla de Pasos que se
        // realizan sobre las Ordenes de Servicio
      bd.execSQL(
              "CREATE TABLE atencion_sol_orden ("
                      + "_id"
                      + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                      + "cod_orden_servicio TEXT, "
                      + "cod_usuario TEXT, "
                      + "detalle TEXT, "
                      + "fecha TEXT, "
                      + "hora TEXT, "
                      + "idRemota TEXT UNIQUE,"
                      + "estado_sync INTEGER NOT NULL DEFAULT 0,"
                      + "pendiente_insercion INTEGER NOT NULL DEFAULT 0"
              + ")"
        );
    }

    /**
     * cod_usuario has INTEGER affinity here while other tables use TEXT, so a numeric string such
     * as '42' is stored as the integer 42.
     */
    private void createTableCambioEstadoOS(SQLiteDatabase bd) {
        // Sentencia con las columnas necesarias para la tabla que registra los cambios de estado
        // sobre una orden de servicio
        bd.execSQL(
            "CREATE TABLE cambio_estado_os ("
                + "_id"
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "cod_orden_servicio TEXT, "
                + "cod_estado_orden INTEGER, "
                + "cod_usuario INTEGER, "
                + "fecha TEXT, "
                + "hora TEXT, "
                + "idRemota TEXT UNIQUE,"
                + "estado_sync INTEGER NOT NULL DEFAULT 0,"
                + "pendiente_insercion INTEGER NOT NULL DEFAULT 0"
            + ")"
        );
    }

    /**
     * AUTOINCREMENT makes SQLite remember the highest _id ever used, so an id freed by a delete is
     * never handed out again in this table.
     */
    private void createTableCategoriaOS(SQLiteDatabase bd) {
        // Sentencia con las columnas necesarias para la tabla de Categorías de Ordenes de Servicio
        bd.execSQL(
                "CREATE TABLE categoria_orden_serv ("
                        + "_id"
                        + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "descripcion TEXT, "
                        + "cod_estado_g TEXT, "
                        + "idRemota TEXT UNIQUE,"
                        + "estado_sync INTEGER NOT NULL DEFAULT 0,"
                        + "pendiente_insercion INTEGER NOT NULL DEFAULT 0"
                        + ")"
        );
    }

    /**
     * Amounts are TEXT, so comparisons and ORDER BY on valor_comision and total_comision are
     * textual unless cast: '100' sorts before '20'.
     */
    private void createTableComisiones(SQLiteDatabase bd) {
        // Sentencia con las columnas necesarias para la tabla de comisiones
        bd.execSQL(
                "CREATE TABLE comisiones ("
                        + "_id"
                        + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "cod_orden_servicio TEXT, "
                        + "cod_usuario TEXT, "
                        + "cod_tipo_comision TEXT,"
                        + "valor_comision TEXT, "
                        + "total_comision TEXT, "
                        + "cod_moneda TEXT, "
                        + "cod_estado_com TEXT, "
                        + "fecha TEXT, "
                        + "hora TEXT, "
                        + "fecha_pagada TEXT, "
                        + "idRemota TEXT UNIQUE,"
                        + "estado_sync INTEGER NOT NULL DEFAULT 0,"
                        + "pendiente_insercion INTEGER NOT NULL DEFAULT 0"
                        + ")"
        );
    }

    private void createTableEstadoComision(SQLiteDatabase bd) {
        // Sentencia con las columnas necesarias para la tabla de estados de comisión
        bd.execSQL(
                "CREATE TABLE estado_comision ("
                        + "_id"
                        + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "descripcion TEXT, "
                        + "idRemota TEXT UNIQUE,"
                        + "estado_sync INTEGER NOT NULL DEFAULT 0,"
                        + "pendiente_insercion INTEGER NOT NULL DEFAULT 0"
                        + ")"
        );
    }

    private void createTableEstadoOrden(SQLiteDatabase bd) {
        // Sentencia con las columnas necesarias para la tabla de estados de las órdenes de servicio
        bd.execSQL(
                "CREATE TABLE estado_orden ("
                        + "_id"
                        + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "descripcion TEXT, "
                        + "idRemota TEXT UNIQUE,"
                        + "estado_sync INTEGER NOT NULL DEFAULT 0,"
                        + "pendiente_insercion INTEGER NOT NULL DEFAULT 0"
                        + ")"
        );
    }
    private void createTableEstadoUser(SQLiteDatabase bd) {
        // Sentencia con las columnas necesarias para la tabla de estados de los usuarios
        bd.execSQL(
                "CREATE TABLE estado_usuario ("
                        + "_id"
                        + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "descripcion TEXT, "
                        + "cod_icon TEXT, "
                        + "idRemota TEXT UNIQUE,"
                        + "estado_sync INTEGER NOT NULL DEFAULT 0,"
                        + "pendiente_insercion INTEGER NOT NULL DEFAULT 0"
                        + ")"
        );
    }
    private void createTableEstadoGeneral(SQLiteDatabase bd) {
        // Sentencia con las columnas necesarias para la tabla de estados generales
        bd.execSQL(
                "CREATE TABLE estados_g ("
                        + "_id"
                        + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "descripcion TEXT, "
                        + "idRemota TEXT UNIQUE,"
                        + "estado_sync INTEGER NOT NULL DEFAULT 0,"
                        + "pendiente_insercion INTEGER NOT NULL DEFAULT 0"
                        + ")"
        );
    }
    private void createTableMoneda(SQLiteDatabase bd) {
        // Sentencia con las columnas necesarias para la tabla de monedas
        bd.execSQL(
                "CREATE TABLE moneda ("
                        + "_id"
                        + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "descripcion TEXT, "
                        + "cod_estado_g TEXT, "
                        + "idRemota TEXT UNIQUE,"
                        + "estado_sync INTEGER NOT NULL DEFAULT 0,"
                        + "pendiente_insercion INTEGER NOT NULL DEFAULT 0"
                        + ")"
        );
    }

    /**
     * cod_orden_servicio is NOT NULL and UNIQUE, so inserting a second order with the same code
     * fails with a constraint error instead of adding a duplicate. monto_facturado is TEXT and
     * orders textually like the commission amounts.
     */
    private void createTableOrdenServicio(SQLiteDatabase bd) {
        // Sentencia con las columnas necesarias para la tabla de Órdenes de Servicio
        bd.execSQL(
                "CREATE TABLE orden_servicio ("
                        + "_id"
                        + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "cod_orden_servicio TEXT UNIQUE NOT NULL, "
                        + "cod_usuario TEXT, "
                        + "cod_categoria_os TEXT, "
                        + "cod_estado_orden TEXT, "
                        + "cod_moneda TEXT, "
                        + "comision BOOLEAN NOT NULL DEFAULT false, "
                        + "fecha TEXT, "
                        + "hora TEXT, "
                        + "detalle TEXT, "
                        + "monto_facturado TEXT, "
                        + "cod_operador_web TEXT, "
                        + "idRemota TEXT UNIQUE,"
                        + "estado_sync INTEGER NOT NULL DEFAULT 0,"
                        + "pendiente_insercion INTEGER NOT NULL DEFAULT 0"
                        + ")"
        );
    }

    private void createTableTipoComision(SQLiteDatabase bd) {
        // Sentencia con las columnas necesarias para la tabla de tipos de comisiones
        bd.execSQL(
                "CREATE TABLE tipo_comision ("
                        + "_id"
                        + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "descripcion TEXT, "
                        + "simbolo TEXT, "
                        + "idRemota TEXT UNIQUE,"
                        + "estado_sync INTEGER NOT NULL DEFAULT 0,"
                        + "pendiente_insercion INTEGER NOT NULL DEFAULT 0"
                        + ")"
        );
    }
    private void createTableTipoUsuario(SQLiteDatabase bd) {
        // Sentencia con las columnas necesarias para la tabla de tipo de usuarios
        bd.execSQL(
                "CREATE TABLE tipo_usuario ("
                        + "_id"
                        + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "nombre TEXT, "
                        + "descripcion TEXT, "
                        + "idRemota TEXT UNIQUE,"
                        + "estado_sync INTEGER NOT NULL DEFAULT 0,"
                        + "pendiente_insercion INTEGER NOT NULL DEFAULT 0"
                        + ")"
        );
    }
    /**
     * cod_pedido is UNIQUE, so each order holds at most one cancellation request; a second insert
     * with the same code is rejected unless a conflict clause is used.
     */
    private void createTableSolicitudAnulacion(SQLiteDatabase bd) {
        // Sentencia con las columnas necesarias para la tabla de Solicitud de Anulacion de Pedido
        bd.execSQL(
                "CREATE TABLE s_anulacion ("
                        + "_id"
                        + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "cod_pedido TEXT UNIQUE, "
                        + "cod_usuario TEXT, "
                        + "fecha TEXT, "
                        + "hora TEXT, "
                        + "observacion TEXT, "
                        + "idRemota TEXT UNIQUE,"
                        + "estado_sync INTEGER NOT NULL DEFAULT 0,"
                        + "pendiente_insercion INTEGER NOT NULL DEFAULT 0"
                        + ")"
        );
    }
    /**
     * Unlike the other tables, idRemota here is NOT NULL as well as UNIQUE, so a user row can only
     * be stored once it has its server key; cod_estado_user is also required.
     */
    private void createTableUsuario(SQLiteDatabase bd) {
        // Sentencia con las columnas necesarias para la tabla de Usuarios
        bd.execSQL(
                "CREATE TABLE usuario ("
                        + "_id"
                        + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "cod_tipo_user TEXT, "
                        + "cedula TEXT, "
                        + "nombre TEXT, "
                        + "apellido TEXT, "
                        + "pass TEXT, "
                        + "cod_estado_user TEXT NOT NULL, "
                        + "idRemota TEXT UNIQUE NOT NULL,"
                        + "estado_sync INTEGER NOT NULL DEFAULT 0,"
                        + "pendiente_insercion INTEGER NOT NULL DEFAULT 0"
                        + ")"
        );
    }

    private void createTableContacto(SQLiteDatabase bd) {
        // Sentencia con las columnas necesarias para la tabla de Contactos
        bd.execSQL(
                "CREATE TABLE contacto ("
                        + "_id"
                        + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "cod_usuario TEXT, "
                        + "telefono TEXT, "
                        + "email TEXT, "
                        + "descripcion TEXT, "
                        + "cod_estado_user TEXT, "
                        + "idRemota TEXT UNIQUE,"
                        + "estado_sync INTEGER NOT NULL DEFAULT 0,"
                        + "pendiente_insercion INTEGER NOT NULL DEFAULT 0"
                        + ")"
        );
    }

    /**
     * This table has no _id column, so rows are addressed only by SQLite's implicit rowid;
     * anything that needs _id, such as a CursorAdapter, must select rowid AS _id.
     */
    private void createTableSync(SQLiteDatabase bd) {
        // Sentencia con las columnas necesarias para la tabla de sincronización
        bd.execSQL(
                "CREATE TABLE sincronizacion ("
                        + "id_sincronizacion TEXT, "
                        + "fecha TEXT, "
                        + "idRemota TEXT UNIQUE,"
                        + "estado_sync INTEGER NOT NULL DEFAULT 0,"
                        + "pendiente_insercion INTEGER NOT NULL DEFAULT 0"
                        + ")"
        );
    }

    /**
     * secuencia is TEXT, so MAX(secuencia) or ORDER BY compares text: '9' ranks above '10' unless
     * the value is cast to INTEGER.
     */
    private void createTableSecuenciaUsuario(SQLiteDatabase bd) {
        // Sentencia con las columnas necesarias para la tabla de secuencias por usuario
        bd.execSQL(
                "CREATE TABLE secuencia_usuario ("
                        + "_id"
                        + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "cod_usuario TEXT, "
                        + "secuencia TEXT, "
                        + "idRemota TEXT UNIQUE,"
                        + "estado_sync INTEGER NOT NULL DEFAULT 0,"
                        + "pendiente_insercion INTEGER NOT NULL DEFAULT 0"
                        + ")"
        );
    }

    /**
     * Like sincronizacion, this table has no _id column. cod_usuario is NOT NULL with no default,
     * so every insert must supply it; select_sync starts at 0 and active_sync_a at 1.
     */
    private void createTableConfig(SQLiteDatabase bd) {
        // Sentencia con las columnas necesarias para la tabla de configuración de red y sincronización
        bd.execSQL(
                "CREATE TABLE configuracion ("
                        + "id_config TEXT, "
                        + "protocolo TEXT, "
                        + "direccionip_ext TEXT, "
                        + "port_ext TEXT, "
                        + "direccionip_loc TEXT, "
                        + "port_loc TEXT, "
                        + "nombre_bd TEXT, "
                        + "select_sync INTEGER NOT NULL DEFAULT 0, "
                        + "active_sync_a INTEGER NOT NULL DEFAULT 1, "
                        + "cod_usuario INTEGER NOT NULL, "
                        + "idRemota TEXT UNIQUE,"
                        + "estado_sync INTEGER NOT NULL DEFAULT 0,"
                        + "pendiente_insercion INTEGER NOT NULL DEFAULT 0"
                        + ")"
        );
    }

    /**
     * This is the only table without idRemota. cod_orden_servicio is UNIQUE, so there is one
     * notification row per order; visto starts at 0.
     */
    private void createTableNotificaciones(SQLiteDatabase bd) {
        // Sentencia con las columnas necesarias para la tabla de Notificaciones de atención a lo largo del servicio
        bd.execSQL(
                "CREATE TABLE notificaciones ("
                        + "_id"
                        + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "cod_atencion_sol_orden TEXT, "
                        + "cod_orden_servicio TEXT UNIQUE, "
                        + "visto INTEGER NOT NULL DEFAULT 0, "
                        + "estado_sync INTEGER NOT NULL DEFAULT 0,"
                        + "pendiente_insercion INTEGER NOT NULL DEFAULT 0"
                        + ")"
        );
    }

    /**
     * cod_orden_servicio is UNIQUE, so the table keeps at most one position per order; a newer
     * reading must update or replace the existing row rather than add another.
     */
    private void createTableUbicacion(SQLiteDatabase bd) {
        // Sentencia con las columnas necesarias para la tabla de ubicación para el seguimiento
        // de la orden de servicio adjudicada a un usuario
        bd.execSQL(
                "CREATE TABLE ubicacion ("
                        + "_id"
                        + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "cod_orden_servicio TEXT UNIQUE, "
                        + "latitud TEXT, "
                        + "longitud TEXT, "
                        + "fecha TEXT, "
                        + "hora TEXT, "
                        + "idRemota TEXT UNIQUE,"
                        + "estado_sync INTEGER NOT NULL DEFAULT 0,"
                        + "pendiente_insercion INTEGER NOT NULL DEFAULT 0"
                        + ")"
        );
    }

   /*
    * Métodos para actualizar la base de datos. Se borran todas las tablas y se vuelven a crear.
    */
    @Override
    public void onUpgrade(SQLiteDatabase bd, int oldVersion, int newVersion) {
        // Por el momento se manejará el borrado de la base de datos en caso de modificación
        try {
            // Any version change wipes every local table, including rows whose estado_sync or
            // pendiente_insercion still mark unsent changes. A table that the older schema lacks
            // is skipped by "if exists", so every other drop still runs before onCreate.
            bd.execSQL("drop table if exists atencion_sol_orden");
            bd.execSQL("drop table if exists cambio_estado_os");
            bd.execSQL("drop table if exists categoria_orden_serv");
            bd.execSQL("drop table if exists comisiones");
            bd.execSQL("drop table if exists contacto");
            bd.execSQL("drop table if exists estado_comision");
            bd.execSQL("drop table if exists estado_orden");
            bd.execSQL("drop table if exists estado_usuario");
            bd.execSQL("drop table if exists estados_g");
            bd.execSQL("drop table if exists moneda");
            bd.execSQL("drop table if exists orden_servicio");
            bd.execSQL("drop table if exists tipo_comision");
            bd.execSQL("drop table if exists tipo_usuario");
            bd.execSQL("drop table if exists s_anulacion");
            bd.execSQL("drop table if exists usuario");
            bd.execSQL("drop table if exists sincronizacion");
            bd.execSQL("drop table if exists secuencia_usuario");
            bd.execSQL("drop table if exists configuracion");
            bd.execSQL("drop table if exists notificaciones");
            bd.execSQL("drop table if exists ubicacion");
        }catch (SQLiteException error){
            // Si ocurre un problema con alguna de las sentencias de arriba se ignora
            // y se continúa con la creación de la base de datos
        }

        // Se crean las tablas de la base de datos
        onCreate(bd);
    }

    /**
     * Overriding this replaces the base behaviour, which throws SQLiteException when the stored
     * version is newer than the requested one; no table is touched here, so the existing schema
     * and data stay as they are.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.setVersion(oldVersion);
    }
}
