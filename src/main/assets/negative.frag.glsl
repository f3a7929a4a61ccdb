#extension GL_OES_EGL_image_external : require
precision mediump float;

uniform samplerExternalOES camTexture;
varying vec2 v_CamTexCoordinate;

void main() {
    gl_FragColor = vec4(1.0 - texture2D(camTexture, v_CamTexCoordinate).rgb, 1.0);
}
