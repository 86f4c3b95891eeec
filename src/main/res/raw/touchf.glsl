precision mediump float;

uniform sampler2D u_frame;
uniform float u_width;
uniform float u_height;
uniform float u_float1; // touch x, pixels from the left
uniform float u_float2; // touch y, pixels from the top
uniform float u_float3; // ripple age, 0 at the touch to 1 at its end
varying vec2 v_texcoord;

void main()
{
    // In screen heights, so that squares stay small for 16-bit floats; dist * u_height is in pixels.
    vec2 d = (v_texcoord - vec2(u_float1 / u_width, 1.0 - u_float2 / u_height)) * vec2(u_width / u_height, 1.0);
    float dist = length(d);
    float wave = 0.02 * sin(dist * u_height * 0.05 - u_float3 * 30.0) * (1.0 - u_float3);
    gl_FragColor = texture2D(u_frame, v_texcoord + d / (dist + 1.0 / u_height) * wave);
}
