/*
 * Converts dp to px for the current screen.
 */
package com.tools;

import android.content.Context;

/**
 * dp 和 px 的换算
 */
public class GetHight {

	public static int dip2px(Context context, int dp) {
		// Adding 0.5 rounds: 10 dp at density 1.5 gives 15.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
