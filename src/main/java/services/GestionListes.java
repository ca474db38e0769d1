/*
 * Builds and shows the dialog that creates a shopping list, or edits or deletes an existing one,
 * depending on TypePopup. The constructor reads the activity's lists, wires the save and delete
 * buttons, then fills the custom view fields. The callbacks run later and rely on those fields and
 * on liste being set. Saving an edited list can chain a second dialog that rescales item
 * quantities through maj when the number of people changed. Every change goes to the activity for
 * storage and to the drawer menu for display.
 */
package services;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fourrier.goodshopping.MainActivity;
import com.fourrier.goodshopping.NavigationDrawerFragment;
import com.fourrier.goodshopping.R;

import database.Items;
import database.Listes;
import database.TypeListe;

import java.util.ArrayList;
import java.util.LinkedList;

public class GestionListes {

    // On définit une variable qui récupère l'objet activity
    private MainActivity activity;

    private MaterialDialog alertDialog;

    private EditText etL;

    private EditText editTextNbp;

    private CheckBox checkBox;

    /**
     * Person count the list had when the dialog opened; on save it is compared with the typed
     * value to detect a change.
     */
    private int nbpDebut;

    private LinearLayout layoutPersonnes;

    private Listes liste;

    private LinkedList<Listes> listes;

    public GestionListes(final TypePopup type, final int position, MainActivity act, final NavigationDrawerFragment menuGauche, final int idListe, final TypeListe typeListe) {

        activity = act;
        listes = activity.getAllListes();
        nbpDebut = 0;

        System.out.println(typeListe);

        alertDialog = new MaterialDialog.Builder(activity)
                .title(R.string.newList)
                .customView(R.layout.popup_liste_material, true)
                .positiveText(R.string.save)
                .negativeText(R.string.supprimer)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                        // id starts as the edited list's id and is replaced by the new list's id
                        // when one is created, so the final switch opens the right list.
                        String nom = etL.getText().toString();
                        int id = idListe;

                        if(type == TypePopup.OLD){

                            liste.setNom(nom);
                            // The person field must hold an integer here, or parseInt throws and
                            // the save stops before the list is modified.
                            liste.setNbPersonne(Integer.parseInt(editTextNbp.getText().toString()));
                            activity.modifierListe(position, liste);
                            menuGauche.rename(position, liste);

                            // The rescale question is asked only when the count differs, for
                            // example 4 at opening and 6 typed.
                            if (nbpDebut != Integer.parseInt(editTextNbp.getText().toString())) {
                                new MaterialDialog.Builder(activity)
                                        .content(R.string.modifierQunatite)
                                        .positiveText(R.string.maj)
                                        .negativeText(R.string.conserver)
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                // Reads the field again at the moment this second
                                                // button is pressed.
                                                maj(nbpDebut, Float.parseFloat(editTextNbp.getText().toString()), idListe);
                                            }
                                        })
                                        .show();
                            }
                        }else if(type == TypePopup.NEW){
                            int nbp = Integer.parseInt(editTextNbp.getText().toString());
                            // The checkbox state is passed to the activity with the name, type and
                            // count; the checkbox is hidden when editing.
                            Listes liste = activity.ajouterNouvelleListe(nom, typeListe, checkBox.isChecked(), nbp);
                            liste.setNbPersonne(nbp);
                            liste.setNbPersonnsDemande(liste.getNbPersonne());
                            menuGauche.add(nom, typeListe, liste);
                            id = liste.getId();
                        }
                        // Runs for both modes after the branch and switches the activity to the
                        // saved list.
                        activity.changerDeListeDeCourses(position, false, id);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                        if(type == TypePopup.OLD) {

                            boolean normale = false;

                            // On supprime la liste
                            activity.supprimerListe(position, idListe);
                            menuGauche.remove(position);

                            // Scans the lists read when the dialog was built, looking for at least
                            // one NORMALE list.
                            for(int i = 0; i < listes.size(); i++){
                                if(listes.get(i).getTypeListe() == TypeListe.NORMALE){
                                    normale = true;
                                }
                            }

                            // When no lists or no normal list remain, a default normal list for
                            // one person is created and added to the drawer before switching.
                            if(listes.size() == 0 || !normale){
                                String nom = activity.getString(R.string.defaut);
                                Listes liste = activity.ajouterNouvelleListe(nom, TypeListe.NORMALE, false, 1);
                                menuGauche.add(nom, TypeListe.NORMALE, liste);
                            }

                            // Switches to the first position, passing the deleted list's id with
                            // the flag set to true.
                            activity.changerDeListeDeCourses(0, true, idListe);
                        }
                    }
                })
                .build();
        View alertDialogView = alertDialog.getCustomView();
        etL = alertDialogView.findViewById(R.id.editTextNomListe);
        checkBox = alertDialogView.findViewById(R.id.checkBoxlpr);
        layoutPersonnes = alertDialogView.findViewById(R.id.linearLayoutListeRecette);
        editTextNbp = alertDialogView.findViewById(R.id.editTextNbPersonneListe);

        if(typeListe == TypeListe.LISTE_RECETTE)
            layoutPersonnes.setVisibility(View.VISIBLE);
        else
            layoutPersonnes.setVisibility(View.GONE);

        if (type == TypePopup.OLD) {

            // On récupère la liste correspondant à l'identifiant

            for(int i = 0; i < listes.size(); i++){
                // The last list with a matching id wins. If none matches, liste stays null and
                // getNom below throws, so idListe must name an existing list.
                if(listes.get(i).getId() == idListe){
                    liste = listes.get(i);
                }
            }

            // On récupère le nom de la liste
            String name = liste.getNom();

            // On affiche le nom de la liste
            alertDialog.setTitle(name);

            // On defini le nom de la liste
            if (!name.equals(""))
                etL.setText(name);

            // On cache la case à cocher
            this.checkBox.setVisibility(View.GONE);

            nbpDebut = liste.getNbPersonne();

            // Only recipe lists show their person count here; for other lists the field keeps
            // whatever text the layout gives it.
            if(typeListe == TypeListe.LISTE_RECETTE)
                editTextNbp.setText(Integer.toString(nbpDebut));

        }else if(type == TypePopup.NEW){
            // A list that does not exist yet cannot be deleted, so the delete button is hidden.
            alertDialog.getActionButton(DialogAction.NEGATIVE).setVisibility(View.GONE);
        }

        alertDialog.show();
    }

    /**
     * Scales every positive quantity in the list by nouveau / ancien. Going from 4 to 6 people
     * gives 1.5, so a quantity of 200 becomes 300. Items from all categories are gathered first,
     * then each changed item is saved through the activity with its category id.
     */
    private void maj(float ancien, float nouveau, int idListe){
        float mutiplicateur = nouveau / ancien;
        ArrayList<Items> listeItems = new ArrayList<>();
        Listes liste = activity.getListeWithId(idListe);
        for(int i = 0 ; i < liste.getCategories().size() ; i++){
            listeItems.addAll(liste.getCategorie(i).getItems());
        }
        for(int i = 0 ; i < listeItems.size() ; i++){

            Items item = listeItems.get(i);

            float q = item.getQuantite();

            // Zero or negative quantities are left untouched.
            if(q > 0) {
                item.setQuantite(q * mutiplicateur);
                activity.modifierItem(item.getIdCategorie(), item);
            }
        }
    }
}
