/*
 * Collects a sex, an age group and free-text feedback, submits them through the Umeng feedback
 * agent, and closes once the reply has been sent. Tapping the sex or age text opens a drop-down
 * popup built from one shared, lazily inflated layout whose five rows are relabelled for each use.
 * Picking a row writes the choice back into the tapped text view. The send button checks that both
 * text views have left their prompt text and that the content is non-empty. It then stores sex and
 * age in the agent's user info contact map, adds the content as a user reply and syncs the
 * conversation; the sync listener posts to a handler that shows a toast and finishes the activity.
 */
package com.example.parking;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.parking.basic.activity.TitleBaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;
import com.umeng.fb.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityFeedback extends TitleBaseActivity implements View.OnClickListener
{

	@ViewInject(R.id.et_feedback_content)
	private EditText		etFeedbackContent;//反馈内容
	@ViewInject(R.id.tv_sex)
	private TextView		tvSex;//性别
	@ViewInject(R.id.tv_age)
	private TextView		tvAge;//年龄
	@ViewInject(R.id.tv_text_number)
	private TextView		tvTextNumber;//字数统计
	
	/**
	 * A new popup is created on every sex or age tap; the row handlers dismiss whichever instance
	 * was shown last.
	 */
	private PopupWindow	pw;
	private View				pwView;
	/**
	 * tv1 and tv2 are relabelled for each popup, while tv3 to tv5 keep the age labels set once in
	 * initPWView and are hidden in the sex popup.
	 */
	private TextView		tv1;
	private TextView		tv2;
	private TextView		tv3;
	private TextView		tv4;
	private TextView		tv5;
	
	/**
	 * Indexes 0 and 1 go to tv1 and tv2 on every age tap; indexes 2 to 4 go to tv3 to tv5 when the
	 * popup is first inflated.
	 */
	private String[]		ageArray	= {"18岁以下", "18-24岁", "25-34岁", "35-50岁", "50岁以上"};
	private FeedbackAgent mAgent;
	private Conversation	mComversation;

	@Override
	public int setContentContainer()
	{
		return R.layout.activity_feedback;
	}

	@Override
	public void setInject()
	{
		ViewUtils.inject(this);
	}

	@Override
	public boolean initTitleBar()
	{
		setTitleText("用户反馈");
		setTitleBgColorResource(getResources().getColor(R.color.home_parking_query));
		setLeftButton(backResource, backOnClick);
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initView();
		// Both the agent and its default conversation must exist before sendOnClick runs, since it
		// uses both.
		mAgent = new FeedbackAgent(this);
		mComversation = mAgent.getDefaultConversation();
	}

	private void initView()
	{
		tvSex.setOnClickListener(this);
		tvAge.setOnClickListener(this);
		etFeedbackContent.addTextChangedListener(new TextWatcher()
		{
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			
			// Example: after 15 characters are typed, the counter shows 185.
			@Override
			public void afterTextChanged(Editable s)
			{
				// 显示剩余可输入字数
				tvTextNumber.setText(200-s.length()+"");
			}
		});
	}
	
	@OnClick({ R.id.iv_send })
	public void sendOnClick(View view)
	{
		String sex = tvSex.getText().toString();
		// The text views show their prompt strings until a popup row is chosen, so a match with
		// the prompt means nothing has been picked yet.
		if ("您的性别".equals(sex))
		{
			showToast("请选择性别");
		}
		else
		{
			String age = tvAge.getText().toString();
			if ("您的年龄".equals(age))
			{
				showToast("请选择您的年龄");
			}
			else
			{
				if (etFeedbackContent.getText().toString().length() == 0) 
				{
					showToast("请输入您的反馈意见");
				}
				else
				{
					//性别和年龄放置在user数据中，存储在agent对象中
					UserInfo userInfo = mAgent.getUserInfo();
					// The agent may have no user info or contact map yet, so fresh ones are
					// created and the puts below never act on null.
					if (userInfo == null) 
					{
						userInfo = new UserInfo();
					}
					Map<String, String> contact = userInfo.getContact();
					if (contact == null) 
					{
						contact = new HashMap<String, String>();
					}
					contact.put("sex", sex);
					contact.put("age", age);
					userInfo.setContact(contact);
					userInfo.setAgeGroup(1);
					userInfo.setGender("male");
					mAgent.setUserInfo(userInfo);
					
					//将内容添加到conversation对象中，发送给后台
					String content = etFeedbackContent.getText().toString();
					// The agent is synced first, then the reply is queued on the conversation and
					// the conversation is synced; the activity closes only from that second sync's
					// onSendUserReply callback.
					mAgent.sync();
					mComversation.addUserReply(content);
					sync();
				}
			}
		}
	}
	
	/**
	 * The sync listener only posts an empty message here, so the toast and finish run on the
	 * looper of the thread that created the activity.
	 */
	private Handler mHandler = new Handler()
	{
		
		public void handleMessage(android.os.Message msg) 
		{
			// 发送成功后提示并关闭页面
			showToast("反馈成功");
			finish();
		};
	};

	private void sync()
	{
		mComversation.sync(new Conversation.SyncListener()
		{

			@Override
			public void onSendUserReply(List<Reply> replyList)
			{
				mHandler.sendMessage(new Message());
			}

			@Override
			public void onReceiveDevReply(List<DevReply> replyList)
			{
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.tv_sex:
			initPWView();
			tv1.setText("男");
			tv2.setText("女");
			tv3.setVisibility(View.GONE);
			tv4.setVisibility(View.GONE);
			tv5.setVisibility(View.GONE);
			pw = new PopupWindow(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			pw.setContentView(pwView);
			pw.setOutsideTouchable(true);
			pw.setFocusable(true);
			pw.setBackgroundDrawable(new BitmapDrawable());// 加了这条语句后，可以点击其他任意区域关闭弹框
			// Resets the window alpha to fully opaque before the popup is shown below the tapped
			// view.
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.alpha = 1.0f;
			getWindow().setAttributes(lp);
			pw.showAsDropDown(tvSex);
			break;
		case R.id.tv_age:
			initPWView();
			tv1.setText(ageArray[0]);
			tv2.setText(ageArray[1]);
			tv3.setVisibility(View.VISIBLE);
			tv4.setVisibility(View.VISIBLE);
			tv5.setVisibility(View.VISIBLE);
			pw = new PopupWindow(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			pw.setContentView(pwView);
			pw.setOutsideTouchable(true);
			pw.setFocusable(true);
			pw.setBackgroundDrawable(new BitmapDrawable());// 加了这条语句后，可以点击其他任意区域关闭弹框
			WindowManager.LayoutParams lp1 = getWindow().getAttributes();
			lp1.alpha = 1.0f;
			getWindow().setAttributes(lp1);
			pw.showAsDropDown(tvAge);
			break;
		case R.id.tv1:
			// tv5 is GONE only in the sex popup, so isShown tells which popup the tap came from:
			// it takes the age text when visible and the fixed sex value otherwise.
			if (tv5.isShown())
			{
				tvAge.setText(tv1.getText().toString());
			}
			else
			{
				tvSex.setText("男");
			}
			pw.dismiss();
			break;
		case R.id.tv2:
			if (tv5.isShown())
			{
				tvAge.setText(tv2.getText().toString());
			}
			else
			{
				tvSex.setText("女");
			}
			pw.dismiss();
			break;
		// Rows 3 to 5 are visible only in the age popup, so they always set the age.
		case R.id.tv3:
			tvAge.setText(tv3.getText().toString());
			pw.dismiss();
			break;
		case R.id.tv4:
			tvAge.setText(tv4.getText().toString());
			pw.dismiss();
			break;
		case R.id.tv5:
			tvAge.setText(tv5.getText().toString());
			pw.dismiss();
			break;
		default:
			break;
		}

	}

	private void initPWView()
	{
		// Inflates the layout once and reuses it for every popup; the row listeners send taps back
		// into onClick.
		if (pwView == null)
		{
			pwView = getLayoutInflater().inflate(R.layout.pw_feedback, null);
			tv1 = (TextView) pwView.findViewById(R.id.tv1);
			tv1.setOnClickListener(this);
			tv2 = (TextView) pwView.findViewById(R.id.tv2);
			tv2.setOnClickListener(this);
			tv3 = (TextView) pwView.findViewById(R.id.tv3);
			tv3.setOnClickListener(this);
			tv3.setText(ageArray[2]);
			tv4 = (TextView) pwView.findViewById(R.id.tv4);
			tv4.setOnClickListener(this);
			tv4.setText(ageArray[3]);
			tv5 = (TextView) pwView.findViewById(R.id.tv5);
			tv5.setOnClickListener(this);
			tv5.setText(ageArray[4]);
		}
	}

}
