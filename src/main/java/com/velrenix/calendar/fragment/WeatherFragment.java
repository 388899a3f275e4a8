/*
 * Shows the five-day weather of one city in a paged view and keeps it in step with a local store
 * and a network source. onActivityCreated wires the title buttons, reads the default city and
 * calls init. init loads days from the store and, if there are not exactly five, shows a wait
 * dialog and runs getDaysRun on a new thread. That runnable writes the shared dayList and toastStr
 * fields and reports back through mHandler, which closes the dialog and, on success, hands dayList
 * to the adapter. Dialogs for choosing or deleting a city change cityname and start the same fetch
 * or refresh path.
 */
package com.velrenix.calendar.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.velrenix.calendar.activity.R;
import com.velrenix.calendar.adapter.CityAdapter;
import com.velrenix.calendar.adapter.WeatherAdapter;
import com.velrenix.calendar.api.ApiWeatherManager;
import com.velrenix.calendar.bean.Day;
import com.velrenix.calendar.bean.Weather;
import com.velrenix.calendar.db.ZangliSPF;
import com.velrenix.calendar.utils.Cities;
import com.velrenix.calendar.utils.Provinces;
import com.velrenix.calendar.utils.UpdateManager;
import com.velrenix.calendar.utils.WifiUtil;
import com.waps.AppConnect;

import greendroid.sliding.SlidingFragmentActivity;
import greendroid.widget.PageIndicator;
import greendroid.widget.PagedView;

import java.util.List;

public class WeatherFragment extends Fragment implements View.OnClickListener{

	/**
	 * Message codes posted by getDaysRun and by the delete dialog, and dispatched in mHandler's
	 * switch.
	 */
	public static final int Msg_REFRESH_OK = 2;
	public static final int Msg_REFRESH_FAIL = 3;
	public static final int Msg_WITHOUT_WIFI = 4;
	/**
	 * City whose weather is loaded and fetched; replaced by the stored default in
	 * onActivityCreated, and changed by the city and delete dialogs before a fetch runs.
	 */
	public String cityname="北京";
	private Activity activity;
	private  View view;
	public ZangliSPF zangliSPF;
	public PagedView pagedView;
	public PageIndicator pageIndicator;
    private int width;
	private int height;
	private WeatherAdapter weatherAdapter;
	/**
	 * Written by init on the UI thread and by getDaysRun on a worker thread; the handler reads it
	 * only after the worker has posted.
	 */
	private List<Day> dayList;
	private Weather mWeather=null;
	/**
	 * Created lazily and reused across refreshes; each path that starts getDaysRun shows it first,
	 * and mHandler closes it.
	 */
	private ProgressDialog waitDialog=null;
	private Spinner provinesSpinner;
	private Spinner citiesSpinner;
	/**
	 * Holds whichever of the two dialogs was built last, select-city or delete.
	 */
	private AlertDialog SelectCityDilog=null;
	private ApiWeatherManager apiWeatherManager;
	/**
	 * Text for the next toast from mHandler; the worker and the delete dialog set it just before
	 * sending a message.
	 */
	private String toastStr="刷新成功！";
	private WifiUtil wifiUtil;
	private UpdateManager mUpdateManager;


	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.fragment_weather, null);
		return view;
	}
	
	/**
	 * Created on the thread that builds the fragment, so the worker thread's messages are handled
	 * here, where the dialog, toasts and adapter can be touched. Every message closes the wait
	 * dialog first, whatever its outcome; once the fragment has left its activity nothing else is
	 * done.
	 */
	public Handler mHandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(waitDialog!=null&&waitDialog.isShowing())
			 waitDialog.dismiss();
			if(getActivity()==null)	//已离开天气页面，不再提示和刷新
				return;
			switch (msg.what) {
			case Msg_REFRESH_OK:
				 Toast.makeText(getActivity(), toastStr, Toast.LENGTH_SHORT).show();
				 weatherAdapter.updateDayList(dayList);
				break;
			case Msg_REFRESH_FAIL:
				Toast.makeText(getActivity(), toastStr, Toast.LENGTH_SHORT).show();
				break;
			// Uses a fixed text instead of toastStr, because the worker sets no string on this
			// path.
			case Msg_WITHOUT_WIFI:
				Toast.makeText(getActivity(), "没有网络！", Toast.LENGTH_SHORT).show();
			default:
				break;			
			}
		}
	};


	private Runnable getDaysRun=new Runnable() {
		
		@Override
		public void run() {
			// Without a network nothing is fetched, and dayList keeps its previous list.
			if(!wifiUtil.CheckNetworkState(false)){//实时获取网络是否可用；
				mHandler.sendEmptyMessage(Msg_WITHOUT_WIFI);
			}else{
					// The result replaces dayList before any message is sent, so the handler
					// always sees the list that matches the message.
					dayList=apiWeatherManager.getDays(cityname);
					if(dayList==null){
						toastStr="系统维护中！请稍后再试！";
						mHandler.sendEmptyMessage(Msg_REFRESH_FAIL);
					}else if(dayList.size()==5){
						toastStr="刷新成功!";
						mHandler.sendEmptyMessage(Msg_REFRESH_OK);
					}else{
						toastStr="刷新失败！";
						mHandler.sendEmptyMessage(Msg_REFRESH_FAIL);
					}

			}
		}
	};

	/**
	 * Starts false, so the OK button adds the city if no city selection has been reported yet.
	 */
	private boolean isExsitCity=false;

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		zangliSPF=new ZangliSPF(getActivity());
		apiWeatherManager=new ApiWeatherManager(getActivity());
		wifiUtil=new WifiUtil(getActivity());

        TextView title=(TextView) getView().findViewById(R.id.title_tv_name);
        title.setText("藏历万年历-天气");
        Button leftBtn=(Button) getView().findViewById(R.id.title_btn_left);
        Button rightBtn=(Button) getView().findViewById(R.id.title_btn_right);
        leftBtn.setText("列表");
        rightBtn.setText("城市");
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        // Must be read before init, which loads this city's days from the store.
        cityname=zangliSPF.getDefaultCity();
        // init runs while weatherAdapter is still null, so it skips updateDayList; the adapter
        // built below takes the loaded list directly.
        init();


		pagedView=(PagedView) getView().findViewById(R.id.fw_pv_view);
		weatherAdapter=new WeatherAdapter(WeatherFragment.this, dayList);
		pagedView.setAdapter(weatherAdapter);
		pagedView.smoothScrollToPage(1);  //滚动到第二页
		pagedView.setOnPageChangeListener(new PagedView.OnPagedViewChangeListener() {
			
			@Override
			public void onStopTracking(PagedView pagedView) {
			}
			
			@Override
			public void onStartTracking(PagedView pagedView) {				
			}
			
			@Override
			public void onPageChanged(PagedView pagedView, int previousPage,
					int newPage) {
				pageIndicator.setActiveDot(newPage);				
			}
		});
		pageIndicator=(PageIndicator) getView().findViewById(R.id.fw_pi_bottom);
		pageIndicator.setDotCount(4);    //计数点设置为4
		// Syncs the active dot with whatever page the view is on when the indicator is first set
		// up.
		pageIndicator.setActiveDot(pagedView.getCurrentPage());
		AppConnect.getInstance(getActivity());
		//apppush
		String title1 = AppConnect.getInstance(getActivity()).getConfig("zl_title");  
		String content1 = AppConnect.getInstance(getActivity()).getConfig("zl_content");  
		String url1 = AppConnect.getInstance(getActivity()).getConfig("zl_url"); 
		AppConnect.getInstance(getActivity()).pushMessage(title1,content1,url1);
	}


	//从数据库读取天气，不足5天时从网络刷新
     public void init() {
			// The store result is used without a null check, so getDaysFromDB must return a list,
			// possibly an empty one.
			dayList=apiWeatherManager.getDaysFromDB(cityname);
			System.out.println("WeatherFragment的init()方法中：dayList.size()为："+dayList.size());
				// Any count other than five, such as zero for a city never fetched, starts a
				// network refresh; the stored list is still shown meanwhile.
				if(!(dayList.size()==5)){
					if(waitDialog== null){
						waitDialog=createWaitDialog();
					}
					waitDialog.show();
					new Thread(getDaysRun).start();
				}
		// Null when called from onActivityCreated; set on later calls, such as from the delete
		// dialog.
		if(weatherAdapter!=null)
			weatherAdapter.updateDayList(dayList);  //刷新；
		
	}
	//创建等待对话框
	private ProgressDialog createWaitDialog(){
		ProgressDialog waitDlg=new ProgressDialog(getActivity());
		waitDlg.setTitle("正在刷新......");
		waitDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		waitDlg.setIndeterminate(false);
		return waitDlg;
	}



	public void showSelectCityDilog(String title) {
	    RelativeLayout mydialog=(RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.mydialog, null);
		//实现二级联动显示的功能；
		provinesSpinner=(Spinner) mydialog.findViewById(R.id.provinces);
		citiesSpinner=(Spinner) mydialog.findViewById(R.id.cities);
		ArrayAdapter<String> provinesAdapter=new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,Provinces.provinces);
		provinesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		provinesSpinner.setAdapter(provinesAdapter);
		// The city spinner is filled only from the province listener below, so it stays empty
		// until a province selection is reported.
		provinesSpinner.setSelection(zangliSPF.getProvincesIndex()); //上次选择的provinces；
		provinesSpinner.setPrompt("选择省");
		provinesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
					int position, long id) {
				// Choosing another province resets the saved city index to 0, because the old
				// index belongs to a different city list; reselecting the same province keeps it,
				// so the last city is restored.
				if(position!=zangliSPF.getProvincesIndex()){
					zangliSPF.saveCityIndex(0);
					zangliSPF.saveProvincesIndex(position);
				}	
				String selectProvines=adapterView.getItemAtPosition(position).toString();
				// Cities.cities is keyed by the province's display name, and each value is a
				// String array of its cities.
				ArrayAdapter<String> citiesAdapter=new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, Cities.cities.get(selectProvines));
				citiesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				citiesSpinner.setAdapter(citiesAdapter);
				citiesSpinner.setPrompt("选择"+selectProvines+"里城市");
				citiesSpinner.setSelection(zangliSPF.getCityIndex());     //上次选择的city；			
				citiesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(
							AdapterView<?> adapterView, View view,
							int position, long id) {
						String cityName=adapterView.getItemAtPosition(position).toString();
						// Only the OK button takes the selected city (and saves its index); it checks
						// this flag from the last city selection.
						isExsitCity=apiWeatherManager.isCityExist(cityName);
						if(!isExsitCity){
		  	    	        System.out.println("citynanme为："+cityName); 						}
						else{
							Toast.makeText(getActivity(), "该城市已存在", 1000).show();
						}
						
					}

					@Override
					public void onNothingSelected(AdapterView<?> adapterview) {
						
					}
				});			
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterview) {
				System.out.println("nothingSelected");
			}	
		});
		AlertDialog.Builder mBuilder=new AlertDialog.Builder(getActivity());
		mBuilder.setView(mydialog);
		mBuilder.setTitle(title);
		mBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) { 
               // When the last selected city is not yet stored, its index is saved and it becomes
               // cityname before the fetch; the stored default city is not changed here.
               if(!isExsitCity){
		 	    	zangliSPF.saveCityIndex(citiesSpinner.getSelectedItemPosition());
		 	    	cityname=citiesSpinner.getSelectedItem().toString();
		 	    	System.out.println("选择的cityname为："+cityname); 
		            if(waitDialog== null){
		      	    	 waitDialog=createWaitDialog();
	              }
	   	 	   waitDialog.show();
	    	   toastStr="添加成功！";
    		   new Thread(getDaysRun).start();
               }else{
            	   Toast.makeText(getActivity(), "你选择的城市已经在列表了！", 1000).show();
               }
		 	   dialog.dismiss();

			}
		});

		mBuilder.setNegativeButton("取消", null);
		SelectCityDilog=mBuilder.create();
		SelectCityDilog.show();
	}

	
	public void showDelectDlg(final CityAdapter cityAdapter, final int deleteIndex){
		// The city under deleteIndex is read before the dialog opens, so the title and the delete
		// both use that name.
		final String deleteCity=((Day)cityAdapter.getItem(deleteIndex)).getCityName();
		AlertDialog.Builder mBuilder=new AlertDialog.Builder(getActivity());
		mBuilder.setTitle("确实要删除"+deleteCity+"?");
		mBuilder.setPositiveButton("删除", new DialogInterface.OnClickListener() {	
			@Override
			public void onClick(DialogInterface dialog, int which) {					
			    // When the shown city is deleted, the adapter picks a replacement, which is saved
			    // as default and loaded through init before the old city's data is removed.
			    if(cityname.equals(deleteCity)){
			    	   //删除的是当前城市时，改用新的默认城市
			    	   cityname=cityAdapter.getDefaultCity(deleteIndex);
			    	   zangliSPF.saveDefaultCity(cityname);
                	   init();   //刷新；	
				}
				apiWeatherManager.delete(deleteCity);
				toastStr="删除成功！";
				// Posted directly without the worker, so the handler toasts toastStr and passes
				// the current dayList to the adapter.
				mHandler.sendEmptyMessage(Msg_REFRESH_OK);	//模拟刷新；
				dialog.dismiss();

			}
		});
		mBuilder.setNegativeButton("取消", null);
		SelectCityDilog=mBuilder.create();
		SelectCityDilog.show();
	}
	@Override
	public void onClick(View view) {
		System.out.println("WeatherFragment中：onClick方法-----");
        switch (view.getId()) {
        case R.id.title_btn_left:
			((SlidingFragmentActivity) getActivity()).toggle();
			break;
        case R.id.title_btn_right:
        	// Page 3 is the fourth and last of the pages that the indicator counts.
        	pagedView.smoothScrollToPage(3);
			break;
		// Reached from any view that registers this fragment as its click listener; it starts the
		// fetch for cityname without init's five-day check.
		case R.id.wpm_tv_refresh:
	    	   System.out.println("WeatherFragment中：刷新天气了----------："); 
    			if(waitDialog== null){
    				waitDialog=createWaitDialog();
    			}
    			waitDialog.show();
    			new Thread(getDaysRun).start();
			break;    
		default:
			break;
		}
	}


}
