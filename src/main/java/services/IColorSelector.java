/*
 * Callback through which an implementer is handed a chosen colour string.
 */
package services;

public interface IColorSelector {
    void setColorSelected(String couleur);
}
