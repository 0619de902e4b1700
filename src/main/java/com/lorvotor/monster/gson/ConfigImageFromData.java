/*
 * Gson model of an image-tab JSON document: a top-level delete flag and a list of ItemsBean
 * groups. Each group has an icon, a log string, an int tips, an islock string, a colour list and
 * its own ItemBean sub-entries carrying icon, tips, colour and an edit flag.
 */
package com.lorvotor.monster.gson;

import com.google.gson.Gson;

import java.util.List;

/**
 * Parts of an image tab (the asset file named by the tab's nexturl or nextBurl).
 */
public class ConfigImageFromData {

    /**
     * Primitive, so a missing key reads as false rather than null, unlike the String delete of
     * ConfigTabFromData.ItemBeanX.
     */
    private boolean delete;
    private List<ItemsBean> items;

    public static ConfigImageFromData objectFromData(String str) {
        return new Gson().fromJson(str, ConfigImageFromData.class);
    }

    public boolean isDelete() {
        return delete;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private String icon;
        private String log;
        /**
         * An int here but a String in ConfigColorFromData.ItemsBean, so a non-numeric JSON value
         * fails parsing with a JsonSyntaxException.
         */
        private int tips;
        private String islock;
        private List<Integer> color;
        private List<ItemBean> item;

        public String getIcon() {
            return icon;
        }

        public String getLog() {
            return log;
        }

        public int getTips() {
            return tips;
        }

        public String getIslock() {
            return islock;
        }

        public List<Integer> getColor() {
            return color;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        public static class ItemBean {
            private String icon;
            private int tips;
            private List<Integer> color;
            private boolean edit;

            public String getIcon() {
                return icon;
            }

            public int getTips() {
                return tips;
            }

            public List<Integer> getColor() {
                return color;
            }

            public boolean isEdit() {
                return edit;
            }
        }
    }
}
