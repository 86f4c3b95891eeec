precision mediump float;

uniform sampler2D u_picture;
uniform float u_float1; // animation time
uniform float u_float2; // effect form: 0 none, 1 waves, 2 pulse
uniform float u_float3; // parallax shift, in texture widths
uniform float u_float4; // texture widths across the screen
uniform float u_float5; // texture heights down the screen
varying vec2 v_texcoord;

void main()
{
    vec2 uv = v_texcoord;
    if (u_float2 > 1.5)
    {
        uv = (uv - 0.5) * (1.0 + 0.05 * sin(u_float1)) + 0.5;
    }
    else if (u_float2 > 0.5)
    {
        uv += 0.02 * vec2(sin(uv.y * 12.0 + u_float1), sin(uv.x * 12.0 + u_float1));
    }
    gl_FragColor = texture2D(u_picture, vec2(uv.x * u_float4 + u_float3, uv.y * u_float5));
}
