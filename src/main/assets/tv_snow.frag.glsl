#extension GL_OES_EGL_image_external : require
precision mediump float;

uniform samplerExternalOES camTexture;
varying vec2 v_CamTexCoordinate;
uniform float iGlobalTime;

void main() {
    vec4 col = texture2D(camTexture, v_CamTexCoordinate);
    float n = fract(sin(dot(v_CamTexCoordinate + fract(iGlobalTime), vec2(12.99, 78.23))) * 437.58);
    gl_FragColor = vec4(mix(col.rgb, vec3(n), 0.45), 1.0);
}
