package com.alnelix;

/**
 * Filter of the commission query: the same screen, with the commission states and list.
 */
public class FiltroDComisionesActivity extends FiltroDSolicitudesActivity {

    @Override
    protected String tablaEstados() {
        return "estado_comision";
    }

    @Override
    protected Class<?> pantallaConsulta() {
        return ConsultaComisionesActivity.class;
    }
}
