/*
 * Builds the drawer from MainActivity's lists plus three fixed rows, and turns taps into calls. A
 * tap on a list row switches the shown list, and a tap on a NOUVEAU_ITEM row opens the create
 * popup. A long press on a list row opens the edit popup. mItems is filled when the view is
 * created. add, rename and remove then keep it in step with getAllListes, so a list row's position
 * stays equal to its index there.
 */
package com.fourrier.goodshopping;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import adapters.Item;
import adapters.ItemMenu;
import adapters.TypeItemMenu;
import database.Listes;
import database.TypeListe;
import services.GestionListes;
import services.TypePopup;

import java.util.ArrayList;

/**
 * Left menu: the lists first, in the order of getAllListes, so a list's row is its index there;
 * then a separator and one row per list type that can be created.
 */
public class NavigationDrawerFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private MainActivity mActivity;
    /**
     * Holds Listes objects and ItemMenu rows side by side through the Item interface.
     */
    private ArrayList<Item> mItems = new ArrayList<>();
    private ArrayAdapter<Item> mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a MainActivity, or this cast throws.
        mActivity = (MainActivity) getActivity();
        mItems.addAll(mActivity.getAllListes());
        mItems.add(new ItemMenu("", TypeItemMenu.SEPARATEUR, null));
        mItems.add(new ItemMenu(getString(R.string.newList), TypeItemMenu.NOUVEAU_ITEM, TypeListe.NORMALE));
        mItems.add(new ItemMenu(getString(R.string.nouvelleRecette), TypeItemMenu.NOUVEAU_ITEM, TypeListe.LISTE_RECETTE));

        mAdapter = new ArrayAdapter<Item>(mActivity, android.R.layout.simple_list_item_1, mItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                // The title replaces the default toString text, so each row shows getTitle; the
                // separator's title is empty.
                row.setText(getItem(position).getTitle());
                return row;
            }
        };
        ListView listView = new ListView(mActivity);
        listView.setBackgroundColor(getResources().getColor(R.color.menu));
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        return listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Item item = mItems.get(position);
        if (item.getTypeItemMenu() == TypeItemMenu.ITEM_LISTE) {
            // The position is passed as the list's index in getAllListes, which is valid because
            // list rows come first.
            mActivity.changerDeListeDeCourses(position, false, ((Listes) item).getId());
        } else if (item.getTypeItemMenu() == TypeItemMenu.NOUVEAU_ITEM) {
            // The new list takes the next list row.
            new GestionListes(TypePopup.NEW, mActivity.getAllListes().size(), mActivity, this, 0, item.getTypeListe());
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Item item = mItems.get(position);
        if (item.getTypeItemMenu() != TypeItemMenu.ITEM_LISTE) {
            // Returning false leaves the long press unhandled for the separator and creation rows.
            return false;
        }
        // The popup gets the row position, which is also the list's index in getAllListes, along
        // with the list's id and type.
        new GestionListes(TypePopup.OLD, position, mActivity, this, ((Listes) item).getId(), item.getTypeListe());
        return true;
    }

    /**
     * The list is already the last of getAllListes, so its row goes after the other lists.
     */
    public void add(String nom, TypeListe type, Listes liste) {
        // Example: with 2 lists before, getAllListes now has 3, so the row goes at index 2, just
        // before the separator.
        mItems.add(mActivity.getAllListes().size() - 1, liste);
        mAdapter.notifyDataSetChanged();
    }

    public void rename(int position, Listes liste) {
        mItems.set(position, liste);
        mAdapter.notifyDataSetChanged();
    }

    public void remove(int position) {
        // Removing a row shifts every later row up by one, the same way mListes.remove does in
        // supprimerListe.
        mItems.remove(position);
        mAdapter.notifyDataSetChanged();
    }
}
