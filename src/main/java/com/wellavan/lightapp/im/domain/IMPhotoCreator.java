/*
 * Rebuilds IMPhoto objects from a Parcel for Android's Parcelable mechanism. The untyped
 * createFromParcel and newArray overrides pass the work to typed helpers built on IMPhoto's Parcel
 * constructor.
 */
package com.wellavan.lightapp.im.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *@Comments 照片对象序列化创建器
 */
final class IMPhotoCreator implements Parcelable.Creator {

	public IMPhoto readPhoto(Parcel inputParcel) {
		return new IMPhoto(inputParcel);
	}

	public IMPhoto[] newPhotoArray(int size) {
		return new IMPhoto[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return readPhoto(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newPhotoArray(size);
	}

}
