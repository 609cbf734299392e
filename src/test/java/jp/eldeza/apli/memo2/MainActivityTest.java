/*
 * Runs MainActivity under Robolectric with native graphics. Touches go to the content view as
 * MotionEvents and menu items are picked through a fake menu. Results are checked by rendering the
 * view to a bitmap, reading the latest toast and listing the external Memo folder. Every test
 * starts from a fresh activity built in start(). All coordinates are fixed screen places of the
 * pens, page buttons and load-screen rows, so they hold only for the display size noted in the
 * constants.
 */
package jp.eldeza.apli.memo2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Each job run from MainActivity: touches go to the view as MotionEvents, items come as the menu delivers them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
	// The default display is 320 x 470 px; the view below the action bar is 320 wide.
	private static final int RED_PEN_X = 90, BLUE_PEN_X = 150, MARKER_X = 220, ERASER_X = 290, TOOL_Y = 20;
	/**
	 * These are the ids the view's menu items are looked up by with findItem.
	 */
	private static final int ALL_CLEAR = 1, LOAD = 2, SAVE = 3, PRIVACY = 4, HOME = 5;

	private MainActivity activity;
	private View view;
	private File store;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The content frame's first child is the view that MainActivity passed to setContentView.
		view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Files written to this folder are what the load screen lists in these tests.
		store = activity.getExternalFilesDir("Memo");
	}

	private void touch(int action, float x, float y) {
		// Event times and metaState are all 0. Sending through dispatchTouchEvent makes the view's
		// own touch handling run.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	private void drag(float x1, float x2, float y) {
		touch(MotionEvent.ACTION_DOWN, x1, y);
		// A single MOVE between down and up gives one straight stroke from x1 to x2 along y.
		touch(MotionEvent.ACTION_MOVE, x2, y);
		touch(MotionEvent.ACTION_UP, x2, y);
	}

	// A drag that starts on a page button (x 0..80 or 240..320, y 110..190) and moves the given times.
	private void turnFrom(float x, int moves) {
		touch(MotionEvent.ACTION_DOWN, x, 150);
		// Each MOVE goes to the page centre. The count matters: the tests show 15 moves turn the
		// page and 14 do not.
		for (int i = 0; i < moves; i++) {
			touch(MotionEvent.ACTION_MOVE, 160, 150);
		}
		touch(MotionEvent.ACTION_UP, 160, 150);
	}

	private int pixel(int x, int y) {
		// A fresh bitmap is rendered on each call, so the colour read reflects everything drawn so
		// far.
		Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shown));
		return shown.getPixel(x, y);
	}

	private static void assertNear(int expected, int actual) {
		int[] e = {Color.alpha(expected), Color.red(expected), Color.green(expected), Color.blue(expected)};
		int[] a = {Color.alpha(actual), Color.red(actual), Color.green(actual), Color.blue(actual)};
		// Each channel, alpha included, may differ by up to 40, which absorbs JPEG loss and blend
		// rounding. For example, an expected red of 100 accepts 60 to 140.
		for (int i = 0; i < 4; i++) {
			assertTrue(Integer.toHexString(actual) + " is not near " + Integer.toHexString(expected), Math.abs(e[i] - a[i]) <= 40);
		}
	}

	private RoboMenu menu() {
		// A new menu is filled by the activity on each call, so its items follow the view's
		// current state.
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		return menu;
	}

	private boolean select(int id) {
		RoboMenu menu = menu();
		// Prepare runs before selection as a real menu would. On the options-panel feature,
		// onMenuItemSelected passes the item to onOptionsItemSelected, and its boolean is
		// returned.
		activity.onPrepareOptionsMenu(menu);
		return activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(id));
	}

	private void answerSave(int button) {
		assertTrue(select(SAVE));
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling the main looper runs the work posted by the click before the caller checks files
		// or toasts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static byte[] jpeg(int color) {
		// The size 320 x 414 matches the memo view below the action bar, so a decoded file fills
		// the page exactly.
		Bitmap page = Bitmap.createBitmap(320, 414, Bitmap.Config.ARGB_8888);
		page.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		page.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	private File memo(int n, byte[] data) throws IOException {
		// The two-digit padded suffix keeps sorted names in numeric order, for example 02 before
		// 11.
		File file = new File(store, String.format("Memo_20260101-00-00-%02d.jpg", n));
		Files.write(file.toPath(), data);
		return file;
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private String[] stored() {
		String[] names = store.list();
		// File.list gives no fixed order, so the names are sorted before comparing.
		Arrays.sort(names);
		return names;
	}

	// Load screen places, with the view 320 wide (CENTER_X 160): rows from y 210, 60 high.
	private void tapName(int row) {
		// Row 0 spans y 210 to 270, so 240 + 60 * row lands in the middle of each row. For
		// example, row 2 is at y 360. The name is tapped at x 150.
		tap(150, 240 + 60 * row);
	}

	private void tapBox(int row) {
		// The check box of the same row is at x 30.
		tap(30, 240 + 60 * row);
	}

	private void tapDelete() {
		// This is the delete button on the load screen; tap(200, 55) is the back button.
		tap(80, 55);
	}

	@Test
	public void startShowsRuledPageToolbarAndMenu() {
		assertEquals(Color.WHITE, pixel(160, 300));
		// The first rule sits one nineteenth of the height below y 50: 50 + 420 / 19 = 50 + 22 =
		// 72. It is grey, with red equal to blue and below 255.
		int rule = pixel(160, 50 + (470 - 50) / 19);
		assertTrue(Color.red(rule) < 255 && Color.red(rule) == Color.blue(rule));
		// The toolbar's black and red swatches meet between x 59 and x 64.
		assertEquals(Color.BLACK, pixel(59, TOOL_Y));
		assertEquals(Color.RED, pixel(64, TOOL_Y));

		RoboMenu menu = menu();
		String[] titles = new String[menu.size()];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = menu.getItem(i).getTitle().toString();
		}
		assertArrayEquals(new String[] {"ALL CLEAR", "LOAD", "SAVE", "プライバシーポリシー", "SampleWorks Home Page"}, titles);
	}

	@Test
	public void toolbarPicksThePenThatDraws() {
		// With no pen picked, a stroke is black.
		drag(100, 150, 200);
		assertEquals(Color.BLACK, pixel(125, 200));
		tap(RED_PEN_X, TOOL_Y);
		drag(100, 150, 250);
		assertEquals(Color.RED, pixel(125, 250));
		tap(BLUE_PEN_X, TOOL_Y);
		drag(100, 150, 300);
		assertEquals(Color.BLUE, pixel(125, 300));
		// The earlier red stroke is still there, so picking a new pen leaves old ink as it was.
		assertEquals(Color.RED, pixel(125, 250));
	}

	@Test
	public void markerLeavesTranslucentYellowSquares() {
		drag(100, 150, 300);
		tap(MARKER_X, TOOL_Y);
		drag(120, 160, 300);
		// These values fit yellow at about 39% alpha. Over black, red and green become 100; over
		// white, blue becomes 155.
		assertNear(Color.rgb(100, 100, 0), pixel(120, 300));		// over the black ink
		assertNear(Color.rgb(255, 255, 155), pixel(160, 300));		// over the white page
		// A point 20 px below the stroke stays white, which bounds how far each square reaches.
		assertEquals(Color.WHITE, pixel(140, 320));
	}

	@Test
	public void eraserBringsBackTheBlankPage() {
		drag(100, 150, 300);
		drag(100, 150, 405);
		tap(ERASER_X, TOOL_Y);
		// A zero-length drag still erases around its point. Ink at x 102 survives, so the erased
		// area does not reach 23 px to the left.
		drag(125, 125, 300);
		assertEquals(Color.WHITE, pixel(125, 300));
		assertEquals(Color.BLACK, pixel(102, 300));
		drag(125, 125, 405);		// the view is 414 high, shorter than the display
		assertEquals(Color.WHITE, pixel(125, 405));
	}

	@Test
	public void allClearWipesInkOnlyOnceThePageWasTouched() {
		// On an untouched page the item returns false.
		assertFalse(select(ALL_CLEAR));

		drag(100, 150, 300);
		assertTrue(select(ALL_CLEAR));
		assertEquals(Color.WHITE, pixel(125, 300));
	}

	@Test
	public void saveRefusesAnEmptyPage() {
		assertFalse(select(SAVE));
		// This toast is the refusal shown when nothing has been drawn.
		assertEquals("未入力なので保存できません", toast());
		assertEquals(0, stored().length);
	}

	@Test
	public void webPagesReplaceTheMemoScreen() {
		assertTrue(select(PRIVACY));
		WebView web = activity.findViewById(R.id.webview);
		assertEquals("https://www.sampleworks.example/android_appli/ex/privacy_policy.html", shadowOf(web).getLastLoadedUrl());

		assertTrue(select(HOME));
		// Each web item swaps in a layout holding R.id.webview, so it is looked up again after the
		// second selection.
		web = activity.findViewById(R.id.webview);
		assertEquals("https://www.sampleworks.example/home/", shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
	}

	@Test
	public void saveNewWritesTheJpegAndSelectsItInTheList() throws IOException {
		// The older file sorts first, so the new save ends up as names[1].
		memo(0, jpeg(Color.BLUE));
		drag(100, 150, 300);

		answerSave(AlertDialog.BUTTON_POSITIVE);
		String[] names = stored();
		assertEquals(2, names.length);
		// A new name is Memo_, an 8-digit date, three two-digit fields and .jpg.
		assertTrue(names[1], names[1].matches("Memo_\\d{8}-\\d\\d-\\d\\d-\\d\\d\\.jpg"));
		assertEquals(names[1] + "\nに保存しました", toast());
		Bitmap saved = BitmapFactory.decodeFile(new File(store, names[1]).getPath());
		// The saved JPEG holds the stroke at the same pixel as the screen, so it stores the page
		// at view size.
		assertNear(Color.BLACK, saved.getPixel(125, 300));

		// The new file is number 1 of 2, so the left page button turns back to the older one.
		turnFrom(40, 15);
		// The toast names the file just turned to.
		assertEquals(names[0] + "を読み込みました", toast());
	}

	@Test
	public void saveOverwriteRewritesTheSelectedFileAndCancelWritesNothing() throws IOException {
		File file = memo(0, jpeg(Color.BLUE));
		select(LOAD);
		tapName(0);
		tap(MARKER_X, TOOL_Y);
		// After the file is loaded, a single marker tap leaves one square at that point.
		tap(125, 300);

		// The neutral button overwrites the loaded file in place, so no new name appears.
		answerSave(AlertDialog.BUTTON_NEUTRAL);
		assertArrayEquals(new String[] {file.getName()}, stored());
		Bitmap saved = BitmapFactory.decodeFile(file.getPath());
		// Yellow at about 39% alpha over full blue gives 100 on red and green and 155 on blue.
		assertNear(Color.rgb(100, 100, 155), saved.getPixel(125, 300));
		// Below the tap, the loaded blue page is kept.
		assertNear(Color.BLUE, saved.getPixel(125, 350));

		byte[] before = Files.readAllBytes(file.toPath());
		tap(RED_PEN_X, TOOL_Y);
		drag(100, 150, 350);
		// The negative button cancels, so the bytes and the file list stay identical.
		answerSave(AlertDialog.BUTTON_NEGATIVE);
		assertArrayEquals(before, Files.readAllBytes(file.toPath()));
		assertArrayEquals(new String[] {file.getName()}, stored());
	}

	@Test
	public void loadScreenPagesByTenAndUndoesStepsPastEitherEnd() throws IOException {
		byte[] data = jpeg(Color.WHITE);
		// Twelve files make two load pages: ten, then two.
		for (int n = 0; n < 12; n++) {
			memo(n, data);
		}
		select(LOAD);
		tap(295, 125);		// next: files 11 and 12
		tap(295, 125);		// past the end, undone
		// Row 1 of the second page is the twelfth file, number 11.
		tapName(1);
		assertEquals("Memo_20260101-00-00-11.jpgを読み込みました", toast());

		select(LOAD);
		tap(25, 125);		// previous: files 1 to 10
		tap(25, 125);		// past the start, undone
		// Back on the first page, row 9 is file number 09.
		tapName(9);
		assertEquals("Memo_20260101-00-00-09.jpgを読み込みました", toast());
	}

	@Test
	public void openingAFileShowsItAndAFailedOneSaysSo() throws IOException {
		File red = memo(0, jpeg(Color.RED));
		// A file that isn't an image makes loading fail.
		memo(1, "no image".getBytes());
		File gone = memo(2, jpeg(Color.RED));
		select(LOAD);
		tapName(0);
		assertEquals(red.getName() + "を読み込みました", toast());
		assertNear(Color.RED, pixel(160, 300));

		select(LOAD);
		tapName(1);
		assertEquals("ファイルの読み込みに失敗しました", toast());

		select(LOAD);
		// The file is deleted after the list is shown, so its row is still there, but loading it
		// fails the same way.
		assertTrue(gone.delete());
		tapName(2);
		assertEquals("ファイルの読み込みに失敗しました", toast());
	}

	@Test
	public void deleteRemovesExactlyTheCheckedFiles() throws IOException {
		for (int n = 0; n < 4; n++) {
			memo(n, jpeg(Color.WHITE));
		}
		select(LOAD);
		tapBox(0);
		tapBox(0);		// checked, then unchecked
		tapBox(1);
		tapBox(3);
		// Only rows 1 and 3 are still checked, so files 01 and 03 are removed.
		tapDelete();
		assertEquals("ファイルを削除しました", toast());
		assertArrayEquals(new String[] {"Memo_20260101-00-00-00.jpg", "Memo_20260101-00-00-02.jpg"}, stored());

		// The list is rebuilt with nothing checked: its second row is now the third file.
		tapBox(1);
		// Row 1 is now file 02, so only 00 remains.
		tapDelete();
		assertArrayEquals(new String[] {"Memo_20260101-00-00-00.jpg"}, stored());
	}

	@Test
	public void allSelectAndAllCancelSetEveryRow() throws IOException {
		for (int n = 0; n < 3; n++) {
			memo(n, jpeg(Color.WHITE));
		}
		select(LOAD);
		tap(100, 125);		// ALL SELECT
		tap(220, 125);		// ALL CANSEL
		// With every row unchecked, delete removes nothing.
		tapDelete();
		assertEquals(3, stored().length);

		tap(100, 125);
		tapDelete();
		assertEquals(0, stored().length);
	}

	@Test
	public void backLeavesThePageAsItWas() {
		drag(100, 150, 300);
		assertTrue(select(LOAD));
		// While the load screen is shown, prepare returns false, which hides the menu.
		assertFalse(activity.onPrepareOptionsMenu(menu()));

		tap(200, 55);		// 戻る
		assertTrue(activity.onPrepareOptionsMenu(menu()));
		// The stroke made before the load screen is still drawn, and the rest of the page is still
		// blank.
		assertEquals(Color.BLACK, pixel(125, 300));
		assertEquals(Color.WHITE, pixel(160, 350));
	}

	@Test
	public void dragFromAPageButtonTurnsToTheNextOrPreviousFile() throws IOException {
		memo(0, jpeg(Color.RED));
		memo(1, jpeg(Color.BLUE));
		select(LOAD);
		tapName(0);

		tap(300, 150);		// a plain tap on the right button turns nothing
		assertNear(Color.RED, pixel(160, 300));

		turnFrom(300, 15);
		assertNear(Color.BLUE, pixel(160, 300));

		turnFrom(20, 14);		// one move short of MVCNT
		assertNear(Color.BLUE, pixel(160, 300));
		turnFrom(20, 15);
		assertNear(Color.RED, pixel(160, 300));

		// After two files are deleted, the turn goes by the shorter list.
		memo(2, jpeg(Color.GREEN));
		memo(3, jpeg(Color.WHITE));
		select(LOAD);
		// Loading file 03 puts the current position at the last of the four files.
		tapName(3);
		select(LOAD);
		tapBox(0);
		tapBox(1);
		// Files 00 and 01 are deleted, leaving 02 and 03.
		tapDelete();
		tap(200, 55);		// 戻る
		turnFrom(20, 15);
		// Turning back from 03 now lands on 02, the green page just before it in the two-file
		// list.
		assertNear(Color.GREEN, pixel(160, 300));
	}
}
