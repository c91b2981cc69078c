/*
 * Message linking a sender trip and a receiver trip, with its status, type and send time.
 */
package com.landetia.model;

public class Model_carpool_message {
	public String id;
	public Model_trip sender_trip;
	public Model_trip receiver_trip;
	public String status;
	public String type;
	public String sendtime;
}
