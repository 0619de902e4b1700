// Stand-in for the Tencent GDT ad SDK's com.qq.e.comm.managers.GDTADManager: initialising succeeds;
// no ad network is reached.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(Context context, String appId) {
        return true;
    }
}
