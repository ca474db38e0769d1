/*
 * Carries one item's fields between the store and the screens. The full constructor takes every
 * column, and a second constructor builds an item from an entry of the old file. Most fields are
 * fixed after construction. Only the category id, quantity, colour and category name can change,
 * and these are the fields the item dialog and the main list set.
 */
package database;

import java.util.HashMap;

/**
 * Item of one category. mIdCategorie ties it to its category, and mEmplacement is its sort
 * position. The colour and the category name are not stored: they come from the category.
 */
public class Items {

    private int mId;
    private String mNom;
    private int mIdCategorie;
    private boolean mSelect;
    private float mLongueur;
    private float mLargeur;
    private float mHauteur;
    /**
     * A quantity of 0 means none, and the main list then shows the name alone.
     */
    private float mQuantite;
    private int mNbFoisAchete;
    private String mImage;
    /**
     * Sort position within the category; an item added from the add bar gets the category's item
     * count.
     */
    private int mEmplacement;
    private int mType;
    private int mLongueurType;
    private int mLargeurType;
    private int mHauteurType;
    /**
     * Set from the category when the item moves; both constructors leave it null.
     */
    private String mColor;
    /**
     * Filled by the main list before display; it is null until then, since no constructor sets it.
     */
    private String mNomCategorie;

    public Items(int id, String nom, int idCategorie, boolean select, float longueur, float largeur,
                 float hauteur, float quantite, int nbFoisAchete, String image, int emplacement,
                 int type, int longueurType, int largeurType, int hauteurType) {
        mId = id;
        mNom = nom;
        mIdCategorie = idCategorie;
        mSelect = select;
        mLongueur = longueur;
        mLargeur = largeur;
        mHauteur = hauteur;
        mQuantite = quantite;
        mNbFoisAchete = nbFoisAchete;
        mImage = image;
        mEmplacement = emplacement;
        mType = type;
        mLongueurType = longueurType;
        mLargeurType = largeurType;
        mHauteurType = hauteurType;
    }

    /**
     * Item of the old data file: only its name, under "name", is read; the rest keeps its default.
     */
    public Items(HashMap map, int idCategorie) {
        // map.get("name") is cast to String, so a non-String value throws a ClassCastException. A
        // missing key gives a null name.
        this(0, (String) map.get("name"), idCategorie, false, 0, 0, 0, 0, 0, "", 0, 0, 0, 0, 0);
    }

    public int getId() {
        return mId;
    }

    public String getNom() {
        return mNom;
    }

    public int getIdCategorie() {
        return mIdCategorie;
    }

    /**
     * A new value moves the item only once the item is written with updateItem.
     */
    public void setIdCategorie(int mIdCategorie) {
        this.mIdCategorie = mIdCategorie;
    }

    public boolean isSelect() {
        return mSelect;
    }

    public float getLongueur() {
        return mLongueur;
    }

    public float getLargeur() {
        return mLargeur;
    }

    public float getHauteur() {
        return mHauteur;
    }

    public float getQuantite() {
        return mQuantite;
    }

    public void setQuantite(float mQuantite) {
        this.mQuantite = mQuantite;
    }

    public int getNbFoisAchete() {
        return mNbFoisAchete;
    }

    public String getImage() {
        return mImage;
    }

    public int getEmplacement() {
        return mEmplacement;
    }

    public int getType() {
        return mType;
    }

    public int getmLongueurType() {
        return mLongueurType;
    }

    public int getmLargeurType() {
        return mLargeurType;
    }

    public int getmHauteurType() {
        return mHauteurType;
    }

    public void setColor(String mColor) {
        this.mColor = mColor;
    }

    public String getNomCategorie() {
        return mNomCategorie;
    }

    public void setNomCategorie(String mNomCategorie) {
        this.mNomCategorie = mNomCategorie;
    }
}
