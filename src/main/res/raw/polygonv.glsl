// Full-screen picture: bitmap rows start at the top, so t is turned over.
attribute vec2 a_vertex;
attribute vec2 a_texcoord;
varying vec2 v_texcoord;

void main()
{
    v_texcoord = vec2(a_texcoord.x, 1.0 - a_texcoord.y);
    gl_Position = vec4(a_vertex, 0.0, 1.0);
}
