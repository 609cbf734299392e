/*
 * Keeps memo files in one app-specific external storage folder, fixed when the object is built. It
 * writes or appends bytes, lists the names in sorted order, decodes an image file into a Bitmap,
 * and removes a file. Every method resolves the given name against that same folder.
 */
package jp.eldeza.apli.memo2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

//メモ保存先 (アプリ用外部ストレージのフォルダ)
public class AccessSDCard {

	private final File dir;								//保存フォルダ

	public AccessSDCard(String dirName, Context context){
		dir = context.getExternalFilesDir(dirName);
		dir.mkdirs();									//無ければ作成
	}

	//ファイル書き込み (append=falseで置き換え、trueで追記)
	public void writeBytesToSD(byte[] data, String fileName, boolean append){
		try(FileOutputStream out = new FileOutputStream(new File(dir, fileName), append)){
			out.write(data);
		}catch(IOException e){
			// The exception is wrapped as unchecked so callers need no throws clause, and the
			// original cause stays attached.
			throw new UncheckedIOException(e);
		}
	}

	//ファイル一覧 (名前順 = 保存順)
	public ArrayList<String> getFileList(){
		ArrayList<String> names = new ArrayList<String>(Arrays.asList(dir.list()));
		Collections.sort(names);
		return names;
	}

	//画像読み込み (無い・画像でない場合は例外)
	public Bitmap loadBitmap(String fileName) throws IOException {
		Bitmap bmp = BitmapFactory.decodeFile(new File(dir, fileName).getPath());
		// decodeFile returns null instead of throwing when the file is missing or can't be
		// decoded, so null is turned into the IOException here.
		if(bmp == null){
			throw new IOException("not an image: " + fileName);
		}
		return bmp;
	}

	//ファイル削除
	public void delete(String fileName){
		new File(dir, fileName).delete();
	}
}
