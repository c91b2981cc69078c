/*
 * Carries a request id and the sender's and receiver's ids, names, genders and avatar URLs in
 * paired fields.
 */
package com.landetia.model;

public class Model_request {
	public String sender_id;
	public String receiver_id;
	public String sender_name;
	public String receiver_name;
	public String sender_gender;
	public String receiver_gender;
	public String sender_avatar_url;
	public String receiver_avatar_url;
	public String request_id;
}
