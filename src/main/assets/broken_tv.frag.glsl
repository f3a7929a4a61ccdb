#extension GL_OES_EGL_image_external : require
precision mediump float;

uniform samplerExternalOES camTexture;
varying vec2 v_CamTexCoordinate;
uniform float iGlobalTime;

void main() {
    vec2 uv = v_CamTexCoordinate;
    uv.y = fract(uv.y + iGlobalTime * 0.3);
    vec2 s = vec2(0.008, 0.0);
    vec3 c = vec3(texture2D(camTexture, uv + s).r, texture2D(camTexture, uv).g,
            texture2D(camTexture, uv - s).b);
    c *= 0.75 + 0.25 * sin(v_CamTexCoordinate.y * 800.0);
    // Dark bar where the frame wraps.
    c *= smoothstep(0.0, 0.04, uv.y);
    gl_FragColor = vec4(c, 1.0);
}
