/*
 * Keeps one shared HuaweiApi client, built from PpsKit.API and a PPSClientBuilder, and turns its
 * two public calls into tasks. Each call fetches a transaction id, fills an input bean and passes
 * it through e.a. It then hands the matching task to doWrite and returns the e that doWrite
 * yields. Any exception while preparing or submitting is logged and replaced by a PpsException
 * with a fixed message.
 */
package com.huawei.hms.pps;

import android.content.Context;
import android.net.Uri;

import b.h.e.a.e;

import com.huawei.hms.api.Api;
import com.huawei.hms.common.HuaweiApi;
import com.huawei.hms.support.api.entity.ppskit.PpsEnableServiceInParams;
import com.huawei.hms.support.api.ppskit.PPSRemoteInstallReq;
import com.huawei.hms.support.api.ppskit.PpsException;
import com.huawei.hms.support.api.ppskit.PpsKit;
import com.huawei.hms.support.c.b_2;
import com.huawei.hms.support.log.a_2;

public class HwPPS {
    public static HwPPS hwPPS;
    /**
     * This zero-length array serves only as the monitor for getInstance.
     */
    public static final byte[] lock = new byte[0];
    public Context context;
    public HuaweiApi<Api.ApiOptions.NoOptions> client;

    public HwPPS(Context context) {
        this.context = context;
        this.client = new HuaweiApi<>(context, PpsKit.API, null, new PPSClientBuilder());
    }

    /**
     * Returns null instead of throwing when b_2.b fails, so a call still goes ahead without a
     * transaction id.
     */
    private String getTransactionId(String apiName) {
        try {
            return b_2.b(this.context, apiName);
        } catch (RuntimeException e) {
            a_2.c("HwPPS", "reportSDKEvent error," + e.getClass().getSimpleName());
            return null;
        } catch (Exception e) {
            a_2.c("HwPPS", "reportSDKEvent error," + e.getClass().getSimpleName());
            return null;
        }
    }

    /**
     * The first caller's context is kept; later calls get the same instance whatever context they
     * pass.
     */
    public static HwPPS getInstance(Context context) {
        synchronized (lock) {
            if (hwPPS == null) {
                hwPPS = new HwPPS(context);
            }
            return hwPPS;
        }
    }

    public e<EnableServiceResult> confirmAgreement(boolean enableService) {
        try {
            String transactionId = getTransactionId("ppskit.enablePpsService");
            PpsEnableServiceInParams ppsEnableServiceInParams = new PpsEnableServiceInParams();
            ppsEnableServiceInParams.setEnableService(enableService);
            return this.client.doWrite(new EnableServiceTask("ppskit.enablePpsService", com.huawei.hms.utils.e.a(ppsEnableServiceInParams), transactionId));
        } catch (Exception e) {
            a_2.d("HwPPS", "enable_user_info_exception" + e.getMessage());
            throw new PpsException("enable_user_info_exception");
        }
    }

    public e<InstallResult> installPacakge(PPSRemoteInstallReq request, Uri uri) {
        try {
            String transactionId = getTransactionId("ppskit.install");
            a_2.b("HwPPS", "call installPacakge");
            PPSInstallInBean installInBean = new PPSInstallInBean();
            installInBean.setAdSdkVersion(request.getAdSdkVersion());
            installInBean.setAdtaskinfo(request.getAdtaskinfo());
            installInBean.setApkPkg(request.getApkPkg());
            installInBean.setChannelInfo(request.getChannelInfo());
            installInBean.setChannelInfoSaveLimit(request.getChannelInfoSaveLimit());
            // With a null uri, fileUri stays unset in the bean.
            if (uri != null) {
                installInBean.setFileUri(uri.toString());
            }
            installInBean.setSlotId(request.getSlotId());
            // Unlike EnableServiceTask, InstallTask receives this.context now rather than reading
            // it from the client when it runs.
            return this.client.doWrite(new InstallTask(this.context, "ppskit.install", com.huawei.hms.utils.e.a(installInBean), transactionId));
        } catch (Exception e) {
            a_2.d("HwPPS", "install_exception" + e.getMessage());
            throw new PpsException("install_exception");
        }
    }
}
