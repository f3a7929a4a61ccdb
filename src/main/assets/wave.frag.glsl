#extension GL_OES_EGL_image_external : require
precision mediump float;

uniform samplerExternalOES camTexture;
varying vec2 v_CamTexCoordinate;
uniform float iGlobalTime;

void main() {
    vec2 uv = v_CamTexCoordinate;
    float t = iGlobalTime;
    uv += 0.02 * vec2(sin(uv.y * 20.0 + t * 2.0), cos(uv.x * 20.0 + t * 1.5));
    gl_FragColor = texture2D(camTexture, uv);
}
