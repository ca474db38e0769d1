/*
 * Contract for menu entries: a title, a menu kind, selected and visible flags, and the list type.
 */
package adapters;

import database.TypeListe;

public interface Item {
    public String getTitle();
    public TypeItemMenu getTypeItemMenu();
    public  void setSelected(boolean selected);
    public boolean isSelected();
    public void setVisible(boolean b);
    public boolean idVisible();

    public TypeListe getTypeListe();
}
