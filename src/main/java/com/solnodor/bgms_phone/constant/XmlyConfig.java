/*
 * Maps numeric audio category ids to their display names. CategoryId and CategoryName pair the
 * same constant names, one holding the id and the other the name. The shared table starts empty
 * when the class loads, and only init() fills it, so getCategory() finds nothing until init() has
 * run once.
 */
package com.solnodor.bgms_phone.constant;

import android.util.SparseArray;

/**
 * 喜马拉雅SDK配置信息
 */

public class XmlyConfig {

	/**
	 * Keyed by CategoryId values. SparseArray keeps its keys sorted, so lookups do not depend on
	 * the order of the puts in init().
	 */
	private static SparseArray<String> categorys;

	static {
		categorys = new SparseArray<>();
	}

	/**
	 * Returns null for any id init() has not stored: either init() has not run yet, or the id has
	 * no entry. For example, after init(), getCategory(CategoryId.TALK_SHOW), which is 28, gives
	 * the TALK_SHOW name, while getCategory(5) gives null because no constant uses 5.
	 */
	public static String getCategory(int id) {
		return categorys.get(id);
	}


	/**
	 * The ids are not contiguous: 5, 14, 19 and 20 are among the unused values. TALK_SHOW (28) is
	 * declared out of numeric order, which does not matter because each is looked up by value.
	 */
	public static class CategoryId{
		public static final int RECOMMEND = 0;
		public static final int NEWS = 1;
		public static final int MUSIC = 2;
		public static final int VOICE_BOOK = 3;
		public static final int ENTERTAINMENT = 4;
		public static final int CHILD = 6;
		public static final int HEALTH = 7;
		public static final int BUSINESS = 8;
		public static final int HISTORY = 9;
		public static final int FEELING = 10;
		public static final int OTHER = 11;
		public static final int CROSSTALK = 12;
		public static final int EDUCATION = 13;
		public static final int BROAD_TV = 15;
		public static final int OPERA = 16;
		public static final int RADIO = 17;
		public static final int IT = 18;
		public static final int CAR = 21;
		public static final int TOURISM = 22;
		public static final int MOVIE = 23;
		public static final int GAME = 24;
		public static final int D3 = 29;
		public static final int PUBLIC_CLASS = 30;
		public static final int FASHION = 31;
		public static final int SMARLL_LANGUAGE = 32;
		public static final int POETRY = 34;
		public static final int ENGLISH = 38;
		public static final int HUMAN = 39;
		public static final int CHINESE = 40;
		public static final int PART_MEMBER = 41;
		public static final int TALK_SHOW = 28;
		public static final int ONSALE_BOOK = 46;
	}

	/**
	 * Each name here shares its constant name with the matching entry in CategoryId, and init()
	 * relies on that pairing to build the table.
	 */
	public static class CategoryName{
		public static final String RECOMMEND = "推荐";
		public static final String NEWS = "资讯";
		public static final String MUSIC = "音乐";
		public static final String VOICE_BOOK = "有声书";
		public static final String ENTERTAINMENT = "娱乐段子";
		public static final String CHILD = "儿童";
		public static final String HEALTH = "健康养生";
		public static final String BUSINESS = "商业财经";
		public static final String HISTORY = "历史";
		public static final String FEELING = "情感生活";
		public static final String OTHER = "其他";
		public static final String CROSSTALK = "相声评书";
		public static final String EDUCATION = "教育培训";
		public static final String BROAD_TV = "广播剧";
		public static final String OPERA = "戏曲";
		public static final String RADIO = "有声电台";
		public static final String IT = "IT科技";
		public static final String CAR = "汽车";
		public static final String TOURISM = "旅游";
		public static final String MOVIE = "电影";
		public static final String GAME = "动漫游戏";
		public static final String D3 = "3D体验馆";
		public static final String PUBLIC_CLASS = "名校公开课";
		public static final String FASHION = "时尚生活";
		public static final String SMARLL_LANGUAGE = "小语种";
		public static final String POETRY = "诗歌";
		public static final String ENGLISH = "英语";
		public static final String HUMAN = "人文";
		public static final String CHINESE = "国学书院";
		public static final String PART_MEMBER = "党员学习园地";
		public static final String TALK_SHOW = "脱口秀";
		public static final String ONSALE_BOOK = "畅销书";
	}

	/**
	 * 初始化所有分类
	 */
	public static void init() {
		categorys.put(CategoryId.RECOMMEND, CategoryName.RECOMMEND);
		categorys.put(CategoryId.VOICE_BOOK, CategoryName.VOICE_BOOK);
		categorys.put(CategoryId.MUSIC, CategoryName.MUSIC);
		categorys.put(CategoryId.ENTERTAINMENT, CategoryName.ENTERTAINMENT);
		categorys.put(CategoryId.CROSSTALK, CategoryName.CROSSTALK);
		categorys.put(CategoryId.CHILD, CategoryName.CHILD);
		categorys.put(CategoryId.D3, CategoryName.D3);
		categorys.put(CategoryId.NEWS, CategoryName.NEWS);
		categorys.put(CategoryId.TALK_SHOW, CategoryName.TALK_SHOW);
		categorys.put(CategoryId.FEELING, CategoryName.FEELING);
		categorys.put(CategoryId.HISTORY, CategoryName.HISTORY);
		categorys.put(CategoryId.HUMAN, CategoryName.HUMAN);
		categorys.put(CategoryId.ENGLISH, CategoryName.ENGLISH);
		categorys.put(CategoryId.SMARLL_LANGUAGE, CategoryName.SMARLL_LANGUAGE);
		categorys.put(CategoryId.EDUCATION, CategoryName.EDUCATION);
		categorys.put(CategoryId.BROAD_TV, CategoryName.BROAD_TV);
		categorys.put(CategoryId.OPERA, CategoryName.OPERA);
		categorys.put(CategoryId.CHINESE, CategoryName.CHINESE);
		categorys.put(CategoryId.RADIO, CategoryName.RADIO);
		categorys.put(CategoryId.BUSINESS, CategoryName.BUSINESS);
		categorys.put(CategoryId.IT, CategoryName.IT);
		categorys.put(CategoryId.HEALTH, CategoryName.HEALTH);
		categorys.put(CategoryId.TOURISM, CategoryName.TOURISM);
		categorys.put(CategoryId.CAR, CategoryName.CAR);
		categorys.put(CategoryId.GAME, CategoryName.GAME);
		categorys.put(CategoryId.MOVIE, CategoryName.MOVIE);
		categorys.put(CategoryId.PART_MEMBER, CategoryName.PART_MEMBER);
		categorys.put(CategoryId.PUBLIC_CLASS, CategoryName.PUBLIC_CLASS);
		categorys.put(CategoryId.FASHION, CategoryName.FASHION);
		categorys.put(CategoryId.POETRY, CategoryName.POETRY);
		categorys.put(CategoryId.ONSALE_BOOK, CategoryName.ONSALE_BOOK);
		categorys.put(CategoryId.OTHER, CategoryName.OTHER);
	}
}
