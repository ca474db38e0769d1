/*
 * Feeds a drag-and-drop list of categories. getView builds each row from mListe, swapItems
 * reorders mListe in place as the dragged row crosses others, and move renumbers the emplacement
 * of the moved categories once the row is dropped. The list passed in is kept as the same object,
 * so every swap and renumbering also changes the caller's list. With reorganisation off, the rows
 * only report taps to the GestionListView.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fourrier.goodshopping.MainActivity;
import com.fourrier.goodshopping.R;
import com.nhaarman.listviewanimations.util.Swappable;

import database.Categorie;
import services.GestionListView;

import java.util.Collections;
import java.util.LinkedList;

/**
 * Rows of the category dialog. In reorganisation mode each row shows its drag handle; otherwise a
 * tap on a row hands its category to the dialog.
 */
public class MyAdapter extends BaseAdapter implements Swappable {

    private MainActivity mActivity;
    private LinkedList<Categorie> mListe;
    private boolean mReorganisation;
    private GestionListView mGestionListView;

    /**
     * liste is a raw LinkedList assigned without a check, so it must hold only Categorie objects;
     * otherwise getItem and getView throw a ClassCastException.
     */
    public MyAdapter(MainActivity activity, LinkedList liste, boolean reorganisation, GestionListView gestionListView) {
        mActivity = activity;
        mListe = liste;
        mReorganisation = reorganisation;
        mGestionListView = gestionListView;
    }

    @Override
    public int getCount() {
        return mListe.size();
    }

    @Override
    public Categorie getItem(int position) {
        return mListe.get(position);
    }

    /**
     * The category id.
     */
    @Override
    public long getItemId(int position) {
        return mListe.get(position).getId();
    }

    @Override
    public boolean hasStableIds() {
        // The ids are stable because each one is the category's own id, which travels with the
        // category through swaps.
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row may arrive here, so the text, the handle visibility and the listener are
        // all set again below; nothing from the row's previous category is left over.
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(mActivity).inflate(R.layout.list_row_categorie, parent, false);
        }
        final Categorie categorie = mListe.get(position);
        ((TextView) row.findViewById(R.id.textViewCategorie)).setText(categorie.getNom());
        row.findViewById(R.id.list_row_draganddrop_touchview).setVisibility(mReorganisation ? View.VISIBLE : View.GONE);
        // A null listener in reorganisation mode clears any listener that a recycled row kept from
        // its last use.
        row.setOnClickListener(mReorganisation ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGestionListView.setCategorieSelected(categorie);
            }
        });
        return row;
    }

    /**
     * Called while dragging: the rows follow the dragged one.
     */
    @Override
    public void swapItems(int positionOne, int positionTwo) {
        Collections.swap(mListe, positionOne, positionTwo);
    }

    /**
     * Called at the drop. The swaps already put the rows in their new order, so only the
     * positions of the rows between debut and fin are renumbered.
     */
    public void move(int debut, int fin) {
        // Example: dragging from 3 up to 1 renumbers positions 1, 2 and 3 to their indexes. Rows
        // outside that range did not move, so they keep their emplacement.
        for (int i = Math.min(debut, fin); i <= Math.max(debut, fin); i++) {
            mListe.get(i).setEmplacement(i);
        }
    }
}
