/*
 * Main screen after login. On creation it counts unread notifications in the local database for
 * the badge on the cart menu action. It then adds a fragment that shows the user name and last
 * sync date, with buttons to the product, request-filter and commission-filter screens. Menu
 * actions start a manual sync, return to the main menu, open notifications, or ask before going
 * back to login. Most navigation starts the target and finishes this activity, and back always
 * goes to MenuPrincipalActivity.
 */
package com.alnelix;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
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
import com.alnelix.provider.DatabaseHelper;
import com.alnelix.sync.SyncAdapter;

public class MainActivity extends AppCompatActivity {

    /**
     * Assigned only on first creation; after a recreation it stays null.
     */
    protected MainActivity activity;
    private final static String TAG = MainActivity.class.getSimpleName();

    //SYNCRONIZACION
    private ProgressDialog m_Dialog;
    private ProgressBar progressBar;
    private int progressStatus = 0;
    private Handler handler = new Handler();
    private ProgressDialog progress;
    //START BADGE
    TextView textCartItemCount;
    /**
     * Filled by cargarNotificaciones in onCreate; the framework calls onCreateOptionsMenu later,
     * so setupBadge sees the count.
     */
    int mCartItemCount = 0;
    //END BADGE

    //START CARGAR NOTIFICACIONES
    DatabaseHelper conn;
    static Integer dataExite;
    String rawQuery;
    //END CARGAR NOTIFICACIONES

    String fechaActual;

    //START ACTIVE SYNC
    Integer activeSync;
    //END ACTIVE SYNC

    String fechaDesde = null, fechaHasta = null;
    String CodEstado = null;
    String DescripcionEstado = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        conn = new DatabaseHelper(this, "oti.db", null, 1);
        // A failed count leaves the value at 0, which hides the badge.
        cargarNotificaciones();

        iniActionBar();
        // Added only on first creation; after recreation the FragmentManager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.container, new PlaceholderFragment())
                    .commit();
            activity = this;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_principal, menu);

        //START BADGE
        final MenuItem menuItem = menu.findItem(R.id.action_cart);

        // A custom action view does not route its clicks to onOptionsItemSelected by itself, so
        // the listener below forwards them using the same item.
        View actionView = MenuItemCompat.getActionView(menuItem);
        textCartItemCount = (TextView) actionView.findViewById(R.id.cart_badge);

        setupBadge();

        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(menuItem);
            }
        });

        return true;
        //END BADGE
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_sync_a:
                Syncronizar();
                return true;
            case R.id.action_inicio:
                // The open progress dialog is closed before leaving, so no dialog is left attached
                // to a finishing window.
                DialogUtils.cerrarProgressDialog(this);
                Menu();
                return true;
            case R.id.action_cart:
                DialogUtils.cerrarProgressDialog(this);
                Intent intent = new Intent(this, NotificacionesActivity.class);
                startActivity(intent);
                finish();
                return true;
            case R.id.action_config:
                return true;
            case R.id.action_exit:
                Logout();
                return true;
            case android.R.id.home:
                DialogUtils.cerrarProgressDialog(this);
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void iniActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME);
            actionBar.setIcon(R.mipmap.ic_launcher);
            actionBar.setDisplayShowTitleEnabled(true);
            // Passing a color resource to getDrawable yields a ColorDrawable of that color.
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.colorPrimary));
        }
    }

    //START CARGAR NOTIFICACIONES
    private void cargarNotificaciones() {
        SQLiteDatabase db = conn.getReadableDatabase();
        try {
            // COUNT returns a single row, so the loop runs once and the ORDER BY has no effect;
            // visto = '0' selects unread rows, e.g. 3 unread gives a badge of 3.
            rawQuery = "SELECT COUNT(*) FROM notificaciones WHERE notificaciones.visto = '0' ORDER BY notificaciones._id DESC";
            Cursor rs = db.rawQuery(rawQuery, null);
            while (rs.moveToNext()) {
                mCartItemCount = Integer.valueOf(rs.getString(0));
            }
            rs.close();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }
        db.close();
    }
    //END CARGAR NOTIFICACIONES

    //BADGE
    private void setupBadge() {
        if (textCartItemCount != null) {
            if (mCartItemCount == 0) {
                if (textCartItemCount.getVisibility() != View.GONE) {
                    textCartItemCount.setVisibility(View.GONE);
                }
            } else {
                // Capped for display: 150 unread shows "99".
                textCartItemCount.setText(String.valueOf(Math.min(mCartItemCount, 99)));
                if (textCartItemCount.getVisibility() != View.VISIBLE) {
                    textCartItemCount.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Static and public with an empty public constructor, so the framework can recreate it on its
     * own after a configuration change.
     */
    public static class PlaceholderFragment extends Fragment implements View.OnClickListener {

        String CodPedido;

        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_main, container,
                    false);

            TextView txtName = (TextView) rootView.findViewById(R.id.textView_usuario);
            TextView txtFecha = (TextView) rootView.findViewById(R.id.textView_fecha_act);
            Button btn_generar = (Button) rootView.findViewById(R.id.btn_generar);
            Button btn_consulta = (Button) rootView.findViewById(R.id.btn_consulta);
            Button btn_comision = (Button) rootView.findViewById(R.id.btn_comisiones);

            // The name appears only when set; the date appears only when it is non-blank,
            // otherwise the layout's default text remains.
            if (datos.getLogin_user() != null) {
                txtName.setText(datos.getLogin_user());
            }
            if (datos.getFecha_sync() != null && !datos.getFecha_sync().trim().isEmpty()) {
                txtFecha.setText(datos.getFecha_sync());

            }

            btn_generar.setOnClickListener(this);
            btn_consulta.setOnClickListener(this);
            btn_comision.setOnClickListener(this);

            return rootView;
        }

        @Override
        public void onClick(View viewActivity) {
            // Closes any progress dialog before a button replaces this activity with another
            // screen.
            DialogUtils.cerrarProgressDialog(getActivity());
            switch (viewActivity.getId()) {
                case R.id.btn_generar:
                    Intent intent = new Intent(getActivity(), ProductActivity.class);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                    break;
                case R.id.btn_consulta:
                    Intent intent1 = new Intent(getActivity(), FiltroDSolicitudesActivity.class);
                    getActivity().startActivity(intent1);
                    getActivity().finish();
                    break;
                case R.id.btn_comisiones:
                    Intent intent2 = new Intent(getActivity(), FiltroDComisionesActivity.class);
                    getActivity().startActivity(intent2);
                    getActivity().finish();
                    break;
                default:
                    break;
            }
        }
    }

    //START MENU
    public void Menu() {
        Intent profileActivity = new Intent(getBaseContext(), MenuPrincipalActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing MenuPrincipalActivity in the stack is reused
        // and everything above it is cleared, instead of a new copy being pushed.
        profileActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(profileActivity);
        finish();
    }
    //END MENU

    //START SYNCRONIZACIÓN

    public void Syncronizar() {
        // Resets the error counter and sets the "all" mode in the shared datos state before any
        // sync call reads them.
        datos.setErrorSync(0);
        datos.setIniciarSync("all");

        // One call runs at once. The three handlers below each post after 3000 ms, so their calls
        // run together about three seconds later. The progress dialog is shown in between, and a
        // final call with false comes at 10000 ms.
        SyncAdapter.sincronizarAhora(MainActivity.this, true);
        Handler handlerFirstTime = new Handler();
        handlerFirstTime.postDelayed(new Runnable() {
            @Override
            public void run() {
                SyncAdapter.sincronizarAhora(MainActivity.this, true);
            }
        }, 3000);

        Handler handlerFirstTime2 = new Handler();
        handlerFirstTime2.postDelayed(new Runnable() {
            @Override
            public void run() {
                SyncAdapter.sincronizarAhora(MainActivity.this, true);
            }
        }, 3000);

        Handler handlerFirstTime3 = new Handler();
        handlerFirstTime3.postDelayed(new Runnable() {
            @Override
            public void run() {
                SyncAdapter.sincronizarAhora(MainActivity.this, true);
            }
        }, 3000);

        SyncAdapter.iniciarProgressDialog(MainActivity.this, "Actualizando datos", "Por favor espere mientras se sincroniza");

        Handler handlerTaks = new Handler();
        handlerTaks.postDelayed(new Runnable() {
            @Override
            public void run() {
                SyncAdapter.sincronizarAhora(MainActivity.this, false);
            }
        }, 10000);
    }
    //END SYNCRONIZACIÓN

    //START LOGOUT
    public void Logout() {
        // The dialog itself does the work; only its positive button leaves the screen.
        confirmExit().show();
    }
    //END LOGOUT


    @Override
    public void onBackPressed() {
        // Back does not pop the stack; it always jumps to the main menu and finishes this screen.
        Intent profileActivity = new Intent(getBaseContext(), MenuPrincipalActivity.class);
        profileActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(profileActivity);
        finish();
    }

    private Dialog confirmExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.confirm_exit))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        DialogUtils.cerrarProgressDialog(MainActivity.this);
                        // Returns to login with CLEAR_TOP and SINGLE_TOP, so activities above an
                        // existing LoginActivity are cleared.
                        Intent profileActivity = new Intent(getBaseContext(), LoginActivity.class);
                        profileActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(profileActivity);
                        finish();

                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    // Declining only dismisses the dialog, which is the builder's default
                    // behavior.
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        return builder.create();
    }

    //START PROGRESSDIALOG
    private void showProgressDialog(String title, String message) {
        // A dialog that is currently showing is dismissed and replaced; a non-showing one is
        // reused with the new title and message.
        if (m_Dialog != null) {
            if (m_Dialog.isShowing()) {
                m_Dialog.dismiss();
                m_Dialog = null;
            }
        }
        if (m_Dialog == null)
            m_Dialog = new ProgressDialog(this);

        m_Dialog.setTitle(title);
        m_Dialog.setMessage(message);
        m_Dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        m_Dialog.setCancelable(true);

        // A dialog is never shown while the activity is finishing; a BadTokenException means the
        // window token is no longer valid, and the user is told to wait.
        if (!isFinishing())
            try {
                m_Dialog.show();
            } catch (WindowManager.BadTokenException e) {
                Log.e(TAG, "WindowManagerBad: " + e.toString());
                Toast.makeText(this, "Espere... Ya existe un proceso ejecutandose.", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Log.e(TAG, "Error Exception: " + e.toString());
            }
    }
    //END PROGRESSDIALOG
}
