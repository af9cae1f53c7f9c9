/*
 * Home menu screen. On creation it counts the unseen rows in the notificaciones table for an
 * action-bar badge, stores the latest sync date in the shared datos holder, and adds
 * PlaceholderFragment, whose buttons open other screens or web pages. The options menu leads to
 * home, a manual sync, the notifications list or a logout confirmation, and the back key also asks
 * for that confirmation. Each of the three query methods opens its own database from conn, reads
 * with a cursor, logs any exception and closes the database whether or not the query worked.
 */
package com.alnelix;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.datostemp.datos;
import com.alnelix.entidades.FechaSync;
import com.alnelix.provider.DatabaseHelper;
import com.alnelix.sync.BackgroundIntentService;
import com.alnelix.sync.SyncAdapter;

public class MenuPrincipalActivity extends AppCompatActivity {

    private static final String TAG = MenuPrincipalActivity.class.getSimpleName();
    /**
     * Built once in onCreate on "oti.db" version 1; every query in this class opens and closes a
     * database from it instead of keeping one open.
     */
    DatabaseHelper conn; //Objeto para la conexion a la BD

    //Variable Cursor
    String rawQuery;

    private ProgressDialog progress;

    //Parametros de sycn
    static Integer dataExite;
    /**
     * Set by cargardatossync to active_sync_a of the last configuracion row, as the static
     * dataExite above gets the row count; both stay null until that runs, and activeSync keeps its
     * old value if the table is empty.
     */
    Integer activeSync;

    private ProgressBar progressBar;
    private int progressStatus = 0;
    private Handler handler = new Handler();

    ProgressDialog m_Dialog;

    //Notificaciones
    TextView textCartItemCount;
    /**
     * Filled by cargarNotificaciones in onCreate, before the menu exists, so that
     * onCreateOptionsMenu can pass it to setupBadge.
     */
    int mCartItemCount = 0;

    String fechaDesde = null;
    String fechaHasta = null;

    //Estados
    String CodEstado=null;
    String DescripcionEstado="";
    String fechaActual;


    /**
     * Assigned only on first creation, so after the activity is recreated it stays null.
     */
    protected MenuPrincipalActivity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu1);

        //Conexion a la BD
        conn = new DatabaseHelper(this,"oti.db", null, 1);

        cargarNotificaciones();

        iniActionBar();

        // savedInstanceState is null only on first creation. On recreation the framework restores
        // the fragment itself, and adding it again would stack a second copy. The activity and
        // fechaSync steps are also skipped then.
        if (savedInstanceState == null) {
            // commit does not run inline, so the fragment builds its view after fechaSync below
            // has stored the sync date it shows.
            getFragmentManager().beginTransaction()
                    .add(R.id.container, new PlaceholderFragment())
                    .commit();
            this.activity = this;

            fechaSync();

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_principal, menu);

        // The cart item uses a custom action view, whose clicks the framework does not route to
        // onOptionsItemSelected, so the listener below forwards them by hand.
        final MenuItem menuItem = menu.findItem(R.id.action_cart);
        View actionView = MenuItemCompat.getActionView(menuItem);
        textCartItemCount = (TextView) actionView.findViewById(R.id.cart_badge);
        setupBadge();

        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(menuItem);
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Any progress dialog is closed before the screen is left, so it does not stay
            // attached to a finishing window.
            case R.id.action_inicio:
                DialogUtils.cerrarProgressDialog(this);
                Menu();
                return true;
            case R.id.action_sync_a:
                Syncronizar();
                return true;
            case R.id.action_exit:
                Logout();
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;

            //Abrir pantalla nuotificaciones
            case R.id.action_cart:
                // This screen finishes, and NotificacionesActivity's back key goes to
                // MainActivity, so the user does not come back here from the list.
                DialogUtils.cerrarProgressDialog(this);
                Intent n = new Intent(this, NotificacionesActivity.class);
                startActivity(n);
                this.finish();
                return true;

            case R.id.action_config:
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void cargarNotificaciones(){
        //Abre la base de datos en modo lectura
        SQLiteDatabase db = conn.getReadableDatabase();
        try{
            // COUNT(*) always returns a single row, so the loop assigns once: for three rows with
            // visto '0', mCartItemCount becomes 3. The ORDER BY has no effect on a count. On an
            // exception the count stays 0.
            rawQuery = "SELECT COUNT(*) FROM notificaciones" +" WHERE notificaciones.visto = '0'" +
                    " ORDER BY notificaciones._id DESC";
            Cursor c = db.rawQuery(rawQuery, null);
            while(c.moveToNext()){
                mCartItemCount=Integer.valueOf(c.getString(0));
            }
            c.close();
        } catch (SQLException ex){
            Log.e(TAG, ex.getMessage());
        } catch (Exception e){
            Log.e(TAG, e.getMessage());
        }
        db.close();
    }

    private void iniActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {

            //Se mostrará el icono de inicio
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME);

            //establecemos icono para la ActionBar
            actionBar.setIcon(R.mipmap.ic_launcher);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.colorPrimary));

        }
    }

    /**
     * Hides the badge at zero and caps the text at 99, so 150 unread shows "99". It does nothing
     * before the menu has set textCartItemCount.
     */
    private void setupBadge(){
        if (textCartItemCount != null) {
            if (mCartItemCount == 0) {
                if (textCartItemCount.getVisibility() != View.GONE) {
                    textCartItemCount.setVisibility(View.GONE);
                }
            } else {
                textCartItemCount.setText(String.valueOf(Math.min(mCartItemCount, 99)));
                if (textCartItemCount.getVisibility() != View.VISIBLE) {
                    textCartItemCount.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Each row overwrites the date in datos, so the last row read wins. With SELECT *, column 0 is
     * taken as the id and column 1 as the date. If the table is empty, datos keeps whatever date
     * it already had.
     */
    private void fechaSync(){
        //Abre la base de datos en modo lectura
        SQLiteDatabase db = conn.getReadableDatabase();

        try{

            String sql = "SELECT * FROM sincronizacion";
            Cursor c = db.rawQuery(sql, null);
            while(c.moveToNext()){
                FechaSync fecha = new FechaSync();
                fecha.setIdFecha(c.getString(0));
                fecha.setFechaSyn(c.getString(1));


                datos.setFecha_sync(fecha.getFechaSyn());

            }
            c.close();

        } catch (SQLException ex){
            Log.e(TAG, ex.getMessage());
        } catch (Exception e){
            Log.e(TAG, e.getMessage());
        }
        db.close();
    }

    //Metodo para consultar en la BD los datos de sincronizacion periodica
    public void cargardatossync() {
        //Abre la base de datos en modo lectura
        SQLiteDatabase db = conn.getReadableDatabase();
        try{

            // Two separate queries: the first stores the row count in dataExite, the second keeps
            // active_sync_a from the last row returned.
            String sql = "SELECT COUNT(*) FROM configuracion";
            Cursor cursor = db.rawQuery(sql, null);
            while(cursor.moveToNext()){
                dataExite = cursor.getInt(0);
            }//Fin while
            cursor.close();

            String sql2 = "SELECT active_sync_a FROM configuracion";
            Cursor cursor2 = db.rawQuery(sql2, null);
            while(cursor2.moveToNext()){
                activeSync = cursor2.getInt(0);
            }//Fin while
            cursor2.close();


        } catch (SQLException ex){
            Log.e(TAG, ex.getMessage());
        } catch (Exception e){
            Log.e(TAG, e.getMessage());
        }
        db.close();
    }

    public void Menu(){
        // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task and removes the
        // screens above it, instead of stacking a new copy.
        Intent i = new Intent(getBaseContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
        finish();
    }

    /**
     * Clears the error counter, marks every table for sync and starts one sync at once. The three
     * runnables below share one handler and one 3000 ms delay, so they run back to back in posting
     * order about three seconds later. The progress dialog opens right after they are scheduled,
     * and a final call with false follows after ten seconds.
     */
    public void Syncronizar(){

        datos.setErrorSync(0);
        datos.setIniciarSync("all");
        SyncAdapter.sincronizarAhora(MenuPrincipalActivity.this, true);

        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SyncAdapter.sincronizarAhora(MenuPrincipalActivity.this, true);
            }
        }, 3000);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SyncAdapter.sincronizarAhora(MenuPrincipalActivity.this, true);
            }
        }, 3000);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SyncAdapter.sincronizarAhora(MenuPrincipalActivity.this, true);
            }
        }, 3000);
        SyncAdapter.iniciarProgressDialog(MenuPrincipalActivity.this,"Actualizando datos", "Por favor espere mientras se sincroniza");

        Handler handler2 = new Handler();

        handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                SyncAdapter.sincronizarAhora(MenuPrincipalActivity.this, false);
            }
        }, 10000);
    }

    /**
     * Registers a repeating alarm that starts BackgroundIntentService roughly every 60000 ms, with
     * the first run due now. AlarmManager.RTC does not wake a sleeping device, and the inexact
     * repeat lets the system shift the runs.
     */
    public static void syncperiodicamente(Context context){
        int serviceCode = 1;
        Intent intent = new Intent(context, BackgroundIntentService.class);
        // FLAG_CANCEL_CURRENT with the fixed request code 1 replaces any earlier pending intent,
        // so calling this again does not add a second alarm target.
        PendingIntent pendingIntent = PendingIntent.getService(context, serviceCode, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis(),
                60000L, pendingIntent);
    }

    public void Logout(){
        Dialog cerrarSesion = confirmExit();
        cerrarSesion.show();
    }

    @Override
    public void onBackPressed() {
        Dialog cerrarSesion = confirmExit();
        cerrarSesion.show();
    }

    private Dialog confirmExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.confirm_exit))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        DialogUtils.cerrarProgressDialog(MenuPrincipalActivity.this);
                        // Finishes this screen after starting LoginActivity, and the flags reuse
                        // an existing login screen in the task.
                        startActivity(new Intent(getBaseContext(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        finish();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Cerrar dialogo de confirmacion
                    }
                });

        return builder.create();
    }

    /**
     * Dismisses and drops a dialog that is already showing, then builds a new one. The isFinishing
     * check and the BadTokenException catch keep a closing window from crashing the call; in that
     * case a toast tells the user to wait.
     */
    private void showProgressDialog(String title, String message){
        if(m_Dialog != null && m_Dialog.isShowing()){
            m_Dialog.dismiss();
            m_Dialog = null;
        }

        if(m_Dialog == null){
            m_Dialog = new ProgressDialog(this);
        }

        m_Dialog.setTitle(title);
        m_Dialog.setMessage(message);
        m_Dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        m_Dialog.setCancelable(true);

        if (!isFinishing()) {
            try {
                m_Dialog.show();
            }catch (WindowManager.BadTokenException e){
                Log.e(TAG, "WindowManagerBad: "+e.toString());
                Toast.makeText(MenuPrincipalActivity.this, "Espere... Ya existe un proceso ejecutandose.", Toast.LENGTH_SHORT).show();
            }catch (Exception e){
                Log.e(TAG, "Error Exception: "+e.toString());
            }
        }
    }

    /**
     * Static with an empty public constructor, because the framework recreates restored fragments
     * through that constructor.
     */
    public static class PlaceholderFragment extends Fragment implements View.OnClickListener {

        String CodPedido;

        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_menu1, container, false);

            TextView txtUsuario       = (TextView) rootView.findViewById(R.id.textView_usuario);
            TextView textFecAct       = (TextView) rootView.findViewById(R.id.textView_fecha_act);

            Button          mBtnSolicitud = (Button) rootView.findViewById(R.id.btn_solicitud);
            Button          mBtnVuelos = (Button) rootView.findViewById(R.id.btn_boletos);
            Button          mBtnSeguros = (Button) rootView.findViewById(R.id.btn_seguros);
            Button          mBtnHoteles = (Button) rootView.findViewById(R.id.btn_hoteles);
            Button          mBtnContacto = (Button) rootView.findViewById(R.id.btn_contacto);

            // The user name and sync date are shown only when set, and a blank date is skipped, so
            // the layout's default text stays otherwise.
            if (datos.getLogin_user() != null){
                txtUsuario.setText(datos.getLogin_user());
            }
            if(datos.getFecha_sync() != null && !datos.getFecha_sync().trim().isEmpty()){
                textFecAct.setText(datos.getFecha_sync());
            }

            //Botones

            mBtnSolicitud.setOnClickListener(this);
            mBtnVuelos.setOnClickListener(this);
            mBtnSeguros.setOnClickListener(this);
            mBtnHoteles.setOnClickListener(this);
            mBtnContacto.setOnClickListener(this);


            return rootView;
        }

        @Override
        public void onClick(View view) {
            Intent intent;
            DialogUtils.cerrarProgressDialog(getActivity());
            // The in-app screens finish the host activity after starting, while the two web
            // buttons open a browser with ACTION_VIEW and leave this menu open underneath.
            switch (view.getId()) {
                //Redirigir a la pantalla principal
                case R.id.btn_solicitud:
                    intent = new Intent(getActivity(), MainActivity.class);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                    break;
                //Redirigir a vuelos
                case R.id.btn_boletos:
                    intent = new Intent(getActivity(), VuelosActivity.class);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                    break;
                //Abrir pagina de seguros en el navegador
                case R.id.btn_seguros:
                    Uri seguro = Uri.parse("https://www.travel-agency.example/seguros/");
                    intent = new Intent(Intent.ACTION_VIEW, seguro);
                    startActivity(intent);
                    break;
                case R.id.btn_hoteles:
                    Uri hotel = Uri.parse("https://www.travel-agency.example/hotel/");
                    intent = new Intent(Intent.ACTION_VIEW, hotel);
                    startActivity(intent);
                    break;
                case R.id.btn_contacto:
                    intent = new Intent(getActivity(), ContactActivity.class);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                    break;

            }//Fin switch
        }
    }
}
