/*
 * Places one editable text field over an activity's content at a given pixel position and size,
 * and lets callers style and read it through methods that take doubles. The constructor wraps the
 * EditText in a full-screen RelativeLayout added with addContentView, and remove detaches both
 * again. Most setters return false instead of acting when editText is null; setInputType and
 * setPassWordMode have no such check.
 */
package com.alsatro.plugins;

import android.app.Activity;
import android.graphics.Color;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsatro.seedgame.SeedGame;

public class SeedTextView{
	int textSize;
	/**
	 * Integer stored by setLuaRef and handed back by getLuaRef; this class never interprets it.
	 */
	int luaRef;
	RelativeLayout layout;
	EditText editText;
	
	/**
	 * x and y become left and top margins, measured from the top-left of the full-screen wrapper;
	 * w and h are the field's size in pixels.
	 */
	public SeedTextView(Activity activity,int x,int y,int w,int h) {
		layout = new RelativeLayout(activity);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
		params.addRule(RelativeLayout.ALIGN_LEFT);
		params.addRule(RelativeLayout.ALIGN_TOP);
		params.leftMargin = x;
		params.topMargin = y;
        editText = new EditText(activity);
        editText.setLayoutParams(params);
        layout.addView(editText);
        activity.addContentView(layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Vertical padding is set to 0, while left and right padding keep their current values.
        editText.setPadding(editText.getPaddingLeft(),0,editText.getPaddingRight(),0);
	}
	
	public static SeedTextView createTextView(double x,double y,double w,double h) {
		// The casts truncate, so 10.9 becomes 10.
		return new SeedTextView(SeedGame.getActivity(),(int)x,(int)y,(int)w,(int)h);
	}
	
	public int getLuaRef() {
		if(editText != null) {
			return luaRef;
		} else {
			return -1;
		}
	}
	
	public String getText() {
		if(editText != null) {
			return editText.getText().toString();
		} else {
			return null;
		}
	}
	
	/**
	 * Removes the field from the wrapper, then the wrapper from its parent, and returns true
	 * whenever layout is non-null.
	 */
	public boolean remove() {
    	if (layout != null) {
    		layout.removeView(editText);
    		((ViewGroup)layout.getParent()).removeView(layout);
    		return true;
    	}
    	return false;
    }
	
	public boolean setBgColor(double r,double g,double b,double a) {
    	if(editText != null) {
    		// Color.argb takes alpha first. Each component from 0 to 1 is scaled and truncated, so
    		// 0.5 gives 127 and 1.0 gives 255.
    		editText.setBackgroundColor(Color.argb((int)(255.0 * a),(int)(255.0 * r),(int)(255.0 * g),(int)(255.0 * b)));
    		return true;
    	} else {
    		return false;
    	}
    }
	
	public  boolean setFontSize(double fontSize) {
		textSize = (int)fontSize;
    	if(editText != null) {
    		// The int is applied in scaled pixels, the unit TextView.setTextSize(float) uses.
    		editText.setTextSize(textSize);
    		return true;
    	} else {
    		return false;
    	}
    }
	
	public boolean setHint(String hint) {
    	if(editText != null) {
    		editText.setHint(hint);
    		return true;
    	} else {
    		return false;
    	}
    }
	
	public boolean setHintColor(double r,double g,double b,double a) {
    	if(editText != null) {
    		editText.setHintTextColor(Color.argb((int)(255.0 * a),(int)(255.0 * r),(int)(255.0 * g),(int)(255.0 * b)));
    		return true;
    	} else {
    		return false;
    	}
    }
	
	/**
	 * Matching is exact and case-sensitive. Any other string only logs an error and leaves the
	 * input type as it was.
	 */
	public void setInputType(String inputType) {
		if (inputType.equals("text")) {
			editText.setInputType(InputType.TYPE_CLASS_TEXT);
		} 
		else if (inputType.equals("number")) {
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		else if (inputType.equals("datetime")) {
			editText.setInputType(InputType.TYPE_CLASS_DATETIME);
		}
		else if (inputType.equals("phone")) {
			editText.setInputType(InputType.TYPE_CLASS_PHONE);
		}
		else {
			Log.e("Seed", "the input type: " + inputType +" has Not supportted");
		}
	}
	
	public boolean setLuaRef(int ref) {
    	if(editText != null) {
    		luaRef = ref;
    		return true;
    	} else {
    		return false;
    	}
    }
	
	public void setPassWordMode(double flag) {
		// Only exactly 0.0 shows plain text; any other value, even 0.1, masks the text.
		if (flag == 0.0) {
			editText.setTransformationMethod(null);
		}
		else {
			editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
	}
	
	public boolean setSingleLine(double flag) {
		if (editText != null) {
			// Only exactly 1.0 turns on single-line mode with a Done action; every other value
			// makes the field multi-line.
			if (flag == 1.0) {
				editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
				editText.setSingleLine();
			}
			else {
				editText.setImeOptions(EditorInfo.IME_ACTION_NONE);
				editText.setSingleLine(false);
			}
			return true;
		}
		else {
			return false;
		}
	}
	
	public boolean setText(String text) {
    	if(editText != null) {
    		editText.setText(text,TextView.BufferType.EDITABLE);
    		return true;
    	} else {
    		return false;
    	}
    }
	
	
	public boolean setTextColor(double r,double g,double b,double a) {
    	if(editText != null) {
    		editText.setTextColor(Color.argb((int)(255.0 * a),(int)(255.0 * r),(int)(255.0 * g),(int)(255.0 * b)));
    		return true;
    	} else {
    		return false;
    	}
    }
}
