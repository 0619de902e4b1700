package com.lorvotor.monster.ui.view;

import android.content.Context;

import java.util.List;

/**
 * The scene editor's drawing: FaceChangView with a background picture, every tab stacking its
 * images, its own sence settings, and a bitmap as wide as the given width.
 */
public class FaceChangViewAll extends FaceChangView {
	static final SencePos ALL = new SencePos();

	public FaceChangViewAll(Context context, int width) {
		super(context, width);
	}

	@Override
	SencePos pos() {
		return ALL;
	}

	public static void setInitSencePos(List<Integer> yanBai, List<Integer> yanZhu, List<Integer> coloursImage,
									   List<List<Integer>> change, List<List<Integer>> changeHsb, List<Integer> onLast) {
		set(ALL, yanBai, yanZhu, coloursImage, change, changeHsb);
		ALL.onLast = onLast;
	}

	@Override
	public boolean isMoreImageTab(int tab) {
		return true;
	}

	/** Fills the canvas with this picture (an asset path or a file) under all parts. */
	public void setBackground(String file) {
		background = load(file);
		Draw();
	}

	/** A press at (x, y): picks the part to drag, as setLocationStart. */
	public Boolean onClick(int tips, int tab, float x, float y) {
		return setLocationStart(tips, tab, 0, 0, x, y);
	}

	public void setColors(List<Integer> colorTo, List<List<Integer>> colorTos, String colorFile, List<Integer> list,
						  int position, int tabPos, long time) {
		setColors2(colorTo, colorTos, colorFile, list, position, tabPos, time);
	}
}
