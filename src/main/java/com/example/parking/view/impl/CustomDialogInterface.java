/*
 * Declares the setters a custom dialog exposes for its title, title alignment, content text, and
 * the text, backgrounds and listeners of its left and right buttons.
 */
package com.example.parking.view.impl;

import android.view.View;

public interface CustomDialogInterface {
	
	/**{@value设置弹窗标题} */
	public void setTitle(CharSequence value);
	/**
	 * Takes a string resource id instead of the text itself.
	 */
	public void setTitle(int titleId);
	/**{@value设置标题居中} */
	public void setTitleCenter();
	/**{@value设置弹窗内容字符} */
	public void setContextText(CharSequence value);
	public void setConfirmOnClick(View.OnClickListener onClickListener);
	
	public void setLeftButton(int resourceId,View.OnClickListener onClickListener);
	public void setLeftButton(int resourceId,int backgroudId,View.OnClickListener onClickListener);
	public void setRightButton(int resourceId,View.OnClickListener onClickListener);
	public void setRightButton(int resourceId,int backgroudId,View.OnClickListener onClickListener);

}
