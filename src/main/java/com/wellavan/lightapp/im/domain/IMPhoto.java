/*
 * Carries one chat picture between screens, either in a Parcel or by Java serialization. Every
 * text field starts as an empty string and localImage starts as null.
 */
package com.wellavan.lightapp.im.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.Serializable;

/**
 * A chat picture for the photo viewer: a local file (localPath, localImage) or a remote one (url,
 * remoteUrl, fallbackUrl); savePath is where a downloaded copy is kept.
 */
public class IMPhoto implements Parcelable, Serializable {
	public static final Parcelable.Creator CREATOR = new IMPhotoCreator();

	public String id = "";
	public String localPath = "";
	public String remoteUrl = "";
	public String url = "";
	public String fallbackUrl = "";
	public String savePath = "";
	public File localImage;

	public IMPhoto() {
	}

	/**
	 * Fields are read in exactly the order writeToParcel writes them; changing one order without
	 * the other shifts every later field.
	 */
	IMPhoto(Parcel in) {
		id = in.readString();
		localPath = in.readString();
		remoteUrl = in.readString();
		url = in.readString();
		fallbackUrl = in.readString();
		savePath = in.readString();
		String image = in.readString();
		// localImage travels as its path, and a null path gives back null.
		localImage = image == null ? null : new File(image);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(localPath);
		dest.writeString(remoteUrl);
		dest.writeString(url);
		dest.writeString(fallbackUrl);
		dest.writeString(savePath);
		dest.writeString(localImage == null ? null : localImage.getPath());
	}
}
