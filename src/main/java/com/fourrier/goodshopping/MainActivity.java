/*
 * Loads every list from DatabaseHandler at start and then shows the first NORMALE list. If no
 * NORMALE list exists, it first imports the old data file, and creates a default pre-filled list
 * if there is still none. Dialogs and the left menu call its public methods. Each change is
 * written to the store first and then applied to mListes or mListe. The shown list is reloaded
 * with getListeWithId, so it reflects what was saved. mListes is the same object the menu reads,
 * and the menu's list rows rely on its order.
 */
package com.fourrier.goodshopping;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import database.Categorie;
import database.DatabaseHandler;
import database.Items;
import database.Listes;
import database.TypeListe;
import services.GestionFichiers;
import services.GestionListView;
import services.GestionNote;
import services.GestionQuantite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Main screen: the current list's categories in the Spinner of the add bar, and its items grouped
 * by category, in category order. The left menu (NavigationDrawerFragment) holds every list.
 */
public class MainActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    // Old data file, in the app's files folder: imported once at the first start, then removed.
    public static final String FICHIER = "sauvegarde";

    // Dico key stored when the rating prompt must not show again.
    private static final String CLE_NOTE = "jamaisNoter";

    private DatabaseHandler db;
    private LinkedList<Listes> mListes;
    /**
     * The list on screen; it is replaced by a fresh load from the store after every change to its
     * items.
     */
    private Listes mListe;
    private Spinner mSpinner;
    private ListView mListView;
    // One entry per row of the main list: null for a category row, the item otherwise.
    private ArrayList<Items> mLignes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        db = new DatabaseHandler(this);
        // The result of getAllListe is cast to LinkedList, so it must return one.
        mListes = (LinkedList<Listes>) db.getAllListe();

        // The import only runs while the store has no NORMALE list. After an import, or after the
        // default list is created, this check passes on every later start, which is why the import
        // happens once.
        if (!contientListeNormale()) {
            GestionFichiers fichier = new GestionFichiers(getFilesDir().getPath(), FICHIER, this);
            HashMap data = fichier.lireFichier();
            // With an empty map nothing is imported, but the file is still removed below.
            if (!data.isEmpty()) {
                db.addListesCategoriesItems(Listes.remplireListe(data));
                // Reloaded so that mListes holds the imported lists with the ids the store gave
                // them.
                mListes = (LinkedList<Listes>) db.getAllListe();
            }
            fichier.removeFile();
        }
        // Checked again because the imported data may hold no NORMALE list; the default list then
        // gets a count of 1.
        if (!contientListeNormale()) {
            ajouterNouvelleListe(getString(R.string.defaut), TypeListe.NORMALE, true, 1);
        }
        mListe = db.getPremiereListeNormale();

        // The left menu reads getAllListes when the layout is inflated.
        setContentView(R.layout.activity_main);
        mSpinner = findViewById(R.id.spinnerCategories);
        mListView = findViewById(R.id.listViewItems);
        mListView.setOnItemClickListener(this);
        findViewById(R.id.buttonAjouter).setOnClickListener(this);
        afficherListe();

        // The rating dialog opens at each start until neverAskRating has stored CLE_NOTE.
        if (!db.estPresentDansLeDico(CLE_NOTE)) {
            new GestionNote(this);
        }
    }

    /**
     * True as soon as one list in mListes is NORMALE; an empty mListes gives false.
     */
    private boolean contientListeNormale() {
        for (Listes liste : mListes) {
            if (liste.getTypeListe() == TypeListe.NORMALE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the title, then fills the Spinner with no name to select so it stays on its first
     * category, then fills the grouped rows.
     */
    private void afficherListe() {
        setTitle(mListe.getNom());
        gererSpinnerCategories(null);
        gererListView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.reorganiser);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only one menu entry is added, so any selection opens the category dialog in
        // reorganisation mode, starting from the Spinner's current category name.
        new GestionListView(this, true, (String) mSpinner.getSelectedItem(), this);
        return true;
    }

    /**
     * The add button: the item goes last into the category chosen in the Spinner. An empty name,
     * or a list without categories, adds nothing.
     */
    @Override
    public void onClick(View v) {
        EditText champ = findViewById(R.id.editTextItem);
        String nom = champ.getText().toString().trim();
        int position = mSpinner.getSelectedItemPosition();
        // getSelectedItemPosition is negative when the Spinner has no rows.
        if (nom.isEmpty() || position < 0) {
            return;
        }
        // The Spinner rows are built from getCategories in the same order, so a Spinner position
        // is also the category's index.
        Categorie categorie = mListe.getCategorie(position);
        // The emplacement is the category's current item count, so the new item sorts last: a
        // category holding 2 items gives position 2.
        db.addItem(new Items(0, nom, categorie.getId(), false, 0, 0, 0, 0, 0, "", categorie.getItems().size(), 0, 0, 0, 0));
        champ.setText("");
        // Reloaded so that the new item, now carrying its store id, shows under its category.
        mListe = getListeWithId(mListe.getId());
        gererListView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Category header rows hold null in mLignes and open nothing.
        if (mLignes.get(position) != null) {
            new GestionQuantite(this, mLignes.get(position));
        }
    }

    public void gererSpinnerCategories(String categorieSelected) {
        ArrayList<String> noms = new ArrayList<>();
        for (Categorie categorie : mListe.getCategories()) {
            noms.add(categorie.getNom());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, noms);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(adapter);
        // Selects the category with this name if present; a null or unknown name leaves the first
        // row selected.
        if (noms.indexOf(categorieSelected) >= 0) {
            mSpinner.setSelection(noms.indexOf(categorieSelected));
        }
    }

    /**
     * One row per category that holds items, followed by its items.
     */
    public void gererListView() {
        // mLignes and textes grow in step, so a row's index in mLignes is its position in the
        // ListView.
        mLignes.clear();
        ArrayList<String> textes = new ArrayList<>();
        for (Categorie categorie : mListe.getCategories()) {
            // Categories without items get no header, so the ListView can list fewer categories
            // than the Spinner.
            if (categorie.getItems().isEmpty()) {
                continue;
            }
            mLignes.add(null);
            textes.add(categorie.getNom());
            for (Items item : categorie.getItems()) {
                // Gives each item its category's name, which the item dialog passes on to the
                // category choice.
                item.setNomCategorie(categorie.getNom());
                mLignes.add(item);
                // A quantity of 2.5 shows as "    Pommes  x 2.5"; a quantity of 0 shows the name
                // alone.
                textes.add("    " + item.getNom() + (item.getQuantite() > 0 ? "  x " + item.getQuantite() : ""));
            }
        }
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, textes));
    }

    /**
     * The activity's own list of lists, in menu order; adding and deleting a list change it.
     */
    public LinkedList<Listes> getAllListes() {
        return mListes;
    }

    public Listes getListeWithId(int id) {
        return db.getListe(id);
    }

    /**
     * Copies of the current list's categories, which the category dialog reorders on its own.
     */
    public LinkedList<Categorie> getCategoriesListe() {
        // Each category is cloned, so reordering in the dialog leaves mListe as it is.
        LinkedList<Categorie> copie = new LinkedList<>();
        for (Categorie categorie : mListe.getCategories()) {
            copie.add(categorie.clone());
        }
        return copie;
    }

    /**
     * Moves the category at debut to fin, then stores every category's new position.
     */
    public void modifierPositionCategorie(int debut, int fin) {
        if (debut == fin) {
            return;
        }
        LinkedList<Categorie> categories = mListe.getCategories();
        // Example: with categories A B C D, debut 0 and fin 2 removes A and inserts it at index 2,
        // giving B C A D.
        categories.add(fin, categories.remove(debut));
        // Every category is renumbered and saved, not only the moved ones, so the stored
        // emplacements run from 0 to size-1.
        for (int i = 0; i < categories.size(); i++) {
            categories.get(i).setEmplacement(i);
            db.updateCategorie(categories.get(i));
        }
    }

    /**
     * Stores the list with its count; a pre-filled one gets the default categories, in order.
     * The list is added last to getAllListes and returned with its id.
     */
    public Listes ajouterNouvelleListe(String nom, TypeListe type, boolean preRemplie, int nbp) {
        // The id 0 is replaced below by the id the store returns.
        Listes liste = new Listes(0, nom, type, nbp, nbp);
        if (preRemplie) {
            String[] noms = getResources().getStringArray(R.array.categoriesDefaut);
            String[] couleurs = getResources().getStringArray(R.array.couleursDefaut);
            for (int i = 0; i < noms.length; i++) {
                // couleursDefaut must have at least as many entries as categoriesDefaut, or
                // couleurs[i] throws. Each category's position is its index i.
                liste.addCategorie(new Categorie(0, noms[i], couleurs[i], 0, i));
            }
        }
        liste.setId(db.addListeCategoriesItems(liste));
        // Added after the store write, so the menu's add can take the last entry of getAllListes
        // as this list.
        mListes.add(liste);
        return liste;
    }

    public void modifierListe(int position, Listes liste) {
        db.updateListe(liste);
        // position must be the list's index in mListes.
        mListes.set(position, liste);
    }

    /**
     * Removes the list with its categories and items from the store, and from getAllListes.
     */
    public void supprimerListe(int position, int idListe) {
        // deleteListe receives the list as freshly read from the store, not the entry held in
        // mListes.
        db.deleteListe(getListeWithId(idListe));
        mListes.remove(position);
    }

    /**
     * Shows the list with this id. After a delete, id is the deleted list's, so the list at
     * position in getAllListes is shown instead.
     */
    public void changerDeListeDeCourses(int position, boolean suppression, int id) {
        // Example: once supprimerListe has removed B from [A, B, C], position 1 shows C.
        mListe = getListeWithId(suppression ? mListes.get(position).getId() : id);
        afficherListe();
    }

    /**
     * Stores the item in the category idCategorie, then shows the current list again.
     */
    public void modifierItem(int idCategorie, Items item) {
        // The category is set before the update, so a move to another category is stored in the
        // same write as the quantity.
        item.setIdCategorie(idCategorie);
        db.updateItem(item);
        mListe = getListeWithId(mListe.getId());
        gererListView();
    }

    public void neverAskRating() {
        // onCreate checks only whether CLE_NOTE is present; the value "true" is not read there.
        db.addDico(CLE_NOTE, "true");
    }
}
