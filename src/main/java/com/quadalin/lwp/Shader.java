/*
 * Wraps one OpenGL ES 2.0 program, compiled and linked from vertex and fragment shader source
 * given as strings or read from raw resources, and feeds it attributes, textures and uniforms
 * under fixed GLSL names. Construction makes GL calls at once, so it must run on a thread with a
 * current GL context. The init methods look up attribute locations, cache them in fields and
 * enable them, and the matching link variants only repoint those cached locations, so init must
 * come first. Init*float caches u_floatN locations and SendFloatN uploads to them, relying on this
 * program already being in use.
 */
package com.quadalin.lwp;

import android.content.Context;
import android.opengl.GLES20;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.FloatBuffer;
import java.util.HashMap;

public class Shader
	{

	/**
	 * GL program object name from glCreateProgram. Every attribute and uniform lookup in this
	 * class is made against it.
	 */
	private int program_Handle;
	private final HashMap<String, Integer> mShaderHandleMap = new HashMap<String, Integer>();

	/**
	 * Set by initVertexBuffer. Until then it holds Java's default 0, so linkVertexBuffer would
	 * point attribute 0.
	 */
	private int vertexHandle;

	/**
	 * Locations of u_float1 to u_float20. Each is filled only by an Init*float method that reaches
	 * its number; until then it holds the default 0.
	 */
	private int u_fh1;
	private int u_fh2;
	private int u_fh3;
	private int u_fh4;
	private int u_fh5;
	private int u_fh6;
	private int u_fh7;
	private int u_fh8;
	private int u_fh9;
	private int u_fh10;
	private int u_fh11;
	private int u_fh12;
	private int u_fh13;
	private int u_fh14;
	private int u_fh15;
	private int u_fh16;
	private int u_fh17;
	private int u_fh18;
	private int u_fh19;
	private int u_fh20;			

	/**
	 * Set by the initTexcoordBuffer methods and reused by the matching linkTexcoordBuffer methods.
	 */
	private int texcoordHandle;
	private int texcoord2Handle;
	private int texcoord3Handle;

	/**
	 * Both resources are fully read before any GL call, then compiled and linked in one step.
	 */
	public Shader(Context c, int resourceId_VS, int resourceId_FS)
		{
		String vs = readShaderFromRaw(c, resourceId_VS);
		String fs = readShaderFromRaw(c, resourceId_FS);
		createProgram(vs, fs);
		}

	public Shader(String vs, String fs)
		{
		createProgram(vs, fs);
		}

	/**
	 * Returns the program name, which is 0 if glCreateProgram failed.
	 */
	public int getHandle()
		{
		return program_Handle;
		}

	/**
	 * Reads the raw resource line by line and rejoins the lines with '\n', so line breaks survive
	 * for preprocessor directives and compiler line numbers. Returns null on an IOException, and
	 * that null is then passed to glShaderSource. The stream is closed either way.
	 */
	private String readShaderFromRaw(final Context c, int resourceId)
		{
		final InputStream inputStream = c.getResources().openRawResource(resourceId);
		final InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
		final BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

		String nextLine;
		final StringBuilder body = new StringBuilder();

		// Try-with-resources on an effectively final variable closes the BufferedReader, and with
		// it the chained reader and the raw stream, on both the normal path and the IOException
		// path.
		try (bufferedReader)
			{
			while ((nextLine = bufferedReader.readLine()) != null)
				{
				body.append(nextLine);
				body.append('\n');
				}
			return body.toString();
			}
		catch (IOException e)
			{
			return null;
			}
		}

	/**
	 * Each shader must have its source set and be compiled and attached before glLinkProgram. The
	 * linked result becomes program_Handle, replacing any earlier value.
	 */
	private void createProgram(String vertexShaderSource, String fragmentShaderSource)
		{
		int vertexShader_Handle = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
		GLES20.glShaderSource(vertexShader_Handle, vertexShaderSource);
		GLES20.glCompileShader(vertexShader_Handle);

		int fragmentShader_Handle = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
		GLES20.glShaderSource(fragmentShader_Handle, fragmentShaderSource);
		GLES20.glCompileShader(fragmentShader_Handle);

		program_Handle = GLES20.glCreateProgram();
		GLES20.glAttachShader(program_Handle, vertexShader_Handle);
		GLES20.glAttachShader(program_Handle, fragmentShader_Handle);
		GLES20.glLinkProgram(program_Handle);
		}

	/**
	 * Makes this program current, then binds the buffer as tightly packed (stride 0) pairs of
	 * floats, so 4 vertices need 8 floats.
	 */
	public void initTexcoordBuffer(FloatBuffer buffer)
		{
		GLES20.glUseProgram(program_Handle);
		// If the linked program has no active a_texcoord, this returns -1, and the next two calls
		// raise GL_INVALID_VALUE and bind nothing.
		texcoordHandle = GLES20.glGetAttribLocation(program_Handle, "a_texcoord");
		GLES20.glEnableVertexAttribArray(texcoordHandle);
		GLES20.glVertexAttribPointer(texcoordHandle, 2, GLES20.GL_FLOAT, false, 0, buffer);
		}

	public void initTexcoordBuffer2(FloatBuffer buffer)
		{
		GLES20.glUseProgram(program_Handle);
		texcoord2Handle = GLES20.glGetAttribLocation(program_Handle, "a_texcoord2");
		GLES20.glEnableVertexAttribArray(texcoord2Handle);
		GLES20.glVertexAttribPointer(texcoord2Handle, 2, GLES20.GL_FLOAT, false, 0, buffer);
		}

	public void initTexcoordBuffer3(FloatBuffer buffer)
		{
		GLES20.glUseProgram(program_Handle);
		texcoord3Handle = GLES20.glGetAttribLocation(program_Handle, "a_texcoord3");
		GLES20.glEnableVertexAttribArray(texcoord3Handle);
		GLES20.glVertexAttribPointer(texcoord3Handle, 2, GLES20.GL_FLOAT, false, 0, buffer);
		}

	/**
	 * Skips glUseProgram because vertex attribute pointers are context state in ES 2.0, not per
	 * program. It needs the location cached by initTexcoordBuffer, and that attribute must still
	 * be enabled.
	 */
	public void linkTexcoordBuffer(FloatBuffer buffer)
		{
		GLES20.glVertexAttribPointer(texcoordHandle, 2, GLES20.GL_FLOAT, false, 0, buffer);
		}

	public void linkTexcoordBuffer2(FloatBuffer buffer)
		{
		GLES20.glVertexAttribPointer(texcoord2Handle, 2, GLES20.GL_FLOAT, false, 0, buffer);
		}

	public void linkTexcoordBuffer3(FloatBuffer buffer)
		{
		GLES20.glVertexAttribPointer(texcoord3Handle, 2, GLES20.GL_FLOAT, false, 0, buffer);
		}

	/**
	 * Two components per vertex, so positions are 2D: a quad of 4 vertices is 8 floats.
	 */
	public void initVertexBuffer(FloatBuffer vertexBuffer)
		{
		GLES20.glUseProgram(program_Handle);

		vertexHandle = GLES20.glGetAttribLocation(program_Handle, "a_vertex");
		GLES20.glEnableVertexAttribArray(vertexHandle);
		GLES20.glVertexAttribPointer(vertexHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
		}

	public void linkVertexBuffer(FloatBuffer vertexBuffer)
		{
		GLES20.glVertexAttribPointer(vertexHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
		}

	/**
	 * Does nothing when the texture is null or reports itself invalid. glActiveTexture takes a
	 * GL_TEXTUREn enum, while the sampler uniform takes the plain index n, so getUnitName and
	 * getUnitNumber must name the same unit.
	 */
	public void linkTexture(Texture texture, String textureName)
		{
		if (texture != null && texture.isValid())
			{
			GLES20.glUseProgram(program_Handle);
			int u_texture_Handle = GLES20.glGetUniformLocation(program_Handle, textureName);

			GLES20.glActiveTexture(texture.getUnitName());
			GLES20.glBindTexture(texture.getType(), texture.getName());
			GLES20.glUniform1i(u_texture_Handle, texture.getUnitNumber());
			}
		}

	/**
	 * A texture name of 0 means the frame buffer has no texture, and the call is skipped. The bind
	 * target is always GL_TEXTURE_2D.
	 */
	public void linkTextureFrameBuffer(FrameBuffer frameBuffer, String textureName)
		{
		if (frameBuffer.getTextureName() != 0)
			{
			GLES20.glUseProgram(program_Handle);
			int u_texture_Handle = GLES20.glGetUniformLocation(program_Handle, textureName);

			GLES20.glActiveTexture(frameBuffer.getUnitName());
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameBuffer.getTextureName());
			GLES20.glUniform1i(u_texture_Handle, frameBuffer.getUnitNumber());
			}
		}

	/**
	 * The location is looked up on every call rather than cached. There are four floats per
	 * vertex, so 3 vertices need 12 floats.
	 */
	public void linkColorBuffer(FloatBuffer colorBuffer)
		{
		GLES20.glUseProgram(program_Handle);
		int a_color_Handle = GLES20.glGetAttribLocation(program_Handle, "a_color");
		GLES20.glEnableVertexAttribArray(a_color_Handle);
		GLES20.glVertexAttribPointer(a_color_Handle, 4, GLES20.GL_FLOAT, false, 0, colorBuffer);
		}

	/**
	 * Three floats per vertex, so 3 vertices need 9 floats. The location is fetched each call like
	 * the color attribute.
	 */
	public void linkNormalBuffer(FloatBuffer normalBuffer)
		{
		GLES20.glUseProgram(program_Handle);
		int a_normal_Handle = GLES20.glGetAttribLocation(program_Handle, "a_normal");
		GLES20.glEnableVertexAttribArray(a_normal_Handle);
		GLES20.glVertexAttribPointer(a_normal_Handle, 3, GLES20.GL_FLOAT, false, 0, normalBuffer);
		}

	/**
	 * ES 2.0 requires transpose false, so the 16 floats from offset 0 must already be
	 * column-major, as android.opengl.Matrix produces.
	 */
	public void linkModelViewProjectionMatrix(float[] modelViewProjectionMatrix)
		{
		GLES20.glUseProgram(program_Handle);
		GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program_Handle, "u_modelViewProjectionMatrix"), 1, false,
				modelViewProjectionMatrix, 0);
		}

	/**
	 * Same layout rule as the MVP matrix: 16 column-major floats from offset 0.
	 */
	public void linkModelMatrix(float[] modelMatrix)
		{
		GLES20.glUseProgram(program_Handle);
		GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program_Handle, "u_modelMatrix"), 1, false, modelMatrix, 0);

		}

	/**
	 * Uploads a vec3. If the shader has no active u_camera, the location is -1 and GL ignores the
	 * upload.
	 */
	public void linkCamera(float x, float y, float z)
		{
		GLES20.glUseProgram(program_Handle);
		int u_camera_Handle = GLES20.glGetUniformLocation(program_Handle, "u_camera");
		GLES20.glUniform3f(u_camera_Handle, x, y, z);
		}

	/**
	 * Same pattern as linkCamera, for the light position uniform.
	 */
	public void linkLightSource(float x, float y, float z)
		{
		GLES20.glUseProgram(program_Handle);
		int u_lightPosition_Handle = GLES20.glGetUniformLocation(program_Handle, "u_lightPosition");
		GLES20.glUniform3f(u_lightPosition_Handle, x, y, z);
		}

	/**
	 * glGetUniformLocation takes the program explicitly, so no glUseProgram is needed here.
	 */
	public void Init1float()	
		{
		u_fh1 = GLES20.glGetUniformLocation(program_Handle, "u_float1");
		}	

	/**
	 * Each wider Init refetches the lower-numbered locations too, so calling Init5float after
	 * Init2float just rewrites u_fh1 and u_fh2 with the same values.
	 */
	public void Init2float()	
		{
		u_fh1 = GLES20.glGetUniformLocation(program_Handle, "u_float1");
		u_fh2 = GLES20.glGetUniformLocation(program_Handle, "u_float2");
		}

	public void Init3float()	
		{
		u_fh1 = GLES20.glGetUniformLocation(program_Handle, "u_float1");
		u_fh2 = GLES20.glGetUniformLocation(program_Handle, "u_float2");
		u_fh3 = GLES20.glGetUniformLocation(program_Handle, "u_float3");		
		}

	public void Init5float()
		{
		u_fh1 = GLES20.glGetUniformLocation(program_Handle, "u_float1");
		u_fh2 = GLES20.glGetUniformLocation(program_Handle, "u_float2");
		u_fh3 = GLES20.glGetUniformLocation(program_Handle, "u_float3");
		u_fh4 = GLES20.glGetUniformLocation(program_Handle, "u_float4");
		u_fh5 = GLES20.glGetUniformLocation(program_Handle, "u_float5");
		}
	
	/**
	 * Fills u_fh1 to u_fh10; the fields from u_fh11 up keep their earlier values.
	 */
	public void Init10float()
		{
		u_fh1 = GLES20.glGetUniformLocation(program_Handle, "u_float1");
		u_fh2 = GLES20.glGetUniformLocation(program_Handle, "u_float2");
		u_fh3 = GLES20.glGetUniformLocation(program_Handle, "u_float3");
		u_fh4 = GLES20.glGetUniformLocation(program_Handle, "u_float4");
		u_fh5 = GLES20.glGetUniformLocation(program_Handle, "u_float5");

		u_fh6 = GLES20.glGetUniformLocation(program_Handle, "u_float6");
		u_fh7 = GLES20.glGetUniformLocation(program_Handle, "u_float7");
		u_fh8 = GLES20.glGetUniformLocation(program_Handle, "u_float8");
		u_fh9 = GLES20.glGetUniformLocation(program_Handle, "u_float9");
		u_fh10 = GLES20.glGetUniformLocation(program_Handle, "u_float10");
		}

	/**
	 * The only Init that fills u_fh11 to u_fh20, so SendFloat11ToShader through
	 * SendFloat20ToShader depend on it.
	 */
	public void Init20float()
		{
		u_fh1 = GLES20.glGetUniformLocation(program_Handle, "u_float1");
		u_fh2 = GLES20.glGetUniformLocation(program_Handle, "u_float2");
		u_fh3 = GLES20.glGetUniformLocation(program_Handle, "u_float3");
		u_fh4 = GLES20.glGetUniformLocation(program_Handle, "u_float4");
		u_fh5 = GLES20.glGetUniformLocation(program_Handle, "u_float5");

		u_fh6 = GLES20.glGetUniformLocation(program_Handle, "u_float6");
		u_fh7 = GLES20.glGetUniformLocation(program_Handle, "u_float7");
		u_fh8 = GLES20.glGetUniformLocation(program_Handle, "u_float8");
		u_fh9 = GLES20.glGetUniformLocation(program_Handle, "u_float9");
		u_fh10 = GLES20.glGetUniformLocation(program_Handle, "u_float10");
		
		u_fh11 = GLES20.glGetUniformLocation(program_Handle, "u_float11");
		u_fh12 = GLES20.glGetUniformLocation(program_Handle, "u_float12");
		u_fh13 = GLES20.glGetUniformLocation(program_Handle, "u_float13");
		u_fh14 = GLES20.glGetUniformLocation(program_Handle, "u_float14");
		u_fh15 = GLES20.glGetUniformLocation(program_Handle, "u_float15");
		
		u_fh16 = GLES20.glGetUniformLocation(program_Handle, "u_float16");
		u_fh17 = GLES20.glGetUniformLocation(program_Handle, "u_float17");
		u_fh18 = GLES20.glGetUniformLocation(program_Handle, "u_float18");
		u_fh19 = GLES20.glGetUniformLocation(program_Handle, "u_float19");
		u_fh20 = GLES20.glGetUniformLocation(program_Handle, "u_float20");
		}	
	
	/**
	 * glUniform1f writes to whichever program is current, so call useProgram or a link method that
	 * calls glUseProgram first. A location of -1 is silently ignored.
	 */
	public void SendFloat1ToShader(float change)
		{
		GLES20.glUniform1f(u_fh1, change);
		}

	public void SendFloat2ToShader(float change)
		{
		GLES20.glUniform1f(u_fh2, change);
		}

	public void SendFloat3ToShader(float change)
		{
		GLES20.glUniform1f(u_fh3, change);
		}

	public void SendFloat4ToShader(float change)
		{
		GLES20.glUniform1f(u_fh4, change);
		}

	public void SendFloat5ToShader(float change)
		{
		GLES20.glUniform1f(u_fh5, change);
		}
	
	public void SendFloat6ToShader(float change)
		{
		GLES20.glUniform1f(u_fh6, change);
		}
	
	public void SendFloat7ToShader(float change)
		{
		GLES20.glUniform1f(u_fh7, change);
		}	
	
	public void SendFloat8ToShader(float change)
		{
		GLES20.glUniform1f(u_fh8, change);
		}	
	
	public void SendFloat9ToShader(float change)
		{
		GLES20.glUniform1f(u_fh9, change);
		}	
	
	public void SendFloat10ToShader(float change)
		{
		GLES20.glUniform1f(u_fh10, change);
		}
	
	/**
	 * Uses u_fh11, which only Init20float sets.
	 */
	public void SendFloat11ToShader(float change)
	{
	GLES20.glUniform1f(u_fh11, change);
	}
	
	public void SendFloat12ToShader(float change)
	{
	GLES20.glUniform1f(u_fh12, change);
	}
	
	public void SendFloat13ToShader(float change)
	{
	GLES20.glUniform1f(u_fh13, change);
	}
	
	public void SendFloat14ToShader(float change)
	{
	GLES20.glUniform1f(u_fh14, change);
	}	
	
	public void SendFloat15ToShader(float change)
	{
	GLES20.glUniform1f(u_fh15, change);
	}	
	
	public void SendFloat16ToShader(float change)
	{
	GLES20.glUniform1f(u_fh16, change);
	}	
	
	public void SendFloat17ToShader(float change)
	{
	GLES20.glUniform1f(u_fh17, change);
	}	

	public void SendFloat18ToShader(float change)
	{
	GLES20.glUniform1f(u_fh18, change);
	}	
	
	public void SendFloat19ToShader(float change)
	{
	GLES20.glUniform1f(u_fh19, change);
	}	
	
	public void SendFloat20ToShader(float change)
	{
	GLES20.glUniform1f(u_fh20, change);
	}
	
	
	
	/**
	 * The int is widened to a float uniform, so 1080 arrives as 1080.0. The location is looked up
	 * each call.
	 */
	public void linkScreenWidth(int width)
		{
		GLES20.glUseProgram(program_Handle);
		int uv_width_Handle = GLES20.glGetUniformLocation(program_Handle, "u_width");
		GLES20.glUniform1f(uv_width_Handle, width);
		}

	/**
	 * Same as linkScreenWidth, for u_height.
	 */
	public void linkScreenHeight(int height)
		{
		GLES20.glUseProgram(program_Handle);
		int uv_height_Handle = GLES20.glGetUniformLocation(program_Handle, "u_height");
		GLES20.glUniform1f(uv_height_Handle, height);
		}
	
	/**
	 * Makes this program current. The SendFloat methods depend on this, since they do not select
	 * the program themselves.
	 */
	public void useProgram() 
		{
		GLES20.glUseProgram(program_Handle);		
		}
	
	}
