/*
 * Backs a RecyclerView of images, one for each URL string in the list it is given, and reports
 * taps through an optional OnItemClickListener. HasBeenReleasedAdp builds one of these for each
 * row and uses the tap to open the image pager at that picture.
 */
package com.teltenex.module.mine.adp;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.teltenex.icandoitmyself.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyRecyclerviewAdapter extends RecyclerView.Adapter<MyRecyclerviewAdapter.MyViewHolder> {
	private Context ct;
	private List<String> list;
	private OnItemClickListener mOnItemClickListener;

	public interface OnItemClickListener {
		public void onitemclick(View view, int position);
	}

	/**
	 * The click handler reads this field when a row is tapped, so a listener set after binding
	 * still receives clicks.
	 */
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	public MyRecyclerviewAdapter(Context ct, List<String> list) {
		super();
		this.ct = ct;
		this.list = list;
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position) {
		// The click handler keeps the position passed to this bind, which is the picture's index
		// in the list.
		ImageLoader.getInstance().displayImage(list.get(position), holder.miv);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Taps that come before any listener is set are ignored.
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onitemclick(holder.itemView, position);
				}
			}
		});
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int arg1) {
		// Inflating against the parent with attachToRoot false keeps the layout's size parameters
		// and leaves it to RecyclerView to attach the view.
		View view = LayoutInflater.from(ct).inflate(R.layout.recycler_image, parent, false);
		return new MyViewHolder(view);
	}

	class MyViewHolder extends RecyclerView.ViewHolder {
		private ImageView miv;

		public MyViewHolder(View itemView) {
			super(itemView);
			miv = (ImageView) itemView.findViewById(R.id.recycler_iv);
		}

	}

}
