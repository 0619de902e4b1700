/*
 * Gson model of an editor's tab JSON document with a single ItemsBean root. Flat integer lists and
 * lists of integer lists hold sence and tab numbers. listTitleStyle holds grouped strings, def
 * holds DefBean entries with one level of ItemBean children, and item holds ItemBeanX entries.
 * objectFromData is the only way in; everything after it is read-only getters, and no parsed value
 * is checked.
 */
package com.lorvotor.monster.gson;

import com.google.gson.Gson;

import java.util.List;

/**
 * Tab configuration of an editor (assets xml/config1.json, xml/config2.json).
 */
public class ConfigTabFromData {

    private ItemsBean items;

    /**
     * Malformed text throws JsonSyntaxException, and empty text returns null, so a caller's
     * getItems would then fail with a NullPointerException.
     */
    public static ConfigTabFromData objectFromData(String str) {
        return new Gson().fromJson(str, ConfigTabFromData.class);
    }

    public ItemsBean getItems() {
        return items;
    }

    public static class ItemsBean {
        /**
         * A key missing from the JSON leaves its list null, not empty, so each list needs its own
         * null check.
         */
        private List<Integer> sencePosYanBai;
        private List<Integer> sencePosYanZhu;
        private List<Integer> sencePosAndColoursImage;
        /**
         * Each inner list is a separate group of numbers, kept in the JSON array's order, and
         * groups may differ in length.
         */
        private List<List<Integer>> listFairbChange;
        private List<List<Integer>> listFairbChangeHsb;
        private List<Integer> listTabSenceOnLast;
        private List<Integer> listTabSenceMoreThanOne;
        private List<List<Integer>> listTabSenceSenceMoreThanOne;
        /**
         * Grouped like the lists above, but holding strings instead of numbers.
         */
        private List<List<String>> listTitleStyle;
        /**
         * Nothing in this class links def entries to item entries by index or by key.
         */
        private List<DefBean> def;
        private List<ItemBeanX> item;

        public List<Integer> getSencePosYanBai() {
            return sencePosYanBai;
        }

        public List<Integer> getSencePosYanZhu() {
            return sencePosYanZhu;
        }

        public List<Integer> getSencePosAndColoursImage() {
            return sencePosAndColoursImage;
        }

        public List<List<Integer>> getListFairbChange() {
            return listFairbChange;
        }

        public List<List<Integer>> getListFairbChangeHsb() {
            return listFairbChangeHsb;
        }

        public List<Integer> getListTabSenceOnLast() {
            return listTabSenceOnLast;
        }

        public List<Integer> getListTabSenceMoreThanOne() {
            return listTabSenceMoreThanOne;
        }

        public List<List<Integer>> getListTabSenceSenceMoreThanOne() {
            return listTabSenceSenceMoreThanOne;
        }

        public List<List<String>> getListTitleStyle() {
            return listTitleStyle;
        }

        public List<DefBean> getDef() {
            return def;
        }

        public List<ItemBeanX> getItem() {
            return item;
        }

        public static class DefBean {
            private String tab;
            /**
             * An int here, while ItemBeanX keeps tips as a String, so the same key is read
             * differently at the two levels.
             */
            private int tips;
            private String icon;
            private List<Integer> color;
            /**
             * iconb and colorb form a second icon and colour pair; either can be missing and stay
             * null on its own.
             */
            private String iconb;
            private List<Integer> colorb;
            private List<ItemBean> item;

            public String getTab() {
                return tab;
            }

            public int getTips() {
                return tips;
            }

            public String getIcon() {
                return icon;
            }

            public List<Integer> getColor() {
                return color;
            }

            public String getIconb() {
                return iconb;
            }

            public List<Integer> getColorb() {
                return colorb;
            }

            public List<ItemBean> getItem() {
                return item;
            }

            /**
             * The same fields as DefBean except tab and the nested list, so defaults nest only one
             * level deep.
             */
            public static class ItemBean {
                private String icon;
                private List<Integer> color;
                private String iconb;
                private List<Integer> colorb;
                private int tips;

                public String getIcon() {
                    return icon;
                }

                public List<Integer> getColor() {
                    return color;
                }

                public String getIconb() {
                    return iconb;
                }

                public List<Integer> getColorb() {
                    return colorb;
                }

                public int getTips() {
                    return tips;
                }
            }
        }

        /**
         * Every field is a String, including edit, delete and tips, which ConfigImageFromData
         * parses as boolean or int. Here a value such as true stays text and has to be compared as
         * a string.
         */
        public static class ItemBeanX {
            private String title;
            private String icon;
            private String log;
            private String nexturl;
            private String nextBurl;
            private String edit;
            private String delete;
            private String tips;

            public String getTitle() {
                return title;
            }

            public String getIcon() {
                return icon;
            }

            public String getLog() {
                return log;
            }

            public String getNexturl() {
                return nexturl;
            }

            public String getNextBurl() {
                return nextBurl;
            }

            public String getEdit() {
                return edit;
            }

            public String getDelete() {
                return delete;
            }

            public String getTips() {
                return tips;
            }
        }
    }
}
