/*
 * Implements a single-view handwriting memo: finger strokes are drawn over a lined page, and pages
 * are saved to and loaded from JPEG files through an AccessSDCard helper. The view switches
 * between a memo screen and a file list screen through scrn; onTouchEvent and onDraw branch on it,
 * and onTouchLoadScrn and dispLoadScrn handle the list. On the memo screen, bitmap holds
 * everything committed so far. After each stroke, highlight square or eraser dab, the view is
 * rendered into its drawing cache and that snapshot replaces bitmap, so onDraw only adds the live
 * path on top. bitmapInit is the first such snapshot and is the source for erasing and clearing.
 * filenames, filecheck, selFileNum and selFileName link the two screens and are shared by the
 * page-flip buttons and the save dialog.
 */
package jp.eldeza.apli.memo2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MainView extends View {

	private static final int  AD_H = 270;		//広告表示領域(高さ)

	//定数
	private final SimpleDateFormat dateFormat =
			new SimpleDateFormat("yyyyMMdd-HH-mm-ss");	//日付フォーマット
	/**
	 * Values of scrn; onTouchEvent, onDraw and onPrepareOptionsMenu branch on them.
	 */
	private static final int SCRN_MEMO    = 0;			//スクリーン種別 メモ画面
	private static final int SCRN_LOAD    = 1;			//スクリーン種別 ロード画面

	/**
	 * Values of pen, set by tapping one of five toolbar cells; 0 to 2 draw a Path, 3 paints
	 * translucent squares into bitmap, and 4 copies squares back from bitmapInit.
	 */
	private static final int PEN_BLACK  = 0;			//ペン黒
	private static final int PEN_RED    = 1;			//ペン赤
	private static final int PEN_BLUE   = 2;			//ペン青
	private static final int PEN_YELLOW = 3;			//マーカー黄色
	private static final int PEN_ERASER = 4;			//消しゴム

	/**
	 * Values of pagemvhk; ACTION_UP and onDraw test for LEFT with equals and treat anything else
	 * as RIGHT.
	 */
	private static final String LEFT  = "Left";			//ページめくり左
	private static final String RIGHT = "Right";		//ページめくり右

	/**
	 * Number of ACTION_MOVE events needed while a page button is held; ACTION_UP flips the page
	 * only when pagemvcnt has reached it, so a plain tap never flips.
	 */
	private static final int MVCNT = 15;				//ページめくり開始


	//変数
	private int scrn = SCRN_MEMO;						//スクリーン種別
	/**
	 * Committed picture of the memo page, drawn first by onDraw and replaced by a drawing-cache
	 * snapshot after each edit; while it is null, onDraw paints the empty lined page instead.
	 */
	private Bitmap bitmap = null;						//線引き画像
	/**
	 * First snapshot taken; erasing copies squares from it and ALL CLEAR copies it whole, so it
	 * must exist before either is used.
	 */
	private Bitmap bitmapInit = null;					//原本
	/**
	 * Square cut from bitmapInit for the current eraser dab; rebuilt on each dab.
	 */
	private Bitmap bmpEraser = null;					//消しゴム跡
	/**
	 * Stroke in progress for the black, red or blue pen, stroked over bitmap by onDraw; set to
	 * null on page changes, reloads and toolbar taps so an old stroke is not redrawn.
	 */
	private Path path = null;							//北条跡
	private int pen = PEN_BLACK;						//ペン

	/**
	 * eraserFlg and keikouFlg are set by touch handling and cleared by the onDraw that applies
	 * them, so each touch position yields one square.
	 */
	private boolean eraserFlg = false;					//消しゴム初回フラグ
	private boolean keikouFlg = false;					//ケイコウペン初回フラグ
	/**
	 * Set by onCreateOptionsMenu; onPrepareOptionsMenu builds bitmapInit only while this is still
	 * false.
	 */
	private boolean initMenuFlg = false;				//初めてのメニュー作成フラグ

	/**
	 * Display size in pixels, read once in the constructor and not refreshed later; every hit area
	 * and toolbar cell is computed from these values.
	 */
	private int SCREEN_WIDTH = 0;						//スクリーン幅
	private int SCREEN_HEIGHT = 0;						//スクリーン高さ
	private int CENTER_X = 0;							//スクリーン幅の中央

	/**
	 * Last touch point for the highlighter and eraser; onDraw centres its square on it.
	 */
	private float posX = 0;								//座標X
	private float posY = 0;								//座標Y

	/**
	 * Target of 上書き saving; null when no file has been loaded or the last load failed, and then
	 * 上書き creates a new time-stamped name.
	 */
	private String selFileName = null;					//選択ファイル名(最後に選択したファイル名)
	/**
	 * Scale matrix passed to createBitmap for eraser squares.
	 */
	private Matrix matrix = new Matrix();				//マトリクス

	/**
	 * Index into filenames of the page shown, or -1 when none; the page buttons appear only when
	 * it is 0 or more.
	 */
	private int selFileNum = -1;						//選択ファイル番号(最後に選択したファイル)


	//上書き保存処理に関する変数
	private AccessSDCard SDCard = null;					//SDカードアクセス

	//ページ移動処理に関する変数
	private boolean pagemvflg = false;					//ページ送り判定フラグ
	/**
	 * pagemvflg marks a touch that began on a page button; while it is set, moves only count
	 * pagemvcnt and no ink is drawn.
	 */
	private String pagemvhk = null;						//ページ送り方向(LEFT or RIGHT)
	private int pagemvcnt = 0;							//中間点判定用カウンタ

	//ペン関連
	private Paint pWHITE = new Paint();					//白
	private Paint pLTGRAY = new Paint();				//薄灰
	private Paint pBLACK = new Paint();					//黒
	private Paint pBLUE = new Paint();					//青
	private Paint pRED = new Paint();					//赤
	private Paint pYELLOW = new Paint();				//黄
	private Paint pBLACK2 = new Paint();				//黒2
	private Paint pBLUE2 = new Paint();					//青2
	private Paint pRED2 = new Paint();					//赤2
	private Paint pYELLOW2 = new Paint();				//黄2
	private Paint pLTGRAY2 = new Paint();				//薄灰2
	private Paint pBLACK3 = new Paint();				//黒3
	private Paint pBLUE3 = new Paint();					//青3
	private Paint pRED3 = new Paint();					//赤3
	private Paint pYELLOW3 = new Paint();				//黄3
	private Paint pLTGRAY3 = new Paint();				//薄灰3

	//画像ファイル関連
	private ArrayList<String> filenames = null;			//ファイル一覧
	/**
	 * Runs parallel to filenames: entry i is "on" or "off" for file i, and the whole list is
	 * rebuilt as "off" whenever filenames is reloaded for LOAD or after a delete.
	 */
	private ArrayList<String> filecheck = null;			//ファイルの選択状態
	/**
	 * 1-based number of the file in the first list row; it changes only in steps of 10 and is
	 * restored when a step goes out of range, so it is always 1, 11, 21 and so on.
	 */
	private int ori = 1;								//画面の最初の行に表示するファイル番号


	//コンテキスト
	private Activity context;


	//コンストラクタ
	public MainView(Activity context){
		super(context);
		this.context = context;

		//フォーカスを指定
		setFocusable(true);

		//スクリーンサイズ取得
		WindowManager windowManager =
				(WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE);
		// Sizes come from the whole default display rather than from the view's own bounds.
		Display disp = windowManager.getDefaultDisplay();
		SCREEN_WIDTH = disp.getWidth();
		SCREEN_HEIGHT = disp.getHeight();
		// Centre used for the load screen's 削除 and 戻る buttons.
		CENTER_X = SCREEN_WIDTH / 2;

		//SDカードの準備
		SDCard = new AccessSDCard("Memo",this.context);
	}


	//タッチイベント
	@Override
	public boolean onTouchEvent(MotionEvent event){

		//タッチ開始
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			//メモ画面
			if(scrn == SCRN_MEMO){
				// Page-flip buttons are checked first: the left cell is x 0..80 and the right cell
				// x W-80..W, both between 360 and 280 px above the bottom (y 1560..1640 on a
				// 1920-px-high screen). A touch there starts a flip and draws nothing.
				if(!pagemvflg){	//ページ移動タッチ以外の場合
					// 前ページへ
					if(selFileNum > 0
							&& event.getX() >= 0
							&& event.getX() <= 20 * 4
							&& event.getY() >= SCREEN_HEIGHT - 90 * 4
							&& event.getY() <= SCREEN_HEIGHT - 70 * 4
					){

						// The left button needs a previous file (selFileNum > 0); pagemvcnt
						// restarts so the drag is counted from this touch.
						pagemvflg = true;
						pagemvhk = LEFT;			//左
						pagemvcnt = 0;
						path = null;

						invalidate();				//再表示
					}else if(selFileNum >= 0									//ファイルが一つも読み込まれていない訳ではない
							&& selFileNum < filenames.size() - 1				//ファイルリストの最後ではない
							&& event.getX() >= SCREEN_WIDTH - 20 * 4			//スクリーン右方移動領域
							&& event.getX() <= SCREEN_WIDTH
							&& event.getY() >= SCREEN_HEIGHT - 90 * 4
							&& event.getY() <= SCREEN_HEIGHT - 70 * 4
					){
						// The right button needs a loaded file that is not the last; selFileNum >=
						// 0 is tested first, so filenames is read only once a file index exists.
						pagemvflg = true;
						pagemvhk = RIGHT;			//右
						pagemvcnt = 0;
						path = null;

						invalidate();				//再表示
					}else{
						//まだ原本未作成であれば作成
						if(bitmapInit == null){
							//仮にビットマップ作成
							setDrawingCacheEnabled(true);								//キャッシュをオンにします
							// The first drawing touch snapshots the view as bitmapInit, and a
							// mutable ARGB_8888 copy becomes bitmap; building the cache draws the
							// view, so it captures the lined page or whatever file is shown.
							bitmapInit = Bitmap.createBitmap(getDrawingCache());		//キャッシュをビットマップに変換します
							setDrawingCacheEnabled(false);								//キャッシュをオフにします

							//本番ビットマップ作成
							bitmap = bitmapInit.copy(Bitmap.Config.ARGB_8888, true);
						}


						//ペン選択タッチ
						if(event.getY() < 47){//タッチしたのがツールバー領域

							// Cells are W/5 wide with 5-px gaps; for W 1080, black is x 0..211,
							// red 216..427, blue 432..643, highlighter 648..859 and eraser
							// 862..1079, ends excluded. A tap in a gap selects nothing but still
							// clears the path.
							if(event.getX() > 0
									&& event.getX() < SCREEN_WIDTH / 5 - 5){//黒ペン
								pen = PEN_BLACK;

							}else if(event.getX() > SCREEN_WIDTH / 5
									&& event.getX() < SCREEN_WIDTH * 2 / 5 - 5){//赤ペン
								pen = PEN_RED;

							}else if(event.getX() > SCREEN_WIDTH * 2 / 5
									&& event.getX() < SCREEN_WIDTH * 3 / 5 - 5){//青ペン
								pen = PEN_BLUE;

							}else if(event.getX() > SCREEN_WIDTH * 3 / 5
									&& event.getX() < SCREEN_WIDTH * 4 / 5 - 5){//蛍光ペン
								pen = PEN_YELLOW;

							}else if(event.getX() > SCREEN_WIDTH * 4 / 5 - 2
									&& event.getX() < SCREEN_WIDTH * 5 / 5 - 1){//消しゴム
								pen = PEN_ERASER;
							}

							path = null;	//北条跡
							invalidate();	//再表示
						}else{
							//ペンを選択時の処理
							if(pen == PEN_BLACK
									|| pen == PEN_RED
									|| pen == PEN_BLUE){//線引きペン

								// A new stroke starts with a 1-px segment, so a tap without
								// movement still leaves a dot.
								path = new Path();									//パス作成
								path.moveTo( event.getX(), event.getY());			//開始座標指定
								path.lineTo( event.getX() + 1, event.getY());		//点を作るので少し座標をズレさせる

							}else if(pen == PEN_YELLOW){							//蛍光ペン
								// The highlighter also paints on touch-down: building the drawing
								// cache below draws the view, onDraw reads the flag and point, and
								// the result becomes the new bitmap.
								posX = event.getX();								//座標X
								posY = event.getY();								//座標Y

								keikouFlg = true;									//ケイコウペン初回フラグ

								invalidate();										//再表示

								//仮にビットマップ作成
								setDrawingCacheEnabled(true);						//キャッシュをオンにします
								bitmap = Bitmap.createBitmap(getDrawingCache());	//キャッシュをビットマップに変換します
								setDrawingCacheEnabled(false);						//キャッシュをオフにします
							}else if(pen == PEN_ERASER){							//消しゴム
								// A new eraser dab starts only after the previous one has been
								// applied and its flag cleared by onDraw.
								if(!eraserFlg){										//まだ描画されていない場合

									posX = event.getX();							//座標X
									posY = event.getY();							//座標Y

									eraserFlg = true;								//消しゴムフラグ

									invalidate();									//画面再表示

									//仮にビットマップ作成
									setDrawingCacheEnabled(true);						//キャッシュをオンにします
									bitmap = Bitmap.createBitmap(getDrawingCache());	//キャッシュをビットマップに変換します
									setDrawingCacheEnabled(false);						//キャッシュをオフにします
								}
							}
						}
					}
				}
			}
		//指の移動
		}else if(event.getAction() == MotionEvent.ACTION_MOVE){
			//メモ画面
			if(scrn == SCRN_MEMO){
				//ページ移動時処理
				if(pagemvflg){
					// Every move counts while a flip is pending, wherever the finger goes, up to
					// MVCNT.
					if(pagemvcnt < MVCNT){pagemvcnt ++;}

				//ツールパレットタッチでない場合
				}else if(!(event.getY() < 47)){
					// Moves inside the 47-px toolbar strip at the top never draw.
					if(pen == PEN_BLACK
							|| pen == PEN_RED
							|| pen == PEN_BLUE){	//線引きペン

						// path can be null here after a flip, a toolbar tap or a reload, so the
						// stroke restarts at the current point.
						if(path == null){									//北条跡がnullの時
							path = new Path();									//パス作成
							path.moveTo( event.getX(), event.getY() );			//開始座標指定
							path.lineTo( event.getX() + 1, event.getY());		//点を作るので少し座標をズレさせる
						}else{
							path.lineTo( event.getX(), event.getY() );			//新しい点指定
						}

						invalidate();	//再表示

					}else if(pen == PEN_YELLOW){
						// Each move paints one square centred on the reported point; successive
						// points are not joined.
						posX = event.getX();								//座標X
						posY = event.getY();								//座標Y

						keikouFlg = true;									//ケイコウペン初回フラグ


						invalidate();										//再表示

						//仮にビットマップ作成
						setDrawingCacheEnabled(true);						//キャッシュをオンにします
						bitmap = Bitmap.createBitmap(getDrawingCache());	//キャッシュをビットマップに変換します
						setDrawingCacheEnabled(false);						//キャッシュをオフにします

					}else if(pen == PEN_ERASER && !eraserFlg){			//消しゴム(まだ描画されていない場合)
						posX = event.getX();								//座標X
						posY = event.getY();								//座標Y

						eraserFlg = true;									//消しゴムフラグ

						invalidate();										//再表示

						//仮にビットマップ作成
						setDrawingCacheEnabled(true);						//キャッシュをオンにします
						bitmap = Bitmap.createBitmap(getDrawingCache());	//キャッシュをビットマップに変換します
						setDrawingCacheEnabled(false);						//キャッシュをオフにします
					}
				}
			}
		}else if(event.getAction() == MotionEvent.ACTION_UP){
			switch (scrn) {
				//メモ画面
				case SCRN_MEMO:
					// The flag is cleared first so the redraw shows both buttons in grey again.
					if (pagemvflg) {
						//指離し時にページ移動領域だったらページ移動
						pagemvflg = false;

						//中間点に達していたらページを移動
						if (pagemvcnt >= MVCNT) {
							//ページ移動
							//次ページ処理
							if (LEFT.equals(pagemvhk)) {
								// Bounds were checked at touch-down, so the new index stays within
								// filenames.
								selFileNum--;
							} else {
								selFileNum++;
							}
							selFileName = filenames.get(selFileNum);        //選択ファイル名保持

							//選択ファイル読み込み
							try {
								// If loading fails, bitmap keeps the previous page, no file stays
								// selected for 上書き, and a toast is shown.
								bitmap = SDCard.loadBitmap(selFileName);
								Toast.makeText(context, selFileName + "を読み込みました", Toast.LENGTH_SHORT).show();
							} catch (Exception e) {
								selFileName = null;	//読み込めなかったファイルを上書きしない
								Toast.makeText(context, "ファイルの読み込みに失敗しました", Toast.LENGTH_SHORT).show();
							}

							path = null;    //北条跡
							invalidate();    //再表示

							//仮にビットマップ作成
							setDrawingCacheEnabled(true);                        //キャッシュをオンにします
							// The snapshot replaces bitmap, so the loaded page, together with the
							// toolbar and page buttons drawn over it, becomes the committed image.
							bitmap = Bitmap.createBitmap(getDrawingCache());    //キャッシュをビットマップに変換します
							setDrawingCacheEnabled(false);                        //キャッシュをオフにします
						} else {
							invalidate();        //再表示
						}

						// Reset so that a later flip must count its moves again.
						pagemvcnt = 0;

					} else {
						//指離し時にツールパレットタッチでない場合
						if (!(event.getY() < 47)) {
							if (pen == PEN_BLACK
									|| pen == PEN_RED
									|| pen == PEN_BLUE) {    //線引きペン

								// path is null when the touch started in the toolbar, and then
								// nothing is committed.
								if (path != null) {
									// The final point is added and the snapshot bakes the stroke
									// into bitmap; path stays set, but the next touch-down
									// replaces it.
									path.lineTo(event.getX(), event.getY());        //終了座標指定

									invalidate();    //再表示

									//仮にビットマップ作成
									setDrawingCacheEnabled(true);                        //キャッシュをオンにします
									bitmap = Bitmap.createBitmap(getDrawingCache());    //キャッシュをビットマップに変換します
									setDrawingCacheEnabled(false);                        //キャッシュをオフにします
								}
							} else if (pen == PEN_YELLOW) {
								// Snapshots again on release; the squares were already written
								// into bitmap by earlier onDraw calls.
								invalidate();        //再表示

								//仮にビットマップ作成
								setDrawingCacheEnabled(true);                        //キャッシュをオンにします
								bitmap = Bitmap.createBitmap(getDrawingCache());    //キャッシュをビットマップに変換します
								setDrawingCacheEnabled(false);                        //キャッシュをオフにします

							} else if (pen == PEN_ERASER) {
								if (!eraserFlg) {
									invalidate();        //再表示

									//仮にビットマップ作成
									setDrawingCacheEnabled(true);                        //キャッシュをオンにします
									bitmap = Bitmap.createBitmap(getDrawingCache());    //キャッシュをビットマップに変換します
									setDrawingCacheEnabled(false);                        //キャッシュをオフにします
								}
							}
						}
					}
					break;

				//ファイル読み込み画面
				case SCRN_LOAD:
					// Only releases reach the file list, so a row or button acts once per tap.
					onTouchLoadScrn(event);
					break;
				default:
					break;
			}
		}

		// Returning true for every action keeps the view receiving the move and release events of
		// each gesture.
		return true;
	}

	//MENU作成処理
	public boolean onCreateOptionsMenu(Menu menu){
		// Item ids 1 to 5 are the cases handled in onOptionsItemSelected.
		menu.add(0, 1 ,0 , "ALL CLEAR");
		menu.add(0, 2 ,0 , "LOAD");
		menu.add(0, 3 ,0 , "SAVE");
		menu.add(0, 4 ,0 , "プライバシーポリシー");
		menu.add(0, 5 ,0 , "SampleWorks Home Page");
		initMenuFlg = true;

		return true;
	}

	//MENU展開処理
	public boolean onPrepareOptionsMenu(Menu menu){
		if(scrn != SCRN_MEMO){return false;}	//メモ画面以外の場合は処理しない

		//まだ原本未作成であれば作成
		if(bitmapInit == null && !initMenuFlg){
			//仮にビットマップ作成
			setDrawingCacheEnabled(true);								//キャッシュをオンにします
			// Runs only while initMenuFlg is false, before onCreateOptionsMenu has been called;
			// after that, bitmapInit is left to the first drawing touch.
			bitmapInit = Bitmap.createBitmap(getDrawingCache());		//キャッシュをビットマップに変換します
			setDrawingCacheEnabled(false);

			//本番ビットマップ作成
			bitmap = bitmapInit.copy(Bitmap.Config.ARGB_8888,true);
		}

		return true;
	}

	//メニュー選択処理
	public boolean onOptionsItemSelected(MenuItem item){

		switch(item.getItemId()){
			case 1:
					// ALL CLEAR needs bitmapInit. The current bitmap is recycled before a fresh
					// mutable copy of the original replaces it, and false is returned when no
					// snapshot exists yet.
					if(bitmapInit != null){
					//真っ白な画像に書き換え
						if(bitmap != null){			//メモリ対策
							bitmap.recycle();		//メモリ解放
							bitmap = null;
						}
						bitmap = bitmapInit.copy(Bitmap.Config.ARGB_8888,true);
						path = null;
						invalidate();
						return true;
					}
					return false;

			//ロード画面呼出
			case 2:
					//SDカード内のファイルを取得
					filenames = SDCard.getFileList();
					// One "off" entry per file keeps filecheck index-aligned with filenames.
					filecheck = new ArrayList<String>();
					for (int i = 0; i < filenames.size(); i++) {
						filecheck.add("off");
					}
					scrn = SCRN_LOAD;    //スクリーンをロード画面へ
					path = null;        //北条跡
					invalidate();        //再表示
					return true;

			//保存
			case 3:
					// The in-progress path is dropped before saving; bitmap already holds every
					// committed stroke.
					path = null;	//北条跡

					// Saving needs bitmap, which exists only after the first snapshot.
					if(bitmap != null){
						//保存方法の選択
						new AlertDialog.Builder(context)
								.setTitle("メモの保存")
								.setMessage("保存方法を選択してください")
								.setPositiveButton("新規", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										// 新規 always builds a new name from the current time to the
										// second (Memo_, then yyyyMMdd-HH-mm-ss, then .jpg), so
										// two saves within the same second share a name.
										selFileName = "Memo_" + dateFormat.format(new Date())+ ".jpg";	//選択ファイル名を今の日時で更新

										ByteArrayOutputStream baos = new ByteArrayOutputStream();
										bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);			//90%の品質でJPEG圧縮
										byte[] data = baos.toByteArray();
										SDCard.writeBytesToSD(data, selFileName, false);				//SDに保存

										Toast.makeText(context, selFileName + "\nに保存しました", Toast.LENGTH_SHORT).show();
										//ファイルリスト更新
										filenames = SDCard.getFileList();
										//選択しているファイル番号も更新
										for (int i = 0; i < filenames.size(); i++) {
											// The saved name is looked up in the reloaded list to
											// point selFileNum at it; if it is not found,
											// selFileNum keeps its old value.
											if (selFileName.equals(filenames.get(i))) {
												selFileNum = i;
												break;
											}
										}

										invalidate();		//再表示
									}
								})
								.setNeutralButton("上書き", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {

										//選択ファイルが作られていない場合（ページ移動していない場合など）
										if(selFileName == null){
											// 上書き reuses selFileName, so the save goes under the
											// name of the file last loaded; with none, it falls
											// back to a new time-stamped name like 新規.
											selFileName = "Memo_" + dateFormat.format(new Date())+ ".jpg";	//選択ファイル名を今の日時で更新
										}

										ByteArrayOutputStream baos = new ByteArrayOutputStream();
										bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
										byte[] data = baos.toByteArray();
										SDCard.writeBytesToSD(data, selFileName, false);

										Toast.makeText(context, selFileName + "\nに保存しました", Toast.LENGTH_SHORT).show();
										//ファイルリスト更新
										filenames = SDCard.getFileList();
										for (int i = 0; i < filenames.size(); i++) {
											if (selFileName.equals(filenames.get(i))) {
												selFileNum = i;
												break;
											}
										}

										invalidate();		//再表示
									}
								})
								.setNegativeButton("キャンセル", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										//何もしない
									}
								})
								.show();


						return true;
					}

					Toast.makeText(context, "未入力なので保存できません", Toast.LENGTH_SHORT).show();
					return false;

			case 4:
				// Items 4 and 5 replace the activity's content with layout main, so this view is
				// no longer shown; the WebView with id webview from that layout then loads a page.
				context.setContentView(R.layout.main);

				WebView webView;
				webView = context.findViewById(R.id.webview);
				webView.loadUrl("https://www.sampleworks.example/android_appli/ex/privacy_policy.html");
				return true;

			case 5:
				context.setContentView(R.layout.main);

				webView = context.findViewById(R.id.webview);
				// Only the item 5 page loads with JavaScript enabled.
				webView.getSettings().setJavaScriptEnabled(true);
				webView.loadUrl("https://www.sampleworks.example/home/");
				return true;

		}

		return false;
	}

	//再描画処理
	@Override
	public void onDraw(Canvas canvas){
		super.onDraw(canvas);

		//ペン準備
		pWHITE.setColor(Color.WHITE);

		// Paint settings are reapplied on every draw; the 2 variants outline the toolbar cells and
		// the 3 variants fill the selection dot.
		pLTGRAY.setColor(Color.LTGRAY);						//ライン用


		pBLACK.setAntiAlias(true);
		pBLACK.setColor(Color.BLACK);
		pBLACK.setStyle(Paint.Style.STROKE);
		pBLACK.setStrokeWidth(2f);
		pBLACK.setStrokeCap(Paint.Cap.ROUND);
		pBLACK.setStrokeJoin(Paint.Join.ROUND);

		pBLUE.setAntiAlias(true);
		pBLUE.setColor(Color.BLUE);
		pBLUE.setStyle(Paint.Style.STROKE);
		pBLUE.setStrokeWidth(2f);
		pBLUE.setStrokeCap(Paint.Cap.ROUND);
		pBLUE.setStrokeJoin(Paint.Join.ROUND);

		pRED.setAntiAlias(true);
		pRED.setColor(Color.RED);
		pRED.setStyle(Paint.Style.STROKE);
		pRED.setStrokeWidth(2f);
		pRED.setStrokeCap(Paint.Cap.ROUND);
		pRED.setStrokeJoin(Paint.Join.ROUND);

		pYELLOW.setAntiAlias(true);
		pYELLOW.setColor(Color.YELLOW);
		pYELLOW.setStyle(Paint.Style.STROKE);
		pYELLOW.setStrokeWidth(6f);
		pYELLOW.setStrokeCap(Paint.Cap.ROUND);
		pYELLOW.setStrokeJoin(Paint.Join.ROUND);

		pBLACK2.setAntiAlias(true);
		pBLACK2.setColor(Color.BLACK);
		pBLACK2.setStyle(Paint.Style.STROKE);
		pBLACK2.setStrokeWidth(5f);
		pBLACK2.setStrokeCap(Paint.Cap.ROUND);
		pBLACK2.setStrokeJoin(Paint.Join.ROUND);

		pBLUE2.setAntiAlias(true);
		pBLUE2.setColor(Color.BLUE);
		pBLUE2.setStyle(Paint.Style.STROKE);
		pBLUE2.setStrokeWidth(5f);
		pBLUE2.setStrokeCap(Paint.Cap.ROUND);
		pBLUE2.setStrokeJoin(Paint.Join.ROUND);

		pRED2.setAntiAlias(true);
		pRED2.setColor(Color.RED);
		pRED2.setStyle(Paint.Style.STROKE);
		pRED2.setStrokeWidth(5f);
		pRED2.setStrokeCap(Paint.Cap.ROUND);
		pRED2.setStrokeJoin(Paint.Join.ROUND);

		pYELLOW2.setAntiAlias(true);
		pYELLOW2.setColor(Color.YELLOW);
		pYELLOW2.setStyle(Paint.Style.STROKE);
		pYELLOW2.setStrokeWidth(5f);
		pYELLOW2.setStrokeCap(Paint.Cap.ROUND);
		pYELLOW2.setStrokeJoin(Paint.Join.ROUND);

		pLTGRAY2.setAntiAlias(true);
		pLTGRAY2.setColor(Color.LTGRAY);
		pLTGRAY2.setStyle(Paint.Style.STROKE);
		pLTGRAY2.setStrokeWidth(1f);
		pLTGRAY2.setStrokeCap(Paint.Cap.ROUND);
		pLTGRAY2.setStrokeJoin(Paint.Join.ROUND);


		pBLACK3.setAntiAlias(true);
		pBLACK3.setColor(Color.BLACK);

		pBLUE3.setAntiAlias(true);
		pBLUE3.setColor(Color.BLUE);

		pRED3.setAntiAlias(true);
		pRED3.setColor(Color.RED);

		pYELLOW3.setAntiAlias(true);
		pYELLOW3.setColor(Color.YELLOW);

		pLTGRAY3.setAntiAlias(true);
		pLTGRAY3.setColor(Color.LTGRAY);



		//ペンでタッチした部分を消しゴムできれいに消すための座標計算
		float erL = posX - 15;	//ｘ軸左
		// The eraser square reaches 15 px each way: a touch at (100, 200) copies x 85..115 and y
		// 185..215 from bitmapInit.
		float erT = posY - 15;	//ｙ軸上
		float erR = posX + 15;	//ｘ軸右
		float erB = posY + 15;	//ｙ軸下

		//ペンでタッチした部分をケイコウペンでキレイに塗りつぶすための座標計算(正方形を描くためプラスマイナス同じに)
		float kkL = posX - 10;	//ｘ軸左
		// The highlight square reaches 10 px each way, 20 px across.
		float kkT = posY - 10;	//ｙ軸上
		float kkR = posX + 10;	//ｘ軸右
		float kkB = posY + 10;	//ｙ軸下




		switch(scrn){
			//メモ画面
			case SCRN_MEMO:
				// bitmap is null only before the first snapshot, so until then the empty lined
				// page is drawn in code.
				if(bitmap != null){
					//画面再描画
					canvas.drawBitmap(bitmap, 0, 0, null);

				}else{
					//画面再描画
					canvas.drawRect(0,0,SCREEN_WIDTH,SCREEN_HEIGHT,pWHITE);

					int lStart = SCREEN_WIDTH / 10;
					int lEnd   = SCREEN_WIDTH * 9 / 10;
					// Eighteen ruled lines split the height below y 50 into 19 bands; for a height
					// of 1950, lDiv is 100 and the lines fall at y 150, 250 … 1850, from x W/10 to
					// 9W/10.
					int lDiv   = (SCREEN_HEIGHT -50 ) / 19;
					for(int i = 0;i < 18; i++){
						canvas.drawLine(lStart, 50 + (lDiv * (i + 1)), lEnd, 50 + (lDiv * (i + 1)), pLTGRAY);
					}

					path = null;		//北条再セット

					context.openOptionsMenu();	//メニューセット
					context.closeOptionsMenu();	//閉じる
				}


				//線引きペン
				if(path != null){
					// The live stroke uses the currently selected pen colour.
					if(pen == PEN_BLACK){				//黒線引き
						canvas.drawPath(path , pBLACK);
					}else if(pen == PEN_RED){			//赤線引き
						canvas.drawPath(path , pRED);
					}else if(pen == PEN_BLUE){			//青線引き
						canvas.drawPath(path , pBLUE);
					}
				}


				//マーカー
				if(pen == PEN_YELLOW){
					if(keikouFlg){
						// Clamped to the screen: a touch at (5, 5) gives x and y 0..15, a 15×15
						// square; the per-pixel test below also guards a bitmap smaller than the
						// screen.
						if(kkL < 0){kkL = 0;}
						if(kkT < 0){kkT = 0;}
						if(kkR >= SCREEN_WIDTH){kkR = SCREEN_WIDTH - 1;}
						if(kkB >= SCREEN_HEIGHT){kkB = SCREEN_HEIGHT - 1;}

						// Clearing here makes one touch paint one square even if onDraw runs
						// again.
						keikouFlg = false;

						for(int rectx = (int)kkL;rectx < kkR; rectx++){
							for(int recty = (int)kkT;recty < kkB; recty++){
								if(bitmap.getWidth() > rectx && bitmap.getHeight() > recty){//範囲外回避
									// setPixel writes the ARGB value directly, alpha 100 included;
									// it is not blended with the pixel already there.
									bitmap.setPixel(rectx, recty, Color.argb(100, 255, 255, 0));		//ビットマップ描画
								}
							}
						}

						// Drawing bitmap again shows the squares just set.
						canvas.drawBitmap(bitmap, 0,0,null);	//canvas描画
					}
				}

				//消しゴム
				if(pen == PEN_ERASER){

					//初回のみ切り取り
					if(eraserFlg){
						// Clamped to bitmapInit, so a square near an edge is smaller: posX 5 gives
						// x 0..20, 20 px wide.
						if(erL < 0){erL = 0;}
						if(erT < 0){erT = 0;}
						if(erR >= bitmapInit.getWidth()){erR = bitmapInit.getWidth() - 1;}		//原本(ビュー)の幅
						if(erB >= bitmapInit.getHeight()){erB = bitmapInit.getHeight() - 1;}	//原本(ビュー)の高さ

						// Scaling by 1 leaves the matrix unchanged, so the copied square keeps its
						// size.
						matrix.postScale(1, 1);     //拡大縮小

						//元図のビットマップを切り取り
						bmpEraser = Bitmap.createBitmap(bitmapInit , (int)erL, (int)erT, (int)(erR - erL), (int)(erB - erT),matrix,true);


						// The square from the original page is drawn over the ink at the same
						// place; the snapshot that follows makes it part of bitmap.
						canvas.drawBitmap(bmpEraser , (int)erL, (int)erT, null);	//ビットマップ描写
						eraserFlg = false;
					}
				}





				//上部ツールバーを描画
				//背景
				canvas.drawRect(0, 0, SCREEN_WIDTH / 5 - 5, 45, pWHITE);
				// Toolbar cells are painted over the page on every frame, using the same bounds
				// that the touch handler tests; the eraser cell starts 2 px further left and is 2
				// px taller.
				canvas.drawRect(SCREEN_WIDTH / 5, 0, SCREEN_WIDTH * 2 / 5 - 5, 45, pWHITE);
				canvas.drawRect(SCREEN_WIDTH * 2 / 5, 0, SCREEN_WIDTH * 3 / 5 - 5, 45, pWHITE);
				canvas.drawRect(SCREEN_WIDTH * 3 / 5, 0, SCREEN_WIDTH * 4 / 5 - 5, 45, pWHITE);
				canvas.drawRect(SCREEN_WIDTH * 4 / 5 - 2, 0, SCREEN_WIDTH * 5 / 5 - 1, 47, pWHITE);

				//アイコン
				canvas.drawRect(0, 0, SCREEN_WIDTH / 5 - 5, 45, pBLACK2);

				canvas.drawRect(SCREEN_WIDTH / 5, 0, SCREEN_WIDTH * 2 / 5 - 5, 45, pRED2);

				canvas.drawRect(SCREEN_WIDTH * 2 / 5, 0, SCREEN_WIDTH * 3 / 5 - 5, 45, pBLUE2);

				canvas.drawRect(SCREEN_WIDTH * 3 / 5, 0, SCREEN_WIDTH * 4 / 5 - 5, 45, pYELLOW2);

				canvas.drawRect(SCREEN_WIDTH * 4 / 5 -2, 0, SCREEN_WIDTH * 5 / 5 - 1, 47, pLTGRAY2);

				//選択中ペン
				switch (pen){
					// A dot of radius 20 at y 23 marks the selected tool inside its cell.
					case PEN_BLACK:					//黒ペン
						canvas.drawCircle( (SCREEN_WIDTH / 5 - 5)/ 2 , 23, 20, pBLACK3);
						break;
					case PEN_RED:					//赤ペン
						canvas.drawCircle((SCREEN_WIDTH / 5 + SCREEN_WIDTH * 2 / 5) / 2, 23, 20, pRED3);
						break;
					case PEN_BLUE:					//青ペン
						canvas.drawCircle((SCREEN_WIDTH * 2 / 5 + SCREEN_WIDTH * 3 / 5 - 5) / 2, 23, 20, pBLUE3);
						break;
					case PEN_YELLOW:				//蛍光ペン
						canvas.drawCircle((SCREEN_WIDTH * 3 / 5 + SCREEN_WIDTH * 4 / 5 - 5) / 2, 23, 20, pYELLOW3);
						break;
					case PEN_ERASER:				//消しゴム
						canvas.drawCircle((SCREEN_WIDTH * 4 / 5 + SCREEN_WIDTH * 5 / 5 - 5) / 2, 23, 20, pLTGRAY3);
						break;
				}


				//ページ移動ボタン
				if(selFileNum >= 0){												//=ファイルが一つも読み込まれていない訳ではない
					// While a flip is held, the pressed button is filled yellow and the other
					// grey.
					Paint pWork1;
					Paint pWork2;

					if(pagemvflg){
						if(LEFT.equals(pagemvhk)){
							pWork1 = pYELLOW3;
							pWork2 = pLTGRAY;
						}else{
							pWork1 = pLTGRAY;
							pWork2 = pYELLOW3;
						}
					}else{
						pWork1 = pLTGRAY;
						pWork2 = pLTGRAY;
					}


					// Each button is drawn only when a flip in its direction is possible, matching
					// the touch-down checks.
					if(selFileNum > 0){												//ファイルリストの最初ではない
						canvas.drawRect(0, SCREEN_HEIGHT - 90 * 4, 20 * 4, SCREEN_HEIGHT - 70 * 4, pWork1);					//左ページボタン
					}
					if(selFileNum < filenames.size() - 1){							//ファイルリストの最後ではない
						canvas.drawRect(SCREEN_WIDTH - 20 * 4, SCREEN_HEIGHT - 90 * 4, SCREEN_WIDTH, SCREEN_HEIGHT - 70 * 4, pWork2);		//右ページボタン
					}
				}

				break;

			//ファイル読み込み画面
			case SCRN_LOAD:
				dispLoadScrn(canvas);
				break;
			default:
				break;
		}




	}

	//onTouchLoadScrn
	//ファイル読み込み画面のタッチ処理
	public void onTouchLoadScrn(MotionEvent event){
		// flag is set only by the header buttons; row hits leave it false, but those buttons lie
		// above y 150 and the rows start at y 210, so one tap matches at most one target.
		boolean flag = false;	//中断フラグ

		//ファイル表示場所のタッチ(ファイルが選択・解除される)
		//ファイルが無い行に達したら終了
		for(int row=0;row < 10 && row < filenames.size() - ori + 1;row++){//最大10回行う
			// Row r spans y 150+60(r+1) to 150+60(r+2), so row 0 is y 210..270; the loop stops
			// after 10 rows or at the last file. The check box is x 10..60 and the name area x
			// 100..W-50.
			if(event.getX() >= 10
					&& event.getX() <= 60
					&& event.getY() >= 150 + 60 * (row + 1)			//縦
					&& event.getY() <= 150 + 60 * (row + 2)){		//縦

				//選択状態をオンオフ
				if("off".equals(filecheck.get(row + ori - 1))){
					//選択を削除し、再度追加
					filecheck.remove(row + ori - 1);
					// Replacing the entry at row + ori - 1 flips it; ori is 1-based, so with ori
					// 11, row 2 toggles index 12, shown as No.13.
					filecheck.add(row + ori - 1,"on");

				}else{
					//選択を削除し、再度追加
					filecheck.remove(row + ori - 1);
					filecheck.add(row + ori - 1 , "off");
				}
				//画面再表示
				invalidate();

				//繰り返し中断
				break;

			}else if(event.getX() >= 100
					&& event.getX() <= SCREEN_WIDTH - 50
					&& event.getY() >= 150 + 60 * (row + 1)			//縦
					&& event.getY() <= 150 + 60 * (row + 2)){		//縦

				//選択ファイル読み込み
				scrn = SCRN_MEMO;		//画面をメモ画面へ

				// Loading switches to the memo screen and makes this file the current page for
				// flips and 上書き.
				selFileNum = row + ori - 1;				//選択ファイル番号を保持
				selFileName = filenames.get(selFileNum);//選択ファイル名保持

				try{
					bitmap = SDCard.loadBitmap(selFileName);
					Toast.makeText(context, selFileName + "を読み込みました", Toast.LENGTH_SHORT).show();

				}catch(Exception e){
					selFileName = null;	//読み込めなかったファイルを上書きしない
					Toast.makeText(context, "ファイルの読み込みに失敗しました", Toast.LENGTH_SHORT).show();
				}

				invalidate();		//再表示

				//仮にビットマップ作成
				setDrawingCacheEnabled(true);								//キャッシュをオンにします
				// As on a page flip, the snapshot of the view becomes bitmap.
				bitmap = Bitmap.createBitmap(getDrawingCache());			//キャッシュをビットマップに変換します
				setDrawingCacheEnabled(false);								//キャッシュをオフにします


				//繰り返し中断
				break;
			}
		}


		if(!flag){
			//一部繰り返し処理
			if(event.getX() >= 10
					&& event.getX() <= 40
					&& event.getY() >= 110
					&& event.getY() <= 140){
				// Previous ten: from ori 11 it goes to 1; from ori 1 it would reach -9, so it is
				// restored.
				ori = ori - 10;								//一度に10件前に戻る
				if(ori > 0){invalidate();}
				else{ori = ori + 10;}
				flag = true;
			}else
			//一部繰り返し処理
			if(event.getX() >= SCREEN_WIDTH - 40
					&& event.getX() <= SCREEN_WIDTH - 10
					&& event.getY() >= 110
					&& event.getY() <= 140){
				// The next ten is kept only if a file exists at the new first row: with 20 files,
				// ori 11 would become 21 and is restored.
				ori = ori + 10;								//一度に10件後に
				if(ori <= filenames.size()){invalidate();}
				else{ori = ori - 10;}
				flag = true;
			}
		}


		if(!flag){
			//全選択
			if(event.getX() >= 60
					&& event.getX() <= 160
					&& event.getY() >= 100
					&& event.getY() <= 150){

				// Rebuilt at the same size, so filecheck stays aligned with filenames.
				int size = filecheck.size();
				filecheck.clear();
				for(int i = 0; i < size; i++ ){
					filecheck.add("on");
				}
				invalidate();//再表示

				flag = true;
			}else
			//全キャンセル
			if(event.getX() >= 170
					&& event.getX() <= 270
					&& event.getY() >= 100
					&& event.getY() <= 150){

				int size = filecheck.size();
				filecheck.clear();
				for(int i = 0; i < size; i++ ){
					filecheck.add("off");
				}

				invalidate();	//再表示
				flag = true;
			}else
			//ファイル削除
			if(event.getX() >= CENTER_X - 110
					&& event.getX() <= CENTER_X - 44
					&& event.getY() >= 30
					&& event.getY() <= 80){

				//チェックがついていたらファイル削除
				for(int i = filecheck.size() - 1;i >= 0;i--){
					// Checked files are passed to SDCard.delete from the last index down; the list
					// is then reloaded rather than edited in place.
					if("on".equals(filecheck.get(i))){
						SDCard.delete(filenames.get(i));
					}
				}

				//ファイルリスト再作成
				filenames = SDCard.getFileList();
				selFileNum = filenames.indexOf(selFileName);	//選択ファイル番号も更新(削除済みなら-1)
				// All check marks reset, since indices in the reloaded list need not match the old
				// ones.
				filecheck = new ArrayList<String>();
				for (int i = 0;i < filenames.size();i++){
					filecheck.add("off");
				}

				invalidate();			//再表示

				flag = true;

				Toast.makeText(context, "ファイルを削除しました", Toast.LENGTH_SHORT).show();
			}else
			//メモ画面へ戻る
			if(event.getX() >= CENTER_X + 10
					&& event.getX() <= CENTER_X + 76
					&& event.getY() >= 30
					&& event.getY() <= 80){

				// Returns to the memo page without changing bitmap or the selected file.
				scrn = SCRN_MEMO;		//画面をメモ画面へ
				invalidate();			//再表示
				flag = true;
			}

		}
	}


	//ロード画面
	public void dispLoadScrn(Canvas canvas){
		//ペン準備
		Paint pWHITE1 = new Paint();
		// Paints are created on each call; pYELLOW2, pYELLOW3, pBLUE and pRED here shadow the
		// fields of the same names with text or outline settings.
		pWHITE1.setColor(Color.WHITE);
		pWHITE1.setStrokeWidth(2f);
		pWHITE1.setStyle(Paint.Style.STROKE);

		Paint pYELLOW2 = new Paint();
		pYELLOW2.setColor(Color.YELLOW);
		pYELLOW2.setTextSize(14);

		Paint pYELLOW3 = new Paint();
		pYELLOW3.setColor(Color.YELLOW);
		pYELLOW3.setTextSize(24);

		Paint pBLUE = new Paint();
		pBLUE.setColor(Color.BLUE);
		pBLUE.setTextSize(14);

		Paint pGREEN = new Paint();
		pGREEN.setColor(Color.GREEN);
		pGREEN.setStrokeWidth(4f);
		pGREEN.setStyle(Paint.Style.STROKE);

		Paint pGREEN2 = new Paint();
		pGREEN2.setColor(Color.GREEN);
		pGREEN2.setTextSize(16);

		Paint pGREEN3 = new Paint();
		pGREEN3.setColor(Color.GREEN);
		pGREEN3.setTextSize(24);

		Paint pRED = new Paint();
		pRED.setColor(Color.RED);
		pRED.setStrokeWidth(4f);
		pRED.setStyle(Paint.Style.STROKE);

		Paint pRED3 = new Paint();
		pRED3.setColor(Color.RED);
		pRED3.setTextSize(24);

		Paint pGRAY = new Paint();
		pGRAY.setColor(Color.DKGRAY);

		//前へ繰り返し表示(ファイルの件数が繰り返し件数より多い場合)
		if(ori != 1){
			// A left-pointing triangle in the 30-px square x 10..40, y 110..140, the area
			// onTouchLoadScrn tests; shown whenever ori is past the first page.
			Path pa = new Path();
			pa.moveTo(15, 125);
			pa.lineTo(31, 115);
			pa.lineTo(31, 135);
			canvas.drawPath(pa , pGREEN2);											//繰り返し表示記号

			canvas.drawRect(10, 110, 40, 140, pWHITE1);								//ボタン
		}
		//後へ繰り返し表示(ファイルの件数が繰り返し件数より多い場合)
		if(filenames.size() - ori >= 10){
			// Shown when at least 10 files follow the first row's file, so another page exists:
			// with 21 files and ori 11, 21 - 11 = 10 shows it.
			Path pb = new Path();
			pb.moveTo(SCREEN_WIDTH - 15, 125);
			pb.lineTo(SCREEN_WIDTH - 31, 115);
			pb.lineTo(SCREEN_WIDTH - 31 , 135);
			canvas.drawPath(pb , pGREEN2);											//繰り返し表示記号

			canvas.drawRect(SCREEN_WIDTH - 40, 110, SCREEN_WIDTH - 10, 140, pWHITE1);		//ボタン
		}



		//ファイル削除ボタン
		canvas.drawRect(CENTER_X-110, 30, CENTER_X - 44, 80, pWHITE1);							//枠線
		// Button outlines match the hit areas in onTouchLoadScrn: 削除 at CENTER_X-110..CENTER_X-44
		// and 戻る at CENTER_X+10..CENTER_X+76, both y 30..80.
		canvas.drawText("削除", CENTER_X-100, 66, pRED3);													//削除テキスト

		//戻るボタン
		canvas.drawRect(CENTER_X+10, 30, CENTER_X + 76, 80, pWHITE1);							//枠線
		canvas.drawText("戻る", CENTER_X+20, 66, pGREEN3);													//戻るテキスト


		//全選択ボタン
		canvas.drawRect(60, 100, 160, 150,pWHITE1);							//枠線
		// ALL SELECT covers x 60..160 and ALL CANSEL x 170..270, both y 100..150.
		canvas.drawText("ALL SELECT", 74, 130,pYELLOW2);											//全選択ボタンテキスト

		//全キャンセルボタン
		canvas.drawRect(170, 100, 270, 150,pWHITE1);						//枠線
		canvas.drawText("ALL CANSEL", 184, 130,pBLUE);								//全キャンセルボタンテキスト

		// fileNo is a 1-based file count, so its check state is at fileNo - 1.
		int fileNo = 0;
		for (String fn : filenames){
			fileNo++;	//何件目か
			// Files before ori are skipped; row k = fileNo - ori + 1 is boxed at y 150+60k to
			// 150+60(k+1), so the first row (k 1) is y 210..270 with its name at baseline 244.
			if(ori <= fileNo){
				//チェックされているか
				if("off".equals(filecheck.get(fileNo - 1))){
					//チェックなしの場合
					canvas.drawRect(10, 150 + 60 * (fileNo - ori + 1), 60, 150 + 60 * (fileNo - ori + 2), pWHITE1);								//枠線

				}else{
					//チェックされている場合
					canvas.drawRect(10, 150 + 60 * (fileNo - ori + 1), 60, 150 + 60 * (fileNo - ori + 2), pYELLOW2);								//枠色
					// A checked box is filled with a paint left at the default fill style, then
					// outlined in white.
					canvas.drawRect(10, 150 + 60 * (fileNo - ori + 1), 60, 150 + 60 * (fileNo - ori + 2), pWHITE1);								//枠線

				}

				// A grey rule along the top of each row separates the names.
				canvas.drawLine(50, 150 + 60 * (fileNo - ori + 1), SCREEN_WIDTH - 50, 150 + 60 * (fileNo - ori + 1), pGRAY);				//境界線

				// The number shown is the file's 1-based position in filenames.
				canvas.drawText("No." + fileNo + "  " + fn, 100, 184 + 60 * (fileNo - ori + 1), pYELLOW3);			//ファイル名表示



				//10件表示したら終了
				if(fileNo - ori + 1 >= 10){
					// Ten rows fill one page, matching the ten rows onTouchLoadScrn tests.
					break;
				}
			}
		}

		// After the loop, fileNo is the last row drawn, so this line closes the list. With no files
		// and ori 1 it falls at y 210.
		canvas.drawLine(50, 150 + 60 * (fileNo - ori + 2), SCREEN_WIDTH - 50, 150 + 60 * (fileNo - ori + 2), pGRAY);


	}


	//アプリ復帰時処理
	public void onResume(){
		//現在のところ処理はなし
	}

	//アプリバックグランド時処理
	public void onPause(){
		//現在のところ処理はなし
	}

	//アプリFocus変更時処理
	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		//現在のところ処理はなし
	}


}
