/*
 * Mutable tree node: dataNode can hold child DataNodes, so one root carries a whole list of
 * entries with their sub-entries. All state lives in plain fields set through setters, and nothing
 * is derived or checked. Java serialization walks the whole tree, so every list stored in it must
 * itself be serializable.
 */
package com.lorvotor.monster.gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One entry of a tab: an image part (type 1) or a colour (type 2), with its optional sub-parts.
 * Stored through DataStore, hence Serializable.
 */
public class DataNode implements Serializable {
    private String icon;
    private String log;
    private String nextUrl;
    private String preUrl;
    /**
     * Boxed Booleans, so they can be null as well as true or false; unboxing a null one in a
     * condition throws NullPointerException.
     */
    private Boolean edit;
    private int tips;
    private int type;
    private boolean lock;
    private Boolean delete;
    private List<Integer> colorNode;
    private List<List<Integer>> colorNodes;
    private List<Integer> senceNode;
    /**
     * Declared as ArrayList, which implements Serializable, rather than as the List interface,
     * which does not.
     */
    private ArrayList<DataNode> dataNode;
    /**
     * Public and also settable through setPs; there is no getter, so readers use the field
     * directly.
     */
    public boolean isPs;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public void setPreUrl(String preUrl) {
        this.preUrl = preUrl;
    }

    public Boolean getEdit() {
        return edit;
    }

    public void setEdit(Boolean edit) {
        this.edit = edit;
    }

    public int getTips() {
        return tips;
    }

    public void setTips(int tips) {
        this.tips = tips;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public Boolean getDelete() {
        return delete;
    }

    public void setDelete(Boolean delete) {
        this.delete = delete;
    }

    public List<Integer> getColorNode() {
        return colorNode;
    }

    public void setColorNode(List<Integer> colorNode) {
        this.colorNode = colorNode;
    }

    public List<List<Integer>> getColorNodes() {
        return colorNodes;
    }

    public void setColorNodes(List<List<Integer>> colorNodes) {
        this.colorNodes = colorNodes;
    }

    public List<Integer> getSenceNode() {
        return senceNode;
    }

    public void setSenceNode(List<Integer> senceNode) {
        this.senceNode = senceNode;
    }

    public ArrayList<DataNode> getDataNode() {
        return dataNode;
    }

    public void setDataNode(ArrayList<DataNode> dataNode) {
        this.dataNode = dataNode;
    }

    /**
     * Writes the public isPs field; the setter's name drops the is prefix.
     */
    public void setPs(boolean isPs) {
        this.isPs = isPs;
    }
}
