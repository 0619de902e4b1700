/*
 * Serializable, cloneable record of one placed scene entry: its position, tab, file name, optional
 * colour data, two offsets and a time value. The four constructors each fill a different subset of
 * fields; lists they are not given stay null, and movedX and movedY start at 0. clone gives a copy
 * whose lists can be changed without touching the original's.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SenceData implements Serializable, Cloneable {

	@Override
	public SenceData clone() {
		SenceData copy = null;
		try {
			// super.clone copies every field shallowly; the lines below then replace the list
			// references with fresh lists.
			copy = (SenceData) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		// The color array is not duplicated, so a clone and its original share it; only the list
		// fields get new lists.
		if (colorFrom != null) copy.colorFrom = new ArrayList<>(colorFrom);
		if (colorTo != null) copy.colorTo = new ArrayList<>(colorTo);
		if (sences != null) copy.sences = new ArrayList<>(sences);
		// colorTos is copied two levels deep: for [[1, 2], [3]] the copy gets a new outer list
		// holding new [1, 2] and [3] lists, while the Integer elements themselves are shared.
		if (colorTos != null) {
			copy.colorTos = new ArrayList<>();
			for (int i = 0; i < colorTos.size(); i++) {
				copy.colorTos.add(new ArrayList<>(colorTos.get(i)));
			}
		}
		return copy;
	}

	public float[] getColor() {
		return color;
	}

	public String getColorFile() {
		return colorFile;
	}

	public List<Integer> getColorFrom() {
		return colorFrom;
	}

	public List<Integer> getColorTo() {
		return colorTo;
	}

	public List<List<Integer>> getColorTos() {
		return colorTos;
	}

	public String getFilename() {
		return Filename;
	}

	public float getMovedX() {
		return movedX;
	}

	public float getMovedY() {
		return movedY;
	}

	public int getSencePos() {
		return sencePos;
	}

	public List<Integer> getSences() {
		return sences;
	}

	public int getTabPos() {
		return tabPos;
	}

	public long getTime() {
		return time;
	}

	public void setColor(float[] color) {
		this.color = color;
	}

	public void setColorFile(String colorFile) {
		this.colorFile = colorFile;
	}

	public void setColorFrom(List<Integer> colorFrom) {
		this.colorFrom = colorFrom;
	}

	public void setColorTo(List<Integer> colorTo) {
		this.colorTo = colorTo;
	}

	public void setColorTos(List<List<Integer>> colorTos) {
		this.colorTos = colorTos;
	}

	public void setFilename(String filename) {
		Filename = filename;
	}

	public void setMovedX(float movedX) {
		this.movedX = movedX;
	}

	public void setMovedY(float movedY) {
		this.movedY = movedY;
	}

	public void setSencePos(int sencePos) {
		this.sencePos = sencePos;
	}

	public void setSences(List<Integer> sences) {
		this.sences = sences;
	}

	public void setTabPos(int tabPos) {
		this.tabPos = tabPos;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int sencePos = -1;
	public int tabPos;
	public String Filename;
	public float[] color = null;
	public List<Integer> colorFrom = null;
	public List<Integer> colorTo = null;
	public List<List<Integer>> colorTos = null;
	public String colorFile = null;
	public List<Integer> sences = null;
	/**
	 * TouchDrawListener matches this value against the long from deleteClickSence to pick the
	 * entries to delete.
	 */
	public long time;
	public float movedX = 0;
	public float movedY = 0;

	public SenceData(int pos, int tab, String filename) {
		sencePos = pos;
		tabPos = tab;
		Filename = filename;
	}
	public SenceData(int pos, int tab, String filename, float[] colors) {
		this(pos, tab, filename);
		color = colors;
	}
	/**
	 * Stores the passed list itself, not a copy, so later changes by the caller show through
	 * colorFrom.
	 */
	public SenceData(int pos, List<Integer> colors, int tab, String filename) {
		sencePos = pos;
		colorFrom = colors;
		tabPos = tab;
		Filename = filename;
	}
	/**
	 * Same as the list constructor above, plus the time value used to match entries on deletion.
	 */
	public SenceData(int pos, List<Integer> colors, int tab, String filename, long time) {
		sencePos = pos;
		colorFrom = colors;
		tabPos = tab;
		Filename = filename;
		this.time = time;
	}
}
