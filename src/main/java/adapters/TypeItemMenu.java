/*
 * Kinds of menu entry; Listes always reports ITEM_LISTE.
 */
package adapters;

public enum  TypeItemMenu {
    SEPARATEUR,
    ITEM_LISTE,
    NOUVEAU_ITEM;
}
