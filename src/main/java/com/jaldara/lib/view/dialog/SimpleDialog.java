/*
 * Builds a styled dialog from a fixed layout and fills its title, message and two buttons from
 * string resource ids.
 */
package com.jaldara.lib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.xoxogame.installer.R;

/**
 * A dialog with a title, a message and two buttons.
 */
public class SimpleDialog extends Dialog {

	public SimpleDialog(Context context) {
		super(context, R.style.face_dialog);
		setContentView(R.layout.mzw_simple_dialog);
	}

	/**
	 * Writes into the layout's title view instead of the window title that Dialog would set.
	 */
	@Override
	public void setTitle(int title) {
		((TextView) findViewById(R.id.mzw_dialog_title)).setText(title);
	}

	public void setInfo(int info) {
		((TextView) findViewById(R.id.mzw_dialog_info)).setText(info);
	}

	public void setButton1(int text, View.OnClickListener listener) {
		setButton(R.id.button1, text, listener);
	}

	public void setButton2(int text, View.OnClickListener listener) {
		setButton(R.id.button2, text, listener);
	}

	/**
	 * A click here does not close the dialog; the listener must dismiss it if that is wanted.
	 */
	private void setButton(int id, int text, View.OnClickListener listener) {
		Button button = (Button) findViewById(id);
		button.setText(text);
		button.setOnClickListener(listener);
	}
}
