package app.imageutil;

import android.content.Context;

import androidx.collection.ArrayMap;

import app.model.ImageInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The image-info map the face drawing places parts by, and the asset text reader for the configs.
 */
public class ResourceCache {
	/** Asset path of a part image -> its place on the canvas; filled from config1.txt by readFile. */
	public static ArrayMap<String, ImageInfo> imageInfoMap = new ArrayMap<>();
	/** The text of config1.txt as last read. */
	public static String text;

	public ResourceCache(Context context) {
	}

	/** The whole text of an asset file (UTF-8). */
	public static String readString(Context context, String path) throws IOException {
		InputStream in = context.getAssets().open(path);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	/**
	 * Reads the image-info file into imageInfoMap and returns its text. One image a line:
	 * "assetPath x y w h" (whitespace separated ints, canvas pixels); other lines are skipped.
	 */
	public String readFile(Context context, String path) throws IOException {
		String s = readString(context, path);
		for (String line : s.split("\n")) {
			String[] f = line.trim().split("\\s+");
			if (f.length == 5) {
				imageInfoMap.put(f[0], new ImageInfo(Integer.parseInt(f[1]), Integer.parseInt(f[2]),
						Integer.parseInt(f[3]), Integer.parseInt(f[4])));
			}
		}
		return s;
	}
}
