package com.lorvotor.monster.bean;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnLock1DataSupportTest {
    @Test
    public void savedUnlocksComeBackNewestFirstAfterRestart() {
        UnLock1DataSupport older = new UnLock1DataSupport();
        older.setName("icon/hat/a.png");
        older.setUnLockTime(1000L);
        older.save();
        UnLock1DataSupport newer = new UnLock1DataSupport();
        newer.setName("icon/hat/b.png");
        newer.setUnLockTime(2000L);
        newer.save();

        // a new start opens the database again
        LitePal.initialize(RuntimeEnvironment.getApplication());
        List<UnLock1DataSupport> unLocks = LitePal.order("unLockTime desc").find(UnLock1DataSupport.class);

        assertEquals(2, unLocks.size());
        assertEquals("icon/hat/b.png", unLocks.get(0).getName());
        assertEquals(2000L, unLocks.get(0).getUnLockTime());
        assertEquals("icon/hat/a.png", unLocks.get(1).getName());
        assertEquals(1000L, unLocks.get(1).getUnLockTime());
    }
}
