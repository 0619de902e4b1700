/*
 * Holds an install outcome: whether it succeeded and a reason code. InstallTask builds it with the
 * no-argument constructor and setters, giving false and reason 2 for an empty response body.
 */
package com.huawei.hms.pps;

import com.huawei.hms.core.aidl.a.a_2;
import com.huawei.hms.support.api.client.Result;

public class InstallResult extends Result {
    @a_2
    public int reason;
    @a_2
    public boolean result;

    public InstallResult() {
    }

    public InstallResult(boolean result, int reason) {
        this.result = result;
        this.reason = reason;
    }

    public int getReason() {
        return this.reason;
    }

    public boolean isResult() {
        return this.result;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
