/*
 * A RelativeLayout base for item views bound to one object of type D. setData stores the object
 * and passes it through onDataChanged to the subclass's bindData. An optional Handler lets the
 * view post messages back to its owner.
 */
package com.example.parking.basic.viewadapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class ViewAdapter<D> extends RelativeLayout {
	protected D data;
	protected int position;
	private Handler handler = null;

	public ViewAdapter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sends a message whose what is flags and whose obj is the current data; nothing is sent until
	 * setHandler supplies a handler.
	 */
	protected void sendDataMessage(int flags) {
		if (handler != null) {
			Message message = handler.obtainMessage(flags, data);
			handler.sendMessage(message);
		}
	}

	protected void sendMsg(Message message) {
		if (handler != null)
			handler.sendMessage(message);
	}

	public void setData(D data) {
		this.data = data;
		onDataChanged(data);
	}

	public D getData() {
		return this.data;
	}

	public void setHandler(Handler h) {
		handler = h;
	}

	/**
	 * Subclasses can override this to do more on each setData; by default it only binds.
	 */
	protected void onDataChanged(D data) {
		bindData(data);
	}

	protected abstract void bindData(D data);

	public void setPosition(int position) {
		this.position = position;
	}
}
