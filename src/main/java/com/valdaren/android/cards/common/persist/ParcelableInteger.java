/*
 * Wraps one int so it can be stored in a Bundle or Parcel. writeToParcel writes the value, and
 * CREATOR rebuilds it through the Parcel constructor, which reads one int back. The read and the
 * write must stay in step.
 */
package com.valdaren.android.cards.common.persist;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableInteger implements Parcelable {
	private final int value;
	
	public ParcelableInteger(int value) {
		this.value = value;
	}
	
	public ParcelableInteger(Parcel parcel) {
		this.value = parcel.readInt();
	}
	
	@Override
	public int describeContents() {
		// Zero means the parcel holds no special objects such as file descriptors.
		return 0;
	}

	public int getValue() {
		return value;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(value);
	}

	
	public static final Parcelable.Creator<ParcelableInteger> CREATOR = new Parcelable.Creator<ParcelableInteger>() {
		@Override
		public ParcelableInteger createFromParcel(Parcel source) {
			return new ParcelableInteger(source);
		}

		@Override
		public ParcelableInteger[] newArray(int size) {
			return new ParcelableInteger[size];
		}
	};
}
