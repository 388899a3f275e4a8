/*
 * Handles files on external storage and image conversion. It checks that storage is mounted,
 * creates a default directory when built with a Handler, and reads and writes whole text files. It
 * also copies a drawable resource into a PNG file and converts images to and from Base64 text. The
 * stored Context is used only by writeImgFile, and string2list splits a "string=...;" payload the
 * same way as the cache helper.
 */
package com.velrenix.calendar.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.Handler;
import android.util.Base64;

import com.velrenix.calendar.activity.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DiskUtil {
	private Context con;
	private Handler mHandler;
	private String basefileUrl=Environment.getExternalStorageDirectory().getAbsolutePath();
	private String flleName;
	
	public DiskUtil(Context con) {
		this.con=con;
	}
	public DiskUtil(Context con,Handler mHandler) {
		this.con=con;
		this.mHandler=mHandler;
		// Only this constructor makes the default directory, and only when storage is mounted.
		if (hasSDCard()) {
			String fileUrl="/sdcard/ZangliCalendar/default/";
			initSdPath(fileUrl);
		}
	}
	
	/*
	 * 判断是否存在SD卡
	 */
	public boolean hasSDCard(){
		return Environment.getExternalStorageState().equals(Environment.
				MEDIA_MOUNTED);
	}
	
	/*
	 * 传入SD卡路径并判断该地址是否存在
	 * 若不存在，则建立该文件夹
	 */
	private boolean initSdPath(String fileUrl){
		System.out.println("DiskCacheUtil中：检查SD卡路径为："+fileUrl);
		File filejia = new File(fileUrl);
		// mkdirs creates every missing parent level; its result is not checked and true is always
		// returned.
		if (!filejia.exists()) {
			filejia.mkdirs();
		}
		return true;
	}
	
	/*
	 * 传入注释信息及存放的文件的绝对路径将注释信息写入该文件中
	 */
	public static boolean writeFile(String content,String filename){
		File cacheFile=new File(filename);
		boolean result=true;
		try {
			// Static writer: overwrites the file with the trimmed text and returns false on
			// IOException.
			BufferedWriter bw=new BufferedWriter(new FileWriter(cacheFile));
			bw.write(content.trim());
			bw.flush();
			bw.close();
			System.out.println("写入成功！");
		} catch (IOException e){
			System.out.println("写入失败！！！");
			result=false;
		}
		return result;
		
	}
	
	/*
	 * 传入图片名，将该图片写入手机文件夹
	 */
	public boolean writeImgFile(String resPicName){
		File savePicName = new File("/mnt/sdcard/EmnetReader/cover/"
				+ resPicName + ".png");
		try {
			// The id comes by reflection from the R.drawable field named resPicName, so the name
			// must match exactly; an unknown name, a missing target directory or any I/O error
			// returns false.
			int resorse=R.drawable.class.getDeclaredField(resPicName).getInt(null);
			InputStream is = con.getResources().openRawResource(resorse);
			BufferedInputStream bis = new BufferedInputStream(is);
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(savePicName));
			byte[] bytes = new byte[1024];
			int len;
			// Bytes are copied unchanged in 1024-byte chunks, so the file holds the resource's
			// stored bytes rather than a re-encoded image.
			while ((len = bis.read(bytes)) != -1) {
				bos.write(bytes, 0, len);
			}
			bos.flush();
			bis.close();
			bos.close();
			return true;
		} catch (Exception e) {
			System.out.println("DiskCacheUtil中写图片错误。。。"+e);
			return false;
		}
	}
	
	/*
	 * 传入需要读取的文件的绝对路径，并返回文件内容
	 */
	public String readFile(String filePath){
		StringBuffer content=new StringBuffer();
		try {
			File cacheFile=new File(filePath);
			System.out.println(filePath+"存在："+cacheFile.exists());
			BufferedReader br=new BufferedReader(new FileReader(cacheFile));
			String line=null;
			// Lines are joined without separators; any failure returns "", as an empty file does.
			while ((line=br.readLine())!=null) {
				content.append(line);
			}
			br.close();
			System.out.println("在DiskCacheUtil中读取"+filePath+"成功！！！");			
		} catch (Exception e) {
			System.out.println("在DiskCacheUtil中读取"+filePath+"失败！！！");
			return "";
		  }
		return content.toString();
	}
	
	/**
	 * 将图片缩小一半后转换成Base64编码的字符串
	 * @return Base64编码的字符串
	 */
	public static String getImageString(String imgFilePath) {
		Bitmap mBitmap = BitmapFactory.decodeFile(imgFilePath);
		Matrix matrix = new Matrix();
		// The path must name a decodable image, since the bitmap is used without a check; scaling
		// by 0.5 per axis turns 200 x 100 into 100 x 50.
		matrix.postScale(0.5f, 0.5f);
		Bitmap newBitmap = Bitmap.createBitmap(mBitmap, 0, 0,
				mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so quality 100 has no effect, and Base64.DEFAULT inserts line breaks
		// into the output.
		newBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		byte[] bytes = out.toByteArray();
		String b64uHeadImg = Base64.encodeToString(bytes, Base64.DEFAULT);
		System.out.println("DiskCacheUtil中：imageString为："+b64uHeadImg);
		return b64uHeadImg;
	}

	/**
	 * @param BtmpString
	 *            Base64编码的字符串
	 * @return Bitmap
	 */
	public Bitmap getBitmapByStr(String BtmpString) {
		// Reverses getImageString; malformed Base64 throws IllegalArgumentException, and non-image
		// bytes give a null Bitmap.
		byte[] bb = Base64.decode(BtmpString, Base64.DEFAULT);
		Bitmap bm = BitmapFactory.decodeByteArray(bb, 0, bb.length);
		return bm;
	}
	
	public  List<String> string2list(String text){
		List<String>mList=new ArrayList<String>();
		text=text.substring(text.indexOf("string"), text.lastIndexOf(";"));
		String mStr;
		String[] parts=text.split(";");
		for (int i = 0; i < parts.length; i++) {
			if (i==0) {
				mStr=parts[i].substring(7);
			}else {
				mStr=parts[i].substring(8);
			}
			mList.add(mStr);
		}
		return mList;
	}
}
