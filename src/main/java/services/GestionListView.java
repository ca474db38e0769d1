/*
 * Shows a dialog listing the activity's categories, either to reorder them by drag and drop or to
 * pick a new category for another object. The constructor builds and shows the dialog at once. Row
 * drags report moves through onItemMoved, which keeps the source and target positions in mDebut
 * and mFin until the positive button passes them to the activity. In picking mode the chosen
 * category reaches setCategorieSelected, which forwards it to the stored object and closes the
 * dialog.
 */
package services;

import adapters.MyAdapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fourrier.goodshopping.MainActivity;
import com.fourrier.goodshopping.R;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;
import com.nhaarman.listviewanimations.itemmanipulation.dragdrop.OnItemMovedListener;
import com.nhaarman.listviewanimations.itemmanipulation.dragdrop.TouchViewDraggableManager;

import database.Categorie;

import java.util.LinkedList;

public class GestionListView implements OnItemMovedListener {

    private MyAdapter adapter;
    private DynamicListView mListView;
    private AlertDialog alertDialog;
    private MainActivity mActivity;
    private LinkedList mListe;
    private int mDebut;
    private int mFin;
    private TextView mTitle;
    private Button move;
    private String mCategorieSelected;
    private Object mObject;
    private String couleur;

    public GestionListView(final MainActivity activity, final boolean reorganisation, String categorieSelected, Object object) {

        this.mActivity = activity;
        this.mObject = object;
        this.mCategorieSelected = categorieSelected;

        LayoutInflater factory = LayoutInflater.from(activity);
        this.mListe = activity.getCategoriesListe();

        final View alertDialogView = factory.inflate(R.layout.popup_listview, null);
        this.alertDialog = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT).create();
        this.alertDialog.setView(alertDialogView);

        this.mListView = alertDialogView.findViewById(R.id.dynamiclistview);

        this.mTitle = alertDialogView.findViewById(R.id.alertTitleL);
        this.mTitle.setTextColor(mActivity.getResources().getColor(R.color.colorPrimary));

        if(reorganisation){
            this.mTitle.setText(mActivity.getString(R.string.reorganiser));
        }else{
            this.mTitle.setText(mActivity.getString(R.string.changerCategorie));
        }

        // L'adapter qui permet d'effectuer le remplissage de la listView
        this.adapter = new MyAdapter(activity, this.mListe, reorganisation, this);

        // Wraps the adapter so rows fade in after a 100 ms initial delay. The list view is
        // attached to the wrapper before the delay is set and before the wrapper becomes the
        // list's adapter.
        AlphaInAnimationAdapter animationAdapter = new AlphaInAnimationAdapter(adapter);
        animationAdapter.setAbsListView(mListView);
        assert animationAdapter.getViewAnimator() != null;
        animationAdapter.getViewAnimator().setInitialDelayMillis(100);
        mListView.setAdapter(animationAdapter);

        this.mListView.enableDragAndDrop();
        // A drag starts only from the view with this id inside each row, not from a touch anywhere
        // on the row.
        this.mListView.setDraggableManager(new TouchViewDraggableManager(R.id.list_row_draganddrop_touchview));
        this.mListView.setOnItemMovedListener(this);

        // When changing a category, only one row may show as checked at a time: the current one.
        if(!reorganisation){
            this.mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            // Checks every row whose category name equals mCategorieSelected. In single choice
            // mode a later match replaces an earlier one, so with names A, B, A and selection A,
            // row 2 ends up checked.
            for (int i = 0; i < mListe.size(); i++) {
                if (((Categorie) mListe.get(i)).getNom().equals(mCategorieSelected)) {
                    this.mListView.setItemChecked(i, true);
                }
            }
        }

        // In picking mode the positive button carries the cancel label and its listener does
        // nothing, so pressing it only closes the dialog.
        String valider = activity.getString(R.string.annuler);

        if(reorganisation) {
            valider = activity.getString(R.string.valider);
        }

        this.alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, valider,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        if(reorganisation){
                            // Sends only the last recorded move: after dragging 3 to 1 and then 1
                            // to 0, just (1, 0) is passed. If nothing was dragged, both fields are
                            // still 0. The spinner and list view are then rebuilt, keeping the
                            // previously selected category.
                            activity.modifierPositionCategorie(mDebut, mFin);
                            activity.gererSpinnerCategories(mCategorieSelected);
                            activity.gererListView();
                        }
                    }
                });

        this.alertDialog.show();
    }

    /**
     * Forwards the category only when the stored object's class name contains GestionQuantite. For
     * any other object the dialog just closes.
     */
    public void setCategorieSelected(Categorie categorie){

        String classe = mObject.getClass().getName();

        if(classe.contains("GestionQuantite"))
            ((GestionQuantite)mObject).setNouvelleCategorie(categorie);

        alertDialog.dismiss();
    }

    @Override
    public void onItemMoved(int originalPosition, int newPosition) {
        // Each move overwrites the previous pair. The adapter then moves the row and refreshes, so
        // the list matches the drag.
        mDebut = originalPosition;
        mFin = newPosition;
        adapter.move(originalPosition, newPosition);
        adapter.notifyDataSetChanged();
    }
}
