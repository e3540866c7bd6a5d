/*
 * Alert dialog with cancel and take-a-look buttons, whose cancel behaviour depends on the context
 * it was built with. From GameloftPage, cancel just closes the dialog; from any other context it
 * first finishes that context as an IndexActivity. Take-a-look opens a fixed web address in a
 * viewing activity.
 */
package com.jaldara.gamehelper.kkstart;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jaldara.gamehelper.IndexActivity;
import com.xoxogame.installer.R;

public class KKGamer_dialog extends AlertDialog {
	private Context ct;
	private ImageButton takealook,cancel;
	private TextView canceltext;
	public KKGamer_dialog(Context context,int theme) {
		super(context,theme);
		this.ct=context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.k_kkgamer_dialog);
		// The view lookups need the content view set on the line above, so initialData must come
		// after it.
		initialData();
	}
	private void initialData() {
		cancel=(ImageButton)findViewById(R.id.facead_exit_cancel);
		takealook=(ImageButton)findViewById(R.id.facead_exit_submit);
		canceltext=(TextView)findViewById(R.id.facead_text_cancel);
		if(ct instanceof GameloftPage){
			canceltext.setText("Cancel");
			cancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					KKGamer_dialog.this.dismiss();
				}
			});
		}else{
			// Here ct must be an IndexActivity, or the cast fails when cancel is tapped; the label
			// stays as the layout sets it.
			cancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((IndexActivity)ct).finish();
					KKGamer_dialog.this.dismiss();
				}
			});	
		}
		
		
		takealook.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse("http://apps.example/download.html"));
				ct.startActivity(intent);
			}
		});
	}
}
