/*
 * HwPPS passes this builder to HuaweiApi; buildClient hands its four arguments unchanged to a new
 * PPSClient.
 */
package com.huawei.hms.pps;

import android.content.Context;

import com.huawei.hms.api.Api;
import com.huawei.hms.common.internal.a_2;
import com.huawei.hms.common.internal.e;
import com.huawei.hms.common.internal.i;

public class PPSClientBuilder extends a_2<PPSClient, Api.ApiOptions.NoOptions> {
    public PPSClient buildClient(Context context, i settings, e.c_2 callbacks, e.a_2 listener) {
        return new PPSClient(context, settings, callbacks, listener);
    }
}
