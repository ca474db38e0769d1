/*
 * Tells GestionListes whether its dialog creates a list or edits one.
 */
package services;

public enum TypePopup {
    NEW,
    OLD
}
