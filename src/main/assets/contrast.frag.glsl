#extension GL_OES_EGL_image_external : require
precision mediump float;

uniform samplerExternalOES camTexture;
varying vec2 v_CamTexCoordinate;

void main() {
    vec3 c = texture2D(camTexture, v_CamTexCoordinate).rgb;
    gl_FragColor = vec4(clamp((c - 0.5) * 2.2 + 0.5, 0.0, 1.0), 1.0);
}
