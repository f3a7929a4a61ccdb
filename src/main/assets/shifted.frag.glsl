#extension GL_OES_EGL_image_external : require
precision mediump float;

uniform samplerExternalOES camTexture;
varying vec2 v_CamTexCoordinate;

void main() {
    vec2 uv = v_CamTexCoordinate;
    vec2 s = vec2(0.02, 0.0);
    gl_FragColor = vec4(texture2D(camTexture, uv - s).r, texture2D(camTexture, uv).g,
            texture2D(camTexture, uv + s).b, 1.0);
}
