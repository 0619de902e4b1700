/*
 * Client type for the PPS API that adds nothing to o; PPSClientBuilder creates it and both tasks
 * receive it in doExecute.
 */
package com.huawei.hms.pps;

import android.content.Context;

import com.huawei.hms.common.internal.e;
import com.huawei.hms.common.internal.i;
import com.huawei.hms.common.internal.o;

public class PPSClient extends o {
    public PPSClient(Context context, i settings, e.c_2 callbacks, e.a_2 listener) {
        super(context, settings, callbacks, listener);
    }
}
