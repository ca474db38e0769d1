/*
 * Each test starts MainActivity under Robolectric and acts through the same views, menu rows and
 * dialog buttons a user would, then checks the screen and the store. Calling demarrer again builds
 * a new activity over the same store, which is how the tests check that changes survive a restart.
 * Helpers read rows back as text. Dialogs are found as the latest one shown, so each action must
 * come right after the dialog it targets opens.
 */
package com.fourrier.goodshopping;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import adapters.Item;
import database.Categorie;
import database.DatabaseHandler;
import database.Items;
import database.Listes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import services.GestionFichiers;

/**
 * The app's uses, each run from its start through its views, menu rows and dialog buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The separator's empty title and the two creation rows, which follow the lists in every menu.
     */
    private static final List<String> NOUVEAUX = Arrays.asList("", "Nouvelle liste", "Nouvelle recette");

    private MainActivity activity;

    private void demarrer() {
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    private void attendre() {
        // Runs the main looper's pending tasks, so posted work and dialogs settle before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialog dialogue() {
        // Always the most recently created dialog; a dialog opened from another one takes its
        // place here.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void bouton(int quel) {
        dialogue().getButton(quel).performClick();
        attendre();
    }

    private void saisir(View vue, int id, String texte) {
        ((EditText) vue.findViewById(id)).setText(texte);
    }

    private ListView menu() {
        // The drawer fragment's view is the ListView its onCreateView returns.
        return (ListView) activity.getFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
    }

    private void clicMenu(int position) {
        // Reaches NavigationDrawerFragment.onItemClick with this row position.
        menu().performItemClick(null, position, 0);
        attendre();
    }

    private void clicLongMenu(int position) {
        // Calls the long-click listener directly with the row position.
        menu().getOnItemLongClickListener().onItemLongClick(menu(), null, position, 0);
        attendre();
    }

    private List<String> lignes(AdapterView<?> vue) {
        List<String> lignes = new ArrayList<>();
        for (int i = 0; i < vue.getCount(); i++) {
            Object ligne = vue.getItemAtPosition(i);
            // Menu rows give their title and Categorie rows their name; other rows, such as the
            // Spinner and main list strings, give their toString.
            lignes.add(ligne instanceof Item ? ((Item) ligne).getTitle()
                    : ligne instanceof Categorie ? ((Categorie) ligne).getNom() : ligne.toString());
        }
        return lignes;
    }

    private List<String> menuAttendu(String... listes) {
        List<String> lignes = new ArrayList<>(Arrays.asList(listes));
        lignes.addAll(NOUVEAUX);
        return lignes;
    }

    private List<String> liste() {
        return lignes((ListView) activity.findViewById(R.id.listViewItems));
    }

    private Spinner spinner() {
        return activity.findViewById(R.id.spinnerCategories);
    }

    private List<String> spinnerTextes() {
        return lignes(spinner());
    }

    private DatabaseHandler db() {
        return new DatabaseHandler(activity);
    }

    private void creerListe(int ligneMenu, String nom, boolean preRemplie, String personnes) {
        clicMenu(ligneMenu);
        // The list popup is a MaterialDialog, whose fields live in its custom view.
        View vue = ((MaterialDialog) dialogue()).getCustomView();
        saisir(vue, R.id.editTextNomListe, nom);
        ((CheckBox) vue.findViewById(R.id.checkBoxlpr)).setChecked(preRemplie);
        saisir(vue, R.id.editTextNbPersonneListe, personnes);
        bouton(BUTTON_POSITIVE);
    }

    private void modifierListe(int ligneMenu, String nom, String personnes) {
        clicLongMenu(ligneMenu);
        View vue = ((MaterialDialog) dialogue()).getCustomView();
        saisir(vue, R.id.editTextNomListe, nom);
        saisir(vue, R.id.editTextNbPersonneListe, personnes);
        bouton(BUTTON_POSITIVE);
    }

    private void ajouterItem(String nom, int categorie) {
        // No attendre is needed here, because onClick stores the item and redraws the list before
        // returning.
        spinner().setSelection(categorie);
        ((EditText) activity.findViewById(R.id.editTextItem)).setText(nom);
        activity.findViewById(R.id.buttonAjouter).performClick();
    }

    private AlertDialog ouvrirItem(int ligne) {
        ListView liste = activity.findViewById(R.id.listViewItems);
        liste.performItemClick(null, ligne, 0);
        attendre();
        return dialogue();
    }

    private List<Float> quantites() {
        List<Float> quantites = new ArrayList<>();
        // Quantities of the first category of the last list in getAllListes, read fresh from the
        // store.
        for (Items item : activity.getListeWithId(activity.getAllListes().getLast().getId()).getCategorie(0).getItems()) {
            quantites.add(item.getQuantite());
        }
        return quantites;
    }

    private List<String> categoriesStockees() {
        List<String> noms = new ArrayList<>();
        // Each entry is the stored emplacement followed by the name, for example "0 Fruits et
        // légumes".
        for (Categorie categorie : db().getAllCategoriesFromListeWithoutItems(db().getPremiereListeNormale().getId())) {
            noms.add(categorie.getEmplacement() + " " + categorie.getNom());
        }
        return noms;
    }

    @Test
    public void premierDemarrageAfficheLaListeParDefautEtLeSecondLaMeme() {
        demarrer();
        // A first start shows the default list with its six pre-filled categories and no items.
        assertEquals("Ma liste", activity.getTitle());
        assertEquals(Arrays.asList("Fruits et légumes", "Boucherie", "Crèmerie", "Épicerie", "Boissons", "Hygiène"), spinnerTextes());
        assertEquals(0, liste().size());
        assertEquals(menuAttendu("Ma liste"), lignes(menu()));

        // A second start must not create another list.
        demarrer();
        assertEquals(1, db().getAllListe().size());
        assertEquals("Ma liste", activity.getTitle());
        assertEquals(menuAttendu("Ma liste"), lignes(menu()));
    }

    @Test
    public void creerUneListeSimpleEtUneListePreRemplie() {
        demarrer();
        // Row 2 is Nouvelle liste while only one list comes before the separator.
        creerListe(2, "Simple", false, "1");
        assertEquals("Simple", activity.getTitle());
        // A list without pre-fill has no categories, so the Spinner is empty.
        assertEquals(0, spinner().getCount());
        // With Simple added, row 3 is now Nouvelle liste, so Pleine is also a NORMALE list.
        creerListe(3, "Pleine", true, "1");
        assertEquals("Pleine", activity.getTitle());

        demarrer();
        assertEquals(menuAttendu("Ma liste", "Simple", "Pleine"), lignes(menu()));
        assertEquals(0, activity.getListeWithId(activity.getAllListes().get(1).getId()).getCategories().size());
        assertEquals(6, activity.getListeWithId(activity.getAllListes().get(2).getId()).getCategories().size());
    }

    @Test
    public void uneRecetteAdapteSesQuantitesAuNombreDePersonnes() {
        demarrer();
        // With one list, row 3 is Nouvelle recette, so Crêpes is a LISTE_RECETTE for 4 people.
        creerListe(3, "Crêpes", true, "4");
        ajouterItem("Farine", 0);
        ajouterItem("Sel", 0);
        // Row 1 is Farine, the first item under the Fruits et légumes header at row 0.
        AlertDialog quantite = ouvrirItem(1);
        saisir(quantite.getWindow().getDecorView(), R.id.editTextQuantite, "200");
        bouton(BUTTON_POSITIVE);

        // Row 1 is Crêpes. Going from 4 to 6 people scales 200 to 200 * 6 / 4 = 300, while Sel
        // stays at 0. The second POSITIVE answers a further dialog.
        modifierListe(1, "Crêpes", "6");
        bouton(BUTTON_POSITIVE);
        assertEquals(Arrays.asList(300f, 0f), quantites());

        modifierListe(1, "Crêpes", "3");
        // Refusing the further dialog keeps 300 and 0, even though the count was changed to 3.
        bouton(BUTTON_NEGATIVE);
        assertEquals(Arrays.asList(300f, 0f), quantites());
    }

    @Test
    public void renommerUneListe() {
        demarrer();
        // A long press on row 0 edits Ma liste.
        modifierListe(0, "Semaine", "1");
        assertEquals("Semaine", activity.getTitle());
        assertEquals(menuAttendu("Semaine"), lignes(menu()));

        demarrer();
        assertEquals("Semaine", activity.getTitle());
    }

    @Test
    public void supprimerLaSeuleListeNormaleRemetLaListeParDefaut() {
        demarrer();
        ajouterItem("Pommes", 0);
        int ancienne = db().getPremiereListeNormale().getId();
        clicLongMenu(0);
        // The edit dialog's NEGATIVE button deletes the list.
        bouton(BUTTON_NEGATIVE);

        SQLiteDatabase base = db().getReadableDatabase();
        // The list, its categories and its one item are all gone from the store's tables.
        assertEquals(0, DatabaseUtils.queryNumEntries(base, "liste", "id=?", new String[]{"" + ancienne}));
        assertEquals(0, DatabaseUtils.queryNumEntries(base, "categorie", "id_liste=?", new String[]{"" + ancienne}));
        assertEquals(0, DatabaseUtils.queryNumEntries(base, "item"));
        assertEquals(menuAttendu("Ma liste"), lignes(menu()));
        assertEquals("Ma liste", activity.getTitle());
        // A new default list with a different id takes the deleted one's place.
        assertNotEquals(ancienne, db().getPremiereListeNormale().getId());

        demarrer();
        assertEquals(menuAttendu("Ma liste"), lignes(menu()));
    }

    @Test
    public void unClicSurUneListeDuMenuLAffiche() {
        demarrer();
        creerListe(2, "Autre", false, "1");
        clicMenu(0);
        assertEquals("Ma liste", activity.getTitle());
        // Six categories show that Ma liste, not the empty Autre, was loaded.
        assertEquals(6, spinner().getCount());
    }

    @Test
    public void ajouterDesItemsDansLeursCategories() {
        demarrer();
        ajouterItem("Pommes", 0);
        ajouterItem("Lait", 2);
        // A name made only of spaces trims to empty and adds nothing.
        ajouterItem("  ", 1);
        // Crèmerie is index 2. Boucherie holds no items, so it gets no header.
        List<String> attendu = Arrays.asList("Fruits et légumes", "    Pommes", "Crèmerie", "    Lait");
        assertEquals(attendu, liste());

        demarrer();
        assertEquals(attendu, liste());
    }

    @Test
    public void changerLaQuantiteEtLaCategorieDUnItem() {
        demarrer();
        ajouterItem("Pommes", 0);
        AlertDialog quantite = ouvrirItem(1);
        saisir(quantite.getWindow().getDecorView(), R.id.editTextQuantite, "2.5");
        quantite.findViewById(R.id.buttonCategorie).performClick();
        attendre();
        // The choice opens on Pommes's category, Fruits et légumes at row 0; clicking row 1 moves
        // the item to Boucherie.
        DynamicListView choix = dialogue().findViewById(R.id.dynamiclistview);
        assertEquals(0, choix.getCheckedItemPosition());
        choix.getChildAt(1).performClick();
        attendre();
        // valider comes after the move and keeps it, storing 2.5 with the new category.
        quantite.getButton(BUTTON_POSITIVE).performClick();
        attendre();
        assertEquals(Arrays.asList("Boucherie", "    Pommes  x 2.5"), liste());

        demarrer();
        assertEquals(Arrays.asList("Boucherie", "    Pommes  x 2.5"), liste());
    }

    @Test
    public void reorganiserLesCategoriesParGlisserDeposer() {
        demarrer();
        ajouterItem("Pommes", 0);
        ajouterItem("Steak", 1);
        // Opening the dialog and confirming without a drag stores positions 0, 1 and 2 unchanged.
        shadowOf(activity).clickMenuItem(0);
        attendre();
        bouton(BUTTON_POSITIVE);
        assertEquals(Arrays.asList("0 Fruits et légumes", "1 Boucherie", "2 Crèmerie"), categoriesStockees().subList(0, 3));

        shadowOf(activity).clickMenuItem(0);
        attendre();
        DynamicListView liste = dialogue().findViewById(R.id.dynamiclistview);
        // The first row is taken by the top of its handle and dropped two rows lower.
        View poignee = liste.getChildAt(0).findViewById(R.id.list_row_draganddrop_touchview);
        int x = poignee.getLeft() + poignee.getWidth() / 2;
        int y = poignee.getTop() + 1;
        int hauteur = liste.getChildAt(0).getHeight();
        // The first move must pass the touch slop to count as a drag; later moves step a quarter
        // of a row until two and a half rows down.
        int glisse = ViewConfiguration.get(activity).getScaledTouchSlop() + 1;
        long t = SystemClock.uptimeMillis();
        liste.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Example: with 100-pixel rows and glisse at 9, the moves go 9, 34, 59 and so on up to
        // 234, just under 250.
        for (int dy = glisse; dy < hauteur * 5 / 2; dy += hauteur / 4) {
            liste.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y + dy, 0));
            attendre();
        }
        liste.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y + hauteur * 5 / 2, 0));
        attendre();
        // Fruits et légumes was dropped two rows down, behind Boucherie and Crèmerie.
        List<String> ordre = Arrays.asList("Boucherie", "Crèmerie", "Fruits et légumes", "Épicerie");
        assertEquals(ordre, lignes(liste).subList(0, 4));
        bouton(BUTTON_POSITIVE);

        assertEquals(ordre, spinnerTextes().subList(0, 4));
        // The main list follows the new order, and only the categories holding items show.
        assertEquals(Arrays.asList("Boucherie", "    Steak", "Fruits et légumes", "    Pommes"), liste());
        assertEquals(Arrays.asList("0 Boucherie", "1 Crèmerie", "2 Fruits et légumes", "3 Épicerie"), categoriesStockees().subList(0, 4));
        demarrer();
        assertEquals(ordre, spinnerTextes().subList(0, 4));
    }

    @Test
    public void leFichierDesAnciennesDonneesEstImporteUneFoisPuisSupprime() {
        File dossier = org.robolectric.RuntimeEnvironment.getApplication().getFilesDir();
        HashMap data = new HashMap();
        data.put("listes", new LinkedList(Arrays.asList(
                ancienneListe("Maison", new String[]{"Fruits", "Boissons"}, "Fruits:Pommes", "Fruits:Poires", "Boissons:Eau"),
                ancienneListe("Fête", new String[]{"Gâteaux"}, "Gâteaux:Farine"))));
        // The file is written before the activity starts, so onCreate finds it on the first start.
        new GestionFichiers(dossier.getPath(), MainActivity.FICHIER, null).modifierFichier(data);

        demarrer();
        assertEquals(menuAttendu("Maison", "Fête"), lignes(menu()));
        assertEquals(Arrays.asList("Fruits", "    Pommes", "    Poires", "Boissons", "    Eau"), liste());
        // Fête's single item landed in its only category.
        assertEquals("Farine", activity.getListeWithId(activity.getAllListes().get(1).getId()).getCategorie(0).getItem(0).getNom());
        // The file is removed after the import.
        assertFalse(new File(dossier, MainActivity.FICHIER).exists());

        // The choice dialog of a list of two categories also opens.
        ouvrirItem(1).findViewById(R.id.buttonCategorie).performClick();
        attendre();
        assertEquals(Arrays.asList("Fruits", "Boissons"), lignes((ListView) dialogue().findViewById(R.id.dynamiclistview)));
    }

    /**
     * Builds one list in the old file's layout: a name, categories with nomCategorie and color,
     * and listesDeCourses items that name their category. Items are given as "Category:Name"
     * strings.
     */
    private HashMap ancienneListe(String nom, String[] categories, String... items) {
        HashMap liste = new HashMap();
        liste.put("name", nom);
        LinkedList cats = new LinkedList();
        for (String categorie : categories) {
            HashMap cat = new HashMap();
            cat.put("nomCategorie", categorie);
            cat.put("color", "#4CAF50");
            cats.add(cat);
        }
        LinkedList listeItems = new LinkedList();
        for (String item : items) {
            HashMap map = new HashMap();
            map.put("categorie", item.split(":")[0]);
            map.put("name", item.split(":")[1]);
            listeItems.add(map);
        }
        liste.put("categories", cats);
        liste.put("listesDeCourses", listeItems);
        return liste;
    }

    @Test
    public void unFichierQuiNEstPasUneHashMapLaisseDemarrerNormalement() throws Exception {
        File fichier = new File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), MainActivity.FICHIER);
        fichier.getParentFile().mkdirs();
        try (ObjectOutputStream sortie = new ObjectOutputStream(new FileOutputStream(fichier))) {
            // A String object is written where the import expects a map.
            sortie.writeObject("pas une HashMap");
        }
        demarrer();
        // The default list is still created and the file still removed.
        assertEquals(menuAttendu("Ma liste"), lignes(menu()));
        assertFalse(fichier.exists());
    }

    @Test
    public void laNoteRevientApresPlusTardEtPlusApresJamais() {
        demarrer();
        AlertDialog note = dialogue();
        assertTrue(note.isShowing());
        // NEUTRAL lets the prompt come back on the next start, as a new dialog.
        bouton(BUTTON_NEUTRAL);

        demarrer();
        assertNotEquals(note, dialogue());
        note = dialogue();
        assertTrue(note.isShowing());
        bouton(BUTTON_NEGATIVE);

        demarrer();
        // After NEGATIVE, no new dialog opens, so the latest dialog is still the old one.
        assertSame(note, dialogue());
    }

    @Test
    public void noterOuvreLaPageDuStoreEtArreteLaNote() {
        demarrer();
        AlertDialog note = dialogue();
        bouton(BUTTON_POSITIVE);
        // POSITIVE starts an activity on the store page, and the next start shows that the prompt
        // has stopped.
        assertEquals("market://details?id=com.example.tachesm", shadowOf(activity).getNextStartedActivity().getData().toString());

        demarrer();
        assertSame(note, dialogue());
    }
}
