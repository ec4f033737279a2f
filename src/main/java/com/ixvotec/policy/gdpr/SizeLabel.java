/*
 * Html.TagHandler that gives text inside size tags a fixed font size, set in dp and converted to
 * pixels with the screen density; other tags pass through untouched.
 */
package com.ixvotec.policy.gdpr;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;

import org.xml.sax.XMLReader;

public class SizeLabel implements Html.TagHandler {
	private int size;
	private int startIndex = 0;
	private int stopIndex = 0;
	private Context mcontext;

	public SizeLabel(Context context, int size) {
		this.size = size;
		this.mcontext = context;
	}

	@Override
	public void handleTag(boolean opening, String tag, Editable output,
						  XMLReader xmlReader) {
		if (tag.toLowerCase().equals("size")) {
			if (opening) {
				// The opening tag marks where the sized text begins in the output built so far.
				startIndex = output.length();
			} else {
				stopIndex = output.length();
				// The closing tag spans the text between the two marks; every size tag gets the
				// same constructor size.
				output.setSpan(new AbsoluteSizeSpan(dip2px(mcontext ,size)), startIndex, stopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}

	/**
	 * dp转换为屏幕像素
	 *
	 * @param context
	 * @param dpValue
	 * @return
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel: 15 dp at density 1.5 gives 22.5 + 0.5 = 23.0, cast to 23.
		return (int) (dpValue * scale + 0.5f);
	}

}
