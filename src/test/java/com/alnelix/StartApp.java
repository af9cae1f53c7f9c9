/*
 * Finds the launcher Activity that the package manager reports for com.alnelix and starts it
 * through Robolectric's full setup lifecycle. It prints the screen's class and title, then a
 * depth-first walk of the visible view tree, to standard output. The test asserts nothing, so it
 * fails only when the launch or the walk throws.
 */
package com.alnelix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host: resolves the manifest's launcher activity, runs it under
 * Robolectric and prints what its screen shows. Run with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // getLaunchIntentForPackage returns null when no launcher Activity is declared. The next
        // line would then throw NullPointerException.
        Intent launcher = pm.getLaunchIntentForPackage("com.alnelix");
        Class<? extends Activity> clase = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(clase, launcher).setup().get();
        System.out.println("Pantalla: " + clase.getSimpleName() + " - " + activity.getTitle());
        imprimir(activity.getWindow().getDecorView());
    }

    private static void imprimir(View view) {
        // An invisible or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText is checked first because it is also a TextView. Its hint is printed in
        // brackets, and other TextViews are printed only when they have text.
        if (view instanceof EditText) {
            System.out.println("  [" + ((EditText) view).getHint() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                imprimir(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
