/*
 * Defines leveled logging at verbose, debug, info, warning and error, each with a tag-and-message
 * form and an overload that also takes a throwable; every method returns an int.
 */
package com.lanroro.map.widget.photoview.log;

public interface Logger 
{
	int v(final String tag, final String message);

	int v(final String tag, final String message, Throwable e);

	int d(final String tag, final String message);

	int d(final String tag, final String message, Throwable e);

	int i(final String tag, final String message);

	int i(final String tag, final String message, Throwable e);

	int w(final String tag, final String message);

	int w(final String tag, final String message, Throwable e);

	int e(final String tag, final String message);

	int e(final String tag, final String message, Throwable e);
}
