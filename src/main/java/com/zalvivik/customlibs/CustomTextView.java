/*
 * A TextView that loads the test.ttf font from the app assets whenever it is constructed and
 * applies it to its text.
 */
package com.zalvivik.customlibs;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends TextView {
	public Context context;
	public Typeface typeface;
	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
       typeface = Typeface.createFromAsset(context.getAssets(), "test.ttf"); 
       setTypeface(typeface);
	}
	public void setTypeface(Typeface tf) { 
        super.setTypeface(tf); 
    }

}
