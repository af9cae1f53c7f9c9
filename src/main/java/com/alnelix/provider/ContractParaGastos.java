/*
 * Defines the contract between the app's content provider and its callers: one authority, a
 * content URI per table, integer match codes, dir and item MIME types, and the table and column
 * names kept in Columnas. A static initializer fills the provider's shared uriMatcher. Each table
 * path maps to an odd code for the whole table, and the next even code maps to one row addressed
 * by a numeric id. Callers build URIs from the CONTENT_URI_* fields, the matcher turns them back
 * into codes, and the helper methods pull the trailing id segment out of a URI. The path text for
 * each table is written three times: in its URI, in its addURI call and in its Columnas.TABLA_*
 * constant.
 */
package com.alnelix.provider;

import android.content.ContentResolver;
import android.content.UriMatcher;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Holds only static members. The nested Columnas class carries the names, and the outer class
 * wires those names into URIs, match codes and MIME types.
 */
public class ContractParaGastos {

	//CONSTANTS USED TO RESOLVE WHICH DATA THE CALLER IS REQUESTING
	public static final int ALLROWS = 1;
	/**
	 * Codes come in pairs per table: the odd value is for the bare table path and the following
	 * even value is for "table/#". Every value is positive, so none collides with
	 * UriMatcher.NO_MATCH (-1). Reusing a value would make two paths indistinguishable to the
	 * provider.
	 */
	public static final int SINGLE_ROW = 2;
	public static final int ALLROWS2 = 3;
	public static final int SINGLE_ROW2 = 4;
	public static final int ALLROWS3 = 5;
	public static final int SINGLE_ROW3 = 6;
	public static final int ALLROWS4 = 7;
	public static final int SINGLE_ROW4 = 8;
	public static final int ALLROWS5 = 9;
	public static final int SINGLE_ROW5 = 10;
	public static final int ALLROWS6 = 11;
	public static final int SINGLE_ROW6 = 12;
	public static final int ALLROWS7 = 13;
	public static final int SINGLE_ROW7 = 14;
	public static final int ALLROWS8 = 15;
	public static final int SINGLE_ROW8 = 16;
	public static final int ALLROWS9 = 17;
	public static final int SINGLE_ROW9 = 18;
	public static final int ALLROWS10 = 19;
	/**
	 * The pair numbering follows the addURI order in the static block, not the order of the URI
	 * fields below. For example, contacto gets 29/30 even though its URI is listed fifth, so look
	 * a table's pair up in the static block rather than counting fields.
	 */
	public static final int SINGLE_ROW10 = 20;
	public static final int ALLROWS11= 21;
	public static final int SINGLE_ROW11 = 22;
	public static final int ALLROWS12 = 23;
	public static final int SINGLE_ROW12 = 24;
	public static final int ALLROWS13 = 25;
	public static final int SINGLE_ROW13 = 26;
	public static final int ALLROWS14 = 27;
	public static final int SINGLE_ROW14 = 28;
	public static final int ALLROWS15 = 29;
	public static final int SINGLE_ROW15 = 30;
	public static final int ALLROWS16 = 31;
	public static final int SINGLE_ROW16 = 32;
	public static final int ALLROWS17 = 33;
	public static final int SINGLE_ROW17 = 34;


	//ATTRIBUTES USEFUL FOR THE CONTENTPROVIDER
	public static final String AUTORIDAD = "com.alnelix";

	public static final Uri CONTENT_URI_PASOS = Uri.parse("content://" + AUTORIDAD +"/atencion_sol_orden");
	public static final Uri CONTENT_URI_CAMBIO_ESTADO_OS = Uri.parse("content://" + AUTORIDAD +"/cambio_estado_os");
	public static final Uri CONTENT_URI_CATEGORIAS_OS = Uri.parse("content://" + AUTORIDAD +"/categoria_orden_serv");
	public static final Uri CONTENT_URI_COMISIONES = Uri.parse("content://" + AUTORIDAD +"/comisiones");
	public static final Uri CONTENT_URI_CONTACTO = Uri.parse("content://" + AUTORIDAD +"/contacto");
	public static final Uri CONTENT_URI_ESTADO_COMISION = Uri.parse("content://" + AUTORIDAD +"/estado_comision");
	public static final Uri CONTENT_URI_ESTADO_ORDEN = Uri.parse("content://" + AUTORIDAD +"/estado_orden");
	public static final Uri CONTENT_URI_ESTADO_USUARIO = Uri.parse("content://" + AUTORIDAD +"/estado_usuario");
	public static final Uri CONTENT_URI_ESTADO_GRAL = Uri.parse("content://" + AUTORIDAD +"/estados_g");
	public static final Uri CONTENT_URI_MONEDAS = Uri.parse("content://" + AUTORIDAD +"/moneda");
	public static final Uri CONTENT_URI_ORDENES_SERVICIO = Uri.parse("content://" + AUTORIDAD +"/orden_servicio");
	public static final Uri CONTENT_URI_TIPO_COMISIONES = Uri.parse("content://" + AUTORIDAD +"/tipo_comision");
	public static final Uri CONTENT_URI_TIPO_USUARIOS = Uri.parse("content://" + AUTORIDAD +"/tipo_usuario");
	public static final Uri CONTENT_URI_SOLICITUD_ANULACION = Uri.parse("content://" + AUTORIDAD +"/s_anulacion");
	public static final Uri CONTENT_URI_USUARIO = Uri.parse("content://" + AUTORIDAD +"/usuario");
	public static final Uri CONTENT_URI_SECUENCIA_USUARIO = Uri.parse("content://" + AUTORIDAD +"/secuencia_usuario");

	/**
	 * Notificaciones is the seventeenth table. Its URI resolves to ALLROWS17, or to SINGLE_ROW17
	 * with an id appended.
	 */
	public static final Uri CONTENT_URI_NOTIFICACIONES = Uri.parse("content://" + AUTORIDAD +"/notificaciones");

	//URI MATCHER SHARED WITH THE PROVIDER
	static {
		// The matcher is a static field of the provider, assigned when this class is initialized.
		// Reading the int codes, AUTORIDAD or the MIME strings does not trigger that, because they
		// are compile-time constants. Touching a CONTENT_URI_* field or calling obtenerId does
		// trigger it. Until then the field holds whatever the provider set itself.
		ProviderDeGastos.uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "atencion_sol_orden", ALLROWS);
		// In UriMatcher, "#" matches only a segment made of digits. So "atencion_sol_orden/12"
		// gives SINGLE_ROW, while "atencion_sol_orden/abc" or a deeper path such as
		// "atencion_sol_orden/12/x" gives NO_MATCH.
		ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "atencion_sol_orden/#", SINGLE_ROW);
		ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "cambio_estado_os", ALLROWS2);
		ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "cambio_estado_os/#", SINGLE_ROW2);
		ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "categoria_orden_serv", ALLROWS3);
		ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "categoria_orden_serv/#", SINGLE_ROW3);
		ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "comisiones", ALLROWS4);
		ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "comisiones/#", SINGLE_ROW4);
		ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "estado_comision", ALLROWS5);
		ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "estado_comision/#", SINGLE_ROW5);
		ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "estado_orden", ALLROWS6);
		ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "estado_orden/#", SINGLE_ROW6);
		ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "estado_usuario", ALLROWS7);
		ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "estado_usuario/#", SINGLE_ROW7);
		ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "estados_g", ALLROWS8);
		ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "estados_g/#", SINGLE_ROW8);
		ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "moneda", ALLROWS9);
		ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "moneda/#", SINGLE_ROW9);
		ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "orden_servicio", ALLROWS10);
		ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "orden_servicio/#", SINGLE_ROW10);
		ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "tipo_comision", ALLROWS11);
		ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "tipo_comision/#", SINGLE_ROW11);
		ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "tipo_usuario", ALLROWS12);
		ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "tipo_usuario/#", SINGLE_ROW12);
		ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "s_anulacion", ALLROWS13);
		ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "s_anulacion/#", SINGLE_ROW13);
		ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "usuario", ALLROWS14);
		ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "usuario/#", SINGLE_ROW14);
		// Registered after usuario, so contacto receives 29/30. Because every path here is a
		// distinct literal, the order of addURI calls does not change which code a URI gets.
		ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "contacto", ALLROWS15);
		ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "contacto/#", SINGLE_ROW15);
		ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "secuencia_usuario", ALLROWS16);
		ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "secuencia_usuario/#", SINGLE_ROW16);
		// Any new table needs a new code pair above, a URI field, two addURI lines here, a TABLA_*
		// name and a dir and an item MIME constant.
		ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "notificaciones", ALLROWS17);
		ProviderDeGastos.uriMatcher.addURI(AUTORIDAD, "notificaciones/#", SINGLE_ROW17);
	}
	
	//MIMETYPES (URI MULTIPLE AND SINGLE)
	public static final String MULTIPLE_MIME_PASOS = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd."
			+ AUTORIDAD 
			+Columnas.TABLA_PASOS;

	/**
	 * There is no separator between the authority and the table name. For moneda the value is
	 * "vnd.android.cursor.dir/vnd.com.alnelixmoneda". Callers that compare MIME strings
	 * must use these constants rather than rebuilding the text.
	 */
	public static final String MULTIPLE_MIME_CAMBIO_ESTADOS_OS = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd."
			+ AUTORIDAD
			+ Columnas.TABLA_CAMBIO_ESTADO_OS;

	/**
	 * Every part of these MIME strings is a compile-time constant, so Java folds them into each
	 * class that reads them. After a table name changes, those callers must be recompiled to see
	 * the new text.
	 */
	public static final String MULTIPLE_MIME_CATEGORIAS_OS = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd."
			+ AUTORIDAD
			+ Columnas.TABLA_CATEGORIAS_OS;

	public static final String MULTIPLE_MIME_COMISIONES = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd."
			+ AUTORIDAD
			+ Columnas.TABLA_COMISIONES;

	public static final String MULTIPLE_MIME_CONTACTO = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd."
			+ AUTORIDAD
			+ Columnas.TABLA_CONTACTO;

	public static final String MULTIPLE_MIME_ESTADO_COMISION = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd."
			+ AUTORIDAD
			+ Columnas.TABLA_ESTADO_COMISION;

	public static final String MULTIPLE_MIME_ESTADO_ORDEN = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd."
			+ AUTORIDAD
			+ Columnas.TABLA_ESTADO_ORDEN;

	public static final String MULTIPLE_MIME_ESTADO_USUARIO = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd."
			+ AUTORIDAD
			+ Columnas.TABLA_ESTADO_USUARIO;

	public static final String MULTIPLE_MIME_ESTADO_GRAL = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd."
			+ AUTORIDAD
			+ Columnas.TABLA_ESTADO_GRAL;

	public static final String MULTIPLE_MIME_MONEDAS = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd."
			+ AUTORIDAD
			+ Columnas.TABLA_MONEDAS;

	public static final String MULTIPLE_MIME_ORDEN_SERVICIO = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd."
			+ AUTORIDAD
			+ Columnas.TABLA_ORDENES_SERVICIOS;

	public static final String MULTIPLE_MIME_TIPO_COMISIONES = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd."
			+ AUTORIDAD
			+ Columnas.TABLA_TIPO_COMISIONES;

	public static final String MULTIPLE_MIME_TIPO_USUARIOS = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd."
			+ AUTORIDAD
			+ Columnas.TABLA_TIPO_USUARIOS;

	public static final String MULTIPLE_MIME_SOLICITUDANUL = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd."
			+ AUTORIDAD
			+ Columnas.TABLA_SOLICITUD_ANULACION;

	public static final String MULTIPLE_MIME_USUARIO = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd."
			+ AUTORIDAD
			+ Columnas.TABLA_USUARIO;

	public static final String MULTIPLE_MIME_SECUENCIA_USER = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd."
			+ AUTORIDAD
			+ Columnas.TABLA_SECUENCIA_USUARIO;

	public static final String MULTIPLE_MIME_NOTIFICACIONES = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd."
			+ AUTORIDAD
			+ Columnas.TABLA_NOTIFICACIONES;


	/**
	 * Item types differ from the dir types above only in the base:
	 * "vnd.android.cursor.item/vnd.com.alnelixmoneda" for moneda.
	 */
	public static final String SINGLE_MIME_PASOS = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd."
			+ AUTORIDAD 
			+ Columnas.TABLA_PASOS;

	/**
	 * Each item type pairs with the dir type of the same table. The two strings for a table differ
	 * only in the base before the slash.
	 */
	public static final String SINGLE_MIME_CAMBIO_ESTADO_OS = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd."
			+ AUTORIDAD
			+ Columnas.TABLA_CAMBIO_ESTADO_OS;

	public static final String SINGLE_MIME_CATEGORIAS_OS = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd."
			+ AUTORIDAD
			+ Columnas.TABLA_CATEGORIAS_OS;

	public static final String SINGLE_MIME_COMISIONES = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd."
			+ AUTORIDAD
			+ Columnas.TABLA_COMISIONES;

	public static final String SINGLE_MIME_CONTACTO = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd."
			+ AUTORIDAD
			+ Columnas.TABLA_CONTACTO;

	public static final String SINGLE_MIME_ESTADO_COMISION = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd."
			+ AUTORIDAD
			+ Columnas.TABLA_ESTADO_COMISION;

	public static final String SINGLE_MIME_ESTADO_ORDEN = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd."
			+ AUTORIDAD
			+ Columnas.TABLA_ESTADO_ORDEN;

	public static final String SINGLE_MIME_ESTADO_USUARIO = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd."
			+ AUTORIDAD
			+ Columnas.TABLA_ESTADO_USUARIO;

	public static final String SINGLE_MIME_ESTADO_GRAL = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd."
			+ AUTORIDAD
			+ Columnas.TABLA_ESTADO_GRAL;

	public static final String SINGLE_MIME_MONEDAS = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd."
			+ AUTORIDAD
			+ Columnas.TABLA_MONEDAS;

	public static final String SINGLE_MIME_ORDENES_SERVICIO = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd."
			+ AUTORIDAD
			+ Columnas.TABLA_ORDENES_SERVICIOS;

	public static final String SINGLE_MIME_TIPO_COMISIONES = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd."
			+ AUTORIDAD
			+ Columnas.TABLA_TIPO_COMISIONES;

	public static final String SINGLE_MIME_TIPO_USUARIOS = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd."
			+ AUTORIDAD
			+ Columnas.TABLA_TIPO_USUARIOS;

	public static final String SINGLE_MIME_SOLICITUD_ANULACION = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd."
			+ AUTORIDAD
			+ Columnas.TABLA_SOLICITUD_ANULACION;

	public static final String SINGLE_MIME_USUARIO = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd."
			+ AUTORIDAD
			+ Columnas.TABLA_USUARIO;

	public static final String SINGLE_MIME_SECUENCIA_USER = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd."
			+ AUTORIDAD
			+ Columnas.TABLA_SECUENCIA_USUARIO;

	/**
	 * Notificaciones closes the item list. Its dir counterpart is MULTIPLE_MIME_NOTIFICACIONES,
	 * and both end in the table name "notificaciones".
	 */
	public static final String SINGLE_MIME_NOTIFICACIONES  = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd."
			+ AUTORIDAD
			+ Columnas.TABLA_NOTIFICACIONES;

	//SYNC-ATTRIBUTES
	// NUMERING CRITERIA: even state -> OK; odd state -> syncing.
	public static final int ESTADO_OK = 0;
	/**
	 * Only these two states are defined. Any state added later has to keep the parity rule above:
	 * OK states even, syncing states odd.
	 */
	public static final int ESTADO_SYNC = 1;

	/**
	 * Implementing BaseColumns adds the inherited _ID ("_id") and _COUNT ("_count") names. The
	 * private constructor keeps the class constant-only for code outside ContractParaGastos. Many
	 * constants here share the same column text, so renaming a column means editing every constant
	 * that holds it.
	 */
	public static class Columnas implements BaseColumns {
		private Columnas() {
			
		}

		public static final String PENDIENTE_INSERCION = "pendiente_insercion";

		//NOTIFICACIONES
		public static final String CAMPO_COD_PASOS_NOTIF = "cod_atencion_sol_orden";
		/**
		 * Holds "cod_orden_servicio", the same text as CAMPO_ORDEN_SERVICIO,
		 * CAMPO_COD_ORDEN_SERVICIO_REF and CAMPO_COD_ORDEN_SERV.
		 */
		public static final String CAMPO_COD_ORDEN_SERVICIO_REF_NOTIF = "cod_orden_servicio";
		public static final String CAMPO_VISTO_NOTIFICACION = "visto";


		//SECUENCIA_USER
		public static final String CAMPO_ID_CONFIG = "id_config";
		public static final String CAMPO_NOMBRE_BD = "nombre_bd";
		public static final String CAMPO_SECUENCIA = "secuencia";
		/**
		 * The sequence group names the configuration id, database name, sequence value and sync id
		 * columns.
		 */
		public static final String CAMPO_COD_SYNC = "id_sincronizacion";

		//USUARIO
		public static final String CAMPO_COD_USUARIO_SYNC = "cod_usuario";
		public static final String CAMPO_SYNC_AUTOM = "active_sync_a";

		//NOT_SYNC
		public static final String CAMPO_DETALLE_OS = "detalle";
		public static final String CAMPO_FECHA_SYNC = "fecha";

		//COMISIONES;
		public static final String CAMPO_EMAIL = "email";
		/**
		 * "cod_usuario" is also the value of CAMPO_COD_USUARIO_SYNC, CAMPO_COD_USUARIO and
		 * CAMPO_COD_USUARIO_S_REF. All four refer to one column name.
		 */
		public static final String CAMPO_COD_USUARIO_REF = "cod_usuario";
		public static final String CAMPO_COD_MONEDA_REF = "cod_moneda";
		public static final String CAMPO_COD_TIPO_COMISION_REF = "cod_tipo_comision";
		public static final String CAMPO_COD_ESTADO_COMISION_REF = "cod_estado_com";
		public static final String CAMPO_COD_ESTADO_GRAL_REF = "cod_estado_g";
		public static final String CAMPO_VALOR_COMISION = "valor_comision";
		public static final String CAMPO_TOTAL_COMISION = "total_comision";
		public static final String CAMPO_FECHA_PAGO = "fecha_pagada";
		public static final String CAMPO_COD_COMISION = "cod_comision";
		/**
		 * Same text as CAMPO_COD_MONEDA_REF. Likewise, CAMPO_COD_TIPO_COMISION equals
		 * CAMPO_COD_TIPO_COMISION_REF, and CAMPO_COD_ESTADO_COMISION below equals
		 * CAMPO_COD_ESTADO_COMISION_REF.
		 */
		public static final String CAMPO_COD_MONEDA = "cod_moneda";
		public static final String CAMPO_COD_TIPO_COMISION = "cod_tipo_comision";
		public static final String CAMPO_COMISION = "comision";

		//ESTADO_COMISION
		public static final String CAMPO_COD_ESTADO_COMISION = "cod_estado_com";

		//ESTADO_GENERAL;
		public static final String CAMPO_COD_ESTADO_GRAL = "cod_estado_g";
		/**
		 * "descripcion" is also held by CAMPO_DESCRIPCIONCONTACT and CAMPO_DESCRIPCION_MONEDA.
		 * CAMPO_COD_ESTADO_GRAL matches CAMPO_COD_ESTADO_GRAL_REF.
		 */
		public static final String CAMPO_DESCRIPCION = "descripcion";

		//TIPO_USUARIO
		public static final String CAMPO_COD_TIPO_USUARIO = "cod_tipo_user";
		/**
		 * The key and the reference constant carry the same text, "cod_tipo_user".
		 */
		public static final String CAMPO_COD_TIPO_USUARIO_REF = "cod_tipo_user";
		public static final String CAMPO_NOMBRE_TIPO_USUARIO = "nombre";

		//CONTACTO;
		public static final String CAMPO_COD_CONTACTO = "cod_contact";
		/**
		 * "cod_estado_user" is the same text as CAMPO_COD_ESTADO_USUARIO and its _REF twin further
		 * down.
		 */
		public static final String CAMPO_COD_ESTADO_CONTACT = "cod_estado_user";
		public static final String CAMPO_DESCRIPCIONCONTACT = "descripcion";
		public static final String CAMPO_TELEFONO = "telefono";
		public static final String CAMPO_OBS_S_ANULACION = "observacion";
		public static final String CAMPO_ORDEN_SERVICIO = "cod_orden_servicio";
		public static final String CAMPO_NUM_ORDEN_SERV = "num";
		public static final String CAMPO_HORA = "hora";
		/**
		 * "fecha" and "hora" each appear under several names (GPS, REF, S_ANULACION, FECHA_SYNC),
		 * all spelling the same two columns.
		 */
		public static final String CAMPO_FECHA = "fecha";
		public static final String CAMPO_HORA_GPS = "hora";
		public static final String CAMPO_FECHA_GPS = "fecha";
		public static final String CAMPO_HORA_REF = "hora";
		public static final String CAMPO_FECHA_REF = "fecha";
		public static final String CAMPO_COD_USUARIO = "cod_usuario";

		//CATEGORIA_OS
		public static final String CAMPO_COD_CATEGORIA_OS = "cod_categoria_os";

		//ESTADO_USUARIO
		public static final String CAMPO_COD_ESTADO_USUARIO = "cod_estado_user";
		/**
		 * Same value as CAMPO_COD_ESTADO_CONTACT above.
		 */
		public static final String CAMPO_COD_ESTADO_USUARIO_REF = "cod_estado_user";

		//SOLICITUD_ANULACION
		public static final String CAMPO_FECHA_S_ANULACION = "fecha";
		public static final String CAMPO_HORA_S_ANULACION = "hora";
		public static final String CAMPO_COD_USUARIO_S_REF = "cod_usuario";

		//MONEDA
		public static final String CAMPO_DESCRIPCION_MONEDA = "descripcion";

		//TIPO_COMISION
		public static final String CAMPO_SIMBOLO_TIPO_COMISION = "simbolo";

		//PASOS
		public static final String CAMPO_COD_ORDEN_SERVICIO_REF = "cod_orden_servicio";
		public static final String CAMPO_COD_PASOS = "cod_atencion_sol_orden";
		public static final String CAMPO_COD_OPERADOR_WEB = "cod_operador_web";
		/**
		 * The pasos columns reuse "cod_atencion_sol_orden", the same text as CAMPO_COD_PASOS_NOTIF
		 * in the notification group.
		 */
		public static final String CAMPO_COD_PEDIDO_S_REF = "cod_pedido";

		//CAMBIO_ESTADO_OS
		public static final String CAMPO_COD_CAMBIO_ESTADO_OS = "cod_cambio_estado_os";

		//ESTADO_ORDEN
		public static final String CAMPO_COD_ESTADO_OS_REF = "cod_estado_orden";
		/**
		 * Both estado_orden constants are "cod_estado_orden". CAMPO_COD_ESTADO_ORDEN_SERV below is
		 * "cod_estado_os", a different column name.
		 */
		public static final String CAMPO_COD_ESTADO_ORDEN = "cod_estado_orden";
		public static final String CAMPO_DETALLEPASO = "detalle";

		//ORDEN_SERVICIO
		public static final String CAMPO_MONTO_FACTURADO = "monto_facturado";
		public static final String CAMPO_COD_ORDEN_SERV = "cod_orden_servicio";
		public static final String CAMPO_COD_ESTADO_ORDEN_SERV = "cod_estado_os";

		//ULTIMA_UBICACION
		public static final String TABLA_SYNC = "sincronizacion";
		/**
		 * TABLA_SYNC above, like TABLA_UBICACION and TABLA_CONFIG below, has no content URI, match
		 * code or MIME type in this contract. A URI built from it therefore gets NO_MATCH.
		 */
		public static final String CAMPO_LATITUD = "latitud";
		public static final String CAMPO_LONGITUD = "longitud";

		//SOLICITUD_ANULACION
		public static final String CAMPO_COD_S_ANULACION = "codigo";

		//CONEXION
		public static final String CAMPO_PASS_USUARIO = "pass";
		public static final String CAMPO_CEDULA_USUARIO = "cedula";
		public static final String CAMPO_NOMBRE_USUARIO = "nombre";
		public static final String CAMPO_APELLIDO_USUARIO = "apellido";
		public static final String CAMPO_COD_ICON_USUARIO = "cod_icon";

		/**
		 * These names must stay identical to the path literals in the CONTENT_URI_* fields and the
		 * addURI calls. Note the plural "estados_g" table against the singular "cod_estado_g"
		 * column.
		 */
		public static final String TABLA_PASOS = "atencion_sol_orden";
		public static final String TABLA_CAMBIO_ESTADO_OS = "cambio_estado_os";
		public static final String TABLA_CATEGORIAS_OS = "categoria_orden_serv";
		public static final String TABLA_COMISIONES = "comisiones";
		public static final String TABLA_CONTACTO = "contacto";
		public static final String TABLA_ESTADO_COMISION = "estado_comision";
		public static final String TABLA_ESTADO_GRAL = "estados_g";
		public static final String TABLA_ESTADO_ORDEN = "estado_orden";
		public static final String TABLA_ESTADO_USUARIO = "estado_usuario";
		public static final String TABLA_MONEDAS = "moneda";
		public static final String TABLA_ORDENES_SERVICIOS = "orden_servicio";
		public static final String TABLA_TIPO_COMISIONES = "tipo_comision";
		public static final String TABLA_TIPO_USUARIOS = "tipo_usuario";
		public static final String TABLA_SOLICITUD_ANULACION = "s_anulacion";
		public static final String TABLA_USUARIO = "usuario";
		public static final String TABLA_SECUENCIA_USUARIO = "secuencia_usuario";
		public static final String TABLA_NOTIFICACIONES = "notificaciones";

		/**
		 * Column names shared by the synced tables: "estado_sync" holds the ESTADO_OK/ESTADO_SYNC
		 * value, and "idRemota" is kept in camel case, unlike the other names.
		 */
		public static final String ESTADO = "estado_sync";
		public static final String ID_REMOTA = "idRemota";
		//-----------------variables extra ultima ubicacion------------------//
		public static final String TABLA_UBICACION = "ubicacion";
		public static final String CAMPO_PORT_EXT = "port_ext";
		public static final String CAMPO_DIRECCION_IP_EXT = "direccionip_ext";
		public static final String CAMPO_PORT_LOC = "port_loc";
		public static final String CAMPO_DIRECCION_IP_LOC = "direccionip_loc";
		/**
		 * "codigo" is also the value of CAMPO_COD_S_ANULACION.
		 */
		public static final String CAMPO_ID_UBICACION = "codigo";
		//Variable para identificar el protocolo
		public static final String CAMPO_PROTOCOLO= "protocolo";
		public static final String CAMPO_SELECT_SYNC = "select_sync";
		
		/**
		 * Table name only, with no URI or matcher entry.
		 */
		public static final String TABLA_CONFIG = "configuracion";

		public static String obtenerIdPedido(Uri uri) {
			return uri.getLastPathSegment();
		}

		/**
		 * Splits the decoded last segment on "#". A literal "#" in a URI starts the fragment, so
		 * only an encoded %23 reaches the path. For ".../comisiones/5%232" the segment is "5#2"
		 * and the result is ["5","2"]. A segment without "#" gives a one-element array, and
		 * trailing empty parts are dropped, so "5#" gives ["5"]. The URI must have a path segment,
		 * or split is called on null.
		 */
		public static String[] obtenerIdPedido2(Uri uri) {
			String id= uri.getLastPathSegment();
			return id.split("#");
		}
	}
	
	/**
	 * Same result as Columnas.obtenerIdPedido. Being a static method of the outer class, its first
	 * call also initializes ContractParaGastos and so fills the matcher.
	 */
	public static String obtenerId(Uri uri) {
		return uri.getLastPathSegment();
	}
}
