/*
 * Wraps an AlertDialog with a custom layout: a title, a message, and left and right buttons. The
 * constructor shows the dialog, then replaces its window content with view_dialog and looks up the
 * views, so the dialog is visible as soon as it is built. Callers fill it in through the chained
 * setters. Each button passes its clicks, together with this dialog, to a DialogClickListener via
 * DialogButtonClickListener.
 */
package com.baidu.hao123life.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import com.baidu.hao123life.R;

public class CommonDialog {

	Context context;
	AlertDialog dialog;
	TextView titleView;
    TextView messageView;
    TextView leftView;
    TextView rightView;
	
	public CommonDialog(Context context){
		this.context = context;
        this.dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        // The transparent background lets the layout's own shape show instead of the default
        // dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(R.layout.view_dialog);
        titleView = (TextView) window.findViewById(R.id.view_dialog_title);
        messageView = (TextView) window.findViewById(R.id.view_dialog_message);
        leftView = (TextView) window.findViewById(R.id.view_dialog_left);
        rightView = (TextView) window.findViewById(R.id.view_dialog_right);
        window.setGravity(Gravity.CENTER);
	}
	
	public CommonDialog setTitle(String title){
		titleView.setText(title);
		return this;
	}
	
	public CommonDialog setMessage(String message){
		messageView.setText(message);
		return this;
	}
	
	public CommonDialog setLeftButton(String text, DialogClickListener click){
		// ""+text turns a null label into the text "null".
		leftView.setText(""+text);
		leftView.setOnClickListener(new DialogButtonClickListener(this, click));
		return this;
	}
	
	public CommonDialog setRightButton(String text, DialogClickListener click){
		rightView.setText(""+text);
		rightView.setOnClickListener(new DialogButtonClickListener(this, click));
		return this;
	}
	
	public void dismiss(){
		dialog.dismiss();
	}
	
}
