/*
 * Shows one MainView as the whole content and hands option-menu creation, preparation and
 * selection, plus resume and pause, to it, so the view holds all memo state and behaviour.
 */
package jp.eldeza.apli.memo2;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

//起動画面 (MainViewを表示し、メニューと復帰・中断を引き渡す)
public class MainActivity extends Activity {

	private MainView mainView;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// This is built in onCreate, which runs before any menu or resume callback that uses it.
		mainView = new MainView(this);
		setContentView(mainView);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		return mainView.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu){
		return mainView.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		return mainView.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume(){
		super.onResume();
		mainView.onResume();
	}

	@Override
	protected void onPause(){
		super.onPause();
		mainView.onPause();
	}
}
