/*
 * Adds one string to the parcelable view state. The string is written after the base flags and
 * read back in the same order, so a parcel carries the three booleans first and then the text.
 */
package com.sysalix.android.commons.widget.state;

import android.os.Parcel;
import android.os.Parcelable;

public class TextViewState extends ViewState{

	public String text = null;
	
	public TextViewState(Parcel p){
		super(p);
		// With a null parcel, text stays null and the base defaults are kept.
		if(p == null)return;
		text = p.readString();
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeString(text);
	}
	
	public static final Parcelable.Creator<TextViewState> CREATOR = new TextViewStateCreator();
	
	public static class TextViewStateCreator implements Parcelable.Creator<TextViewState>{

		@Override
		public TextViewState createFromParcel(Parcel source) {
			return new TextViewState(source);
		}

		@Override
		public TextViewState[] newArray(int size) {
			return new TextViewState[size];
		}
	
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
}
