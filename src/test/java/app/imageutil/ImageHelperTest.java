/*
 * Checks that ImageHelper.loadImage puts an asset image into an ImageView at the asset's own pixel
 * size. The image loader is set up the way the app sets it up, the asset's size is read without
 * decoding its pixels, the view is given that size, and the main looper is driven until a drawable
 * appears.
 */
package app.imageutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import app.image.target.BitmapRequestFactory;
import app.init.AppInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageHelperTest {
    private static final String ASSET = "icon/add_ps.png";

    @Test
    public void loadImagePutsAssetImageIntoImageView() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // What BaseApplication.initImageLoader does.
        AppInit.init(app, 16, new BitmapRequestFactory());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeStream only fills outWidth and outHeight and
        // allocates no bitmap.
        bounds.inJustDecodeBounds = true;
        InputStream in = app.getAssets().open(ASSET);
        BitmapFactory.decodeStream(in, null, bounds);
        in.close();

        ImageView imageView = new ImageView(app);
        // The view's layout size matches the asset, so the bitmap is expected at exactly the
        // asset's width and height.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(bounds.outWidth, bounds.outHeight));
        ImageHelper.loadImage(ASSET, imageView);

        Drawable drawable = null;
        // Polls for up to 500 rounds of 10 ms, about 5 s, because the drawable may be set after
        // loadImage returns. The loop stops as soon as one is set.
        for (int i = 0; i < 500 && drawable == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            drawable = imageView.getDrawable();
            Thread.sleep(10);
        }
        // instanceof is false for null, so a load that never finishes fails here.
        assertTrue(drawable instanceof BitmapDrawable);
        assertEquals(bounds.outWidth, ((BitmapDrawable) drawable).getBitmap().getWidth());
        assertEquals(bounds.outHeight, ((BitmapDrawable) drawable).getBitmap().getHeight());
    }
}
