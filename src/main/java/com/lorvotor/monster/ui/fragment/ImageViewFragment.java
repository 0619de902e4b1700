/*
 * Shows a list of DataNode entries in a vertical grid, either as images or as person items, and
 * carries that list across state saves. The five-argument constructor picks the item kind and
 * column count from the first entry and builds the adapter over the list; onCreateView attaches it
 * to the inflated RecyclerView. On save the list goes into BaseApplication.instance.pendingNodes
 * keyed by tab position and the scalar settings go into the bundle, and onViewStateRestored reads
 * both back.
 */
package com.lorvotor.monster.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvotor.monster.R;
import com.lorvotor.monster.app.BaseApplication;
import com.lorvotor.monster.base.BaseFragment;
import com.lorvotor.monster.gson.DataNode;
import com.lorvotor.monster.ui.adapter.RecycleAdapter;

import java.util.ArrayList;

public class ImageViewFragment extends BaseFragment {
    public int type = 0;
    public int tabPos = 0;
    /**
     * Replaced by reference in the constructor, setDataNodes and on restore, so it can be the
     * caller's list or the one held in pendingNodes.
     */
    public ArrayList<DataNode> dataNodes = new ArrayList();
    public Context context;
    public RecycleAdapter adapter;
    /**
     * true makes the adapter use ITEM_TYPE_PERSON; set by the constructor or read back from the
     * bundle.
     */
    public Boolean isPeople = false;
    /**
     * Grid column count; for example, a first entry whose nextUrl is "addPeople" makes it 3.
     */
    public int numColumns = 5;
    public RecyclerView recyclerView;

    public RecyclerView.LayoutManager layoutManager;

    public ImageViewFragment() {}

    public RecycleAdapter getAdapter() {
        return adapter;
    }

    public int getItemCount() {
        return dataNodes.size();
    }

    /**
     * Returns the first index whose icon equals text, or -1; text must not be null.
     */
    public int indexOfIcon(String text) {
        for (int i = 0; i < dataNodes.size(); i++) {
            if (text.equals(dataNodes.get(i).getIcon())) {
                return i;
            }
        }
        return -1;
    }

    public int getTips2() {
        // Returns -1 when the first entry is null or the list is empty, since the
        // IndexOutOfBoundsException from get(0) is caught.
        try {
            DataNode dataNode = dataNodes.get(0);
            if (dataNode != null)
                return dataNode.getTips();
            else return -1;
        } catch (Exception e) {
            return -1;
        }
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Swaps the list held here and passes the same object to the adapter.
     */
    public void setDataNodes(ArrayList<DataNode> list) {
        this.dataNodes = list;
        adapter.setLoadImageList(list);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        getClass().toString();
        super.onActivityCreated(savedInstanceState);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getClass().toString();

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getClass().toString();
        View view = inflater.inflate(R.layout.fragment_recycler_item_grid_item, container, false);
        recyclerView = view.findViewById(R.id.recycler_item_grid_item);
        // Uses numColumns as it stands when the view is created.
        layoutManager = new GridLayoutManager(context, numColumns, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        return view;
    }

    public void onDestroy() {
        super.onDestroy();
        getClass().toString();
    }

    public void onDestroyView() {
        super.onDestroyView();
        getClass().toString();
    }

    public void onPause() {
        super.onPause();
        getClass().toString();
    }

    public void onResume() {
        super.onResume();
        getClass().toString();
    }

    public void onSaveInstanceState(Bundle outState) {
        getClass().toString();
        // the list is kept in the application, keyed by tab position, and read back on restore
        BaseApplication.instance.pendingNodes.put("layerImage" + tabPos, dataNodes);
        // These keys must match the ones read in onViewStateRestored.
        outState.putInt("Type", type);
        outState.putBoolean("isPeople", isPeople);
        outState.putInt("TabPos", tabPos);
        outState.putInt("txtNumColumns", numColumns);
        super.onSaveInstanceState(outState);
    }

    public void onStart() {
        super.onStart();
        getClass().toString();
    }

    public void onStop() {
        super.onStop();
        getClass().toString();
    }

    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        getClass().toString();
        if (savedInstanceState != null) {
            // The current list is emptied in place before the stored one is looked up.
            dataNodes.clear();
            // Missing keys fall back to defaults; type defaults to 1 here although the field
            // starts at 0.
            type = savedInstanceState.getInt("Type", 1);
            isPeople = savedInstanceState.getBoolean("isPeople", isPeople);
            tabPos = savedInstanceState.getInt("TabPos", 0);
            numColumns = savedInstanceState.getInt("txtNumColumns", 5);
            // The cleared list stays when nothing was stored under this tab's key (a new process).
            if (BaseApplication.instance.pendingNodes.containsKey("layerImage" + tabPos))
                dataNodes = BaseApplication.instance.pendingNodes.get("layerImage" + tabPos);

        }
    }

    /**
     * Only the first entry is checked: a nextUrl containing "txt" or a log containing "txt/" gives
     * image items in 8 columns, a nextUrl equal to "addPeople" gives person items in 3, and
     * otherwise, or for a null or empty list, image items in 5. Only the values written in
     * onSaveInstanceState come back on restore; context, the adapter and its click listener are
     * set here alone.
     */
    @SuppressLint("ValidFragment")
    public ImageViewFragment(Context context, RecycleAdapter.OnItemClickListener
            itemClickListener, ArrayList<DataNode> nodes, int type, int tabPos) {
        this.context = context;
        this.dataNodes = nodes;
        this.type = type;
        this.tabPos = tabPos;
        if (nodes != null && nodes.size() > 0) {
            if (dataNodes.get(0).getNextUrl().contains("txt") || dataNodes.get(0).getLog().contains("txt/")) {
                isPeople = false;
                numColumns = 8;
            } else if (dataNodes.get(0).getNextUrl().equals("addPeople")) {
                isPeople = true;
                numColumns = 3;
            }
        }
        adapter = new RecycleAdapter(context,
                isPeople ? RecycleAdapter.ItemType.ITEM_TYPE_PERSON :
                        RecycleAdapter.ItemType.ITEM_TYPE_IMAGE,
                type, this.tabPos,
                dataNodes);
        // Only the item click listener is registered; this class sets no long-click handler.
        adapter.setOnItemClick(itemClickListener);
    }

}
