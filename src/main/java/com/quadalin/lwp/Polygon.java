package com.quadalin.lwp;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A quad drawn as GL_TRIANGLE_STRIP from 4 vertices of 2 floats each. Triangles 0-1-2 and 1-2-3
 * must cover the quad, so vertices go in zigzag order, not around the outline. Any other order
 * leaves part of the quad uncovered. texcoordBuffer2 and texcoordBuffer3 stay null until
 * Init2texcoords or Init3texcoords runs. ShortTexturePlace2/3, initTB2/3, Draw2tex and Draw3tex
 * need those calls first.
 */
public class Polygon {
		//polygon vertex buffer
	  private FloatBuffer vertexBuffer;
	  //polygon texcoord buffer
	  private FloatBuffer texcoordBuffer;
	  //polygon dop texcoord buffers
	  private FloatBuffer texcoordBuffer2;
	  private FloatBuffer texcoordBuffer3;
	  
	  /**
	   * Set afresh by every MoveRotate call from its arguments; earlier values are not used.
	   */
	  float sinA; // синус для расчёта повёрнутых координат
      float cosA; // косинус для расчёта повёрнутых координат
      float CPX; // X центра масс квадрата
      float CPY; // Y центра масс квадрата
      float cx1; // смещение по Х первой вершины
      float cy1; // смещение по Y первой вершины
      float cx2; // смещение по Х второй вершины
      float cy2; // смещение по Y второй вершины

	  //polygon vertex coordinates
      private float[] VERTEX_COORDS = new float[8];
	  //polygon texture coordinates
	  private float[] TEX_COORDS = new float[8];

	//конструктор прямоугольного полигона по двум углам
	public Polygon(float x1, float y1, float x2, float y2, float s1, float t1, float s2, float t2)
  	{
    //create polygon vertex buffer
    ByteBuffer vbb = ByteBuffer.allocateDirect(4*2*4);
    // 4*2*4 is 4 vertices × 2 floats × 4 bytes, which is 32 bytes. GL reads the raw bytes in the
    // platform's order, so nativeOrder replaces ByteBuffer's big-endian default.
    vbb.order(ByteOrder.nativeOrder());
    vertexBuffer = vbb.asFloatBuffer();
    //set vertex buffer values
    VERTEX_COORDS[0] = x1;
    // Left edge first, then right edge: (x1,y1), (x1,y2), (x2,y1), (x2,y2). The two triangles
    // share the diagonal from (x1,y2) to (x2,y1).
    VERTEX_COORDS[1] = y1;
    
    VERTEX_COORDS[2] = x1;
    VERTEX_COORDS[3] = y2;
    
    VERTEX_COORDS[4] = x2;
    VERTEX_COORDS[5] = y1;
    
    VERTEX_COORDS[6] = x2;
    VERTEX_COORDS[7] = y2;
    //copy the array into the buffer
    vertexBuffer.put(VERTEX_COORDS).position(0);
    //invoke the position() method on a buffer, to reset the given buffer's position to zero
    vertexBuffer.position(0);
    
    //create polygon texcoord buffer
    ByteBuffer tbb = ByteBuffer.allocateDirect(4*2*4);
    tbb.order(ByteOrder.nativeOrder());
    texcoordBuffer = tbb.asFloatBuffer();
    //set texcoord buffer values
    TEX_COORDS[0] = s1;
    TEX_COORDS[1] = t1;
    
    TEX_COORDS[2] = s1;
    TEX_COORDS[3] = t2;
    
    TEX_COORDS[4] = s2;
    TEX_COORDS[5] = t1;
    
    TEX_COORDS[6] = s2;
    TEX_COORDS[7] = t2;
    //copy the array into the buffer
    texcoordBuffer.put(TEX_COORDS).position(0);
    //invoke the position() method on a buffer, to reset the given buffer's position to zero
    texcoordBuffer.position(0);
  	}
	
	//конструктор полигона по четырём произвольным вершинам
	public Polygon(float x1, float y1, float x2, float y2,
				   float x3, float y3, float x4, float y4,
			       float s1, float t1, float s2, float t2, float s3, float t3,
			       float s4, float t4)
	  	{
			//create polygon vertex buffer
		    ByteBuffer vbb = ByteBuffer.allocateDirect(4*2*4);
		    // Vertices are used exactly as given, so callers must pass them in strip order.
		    vbb.order(ByteOrder.nativeOrder());
		    vertexBuffer = vbb.asFloatBuffer();
		    //set vertex buffer values
		    VERTEX_COORDS[0] = x1;
		    VERTEX_COORDS[1] = y1;
		    
		    VERTEX_COORDS[2] = x2;
		    VERTEX_COORDS[3] = y2;
		    
		    VERTEX_COORDS[4] = x3;
		    VERTEX_COORDS[5] = y3;
		    
		    VERTEX_COORDS[6] = x4;
		    VERTEX_COORDS[7] = y4;
		    //copy the array into the buffer
		    vertexBuffer.put(VERTEX_COORDS).position(0);
		    //invoke the position() method on a buffer, to reset the given buffer's position to zero
		    vertexBuffer.position(0);
		    
		    //create polygon texcoord buffer
		    ByteBuffer tbb = ByteBuffer.allocateDirect(4*2*4);
		    tbb.order(ByteOrder.nativeOrder());
		    texcoordBuffer = tbb.asFloatBuffer();
		    //set texcoord buffer values
		    TEX_COORDS[0] = s1;
		    TEX_COORDS[1] = t1;
		    
		    TEX_COORDS[2] = s2;
		    TEX_COORDS[3] = t2;
		    
		    TEX_COORDS[4] = s3;
		    TEX_COORDS[5] = t3;
		    
		    TEX_COORDS[6] = s4;
		    TEX_COORDS[7] = t4;
		    //copy the array into the buffer
		    texcoordBuffer.put(TEX_COORDS).position(0);
		    //invoke the position() method on a buffer, to reset the given buffer's position to zero
		    texcoordBuffer.position(0);
	  	}
	
	//поворот полигона вокруг его центра с масштабированием по cx и cy
	public void MoveRotate(float angle, float x1, float y1, float x2, float y2, float cx, float cy)
		{
	    // angle is in radians, as Math.sin and Math.cos expect.
	    sinA = (float)Math.sin(angle);
	    cosA = (float)Math.cos(angle);
	
	    CPX = (x2 + x1)/2;
	    CPY = (y2 + y1)/2;
	
	    // Corner offsets from the centre, which the rotation turns.
	    cx1 = x1 - CPX; 
	    cx2 = x2 - CPX;
	    cy1 = y1 - CPY; 
	    cy2 = y2 - CPY;

	    // Each offset is rotated, the centre is added back, and then the result is multiplied by
	    // cx and cy. The centre is scaled too, so scaling is about the origin: centre x 1 with cx
	    // 2 ends at 2. Example: angle π/2, square (0,0)-(2,2), cx = cy = 1. The centre is (1,1)
	    // and the offset (-1,-1) ends at (2,0).
	    VERTEX_COORDS[0] = (cosA*cx1 - sinA*cy1 + CPX)*cx;
	    VERTEX_COORDS[1] = (sinA*cx1 + cosA*cy1 + CPY)*cy;
	    
	    // Corners keep the constructors' order: (x1,y2), then (x2,y1), then (x2,y2).
	    VERTEX_COORDS[2] = (cosA*cx1 - sinA*cy2 + CPX)*cx;
	    VERTEX_COORDS[3] = (sinA*cx1 + cosA*cy2 + CPY)*cy;
	    
	    VERTEX_COORDS[4] = (cosA*cx2 - sinA*cy1 + CPX)*cx;
	    VERTEX_COORDS[5] = (sinA*cx2 + cosA*cy1 + CPY)*cy;
	    
	    VERTEX_COORDS[6] = (cosA*cx2 - sinA*cy2 + CPX)*cx;
	    VERTEX_COORDS[7] = (sinA*cx2 + cosA*cy2 + CPY)*cy;
	
	    //copy the array into the buffer
	    vertexBuffer.put(VERTEX_COORDS).position(0);
	    //invoke the position() method on a buffer, to reset the given buffer's position to zero
	    vertexBuffer.position(0);
		}
	
	//смена текстуры 
	public void TexturePlace(float s1, float t1, float s2, float t2,
	                         float s3, float t3, float s4, float t4)
		{
	    // Values go in strip order, as in the four-vertex constructor.
	    TEX_COORDS[0] = s1;
	    TEX_COORDS[1] = t1;
	    
	    TEX_COORDS[2] = s2;
	    TEX_COORDS[3] = t2;
	    
	    TEX_COORDS[4] = s3;
	    TEX_COORDS[5] = t3;
	    
	    TEX_COORDS[6] = s4;
	    TEX_COORDS[7] = t4;
	    //copy the array into the buffer
	    texcoordBuffer.put(TEX_COORDS).position(0);
	    //invoke the position() method on a buffer, to reset the given buffer's position to zero
	    texcoordBuffer.position(0);
		}
	
	//перемещение полигона
	public void MovePolygon (float x, float y)
		{
	    // Adds to the current coordinates, so repeated calls add up and shift any rotated corners
	    // as they are.
	    VERTEX_COORDS[0] += x;
	    VERTEX_COORDS[1] += y;
	    
	    VERTEX_COORDS[2] += x;
	    VERTEX_COORDS[3] += y;
	    
	    VERTEX_COORDS[4] += x;
	    VERTEX_COORDS[5] += y;
	    
	    VERTEX_COORDS[6] += x;
	    VERTEX_COORDS[7] += y;
	    //copy the array into the buffer
	    vertexBuffer.put(VERTEX_COORDS).position(0);
	    //invoke the position() method on a buffer, to reset the given buffer's position to zero
	    vertexBuffer.position(0);
		}
	
	public void PolygonPlace(float x1, float y1, float x2, float y2, 
			                 float x3, float y3, float x4, float y4)
		{
		// Replaces all corners, which must be given in strip order.
		VERTEX_COORDS[0] = x1;
		VERTEX_COORDS[1] = y1;
		    
		VERTEX_COORDS[2] = x2;
		VERTEX_COORDS[3] = y2;
		    
		VERTEX_COORDS[4] = x3;
		VERTEX_COORDS[5] = y3;
		    
		VERTEX_COORDS[6] = x4;
		VERTEX_COORDS[7] = y4;
		    
		// put writes from the current position. Resetting it first makes the 8 floats overwrite
		// the buffer from its start.
		vertexBuffer.position(0);
		//copy the array into the buffer
		vertexBuffer.put(VERTEX_COORDS).position(0);
		//invoke the position() method on a buffer, to reset the given buffer's position to zero
		vertexBuffer.position(0);
		}
	
	//смена текстуры по двум углам (s1, t1) и (s2, t2)
	public void ShortTexturePlace(float s1, float t1, float s2, float t2)
		{
	    // Same corner order as the two-corner constructor.
	    TEX_COORDS[0] = s1;
	    TEX_COORDS[1] = t1;
	    
	    TEX_COORDS[2] = s1;
	    TEX_COORDS[3] = t2;
	    
	    TEX_COORDS[4] = s2;
	    TEX_COORDS[5] = t1;
	    
	    TEX_COORDS[6] = s2;
	    TEX_COORDS[7] = t2;
	    //copy the array into the buffer
	    texcoordBuffer.put(TEX_COORDS).position(0);
	    //invoke the position() method on a buffer, to reset the given buffer's position to zero
	    texcoordBuffer.position(0);
		}
	
	//смена положения полигона по двум углам (x1, y1) и (x2, y2)
	public void ShortPolygonPlace(float x1, float y1, float x2, float y2)
		{
	    // Replaces all corners, dropping any earlier rotation or shift.
	    VERTEX_COORDS[0] = x1;
	    VERTEX_COORDS[1] = y1;
	    
	    VERTEX_COORDS[2] = x1;
	    VERTEX_COORDS[3] = y2;
	    
	    VERTEX_COORDS[4] = x2;
	    VERTEX_COORDS[5] = y1;
	    
	    VERTEX_COORDS[6] = x2;
	    VERTEX_COORDS[7] = y2;
	    //copy the array into the buffer
	    vertexBuffer.put(VERTEX_COORDS).position(0);
	    //invoke the position() method on a buffer, to reset the given buffer's position to zero
	    vertexBuffer.position(0);
		}
	
	//вторая текстура
	//смена текстуры по двум углам (s1, t1) и (s2, t2)
	public void ShortTexturePlace2(float s1, float t1, float s2, float t2)
		{
	    // TEX_COORDS is shared by all three texcoord buffers. After this call it holds the second
	    // texture's coordinates, not texcoordBuffer's. texcoordBuffer2 must already exist from
	    // Init2texcoords.
	    TEX_COORDS[0] = s1;
	    TEX_COORDS[1] = t1;
	    
	    TEX_COORDS[2] = s1;
	    TEX_COORDS[3] = t2;
		    
	    TEX_COORDS[4] = s2;
	    TEX_COORDS[5] = t1;
	    
	    TEX_COORDS[6] = s2;
	    TEX_COORDS[7] = t2;
	    //copy the array into the buffer
	    texcoordBuffer2.put(TEX_COORDS).position(0);
	    //invoke the position() method on a buffer, to reset the given buffer's position to zero
	    texcoordBuffer2.position(0);
		}
	
	//третяя текстура
	//смена текстуры по двум углам (s1, t1) и (s2, t2)
	public void ShortTexturePlace3(float s1, float t1, float s2, float t2)
		{
	    // Overwrites the shared TEX_COORDS as well. texcoordBuffer3 must already exist from
	    // Init3texcoords.
	    TEX_COORDS[0] = s1;
	    TEX_COORDS[1] = t1;
	    
	    TEX_COORDS[2] = s1;
	    TEX_COORDS[3] = t2;
	    
	    TEX_COORDS[4] = s2;
	    TEX_COORDS[5] = t1;
	    
	    TEX_COORDS[6] = s2;
	    TEX_COORDS[7] = t2;
	    //copy the array into the buffer
	    texcoordBuffer3.put(TEX_COORDS).position(0);
	    //invoke the position() method on a buffer, to reset the given buffer's position to zero
	    texcoordBuffer3.position(0);
		}
	
	//создание обнулённого буфера для второй текстуры
	//the same but blank
	public void Init2texcoords()
		{
		//create polygon texcoord buffer
		ByteBuffer tbb = ByteBuffer.allocateDirect(4*2*4);
		// Each call makes a new all-zero buffer, dropping any coordinates set by
		// ShortTexturePlace2. It also zeroes the shared TEX_COORDS.
		tbb.order(ByteOrder.nativeOrder());
		texcoordBuffer2 = tbb.asFloatBuffer();
		//set texcoord buffer values
		TEX_COORDS[0] = 0.0f;
		TEX_COORDS[1] = 0.0f;
		    
		TEX_COORDS[2] = 0.0f;
		TEX_COORDS[3] = 0.0f;
		    
		TEX_COORDS[4] = 0.0f;
		TEX_COORDS[5] = 0.0f;
		    
		TEX_COORDS[6] = 0.0f;
		TEX_COORDS[7] = 0.0f;
		//copy the array into the buffer
		texcoordBuffer2.put(TEX_COORDS).position(0);
		//invoke the position() method on a buffer, to reset the given buffer's position to zero
		texcoordBuffer2.position(0);
		}
	
	//создание обнулённого буфера для третьей текстуры
	//the same but blank
	public void Init3texcoords()
		{
		//create polygon texcoord buffer
		ByteBuffer tbb = ByteBuffer.allocateDirect(4*2*4);
		// Same as Init2texcoords, but for texcoordBuffer3.
		tbb.order(ByteOrder.nativeOrder());
		texcoordBuffer3 = tbb.asFloatBuffer();
		//set texcoord buffer values
		TEX_COORDS[0] = 0.0f;
		TEX_COORDS[1] = 0.0f;
		    
		TEX_COORDS[2] = 0.0f;
		TEX_COORDS[3] = 0.0f;
		    
		TEX_COORDS[4] = 0.0f;
		TEX_COORDS[5] = 0.0f;
		    
		TEX_COORDS[6] = 0.0f;
		TEX_COORDS[7] = 0.0f;
		//copy the array into the buffer
		texcoordBuffer3.put(TEX_COORDS).position(0);
		//invoke the position() method on a buffer, to reset the given buffer's position to zero
		texcoordBuffer3.position(0);
		}

	//иньициализация вершинного буфера
	public void initVB(Shader shaderObject)
		{
	    //установка буфера со стороны шейдера (render)
	    shaderObject.initVertexBuffer(vertexBuffer);
		}

	//иньициализация текстурного буфера
	public void initTB(Shader shaderObject) 
		{
	    //установка буфера со стороны shader (render)
	    shaderObject.initTexcoordBuffer(texcoordBuffer);
		}
	
	//вторая текстура
	//иньициализация текстурного буфера
	public void initTB2(Shader shaderObject) 
		{
	    //установка буфера со стороны shader (render)
	    shaderObject.initTexcoordBuffer2(texcoordBuffer2);
		}
	
	//третья текстура
	//иньициализация текстурного буфера
	public void initTB3(Shader shaderObject) 
		{
	    //установка буфера со стороны shader (render)
	    shaderObject.initTexcoordBuffer3(texcoordBuffer3);
		}

	//отрисовка полигона
	public void Draw(Shader shaderObject)
		{
	    //initial polygon buffers link
	    shaderObject.linkVertexBuffer(vertexBuffer);
	    //initial polygon texcoord buffer link
	    shaderObject.linkTexcoordBuffer(texcoordBuffer);
	    // Draw the square
	    // The method's signature is glDrawArrays(mode, first, count) where
	    // mode - определяет отрисовываемую геометрическую фигуру
	    // first - индекс точки, с которой начинается рисование
	    // count An int specifying the number of point data to be drawn from "first".
	    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		}
	
	// Функция отрисовки полигона с использованием дополнительного второго слота для текстуры
	public void Draw2tex(Shader shaderObject) 
		{
	    // initial polygon buffers link
	    shaderObject.linkVertexBuffer(vertexBuffer);
	    // initial polygon texcoord buffer link
	    shaderObject.linkTexcoordBuffer(texcoordBuffer);
	    // initial the second texcoord buffer link
	    shaderObject.linkTexcoordBuffer2(texcoordBuffer2);
	    // Draw the square
	    // The method's signature is glDrawArrays(mode, first, count) where
	    // mode - определяет отрисовываемую геометрическую фигуру
	    // first - индекс точки, с которой начинается рисование
	    // count An int specifying the number of point data to be drawn from "first".
	    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		}
	
	// Draw the segment with additional (second and third) textures
	public void Draw3tex(Shader shaderObject) 
		{
	    // initial polygon buffers link
	    shaderObject.linkVertexBuffer(vertexBuffer);
	    // initial polygon texcoord buffer link
	    shaderObject.linkTexcoordBuffer(texcoordBuffer);
	    // initial the second texcoord buffer link
	    shaderObject.linkTexcoordBuffer2(texcoordBuffer2);
	    // initial the third texcoord buffer link
	    shaderObject.linkTexcoordBuffer3(texcoordBuffer3);
	    // Draw the square
	    // The method's signature is glDrawArrays(mode, first, count) where
	    // mode - определяет отрисовываемую геометрическую фигуру
	    // first - индекс точки, с которой начинается рисование
	    // count An int specifying the number of point data to be drawn from "first".
	    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		}
}
