/*
 * Adapts the list of ListViewData to rows of the k_gameloft_item layout, resolving each entry's
 * resource ids to text and drawables at bind time. Rows are recycled through a Holder kept in the
 * view's tag. Each row's download button opens that entry's download string as a URI through an
 * ACTION_VIEW intent after a short delay.
 */
package com.jaldara.gamehelper.kkstart;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldara.gamehelper.KUtils;
import com.xoxogame.installer.R;

import java.util.List;

public class Gameloft_ListView_Adapter extends BaseAdapter {

	private List<ListViewData> list;
	private Context ct;
	private LayoutInflater inflater;
	/**
	 * Text passed to KUtils.change_textColor along with each body string.
	 */
	private String highlightText="Unlimited Money";
	public Gameloft_ListView_Adapter(Context con, List<ListViewData> ls) {
		this.ct = con;
		this.list = ls;
		inflater = LayoutInflater.from(ct);
		
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@TargetApi(16)
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Holder holder;
			// Only a fresh row inflates the layout and looks up its views; a recycled row reuses
			// the Holder stored in its tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.k_gameloft_item, null);
				holder=new Holder();
				holder.title=(TextView)convertView.findViewById(R.id.gameloft_title);
				holder.titlebelow=(TextView)convertView.findViewById(R.id.gameloft_title_below);
				holder.body=(TextView)convertView.findViewById(R.id.gameloft_body);
				holder.icon=(ImageView)convertView.findViewById(R.id.gameloft_icon);
				holder.imageView=(ImageView)convertView.findViewById(R.id.gameloft_image);
				holder.download=(Button)convertView.findViewById(R.id.download);
				convertView.setTag(holder);
			}else{
				holder=(Holder) convertView.getTag();	
			}
			// Every field is set on each call, because a recycled row still shows the previous
			// entry's content.
			holder.title.setText(ct.getResources().getString(list.get(position).getTitle()));
			holder.body.setText(KUtils.change_textColor(ct.getResources().getString(list.get(position).getBody()),highlightText));
			holder.titlebelow.setText(ct.getResources().getString(list.get(position).getTitlebelow()));
			holder.icon.setImageDrawable(ct.getResources().getDrawable(list.get(position).getIcon()));
			// From API 21 the drawable is resolved against the context's theme; older levels use
			// the one-argument getDrawable.
			if(Build.VERSION.SDK_INT>=21){
				holder.imageView.setImageDrawable(ct.getResources().getDrawable(list.get(position).getImageView(), ct.getTheme()));
			}else{
				holder.imageView.setImageDrawable(ct.getResources().getDrawable(list.get(position).getImageView()));	
			}
			
			// The listener is replaced on each bind, so it captures this call's position rather
			// than the row's earlier one.
			holder.download.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The intent starts 450 ms later on KUtils.handler, so ct must still be able
					// to start activities then; GameloftPage passes itself.
					KUtils.handler.postDelayed(new Runnable(){
						@Override
						public void run() {
							Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse(ct.getResources().getString(list.get(position).getDownload())));
							ct.startActivity(intent);
						}
					}, 450);
				}
			});
			return convertView;
		}

	public static class Holder {
		TextView body;
		TextView title;
		Button download;
		TextView titlebelow;
		ImageView imageView;
		ImageView icon;
	}
}
