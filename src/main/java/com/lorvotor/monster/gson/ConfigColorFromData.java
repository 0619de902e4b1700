/*
 * Gson model of one colour-tab JSON document, with a single ItemsBean as its root. ItemsBean
 * carries the tab's own strings and a sences list, plus the item list of colour entries. Each
 * entry has an icon, a log string, one ColorBean and a nested colours list. Gson fills fields by
 * matching JSON keys to field names, so renaming a field means its key is no longer read.
 */
package com.lorvotor.monster.gson;

import com.google.gson.Gson;

import java.util.List;

/**
 * Colours of a colour tab (tips < 0; the asset file named by the tab's nexturl).
 */
public class ConfigColorFromData {

    private ItemsBean items;

    public static ConfigColorFromData objectFromData(String str) {
        // Each call builds a new Gson. Malformed text throws JsonSyntaxException, and empty or
        // null input returns null.
        return new Gson().fromJson(str, ConfigColorFromData.class);
    }

    public ItemsBean getItems() {
        return items;
    }

    public static class ItemsBean {
        /**
         * Keys missing from the JSON leave these lists and strings null rather than empty.
         */
        private List<Integer> sences;
        private String preurl;
        private String nexturl;
        private String edit;
        private String tips;
        private List<ItemBean> item;

        public List<Integer> getSences() {
            return sences;
        }

        public String getPreurl() {
            return preurl;
        }

        public String getNexturl() {
            return nexturl;
        }

        public String getEdit() {
            return edit;
        }

        public String getTips() {
            return tips;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        public static class ItemBean {
            private String icon;
            private String log;
            private ColorBean color;
            /**
             * Each inner list is read in its JSON array order, and the lists may differ in length.
             */
            private List<List<Integer>> colors;

            public String getIcon() {
                return icon;
            }

            public String getLog() {
                return log;
            }

            public ColorBean getColor() {
                return color;
            }

            public List<List<Integer>> getColors() {
                return colors;
            }

            public static class ColorBean {
                /**
                 * A missing channel stays 0, and Gson does no range check, so values outside 0 to
                 * 255 pass through unchanged.
                 */
                private int r;
                private int g;
                private int b;

                public int getR() {
                    return r;
                }

                public int getG() {
                    return g;
                }

                public int getB() {
                    return b;
                }
            }
        }
    }
}
