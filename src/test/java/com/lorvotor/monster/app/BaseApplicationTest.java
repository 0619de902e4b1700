/*
 * Tests how the application loads its configs: the tab list parsed at start, each tab's nodes
 * cached on disk, the choice of URL by style, colour-tab parsing, and a tab file that does not
 * parse. Each test runs on the manifest's BaseApplication once @Before has waited for its
 * background loading.
 */
package com.lorvotor.monster.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorvotor.monster.gson.DataNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import app.imageutil.DataStore;
import app.imageutil.PrefsUtil;
import app.model.Item;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {
    private BaseApplication app;

    /** Waits for the loader thread of onCreate: it parses the tabs, then caches them in order. */
    @Before
    public void awaitConfigs() throws InterruptedException {
        app = (BaseApplication) RuntimeEnvironment.getApplication();
        // Waits up to 20 s. The tabs are cached in order, so once the last tab is cached all of
        // them are. If the deadline passes, the tests still run and fail on their asserts.
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline
                && (app.tabs.isEmpty() || !app.isCached(app.tabs.get(app.tabs.size() - 1)))) {
            Thread.sleep(50);
        }
    }

    @Test
    public void startParsesTabsAndCachesTabNodes() throws Exception {
        // The expected counts and values come from the bundled config assets.
        assertEquals(7, app.tabs.size());
        Item body = app.tabs.get(1);
        assertEquals("xml/body.json", body.getNextUrl());
        assertEquals(2, body.getTips());
        assertEquals(-1, app.tabs.get(2).getTips());
        assertTrue(app.tabs.get(4).getDelete());

        // The cache key is the tab URL followed by the version name, so a different version name
        // does not find an older entry.
        String key = "xml/body.json" + BaseApplication.getVersionName(app);
        assertTrue(DataStore.getInstance(app).containsKey(key));
        // read back from disk, not from memory
        app.nodeCache.clear();
        ArrayList<DataNode> nodes = app.readCache(body);
        assertEquals(2, nodes.size());
        assertEquals("icon/b/a/body2.png", nodes.get(1).getIcon());
        assertEquals("icon/s/a/body2.jpeg", nodes.get(1).getLog());
        assertEquals(Arrays.asList(46, 125, 50), nodes.get(1).getColorNode());
        assertEquals(2, nodes.get(1).getTips());
        assertTrue(nodes.get(1).isLock());
        assertFalse(nodes.get(0).isLock());
    }

    @Test
    public void resolveUrlTakesTheBUrlOnlyInToggleStyle() {
        Item item = new Item();
        item.setNextUrl("xml/body.json");
        item.setNextBUrl("xml/body_b.json");
        Item noB = new Item();
        noB.setNextUrl("xml/mouth.json");
        noB.setNextBUrl("");

        // The style flag is false by default, so nextUrl is returned. Once toggle_style is true,
        // nextBUrl is used, but only when it is not empty, as noB shows.
        assertEquals("xml/body.json", app.resolveUrl(item));
        PrefsUtil.putBoolean(app, "toggle_style", true);
        assertEquals("xml/body_b.json", app.resolveUrl(item));
        assertEquals("xml/mouth.json", app.resolveUrl(noB));
    }

    @Test
    public void colourTabNodesCarryTheirRgbAndTheFileScenes() {
        ArrayList<DataNode> nodes = app.loadColorNodes("xml/color_body.json");

        assertEquals(6, nodes.size());
        DataNode red = nodes.get(2);
        assertEquals(Arrays.asList(230, 60, 60), red.getColorNode());
        assertEquals(Arrays.asList(2, 3), red.getSenceNode());
        assertEquals(-1, red.getTips());
        assertEquals(3, nodes.get(4).getColorNodes().size());
        assertEquals(Arrays.asList(110, 50, 160), nodes.get(4).getColorNodes().get(1));
    }

    @Test
    public void brokenTabFileGivesNoNodesAndIsNotCached() {
        Item broken = new Item();
        // a tab config is not a tab file: its "items" is an object, not a list
        broken.setNextUrl("xml/config1.json");
        broken.setTips(4);
        broken.setDelete(false);
        broken.setEdit(false);

        // The broken file gives an empty list rather than an exception, and nothing is cached for
        // it.
        assertTrue(app.loadImageNodes(broken).isEmpty());
        assertFalse(app.isCached(broken));
    }
}
