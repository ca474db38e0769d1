/*
 * Builds and immediately shows a dialog asking the user to rate the app, with three buttons.
 * Rating opens the store page and, like choosing never, tells MainActivity to stop asking. Later
 * only closes the dialog. The activity passed in must be a MainActivity, because two of the
 * buttons cast it.
 */
package services;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fourrier.goodshopping.MainActivity;
import com.fourrier.goodshopping.R;

public class GestionNote {

    private Activity mActivity;

    private AlertDialog alertDialog;

    private TextView mTitle;

    public GestionNote(Activity activity) {

        this.mActivity = activity;

        LayoutInflater factory = LayoutInflater.from(activity);

        final View alertDialogView = factory.inflate(R.layout.popup_notation, null);
        this.alertDialog = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT).create();
        this.alertDialog.setView(alertDialogView);

        String noter = mActivity.getString(R.string.noter);
        String plusTard = mActivity.getString(R.string.plusTard);
        String never = mActivity.getString(R.string.jamais);

        this.mTitle = alertDialogView.findViewById(R.id.alertTitleN);
        this.mTitle.setTextColor(mActivity.getResources().getColor(R.color.colorPrimary));
        this.mTitle.setText(mActivity.getString(R.string.noterAppli));

        this.alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, noter,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // Builds a market: URI for the package id in the string, which a store app
                        // installed on the device can open as a details page.
                        Uri uri = Uri.parse("market://details?id=" + "com.example.tachesm");
                        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            // neverAskRating runs only after startActivity returns. If no app
                            // handles the URI, the exception is caught and nothing is recorded, so
                            // the prompt is not marked as done.
                            mActivity.startActivity(myAppLinkToMarket);
                            ((MainActivity)mActivity).neverAskRating();
                        } catch (ActivityNotFoundException e) {
                        }
                    }
                });

        this.alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, never,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        ((MainActivity)mActivity).neverAskRating();
                    }
                });

        // Later closes the dialog without telling the activity anything.
        this.alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, plusTard,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) { }
                });

        this.alertDialog.show();
    }

}
