/*
 * Turns the response body of the enable-service call into an EnableServiceResult. It reports the
 * status code and a reason under the stored transaction id, then delivers the result through
 * source.b. HwPPS.confirmAgreement creates it.
 */
package com.huawei.hms.pps;

import android.content.Context;
import android.text.TextUtils;

import b.h.e.a.f;

import com.huawei.hms.common.internal.y;
import com.huawei.hms.common.internal.z;
import com.huawei.hms.support.api.entity.ppskit.PpsEnableServiceOutParams;
import com.huawei.hms.support.c.b_2;
import com.huawei.hms.support.log.a_2;
import com.huawei.hms.utils.e;

public class EnableServiceTask extends z<PPSClient, EnableServiceResult> {
    public String transactionId;

    public EnableServiceTask(String apiName, String requestJson, String transactionId) {
        super(apiName, requestJson);
        this.transactionId = transactionId;
    }

    /**
     * Catches every exception, so a reporting failure cannot stop doExecute from reaching
     * source.b.
     */
    private void reportEvent(Context context, int statusCode, int reason) {
        try {
            b_2.a(context, "ppskit.enablePpsService", this.transactionId, statusCode, reason);
        } catch (RuntimeException e) {
            a_2.c("EnableServiceTask", "reportSDKEvent error," + e.getClass().getSimpleName());
        } catch (Exception e) {
            a_2.c("EnableServiceTask", "reportSDKEvent error," + e.getClass().getSimpleName());
        }
    }

    @Override
    public void doExecute(PPSClient client, y responseCode, String body, f<EnableServiceResult> source) {
        int reason;
        boolean result;
        a_2.a("EnableServiceTask", "doExecute, body:" + body);
        // A null or empty body yields result false with reason 2. A non-empty body takes the
        // result from e.a's PpsEnableServiceOutParams and uses reason -1.
        if (TextUtils.isEmpty(body)) {
            reason = 2;
            result = false;
        } else {
            result = ((PpsEnableServiceOutParams) e.a(body, new PpsEnableServiceOutParams())).isResult();
            reason = -1;
        }
        EnableServiceResult enableServiceResult = new EnableServiceResult();
        enableServiceResult.setResult(result);
        // A null responseCode is reported as status 0.
        reportEvent(client.getContext(), responseCode != null ? responseCode.getStatusCode() : 0, reason);
        source.b(enableServiceResult);
    }
}
