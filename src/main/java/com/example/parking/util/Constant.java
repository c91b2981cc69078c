/*
 * Gathers shared string keys, a paging default, storage folder paths and an upload size limit as
 * static constants. The paths are computed once, when the class loads, from the external storage
 * directory reported at that moment.
 */
package com.example.parking.util;

import android.os.Environment;

import java.io.File;

public class Constant {
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
	public static final String GROUP_USERNAME = "item_groups";
	
	/*图片前缀*/
	public static final String IMAGELOADERFILE = "file:/";//ImageLoader图片获取
	/*自定义页面接口参数值*/
	public static final String PAGE = "page";
	public static final String PAGESIZE = "pageSize";
	/**
	 * Default page size, meant to be sent under the PAGESIZE key.
	 */
	public static final Integer PAGESIZENUM = 10;
	
	/*路径Url*/
	public static final String PROJECTPATH = Environment.getExternalStorageDirectory().toString()+File.separator+"Park"+File.separator;//项目路径
	/**
	 * Built on PROJECTPATH, so each folder path here sits under the Park folder and ends with a
	 * separator, letting callers append a file name directly.
	 */
	public static final String PROJECTIMAGEPATH = PROJECTPATH+"Image"+File.separator;//项目存放图片路径
	public static final String PROJECTDOWNLOADPATH = PROJECTPATH+"Download"+File.separator;//项目下载路径
	public static final String PROJECTTEMPPATH = PROJECTPATH+"Temp"+File.separator;//项目临时路径
	
	
	/*基准*/
	public static final Long UPLOADIMAGESIZELIMIT = 1024*1024l;//上传图片限制大小
	
	public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";


}
