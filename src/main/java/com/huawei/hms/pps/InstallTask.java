/*
 * Turns the install call's response body into an InstallResult and delivers it through source.b.
 * It then reports the status code and reason under the stored transaction id. HwPPS.installPacakge
 * creates it with its own context.
 */
package com.huawei.hms.pps;

import android.content.Context;
import android.text.TextUtils;

import b.h.e.a.f;

import com.huawei.hms.common.internal.y;
import com.huawei.hms.common.internal.z;
import com.huawei.hms.support.api.entity.ppskit.PpsInstallOutParams;
import com.huawei.hms.support.c.b_2;
import com.huawei.hms.support.log.a_2;
import com.huawei.hms.utils.e;

public class InstallTask extends z<PPSClient, InstallResult> {
    public Context context;
    public String transactionId;

    public InstallTask(Context context, String apiName, String requestJson, String transactionId) {
        super(apiName, requestJson);
        this.context = context;
        this.transactionId = transactionId;
    }

    /**
     * Swallows every exception, so a reporting failure never propagates out of doExecute.
     */
    private void reportEvent(int statusCode, int reason) {
        try {
            b_2.a(this.context, "ppskit.install", this.transactionId, statusCode, reason);
        } catch (RuntimeException e) {
            a_2.c("InstallTask", "reportSDKEvent error," + e.getClass().getSimpleName());
        } catch (Exception e) {
            a_2.c("InstallTask", "reportSDKEvent error," + e.getClass().getSimpleName());
        }
    }

    @Override
    public void doExecute(PPSClient client, y responseCode, String body, f<InstallResult> source) {
        int reason;
        boolean result;
        a_2.b("InstallTask", "doExecute, body:" + body);
        // A null or empty body gives false with reason 2. Otherwise both result and reason come
        // from e.a's PpsInstallOutParams, not a fixed -1 as in EnableServiceTask.
        if (TextUtils.isEmpty(body)) {
            reason = 2;
            result = false;
        } else {
            PpsInstallOutParams ppsInstallOutParams = (PpsInstallOutParams) e.a(body, new PpsInstallOutParams());
            result = ppsInstallOutParams.isResult();
            reason = ppsInstallOutParams.getReason();
        }
        InstallResult installResult = new InstallResult();
        installResult.setReason(reason);
        installResult.setResult(result);
        // Delivery comes before reporting, unlike in EnableServiceTask, and a null responseCode is
        // reported as status 0.
        source.b(installResult);
        reportEvent(responseCode != null ? responseCode.getStatusCode() : 0, reason);
    }
}
