package com.quadalin.lwp;

import static android.opengl.GLES20.*;

/**
 * An off-screen frame buffer whose colour goes into a 2D texture on a texture unit, so that a
 * frame can be drawn into it and then drawn from it. Needs a current GL context on the calling
 * thread.
 */
public class FrameBuffer
{
	private final int[] frameBufferNames = new int[1];
	private final int[] textureNames = new int[1];
	private final int unit;

	public FrameBuffer(int width, int height, int unit)
	{
		this.unit = unit;
		glGenTextures(1, textureNames, 0);
		glActiveTexture(getUnitName());
		glBindTexture(GL_TEXTURE_2D, textureNames[0]);
		glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
		glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
		glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
		glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
		glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA, width, height, 0, GL_RGBA, GL_UNSIGNED_BYTE, null);

		glGenFramebuffers(1, frameBufferNames, 0);
		glBindFramebuffer(GL_FRAMEBUFFER, frameBufferNames[0]);
		glFramebufferTexture2D(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0, GL_TEXTURE_2D, textureNames[0], 0);
		glBindFramebuffer(GL_FRAMEBUFFER, 0);
	}

	/** Draws from now on go into this frame buffer. */
	public void bind()
	{
		glBindFramebuffer(GL_FRAMEBUFFER, frameBufferNames[0]);
	}

	/** Draws from now on go to the screen again. */
	public void unbind()
	{
		glBindFramebuffer(GL_FRAMEBUFFER, 0);
	}

	public void delete()
	{
		glDeleteFramebuffers(1, frameBufferNames, 0);
		glDeleteTextures(1, textureNames, 0);
	}

	public int getTextureName()
	{
		return textureNames[0];
	}

	/** The GL_TEXTUREn enum of the unit, as Texture pairs them. */
	public int getUnitName()
	{
		return GL_TEXTURE0 + unit;
	}

	public int getUnitNumber()
	{
		return unit;
	}
}
