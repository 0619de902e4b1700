package com.yuyh.library.imgsel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import app.imageloader.ImageLoader;
import app.imageloader.display.DisplayListener;

import com.yuyh.library.imgsel.config.ISListConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ISListActivityTest {
    @Test
    public void pickedImageComesBackUnderResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getExternalFilesDir(null), Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File picture = new File(dir, "bg.jpg");
        new FileOutputStream(picture).close();
        final ArrayList<String> shown = new ArrayList<>();
        ImageLoader.getInstance().setDisplayListener(new DisplayListener() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                shown.add(path);
            }
        });
        ISListConfig config = new ISListConfig.Builder().multiSelect(false).maxNum(4).title("pick").build();
        Intent intent = new Intent(app, ISListActivity.class).putExtra("config", config);
        ActivityController<ISListActivity> controller = Robolectric.buildActivity(ISListActivity.class, intent).setup();
        ISListActivity activity = controller.get();
        GridView grid = findGrid(activity);
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        assertTrue(shown.contains(picture.getPath()));

        grid.performItemClick(grid.getChildAt(0), 0, 0);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList(picture.getPath()),
                shadowOf(activity).getResultIntent().getStringArrayListExtra("result"));
    }

    private static GridView findGrid(Activity activity) {
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof GridView) {
                return (GridView) root.getChildAt(i);
            }
        }
        throw new AssertionError("no grid");
    }
}
