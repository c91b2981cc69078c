/*
 * Process-wide holder of the signed-in user's profile and session fields, reached through
 * getInstance. clean swaps in a fresh instance, so references taken before it keep the old data
 * while later getInstance calls see the defaults: uid -1, empty account, islogin false and an
 * empty car list.
 */
package com.models;

import java.util.ArrayList;

import com.landetia.model.Model_carInfo;

/**
 * The logged-in user, one for the app.
 */
public class ModelUserInfo
{
	/**
	 * -1 marks that no user is set; clean brings it back.
	 */
	private long uid = -1;
	private String username;
	/**
	 * Starts as "" and setAccount turns null into "", so getAccount never returns null.
	 */
	private String account = "";
	private String password;
	/**
	 * money and age are ints and read 0 until set, while integral is a String.
	 */
	private int money;
	private String token;
	private String card;
	private String integral;
	private int age;
	private String sex;
	private String head_image;
	private String customer_type;
	private boolean islogin;

	/** The user's cars, filled at login. */
	public ArrayList<Model_carInfo> car_list = new ArrayList<Model_carInfo>();

	/**
	 * Created on the first getInstance and replaced whole by clean.
	 */
	private static ModelUserInfo instance;

	/**
	 * synchronized together with clean, so two threads cannot build two instances; the fields
	 * themselves are not guarded.
	 */
	public static synchronized ModelUserInfo getInstance()
	{
		if (instance == null)
		{
			instance = new ModelUserInfo();
		}
		return instance;
	}

	/** Forgets the logged-in user. */
	public static synchronized void clean()
	{
		// A new object rather than field-by-field resets, so every default returns at once.
		instance = new ModelUserInfo();
	}

	public long getUid()
	{
		return uid;
	}

	public void setUid(long uid)
	{
		this.uid = uid;
	}

	public String getUsername()
	{
		return username;
	}

	public void setUsername(String username)
	{
		this.username = username;
	}

	public String getAccount()
	{
		return account;
	}

	public void setAccount(String account)
	{
		this.account = account == null ? "" : account;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public int getMoney()
	{
		return money;
	}

	public void setMoney(int money)
	{
		this.money = money;
	}

	public String getToken()
	{
		return token;
	}

	public void setToken(String token)
	{
		this.token = token;
	}

	public String getCard()
	{
		return card;
	}

	public void setCard(String card)
	{
		this.card = card;
	}

	public String getIntegral()
	{
		return integral;
	}

	public void setIntegral(String integral)
	{
		this.integral = integral;
	}

	public int getAge()
	{
		return age;
	}

	public void setAge(int age)
	{
		this.age = age;
	}

	public String getSex()
	{
		return sex;
	}

	public void setSex(String sex)
	{
		this.sex = sex;
	}

	public String getHead_image()
	{
		return head_image;
	}

	public void setHead_image(String head_image)
	{
		this.head_image = head_image;
	}

	public String getCustomer_type()
	{
		return customer_type;
	}

	public void setCustomer_type(String customer_type)
	{
		this.customer_type = customer_type;
	}

	public boolean isIslogin()
	{
		return islogin;
	}

	public void setIslogin(boolean islogin)
	{
		this.islogin = islogin;
	}
}
