/*
 * Shows one diary note's text and, when its image file decodes, the picture. The starting note
 * comes from the "note" intent extra; the previous and next buttons ask NoteManager for the
 * neighbouring note and redraw through init, which keeps curNote as the position for the next
 * step. Edit hands curNote to AddNoteActy and closes this screen, while add opens AddNoteActy with
 * no note.
 */
package com.velrenix.calendar.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velrenix.calendar.bean.Note;
import com.velrenix.calendar.manager.NoteManager;
import com.gfan.sdk.statitistics.GFAgent;

/**
 * 日记浏览界面
 * 
 */
public class SeeNoteActy extends Activity implements View.OnClickListener {
	private TextView content;
	private ImageView imageView;
	private Note curNote;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.acty_seenote);
		this.findViewById(R.id.asn_btn_back).setOnClickListener(this);
		this.findViewById(R.id.asn_iv_info).setOnClickListener(this);
		this.findViewById(R.id.acn_btn_pre).setOnClickListener(this);
		this.findViewById(R.id.acn_btn_add).setOnClickListener(this);
		this.findViewById(R.id.acn_btn_edit).setOnClickListener(this);
		this.findViewById(R.id.acn_btn_next).setOnClickListener(this);

		imageView = (ImageView) this.findViewById(R.id.asn_iv_imge);
		content = (TextView) this.findViewById(R.id.asn_tv_text);
		// If the extra is missing or is not a Note, curNote stays null and the views keep their
		// layout defaults.
		try{
			curNote = (Note) this.getIntent().getSerializableExtra("note");
		}catch(Exception e){
		}
		if (curNote != null) {
			init(curNote);
		}
	}

	/**
	 * Also moves curNote, so later previous, next and edit actions work on the note now shown.
	 */
	private void init(Note note) {
		curNote = note;
		Bitmap bt = null;
		// Paths of length 0 or 1 count as no image; decodeFile returns null for a file it cannot
		// decode, which also hides the image view.
		if (note.getImgPath() != null && note.getImgPath().length() > 1) {
			bt = BitmapFactory.decodeFile(note.getImgPath());
		}
		if (bt != null) {
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageBitmap(bt);
		} else {
			imageView.setVisibility(View.GONE);
		}
		content.setText(note.getContent());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.asn_btn_back:
			this.finish();
			break;
		case R.id.acn_btn_pre:
			Note preNote = NoteManager.getInstance(this).getPreNote(curNote);
			// null means there is no earlier note; curNote and the display stay unchanged.
			if (preNote == null) {
				Toast.makeText(this, "已经是第一条了", Toast.LENGTH_SHORT).show();
			} else {
				init(preNote);
			}
			break;
		case R.id.acn_btn_add:
			this.startActivity(new Intent(this, AddNoteActy.class));
			break;
		case R.id.acn_btn_edit:
			Intent intent = new Intent(this, AddNoteActy.class);
			intent.putExtra("note", curNote);
			this.startActivity(intent);
			// Finishing here means going back from the editor does not return to this view of the
			// old text.
			finish();
			break;
		case R.id.acn_btn_next:
			Note nextNote = NoteManager.getInstance(this).getNextNote(curNote);
			if (nextNote == null) {
				Toast.makeText(this, "已经是最后一条了", Toast.LENGTH_SHORT).show();
			} else {
				init(nextNote);
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		GFAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		GFAgent.onPause(this);
	}
}
