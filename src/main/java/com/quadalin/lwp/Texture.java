/*
 * Creates OpenGL ES 2.0 texture objects, either 2D or cube map, from Android resources, in-memory
 * bitmaps or image files on disk, and keeps the GL name, target and a texture unit for later
 * binding. Every constructor runs the same steps in order: map the unit index to a GL_TEXTUREn
 * constant, get a name, bind it, set filtering and wrap parameters, upload pixel data, then store
 * size and target. All of this needs a current GL context on the calling thread. The static
 * helpers prepare file images for upload: they subsample large images while decoding and force
 * power-of-two sizes by scaling or by cropping around the centre. isValid and delete read the
 * state the constructors leave behind.
 */
package com.quadalin.lwp;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.ETC1Util;
import android.opengl.GLUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import static android.opengl.GLES20.*;

public class Texture
{
	ByteBuffer bf;
	InputStream bitmap;
	byte [] buffer;
	/**
	 * Holds the single generated name. It stays null when the file constructor skips setup, so
	 * delete does nothing for such objects.
	 */
	private int [] names;
	private int name;
	private int unit;
	/**
	 * The GL_TEXTUREn enum matching unit. For a unit outside 0..7 no branch matches, so it stays
	 * 0.
	 */
	private int unitName;
	/**
	 * Pixel size of the uploaded image (the last face for cube maps). Together with name and type
	 * it feeds the product that isValid tests.
	 */
	private float width;
	private float height;
	private int type;
	final int GL_COMPRESSED_RGB_PVRTC_4BPPV1_IMG = 35840;
	final int GL_COMPRESSED_RGB_PVRTC_2BPPV1_IMG = 35841;
	final int GL_COMPRESSED_RGBA_PVRTC_4BPPV1_IMG = 35842;
	final int GL_COMPRESSED_RGBA_PVRTC_2BPPV1_IMG = 35843;
	
	/**
	 * Builds a cube map from six drawable resource ids, given in +X, -X, +Y, -Y, +Z, -Z face
	 * order.
	 */
	public Texture(Context context, int positiveX, int negativeX, int positiveY, int negativeY, int positiveZ, int negativeZ, int unit)
	{
		this.unit = unit;
		if (unit == 0) this.unitName = GL_TEXTURE0;	
		else if (unit == 1) this.unitName = GL_TEXTURE1;	
		else if (unit == 2) this.unitName = GL_TEXTURE2;	
		else if (unit == 3) this.unitName = GL_TEXTURE3;	
		else if (unit == 4) this.unitName = GL_TEXTURE4;	
		else if (unit == 5) this.unitName = GL_TEXTURE5;	
		else if (unit == 6) this.unitName = GL_TEXTURE6;	
		else if (unit == 7) this.unitName = GL_TEXTURE7;	
		name = 0;
		type = 0;
		width = 0.0f;
		height = 0.0f;

		names = new int[1];
		glGenTextures(1, names, 0);
		name = names[0];
		// An alignment of 1 lets GL read rows of any byte length tightly packed, for example
		// 3-byte RGB rows of odd width.
		glPixelStorei(GL_UNPACK_ALIGNMENT, 1);
		glBindTexture(GL_TEXTURE_CUBE_MAP, name);
		// Mipmapped minification needs the full level chain, which glGenerateMipmap builds at the
		// end once all six faces are filled.
		glTexParameteri(GL_TEXTURE_CUBE_MAP,GL_TEXTURE_MIN_FILTER, GL_LINEAR_MIPMAP_LINEAR);
		glTexParameteri(GL_TEXTURE_CUBE_MAP,GL_TEXTURE_MAG_FILTER,GL_LINEAR);
		glTexParameteri(GL_TEXTURE_CUBE_MAP, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
		glTexParameteri(GL_TEXTURE_CUBE_MAP,GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);

		Bitmap bmp0 = BitmapFactory.decodeResource(context.getResources(), positiveX);
		GLUtils.texImage2D(GL_TEXTURE_CUBE_MAP_POSITIVE_X, 0, bmp0, 0);
		
		// Each bitmap is recycled right after upload because GL keeps its own copy, so only one
		// decoded face is in memory at a time.
		bmp0.recycle();
		
		Bitmap bmp1 = BitmapFactory.decodeResource(context.getResources(), negativeX);		
		GLUtils.texImage2D(GL_TEXTURE_CUBE_MAP_NEGATIVE_X, 0, bmp1, 0);
		
		bmp1.recycle();
		
		Bitmap bmp2 = BitmapFactory.decodeResource(context.getResources(), positiveY);
		GLUtils.texImage2D(GL_TEXTURE_CUBE_MAP_POSITIVE_Y, 0, bmp2, 0);
		
		bmp2.recycle();

		Bitmap bmp3 = BitmapFactory.decodeResource(context.getResources(), negativeY);
		GLUtils.texImage2D(GL_TEXTURE_CUBE_MAP_NEGATIVE_Y, 0, bmp3, 0);
		
		bmp3.recycle();
		
		Bitmap bmp4 = BitmapFactory.decodeResource(context.getResources(), positiveZ);
		GLUtils.texImage2D(GL_TEXTURE_CUBE_MAP_POSITIVE_Z, 0, bmp4, 0);
		
		bmp4.recycle();
		
		Bitmap bmp5 = BitmapFactory.decodeResource(context.getResources(), negativeZ);		
		GLUtils.texImage2D(GL_TEXTURE_CUBE_MAP_NEGATIVE_Z, 0, bmp5, 0);
		
		// Size is read from the last face before it is recycled. A complete cube map needs all
		// faces at the same square size, so any face would give the same numbers.
		width = bmp5.getWidth();
		height = bmp5.getHeight();
		bmp5.recycle();
		
		glGenerateMipmap(GL_TEXTURE_CUBE_MAP);	
		type = GL_TEXTURE_CUBE_MAP;
	}
	
	/**
	 * Builds a 2D texture from a resource. Since no mipmaps are generated, the min filter is plain
	 * linear or nearest, and level 0 alone makes the texture complete.
	 */
	public Texture(Context context, int resourceId, int unit, boolean repeatX, boolean repeatY, boolean filter, boolean etc1)
	{
		this.unit = unit;
		if (unit == 0) this.unitName = GL_TEXTURE0;	
		else if (unit == 1) this.unitName = GL_TEXTURE1;	
		else if (unit == 2) this.unitName = GL_TEXTURE2;	
		else if (unit == 3) this.unitName = GL_TEXTURE3;	
		else if (unit == 4) this.unitName = GL_TEXTURE4;	
		else if (unit == 5) this.unitName = GL_TEXTURE5;	
		else if (unit == 6) this.unitName = GL_TEXTURE6;	
		else if (unit == 7) this.unitName = GL_TEXTURE7;	
		name = 0;
		type = 0;
		width = 0.0f;
		height = 0.0f;

		names = new int[1];
		glGenTextures(1, names, 0);
		name = names[0];
		glPixelStorei(GL_UNPACK_ALIGNMENT, 1);
		glBindTexture(GL_TEXTURE_2D, name);
		if (filter)
		{
			glTexParameteri(GL_TEXTURE_2D,GL_TEXTURE_MIN_FILTER, GL_LINEAR);
			glTexParameteri(GL_TEXTURE_2D,GL_TEXTURE_MAG_FILTER,GL_LINEAR);
		}
		else
		{
			glTexParameteri(GL_TEXTURE_2D,GL_TEXTURE_MIN_FILTER, GL_NEAREST);
			glTexParameteri(GL_TEXTURE_2D,GL_TEXTURE_MAG_FILTER,GL_NEAREST);
		}
		// Wrap mode is chosen per axis. In GL ES 2.0, GL_REPEAT needs power-of-two sizes for the
		// texture to sample correctly.
		if(repeatX)glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_REPEAT);
		else 	glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
		if(repeatY)glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_REPEAT);
		else 		glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);

		if(etc1)
		{
			try (InputStream stream = context.getResources().openRawResource(resourceId))
			{
					// The raw resource holds ETC1 data, uploaded as compressed RGB. The RGB/565
					// format and type are used only when the device lacks ETC1 support and the
					// data is decoded in software.
					ETC1Util.loadTexture(GL_TEXTURE_2D, 0, 0, GL_RGB, GL_UNSIGNED_SHORT_5_6_5, stream);
					// Size is fixed at 1x1 here instead of being read from the data, so getWidth and
					// getHeight don't give pixel size on this path. The non-zero values still keep
					// isValid's product non-zero once the data has loaded; after an error they stay 0.
					width = 1f;
					height = 1f;
			} catch (Resources.NotFoundException e) 
			{
			} catch (IOException e) 
			{
			}	
		}
		else
		{
			Bitmap bmp0 = BitmapFactory.decodeResource(context.getResources(), resourceId);
			GLUtils.texImage2D(GL_TEXTURE_2D, 0, bmp0, 0);	
			width = bmp0.getWidth();
			height = bmp0.getHeight();
			bmp0.recycle();
		}
		
		type = GL_TEXTURE_2D;
	}
		
	/**
	 * Builds a mipmapped, repeating 2D texture from a bitmap the caller supplies. The bitmap is
	 * never recycled here, so the caller keeps ownership.
	 */
	public Texture(Bitmap image, int unit)
	{	
		this.unit = unit;
		if (unit == 0) this.unitName = GL_TEXTURE0;	
		else if (unit == 1) this.unitName = GL_TEXTURE1;	
		else if (unit == 2) this.unitName = GL_TEXTURE2;	
		else if (unit == 3) this.unitName = GL_TEXTURE3;	
		else if (unit == 4) this.unitName = GL_TEXTURE4;	
		else if (unit == 5) this.unitName = GL_TEXTURE5;	
		else if (unit == 6) this.unitName = GL_TEXTURE6;	
		else if (unit == 7) this.unitName = GL_TEXTURE7;	
		name = 0;
		type = 0;

		names = new int [1];
		glGenTextures(1, names, 0);
		name = names[0];
		glPixelStorei(GL_UNPACK_ALIGNMENT, 1);
		glBindTexture(GL_TEXTURE_2D, name);
		
		glTexParameteri(GL_TEXTURE_2D,GL_TEXTURE_MIN_FILTER, GL_LINEAR_MIPMAP_LINEAR);
		glTexParameteri(GL_TEXTURE_2D,GL_TEXTURE_MAG_FILTER,GL_LINEAR);
		glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_REPEAT);
		glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_REPEAT);
		
		GLUtils.texImage2D(GL_TEXTURE_2D, 0, image, 0);
		width = image.getWidth();
		height = image.getHeight();
		glGenerateMipmap(GL_TEXTURE_2D);
		type = GL_TEXTURE_2D;
	}
	
	/**
	 * Builds a cube map from six caller-owned bitmaps, which are not recycled. The stored size
	 * comes from the last one, negativeZ.
	 */
	public Texture(Bitmap positiveX, Bitmap negativeX, Bitmap positiveY, Bitmap negativeY, Bitmap positiveZ, Bitmap negativeZ, int unit)
	{	
		this.unit = unit;
		if (unit == 0) this.unitName = GL_TEXTURE0;	
		else if (unit == 1) this.unitName = GL_TEXTURE1;	
		else if (unit == 2) this.unitName = GL_TEXTURE2;	
		else if (unit == 3) this.unitName = GL_TEXTURE3;	
		else if (unit == 4) this.unitName = GL_TEXTURE4;	
		else if (unit == 5) this.unitName = GL_TEXTURE5;	
		else if (unit == 6) this.unitName = GL_TEXTURE6;	
		else if (unit == 7) this.unitName = GL_TEXTURE7;	
		name = 0;
		type = 0;
		width = 0.0f;
		height = 0.0f;

		names = new int[1];
		glGenTextures(1, names, 0);
		name = names[0];
		glPixelStorei(GL_UNPACK_ALIGNMENT, 1);
		glBindTexture(GL_TEXTURE_CUBE_MAP, name);
		glTexParameteri(GL_TEXTURE_CUBE_MAP,GL_TEXTURE_MIN_FILTER, GL_LINEAR_MIPMAP_LINEAR);
		glTexParameteri(GL_TEXTURE_CUBE_MAP,GL_TEXTURE_MAG_FILTER,GL_LINEAR);
		glTexParameteri(GL_TEXTURE_CUBE_MAP, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
		glTexParameteri(GL_TEXTURE_CUBE_MAP,GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
		
		GLUtils.texImage2D(GL_TEXTURE_CUBE_MAP_POSITIVE_X, 0, positiveX, 0);
		GLUtils.texImage2D(GL_TEXTURE_CUBE_MAP_NEGATIVE_X, 0, negativeX, 0);
		GLUtils.texImage2D(GL_TEXTURE_CUBE_MAP_POSITIVE_Y, 0, positiveY, 0);
		GLUtils.texImage2D(GL_TEXTURE_CUBE_MAP_NEGATIVE_Y, 0, negativeY, 0);
		GLUtils.texImage2D(GL_TEXTURE_CUBE_MAP_POSITIVE_Z, 0, positiveZ, 0);
		GLUtils.texImage2D(GL_TEXTURE_CUBE_MAP_NEGATIVE_Z, 0, negativeZ, 0);

		width = negativeZ.getWidth();
		height = negativeZ.getHeight();	
		glGenerateMipmap(GL_TEXTURE_CUBE_MAP);
		type = GL_TEXTURE_CUBE_MAP;
	}

	public int getName()
	{
		return name;
	}

	public int getType()
	{
		return type;
	}

	public int getUnitNumber()
	{
		return unit;
	}
	
	public int getUnitName()
	{
		return unitName;
	}

	/**
	 * Builds a 2D texture from an image file. If the path is not an existing regular file, nothing
	 * runs: names stays null, and name, type and size stay 0, so isValid returns false and delete
	 * does nothing. A file that cannot be read or decoded gets a name but no image, type or size,
	 * so isValid returns false and delete frees the name.
	 */
	public Texture (Context context, String fileName, int unit, boolean wrap)
	{
		File file = new File(fileName);
		if(file.exists() && file.isFile())
		{
			this.unit = unit;
			if (unit == 0) this.unitName = GL_TEXTURE0;	
			else if (unit == 1) this.unitName = GL_TEXTURE1;	
			else if (unit == 2) this.unitName = GL_TEXTURE2;	
			else if (unit == 3) this.unitName = GL_TEXTURE3;	
			else if (unit == 4) this.unitName = GL_TEXTURE4;	
			else if (unit == 5) this.unitName = GL_TEXTURE5;	
			else if (unit == 6) this.unitName = GL_TEXTURE6;	
			else if (unit == 7) this.unitName = GL_TEXTURE7;	

			name = 0;
			type = 0;
			width = 0;
			height = 0;

			names = new int [1];
			glGenTextures(1, names, 0);
			name = names[0];
			glPixelStorei(GL_UNPACK_ALIGNMENT, 1);
			glBindTexture(GL_TEXTURE_2D, name);
			glTexParameteri(GL_TEXTURE_2D,GL_TEXTURE_MIN_FILTER, GL_LINEAR);
			glTexParameteri(GL_TEXTURE_2D,GL_TEXTURE_MAG_FILTER,GL_LINEAR);
			if(wrap)
			{
				glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
				glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
			}
			else
			{
				glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_REPEAT);
				glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_REPEAT);
			}
			
			// getPow2Bitmap has already scaled the image to power-of-two sides, so cutPow2Bitmap
			// normally returns the same object unchanged and crops only if it is not.
			Bitmap image = getPow2Bitmap(fileName);
			if (image == null) return;
			image = cutPow2Bitmap(image);
			// The internal format is taken from the bitmap's pixel config, so the upload matches
			// its layout.
			int textureInternalFormat = GLUtils.getInternalFormat(image);
			GLUtils.texImage2D(GL_TEXTURE_2D, 0, textureInternalFormat, image,0);
			width = image.getWidth();
			height = image.getHeight();
			// The helpers created this bitmap, so this constructor owns it and recycles it after
			// upload.
			image.recycle();

			glGenerateMipmap(GL_TEXTURE_2D);
			type = GL_TEXTURE_2D;
		}
	}

	public float getWidth()
	{
		return width;
	}

	public float getHeight()
	{
		return height;
	}

	/**
	 * Frees the GL name but leaves name and type set, so a later isValid depends on glIsTexture.
	 * Call it on the GL thread.
	 */
	public void delete()
	{
		if(names != null)
			glDeleteTextures(1, names, 0);
	}

	/**
	 * True only when GL recognises the name and name, target, width and height are all non-zero.
	 * ETC1 textures that loaded pass thanks to their 1x1 size; a file texture whose path was missing
	 * fails on name 0, and one whose file could not be read or decoded on its size 0.
	 */
	public boolean isValid()
	{
		return glIsTexture(name) && (name*type*width*height != 0.0f);
	}

/**
 * Two-pass thumbnail decode: first bounds only, with no pixel memory, then pixels subsampled by
 * floor(longest side / 100). For 1000x600 the scale is 10; BitmapFactory rounds that down to 8,
 * giving 125x75. Below 100 px the scale is 0, which decodes as 1. Returns null for a missing file
 * or on IOException.
 */
static public Bitmap getMinBitmap (String fileName)
{	
	Bitmap bitmap = null;
	File file = new File (fileName);
	if(!(file.exists() && file.isFile()))
	{
		return null;
	}

	try 
	{
		final int IMAGE_MAX_SIZE = 100;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		FileInputStream stream = new FileInputStream(file);
		BitmapFactory.decodeStream(stream, null, options);
		stream.close();
		
		float width = options.outWidth;
		float height = options.outHeight;
		float big = Math.max(width, height);
		int scale = (int)(big/IMAGE_MAX_SIZE);
					
		BitmapFactory.Options options2 = new BitmapFactory.Options();
		options2.inSampleSize = scale;
		
		FileInputStream stream2 = new FileInputStream(file);
		bitmap = BitmapFactory.decodeStream(stream2, null, options2);
		stream2.close();
		
	} 
	catch (IOException ex)
	{
	}
	
	return bitmap;
}
	
	
	/**
	 * Same two-pass decode, but it subsamples only when a side exceeds 1024, by
	 * 2^round(log2(longest/1024)). For 3000x2000: log2(2.93)=1.55 rounds to 2, so the scale is 4,
	 * the decode is about 750x500, and scalePow2Bitmap makes it 512x256. For a 1400 px side,
	 * log2(1.37)=0.45 rounds to 0, so it decodes at full size and is then scaled to 1024.
	 */
	static public Bitmap getPow2Bitmap (String fileName)
	{	
		Bitmap bitmap = null;
		File file = new File (fileName);
		if(!(file.exists() && file.isFile()))
		{
			return null;
		}
		try 
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			FileInputStream stream = new FileInputStream(file);
			BitmapFactory.decodeStream(stream, null, options);
			stream.close();
			
			final int IMAGE_MAX_SIZE = 1024;
	
			int scale = 1;
			if (options.outHeight > IMAGE_MAX_SIZE || options.outWidth > IMAGE_MAX_SIZE) 
			{
				scale = (int)Math.pow(2, Math.round(Math.log(IMAGE_MAX_SIZE / (double) Math.max(options.outHeight, options.outWidth)) / Math.log(0.5)));
			}
				
			BitmapFactory.Options options2 = new BitmapFactory.Options();
			options2.inSampleSize = scale;

			FileInputStream stream2 = new FileInputStream(file);
			bitmap = BitmapFactory.decodeStream(stream2, null, options2);
			stream2.close();
			if (bitmap != null) bitmap = scalePow2Bitmap(bitmap);
			
		} 
		catch (IOException ex)
		{
		}
		
		return bitmap;
	}


	/**
	 * Returns the largest power of two not above i, e.g. pow2(600)=512 and pow2(1024)=1024. For i
	 * below 2, including 0 and negatives, it returns 1.
	 */
	static public int pow2 (int i)
	{
		int result =1;
		while(result*2<=i) result*=2;
		return result;
	}

	/**
	 * Crops each side around the centre down to its pow2 size. For 600x400 the result is 512x256
	 * taken from offset (44,72). If the size already fits, the same object comes back; otherwise
	 * the input is recycled, so the caller must not use it afterwards.
	 */
	static public Bitmap cutPow2Bitmap (Bitmap bitmap)
	{	
		int originalWidth = bitmap.getWidth();
		int bitmapWidth = pow2(originalWidth);

		int originalHeight = bitmap.getHeight();
		int bitmapHeight = pow2(originalHeight);

		if ( (bitmapWidth == originalWidth) && (bitmapHeight == originalHeight) )
		{
			return bitmap;
		} 
		else
		{
				Bitmap resizedBitmap = Bitmap.createBitmap(
						bitmap, 
						(originalWidth - bitmapWidth)/2, 
						(originalHeight - bitmapHeight)/2,
						bitmapWidth, bitmapHeight);
				bitmap.recycle();
				return resizedBitmap;
		}   	
	}
	
	/**
	 * Uses the same size rule but stretches the whole image without filtering, so aspect ratio can
	 * change, e.g. 750x500 becomes 512x256. The input is recycled whenever a new bitmap is
	 * returned.
	 */
	static public Bitmap scalePow2Bitmap (Bitmap bitmap)
	{	
		int originalWidth = bitmap.getWidth();
		int bitmapWidth = pow2(originalWidth);

		int originalHeight = bitmap.getHeight();
		int bitmapHeight = pow2(originalHeight);

		if ( (bitmapWidth == originalWidth) && (bitmapHeight == originalHeight) )
		{
			return bitmap;
		} 
		else
		{
				Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, bitmapWidth, bitmapHeight, false);
				bitmap.recycle();
				return resizedBitmap;
		}   	
	}
}
