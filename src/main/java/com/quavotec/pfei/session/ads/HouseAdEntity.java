/*
 * Immutable ad record holding three int text ids and an image file, made Parcelable so it can be
 * written to and restored from a Parcel. HouseAdsManager fills the ints with string resource ids
 * from getIdentifier, where 0 means no resource was found.
 */
package com.quavotec.pfei.session.ads;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class HouseAdEntity implements Parcelable {
  private final int title;
  private final int subTitle;
  private final int subTitle2;
  private final File image;

  public HouseAdEntity(int title, int subTitle, int subTitle2, File image) {
    this.title = title;
    this.subTitle = subTitle;
    this.subTitle2 = subTitle2;
    this.image = image;
  }

  public int getTitle() {
    return title;
  }

  public int getSubTitle() {
    return subTitle;
  }

  public int getSubTitle2() {
    return subTitle2;
  }

  public File getImage() {
    return image;
  }

  /**
   * Must read fields in exactly the order writeToParcel writes them: three ints, then the File.
   * The File goes through Java serialization.
   */
  protected HouseAdEntity(Parcel in) {
    title = in.readInt();
    subTitle = in.readInt();
    subTitle2 = in.readInt();
    image = (File) in.readSerializable();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(title);
    dest.writeInt(subTitle);
    dest.writeInt(subTitle2);
    dest.writeSerializable(image);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Required by Parcelable. createFromParcel delegates to the Parcel constructor, and newArray
   * only allocates.
   */
  public static final Creator<HouseAdEntity> CREATOR = new Creator<HouseAdEntity>() {
    @Override
    public HouseAdEntity createFromParcel(Parcel in) {
      return new HouseAdEntity(in);
    }

    @Override
    public HouseAdEntity[] newArray(int size) {
      return new HouseAdEntity[size];
    }
  };
}
