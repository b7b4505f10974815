/*
 * Saves and restores a Bundle in a private app file. write stores an int tag followed by the
 * marshalled Parcel bytes of the bundle. read and hasSavedGame accept the file only when its
 * leading int equals the tag from getHash. The tag comes from the OS release string and the app
 * version code, so a save made under another release or version counts as absent. drop deletes the
 * file.
 */
package com.valdaren.android.cards.common.persist;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.io.IOUtils;

public class GameWriter {
	private final String name;
	private final Context context;
	
	/**
	 * Null until the first getHash call, then reused for the life of this writer.
	 */
	private Integer hash;
	
	public GameWriter(Context context, String name) {
		this.context = context;
		this.name = name;
	}
	
	// Saved games are tagged with a hash of the OS release and the app version code
	private int getHash() {
		if(hash != null) {
			return hash;
		}
		// Stays -1 if the package info cannot be found, so a tag is still produced.
		int versionCode = -1;
		
		PackageManager pm = context.getPackageManager();
		try {
			versionCode = pm.getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		
		// The string is the release, a '-' and the code; with code 42 it ends in "-42", and its
		// String hashCode is the tag.
		hash = (Build.VERSION.RELEASE + '-' + versionCode).hashCode();
		
		return hash;
	}

	/**
	 * A missing file or an unreadable leading int gives false.
	 */
	public boolean hasSavedGame() {
		FileInputStream fis = null;
		try {
			fis = context.openFileInput(name);
		} catch (FileNotFoundException e1) {
		}
			
		if(fis != null) {
			DataInputStream stream = new DataInputStream(fis);
				
			int savedHash = -1;
			try {
				savedHash = stream.readInt();
				stream.close();
			} catch (IOException e) {
			}
				
			if(savedHash == getHash()) {
				return true;
			}
		}
		
		return false;
	}
	
	public Bundle read() {
		FileInputStream fis = null;
		try {
			fis = context.openFileInput(name);
			if(fis == null) {
				return null;
			}
					
			DataInputStream stream = new DataInputStream(fis);
			int savedHash = -1;
			try {
				savedHash = stream.readInt();
			} catch (IOException e) {
			}
			if(getHash() != savedHash) {
				return null;
			}
				
			byte[] array = null;
			try {
				// The DataInputStream has consumed only the four tag bytes from fis, so this reads
				// exactly the marshalled parcel that follows.
				array = IOUtils.toByteArray(fis);
			} catch (IOException e) {
			} finally {
			}
			if(array != null) {
				Parcel parcel = Parcel.obtain();
				parcel.unmarshall(array, 0, array.length);
				// unmarshall leaves the position at the end, so it is reset before readBundle
				// reads from the start.
				parcel.setDataPosition(0);
				Bundle bundle = parcel.readBundle();
				// The app class loader lets Parcelable values such as ParcelableInteger be rebuilt
				// when the bundle is later read.
				bundle.setClassLoader(context.getClassLoader());
				parcel.recycle();
				return bundle;
			}
		} catch (FileNotFoundException e) {
		} finally {
			IOUtils.closeQuietly(fis);
		}
		return null;
	}
	
	public void write(Bundle bundle) {
		FileOutputStream fos = null;
		try {
			fos = context.openFileOutput(name, Context.MODE_PRIVATE);
			if(fos != null) {
				DataOutputStream stream = new DataOutputStream(fos);
				stream.writeInt(getHash());;
				// The tag is flushed before the parcel bytes go straight to fos, which keeps it
				// first in the file.
				stream.flush();
					
				Parcel parcel = Parcel.obtain();
				bundle.writeToParcel(parcel, 0);
				fos.write(parcel.marshall());
				fos.flush();
				fos.close();
				parcel.recycle();
			}	
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			IOUtils.closeQuietly(fos);
			// On a write failure the partial file is closed and deleted, so no half-written save
			// remains.
			drop();
		}
	}
	
	public void drop() {
		context.deleteFile(name);
	}
}
