/*
 * Serializable bean holding one entry's title, log text, icon and two URL strings, plus a tips
 * count, a layer and two flags. Every field is public, so the getters and setters are only a
 * second way to reach the same state. TouchDrawListener reads getTips from the current tab item
 * and passes it to each faceChanger call.
 */
package app.model;

import java.io.Serializable;

public class Item implements Serializable {
	public String title;
	public int tips;
	/**
	 * layer starts at 0 unless setLayer or direct assignment changes it.
	 */
	public int layer = 0;
	public String log;
	public String icon;
	public String nextUrl;
	public String nextBUrl;
	/**
	 * delete and edit are boxed Booleans, so they stay null until set; unboxing a null from
	 * getDelete or getEdit throws.
	 */
	public Boolean delete;
	public Boolean edit;

	public Boolean getDelete() {
		return delete;
	}

	public Boolean getEdit() {
		return edit;
	}

	public String getIcon() {
		return icon;
	}

	public int getLayer() {
		return layer;
	}

	public String getLog() {
		return log;
	}

	public String getNextBUrl() {
		return nextBUrl;
	}

	public String getNextUrl() {
		return nextUrl;
	}

	public int getTips() {
		return tips;
	}

	public String getTitle() {
		return title;
	}

	public void setDelete(Boolean delete) {
		this.delete = delete;
	}

	public void setEdit(Boolean edit) {
		this.edit = edit;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setLayer(int layer) {
		this.layer = layer;
	}

	public void setLog(String log) {
		this.log = log;
	}

	public void setNextBUrl(String nextBUrl) {
		this.nextBUrl = nextBUrl;
	}

	public void setNextUrl(String nextUrl) {
		this.nextUrl = nextUrl;
	}

	public void setTips(int tips) {
		this.tips = tips;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
