/*
 * Opens an AlertDialog for one item at construction, prefilled with its quantity. The category
 * button opens a GestionListView choice, which reports back through setNouvelleCategorie. The
 * valider button parses the field and stores the item through MainActivity.modifierItem, which
 * reloads the main list. Both paths edit the same mItem, so a category chosen before valider is
 * kept when the quantity is saved.
 */
package services;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.fourrier.goodshopping.MainActivity;
import com.fourrier.goodshopping.R;

import database.Categorie;
import database.Items;

/**
 * Item dialog: "valider" stores the quantity typed, and the button opens the category choice,
 * whose pick moves the item to that category.
 */
public class GestionQuantite {

    private MainActivity mActivity;

    private AlertDialog alertDialog;

    private Items mItem;

    public GestionQuantite(final MainActivity activity, Items item) {

        this.mActivity = activity;
        this.mItem = item;

        LayoutInflater factory = LayoutInflater.from(activity);

        final View alertDialogView = factory.inflate(R.layout.popup_quantite, null);
        this.alertDialog = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT).create();
        this.alertDialog.setView(alertDialogView);
        this.alertDialog.setTitle(item.getNom());

        final EditText quantite = alertDialogView.findViewById(R.id.editTextQuantite);
        // Float.toString always shows a decimal point, so a quantity of 0 appears as 0.0.
        quantite.setText(Float.toString(item.getQuantite()));

        alertDialogView.findViewById(R.id.buttonCategorie).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this dialog so the choice can report the picked category back, along with
                // the item's category name as the starting choice.
                new GestionListView(activity, false, mItem.getNomCategorie(), GestionQuantite.this);
            }
        });

        // The quantity must be a number, because parseFloat throws on any other text.
        this.alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.valider),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        mItem.setQuantite(Float.parseFloat(quantite.getText().toString()));
                        // The category id is read from mItem here, so a category picked earlier
                        // through the button is stored again with the new quantity.
                        activity.modifierItem(mItem.getIdCategorie(), mItem);
                    }
                });

        // Cancel only closes the dialog.
        this.alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.annuler),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) { }
                });

        this.alertDialog.show();
    }

    /**
     * Moves the item to the chosen category and stores it.
     */
    public void setNouvelleCategorie(Categorie categorie) {
        mItem.setNomCategorie(categorie.getNom());
        mItem.setColor(categorie.getCouleur());
        // modifierItem sets the category id and writes at once, so the move is saved even if the
        // dialog is cancelled afterwards.
        mActivity.modifierItem(categorie.getId(), mItem);
    }
}
