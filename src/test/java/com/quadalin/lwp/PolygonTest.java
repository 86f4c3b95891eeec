/*
 * Checks Polygon's vertex and texture-coordinate buffers by drawing into a Shader subclass that
 * records the floats handed to its link methods. Each expected array lists x,y pairs in strip
 * order. For the rectangle forms the order is (x1,y1), (x1,y2), (x2,y1), (x2,y2), and the texture
 * coordinates follow the same pattern.
 */
package com.quadalin.lwp;

import static org.junit.Assert.assertArrayEquals;

import java.nio.FloatBuffer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PolygonTest {

	/** A shader that keeps what the polygon hands it in place of pointing GL at it. */
	static class BufferShader extends Shader {
		/**
		 * Holds what the latest Draw or Draw3tex handed over; each later call overwrites it.
		 */
		float[] vertices, texcoords, texcoords2, texcoords3;

		BufferShader() {
			super("", "");
		}

		static float[] read(FloatBuffer buffer) {
			float[] values = new float[buffer.remaining()];
			// Reads through a duplicate so the buffer's own position does not move, which leaves
			// it whole for the polygon's next draw. remaining() counts from its current position.
			buffer.duplicate().get(values);
			return values;
		}

		@Override public void linkVertexBuffer(FloatBuffer buffer) { vertices = read(buffer); }
		@Override public void linkTexcoordBuffer(FloatBuffer buffer) { texcoords = read(buffer); }
		@Override public void linkTexcoordBuffer2(FloatBuffer buffer) { texcoords2 = read(buffer); }
		@Override public void linkTexcoordBuffer3(FloatBuffer buffer) { texcoords3 = read(buffer); }
	}

	private BufferShader shader;

	@Before
	public void makeShader() {
		shader = new BufferShader();
	}

	@Test
	public void constructorsLayVerticesInStripOrder() {
		// The corners (0,0) and (2,4) give the points (0,0), (0,4), (2,0), (2,4). The texture
		// corners (0,1) and (1,0) give (0,1), (0,0), (1,1), (1,0), which flips v.
		new Polygon(0, 0, 2, 4, 0, 1, 1, 0).Draw(shader);
		assertArrayEquals(new float[] {0, 0, 0, 4, 2, 0, 2, 4}, shader.vertices, 0);
		assertArrayEquals(new float[] {0, 1, 0, 0, 1, 1, 1, 0}, shader.texcoords, 0);

		// The 16-argument form takes four points and four texture points exactly as given, in
		// order.
		new Polygon(1, 2, 3, 4, 5, 6, 7, 8, 0.1f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f).Draw(shader);
		assertArrayEquals(new float[] {1, 2, 3, 4, 5, 6, 7, 8}, shader.vertices, 0);
		assertArrayEquals(new float[] {0.1f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f}, shader.texcoords, 0);
	}

	@Test
	public void moveRotateTurnsAboutTheCentreAndScalesAboutTheOrigin() {
		Polygon polygon = new Polygon(0, 0, 2, 2, 0, 0, 1, 1);
		// A quarter turn, counterclockwise, about the centre (1,1). For example, (0,0) is (-1,-1)
		// from the centre, turns to (1,-1), and lands at (2,0).
		polygon.MoveRotate((float) (Math.PI / 2), 0, 0, 2, 2, 1, 1);
		polygon.Draw(shader);
		assertArrayEquals(new float[] {2, 0, 0, 0, 2, 2, 0, 2}, shader.vertices, 1e-6f);

		// The result is the unrotated rectangle scaled by 2 in x and 3 in y from the origin. This
		// shows MoveRotate rebuilds from the corners it is given, not from the vertices it turned
		// before.
		polygon.MoveRotate(0, 0, 0, 2, 2, 2, 3);
		polygon.Draw(shader);
		assertArrayEquals(new float[] {0, 0, 0, 6, 4, 0, 4, 6}, shader.vertices, 1e-6f);
	}

	@Test
	public void movesAddUpAndPlacesReplace() {
		Polygon polygon = new Polygon(0, 0, 1, 1, 0, 0, 1, 1);
		// The moves add up. (1,2) plus (1,0) puts the unit square's lower-left corner at (2,2).
		polygon.MovePolygon(1, 2);
		polygon.MovePolygon(1, 0);
		polygon.Draw(shader);
		assertArrayEquals(new float[] {2, 2, 2, 3, 3, 2, 3, 3}, shader.vertices, 0);

		// Placing sets the vertices outright and drops the earlier moves.
		polygon.ShortPolygonPlace(-1, -1, 1, 1);
		polygon.Draw(shader);
		assertArrayEquals(new float[] {-1, -1, -1, 1, 1, -1, 1, 1}, shader.vertices, 0);
		polygon.PolygonPlace(1, 2, 3, 4, 5, 6, 7, 8);
		polygon.Draw(shader);
		assertArrayEquals(new float[] {1, 2, 3, 4, 5, 6, 7, 8}, shader.vertices, 0);
	}

	@Test
	public void texcoordPlacesFillTheirOwnBuffers() {
		Polygon polygon = new Polygon(0, 0, 1, 1, 0, 0, 1, 1);
		polygon.TexturePlace(1, 2, 3, 4, 5, 6, 7, 8);
		polygon.Draw(shader);
		assertArrayEquals(new float[] {1, 2, 3, 4, 5, 6, 7, 8}, shader.texcoords, 0);
		polygon.ShortTexturePlace(0.25f, 0.5f, 0.75f, 1);
		polygon.Draw(shader);
		assertArrayEquals(new float[] {0.25f, 0.5f, 0.25f, 1, 0.75f, 0.5f, 0.75f, 1}, shader.texcoords, 0);

		// The second and third texture buffers start as eight zeros. Draw3tex hands all three
		// buffers to the shader.
		polygon.Init2texcoords();
		polygon.Init3texcoords();
		polygon.Draw3tex(shader);
		assertArrayEquals(new float[8], shader.texcoords2, 0);
		assertArrayEquals(new float[8], shader.texcoords3, 0);
		polygon.ShortTexturePlace2(0, 0, 2, 2);
		polygon.ShortTexturePlace3(0, 0, 3, 3);
		polygon.Draw3tex(shader);
		// Setting buffers 2 and 3 leaves the first buffer as ShortTexturePlace left it.
		assertArrayEquals(new float[] {0.25f, 0.5f, 0.25f, 1, 0.75f, 0.5f, 0.75f, 1}, shader.texcoords, 0);
		assertArrayEquals(new float[] {0, 0, 0, 2, 2, 0, 2, 2}, shader.texcoords2, 0);
		assertArrayEquals(new float[] {0, 0, 0, 3, 3, 0, 3, 3}, shader.texcoords3, 0);
	}
}
