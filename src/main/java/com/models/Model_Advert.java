/*
 * Describes one advert and builds its full address by appending a per-advert tail to a server base
 * URL shared by all instances.
 */
package com.models;

public class Model_Advert {

	private int       advert_id;
	private String    URLtail = null;
	
	private String    advert_name = null;
	private String    advert_url = null;
	private String    create_time = null;
	/**
	 * This field is static, so every advert shares one base. get_URL joins URLtail to it by plain
	 * concatenation, so an unset tail yields the base followed by the text null.
	 */
	private static String     MainURL = "http://203.0.113.10:8000/";
	
	
	public void set_URLtail( String url ){URLtail = url;}
	public String get_URLtail(){return URLtail;}
	//服务器主URL+ url尾部
	public String get_URL(){return MainURL+URLtail;}
	
	public void set_advert_id(int advert_id){
		this.advert_id = advert_id;
	}
	public int get_advert_id(){
		return advert_id;
	}
	public void set_advert_name(String advert_name){
		this.advert_name = advert_name;
	}
	public String get_advert_name(){
		return advert_name;
	}
	public void set_advert_url(String advert_url){
		this.advert_url = advert_url;
	}
	public String get_advert_url(){
		return advert_url;
	}
	public void set_create_time(String create_time){
		this.create_time = create_time;
	}
	public String get_create_time(){
		return create_time;
	}
}
