/*
 * Parcelable bundle of values for one session step. Each static factory fills only the fields its
 * case needs and leaves color at -1, count at -1, and time and countDown at null. After
 * construction, time is the only field that changes, through update. writeToParcel and the Parcel
 * constructor must keep the same field order for the object to survive being passed through a
 * Parcel.
 */
package com.quavotec.pfei.model.session;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavotec.pfei.session.playback.CountDown;

public class BookData implements Parcelable {

	private final int color;
	private String time;
	private final CountDown countDown;
	private int count = -1;
	private boolean elevator = false;

	/**
	 * Private so callers go through the named factories; count and elevator keep their defaults
	 * unless a factory sets them right after construction.
	 */
	private BookData(int color, String time, CountDown countDown) {
		this.color = color;
		this.countDown = countDown;
		this.time = time;
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them (int, string, value, int,
	 * byte); reordering either side shifts every later read onto the wrong field.
	 */
	private BookData(Parcel in) {
		color = in.readInt();
		time = in.readString();
		countDown = (CountDown) in.readValue(CountDown.class.getClassLoader());
		count = in.readInt();
		// The byte that writeToParcel writes is 1 for true and 0 for false, so any nonzero value
		// reads back as true.
		elevator = in.readByte() != 0;
	}

	public static BookData empty() {
		return new BookData(-1, null, null);
	}

	public static BookData time(String time) {
		return new BookData(-1, time, null);
	}

	public static BookData time(String time, int count) {
		BookData bookData = new BookData(-1, time, null);
		bookData.count = count;
		return bookData;
	}

	public static BookData color(int color) {
		return new BookData(color, null, null);
	}

	public static BookData turn(int color, int count, boolean elevator) {
		BookData bookData = new BookData(color, null, null);
		bookData.count = count;
		bookData.elevator = elevator;
		return bookData;
	}

	public static BookData countDown(CountDown countDown) {
		return new BookData(-1, null, countDown);
	}

	public static BookData prepare(int color, String time, int count, boolean elevator) {
		BookData bookData = new BookData(color, time, null);
		bookData.count = count;
		bookData.elevator = elevator;
		return bookData;
	}

	public int getColor() {
		return color;
	}

	public String getTime() {
		return time;
	}

	public int getCount() {
		return count;
	}


	public boolean isElevator() {
		return elevator;
	}

	public CountDown getCountDown() {
		return countDown;
	}

	public void update(String time) {
		this.time = time;
	}

	public static final Parcelable.Creator<BookData> CREATOR = new Parcelable.Creator<BookData>() {
		@Override
		public BookData createFromParcel(Parcel in) {
			return new BookData(in);
		}

		@Override
		public BookData[] newArray(int size) {
			return new BookData[size];
		}
	};

	@Override
	public int describeContents() {
		// Zero means the written data carries no special objects such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(color);
		dest.writeString(time);
		dest.writeValue(countDown);
		dest.writeInt(count);
		dest.writeByte((byte) (elevator ? 1 : 0));
	}
}
