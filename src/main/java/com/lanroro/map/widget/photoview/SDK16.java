/*
 * Declares one static helper, marked for API level 16, that takes a view and a runnable.
 */
package com.lanroro.map.widget.photoview;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 
{
	public static void postOnAnimation(View view, Runnable runnable)
	{
	}
}
