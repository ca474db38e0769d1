/*
 * Holds a menu row's title, row kind, list type, selection flag and visibility flag. The
 * constructor sets the first three and the setters set the flags; the Item interface reads each
 * back unchanged.
 */
package adapters;

import database.TypeListe;

/**
 * Menu row that is not a list: the SEPARATEUR, or a NOUVEAU_ITEM that creates a list of its
 * TypeListe.
 */
public class ItemMenu implements Item {

    private String mTitre;
    private TypeItemMenu mTypeItemMenu;
    /**
     * Null for the SEPARATEUR row, which creates no list.
     */
    private TypeListe mTypeListe;
    private boolean mSelected;
    private boolean visible;

    public ItemMenu(String titre, TypeItemMenu typeItemMenu, TypeListe typeListe) {
        mTitre = titre;
        mTypeItemMenu = typeItemMenu;
        mTypeListe = typeListe;
    }

    @Override
    public String getTitle() {
        return mTitre;
    }

    @Override
    public TypeItemMenu getTypeItemMenu() {
        return mTypeItemMenu;
    }

    @Override
    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    @Override
    public boolean isSelected() {
        return mSelected;
    }

    @Override
    public void setVisible(boolean b) {
        visible = b;
    }

    @Override
    public boolean idVisible() {
        return visible;
    }

    @Override
    public TypeListe getTypeListe() {
        return mTypeListe;
    }
}
