/*
 * Shows a list of DataNode entries as a vertical image grid and offers a delete choice when a
 * background entry is long-pressed. The five-argument constructor picks the column count from the
 * first entry, builds backgroundAdapter over the list and registers the click handlers.
 * onCreateView then attaches that adapter to the inflated RecyclerView, while state save and
 * restore run through the parent's methods.
 */
package com.lorvotor.monster.ui.fragment;

import app.shared.ui.fragment.dialog.DeleteListener;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvotor.monster.R;
import com.lorvotor.monster.gson.DataNode;
import com.lorvotor.monster.ui.adapter.RecycleAdapter;

import java.util.ArrayList;

public class ImageViewBgFragment extends ImageViewFragment implements RecycleAdapter.OnItemLongClickListener {

    /**
     * Built in the five-argument constructor; the parent's adapter field stays unset here, so
     * getAdapter, refresh and setDataNodes all use this one.
     */
    public RecycleAdapter backgroundAdapter;
    public int spanCount = 5;
    public RecyclerView gridView;

    public ImageViewBgFragment() {}

    public RecycleAdapter getAdapter() {
        return backgroundAdapter;
    }

    @Override
    public int getItemCount() {
        return dataNodes.size();
    }

    @Override
    public int indexOfIcon(String text) {
        // Linear scan returning the first index whose icon equals text, or -1; text must not be
        // null, while entries with a null icon simply fail to match.
        for (int i = 0; i < dataNodes.size(); i++) {
            if (text.equals(dataNodes.get(i).getIcon())) {
                return i;
            }
        }
        return -1;
    }
    @Override
    public int getTips2() {
        // Reads get(0) directly, so the list must hold at least one node, unlike the parent's
        // version which returns -1.
        return dataNodes.get(0).getTips();
    }

    @Override
    public void refresh() {
        backgroundAdapter.notifyDataSetChanged();
    }

    @Override
    public void setDataNodes(ArrayList<DataNode> list) {
        // Swaps the list held here and passes the same object to backgroundAdapter.
        this.dataNodes = list;
        backgroundAdapter.setLoadImageList(list);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        ImageViewBgFragment.class.toString();
        super.onActivityCreated(savedInstanceState);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageViewBgFragment.class.toString();

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageViewBgFragment.class.toString();
        View view = inflater.inflate(R.layout.fragment_recycler_item_grid_item, container, false);
        gridView = view.findViewById(R.id.recycler_item_grid_item);
        // spanCount was fixed in the constructor before any view exists.
        gridView.setLayoutManager(new GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false));
        gridView.setAdapter(backgroundAdapter);
        return view;
    }

    public void onDestroy() {
        super.onDestroy();
        ImageViewBgFragment.class.toString();
    }

    public void onDestroyView() {
        super.onDestroyView();
        ImageViewBgFragment.class.toString();
    }

    public void onPause() {
        super.onPause();
        ImageViewBgFragment.class.toString();
    }

    public void onResume() {
        super.onResume();
        ImageViewBgFragment.class.toString();
    }

    public void onSaveInstanceState(Bundle outState) {
        // Goes through ImageViewFragment, which stores dataNodes under the tab's key and writes
        // the scalar settings to the bundle.
        super.onSaveInstanceState(outState);
    }

    public void onStart() {
        super.onStart();
        ImageViewBgFragment.class.toString();
    }

    public void onStop() {
        super.onStop();
        ImageViewBgFragment.class.toString();
    }

    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // The parent's restore reloads those settings and the stored list.
        super.onViewStateRestored(savedInstanceState);

    }

    /**
     * Only the first entry is checked: an icon containing "txt" gives 8 columns, otherwise a
     * nextUrl equal to "addPeople" gives 3, and anything else, or a null or empty list, keeps 5.
     */
    @SuppressLint("ValidFragment")
    public ImageViewBgFragment(Context context, RecycleAdapter.OnItemClickListener
            itemClickListener, ArrayList<DataNode> nodes, int type, int tabPos) {
        this.context = context;
        this.dataNodes = nodes;
        this.type = type;
        this.tabPos = tabPos;
        if (nodes != null && nodes.size() > 0) {
            if (dataNodes.get(0).getIcon().contains("txt")) {
                spanCount = 8;
            } else if (dataNodes.get(0).getNextUrl().equals("addPeople")) {
                spanCount = 3;
            }
        }
        backgroundAdapter = new RecycleAdapter(context,
                RecycleAdapter.ItemType.ITEM_TYPE_IMAGE,
                type, this.tabPos,
                dataNodes);

        backgroundAdapter.setOnItemClick(itemClickListener);
        // Long clicks come back to this fragment's onItemLongClick.
        backgroundAdapter.setOnItemLongClick(this);
    }

    @Override
    public boolean onItemLongClick(RecyclerView.Adapter adapter,
                                   View itemView, final int position, long itemId) {

        // position indexes dataNodes directly, so the adapter is expected to show this same list
        // in the same order.
        final DataNode dataNode = dataNodes.get(position);
        // Only entries whose nextUrl is "addBg" get the dialog; returning true consumes the long
        // click, and every other entry returns false.
        if (dataNode.getNextUrl().equals("addBg")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setIcon(R.drawable.ic_bg_empty);
            builder.setTitle(null);
            final String[] items = {"delete"};
            // The single "delete" choice is handled by a DeleteListener given this fragment and
            // the pressed node.
            builder.setItems(items, new DeleteListener(ImageViewBgFragment.this,
                    dataNode));
            builder.show();
            return true;
        }
        return false;
    }


}
