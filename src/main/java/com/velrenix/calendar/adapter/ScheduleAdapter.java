/*
 * Groups schedule notes into four time windows for an expandable list, either upcoming (today,
 * tomorrow, the following days, later) or past (yesterday, the day before, the rest of the week,
 * older). Each notifyDataSetChanged call runs init, which rebuilds the windows from the current
 * midnight, asks NoteManager for each window's notes and stores them in a map keyed by group
 * position 0 to 3. Until that first call the map is empty, so the list shows no groups. Collapsed
 * headers show a note count. An expanded upcoming header turns into an add button that opens
 * AddScheduleActy with a default start time for that group.
 */
package com.velrenix.calendar.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrenix.calendar.activity.AddScheduleActy;
import com.velrenix.calendar.activity.R;
import com.velrenix.calendar.bean.Note;
import com.velrenix.calendar.manager.NoteManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 日程的Adapter
 * 
 */
public class ScheduleAdapter extends BaseExpandableListAdapter{
private LayoutInflater inflater;
	/**
	 * Group titles for the upcoming view, indexed by group position; histroyArrs is the past
	 * counterpart, and both must stay four long to match the four keys init puts.
	 */
	private String[] nowArrs={"今天","明天","未来7天","以后"};
	private String[] histroyArrs={"昨天","前天","前7天","更早"};
	
	public final static int Type_Now=0;
	public final static int Type_Histroy=1;
	/**
	 * Set once in the constructor; it decides which windows init builds, which titles getGroup
	 * returns and how rows and headers are labelled.
	 */
	private int type=Type_Now;
	/**
	 * Group position to its notes; only init fills it, so every group lookup assumes init has run.
	 */
	private Map<Integer, List<Note>> map=new HashMap<Integer, List<Note>>();
	
	private SimpleDateFormat dateSdf=new SimpleDateFormat("yyyy-MM-dd");
	private SimpleDateFormat timeSdf=new SimpleDateFormat("HH:mm");
	/**
	 * Today's midnight and the next midnight, reset by each init; every window below is an offset
	 * from one of them.
	 */
	private Calendar fromCalendar,toCalendar;
	private Context context;
	private NoteManager noteManager;
	
	public ScheduleAdapter(Context context,int type) {
		this.context=context;
		inflater=LayoutInflater.from(context);
		this.type=type;
		noteManager=NoteManager.getInstance(context);
	}

	/* 
		初始化组条目值
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		System.out.println("ScheduleAdapter中：notifyDataSetChanged方法-----");
		// Rebuilds all four windows from the current clock, so a refresh after midnight moves
		// notes into the right group.
		init();
	}
	
	private void init(){
		fromCalendar=Calendar.getInstance();
		fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
		fromCalendar.set(Calendar.MINUTE, 0);
		fromCalendar.set(Calendar.SECOND, 0);
		fromCalendar.set(Calendar.MILLISECOND, 0);
		toCalendar=Calendar.getInstance();
		// Hour 24 rolls over to 00:00 of the next day under Calendar's default lenient mode, which
		// gives the end of today's window.
		toCalendar.set(Calendar.HOUR_OF_DAY, 24);
		toCalendar.set(Calendar.MINUTE, 0);
		toCalendar.set(Calendar.SECOND, 0);
		toCalendar.set(Calendar.MILLISECOND, 0);
		switch (type) {
		case Type_Now:
			map.clear();
			System.out.println("ScheduleAdapter中：差为："+(toCalendar.getTimeInMillis()-fromCalendar.getTimeInMillis()));
			map.put(Type_Now, noteManager.getScheduleNoteList(fromCalendar.getTimeInMillis(), toCalendar.getTimeInMillis()));
			// With D as today's midnight, group 0 spans D to D+1 day, group 1 D+1 to D+2, group 2
			// D+2 to D+8 and group 3 starts at D+8 with no upper limit; to2 is the next midnight
			// plus 7 days, so D+8.
			long from1=fromCalendar.getTimeInMillis()+24*60*60*1000L;
			long from2=fromCalendar.getTimeInMillis()+2*24*60*60*1000L;
			long from3=fromCalendar.getTimeInMillis()+8*24*60*60*1000L;
			long to1=toCalendar.getTimeInMillis()+24*60*60*1000L;
			long to2=toCalendar.getTimeInMillis()+7*24*60*60*1000L;
			long to3=Long.MAX_VALUE;
			map.put(Type_Now+1, noteManager.getScheduleNoteList(from1, to1));
			map.put(Type_Now+2, noteManager.getScheduleNoteList(from2, to2));
			map.put(Type_Now+3, noteManager.getScheduleNoteList(from3, to3));
			break;
		case Type_Histroy:
			map.clear();
			// Past windows mirror that: group 0 spans D-1 to D, group 1 D-2 to D-1, group 2 D-7 to
			// D-2 and group 3 time 0 to D-7; each end is the next midnight minus n days, so
			// toTime3 is D-2 and toTime4 is D-7.
			long fromTime1=fromCalendar.getTimeInMillis()-24*60*60*1000L;
			long fromTime2=fromCalendar.getTimeInMillis()-2*24*60*60*1000L;
			long fromTime3=fromCalendar.getTimeInMillis()-7*24*60*60*1000L;
			long fromTime4=0;
			long toTime1=toCalendar.getTimeInMillis()-24*60*60*1000L;
			long toTime2=toCalendar.getTimeInMillis()-2*24*60*60*1000L;
			long toTime3=toCalendar.getTimeInMillis()-3*24*60*60*1000L;
			long toTime4=toCalendar.getTimeInMillis()-8*24*60*60*1000L;
			map.put(0, noteManager.getScheduleNoteList(fromTime1, toTime1));
			map.put(1, noteManager.getScheduleNoteList(fromTime2, toTime2));
			map.put(2, noteManager.getScheduleNoteList(fromTime3, toTime3));
			map.put(3, noteManager.getScheduleNoteList(fromTime4, toTime4));
			break;
		}
	}

	/**
	 * 	获得指定组，指定孩子的条目
	 * @param groupPosition
	 * @param childPosition
	 * @return	note
	 */
	public Note getChildEntry(int groupPosition, int childPosition) {
		// Needs init to have run, since before that the map holds no list for any group.
		return map.get(groupPosition).get(childPosition);
	}

	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The child object handed to the list is only the note's text; callers needing the whole
		// Note use getChildEntry.
		return getChildEntry(groupPosition,childPosition).getContent();
	}

	/**根据位置获得ChildId
	 * 
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are positions within a group, so the same id repeats across groups.
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return map.get(groupPosition).size();
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A new row is inflated on each call rather than reusing convertView.
		View view = inflater.inflate(R.layout.schedule_child_item,null);
		final TextView timeTV=(TextView)view.findViewById(R.id.sci_tv_time);
		TextView dateTV=(TextView)view.findViewById(R.id.sci_tv_date);
		TextView nameTV=(TextView)view.findViewById(R.id.sci_tv_name);
		TextView spaceNumTV=(TextView)view.findViewById(R.id.sci_tv_spaceNum);
		
		Note note=getChildEntry(groupPosition, childPosition);
		Calendar calendar=Calendar.getInstance();
		calendar.setTimeInMillis(note.getTime());
		timeTV.setText(timeSdf.format(calendar.getTime()));
		dateTV.setText(dateSdf.format(calendar.getTime()));
		nameTV.setText(note.getContent());
		// Long division truncates toward zero: a note 30 hours ahead gives -30h/24h = -1 and reads
		// 1天后, while one less than 24 hours away in either direction gives 0.
		int daysAgo=(int) Math.ceil((System.currentTimeMillis()-note.getTime())/(24*60*60*1000));
		
		
		if (type==Type_Now) {
			// Upcoming notes lie ahead, so daysAgo is zero or negative and abs turns it into a
			// positive count.
			spaceNumTV.setText((daysAgo==0)?"今天":(Math.abs(daysAgo)+"天后"));
		}else {
			spaceNumTV.setText(Math.abs(daysAgo)+"天前");
		}
		
		return view;
	}

	@Override
	public Object getGroup(int groupPosition) {
		
		// Titles come from the array for this adapter's type; positions above 3 would run past
		// either array.
		return type==Type_Now?nowArrs[groupPosition]:histroyArrs[groupPosition];
	}

	@Override
	public int getGroupCount() {
		
		// Four after init, since both branches clear the map and put keys 0 to 3; zero before it.
		return map.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View view=inflater.inflate(R.layout.schedule_group_item, null);
		TextView nameTV=(TextView)view.findViewById(R.id.sgi_tv_name);
		nameTV.setText(getGroup(groupPosition).toString());
		TextView numTV=(TextView)view.findViewById(R.id.sgi_tv_num);
		ImageView image=(ImageView)view.findViewById(R.id.sgi_iv_image);
		// Collapsed headers show the child count over a fully transparent background (alpha 0 in
		// 0x00ffffff).
		if (!isExpanded) {
			image.setImageResource(R.drawable.group_fold_arrow);
			numTV.setText(getChildrenCount(groupPosition)+"条");
			numTV.setBackgroundColor(0x00ffffff);
		}else {	//如果是展开组条目
			image.setImageResource(R.drawable.group_unfold_arrow);
			if (type==Type_Now) {
				numTV.setText("");
				// The add-button drawable replaces the count text, and a fresh click listener is
				// attached on each inflate.
				numTV.setBackgroundResource(R.drawable.btn_ic_add);
				numTV.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						System.out.println("ScheduleAdapter中onClick方法-----");
						Intent intent=new Intent(context,AddScheduleActy.class);
						// Calendar is Serializable, so the group's default start time travels as
						// an Intent extra.
						intent.putExtra("calendar", getCalendar(groupPosition));
						context.startActivity(intent);
					}
				});
				
			}else {
				// Past groups keep the count when expanded and never get an add button.
				numTV.setText(getChildrenCount(groupPosition)+"条");
				numTV.setBackgroundColor(0x00ffffff);
			}
			
		}
		return view;
	}
	
	/** 
	 *	获得组对应的新建日程默认时间（当天10点起算）
	 * @param groupPosition
	 * @return
	 */
	private Calendar getCalendar(int groupPosition) {
		// Base is 10:00:00 today, and MILLISECOND keeps its current value. Group 0 stays today;
		// groups 1, 2 and 3 add 1, 2 and 8 days, the first day of each group's range. At 15:20 on
		// day D, group 2 gives D+2 10:00.
		Calendar calendar=Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 10);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		switch (groupPosition) {
		case 1:
			calendar.setTimeInMillis(calendar.getTimeInMillis()+24*60*60*1000L);
			break;
		case 2:
			calendar.setTimeInMillis(calendar.getTimeInMillis()+2*24*60*60*1000L);
			break;
		case 3:
			calendar.setTimeInMillis(calendar.getTimeInMillis()+8*24*60*60*1000L);
			break;
		}
		return calendar;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
