/*
 * Holds one named, coloured category of a shopping list and its ordered items. It can be built
 * empty from database values, or from a list of item maps, in which case it keeps only the maps
 * whose category name matches its own. DatabaseHandler stores it field by field and loads its
 * items separately, while Listes builds it from parsed maps.
 */
package database;

import java.util.HashMap;
import java.util.LinkedList;

public class Categorie {

    private int mId;
    private String mNom;
    private String mCouleur;
    private int mIdListe;
    private int mEmplacement;
    private LinkedList<Items> mListItems;

    public Categorie(int id,String nom,String couleur, int idListe,int emplacement)
    {
        mId=id;
        mNom=nom;
        mCouleur=couleur;
        mIdListe=idListe;
        mEmplacement = emplacement;
        // Starts empty so add, addItem and clone can append without a null check.
        mListItems=new LinkedList<>();
    }

    public Categorie(int id,String nom,String couleur, int idListe,int emplacement,LinkedList listeItem)
    {
        this(id,nom,couleur,idListe,emplacement);
        // Scans every map in listeItem, and each map must hold a 'categorie' entry to compare with
        // this category's name, so a map for 'Fruits' lands only in the 'Fruits' category.
        // Matching items get this category's id, colour and name.
        for(int i=0 ; i<listeItem.size();i++)
        {
            HashMap map = (HashMap) listeItem.get(i);

            if(map.get("categorie").equals(nom)){
                Items item = new Items(map,mId);
                item.setColor(mCouleur);
                item.setNomCategorie(mNom);
                mListItems.add(item);
            }
        }
    }

    public void add(Items item){
        mListItems.add(item);
    }

    @Override
    public Categorie clone(){
        // The copy gets its own list but shares the same Items objects, so editing an item through
        // either category changes both.
        Categorie copie = new Categorie(mId,mNom,mCouleur,mIdListe,mEmplacement);
        copie.getItems().addAll(mListItems);
        return copie;
    }

    @Override
    public String toString() {
        return "Categorie{" +
                "mId=" + mId +
                ", mNom='" + mNom + '\'' +
                ", mCouleur='" + mCouleur + '\'' +
                ", mIdListe=" + mIdListe +
                ", mEmplacement=" + mEmplacement +
                ", mListItems=" + mListItems +
                '}';
    }


    public Items getItem(int pos){ return mListItems.get(pos);}
    public void setItem(int pos,Items item){mListItems.set(pos,item);}

    public LinkedList<Items> getItems(){
        return mListItems;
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

    public String getCouleur() {
        return mCouleur;
    }

    public void setCouleur(String mCouleur) {
        this.mCouleur = mCouleur;
    }

    public int getIdListe() {
        return mIdListe;
    }

    public void setIdListe(int mIdListe) {
        this.mIdListe = mIdListe;
    }

    public int getEmplacement() {
        return mEmplacement;
    }

    public void setEmplacement(int mEmplacement) {
        this.mEmplacement = mEmplacement;
    }

    /**
     * Returns the same list object as getItems, without its type parameter.
     */
    public LinkedList getListItems() {
        return mListItems;
    }

    public void setListItems(LinkedList<Items> mListItems) {
        this.mListItems = mListItems;
    }

    public void addItem(Items item){
        mListItems.add(item);
    }

    public void addItem(int pos ,Items item){
        mListItems.add(pos,item);
    }

}
