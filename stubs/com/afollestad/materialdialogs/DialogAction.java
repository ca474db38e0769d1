// Stand-in for the material-dialogs library, which is served only with Android support libraries
// that no registry here serves: the buttons of a MaterialDialog.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
