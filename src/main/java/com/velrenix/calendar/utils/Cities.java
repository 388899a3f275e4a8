/*
 * Maps province names to the cities offered for each province. It is filled once, in a static
 * initializer, when the class is first used. A province that is not a key gives null from get.
 */
package com.velrenix.calendar.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 各省的城市：键为 Provinces.provinces 中的省名，值为该省里天气服务能查询的城市名
 */
public class Cities {
	public static Map<String, String[]> cities = new HashMap<String, String[]>();

	static {
		// Municipalities and special regions map to a one-element array holding their own name;
		// provinces with several cities list them in a fixed order.
		cities.put("北京", new String[] { "北京" });
		cities.put("上海", new String[] { "上海" });
		cities.put("天津", new String[] { "天津" });
		cities.put("重庆", new String[] { "重庆" });
		cities.put("黑龙江", new String[] { "哈尔滨" });
		cities.put("吉林", new String[] { "长春" });
		cities.put("辽宁", new String[] { "沈阳" });
		cities.put("山东", new String[] { "济南", "青岛" });
		cities.put("山西", new String[] { "太原" });
		cities.put("陕西", new String[] { "西安" });
		cities.put("河北", new String[] { "石家庄" });
		cities.put("河南", new String[] { "郑州" });
		cities.put("湖北", new String[] { "武汉" });
		cities.put("湖南", new String[] { "长沙" });
		cities.put("海南", new String[] { "海口" });
		cities.put("江苏", new String[] { "南京" });
		cities.put("江西", new String[] { "南昌" });
		cities.put("广东", new String[] { "广州" });
		cities.put("广西", new String[] { "南宁" });
		cities.put("云南", new String[] { "昆明" });
		cities.put("贵州", new String[] { "贵阳" });
		cities.put("四川", new String[] { "成都", "康定" });
		cities.put("内蒙古", new String[] { "呼和浩特" });
		cities.put("宁夏", new String[] { "银川" });
		cities.put("甘肃", new String[] { "兰州", "合作" });
		cities.put("青海", new String[] { "西宁", "玉树" });
		cities.put("西藏", new String[] { "拉萨", "日喀则", "林芝" });
		cities.put("新疆", new String[] { "乌鲁木齐" });
		cities.put("安徽", new String[] { "合肥" });
		cities.put("浙江", new String[] { "杭州" });
		cities.put("福建", new String[] { "福州" });
		cities.put("香港", new String[] { "香港" });
		cities.put("台湾", new String[] { "台北" });
		cities.put("澳门", new String[] { "澳门" });
	}
}
