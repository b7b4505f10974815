/*
 * Holds a view's visible, enabled and selected flags and moves them through a Parcel as one
 * three-element boolean array. CREATOR rebuilds instances from a parcel, and subclasses append
 * their own fields after this array.
 */
package com.sysalix.android.commons.widget.state;

import android.os.Parcel;
import android.os.Parcelable;

public class ViewState implements Parcelable{
	public boolean visible = true;
	public boolean enabled = true;
	public boolean selected = false;
	
	public ViewState(Parcel p){
		// A null parcel keeps the field defaults: visible and enabled true, selected false.
		if(p == null)return;
		// readBooleanArray fills an array the caller supplies. Its length must match the written
		// array, and the order must match the one writeToParcel uses.
		boolean[] values = new boolean[3];
		p.readBooleanArray(values);
		visible = values[0];
		enabled = values[1];
		selected = values[2];
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		boolean[] values = new boolean[]{visible, enabled, selected};
		out.writeBooleanArray(values);
	}
	
	public static final Parcelable.Creator<ViewState> CREATOR = new ViewStateCreator();
	
	public static class ViewStateCreator implements Parcelable.Creator<ViewState>{

		@Override
		public ViewState createFromParcel(Parcel source) {
			return new ViewState(source);
		}

		@Override
		public ViewState[] newArray(int size) {
			return new ViewState[size];
		}
	
	}
}
