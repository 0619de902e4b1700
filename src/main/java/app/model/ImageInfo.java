package app.model;

import java.io.Serializable;

/**
 * Where one part image sits on the face canvas: left, top, width and height in canvas pixels
 * (FaceChangView.getWantW() x getWantH()). One line of assets/config1.txt each.
 */
public class ImageInfo implements Serializable {
	public int x;
	public int y;
	public int w;
	public int h;

	public ImageInfo(int x, int y, int w, int h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}
}
