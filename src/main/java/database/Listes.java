/*
 * Represents one shopping list, its settings and its ordered categories, and also serves as a menu
 * entry through Item. remplireListe turns a parsed map of lists into Listes objects with id 0,
 * each filling its categories from category and item maps through Categorie's filtering
 * constructor. DatabaseHandler then stores them and reloads them.
 */
package database;

import adapters.Item;
import adapters.TypeItemMenu;

import java.util.HashMap;
import java.util.LinkedList;

public class Listes implements Item {

    private int mId;
    private String mNom;
    private TypeListe mType;
    private int mNbPersonne;
    private int mNbPersonnsDemande;
    private LinkedList<Categorie> mListeCategorie;
    private boolean mSelected;
    /**
     * Selection and visibility start false and serve only the menu; DatabaseHandler does not write
     * them.
     */
    private boolean visible;

    public Listes(int id, String nom, TypeListe type, int nbp, int nbpd) {

        mId = id;
        mNom = nom;
        mType = type;
        mNbPersonne = nbp;
        mNbPersonnsDemande = nbpd;
        mListeCategorie = new LinkedList<>();
        mSelected=false;
        visible = false;
    }

    /**
     * Appends one Categorie per category map to the existing list and returns that same list.
     * Index i becomes the emplacement, so the third map gets 2, and id and idListe start at 0
     * until DatabaseHandler's add methods fill in idListe. Every category receives the whole item
     * list and keeps only its own items.
     */
    public LinkedList remplireCategorie(LinkedList listeCate, LinkedList listeItems){

        for(int i = 0; i < listeCate.size(); i++){
            HashMap cat = (HashMap) listeCate.get(i);
            //int id, String nom, String couleur, int idListe, int emplacement, LinkedList listeItem
            int id = 0;
            Categorie categorie = new Categorie(id, (String) cat.get("nomCategorie"),(String) cat.get("color"), 0,i, listeItems);
            mListeCategorie.add(categorie);
        }
        return mListeCategorie;
    }

    /**
     * Expects data to hold a 'listes' LinkedList of maps, each with 'name', 'categories' and
     * 'listesDeCourses'. Each list is created as NORMALE, with 1 for both person counts.
     */
    public static LinkedList<Listes> remplireListe(HashMap data) {
        LinkedList<Listes> res = new LinkedList<>();
        LinkedList ll = (LinkedList) data.get("listes");
        for (int i = 0; i < ll.size(); i++) {
            HashMap map = (HashMap) ll.get(i);
            Listes liste = new Listes(0, (String) map.get("name"), TypeListe.NORMALE, 1, 1);
            liste.remplireCategorie((LinkedList) map.get("categories"),(LinkedList) map.get("listesDeCourses"));
            res.add(liste);
        }
        return res;
    }

    public LinkedList<Categorie> getCategories(){
        return mListeCategorie;
    }
    public Categorie getCategorie(int num){ return mListeCategorie.get(num);}

    /**
     * Replaces the list reference; getListe uses it to attach categories loaded from the database.
     */
    public void setListeCategorie(LinkedList<Categorie> listeCategorie) {
        mListeCategorie = listeCategorie;
    }

    @Override
    public String toString() {
        return "Listes{" +
                "mId=" + mId +
                ", mNom='" + mNom + '\'' +
                ", mType='" + mType + '\'' +
                ", mNbPersonne=" + mNbPersonne +
                ", mNbPersonnsDemande=" + mNbPersonnsDemande +
                ", mListeCategorie=" + mListeCategorie +
                '}';
    }

    public int getId() {
        return mId;
    }

    public void setId(int mId) {
        this.mId = mId;
    }

    public String getNom() {
        return mNom;
    }

    public void setNom(String mNom) {
        this.mNom = mNom;
    }

    public TypeListe getTypeListe() {
        return mType;
    }

    public void setType(TypeListe mType) {
        this.mType = mType;
    }

    public int getNbPersonne() {
        return mNbPersonne;
    }

    public void setNbPersonne(int mNbPersonne) {
        this.mNbPersonne = mNbPersonne;
    }

    public int getNbPersonnsDemande() {
        return mNbPersonnsDemande;
    }

    public void setNbPersonnsDemande(int mNbPersonnsDemande) {
        this.mNbPersonnsDemande = mNbPersonnsDemande;
    }

    public LinkedList<Categorie> getListeCategorie() {
        return mListeCategorie;
    }

    public void addCategorie(Categorie categorie){
        mListeCategorie.add(categorie);
    }

    public void setSelected(boolean selected) {
        mSelected=selected;

    }

    @Override
    public boolean isSelected() {
        return mSelected;
    }

    @Override
    public String getTitle() {
        return mNom;
    }

    @Override
    public TypeItemMenu getTypeItemMenu() {
        // Constant, so every list appears as a list entry in the menu.
        return TypeItemMenu.ITEM_LISTE;
    }

    @Override
    public void setVisible(boolean b) {
        visible = b;
    }

    @Override
    public boolean idVisible() {
        return visible;
    }
}
