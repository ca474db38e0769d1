/*
 * main runs the Ecran test class through JUnitCore, prints each failure's trace, and exits with 0
 * on success or 1 otherwise. The test starts MainActivity and draws its window into a bitmap of
 * the window's size. It then draws any dialog still showing on top, centred, prints every visible
 * text in both view trees, and writes the bitmap out.
 */
package com.fourrier.goodshopping;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The start: Robolectric stands in for the Android host. It builds MainActivity as the host would,
 * prints the texts on screen and saves the screen as a PNG (-Decran=path, target/ecran.png by
 * default). Run it with: mvn -q test-compile exec:java
 */
public class Demarrage {

    public static void main(String[] args) {
        Result resultat = JUnitCore.runClasses(Ecran.class);
        for (Failure echec : resultat.getFailures()) {
            System.out.println(echec.getTrace());
        }
        // The exit code follows the test result, so a script can check it.
        System.exit(resultat.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Ecran {

        @Test
        public void demarrer() throws Exception {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            View ecran = activity.getWindow().getDecorView();
            // The bitmap is sized on the activity's decor view, so the dialog drawn later lands
            // within those bounds.
            Bitmap bitmap = Bitmap.createBitmap(ecran.getWidth(), ecran.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            ecran.draw(canvas);
            afficher(ecran);

            // Only the latest dialog is drawn, such as one opened while the activity was created.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                View fenetre = dialog.getWindow().getDecorView();
                // Centres the dialog: a 1080-pixel-wide screen and a 900-pixel-wide dialog shift
                // it by (1080 - 900) / 2 = 90 pixels.
                canvas.translate((ecran.getWidth() - fenetre.getWidth()) / 2f, (ecran.getHeight() - fenetre.getHeight()) / 2f);
                fenetre.draw(canvas);
                System.out.println("-- dialog --");
                afficher(fenetre);
            }
            try (FileOutputStream sortie = new FileOutputStream(System.getProperty("ecran", "target/ecran.png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, sortie);
            }
        }

        private static void afficher(View view) {
            // A hidden view and everything under it are skipped.
            if (!view.isShown()) {
                return;
            }
            if (view instanceof TextView) {
                TextView texte = (TextView) view;
                // The text comes first; an empty field shows its hint in brackets, and a view with
                // neither prints nothing.
                String ligne = texte.getText().length() > 0 ? texte.getText().toString()
                        : texte.getHint() != null ? "[" + texte.getHint() + "]" : "";
                if (!ligne.isEmpty()) {
                    System.out.println(ligne);
                }
            }
            // Goes depth first, so the texts print in layout order.
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    afficher(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
