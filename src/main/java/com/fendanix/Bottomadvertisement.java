/*
 * Loads a bitmap from one fixed absolute path; BitmapFactory.decodeFile returns null when that
 * file is missing or undecodable, and that null is returned.
 */
package com.fendanix;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;

public class Bottomadvertisement {
	 public Bitmap bottom_advetisement(){
			File imgFile = new  File("/data/data/com.fendanix/bottom_ad.png");
		    
		     
		    Log.e("f path",imgFile.getAbsolutePath());
		    Bitmap  myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
		    Log.e("absolute path",imgFile.getAbsolutePath());
	        
		
		    return myBitmap ;
	    }

}
