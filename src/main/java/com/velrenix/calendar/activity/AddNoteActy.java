/*
 * Lets the user write a new note or edit an existing one and attach a square picture taken with
 * the camera or picked from the gallery. onCreate switches to edit mode when a "note" extra
 * arrives, and onResume prepares a dated picture folder. A picture click picks the file name, then
 * launches the camera or gallery; either result is sent through the system crop screen. The
 * cropped bitmap is saved as a JPEG at savePicPath/savePicName, and the add button then stores
 * that path in the Note it adds or updates through NoteManager. The fields savePicPath,
 * savePicName and bitmap carry state between these callbacks.
 */
package com.velrenix.calendar.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.velrenix.calendar.bean.Note;
import com.velrenix.calendar.manager.NoteManager;
import com.velrenix.calendar.utils.DateUtil;
import com.velrenix.calendar.utils.DiskUtil;
import com.gfan.sdk.statitistics.GFAgent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AddNoteActy extends Activity implements View.OnClickListener {

	private ImageView							imageClose;
	private ImageView							imageView;
	private EditText							editText;
	private SimpleDateFormat					sdf;
	/** kindID默认值为3 **/
	private int									kindId	= 3;
	/**
	 * Stays true unless a note extra is received; the add button then calls addNote instead of
	 * updateNote.
	 */
	private boolean								isAdd	= true;
	private AlertDialog							alertDialog;
	private Note								deleteNote;
	/**
	 * Set only when the edited note's picture decodes; a length above 3 later tells the add button
	 * that an original picture existed.
	 */
	private String								oldImgPath= "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_addedit_note);
		findViewById(R.id.aan_btn_add).setOnClickListener(this);
		findViewById(R.id.aan_iv_cam).setOnClickListener(this);
		findViewById(R.id.aan_iv_img).setOnClickListener(this);
		findViewById(R.id.aan_iv_info).setOnClickListener(this);
		imageView = (ImageView) findViewById(R.id.aan_iv_imge);
		imageClose = (ImageView)findViewById(R.id.aan_iv_close);
		imageClose.setOnClickListener(this);
		editText = (EditText) findViewById(R.id.aan_tv_text);
		// A missing or unreadable extra leaves note null, so the screen stays in add mode.
		try {
			note = (Note) this.getIntent().getSerializableExtra("note");
		} catch (Exception e) {
		}
		if (note != null) {
			isAdd = false;
			Bitmap bt = null;
			// A path of zero or one character is treated as no picture and is not decoded.
			if (note.getImgPath() != null && note.getImgPath().length() > 1) {
				bt = BitmapFactory.decodeFile(note.getImgPath());
			}
			if (bt != null) {
				imageView.setVisibility(View.VISIBLE);
				imageClose.setVisibility(View.VISIBLE);
				imageView.setImageBitmap(bt);
				oldImgPath = note.getImgPath();
			}
			editText.setText(note.getContent());
		}
		sdf = new SimpleDateFormat("yyyy-M-d HH:mm:ss");

	}

	@Override
	protected void onResume() {
		super.onResume();
		GFAgent.onResume(this);
		
		System.out.println("AddNoteActy中：onResume方法-----");
		
		//初始化DiskUtil
		diskUtil = new DiskUtil(this);
		if (diskUtil.hasSDCard()) {	
			savePicPath = "/sdcard/ZangliCalendar/" + getFolderName();
		}	
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		GFAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.aan_btn_add:
			if (isAdd) {
				Note note = new Note();
				Calendar calendar = Calendar.getInstance();
				// Calendar.MONTH counts from 0, so 1 is added to store a 1-based month.
				note.setDateText(sdf.format(calendar.getTime()));
				note.setsYear(calendar.get(Calendar.YEAR));
				note.setsMonth(calendar.get(Calendar.MONTH) + 1);
				note.setsDay(calendar.get(Calendar.DATE));
				note.setsHour(calendar.get(Calendar.HOUR_OF_DAY));
				note.setsMinute(calendar.get(Calendar.MINUTE));
				note.setNoteType(Note.NoteType_jishi);
				// Empty text leaves the content unset, so an empty note can still be saved.
				if (editText.getText().length() > 0) {
					note.setContent(editText.getText().toString());
				}
				// bitmap is non-null only after a crop result was shown and its save did not fail.
				if (bitmap != null) {
					note.setImgPath(savePicPath+"/"+savePicName);
				}
				note.setKindId(kindId);
				System.out.println("AddNoteActy中：note.getDateText为："+note.getDateText());
				NoteManager.getInstance(this).addNote(note);
				finish();
			} else {
				if (editText.getText().length() > 0) {
					note.setContent(editText.getText().toString());
				}
				
				if (bitmap != null) {
					note.setImgPath(savePicPath+"/"+savePicName);
				}else if (imageView.getVisibility() == View.GONE && oldImgPath.length() > 3) {// 原图已关掉
					note.setImgPath("");
				}
				note.setKindId(kindId);
				NoteManager.getInstance(this).updateNote(note);
				finish();
			}
			break;
		case R.id.aan_iv_cam:
			if (diskUtil.hasSDCard()) {	
				// The name is chosen before launching so that the TakePhoto result can rebuild the
				// same File.
				savePicName = getPicName();
				Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes the full picture straight to this file instead of returning it
				// in the result.
				intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(savePicPath,savePicName)));
				startActivityForResult(intent1, TakePhoto);	
			}else {
				Toast.makeText(AddNoteActy.this, "未发现SD卡，检查SD卡是否装载", Toast.LENGTH_SHORT).show();
				startActivity(new Intent(Settings.ACTION_MEMORY_CARD_SETTINGS));
			}
			
			break;
		case R.id.aan_iv_img:
			if (diskUtil.hasSDCard()) {
				savePicName = getPicName();
				//这里使用相册的功能去读取图片
				Intent intent = new Intent(Intent.ACTION_PICK, null);  
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);  
				startActivityForResult(intent, PHOTOZOOM);
			} else {
				Toast.makeText(AddNoteActy.this, "未发现SD卡，检查SD卡是否装载", Toast.LENGTH_SHORT).show();
				//直接转至系统的内部存储装置设置
				startActivity(new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS));
			}
			
			break;
		case R.id.aan_iv_close:
			imageView.setVisibility(View.GONE);
			imageClose.setVisibility(View.GONE);
			// Recycling frees the pixels right away; bitmap is then nulled so a later save records
			// no path.
			if (bitmap!=null&&!bitmap.isRecycled()) {
				bitmap.recycle();
			}
			bitmap = null;
			break;
		default:
			break;
		}
	}
	
	private DiskUtil diskUtil;
	/**
	 * The request codes TakePhoto (1), PHOTOZOOM (2) and PhotoResult (3) tell onActivityResult
	 * which step has finished.
	 */
	public final static int NONE = 0;
	public final static int PhotoResult = 3;
	public String savePicPath;
	public final static int TakePhoto = 1;
	private Note note;
	private Bitmap bitmap;
	//使用系统当前日期、时间作为文件名
	private String savePicName;
	private File bitmapFile;
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// NONE is 0, the value of Activity.RESULT_CANCELED, so cancelled camera, gallery or crop
		// screens are ignored.
		if (resultCode != NONE) {
			
			// This is handled before the null check on data, because a camera given EXTRA_OUTPUT
			// may return no Intent.
			if (requestCode == TakePhoto) { // 如果是直接从相机获取
				System.out.println("拍照");
				File picture = new File(savePicPath,savePicName);
				startPhotoZoom(Uri.fromFile(picture));
			}

			if (data == null) {
				return;
			}
			// The gallery returns the chosen image's content Uri, which is passed on for cropping.
			if (requestCode == PHOTOZOOM) { // 调用相册
				System.out.println("读取系统相册缩放图片");
				startPhotoZoom(data.getData());
			}
			if (requestCode == PhotoResult) {
				Bundle extras = data.getExtras();
				// Because the crop is started with return-data set to true, the cropped bitmap
				// comes back as the "data" extra.
				if (extras != null && extras.getParcelable("data") != null) {// 这里是有些拍照后的图片是直接存放到Bundle中的所以我们可以从这里面获取Bitmap图片
					System.out.println("处理结果extras:" + extras);
					bitmap = extras.getParcelable("data");
					//显示图片，并保存
					saveFile(bitmap, savePicName);
					imageView.setImageBitmap(bitmap);
					imageView.setVisibility(View.VISIBLE);
					imageClose.setVisibility(View.VISIBLE);
				}
			}
		}

	}
	
	public void saveFile(Bitmap bm, String fileName) {  
	    try {  
	    	bitmapFile = new File(savePicPath,fileName);
	        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(bitmapFile));  
	        // The bitmap is written as a JPEG at full quality (100) into savePicPath.
	        bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);  
	        bos.flush();  
	        bos.close();  
	    } catch (IOException e) {  
	        System.out.println("WeiBoDetail中：保存图片错误-------"+"为：");  
	        // Clearing bitmap means the add button will not store a path for a file that was not
	        // written.
	        bitmap = null;// 没存下来，不记路径
	    }  
	    
	}  

	/** * 裁剪图片方法实现 * */
	public void startPhotoZoom(Uri uri) {
		System.out.println("进入startPhotoZoom(uti)方法uri为：--->>>"+uri);
		// The crop box is square (aspect 1:1) and the output is 300x300. The result comes back
		// under PhotoResult with the bitmap in its extras.
		Intent intent = new Intent("com.android.camera.action.CROP", null);
		intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);// 剪裁框宽高比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);// 剪裁图片宽高
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PhotoResult);
	}

	public final static String IMAGE_UNSPECIFIED = "image/*";
	public final static int PHOTOZOOM = 2;
	
	/**
	 * 根据日期创建文件夹
	 * @param creatFoler 是否创建文件夹，true为创建，false则不创建
	 * @return
	 */
	private String getFolderName(boolean creatFoler) {
		// The folder is named after the current date as given by DateUtil.getDate(null).
		String folerName = DateUtil.getDate(null);
		//创建文件夹
		File filejia = new File("/sdcard/ZangliCalendar/",folerName);
		// mkdirs runs only when the folder is missing and creation was asked for.
		if (!filejia.exists() && creatFoler) {
			filejia.mkdirs();
		}
		return folerName;
	}
	/**
	 * 根据日期创建文件夹：默认创建文件夹
	 * @return
	 */
	private String getFolderName() {
		//创建文件夹
		return getFolderName(true);
	}
	
	
	/**
	 * 根据日期和时间获取图片名
	 * @return
	 */
	private String getPicName() {
		// For example, it gives "IMG_<folder>_<time>.jpg". Passing false builds the name without
		// creating the folder.
		return "IMG_"+getFolderName(false)+"_"+DateUtil.getTime(null)+".jpg";
	}
	
	/**
	 * Builds a confirmation dialog whose delete button only dismisses it and whose cancel button
	 * has no handler.
	 */
	public AlertDialog createDeleteDlg() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setTitle("分类");
		builder.setMessage("确定要删除此条记录？");
		builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", null);
		return builder.create();
	}
	
}
