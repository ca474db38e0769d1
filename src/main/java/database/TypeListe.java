/*
 * Three kinds of list; stringToEnum maps a stored name back to its constant.
 */
package database;

public enum TypeListe {

    NORMALE,
    LISTE_COMPOSE,
    LISTE_RECETTE;

    static public TypeListe stringToEnum(String str) {

        TypeListe typeListe;

        switch (str) {
            case "LISTE_COMPOSE":
                typeListe = LISTE_COMPOSE;
                break;

            case "LISTE_RECETTE":
                typeListe = LISTE_RECETTE;
                break;

            // Any unrecognised text falls back to NORMALE, while a null string throws
            // NullPointerException in the switch.
            default:
                typeListe = NORMALE;
                break;
        }

        return typeListe;
    }
}
