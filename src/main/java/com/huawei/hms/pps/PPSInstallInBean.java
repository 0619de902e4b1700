/*
 * Carries the install request fields that HwPPS.installPacakge copies from a PPSRemoteInstallReq
 * before passing the bean through e.a. Every field is public and has a plain getter and setter.
 */
package com.huawei.hms.pps;

import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.core.aidl.a.a_2;

public class PPSInstallInBean implements IMessageEntity {
    @a_2
    public String adSdkVersion;
    @a_2
    public String adtaskinfo;
    @a_2
    public String apkPkg;
    @a_2
    public String channelInfo;
    /**
     * Being an int, the limit is 0 when never set, whereas unset String fields stay null.
     */
    @a_2
    public int channelInfoSaveLimit;
    /**
     * Stays null when installPacakge receives a null uri.
     */
    @a_2
    public String fileUri;
    @a_2
    public String slotId;

    /**
     * The parameters run in a different order from the field declarations, starting with fileUri
     * and slotId, so check the order when passing arguments by position.
     */
    public PPSInstallInBean(String fileUri, String slotId, String adSdkVersion, String apkPkg, String adtaskinfo, String channelInfo, int channelInfoSaveLimit) {
        this.fileUri = fileUri;
        this.slotId = slotId;
        this.adSdkVersion = adSdkVersion;
        this.apkPkg = apkPkg;
        this.adtaskinfo = adtaskinfo;
        this.channelInfo = channelInfo;
        this.channelInfoSaveLimit = channelInfoSaveLimit;
    }

    /**
     * HwPPS uses this constructor and fills the bean through setters.
     */
    public PPSInstallInBean() {
    }

    public String getAdSdkVersion() {
        return this.adSdkVersion;
    }

    public String getAdtaskinfo() {
        return this.adtaskinfo;
    }

    public String getApkPkg() {
        return this.apkPkg;
    }

    public String getChannelInfo() {
        return this.channelInfo;
    }

    public int getChannelInfoSaveLimit() {
        return this.channelInfoSaveLimit;
    }

    public String getFileUri() {
        return this.fileUri;
    }

    public String getSlotId() {
        return this.slotId;
    }

    public void setAdSdkVersion(String adSdkVersion) {
        this.adSdkVersion = adSdkVersion;
    }

    public void setAdtaskinfo(String adtaskinfo) {
        this.adtaskinfo = adtaskinfo;
    }

    public void setApkPkg(String apkPkg) {
        this.apkPkg = apkPkg;
    }

    public void setChannelInfo(String channelInfo) {
        this.channelInfo = channelInfo;
    }

    public void setChannelInfoSaveLimit(int channelInfoSaveLimit) {
        this.channelInfoSaveLimit = channelInfoSaveLimit;
    }

    public void setFileUri(String fileUri) {
        this.fileUri = fileUri;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }
}
