// Stand-in for the material-dialogs library, which is served only with Android support libraries
// that no registry here serves: the members this app calls, built on android.app.AlertDialog.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

public class MaterialDialog extends AlertDialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    private View mCustomView;

    protected MaterialDialog(final Builder builder) {
        super(builder.mContext);
        if (builder.mTitle != 0) setTitle(builder.mTitle);
        if (builder.mContent != 0) setMessage(builder.mContext.getString(builder.mContent));
        if (builder.mCustomView != 0) {
            mCustomView = LayoutInflater.from(builder.mContext).inflate(builder.mCustomView, null);
            setView(mCustomView);
        }
        bouton(BUTTON_POSITIVE, builder.mPositiveText, DialogAction.POSITIVE, builder.mOnPositive);
        bouton(BUTTON_NEGATIVE, builder.mNegativeText, DialogAction.NEGATIVE, builder.mOnNegative);
    }

    private void bouton(int quel, int texte, final DialogAction action, final SingleButtonCallback callback) {
        if (texte == 0) return;
        setButton(quel, getContext().getString(texte), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) callback.onClick(MaterialDialog.this, action);
            }
        });
    }

    public View getCustomView() {
        return mCustomView;
    }

    /** The buttons exist once the dialog is created, so this creates it first. */
    public View getActionButton(DialogAction which) {
        create();
        return getButton(which == DialogAction.POSITIVE ? BUTTON_POSITIVE
                : which == DialogAction.NEGATIVE ? BUTTON_NEGATIVE : BUTTON_NEUTRAL);
    }

    public static class Builder {
        private final Context mContext;
        private int mTitle, mContent, mCustomView, mPositiveText, mNegativeText;
        private SingleButtonCallback mOnPositive, mOnNegative;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder title(int titre) {
            mTitle = titre;
            return this;
        }

        public Builder content(int contenu) {
            mContent = contenu;
            return this;
        }

        /**
         * wrapInScrollView is ignored in this stub; in material-dialogs a true value wraps the
         * custom view in a ScrollView, so a long layout here only scrolls if it scrolls itself.
         */
        public Builder customView(int layout, boolean wrapInScrollView) {
            mCustomView = layout;
            return this;
        }

        public Builder positiveText(int texte) {
            mPositiveText = texte;
            return this;
        }

        public Builder negativeText(int texte) {
            mNegativeText = texte;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            mOnPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            mOnNegative = callback;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
