/*
 * Exercises DatabaseHandler on a real SQLite database under Robolectric, one test per table group
 * (lists and their link table, categories with items, the dictionary), then model helpers and file
 * storage. Each test writes rows through the add calls, keeps the ids they return or set, and
 * reads the rows back through the handler's getters. The exact counts it asserts, such as two
 * lists, assume every test starts from an empty database.
 */
package database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import services.GestionFichiers;

import java.util.HashMap;
import java.util.List;

/**
 * The store's public calls on a real SQLite database, grouped by table, and the model and file
 * rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    private DatabaseHandler db;

    @Before
    public void ouvrir() {
        // A new handler on Robolectric's application context; the counts below rely on its
        // database being empty at the start of each test.
        db = new DatabaseHandler(RuntimeEnvironment.getApplication());
    }

    private Items item(String nom, int idCategorie, float quantite, int position) {
        // Filler for every other field; the true flag is what isSelect later returns and the last
        // argument, 8, is what getmHauteurType returns.
        return new Items(0, nom, idCategorie, true, 1, 2, 3, quantite, 4, "", position, 5, 6, 7, 8);
    }

    @Test
    public void listes() {
        int recette = db.addListe(new Listes(0, "Crêpes", TypeListe.LISTE_RECETTE, 4, 4));
        Listes normale = new Listes(0, "Semaine", TypeListe.NORMALE, 1, 1);
        normale.addCategorie(new Categorie(0, "Fruits", "#4CAF50", 0, 0));
        // addListeCategoriesItems also writes the list's new id into the category objects it was
        // given, which the next line checks.
        int id = db.addListeCategoriesItems(normale);
        assertEquals(id, normale.getCategorie(0).getIdListe());

        assertEquals(2, db.getAllListe().size());
        // The recipe list was added first, so this only passes if getPremiereListeNormale skips
        // lists that are not NORMALE.
        assertEquals(id, db.getPremiereListeNormale().getId());
        Listes lue = db.getListe(recette);
        assertEquals("Crêpes", lue.getNom());
        assertEquals(TypeListe.LISTE_RECETTE, lue.getTypeListe());
        assertEquals(4, lue.getNbPersonne());

        lue.setNom("Gaufres");
        lue.setNbPersonne(6);
        // updateListe returns the number of rows changed: 1 here, 0 for the id 999 that no row
        // has.
        assertEquals(1, db.updateListe(lue));
        assertEquals("Gaufres", db.getListe(recette).getNom());
        assertEquals(6, db.getListe(recette).getNbPersonne());
        assertEquals(0, db.updateListe(new Listes(999, "Inconnue", TypeListe.NORMALE, 1, 1)));

        Categorie fruits = db.getListe(id).getCategorie(0);
        // addListeCompose returns the recipe list's id, but the row it writes holds the category's
        // own list id in column 1, the category id in column 2 and the flag as the text "true".
        assertEquals(recette, db.addListeCompose(lue, fruits, true));
        Cursor compose = db.getReadableDatabase().rawQuery("SELECT * FROM list_compose", null);
        assertTrue(compose.moveToFirst());
        assertEquals(id, compose.getInt(1));
        assertEquals(fruits.getId(), compose.getInt(2));
        assertEquals("true", compose.getString(3));
        compose.close();

        // Deleting a list also removes its categories, leaving only the recipe list.
        db.deleteListe(db.getListe(id));
        assertEquals(1, db.getAllListe().size());
        assertTrue(db.getAllCategoriesFromListeWithoutItems(id).isEmpty());
    }

    @Test
    public void categoriesEtItems() {
        int idListe = db.addListe(new Listes(0, "Semaine", TypeListe.NORMALE, 1, 1));
        // Added first but with emplacement 1, so reads must sort by emplacement rather than by
        // insertion.
        Categorie seconde = new Categorie(0, "Boissons", "#2196F3", idListe, 1);
        seconde.add(item("Eau", 0, 6, 1));
        db.addCategorieItems(seconde);
        int idPremiere = db.addCategorie(new Categorie(0, "Fruits", "#4CAF50", idListe, 0));
        // addCategorieItems sets the new category id on the stored items, the test's only handle
        // on that id.
        int idSeconde = seconde.getItem(0).getIdCategorie();

        List<Categorie> categories = db.getAllCategoriesFromListeWithItems(idListe);
        assertEquals("Fruits", categories.get(0).getNom());
        assertEquals("Boissons", categories.get(1).getNom());
        Items eau = categories.get(1).getItem(0);
        assertEquals("Eau", eau.getNom());
        assertEquals(6f, eau.getQuantite(), 0);
        assertTrue(eau.isSelect());
        assertEquals(8, eau.getmHauteurType());
        // The WithoutItems read leaves item lists empty; getCategoriesWithItems keeps only the
        // category whose id it is given, one of the two here.
        assertTrue(db.getAllCategoriesFromListeWithoutItems(idListe).get(1).getItems().isEmpty());
        assertEquals(1, db.getCategoriesWithItems(idListe, idSeconde).size());

        Categorie premiere = categories.get(0);
        // Emplacement 2 now sorts after Boissons at 1, so Fruits is read back second.
        premiere.setEmplacement(2);
        assertEquals(1, db.updateCategorie(premiere));
        assertEquals("Fruits", db.getAllCategoriesFromListeWithoutItems(idListe).get(1).getNom());

        // Jus has position 0 and Eau position 1, so Jus comes first and the updated Eau, quantity
        // 12, second.
        db.addItem(item("Jus", idSeconde, 1, 0));
        eau.setQuantite(12);
        assertEquals(1, db.updateItem(eau));
        List<Items> items = db.getAllItemsFromCategorie(idSeconde, "#2196F3");
        assertEquals("Jus", items.get(0).getNom());
        assertEquals(12f, items.get(1).getQuantite(), 0);

        db.deleteItem(items.get(0));
        // Passing "" instead of the colour string still finds the remaining item, so that argument
        // does not filter.
        assertEquals(1, db.getAllItemsFromCategorie(idSeconde, "").size());
        // Deleting the category takes its items with it and leaves only Fruits.
        db.deleteCategorie(db.getCategoriesWithItems(idListe, idSeconde).get(0));
        assertTrue(db.getAllItemsFromCategorie(idSeconde, "").isEmpty());
        assertEquals(idPremiere, db.getAllCategoriesFromListeWithoutItems(idListe).get(0).getId());
    }

    @Test
    public void dico() {
        assertFalse(db.estPresentDansLeDico("cle"));
        // Updating a missing key changes no row, returns 0 and does not insert the key.
        assertEquals(0, db.updateDico("cle", "b"));
        assertFalse(db.estPresentDansLeDico("cle"));

        db.addDico("cle", "a");
        // After a second add under the same key getDico still gives the first value, and the
        // update below reports a single row.
        db.addDico("cle", "doublon");
        assertEquals("a", db.getDico("cle"));
        assertEquals(1, db.updateDico("cle", "b"));
        assertEquals("b", db.getDico("cle"));

        db.deleteDico("cle");
        assertFalse(db.estPresentDansLeDico("cle"));
    }

    @Test(expected = CursorIndexOutOfBoundsException.class)
    public void uneCleAbsenteDuDicoNeSeLitPas() {
        db.getDico("absente");
    }

    @Test
    public void modeleEtFichier() {
        // Unknown names fall back to NORMALE; known ones match the constant's name.
        assertEquals(TypeListe.NORMALE, TypeListe.stringToEnum("inconnu"));
        assertEquals(TypeListe.LISTE_COMPOSE, TypeListe.stringToEnum("LISTE_COMPOSE"));

        Categorie categorie = new Categorie(1, "Fruits", "#4CAF50", 1, 0);
        categorie.add(item("Pommes", 1, 1, 0));
        assertEquals("Pommes", categorie.clone().getItem(0).getNom());

        String dossier = RuntimeEnvironment.getApplication().getFilesDir().getPath() + "/essai";
        GestionFichiers fichier = new GestionFichiers(dossier, "donnees", null);
        HashMap data = new HashMap();
        data.put("cle", "valeur");
        // The map written by modifierFichier reads back equal; after removeFile, lireFichier
        // returns an empty map instead of failing.
        fichier.modifierFichier(data);
        assertEquals(data, fichier.lireFichier());
        fichier.removeFile();
        assertTrue(fichier.lireFichier().isEmpty());
    }
}
