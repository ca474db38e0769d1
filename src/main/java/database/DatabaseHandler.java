/*
 * Stores shopping lists, their categories and items, a key/value dictionary, list compositions and
 * loyalty cards in a local SQLite database through Android's SQLiteOpenHelper. Add methods insert
 * a row with its id left to AUTOINCREMENT, then read the id back from the last row of a follow-up
 * query. The CategoriesItems methods chain these, passing each new list id to its categories and
 * each new category id to its items. Readers rebuild Listes, Categorie and Items from cursor
 * columns by position, so the column order in onCreate must match the constructors' argument
 * order.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.LinkedList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 4;

    // Database Name
    private static final String DATABASE_NAME = "GoodShopping";

    // Listes table name
    private static final String TABLE_LISTE = "liste";

    // Listes Table Columns names
    private static final String KEY_ID = "id";
    private static final String KEY_NOM = "nom";
    private static final String KEY_TYPE = "type";
    private static final String KEY_NBP = "npb";
    private static final String KEY_NBPD = "nbpd";


    // Categorie table name
    private static final String TABLE_CATEGORIE = "categorie";

    // Categorie Table Columns names
    private static final String KEY_COLOR = "couleur";
    private static final String KEY_ID_LISTE = "id_liste";
    private static final String KEY_POSITION = "position";

    // Item table name
    private static final String TABLE_ITEM = "item";

    // Item Table Columns names
    private static final String KEY_ID_CATEGORIE = "id_categorie";
    /**
     * Selection is stored as the text 'true' or 'false' from Boolean.toString and read back with
     * Boolean.parseBoolean.
     */
    private static final String KEY_SELECT = "selected";
    private static final String KEY_LONGUEUR = "longueur";
    private static final String KEY_LARGEUR = "largeur";
    private static final String KEY_HAUTEUR = "hauteur";
    private static final String KEY_QUANTITE = "quantite";
    private static final String KEY_NBFA = "nbfa";
    private static final String KEY_IMAGE = "image";

    private static final String KEY_TYPE_LONGUEUR = "type_longueur";
    private static final String KEY_TYPE_LARGEUR = "type_largeur";
    private static final String KEY_TYPE_HAUTEUR = "type_hauteur";

    // Dico Listes table name
    private static final String TABLE_DICO = "dico";

    // Dico Listes Table Columns names
    private static final String KEY_KEY = "key";
    private static final String KEY_VALUE = "value";

    // Liste compose table name
    private static final String TABLE_LIST_COMPOSE = "list_compose";


    // Liste compose Table Columns names
    //defini dans listes
    //defini dans Categorie
    private Context m_context;


    // Carte_fidelite table name
    private static final String TABLE_CARTE = "carte_fidelite";

    // Carte_fidelite Table Columns names
    private static final String KEY_NUM = "numero";
    private static final String KEY_MAGASIN = "magasin";
    private static final String KEY_PRENOM= "prenom";

    public DatabaseHandler(Context context) {
        // Android opens or creates the GoodShopping file on the first getWritableDatabase or
        // getReadableDatabase call, and runs onCreate only when the file does not yet exist.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        m_context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // This column order fixes the indices getAllListe reads from SELECT *: 0 id, 1 nom, 2
        // type, 3 nbp, 4 nbpd.
        String CREATE_LISTE_TABLE = "CREATE TABLE " + TABLE_LISTE + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_NOM + " TEXT,"
                + KEY_TYPE + " TEXT,"
                + KEY_NBP + " TEXT,"
                + KEY_NBPD + " TEXT"
                + ")";

        // Index 4 is the position column that the category readers sort by and read as the
        // category's emplacement.
        String CREATE_CATEGORIE_TABLE = "CREATE TABLE " + TABLE_CATEGORIE + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_NOM + " TEXT,"
                + KEY_COLOR + " TEXT,"
                + KEY_ID_LISTE + " INTEGER,"
                + KEY_POSITION + " INTEGER"
                + ")";

        // getAllItemsFromCategorie reads these fifteen columns by index, in exactly this order,
        // when rebuilding an Items object.
        String CREATE_ITEM_TABLE= "CREATE TABLE " + TABLE_ITEM + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_NOM + " TEXT,"
                + KEY_ID_CATEGORIE + " INTEGER,"
                + KEY_SELECT + " TEXT,"
                + KEY_LONGUEUR + " TEXT,"
                + KEY_LARGEUR + " TEXT,"
                + KEY_HAUTEUR + " TEXT,"
                + KEY_QUANTITE + " TEXT,"
                + KEY_NBFA + " TEXT,"
                + KEY_IMAGE + " TEXT,"
                + KEY_POSITION + " INTEGER,"
                + KEY_TYPE + " TEXT,"
                + KEY_TYPE_LONGUEUR + " TEXT,"
                + KEY_TYPE_LARGEUR + " TEXT,"
                + KEY_TYPE_HAUTEUR + " TEXT"
                + ")";

        // The key is the primary key, so each key maps to at most one value.
        String CREATE_DICO = "CREATE TABLE " + TABLE_DICO + "("
                + KEY_KEY + " TEXT PRIMARY KEY,"
                + KEY_VALUE + " TEXT" + ")";


        // The composite key lets one list id pair with many categories, but a given (id, id_liste,
        // id_categorie) triple can appear only once.
        String CREATE_LISTE_COMPOSE_TABLE = "CREATE TABLE "+ TABLE_LIST_COMPOSE +"("
                + KEY_ID + " INTEGER,"
                + KEY_ID_LISTE + " INTEGER,"
                + KEY_ID_CATEGORIE + " INTEGER,"
                + KEY_SELECT + " TEXT,"
                + KEY_POSITION + " TEXT,"
                + "PRIMARY KEY ("
                + KEY_ID +","
                + KEY_ID_LISTE +","
                + KEY_ID_CATEGORIE + ")"
                + ")";

        String CREATE_CARTE_FID = "CREATE TABLE "+ TABLE_CARTE +"("
                + KEY_ID + " INTEGER,"
                + KEY_NUM + " TEXT,"
                + KEY_MAGASIN + " TEXT,"
                + KEY_NOM + " TEXT,"
                + KEY_PRENOM + " TEXT"
                + ")";

        // Tables are created in one pass on first open; no foreign keys link them, so deleteListe
        // and deleteCategorie remove child rows themselves.
        db.execSQL(CREATE_LISTE_TABLE);
        db.execSQL(CREATE_CATEGORIE_TABLE);
        db.execSQL(CREATE_ITEM_TABLE);
        db.execSQL(CREATE_DICO);
        db.execSQL(CREATE_LISTE_COMPOSE_TABLE);
        db.execSQL(CREATE_CARTE_FID);

    }


    /**
     * Empty: a database created under an older DATABASE_VERSION keeps its existing tables when the
     * version rises.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public int addListe(Listes liste) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = remplireContentValues(liste,true);
        // The id is omitted (idNull true), so AUTOINCREMENT assigns it.
        db.insert(TABLE_LISTE, null, values);

        //Recuperation de l'id de la liste ajoutee en DB
        Cursor cursor = db.rawQuery("SELECT "+ KEY_ID +" FROM " + TABLE_LISTE, null);
        if (cursor != null) {
            cursor.moveToLast();
        }
        // The id comes from the last row of an unordered query over all list ids, so the method
        // counts on the new row being returned last; the database is closed before returning.
        int id = cursor.getInt(0);
        cursor.close();
        db.close();
        return id;
    }

    /**
     * Saves the list, then stamps its new id on every category before saving each category with
     * its items, so the categories point at the stored row rather than the 0 they carried. The
     * Listes object's own id is not updated, and the caller gets it only as the return value.
     */
    public int addListeCategoriesItems(Listes listes) {
        int idListe = addListe(listes);
        for(int i = 0; i < listes.getCategories().size(); i++) {
            Categorie categorie = listes.getCategorie(i);
            categorie.setIdListe(idListe);
            addCategorieItems(categorie);
        }
        return idListe;
    }

    /**
     * Same chain as addListeCategoriesItems, applied to each list in turn; the generated list ids
     * are neither returned nor stored on the Listes objects.
     */
    public void addListesCategoriesItems(LinkedList<Listes> listes) {
        for(int i = 0; i < listes.size(); i++) {
            int idListe = addListe(listes.get(i));
            for (int j = 0; j < listes.get(i).getCategories().size(); j++) {
                Categorie categorie = listes.get(i).getCategorie(j);
                categorie.setIdListe(idListe);
                addCategorieItems(categorie);
            }
        }
    }

    public int updateListe(Listes liste) {
        SQLiteDatabase db = this.getWritableDatabase();
        // idNull false writes the id column too, with the same value the WHERE clause matches.
        // Returns the number of rows changed, which is 0 when no list has that id.
        ContentValues values = remplireContentValues(liste,false);
        return db.update(TABLE_LISTE, values, KEY_ID + " = ?",
                new String[]{String.valueOf(liste.getId())});
    }

    public void deleteListe(Listes liste) {
        // Categories go before the list row, and each deleteCategorie call removes the items held
        // in that Categorie object, so the in-memory contents decide which child rows are deleted.
        for(int i = 0; i < liste.getCategories().size(); i++) {
            deleteCategorie(liste.getCategorie(i));
        }

        // Taken after the loop, since deleteCategorie closes the database.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_LISTE,
                KEY_ID + " = ?", new String[]{String.valueOf(liste.getId())});
        db.close();
    }

    public Listes getListe(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        // The explicit projection keeps the indices used below fixed at 0 to 4, whatever the
        // table's physical column order.
        Cursor cursor = db.query(TABLE_LISTE, new String[]{
                        KEY_ID, KEY_NOM,KEY_TYPE,KEY_NBP,KEY_NBPD}, KEY_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        // Expects a row with this id, since the values are read right after moveToFirst without
        // checking its result.
        if (cursor != null)
            cursor.moveToFirst();

        // nbp and nbpd live in TEXT columns and getInt converts the stored text, so '3' becomes 3.
        Listes listes = new Listes(cursor.getInt(0), cursor.getString(1),
                TypeListe.stringToEnum(cursor.getString(2)),cursor.getInt(3),cursor.getInt(4));
        cursor.close();

        // Categories, each with its items, come from a second query ordered by position; the cast
        // relies on getAllCategoriesFromListeWithItems building a LinkedList.
        listes.setListeCategorie((LinkedList<Categorie>) getAllCategoriesFromListeWithItems(id));

        return listes;
    }


    public Listes getPremiereListeNormale() {
        SQLiteDatabase db = this.getReadableDatabase();

        // The type is compared with the enum's toString, the same form remplireContentValues
        // stores, so 'NORMALE' matches lists saved as TypeListe.NORMALE.
        Cursor cursor =  db.rawQuery("SELECT * FROM "+TABLE_LISTE+" WHERE "+KEY_TYPE+" = '"+TypeListe.NORMALE.toString()+"'",null);
        if (cursor != null)
            cursor.moveToFirst();

        // Takes only the id of the first matching row, then reloads the whole list with its
        // categories and items through getListe.
        int id = cursor.getInt(0);
        cursor.close();

        return getListe(id);
    }

    /**
     * Builds bare Listes from SELECT * using onCreate's column order; categories are not loaded,
     * so each returned list has an empty category list.
     */
    public List<Listes> getAllListe() {
        List<Listes> listListes = new LinkedList<Listes>();
        // Select all Query
        String selectQuery = "SELECT  * FROM " + TABLE_LISTE;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                //int id, String nom, TypeListe type, int nbPersonne, int NbPersonneDemande
                Listes listes = new Listes(cursor.getInt(0), cursor.getString(1),
                        TypeListe.stringToEnum(cursor.getString(2)),cursor.getInt(3),cursor.getInt(4));
                listListes.add(listes);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return listListes;
    }

    // Categorie CRUD FUNCTIONS
    public int addCategorie(Categorie categorie) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = remplireContentValues(categorie,true);
        db.insert(TABLE_CATEGORIE, null, values);

        //Recuperation de l'id de la categories ajoutee en DB
        Cursor cursor = db.rawQuery("SELECT "+ KEY_ID +" FROM " + TABLE_CATEGORIE, null);
        if (cursor != null) {
            cursor.moveToLast();
        }
        int id = cursor.getInt(0);
        cursor.close();
        db.close();
        return id;
    }

    public void addCategorieItems(Categorie categorie) {
        // The category is stored first so that its generated id can be written onto each item
        // before that item is inserted; the Items objects are changed in place.
        int idCategorie = addCategorie(categorie);
        LinkedList<Items> liste = categorie.getListItems();
        for (int i = 0; i < liste.size(); i++) {
            Items item = liste.get(i);
            item.setIdCategorie(idCategorie);
            addItem(item);
        }
    }

    /**
     * Writes name, colour, list id and position back, matched by category id, and returns the
     * count of changed rows.
     */
    public int updateCategorie(Categorie categorie) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = remplireContentValues(categorie,false);
        return db.update(TABLE_CATEGORIE, values, KEY_ID + " = ?",
                new String[]{String.valueOf(categorie.getId())});
    }

    /**
     * Removes the category row, then each item held by this Categorie object by its item id;
     * stored items missing from the object stay in the item table.
     */
    public void deleteCategorie(Categorie categorie) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_CATEGORIE, KEY_ID + " = ?",
                new String[]{String.valueOf(categorie.getId())});
        for (int i = 0; i < categorie.getItems().size(); i++) {
            deleteItem(categorie.getItems().get(i));
        }
        db.close();
    }


    /**
     * The id and position are read as text and parsed with Integer.parseInt, and the list id comes
     * from the argument, not the row. Each category's items are fetched with the category's
     * colour, which getAllItemsFromCategorie copies onto every item.
     */
    public List<Categorie> getAllCategoriesFromListeWithItems(int idListe) {
        List<Categorie> listCategorie = new LinkedList<Categorie>();
        // Select All Query
        String selectQuery = "SELECT * FROM " + TABLE_CATEGORIE + " WHERE " + KEY_ID_LISTE + "=" + idListe + " ORDER BY " + KEY_POSITION;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                //int id, String nom, String couleur, int idListe, int emplacement
                int id = Integer.parseInt(cursor.getString(0));
                Categorie categorie = new Categorie(id, cursor.getString(1), cursor.getString(2), idListe, Integer.parseInt(cursor.getString(4)));
                categorie.setListItems((LinkedList<Items>) getAllItemsFromCategorie(id,cursor.getString(2)));
                listCategorie.add(categorie);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listCategorie; //return la liste
    }

    /**
     * Filters by category id only, so at most one row comes back because id is the primary key;
     * idListe is copied onto the result and does not filter the query.
     */
    public List<Categorie> getCategoriesWithItems(int idListe, int idcategorie){
        List<Categorie> listCategorie = new LinkedList<Categorie>();
        String selectQuery = "SELECT  * FROM " + TABLE_CATEGORIE+ " WHERE " +KEY_ID+"="+idcategorie+ " ORDER BY "+ KEY_POSITION;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                //int id, String nom, String couleur, int idListe, int emplacement
                int id = cursor.getInt(0);
                Categorie categorie = new Categorie(id, cursor.getString(1),
                        cursor.getString(2), idListe,cursor.getInt(4));
                categorie.setListItems((LinkedList<Items>) getAllItemsFromCategorie(id,cursor.getString(2)));
                listCategorie.add(categorie);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listCategorie;
    }

    /**
     * Same query as getAllCategoriesFromListeWithItems, but each category's item list is left
     * empty, saving one query per category.
     */
    public List<Categorie> getAllCategoriesFromListeWithoutItems(int idListe) {
        List<Categorie> listCategorie = new LinkedList<Categorie>();

        String selectQuery = "SELECT  * FROM " + TABLE_CATEGORIE + " WHERE " + KEY_ID_LISTE + "=" + idListe + " ORDER BY " + KEY_POSITION;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                //int id, String nom, String couleur, int idListe, int emplacement
                Categorie categorie = new Categorie(cursor.getInt(0), cursor.getString(1),
                        cursor.getString(2), idListe,cursor.getInt(4));
                listCategorie.add(categorie);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listCategorie;
    }

    // Items CRUD FUNCTIONS

    public int addItem(Items item) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = remplireContentValues(item,true);
        db.insert(TABLE_ITEM, null, values);

        //Recuperation de l'id de l'item ajoute en DB
        Cursor cursor = db.rawQuery("SELECT "+ KEY_ID +" FROM " + TABLE_ITEM, null);
        if (cursor != null) {
            cursor.moveToLast();
        }
        // Same last-row id lookup as addListe, over the item table.
        int id = cursor.getInt(0);
        cursor.close();
        db.close();
        return id;
    }

    public int updateItem(Items item) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Writes every column, including id and the item's image, matched by item id; returns the
        // changed row count.
        ContentValues values = remplireContentValues(item,false);
        return db.update(TABLE_ITEM, values, KEY_ID + " = ?",
                new String[]{String.valueOf(item.getId())});
    }

    /**
     * Deletes one item row by id and closes the database; deleteCategorie calls it once per item.
     */
    public void deleteItem(Items item) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_ITEM, KEY_ID + " = ?",
                new String[]{String.valueOf(item.getId())});
        db.close();
    }

    /**
     * Rebuilds each Items from column positions: 0 id, 1 nom, 2 id_categorie, 3 selected, 4 to 7
     * the three dimensions and quantity as floats, 8 nbfa, 9 image, 10 position, 11 type, 12 to 14
     * the dimension types. Results follow the position column, and color is set on every item
     * because the item table stores none.
     */
    public List<Items> getAllItemsFromCategorie( int idCategorie,String color){
        List<Items> listItems = new LinkedList<Items>();
        // Select All Query
        String selectQuery = "SELECT * FROM " + TABLE_ITEM + " WHERE " + KEY_ID_CATEGORIE + "=" + idCategorie + " ORDER BY " + KEY_POSITION;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                // Boolean.parseBoolean turns the stored 'true' into true, and any other text or
                // null into false.
                Items item = new Items(cursor.getInt(0), cursor.getString(1),
                        cursor.getInt(2), Boolean.parseBoolean(cursor.getString(3)),
                        cursor.getFloat(4), cursor.getFloat(5), cursor.getFloat(6), cursor.getFloat(7),
                        cursor.getInt(8), cursor.getString(9), cursor.getInt(10),
                        cursor.getInt(11),cursor.getInt(12),cursor.getInt(13),cursor.getInt(14));
                item.setColor(color);
                listItems.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listItems;
    }


    //DICO CRUD LIST


    public void addDico(String key,String value) {

        // Plain insert: if the key is already present, the primary key rejects the row and
        // SQLiteDatabase.insert returns -1 rather than throwing.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_KEY, key);
        values.put(KEY_VALUE, value);
        db.insert(TABLE_DICO, null, values);
        db.close();


    }


    /**
     * Rewrites key and value for the row with this key; returns 0 and changes nothing when the key
     * is absent, so first-time values need addDico.
     */
    public int updateDico(String key,String valeur) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_KEY, key);
        values.put(KEY_VALUE, valeur);

        return db.update(TABLE_DICO, values, KEY_KEY + " = ?",
                new String[]{key});
    }

    public void deleteDico(String key) {
        // on recupere dabase en mode ecriture
        SQLiteDatabase db = this.getWritableDatabase();

        // on supprime la ligne correspondante
        db.delete(TABLE_DICO, KEY_KEY + " = ?",
                new String[]{key});
        db.close();
    }

    /**
     * The key is bound as a parameter, and it must exist, since the value is read from the first
     * row without checking moveToFirst.
     */
    public String getDico(String key) {
        String selectQuery = "SELECT "+KEY_VALUE+" FROM " + TABLE_DICO + " WHERE " + KEY_KEY + "=?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(key)});
        if (cursor != null) {
            cursor.moveToFirst();
        }
        String value = cursor.getString(0);
        cursor.close();
        return value;
    }


    /**
     * Records that a category belongs to a composed list. The id column takes liste.getId()
     * because idNull is false, while id_liste comes from the category, so the two can differ.
     */
    public int addListeCompose(Listes liste, Categorie categorie, boolean selected) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = remplireContentValues(liste,categorie,selected,false);

        db.insert(TABLE_LIST_COMPOSE, null, values);

        //Recuperation de l'id de la liste composee ajoutee en DB
        Cursor cursor = db.rawQuery("SELECT "+ KEY_ID +" FROM " + TABLE_LIST_COMPOSE + " ORDER BY rowid", null);
        if (cursor != null) {
            cursor.moveToLast();
        }
        // Reads back the id from the row with the highest rowid, which is the one just inserted;
        // if the insert hit an existing (id, id_liste, id_categorie) triple, this is the id of the
        // previous last row instead.
        int id = cursor.getInt(0);
        cursor.close();
        db.close();
        return id;
    }


    /**
     * idNull true omits the id so the insert lets AUTOINCREMENT choose it, and false includes it
     * for updates. The type goes in as its enum name, the form TypeListe.stringToEnum reads back.
     */
    private ContentValues remplireContentValues(Listes liste, boolean idNull){
        ContentValues values = new ContentValues();


        if(!idNull) {
            values.put(KEY_ID, liste.getId());
        }

        values.put(KEY_NOM, liste.getNom());
        //Convertir Enum en String pour push dans la bd
        values.put(KEY_TYPE, liste.getTypeListe().toString());
        values.put(KEY_NBP, liste.getNbPersonne());
        values.put(KEY_NBPD, liste.getNbPersonnsDemande());

        return values;

    }

    private ContentValues remplireContentValues(Categorie categorie, boolean idNull){
        ContentValues values = new ContentValues();

        if(!idNull) {
            values.put(KEY_ID, categorie.getId());
        }

        values.put(KEY_NOM, categorie.getNom());
        values.put(KEY_COLOR, categorie.getCouleur());
        values.put(KEY_ID_LISTE, categorie.getIdListe());
        values.put(KEY_POSITION, categorie.getEmplacement());

        return values;
    }

    private ContentValues remplireContentValues(Items item, boolean idNull){
        ContentValues values = new ContentValues();

        if(!idNull) {
            values.put(KEY_ID, item.getId());
        }

        values.put(KEY_NOM, item.getNom());
        values.put(KEY_ID_CATEGORIE, item.getIdCategorie());
        values.put(KEY_SELECT,Boolean.toString(item.isSelect()));
        values.put(KEY_LONGUEUR, item.getLongueur());
        values.put(KEY_LARGEUR, item.getLargeur());
        values.put(KEY_HAUTEUR, item.getHauteur());
        values.put(KEY_QUANTITE, item.getQuantite());
        // nbFoisAchete is boxed as a Float before storing, while getAllItemsFromCategorie reads it
        // back with getInt.
        values.put(KEY_NBFA, Float.valueOf(item.getNbFoisAchete()));

        // An insert writes an empty image; only updates, where idNull is false, carry the item's
        // image.
        if(!idNull) {
            values.put(KEY_IMAGE, item.getImage());
        }
        else {
            values.put(KEY_IMAGE, "" );
        }

        values.put(KEY_POSITION, item.getEmplacement());

        values.put(KEY_TYPE, item.getType());
        values.put(KEY_TYPE_LONGUEUR, item.getmLongueurType());
        values.put(KEY_TYPE_LARGEUR, item.getmLargeurType());
        values.put(KEY_TYPE_HAUTEUR, item.getmHauteurType());

        return values;
    }

    /**
     * Only callers passing idNull false fill the id column; selected goes in as 'true' or 'false'.
     */
    private ContentValues remplireContentValues(Listes liste, Categorie categorie, boolean selected, boolean idNull){
        ContentValues values = new ContentValues();

        if(!idNull) {
            values.put(KEY_ID, liste.getId());
        }

        values.put(KEY_ID_LISTE, categorie.getIdListe());
        values.put(KEY_ID_CATEGORIE, categorie.getId());
        values.put(KEY_SELECT, Boolean.toString(selected));

        return values;
    }

    //dico
    public boolean estPresentDansLeDico(String key){
        // Returns true when at least one row has this key and false otherwise, closing the cursor
        // on both paths; unlike getDico, it handles an absent key.
        boolean res = false;
        String selectQuery = "SELECT "+KEY_VALUE+" FROM " + TABLE_DICO + " WHERE " + KEY_KEY + "=?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(key)});

        if (cursor.getCount() <= 0) {
            res = false;
            cursor.close();
        }
        else {
            res = true;
            cursor.close();

        }
        return res;

    }


}
