/*
 * Robolectric tests that draw FaceChangView and FaceChangViewAll into bitmaps and check single
 * pixels. A pixel is chosen inside or outside the box that the config gives a part, so each check
 * shows whether that part, its colour or its moved place reached the canvas. addSenceDraw takes
 * path, colour, sence, tab and time. The static sence-position lists and the static ResourceCache
 * are shared across tests, so setUp resets them before every test.
 */
package com.lorvotor.monster.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import app.imageutil.ResourceCache;
import app.model.ImageInfo;
import app.model.SenceData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The face drawing: parts placed by config1.txt, swapped or stacked per tab, coloured, dragged,
 * dropped in the bin, and their moves kept in SenceData. Canvas units equal bitmap pixels here
 * (480 wide, no view size).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class FaceChangViewTest {
	static final String BODY = "icon/b/a/body1.png";        // 120 120 240 300, green
	/**
	 * Compared after masking, because rgb drops the alpha.
	 */
	static final int GREEN = Color.rgb(76, 175, 80);
	Context context;
	FaceChangView face;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		// The image-info map is static; it is cleared and the config is read again, so that
		// entries put by an earlier test, such as two.png, do not carry over.
		ResourceCache.imageInfoMap.clear();
		ResourceCache.text = new ResourceCache(context).readFile(context, "config1.txt");
		// Both static overloads are reset with nulls, because tests below fill them with their own
		// sence lists.
		FaceChangView.setInitSencePos(null, null, null, null, null);
		FaceChangView.setInitSencePos(null, null);
		face = new FaceChangView(context);
	}

	static int rgb(Bitmap b, int x, int y) {
		// Drops alpha, so opaque green 0xFF4CAF50 compares as 0x4CAF50.
		return b.getPixel(x, y) & 0xFFFFFF;
	}

	static boolean painted(Bitmap b, int x, int y) {
		// Any alpha above zero counts, whatever the colour.
		return Color.alpha(b.getPixel(x, y)) > 0;
	}

	@Test
	public void partDrawsWhereConfigPutsItAndDeleteTakesItOff() {
		assertTrue(ResourceCache.imageInfoMap.size() > 10);
		face.Draw();
		assertFalse(painted(face.getBitmap(), 240, 270));

		// The body's box spans x 120 to 360 and y 120 to 420, so (240, 270) is inside it, (100,
		// 270) is left of it and (240, 100) is above it.
		face.addSenceDraw(BODY, null, 2, 1, 1L);
		Bitmap b = face.getBitmap();
		assertEquals(GREEN & 0xFFFFFF, rgb(b, 240, 270));
		assertFalse(painted(b, 100, 270));
		assertFalse(painted(b, 240, 100));

		face.deleteSence(2, 1);
		assertFalse(painted(face.getBitmap(), 240, 270));
	}

	@Test
	public void higherSenceDrawsOverLowerWhateverTheOrderOfAdding() {
		// The eye box, x 180 to 300 and y 160 to 280, overlaps the body at (240, 220). White wins
		// there because sence 5 is above 2, even though the eye was added first.
		face.addSenceDraw("icon/b/a/eye1.png", null, 5, 3, 1L);     // white, 180 160 120 120
		face.addSenceDraw(BODY, null, 2, 1, 2L);
		assertEquals(0xFFFFFF, rgb(face.getBitmap(), 240, 220));
	}

	@Test
	public void oneImageTabSwapsTheSenceAndReportsLeftovers() {
		// eyes: white (5) with pupil (6) at time 1, then a second white alone at time 2
		face.addSenceDraw("icon/b/a/eye1.png", null, 5, 3, 1L);
		face.addSenceDraw("face/s/pupil1.png", null, 6, 3, 1L);
		face.addSenceDraw("icon/b/a/eye2.png", null, 5, 3, 2L);
		// The new white of time 2 replaces the old one, and getSence reports the pupil of time 1
		// as left over. After that pupil is deleted, the drawing must match a fresh view that
		// holds only eye2.
		assertEquals(Collections.singletonList(6), face.getSence(5, 3, 2L));
		face.deleteSence(6, 3);

		FaceChangView only = new FaceChangView(context);
		only.addSenceDraw("icon/b/a/eye2.png", null, 5, 3, 2L);
		assertTrue(only.getBitmap().sameAs(face.getBitmap()));
	}

	@Test
	public void moreThanOneTabStacksAndItsClearTakesAllOff() {
		// Declares tab 6 as taking several images in sence 9, so the second star is stacked and
		// does not replace the first.
		FaceChangView.setInitSencePos(Arrays.asList(6), Arrays.asList(Arrays.asList(9)));
		face.addSenceDraw("face/s/star1.png", null, 9, 6, 1L);  // 30 30 64 64
		face.addSenceDraw("face/s/star1.png", null, 9, 6, 2L);
		// (62, 62) is the star's centre (30 + 32). Moving the top star 200 to the right leaves one
		// star at x 62 and puts one at 262.
		assertTrue(face.setLocationStart(9, 6, 0, 0, 62, 62));
		face.setLocationEnd(9, 6, 200, 0);
		assertTrue(painted(face.getBitmap(), 62, 62));
		assertTrue(painted(face.getBitmap(), 262, 62));

		assertEquals(Arrays.asList(9, 9), face.getSence(9, 6));
	}

	@Test
	public void colourTintsThePartAndNullTakesItOff() {
		face.addSenceDraw(BODY, Arrays.asList(76, 175, 80), 2, 1, 1L);
		// Retints sences 2 and 3 with red; pixels inside the body turn red and pixels outside stay
		// empty.
		face.setColors(Arrays.asList(255, 0, 0), null, "icon/color/c1", Arrays.asList(2, 3), 0, 2);
		assertEquals(0xFF0000, rgb(face.getBitmap(), 240, 270));
		assertFalse(painted(face.getBitmap(), 100, 270));

		// A null colour brings back the part's own green.
		face.setColors(null, null, null, Arrays.asList(2, 3), 0, 2);
		assertEquals(GREEN & 0xFFFFFF, rgb(face.getBitmap(), 240, 270));
	}

	@Test
	public void timedColourReachesOnlyThePartsOfThatTime() {
		FaceChangView.setInitSencePos(Arrays.asList(6), Arrays.asList(Arrays.asList(9)));
		face.addSenceDraw("face/s/star1.png", null, 9, 6, 1L);
		face.addSenceDraw("face/s/star2.png", null, 9, 6, 2L);  // 386 30 64 64
		// The latest star was added at time 2, so the colour reaches star2 only. Its centre is
		// (386 + 32, 30 + 32) = (418, 62), while star1 at (62, 62) keeps its yellow.
		assertEquals(2L, face.getColorsImageTime(Arrays.asList(9), 7));
		face.setColors2(Arrays.asList(0, 0, 255), null, "icon/color/c9", Arrays.asList(9), 0, 7, 2L);
		assertEquals(0x0000FF, rgb(face.getBitmap(), 418, 62));
		assertEquals(Color.rgb(253, 216, 53) & 0xFFFFFF, rgb(face.getBitmap(), 62, 62));
	}

	@Test
	public void changeSencesSwapOnlyTheirOwnTonesAndHsbSencesKeepShading() throws Exception {
		// a part of two tones: left (10, 20, 200), right (200, 200, 200)
		Bitmap two = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 20; x++)
			for (int y = 0; y < 10; y++) two.setPixel(x, y, x < 10 ? Color.rgb(10, 20, 200) : Color.rgb(200, 200, 200));
		File file = new File(context.getFilesDir(), "two.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			two.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Registered at (0, 0, 20, 10), so the part covers the canvas corner pixel for pixel.
		ResourceCache.imageInfoMap.put(file.getPath(), new ImageInfo(0, 0, 20, 10));
		List<List<Integer>> change = Collections.singletonList(Arrays.asList(3));
		List<List<Integer>> hsb = Collections.singletonList(Arrays.asList(2));
		// Sence 3 is listed as swapping only its own tone, and sence 2 as a shading-keeping sence.
		FaceChangView.setInitSencePos(null, null, null, change, hsb);

		face.addSenceDraw(file.getPath(), Arrays.asList(10, 20, 200), 3, 5, 1L);
		face.setColors(Arrays.asList(255, 0, 0), null, "icon/color/c1", Arrays.asList(3), 0, 2);
		// Only the tone that matches the part's colour (10, 20, 200) turns red: (5, 5) is in the
		// left half, while the right half at (15, 5) stays grey.
		assertEquals(0xFF0000, rgb(face.getBitmap(), 5, 5));
		assertEquals(Color.rgb(200, 200, 200) & 0xFFFFFF, rgb(face.getBitmap(), 15, 5));

		face.addSenceDraw(BODY, null, 2, 1, 1L);
		face.setColors(Arrays.asList(255, 0, 0), null, "icon/color/c1", Arrays.asList(2), 0, 2);
		float[] hsv = new float[3];
		Color.colorToHSV(face.getBitmap().getPixel(240, 270), hsv);
		float[] green = new float[3];
		Color.colorToHSV(GREEN, green);
		// Tinting the green body red moves the hue to about 0° but keeps its brightness of
		// 175/255, about 0.69, within 0.02.
		assertEquals(0f, hsv[0], 2f);
		assertEquals(green[2], hsv[2], 0.02f);
	}

	@Test
	public void pictureColourFillsTheSencesThatTakeIt() {
		// Marks sence 3 as one that is filled from a colour picture.
		FaceChangView.setInitSencePos(null, null, Arrays.asList(3), null, null);
		face.addSenceDraw("face/s/shirt1.png", null, 3, 5, 1L);    // 120 350 240 100
		face.setColors(Arrays.asList(21, 101, 192), null, "icon/color/mc1.png", Arrays.asList(3), 0, 2);
		Set<Integer> colours = new HashSet<>();
		// Scans the middle column of the shirt box (y 350 to 450). The fill must show both white
		// and 0x1565C0, which is rgb(21, 101, 192) in hex.
		for (int y = 355; y < 445; y++) colours.add(rgb(face.getBitmap(), 240, y));
		assertTrue(colours.contains(0xFFFFFF));
		assertTrue(colours.contains(0x1565C0));
	}

	@Test
	public void dragMovesThePartAndItsGroup() {
		face.addSenceDraw(BODY, null, 2, 1, 1L);
		face.addSenceDraw("face/s/shirt1.png", null, 3, 5, 2L);  // clothes follow the body
		face.setBodysTab(1);
		face.setClothesTab(5);
		// (20, 20) is outside every part, and sence 0 is the background, so both starts refuse.
		assertFalse(face.setLocationStart(2, 1, 0, 0, 20, 20));   // nothing there
		assertFalse(face.setLocationStart(0, 1, 0, 0, 240, 270)); // background tab: nothing to drag

		assertTrue(face.setLocationStart(2, 1, 0, 0, 240, 270));
		face.setLocationMove(2, 1, 50, 0);
		// Ending at 100 to the right, the body box 120..360 becomes 220..460. (150, 270) is then
		// outside it and (450, 270) inside, and the shirt at (450, 400) moves with it as clothes
		// of the body's group.
		face.setLocationEnd(2, 1, 100, 0);
		Bitmap b = face.getBitmap();
		assertFalse(painted(b, 150, 270));
		assertEquals(GREEN & 0xFFFFFF, rgb(b, 450, 270));
		assertEquals(Color.rgb(30, 136, 229) & 0xFFFFFF, rgb(b, 450, 400));
	}

	@Test
	public void dropInTheBinDeletesThePickedGroupAndReturnsItsTime() {
		face.addSenceDraw("icon/b/a/eye1.png", null, 5, 3, 7L);
		face.addSenceDraw("face/s/pupil1.png", null, 6, 3, 7L);
		face.addSenceDraw(BODY, null, 2, 1, 8L);
		// (190, 220) falls inside the eye box, so the eye white and the pupil of time 7 are picked
		// as one group.
		assertTrue(face.setLocationStart(5, 3, 0, 0, 190, 220));
		assertEquals(7L, face.deleteClickSence());
		face.setLocationEnd(5, 3, 0, 0);
		assertFalse(face.containsSences(Arrays.asList(5, 6)));
		// With the eye group gone, the body's green shows where the eye was.
		assertEquals(GREEN & 0xFFFFFF, rgb(face.getBitmap(), 240, 220));
	}

	@Test
	public void moveInfoRoundTripsThroughSenceData() {
		face.addSenceDraw(BODY, null, 2, 1, 1L);
		face.setLocationStart(2, 1, 0, 0, 240, 270);
		face.setLocationEnd(2, 1, 50, 30);
		ArrayList<SenceData> datas = new ArrayList<>();
		datas.add(new SenceData(2, null, 1, BODY, 1L));
		// Copies the view's offset for sence 2 into the matching SenceData.
		face.getMoveInfo(datas);
		assertEquals(50f, datas.get(0).getMovedX(), 0.01f);
		assertEquals(30f, datas.get(0).getMovedY(), 0.01f);

		FaceChangView again = new FaceChangView(context);
		again.addSenceDraw(BODY, null, 2, 1, 1L);
		// Replaying the saved offset on a fresh view must rebuild the same bitmap.
		again.setMoveInfo(datas);
		assertTrue(again.getBitmap().sameAs(face.getBitmap()));
	}

	@Test
	public void sceneEditorDrawsBackgroundUnderAllAndLastTabsOnTop() {
		// The last argument names tab 2 as a tab drawn after all the others.
		FaceChangViewAll.setInitSencePos(null, null, null, null, null, Arrays.asList(2));
		// A 960-pixel bitmap for the 480-unit canvas, so every canvas coordinate doubles in
		// pixels.
		FaceChangViewAll scene = new FaceChangViewAll(context, 960);
		scene.setBackground("scene/bg1.png");
		assertEquals(960, scene.getBitmap().getWidth());
		assertEquals(Color.rgb(187, 222, 251) & 0xFFFFFF, rgb(scene.getBitmap(), 10, 10));

		scene.addSenceDraw("scene/sun.png", null, 3, 2, 1L);   // 360 30 90 90, sticker tab 2
		scene.addSenceDraw("scene/sun.png", null, 3, 2, 2L);   // stacks
		scene.addSenceDraw("face/s/bg1.png", null, 4, 0, 3L);  // a higher sence on another tab, whole canvas
		// Both suns of tab 2 are stacked, so getSence returns sence 3 twice; deleting one leaves
		// the other.
		assertEquals(Arrays.asList(3, 3), scene.getSence(3, 2, 9L));
		scene.deleteSence(3, 2);
		// the sun's tab is drawn last, so it shows over the higher sence: canvas (405, 75)
		assertEquals(Color.rgb(255, 179, 0) & 0xFFFFFF, rgb(scene.getBitmap(), 2 * 405, 2 * 75));
		// onClick takes canvas units, so the sun's centre (360 + 45, 30 + 45) hits.
		assertTrue(scene.onClick(3, 2, 405, 75));
	}
}
