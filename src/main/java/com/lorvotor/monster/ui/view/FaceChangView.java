package com.lorvotor.monster.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import app.imageutil.ResourceCache;
import app.model.ImageInfo;
import app.model.SenceData;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Draws the face the editor builds. Not a View: it renders into the ImageView given by
 * setShowView. Each part image (an asset path or a file) sits on a "sence", the layer number its
 * tips gives, placed by ResourceCache.imageInfoMap (canvas units, getWantW() x getWantH()), and
 * the parts are drawn in sence order. Parts can be recoloured, dragged and dropped.
 */
public class FaceChangView {
	static final int WANT_W = 480, WANT_H = 480;

	/** One config's sence settings (setInitSencePos); each editor keeps its own set. */
	static class SencePos {
		/** Eye whites and pupils: dragging an eye white takes the pupils with it. */
		List<Integer> yanBai, yanZhu;
		/** Sences that take image colours: a colour whose file is a picture fills them with it. */
		List<Integer> coloursImage;
		/** Sences recoloured by replacing their own colours (the part's colour list), tone by tone. */
		List<List<Integer>> change;
		/** Sences recoloured by hue only, keeping each pixel's saturation and brightness. */
		List<List<Integer>> changeHsb;
		/** Tabs holding more than one image, and for each of them the sences its clear entry clears. */
		List<Integer> moreThanOne;
		List<List<Integer>> moreThanOneSences;
		/** Tabs whose parts are drawn above all others. */
		List<Integer> onLast;
	}

	static final SencePos FACE = new SencePos();

	/** One placed part. */
	static class Sence {
		int sencePos, tabPos;
		String file;
		/** Time the part was added (kept when its image is swapped), and time of its latest image. */
		long time, drawn;
		List<Integer> colorFrom, colorTo;
		List<List<Integer>> colorTos;
		String colorFile;
		float movedX, movedY, startX, startY;
		Bitmap src, img;

		RectF rect() {
			ImageInfo info = ResourceCache.imageInfoMap.get(file);
			float x, y, w, h;
			if (info != null) {
				x = info.x;
				y = info.y;
				w = info.w;
				h = info.h;
			} else {
				// a saved face or a picked photo: half the canvas wide, centred
				w = WANT_W / 2f;
				h = w * img.getHeight() / img.getWidth();
				x = (WANT_W - w) / 2;
				y = (WANT_H - h) / 2;
			}
			return new RectF(x + movedX, y + movedY, x + movedX + w, y + movedY + h);
		}

		/** True when (x, y) falls on a painted pixel of the part. */
		boolean hit(float x, float y) {
			if (img == null) return false;
			RectF r = rect();
			if (!r.contains(x, y)) return false;
			int ix = Math.min((int) ((x - r.left) * img.getWidth() / r.width()), img.getWidth() - 1);
			int iy = Math.min((int) ((y - r.top) * img.getHeight() / r.height()), img.getHeight() - 1);
			return Color.alpha(img.getPixel(ix, iy)) > 0;
		}
	}

	final Context context;
	/** Width of the drawn bitmap in pixels. */
	final int size;
	ImageView showView;
	Bitmap bitmap, background;
	final ArrayList<Sence> sences = new ArrayList<>();
	int clothesTab = -1, bodysTab = -1;
	/** Time and tab of the part picked by the last press (-1: none), and the parts it drags. */
	long picked = -1;
	int pickedTab;
	final ArrayList<Sence> dragged = new ArrayList<>();

	public FaceChangView(Context context) {
		this(context, WANT_W);
	}

	FaceChangView(Context context, int size) {
		this.context = context;
		this.size = size;
	}

	SencePos pos() {
		return FACE;
	}

	public static int getWantW() {
		return WANT_W;
	}

	public static int getWantH() {
		return WANT_H;
	}

	public static void setInitSencePos(List<Integer> yanBai, List<Integer> yanZhu, List<Integer> coloursImage,
									   List<List<Integer>> change, List<List<Integer>> changeHsb) {
		set(FACE, yanBai, yanZhu, coloursImage, change, changeHsb);
	}

	public static void setInitSencePos(List<Integer> moreThanOne, List<List<Integer>> moreThanOneSences) {
		FACE.moreThanOne = moreThanOne;
		FACE.moreThanOneSences = moreThanOneSences;
	}

	static void set(SencePos p, List<Integer> yanBai, List<Integer> yanZhu, List<Integer> coloursImage,
					List<List<Integer>> change, List<List<Integer>> changeHsb) {
		p.yanBai = yanBai;
		p.yanZhu = yanZhu;
		p.coloursImage = coloursImage;
		p.change = change;
		p.changeHsb = changeHsb;
	}

	static boolean in(List<Integer> list, int value) {
		return list != null && list.contains(value);
	}

	static boolean inAny(List<List<Integer>> lists, int value) {
		if (lists != null) {
			for (List<Integer> list : lists) {
				if (in(list, value)) return true;
			}
		}
		return false;
	}

	public void setShowView(ImageView view) {
		showView = view;
	}

	public void setClothesTab(int tab) {
		clothesTab = tab;
	}

	public void setBodysTab(int tab) {
		bodysTab = tab;
	}

	public boolean isMoreImageTab(int tab) {
		return in(pos().moreThanOne, tab);
	}

	/** An asset path or, starting with "/", a file; null when it cannot be read. */
	Bitmap load(String path) {
		try {
			InputStream in = path.startsWith("/") ? new FileInputStream(path) : context.getAssets().open(path);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Puts the image on sence tips. On a tab that holds one image per sence, an image already on
	 * that sence is swapped for it, keeping its time, place and colour; otherwise it is added.
	 */
	public void addSenceDraw(String file, List<Integer> colorFrom, int tips, int tab, long time) {
		Sence s = null;
		if (!isMoreImageTab(tab)) {
			for (Sence old : sences) {
				if (old.sencePos == tips) {
					s = old;
					break;
				}
			}
		}
		if (s == null) {
			s = new Sence();
			s.sencePos = tips;
			s.tabPos = tab;
			s.time = time;
			sences.add(s);
		}
		s.file = file;
		s.colorFrom = colorFrom;
		s.drawn = time;
		s.src = load(file);
		s.img = render(s);
		Draw();
	}

	/** Takes the first image on sence tips of this tab off. */
	public void deleteSence(int tips, int tab) {
		for (Sence s : sences) {
			if (s.sencePos == tips && s.tabPos == tab) {
				sences.remove(s);
				break;
			}
		}
		Draw();
	}

	public void clear() {
		sences.clear();
		dragged.clear();
		background = null;
		picked = -1;
		Draw();
	}

	public boolean containsSences(List<Integer> list) {
		for (Sence s : sences) {
			if (list.contains(s.sencePos)) return true;
		}
		return false;
	}

	/** The sences of this tab's images other than those (re)drawn at time, one entry per image. */
	public ArrayList<Integer> getSence(int tips, int tab, long time) {
		ArrayList<Integer> result = new ArrayList<>();
		for (Sence s : sences) {
			if (s.tabPos == tab && s.drawn != time) result.add(s.sencePos);
		}
		return result;
	}

	/** What the clear entry of a tab holding more than one image takes off: one entry per image. */
	public ArrayList<Integer> getSence(int tips, int tab) {
		List<Integer> clears = null;
		if (isMoreImageTab(tab) && pos().moreThanOneSences != null) {
			clears = pos().moreThanOneSences.get(pos().moreThanOne.indexOf(tab));
		}
		ArrayList<Integer> result = new ArrayList<>();
		for (Sence s : sences) {
			if (s.tabPos == tab && (clears == null || clears.contains(s.sencePos))) result.add(s.sencePos);
		}
		return result;
	}

	/** Time of the latest added or dragged image on these sences (-1: none). */
	public long getColorsImageTime(List<Integer> list, int tab) {
		long time = -1;
		for (Sence s : sences) {
			if (list.contains(s.sencePos)) time = s.time;
		}
		return time;
	}

	/**
	 * Colours the images on these sences (colorTo null takes the colour off). position and tabPos
	 * name the colour entry and are not needed for drawing.
	 */
	public void setColors(List<Integer> colorTo, List<List<Integer>> colorTos, String colorFile, List<Integer> list,
						  int position, int tabPos) {
		colour(colorTo, colorTos, colorFile, list, null);
	}

	/** As setColors, for the images added at time only. */
	public void setColors2(List<Integer> colorTo, List<List<Integer>> colorTos, String colorFile, List<Integer> list,
						   int position, int tabPos, long time) {
		colour(colorTo, colorTos, colorFile, list, time);
	}

	void colour(List<Integer> colorTo, List<List<Integer>> colorTos, String colorFile, List<Integer> list, Long time) {
		for (Sence s : sences) {
			if (list.contains(s.sencePos) && (time == null || s.time == time)) {
				s.colorTo = colorTo;
				s.colorTos = colorTos;
				s.colorFile = colorFile;
				s.img = render(s);
			}
		}
		Draw();
	}

	/** The part's image with its colour applied. */
	Bitmap render(Sence s) {
		if (s.src == null || s.colorTo == null) return s.src;
		Bitmap out = s.src.copy(Bitmap.Config.ARGB_8888, true);
		Bitmap pattern = in(pos().coloursImage, s.sencePos) && s.colorFile != null ? load(s.colorFile) : null;
		if (pattern != null) {
			Paint paint = new Paint();
			paint.setShader(new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			new Canvas(out).drawRect(0, 0, out.getWidth(), out.getHeight(), paint);
			return out;
		}
		int to = rgb(s.colorTo, 0);
		boolean hsb = inAny(pos().changeHsb, s.sencePos);
		boolean change = inAny(pos().change, s.sencePos) && s.colorFrom != null;
		float[] hsv = new float[3];
		Color.colorToHSV(to, hsv);
		float hue = hsv[0];
		int[] px = new int[out.getWidth() * out.getHeight()];
		out.getPixels(px, 0, out.getWidth(), 0, 0, out.getWidth(), out.getHeight());
		for (int i = 0; i < px.length; i++) {
			int a = Color.alpha(px[i]);
			if (a == 0) continue;
			if (hsb) {
				Color.colorToHSV(px[i], hsv);
				hsv[0] = hue;
				px[i] = Color.HSVToColor(a, hsv);
			} else if (change) {
				// tone k of the part's colours becomes colorTos[k], or colorTo when there is none
				for (int k = 0; k + 2 < s.colorFrom.size(); k += 3) {
					int from = rgb(s.colorFrom, k);
					if (Math.abs(Color.red(px[i]) - Color.red(from)) < 40 && Math.abs(Color.green(px[i]) - Color.green(from)) < 40
							&& Math.abs(Color.blue(px[i]) - Color.blue(from)) < 40) {
						int n = k / 3;
						int target = s.colorTos != null && n < s.colorTos.size() ? rgb(s.colorTos.get(n), 0) : to;
						px[i] = (a << 24) | (target & 0xFFFFFF);
						break;
					}
				}
			} else {
				px[i] = (a << 24) | (to & 0xFFFFFF);
			}
		}
		out.setPixels(px, 0, out.getWidth(), 0, 0, out.getWidth(), out.getHeight());
		return out;
	}

	static int rgb(List<Integer> c, int k) {
		return Color.rgb(c.get(k), c.get(k + 1), c.get(k + 2));
	}

	/** The images in drawing order: by sence, the tabs drawn last above the rest, then by order of adding. */
	List<Sence> ordered() {
		ArrayList<Sence> list = new ArrayList<>(sences);
		Collections.sort(list, new Comparator<Sence>() {
			@Override
			public int compare(Sence a, Sence b) {
				int la = in(pos().onLast, a.tabPos) ? 1 : 0, lb = in(pos().onLast, b.tabPos) ? 1 : 0;
				return la != lb ? la - lb : a.sencePos - b.sencePos;
			}
		});
		return list;
	}

	public void Draw() {
		Bitmap b = Bitmap.createBitmap(size, size * WANT_H / WANT_W, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(b);
		canvas.scale(size / (float) WANT_W, size / (float) WANT_W);
		if (background != null) {
			canvas.drawBitmap(background, null, new RectF(0, 0, WANT_W, WANT_H), null);
		}
		for (Sence s : ordered()) {
			if (s.img != null) canvas.drawBitmap(s.img, null, s.rect(), null);
		}
		bitmap = b;
		if (showView != null) showView.setImageBitmap(b);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/** Canvas units per view pixel (the view shows the bitmap stretched over it). */
	float scaleX() {
		return showView == null || showView.getWidth() == 0 ? 1 : WANT_W / (float) showView.getWidth();
	}

	float scaleY() {
		return showView == null || showView.getHeight() == 0 ? 1 : WANT_H / (float) showView.getHeight();
	}

	/**
	 * A press at (x, y) in the view: picks the topmost part of this tab under it, with the parts
	 * added together with it (and the clothes when it is on the body tab, the pupils when it is an
	 * eye white), for dragging. Background (tips 0) and colour (tips < 0) tabs have nothing to
	 * pick. dx, dy (the gap to the last gesture) are not needed.
	 */
	public Boolean setLocationStart(int tips, int tab, float dx, float dy, float x, float y) {
		picked = -1;
		dragged.clear();
		if (tips <= 0) return false;
		List<Sence> order = ordered();
		Sence hit = null;
		for (int i = order.size() - 1; i >= 0 && hit == null; i--) {
			if (order.get(i).tabPos == tab && order.get(i).hit(x * scaleX(), y * scaleY())) hit = order.get(i);
		}
		if (hit == null) return false;
		picked = hit.time;
		pickedTab = tab;
		for (Sence s : sences) {
			if (s.tabPos == tab && s.time == picked || tab == bodysTab && s.tabPos == clothesTab
					|| in(pos().yanBai, hit.sencePos) && in(pos().yanZhu, s.sencePos)) {
				s.startX = s.movedX;
				s.startY = s.movedY;
				dragged.add(s);
			}
		}
		// the picked parts go on top of others on the same sences, and are the latest for colouring
		sences.removeAll(dragged);
		sences.addAll(dragged);
		return true;
	}

	/** Moves the picked parts by (dx, dy) view pixels from where the press began. */
	public void setLocationMove(int tips, int tab, float dx, float dy) {
		for (Sence s : dragged) {
			s.movedX = s.startX + dx * scaleX();
			s.movedY = s.startY + dy * scaleY();
		}
		Draw();
	}

	public void setLocationEnd(int tips, int tab, float dx, float dy) {
		setLocationMove(tips, tab, dx, dy);
		dragged.clear();
		picked = -1;
	}

	/** Takes the picked part and those added with it off; returns their time. */
	public long deleteClickSence() {
		long time = picked;
		ArrayList<Sence> gone = new ArrayList<>();
		for (Sence s : sences) {
			if (s.tabPos == pickedTab && s.time == time) gone.add(s);
		}
		sences.removeAll(gone);
		dragged.removeAll(gone);
		Draw();
		return time;
	}

	Sence find(SenceData d) {
		for (Sence s : sences) {
			if (s.sencePos == d.sencePos && s.tabPos == d.tabPos && s.time == d.time) return s;
		}
		return null;
	}

	/** Writes where each part has been dragged into its entry. */
	public void getMoveInfo(ArrayList<SenceData> datas) {
		for (SenceData d : datas) {
			Sence s = find(d);
			if (s != null) {
				d.setMovedX(s.movedX);
				d.setMovedY(s.movedY);
			}
		}
	}

	/** Puts each part where its entry says it was dragged. */
	public void setMoveInfo(ArrayList<SenceData> datas) {
		for (SenceData d : datas) {
			Sence s = find(d);
			if (s != null) {
				s.movedX = d.movedX;
				s.movedY = d.movedY;
			}
		}
		Draw();
	}
}
