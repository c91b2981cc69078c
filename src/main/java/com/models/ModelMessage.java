/*
 * Bean for one message in the user's inbox: a long id and string title, content, read flag and
 * creation time.
 */
package com.models;

/**
 * A message to the user; isread is "0" or "1".
 */
public class ModelMessage
{
	private long msgId;
	private String title;
	private String isread;
	private String content;
	/**
	 * Kept as a plain string; nothing in this class parses it.
	 */
	private String create_time;

	public long getMsgId()
	{
		return msgId;
	}

	public void setMsgId(long msgId)
	{
		this.msgId = msgId;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getIsread()
	{
		return isread;
	}

	public void setIsread(String isread)
	{
		this.isread = isread;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public String getCreate_time()
	{
		return create_time;
	}

	public void setCreate_time(String create_time)
	{
		this.create_time = create_time;
	}
}
