/*
 * Supplies one fragment page per Item in list and builds each page's DataNode list from that item:
 * cached or loaded image nodes, saved face files for the "people" tab, saved background files, or
 * color nodes. The sign of an item's tips picks the page kind: zero gives the background page,
 * positive an image page, negative a color page. getItem caches fragments in listHash by title, so
 * setSelecteds, toggleFragments and flushPs, which all go through getItem, reach the same live
 * fragments and change their adapters' selection or data in place.
 */
package com.lorvotor.monster.ui.adapter;

import app.imageutil.ImageHelper;
import app.imageutil.ToastHolder;
import app.model.Item;
import app.model.SenceData;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorvotor.monster.app.BaseApplication;
import com.lorvotor.monster.gson.DataNode;
import com.lorvotor.monster.ui.activity.MengActivity1;
import com.lorvotor.monster.ui.fragment.ImageViewBgFragment;
import com.lorvotor.monster.ui.fragment.ImageViewFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ViewPageAdapter extends FragmentPagerAdapter {

    public ArrayList<Item> list;
    public RecycleAdapter.OnItemClickListener onItemClick;
    /**
     * Static copy of the listener, replaced each time an adapter is constructed.
     */
    public static RecycleAdapter.OnItemClickListener onItemClickTemp;
    /**
     * Nodes whose log appears here are built unlocked by getDataImageTab; while null, nothing is
     * unlocked and addUnLock does nothing.
     */
    public ArrayList<String> listUnLock;
    public Context context;

    public void setListUnLock(ArrayList<String> listUnLock) {
        this.listUnLock = listUnLock;
    }

    public String iconPath;

    /**
     * Set once from list.size() in the constructor and returned by getCount, so items added to
     * list later are not paged.
     */
    public int count = 0;
    /**
     * Assigned when the tips == 0 page is first created; addBgData needs it to be set.
     */
    public ImageViewBgFragment bgFragment;

    public Boolean isToggle = false;

    /**
     * Read by notifySelected for color pages; while null, that method does nothing.
     */
    public ArrayList<SenceData> listIvInfo;

    /**
     * Fragment cache keyed by tab title, with color tabs keyed by their "color" + position title.
     */
    public HashMap<String, ImageViewFragment> listHash = new HashMap<String, ImageViewFragment>();

    public ViewPageAdapter(FragmentManager fm, RecycleAdapter.OnItemClickListener onItemClick,
                           final Context context, ArrayList<Item> list) {
        super(fm);
        iconPath = ImageHelper.getIconDirPath(context);
        this.context = context;
        this.list = list;
        this.count = list.size();
        this.onItemClick = onItemClick;
        onItemClickTemp = onItemClick;
    }

    /**
     * Creates the background folder if missing, then makes one node per file in listFiles order,
     * with log and icon both set to the file path. An empty folder gives an empty list.
     */
    private ArrayList<DataNode> getAddedBgList(Item node) {
        ArrayList<DataNode> addData = new ArrayList<DataNode>();

        String bgDirPath = ImageHelper.getIconBgPath(context);
        if (!new File(bgDirPath).exists()) {
            new File(bgDirPath).mkdirs();
        }
        File[] listFiles = new File(bgDirPath).listFiles();
        int i = 0;
        if (listFiles != null && listFiles.length > 0) {
            while (i < listFiles.length) {
                DataNode dataNode = getDataNode(node);
                dataNode.setLog(listFiles[i].getPath());
                dataNode.setIcon(listFiles[i].getPath());
                dataNode.setType(1);
                dataNode.setNextUrl("addBg");
                addData.add(dataNode);
                i++;
            }
        }

        return addData;
    }

    /**
     * The fixed add entry always comes first. One entry follows for each saved face, in the order
     * getSavedFacePaths returns them.
     */
    private ArrayList<DataNode> getAddedPeopleList(Item node) {
        ArrayList<DataNode> addData = new ArrayList<DataNode>();
        DataNode dataNode = getDataNode(node);
        dataNode.setLog("icon/add_ps.png");
        dataNode.setIcon("icon/add_ps.png");
        dataNode.setType(1);
        dataNode.setNextUrl("addPeople");
        dataNode.setPs(true);
        addData.add(dataNode);
        // When the face folder does not exist this is an empty array, leaving only the add entry.
        String[] rst = getSavedFacePaths();

        for (int i = 0; i < rst.length; i++) {

            String s = rst[i];

            DataNode dataNode2 = getDataNode(node);
            dataNode2.setLog(rst[i]);
            dataNode2.setIcon(rst[i]);
            dataNode2.setType(1);
            dataNode2.setNextUrl("addPeople");
            dataNode2.setPs(true);
            addData.add(dataNode2);
        }

        return addData;
    }


    /**
     * For a tips == 0 item the order is: the add entry, the cached or loaded nodes, a clear entry
     * if the item is deletable, then saved backgrounds. Example: 3 cached nodes, delete true and 2
     * background files give 1 + 3 + 1 + 2 = 7 nodes.
     */
    private ArrayList<DataNode> getDataImageTab(Item node) {
        ArrayList<DataNode> data = new ArrayList<DataNode>();
        if (node.getTips() == 0) {
            DataNode dataNodeAdd = getDataNode(node);
            dataNodeAdd.setType(1);
            dataNodeAdd.setLog("icon/f_add_dir.png");
            dataNodeAdd.setIcon("my_wp_add1");
            data.add(dataNodeAdd);
        }

        new StringBuilder().append("Node:Title:").append(node.getTitle()).append(",").append(BaseApplication.instance.isCached(node)).toString();

        // The "people" tab returns early with only the people list, so the add entry built above
        // is dropped and the unlock, clear and background steps are skipped.
        if (node.getTitle().equals("people")) {
            return getAddedPeopleList(node);
        } else if (BaseApplication.instance.isCached(node)) {
            data.addAll(BaseApplication.instance.readCache(node));
        } else
            data.addAll(BaseApplication.instance.loadImageNodes(node));

        for (int rstIndex = 0; rstIndex < data.size(); rstIndex++) {
            // Only nodes whose log is listed are unlocked; all others keep the lock state they
            // were built or loaded with.
            if (listUnLock != null && listUnLock.contains(data.get(rstIndex).getLog())) {
                data.get(rstIndex).setLock(false);
            }
        }


        if (node.getDelete()) {
            DataNode dataNodeDel = getDataNode(node);
            dataNodeDel.setLog("icon/clear.png");
            dataNodeDel.setDelete(false);
            dataNodeDel.setType(1);
            data.add(dataNodeDel);
        }

        if (node.getTips() == 0) {
            data.addAll(getAddedBgList(node));
        }

        data.size();
        return data;
    }


    /**
     * Copies nextUrl, edit, tips and delete from the item. The type is 2 for color items (negative
     * tips) and 1 otherwise, though most callers then set it to 1.
     */
    private DataNode getDataNode(Item step) {
        DataNode newNode = new DataNode();
        newNode.setNextUrl(step.getNextUrl());
        newNode.setEdit(step.getEdit());
        newNode.setTips(step.getTips());
        newNode.setDelete(step.getDelete());
        newNode.setType((step.getTips() < 0) ? 2 : 1);
        return newNode;
    }

    @Override
    public Fragment getItem(int position) {
        ImageViewFragment fragment;
        // The title is the listHash key for this tab.
        String title = list.get(position).getTitle();
        // Color tabs are renamed "color" + position (position 3 gives "color3"), and the name is
        // written back into the item so that notifySelected and getIsColor find the same title.
        if (list.get(position).getTips() < 0) {
            title = "color" + position;
            list.get(position).setTitle(title);
        }

        ViewPageAdapter.class.toString();
        list.get(position).getNextUrl();

        // A cached fragment is reused, but if it holds no items it is refilled: the background
        // fragment through its dataNodes and backgroundAdapter, other fragments through
        // setDataNodes.
        if (listHash.containsKey(title)) {
            fragment = listHash.get(title);
            int size = fragment.getItemCount();

            if (size < 1) {
                if (fragment instanceof ImageViewBgFragment) {
                    ((ImageViewBgFragment) fragment).dataNodes = getDataImageTab(list.get(position));
                    ((ImageViewBgFragment) fragment).backgroundAdapter.setLoadImageList(((ImageViewBgFragment) fragment).dataNodes);
                } else {
                    fragment.setDataNodes(getDataImageTab(list.get(position)));
                }
            }
            String text = "ss: " + fragment.getItemCount();

            // One toast held in ToastHolder is shared; it is created on first use and afterwards
            // only its text is replaced.
            Toast toast = ToastHolder.toast;

            if (toast == null) {
                ToastHolder.toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            } else {
                toast.setText(text);
            }
        } else {
            // A new fragment is chosen by tips, and only the color fragment takes its nodes from
            // loadColorNodes(nextUrl) instead of getDataImageTab.
            if (list.get(position).getTips() == 0) {
                fragment = new ImageViewBgFragment(context, onItemClick, getDataImageTab(list.get(position)), RecycleAdapter.TYPE_IMAGE, position);
                bgFragment = (ImageViewBgFragment) fragment;
            } else if (list.get(position).getTips() > 0)
                fragment = new ImageViewFragment(context, onItemClick, getDataImageTab(list.get(position)), RecycleAdapter.TYPE_IMAGE, position);
            else {
                fragment = new ImageViewFragment(context, onItemClick, BaseApplication.instance.loadColorNodes(list.get(position).getNextUrl()), RecycleAdapter.TYPE_COLOR, position);
            }

            // The fragment is cached before notifySelected runs, which needs to find it in
            // listHash.
            listHash.put(title, fragment);
        }

        // Color pages re-apply their selection from listIvInfo on every getItem call, cached or
        // new.
        if (list.get(position).getTips() < 0) {
            notifySelected(position);
        }

        return fragment;
    }

    /**
     * Returns the paths of the files in the myFace folder under the files directory, sorted newest
     * first; if the folder is missing the result is empty.
     */
    public String[] getSavedFacePaths() {
        File file = new File(ImageHelper.getFilesDirPath(context) + "/myFace");
        File[] files = file.listFiles();
        // null while no face has been saved yet (the folder is missing)
        if (files == null) files = new File[0];
        String[] name = new String[files.length];
        String[] path = new String[files.length];

        for (int i = 0; i < files.length; i++) {
            path[i] = files[i].getPath();
            name[i] = "Icon " + i;
        }

        // Sort by the number in each file name (photo<ms>.jpg), largest, that is newest, first
        Arrays.sort(path, new Comparator<String>() {
            @Override
            public int compare(String f1, String f2) {
                // Every character except digits, plus and minus is stripped from the file name
                // before parsing; the folder part is left out.
                Double s1 = Double.parseDouble(new File(f1).getName().replaceAll("[^-+\\d]", ""));
                Double s2 = Double.parseDouble(new File(f2).getName().replaceAll("[^-+\\d]", ""));
                // Example: photo1000.jpg and photo2000.jpg give s1 = 1000 and s2 = 2000, so the
                // result is 1000, which is positive and puts the second file first. A name with no
                // digits makes parseDouble throw a NumberFormatException out of the sort.
                return (int) (s2 - s1);
            }
        });

        return path;
    }


    /**
     * Tabs with a negative layer are skipped by setSelecteds and toggleFragments.
     */
    public int getLayer(int position) {
        return list.get(position).getLayer();
    }

    /**
     * Selects in a color page the icon named by the first SenceData whose sencePos matches the
     * fragment's getTips2. If none matches, selectPos stays -1 and the selection is cleared.
     */
    private void notifySelected(int position) {
        ImageViewFragment fragment = listHash.get(list.get(position).getTitle());

        if (fragment == null || listIvInfo == null) {
            return;
        }

        int selectPos = -1;

        for (SenceData senceData : listIvInfo) {

            if (senceData.sencePos == fragment.getTips2()) {
                selectPos = fragment.indexOfIcon(senceData.Filename);
                break;
            }
        }

        fragment.getAdapter().setSelect(selectPos);
    }

    /**
     * The first pass selects at most one entry per selectable tab: either by filename when a
     * SenceData's tabPos equals the tab index, or by color when the first node's senceNode list
     * holds its sencePos. The second pass clears every selectable tab the first pass did not
     * touch; because getItem returns the cached fragment, the contains checks match by identity.
     */
    public void setSelecteds(ArrayList<SenceData> listIvInfo) {

        ArrayList<Fragment> didSelected = new ArrayList<Fragment>();

        int i = 0;

        while (i < list.size()) {
            boolean selected = false;
            final Fragment f = getItem(i);

            if (getLayer(i) >= 0 && (f instanceof ImageViewFragment)) {

                ImageViewFragment iv = (ImageViewFragment) getItem(i);

                RecycleAdapter adapter = iv.getAdapter();

                // A missing or empty adapter returns from the whole method, so later tabs and the
                // clearing pass are skipped.
                if (adapter == null || adapter.getCount() < 1) {
                    return;
                }

                List<Integer> senceNodes = ((DataNode) adapter.getItem(0)).getSenceNode();

                int j = 0;

                while (j < listIvInfo.size()) {
                    SenceData senceData = listIvInfo.get(j);
                    if (!selected && i == senceData.tabPos) {
                        senceData.getFilename();
                        selected = true;

                        iv.getAdapter().setSelect(senceData.getFilename());

                        if (!TextUtils.isEmpty(this.list.get(i).getNextBUrl())) {
                            // isToggle is copied only from tabs that have a nextBUrl.
                            isToggle = RecycleAdapter.isToggle;
                        }

                        iv.getAdapter().notifyDataSetChanged();
                        didSelected.add(f);
                    }
                    if (!selected && senceNodes != null && senceNodes.contains(senceData.sencePos)) {
                        senceNodes.contains(senceData.sencePos);
                        selected = true;
                        iv.getAdapter().setSelect(senceData.getColorTo(), senceData.getColorTos(), senceData.getSencePos());
                        iv.getAdapter().notifyDataSetChanged();
                        didSelected.add(f);
                    }
                    j++;
                }
            }
            i++;
        }


        for (int z = 0; z < list.size(); z = z + 1) {
            Fragment f = getItem(z);
            if (!didSelected.contains(f) && (getLayer(z) >= 0 && (f instanceof ImageViewFragment))) {
                ImageViewFragment mImageViewFragment = ((ImageViewFragment) getItem(z));
                mImageViewFragment.getAdapter().setSelect(-1);
                mImageViewFragment.getAdapter().notifyDataSetChanged();
            }
        }
        didSelected.clear();
    }

    /**
     * Tab 0 is treated as the people tab: its nodes are replaced in place with a fresh add entry
     * plus the current saved faces, then redrawn.
     */
    public void flushPs() {
        ArrayList<DataNode> peopleNodes = getAddedPeopleList(this.list.get(0));
        ImageViewFragment fragment = (ImageViewFragment) getItem(0);
        fragment.dataNodes.clear();
        fragment.dataNodes.addAll(peopleNodes);
        fragment.refresh();
    }

    public Boolean getIsToggle() {
        return isToggle;
    }

    /**
     * Affects only pages whose nodes are built after this call, through getDataImageTab.
     */
    public void addUnLock(String log) {
        if (listUnLock != null) {
            listUnLock.add(log);
        }
    }

    /**
     * Appends a saved background to the background page, copying edit and tips from that page's
     * first node. nextUrl is replaced with "addBg", matching nodes from getAddedBgList. bgFragment
     * must be set and its dataNodes non-empty.
     */
    public void addBgData(String img) {
        ImageViewBgFragment bgFragment = this.bgFragment;
        DataNode node = new DataNode();
        node.setNextUrl(bgFragment.dataNodes.get(0).getNextUrl());
        node.setEdit(bgFragment.dataNodes.get(0).getEdit());
        node.setTips(bgFragment.dataNodes.get(0).getTips());
        node.setDelete(false);
        node.setType(1);
        node.setLog(img);
        node.setIcon(img);
        node.setNextUrl("addBg");
        bgFragment.dataNodes.add(node);
        bgFragment.backgroundAdapter.notifyDataSetChanged();
    }

    /**
     * For each selectable tab with a nextBUrl, rebuilds its nodes, loads them into the adapter and
     * re-applies the adapter's current selection through applyNode. That selection index must be
     * valid in the rebuilt list. An empty or missing adapter returns from the whole method, as in
     * setSelecteds.
     */
    public void toggleFragments(final MengActivity1 mainActivity) {

        String nextURL;

        for (int i = 0; i < list.size(); i++) {

            Fragment f = getItem(i);
            int layer = getLayer(i);

            if (getLayer(i) >= 0 && (f instanceof ImageViewFragment)) {

                ImageViewFragment mFacesFragment = ((ImageViewFragment) getItem(i));
                RecycleAdapter adapter = mFacesFragment.getAdapter();

                if (adapter == null || adapter.getCount() < 1) {
                    return;
                }

                int x = adapter.getCount();
                boolean z = TextUtils.isEmpty(list.get(i).getNextBUrl());
                nextURL = list.get(i).getNextBUrl();
                if (!TextUtils.isEmpty(list.get(i).getNextBUrl())) {
                    ArrayList<DataNode> nodes = getDataImageTab(this.list.get(i));
                    mFacesFragment.getAdapter().setLoadImageList(nodes);
                    mFacesFragment.getAdapter().notifyDataSetChanged();

                    final int iPos = adapter.getSelect();
                    adapter.getIcon();
                    adapter.getTabPos();
                    mainActivity.applyNode(nodes.get(iPos), iPos, adapter.getTabPos());

                    String n1 = nodes.get(iPos).getIcon();
                    String n2 = nodes.get(iPos).getLog();

                }
            }
        }
    }

    @Override
    public int getCount() {
        return count;
    }

    // Always rebuild pages when the data set changes
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup view, int i, Object object) {
        super.destroyItem(view, i, object);
    }

    @Override
    public void startUpdate(ViewGroup view) {
        super.startUpdate(view);
    }

    @Override
    public void finishUpdate(ViewGroup view) {
        super.finishUpdate(view);
    }

    /**
     * True for color tabs once getItem has renamed them, and also for any other title that
     * contains "color".
     */
    public Boolean getIsColor(int position) {
        return list.get(position).getTitle().contains("color");
    }
}
