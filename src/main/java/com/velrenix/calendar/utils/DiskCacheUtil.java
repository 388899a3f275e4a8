/*
 * Stores text cache files on external storage: the constructor prepares a cache directory and
 * seeds one default entry, writeFile and readFile move whole strings to and from a path, and
 * string2list splits a cached payload into values. The seeded entry uses the same "string=...;"
 * layout that string2list parses.
 */
package com.velrenix.calendar.utils;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DiskCacheUtil {
	String fileUrl="";
	/**
	 * Fixed directory for the default entry, used whatever fileUrl the constructor receives.
	 */
	private static String fileUrldef="/sdcard/ZangliCalendar/cache/";

	/*
	 * 传入注释文件存放地址并判断该地址是否存在，若不存在则创建该文件夹；
	 * 若默认缓存目录下没有"北京.txt"，则写入一个默认的"北京.txt"
	 */
	public  DiskCacheUtil(Context con,String fileUrl){
		this.fileUrl=fileUrl;
		if (Environment.getExternalStorageState().equals(Environment.
				MEDIA_MOUNTED)) {
			File filejia = new File(fileUrl);
			System.out.println("DiskCacheUtilstatic执行了----------------");
			// At most one missing level above fileUrl is created, with mkdir, and neither result
			// is checked.
			if (!filejia.getParentFile().exists()) {
				filejia.getParentFile().mkdir();
				filejia.mkdir();
			}else {
				if (!filejia.exists()) {
					filejia.mkdir();
				}
			}
			File defFile=new File(fileUrldef+"北京.txt");
			// The sample is written only when the file is absent, so an existing copy is never
			// replaced.
			if (!defFile.exists()) {
				String content="anyType{string=直辖市 北京; string=北京; string=792; string=2012/02/26 11:35:15; string=今日天气实况：气温：12℃；风向/风力：东南风 4级；湿度：50%; string=空气质量：良；紫外线强度：弱; string=穿衣指数：建议着夹衣或西服套装加薄羊毛衫等春秋服装。; string=3月21日 多云转阵雨; string=8℃/15℃; string=东南风4-5级; string=1.gif; string=3.gif; string=3月22日 中雨; string=6℃/10℃; string=东北风4-5级; string=8.gif; string=8.gif; string=3月23日 阴转晴; string=2℃/12℃; string=西北风4-5级转3-4级; string=2.gif; string=0.gif; string=3月24日 晴; string=4℃/16℃; string=北风3-4级转南风微风; string=0.gif; string=0.gif; string=3月25日 晴; string=5℃/18℃; string=南风3-4级转西南风3-4级; string=0.gif; string=0.gif; }";
				writeFile(content,fileUrldef+"北京.txt");
			}
		}else {
			Toast.makeText(con, "未找到SD卡！",5000).show();
		}
	
	}
	
	/*
	 * 传入注释信息及存放的文件的绝对路径将注释信息写入该文件中
	 */
	public  boolean writeFile(String content,String filename){
		File cacheFile=new File(filename);
		boolean result=true;
		try {
			// FileWriter replaces any existing content, and an IOException returns false instead
			// of throwing.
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
	 * 传入需要读取的文件的绝对路径，并返回文件内容
	 */
	public  String readFile(String url){
		StringBuffer content=new StringBuffer();
		try {
			File cacheFile=new File(url);
			System.out.println("文件存在："+cacheFile.exists());
			BufferedReader br=new BufferedReader(new FileReader(cacheFile));
			String line=null;
			// Lines are joined without separators; any failure, such as a missing file, returns
			// "", just as an empty file does.
			while ((line=br.readLine())!=null) {
				content.append(line);
			}
			br.close();
		} catch (Exception e) {
			System.out.println("在DiskCacheUtil中读取失败！！！");
			return "";
		  }
		return content.toString();
	}
	
	public  List<String> string2list(String text){
		List<String>mList=new ArrayList<String>();
		// Keeps the text from the first "string" up to the last ';', exclusive; text lacking
		// either one throws StringIndexOutOfBoundsException.
		text=text.substring(text.indexOf("string"), text.lastIndexOf(";"));
		String mStr;
		String[] parts=text.split(";");
		for (int i = 0; i < parts.length; i++) {
			// "string=" is 7 characters, and later pieces also keep the space after ';', so 8 are
			// cut; "string=A; string=B; }" gives ["A", "B"].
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
