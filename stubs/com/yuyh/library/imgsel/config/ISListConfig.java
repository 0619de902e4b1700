// Stand-in for the yuyh ImageSelector library's ISListConfig (com.yuyh.library.imgsel, not served):
// the picker's settings, set through its Builder. needCrop, needCamera, cropSize and
// rememberSelected are kept but not acted on.
package com.yuyh.library.imgsel.config;

import java.io.Serializable;

public class ISListConfig implements Serializable {
    public boolean needCrop;
    public boolean multiSelect;
    public boolean rememberSelected;
    public boolean needCamera;
    public int maxNum = 9;
    public int statusBarColor;
    public String title;
    public int titleColor;
    public int titleBgColor;
    public int btnTextColor;
    public int btnBgColor;
    public String allImagesText;
    public int aspectX, aspectY, outputX, outputY;

    public static class Builder {
        private final ISListConfig config = new ISListConfig();

        public Builder needCrop(boolean needCrop) { config.needCrop = needCrop; return this; }
        public Builder multiSelect(boolean multiSelect) { config.multiSelect = multiSelect; return this; }
        public Builder rememberSelected(boolean rememberSelected) { config.rememberSelected = rememberSelected; return this; }
        public Builder maxNum(int maxNum) { config.maxNum = maxNum; return this; }
        public Builder needCamera(boolean needCamera) { config.needCamera = needCamera; return this; }
        public Builder statusBarColor(int color) { config.statusBarColor = color; return this; }
        public Builder title(String title) { config.title = title; return this; }
        public Builder titleColor(int color) { config.titleColor = color; return this; }
        public Builder titleBgColor(int color) { config.titleBgColor = color; return this; }
        public Builder btnTextColor(int color) { config.btnTextColor = color; return this; }
        public Builder btnBgColor(int color) { config.btnBgColor = color; return this; }
        public Builder allImagesText(String text) { config.allImagesText = text; return this; }

        public Builder cropSize(int aspectX, int aspectY, int outputX, int outputY) {
            config.aspectX = aspectX;
            config.aspectY = aspectY;
            config.outputX = outputX;
            config.outputY = outputY;
            return this;
        }

        public ISListConfig build() { return config; }
    }
}
